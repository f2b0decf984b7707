/*
 * Backs the video tab with stateless camera requests: getWIFI, getNFile and getDel. Each one
 * creates a CameraApi proxy via RetrofitCreateHelper.createByXML on a fixed base URL, calls the
 * endpoint with the arguments unchanged and applies RxSchedulers.applySchedulers(). A returned
 * Observable sends its request only when subscribed.
 */
package cn.com.jalnenor.dashcam.model.cam.child.tabs;

import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.contract.cam.child.tabs.DashVideoMainContract;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamFileBean;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;

import io.reactivex.Observable;

public class DashVideoMainModel extends BaseModel implements DashVideoMainContract.IVideoMainModel {

    public static DashVideoMainModel newInstance() {
        return new DashVideoMainModel();
    }

    @Override
    public Observable<CamListCmdBean> getWIFI(int custom, int cmd, int par) {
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
