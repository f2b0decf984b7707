/*
 * Issues the camera's CGI property requests for this tab. Requests with list or thumbnail
 * arguments go through the XML client and return an MStarCamBean. The two- and three-argument
 * getProperty forms and delNoEscape go through the string client and return the reply text. Every
 * method builds a new client per call and keeps no state.
 */
package cn.com.jalnenor.dashcam.model.cam.child.mstartabs;

import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.contract.cam.child.mstartabs.MstarDashParkingMainContract;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;

import io.reactivex.Observable;

public class MstarDashParkingMainModel extends BaseModel implements MstarDashParkingMainContract.IParkingMainModel {

    public static MstarDashParkingMainModel newInstance() {
        return new MstarDashParkingMainModel();
    }


    @Override
    public Observable<MStarCamBean> getProperty(String action,String list_mode,String list_select,int list_start,int list_length) {
        return RetrofitCreateHelper.getInstance().createByXML("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .getProperty(action,list_mode,list_select,list_start,list_length).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<MStarCamBean> getProperty(String action,String property,String value,int list_start,int list_length,int thumb_start) {
        return RetrofitCreateHelper.getInstance().createByXML("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .getProperty(action,property,value,list_start,list_length,thumb_start).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<String> getProperty(String action, String property) {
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
