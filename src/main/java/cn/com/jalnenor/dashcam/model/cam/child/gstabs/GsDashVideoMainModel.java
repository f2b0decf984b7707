package cn.com.jalnenor.dashcam.model.cam.child.gstabs;

import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.contract.cam.child.gs.GsDashVideoMainContract;
import cn.com.jalnenor.dashcam.model.bean.cam.gssetting.GsCamBean;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;

import io.reactivex.Observable;

/**
 * Video tab counterpart of GsDashCameraMainModel, with the same set of methods.
 */
public class GsDashVideoMainModel extends BaseModel implements GsDashVideoMainContract.IVideoMainModel{

    public static GsDashVideoMainModel newInstance() {
        return new GsDashVideoMainModel();
    }


    @Override
    public Observable<GsCamBean> getPropertyInGS(String name, String ip, String mac, int start, int count) {
        // Start and count pass unchanged to the device, and the XML reply is parsed into
        // GsCamBean.
        return RetrofitCreateHelper
                .getInstance()
                .createByXML("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .getPropertyInGS(name,ip,mac,start, count)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * These two lookups use the same cgi-bin base as this class's listing and delete calls.
     * In GsDashCameraMainModel all four calls share one base.
     */
    @Override
    public Observable<String> getPropertyInGS(String name, String ip) {
        return RetrofitCreateHelper
                .getInstance()
                .createByHiString("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .getPropertyInGS(name,ip)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<String> getPropertyInGS(String name, String ip, String mac) {
        return RetrofitCreateHelper
                .getInstance()
                .createByHiString("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .getPropertyInGS(name,ip,mac)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<String> delNoEscape(String name, String ip) {
        return RetrofitCreateHelper
                .getInstance()
                .createByHiString("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .delNoEscape(name,ip)
                .compose(RxSchedulers.applySchedulers());
    }
}
