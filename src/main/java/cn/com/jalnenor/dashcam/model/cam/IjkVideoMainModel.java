/*
 * Wraps a camera's HTTP command interface as RxJava Observables for two firmware families. The
 * NOVA-style calls are getWIFI, getIMAGE and the int-based getSetting overloads; they share one
 * base URL and return typed beans. The Hi-series calls are getWork, getWifi and the String-based
 * getSetting overloads; they use a hisnet cgi-bin base and return raw text. Each method asks
 * RetrofitCreateHelper for the CameraApi service anew and passes the result through
 * RxSchedulers.applySchedulers(). The class has no fields and imposes no order on its calls.
 */
package cn.com.jalnenor.dashcam.model.cam;

import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.contract.cam.IjkVideoMainContract;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.privemex.base.BaseModel;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;

import io.reactivex.Observable;

public class IjkVideoMainModel extends BaseModel implements IjkVideoMainContract.IIjkVideoMainModel {

    public static IjkVideoMainModel newInstance() {
        return new IjkVideoMainModel();
    }

    /**
     * custom, cmd and par reach CameraApi.getWIFI unchanged. CameraPhotosModel sends the same
     * request, but it goes through RetrofitCreateHelper.getInstance(), while here createByXML is
     * called on the class directly.
     */
    @Override
    public Observable<CamListCmdBean> getWIFI(int custom, int cmd, int par) {
        return RetrofitCreateHelper
                .createByXML("http://192.168.1.254", CameraApi.class)
                .getWIFI(custom, cmd, par)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<CamListCmdBean> getIMAGE(int custom, int cmd) {
        return RetrofitCreateHelper
                .createByXML("http://192.168.1.254", CameraApi.class)
                .getIMAGE(custom, cmd)
                .compose(RxSchedulers.applySchedulers());
    }


    /**
     * command is passed to CameraApi.setWork as is, and the reply text comes back untouched.
     * HiCameraPhotosModel and JlCameraPhotosModel send the same request, so a change to setWork
     * reaches all three.
     */
    @Override
    public Observable<String> getWork(String command) {
        return RetrofitCreateHelper
                .createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setWork(command)
                .compose(RxSchedulers.applySchedulers());
    }
    //Hi系列
    @Override
    public Observable<String> getWifi() {
        return RetrofitCreateHelper
                .createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getWifi()
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The two String overloads differ only in whether workmode is sent alongside type; both return
     * the device's text reply unparsed.
     */
    @Override
    public Observable<String> getSetting(String workmode, String type) {
        return RetrofitCreateHelper
                .createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getSetting(workmode,type)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<String> getSetting( String type) {
        return RetrofitCreateHelper
                .createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getSetting(type)
                .compose(RxSchedulers.applySchedulers());
    }
    //NOVA


    @Override
    public Observable<NovaCamBean> getSetting(int custom, int cmd,String str) {
        return RetrofitCreateHelper
                .createByXML("http://192.168.1.254", CameraApi.class)
                .getSetting(custom, cmd,str)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Without str, the reply maps to NovaCamGetBean instead of NovaCamBean.
     */
    @Override
    public Observable<NovaCamGetBean> getSetting(int custom, int cmd) {
        return RetrofitCreateHelper
                .createByXML("http://192.168.1.254", CameraApi.class)
                .getSetting(custom, cmd)
                .compose(RxSchedulers.applySchedulers());
    }

}
