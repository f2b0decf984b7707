/*
 * Lists entries from the camera as GsCamBean pages and passes a name to CameraApi.setDel. The two
 * calls use different base URLs. Listing goes to the cgi-bin base shared with the other Gs tab
 * models, while getDel goes to the hisnet base used by the Hi models.
 */
package cn.com.jalnenor.dashcam.model.cam.child.gstabs;

import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.contract.cam.child.gs.GsDashEmerMainContract;
import cn.com.jalnenor.dashcam.model.bean.cam.gssetting.GsCamBean;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;

import io.reactivex.Observable;

public class GsDashEmerMainModel extends BaseModel implements GsDashEmerMainContract.IEmerMainModel {


    public static GsDashEmerMainModel newInstance() {
        return new GsDashEmerMainModel();
    }

    /**
     * count and from are forwarded as given and this method keeps no position, so a caller paging
     * through results must advance from itself.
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
     * name goes straight to setDel, and the returned text is left for the caller to interpret.
     */
    @Override
    public Observable<String> getDel(String name) {
        return RetrofitCreateHelper.getInstance()
                .createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setDel(name)
                .compose(RxSchedulers.applySchedulers());
    }
}
