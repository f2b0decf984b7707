/*
 * Sends numeric command requests for this tab over HTTP and parses the XML replies into beans. One
 * set of methods satisfies both contract interfaces, and every call builds a new XML-converting
 * CameraApi client.
 */
package cn.com.jalnenor.dashcam.model.cam.child.motorbike.tabs;

import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.contract.cam.child.motorbike.tabs.MotorbikeDashCameraMainContract;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamFileBean;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;

import io.reactivex.Observable;

public class MotorbikeDashCameraMainModel extends BaseModel implements MotorbikeDashCameraMainContract.ICameraMainModel,
        unnamed.MotorbikeDashCameraMainContract.Model {

    public static MotorbikeDashCameraMainModel newInstance() {
        return new MotorbikeDashCameraMainModel();
    }

    @Override
    public Observable<CamListCmdBean> getWIFI(int act,int cmd,int par) {
        // act, cmd and par are forwarded unchanged, and the reply is parsed into CamListCmdBean,
        // the same type getDel returns.
        return RetrofitCreateHelper.getInstance().createByXML("http://192.168.1.254", CameraApi.class)
                .getWIFI(act,cmd,par).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<CamFileBean> getNFile(int act,int cmd) {
        return RetrofitCreateHelper.getInstance().createByXML("http://192.168.1.254", CameraApi.class)
                .getNFile(act,cmd).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Unlike the other two calls, this one carries a string argument alongside act and cmd, passed
     * through to CameraApi.getDel.
     */
    @Override
    public Observable<CamListCmdBean> getDel(int act,int cmd,String str) {
        return RetrofitCreateHelper.getInstance().createByXML("http://192.168.1.254", CameraApi.class)
                .getDel(act,cmd,str).compose(RxSchedulers.applySchedulers());
    }
}
