/*
 * Talks to a camera's cgi-bin interface through CameraApi.getPropertyInGS and delNoEscape, all on
 * a single base URL. Only the paged listing yields a bean. The two- and three-argument lookups and
 * delNoEscape hand back strings for the caller to read. Nothing is stored between calls. Each
 * method takes the service from RetrofitCreateHelper.getInstance() and applies
 * RxSchedulers.applySchedulers() before returning.
 */
package cn.com.jalnenor.dashcam.model.cam.child.gstabs;

import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.contract.cam.child.gs.GsDashCameraMainContract;
import cn.com.jalnenor.dashcam.model.bean.cam.gssetting.GsCamBean;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;

import io.reactivex.Observable;

public class GsDashCameraMainModel extends BaseModel implements GsDashCameraMainContract.ICameraMainModel{


    public static GsDashCameraMainModel newInstance() {
        return new GsDashCameraMainModel();
    }

    /**
     * The five-argument form parses the XML reply into GsCamBean. Count and from go to the device
     * unchanged as the window to list.
     */
    @Override
    public Observable<GsCamBean> getPropertyInGS(String action, String property, String format, int count, int from) {
        return RetrofitCreateHelper
                .getInstance()
                .createByXML("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .getPropertyInGS(action,property,format,count,from)
                .compose(RxSchedulers.applySchedulers());

    }

    /**
     * The two-argument form sends only action and property; the three-argument form below adds
     * value, and both return the device's text reply.
     */
    @Override
    public Observable<String> getPropertyInGS(String action, String property) {
        return RetrofitCreateHelper
                .getInstance()
                .createByHiString("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .getPropertyInGS(action,property)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<String> getPropertyInGS(String action, String property, String value) {
        return RetrofitCreateHelper
                .getInstance()
                .createByHiString("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .getPropertyInGS(action,property,value)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * delNoEscape takes the same action and property pair as the lookups but maps to its own
     * CameraApi method; its reply is also passed back as text without checks.
     */
    @Override
    public Observable<String> delNoEscape(String action, String property) {
        return RetrofitCreateHelper
                .getInstance()
                .createByHiString("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .delNoEscape(action,property)
                .compose(RxSchedulers.applySchedulers());
    }
}
