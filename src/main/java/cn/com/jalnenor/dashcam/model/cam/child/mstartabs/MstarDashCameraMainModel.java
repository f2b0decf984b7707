/*
 * Wraps the camera's CGI property requests for this tab as Observables. Overloads with list or
 * thumbnail arguments use the XML client and yield an MStarCamBean. The shorter overloads and
 * delNoEscape use the string client and yield raw text. No state is held: each call builds its
 * client anew and applies the RxSchedulers transformer.
 */
package cn.com.jalnenor.dashcam.model.cam.child.mstartabs;

import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.contract.cam.child.mstartabs.MstarDashCameraMainContract;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;

import io.reactivex.Observable;

public class MstarDashCameraMainModel extends BaseModel implements MstarDashCameraMainContract.ICameraMainModel {

    public static MstarDashCameraMainModel newInstance() {
        return new MstarDashCameraMainModel();
    }

    @Override
    public Observable<MStarCamBean> getProperty(String action,String list_mode,String list_select,int list_start,int list_length,int thumb_start) {
        return RetrofitCreateHelper.getInstance().createByXML("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .getProperty(action,list_mode,list_select,list_start,list_length,thumb_start).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<MStarCamBean> getProperty(String action,String property,String value,int list_start,int list_length) {
        return RetrofitCreateHelper.getInstance().createByXML("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .getProperty(action,property,value,list_start,list_length).compose(RxSchedulers.applySchedulers());
    }
    @Override
    public Observable<String> getProperty(String action,String property) {
        // These overloads pair the string client with String-returning endpoints, matching how the
        // XML client is paired with the MStarCamBean endpoints above.
        return RetrofitCreateHelper.getInstance().createByHiString("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .getProperty(action,property).compose(RxSchedulers.applySchedulers());
    }


    @Override
    public Observable<String> getProperty(String action,String property,String params) {
        return RetrofitCreateHelper.getInstance().createByHiString("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .getProperty(action,property,params).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<String> delNoEscape(String action,String item) {
        return RetrofitCreateHelper.getInstance().createByHiString("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .delNoEscape(action,item).compose(RxSchedulers.applySchedulers());
    }
}
