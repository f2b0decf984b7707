package unnamed;

import androidx.annotation.NonNull;

import cn.com.privemex.base.BaseModel;

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;

import io.reactivex.Observable;

public class CamRemoteRepository extends BaseModel implements VideoMainContract.Model {

    /**
     * Returns a new instance on each call; separate instances share nothing.
     */
    @NonNull
    public static CamRemoteRepository create(){
        return new CamRemoteRepository();
    }


    @Override
    public Observable<String> fetchWork(String setCmd) {
        // Passes setCmd to CameraApi.setWork on the CGI host and emits the reply as a String.
        return RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setWork(setCmd)
                .compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<CamListCmdBean> getIMAGE(int cmdLevel, int cmdCode) {
        return  RetrofitHelper.createXmlService("http://192.168.1.254",CameraApi.class)
                .getIMAGE(cmdLevel,cmdCode)
                .compose(RxSchedulers.ioToMain());
    }

    //获取相机信息
    @Override
    public Observable<String> getSetting(String getCmd, String key) {
        return RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getSetting(getCmd, key)
                .compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<CamListCmdBean> getWIFI(int CmdLevel, int cmdCode, int totalLength) {
        return RetrofitHelper.createXmlService("http://192.168.1.254", CameraApi.class)
                .getWIFI(CmdLevel,cmdCode,totalLength)
                .compose(RxSchedulers.ioToMain());
    }

    //获取wifi信息
    @Override
    public Observable<String> getWifi() {
        return RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getWifi()
                .compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<String> getSetting(String key) {
        return RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getSetting(key)
                .compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<NovaCamBean> getSetting(int cmdLevel, int cmdCode, String cmdValuefloat) {
        return RetrofitHelper.createXmlService("http://192.168.1.254",CameraApi.class)
                .getSetting(cmdLevel,cmdCode,cmdValuefloat)
                .compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<NovaCamGetBean> getSetting(int cmdLevel, int cmdCode) {
        return RetrofitHelper.createXmlService("http://192.168.1.254",CameraApi.class)
                .getSetting(cmdLevel,cmdCode)
                .compose(RxSchedulers.ioToMain());
    }

}
