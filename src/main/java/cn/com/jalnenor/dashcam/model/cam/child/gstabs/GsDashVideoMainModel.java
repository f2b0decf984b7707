/*
 * Gives a presenter four stateless calls against one cgi-bin base: a paged listing parsed into
 * GsCamBean, plus two property lookups and delNoEscape that return text. Its methods and URLs
 * match GsDashCameraMainModel one for one, so a change to one class's requests must be copied to
 * the other to keep them alike.
 */
package cn.com.jalnenor.dashcam.model.cam.child.gstabs;

import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.contract.cam.child.gs.GsDashVideoMainContract;
import cn.com.jalnenor.dashcam.model.bean.cam.gssetting.GsCamBean;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;

import io.reactivex.Observable;

public class GsDashVideoMainModel extends BaseModel implements GsDashVideoMainContract.IVideoMainModel{

    public static GsDashVideoMainModel newInstance() {
        return new GsDashVideoMainModel();
    }


    @Override
    public Observable<GsCamBean> getPropertyInGS(String action, String property, String format, int count, int from) {
        // Count and from pass unchanged to the device, and the XML reply is parsed into
        // GsCamBean.
        return RetrofitCreateHelper
                .getInstance()
                .createByXML("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .getPropertyInGS(action,property,format,count, from)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * These two lookups use the same cgi-bin base as this class's listing and delete calls.
     * In GsDashCameraMainModel all four calls share one base.
     */
    @Override
    public Observable<String> getPropertyInGS(String action, String property) {
        return RetrofitCreateHelper
                .getInstance()
                .createByHiString("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .getPropertyInGS(action,property)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The three-argument form adds value to the action and property pair; with only two arguments
     * the overload above is chosen at compile time.
     */
    @Override
    public Observable<String> getPropertyInGS(String action, String property, String value) {
        return RetrofitCreateHelper
                .getInstance()
                .createByHiString("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .getPropertyInGS(action,property,value)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * action and property reach CameraApi.delNoEscape unchanged, and the text reply is not
     * inspected here, so the caller must judge success or failure.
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
