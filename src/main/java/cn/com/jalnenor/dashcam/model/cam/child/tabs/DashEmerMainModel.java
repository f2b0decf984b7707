/*
 * Gives the emergency tab the same getWIFI and getNFile requests as the other tab models, with no
 * delete call. Each builds a new CameraApi proxy for a fixed base URL and is composed with
 * RxSchedulers.applySchedulers().
 */
package cn.com.jalnenor.dashcam.model.cam.child.tabs;

import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.contract.cam.child.tabs.DashEmerMainContract;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamFileBean;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;

import io.reactivex.Observable;

public class DashEmerMainModel extends BaseModel implements DashEmerMainContract.IEmerMainModel {

    public static DashEmerMainModel newInstance() {
        return new DashEmerMainModel();
    }

    @Override
    public Observable<CamListCmdBean> getWIFI(int custom, int cmd, int par) {
        return RetrofitCreateHelper.getInstance().createByXML("http://192.168.1.254",CameraApi.class).getWIFI(custom, cmd, par).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<CamFileBean> getNFile(int custom, int cmd) {
        return RetrofitCreateHelper.getInstance().createByXML("http://192.168.1.254",CameraApi.class).getNFile(custom, cmd).compose(RxSchedulers.applySchedulers());
    }

}
