/*
 * Wraps three camera requests as Observables for the presenter. Each method builds a CameraApi
 * proxy through RetrofitCreateHelper.createByXML against one fixed base URL, calls the matching
 * endpoint and composes it with RxSchedulers.applySchedulers(). The model keeps no state, so the
 * calls may be made in any order.
 */
package cn.com.jalnenor.dashcam.model.cam.child.tabs;

import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.contract.cam.child.tabs.DashCameraMainContract;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamFileBean;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;

import io.reactivex.Observable;

public class DashCameraMainModel extends BaseModel implements DashCameraMainContract.ICameraMainModel {

    /**
     * Returns a fresh instance each time; since the model has no fields, separate instances behave
     * the same.
     */
    public static DashCameraMainModel newInstance() {
        return new DashCameraMainModel();
    }

    @Override
    public Observable<CamListCmdBean> getWIFI(int custom, int cmd, int par) {
        // Nothing is sent until the returned Observable is subscribed; custom, cmd and par pass
        // through unchanged.
        return RetrofitCreateHelper.getInstance().createByXML("http://192.168.1.254",CameraApi.class).getWIFI(custom, cmd, par).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<CamFileBean> getNFile(int custom, int cmd) {
        return RetrofitCreateHelper.getInstance().createByXML("http://192.168.1.254",CameraApi.class).getNFile(custom, cmd).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<CamListCmdBean> getDel(int cmd, int par, String filepath) {
        return RetrofitCreateHelper.getInstance().createByXML("http://192.168.1.254",CameraApi.class).getDel(cmd, par, filepath).compose(RxSchedulers.applySchedulers());
    }
}
