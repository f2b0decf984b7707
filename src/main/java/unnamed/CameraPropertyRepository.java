/*
 * Builds Retrofit-backed Observables that send camera property reads, writes and file deletions to
 * one fixed CGI base URL. Each call first runs RetrofitHelper.prepare(), then creates a fresh
 * CameraApi service and applies RxSchedulers.applySchedulers() to the result, so no service or
 * state is kept between calls. The overloads taking a position and value go through the bean
 * service and yield an MStarCamBean, while the shorter ones use the string service and yield the
 * raw body as a String.
 */
package unnamed;

import androidx.annotation.NonNull;

import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarCamBean;

import io.reactivex.Observable;

public class CameraPropertyRepository extends BaseModel implements MstarCameraContract.CameraPresenter {
   @NonNull
   public static CameraPropertyRepository create() {
      return new CameraPropertyRepository();
   }

   @Override
   public Observable<MStarCamBean> getProperty(String command, String varName, String rw, int position, int vaule, int assertion) {
      RetrofitHelper.prepare();
      return RetrofitHelper.createBeanService("http://203.0.113.1/cgi-bin/", CameraApi.class).getProperty(command, varName, rw, position, vaule, assertion).compose(RxSchedulers.applySchedulers());
   }

   @Override
   public Observable<MStarCamBean> getProperty(String command, String varName, String rw, int position, int vaule) {
      RetrofitHelper.prepare();
      return RetrofitHelper.createBeanService("http://203.0.113.1/cgi-bin/", CameraApi.class).getProperty(command, varName, rw, position, vaule).compose(RxSchedulers.applySchedulers());
   }

   @Override
   public Observable<String> getProperty(String command, String varName, String rw) {
      RetrofitHelper.prepare();
      return RetrofitHelper.createStringService("http://203.0.113.1/cgi-bin/", CameraApi.class).getProperty(command, varName, rw).compose(RxSchedulers.applySchedulers());
   }

   @Override
   public Observable<String> getProperty(String s, String varName) {
      RetrofitHelper.prepare();
      return RetrofitHelper.createStringService("http://203.0.113.1/cgi-bin/", CameraApi.class).getProperty(s, varName).compose(RxSchedulers.applySchedulers());
   }

   @Override
   public Observable<String> delNoEscape(String fileName, String sessionId) {
      RetrofitHelper.prepare();
      return RetrofitHelper.createStringService("http://203.0.113.1/cgi-bin/", CameraApi.class).delNoEscape(fileName, sessionId).compose(RxSchedulers.applySchedulers());
   }
}
