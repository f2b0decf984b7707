/*
 * Camera model that turns each request into a Retrofit call against a fixed camera address and
 * applies RxSchedulers.applySchedulers to the resulting Observable. Setting requests go to a
 * scalars service that yields the raw response text. Property queries go to an XML service that
 * yields a parsed MStarCamBean.
 */
package unnamed;

import androidx.annotation.NonNull;

import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarCamBean;

import io.reactivex.Observable;

public class MStarCamClient extends BaseModel implements MstarCameraContract2.CameraModel {
    @NonNull
    public static MStarCamClient create() {
        return new MStarCamClient();
    }

    @Override
    public Observable<String> fetchSetting(String name) {
        RetrofitHelper.getInstance();
        // Passes name to the API's setDel endpoint, on a different base address from the property
        // calls.
        return RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class).setDel(name).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<MStarCamBean> getProperty(String action, String property, String format, int from, int count) {
        RetrofitHelper.getInstance();
        return RetrofitHelper.createXmlService("http://203.0.113.1/cgi-bin/", CameraApi.class).getProperty(action, property, format, from, count).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<MStarCamBean> getProperty(String action, String property, String format, int from, int count, int flag) {
        RetrofitHelper.getInstance();
        // Same query as the five-argument overload, with the extra flag argument passed through.
        return RetrofitHelper.createXmlService("http://203.0.113.1/cgi-bin/", CameraApi.class).getProperty(action, property, format, from, count, flag).compose(RxSchedulers.applySchedulers());
    }
}
