/*
 * Sends requests to dashcam firmware over the camera's Wi‑Fi, and login data to a WeChat endpoint
 * and a community server, with one method per request. Most methods do the same steps: get a
 * CameraApi or ApiService proxy from RetrofitCreateHelper for a fixed base URL, call one endpoint,
 * and register the subscription's Disposable with the shared RxManager through doOnSubscribe. They
 * then apply RxSchedulers.applySchedulers and subscribe the caller's BaseCallBack. The factory
 * picks the reply form: a raw String, a JSON bean or an XML bean, matching the callback's type
 * parameter. The section markers group the calls by camera family (Nova, mstar, GS, JL), and each
 * family has its own device host. The only state is the RxManager, and unSubscribe hands it the
 * order to drop the tracked requests.
 */
package cn.com.jalnenor.dashcam.network;

import cn.com.jalnenor.community.api.ApiResponse;
import cn.com.jalnenor.community.api.ApiService;
import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse;
import cn.com.jalnenor.community.utils.wx.WeChatInfo;
import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarCamMenu;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarMenu2;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CableTypeBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamCmdBean;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamResolutionBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamVersion58Bean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamVersionBean;
import com.ld.wifi.dashcam.data.bean.nova.CamWiFiCmdBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSDBean;
import com.ld.wifi.dashcam.data.bean.nova.ProductInfoBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.RemainTimeCmdBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.getbean.NovaResetBean;
import cn.com.jalnenor.dashcam.model.bean.cam.gssetting.GsCamBean;
import cn.com.jalnenor.dashcam.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.dashcam.model.bean.gs.GsSettingListBean;
import cn.com.jalnenor.dashcam.model.bean.jl.JlSettingListBean;
import cn.com.privemex.RxManager;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.LogHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * The only thing kept between calls is mRxManager. No proxy is stored in a field; each method asks
 * RetrofitCreateHelper for one on every call.
 */
public class Repository {
    /**
     * Holds the Disposable of each tracked request so that unSubscribe can drop them all together.
     * It is assigned only in the constructor and is never replaced.
     */
    private RxManager mRxManager;

    public Repository() {
        // Created eagerly so that addDisposable never meets a null manager, even when a request is
        // the first thing done with this instance.
        mRxManager = new RxManager();
    }

    //添加开始订阅
    private void addDisposable(Disposable disposable) {
        // Passed as the doOnSubscribe hook. RxJava calls it with the upstream Disposable when the
        // chain is subscribed, before any reply arrives, so a cancel issued while the request is
        // still in flight can still reach that request.
        mRxManager.register(disposable);
    }

    //添加取消订阅
    public void unSubscribe() {
        // Hands the shutdown of every registered request to RxManager. The manager object itself
        // is kept, so requests started after this call are still registered through addDisposable
        // and can be dropped by a later call.
        mRxManager.unSubscribe();
    }

    /**
     * 微信接口，用于登录access_token获取
     *
     * @param appid
     * @param secret
     * @param code
     * @param grant_type
     * @param callBack
     */
    public void getWxSNS(String appid, String secret, String code, String grant_type, BaseCallBack<String> callBack) {
        // This is the only call that leaves the camera network for a public endpoint. Nothing is
        // logged here, so appid, secret and code stay out of the log. The answer is JSON text.
        RetrofitCreateHelper.createByHiString("https://api.weixin.qq.com/sns/oauth2/", CameraApi.class)
                .getWxSMS(appid, secret, code, grant_type)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 获取BI客户端ID
     *
     * @param callBack
     */
    public void getBiClient(BaseCallBack<String> callBack) {
        // Uses a different device host from the hisnet methods below and writes nothing to the
        // log. The reply reaches the callback as a raw String, so the caller does any parsing of
        // the client ID.
        RetrofitCreateHelper.createByHiString("http://192.168.169.1/app/getmediainfo/", CameraApi.class)
                .setBiClient()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 获取客户端ID
     *
     * @param val
     * @param clientIp
     * @param callBack
     */
    public void getClient(String val, String clientIp, BaseCallBack<String> callBack) {
        // Both val and clientIp go to the log before the request is built. For example,
        // getClient("a", "b", cb) logs both strings, sends setClient("a", "b") and passes the
        // String reply to cb.
        LogHelper.logE("getClient()----val:" + val + "---clientIp:" + clientIp);
        // Start of the hisnet CGI base. The methods from here through getChnl share it and, apart
        // from the JSON ones, use the string factory.
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setClient(val, clientIp)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 获取设备连接状态客户端ID
     * @param val
     * @param clientIp
     * @param callBack
     */
    public void getClient10(String val, String clientIp, BaseCallBack<String> callBack){
        // Sends the same setClient(val, clientIp) request as getClient, but builds the proxy with
        // createByHiString10 instead of createByHiString. That factory choice is the only
        // difference between the two methods.
        LogHelper.logE("getClient10()----val:"+val + "-----clientIP:"+clientIp);
        RetrofitCreateHelper.createByHiString10("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class)
                .setClient(val,clientIp)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 获取开关的状态，恢复出厂
     *
     * @param callBack
     */
    public void getSwitchStatus(BaseCallBack<String> callBack) {
        // Takes no arguments. The reply String reaches the callback unparsed, so the switch states
        // are read by the caller.
        LogHelper.logE("getSwitchStatus()");
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getSwitchStatus()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 恢复出厂（包括工作模式和所有参数）
     *
     * @param callBack
     */
    public void getSwitch(BaseCallBack<String> callBack) {
        // The no-argument getSwitch. The overload below forwards a command code instead, and
        // callers pick between them by whether they pass an int.
        LogHelper.logE("getSwitch()");
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getSwitch()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 恢复出厂各种模式
     *
     * @param cmd      命令代码
     * @param callBack
     */
    public void getSwitch(int cmd, BaseCallBack<String> callBack) {
        // No range check is made here, so any int, including 0 or a negative value, is logged and
        // forwarded unchanged to CameraApi.getSwitch(int).
        LogHelper.logE("getSwitch()----cmd:" + cmd + "----");
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getSwitch(cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * Reads one setting named only by type. The next overload puts a workMode in front of it, and
     * both return the raw String.
     */
    public void getSetting(String type, BaseCallBack<String> callBack) {
        LogHelper.logE("getSetting()----type:" + type);
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getSetting(type)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * workMode comes before type, in the same order as CameraApi.getSetting(workMode, type).
     * Swapping the two strings at the call site would still compile, because both are Strings.
     */
    public void getSetting(String workMode, String type, BaseCallBack<String> callBack) {
        LogHelper.logE("getSetting()----workMode:" + workMode + "--type:" + type);
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getSetting(workMode, type)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * @param workMode 工作模式
     * @param type     命令字段
     * @param value    值
     * @param callBack
     */
    public void setSetting(String workMode, String type, String value, BaseCallBack<String> callBack) {
        // All three strings are logged and then forwarded in the order workMode, type, value. The
        // String reply is not checked here, so the callback has to decide whether the write
        // succeeded.
        LogHelper.logE("setSetting()----workmode:" + workMode + "----type:" + type + "---value:" + value);
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setSetting(workMode, type, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * The write without a work mode, routed to CameraApi.setSetting(type, value) on the same base.
     */
    public void setSetting(String type, String value, BaseCallBack<String> callBack) {
        LogHelper.logE("setSetting()----type:" + type + "----value:" + value);
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setSetting(type, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }
   /**
    * Same arguments and host as setSetting(type, value), but it calls the separate
    * CameraApi.setSetting2 method. Which one to use depends on which endpoint the command belongs
    * to, not on the log text.
    */
   public void setSetting2(String type, String value, BaseCallBack<String> callBack) {
        LogHelper.logE("setSetting2()----type:" + type + "----value:" + value);
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setSetting2(type, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }


    /**
     * 获取SD卡的磁盘格式，工作状态
     *
     * @param callBack
     */
    public void getSdCommand(BaseCallBack<String> callBack){
        // Calls CameraApi.getSdCommand. getSdstatus below calls a different endpoint on the same
        // base.
        LogHelper.logE("getSdCommand()----");
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class)
                .getSdCommand()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 获取SD卡状态，格式，容量
     *
     * @param callBack
     */
    public void getSdstatus(BaseCallBack<String> callBack) {
        // No arguments. The raw String carrying the card's status, format and capacity is handed
        // to the callback as is.
        LogHelper.logE("getSdstatus()----");
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getSdstatus()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 获取工作模式跟sd卡状态
     *
     * @param callBack
     */
    public void getWorkmode(BaseCallBack<String> callBack) {
        // One request returns both the work mode and the SD state, as a single raw String.
        LogHelper.logE("getWrokMode()----");
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getWorkmode()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 获取工作状态
     *
     * @param callBack
     */
    public void getWorkState(BaseCallBack<String> callBack) {
        // No arguments. The reply is passed through as a String.
        LogHelper.logE("getWorkState()----");
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getWorkState()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 控制行车
     *
     * @param cmd      控制的模式
     * @param callBack
     */
    public void setWork(String cmd, BaseCallBack<String> callBack) {
        // cmd is sent to CameraApi.setWork without any validation or mapping.
        LogHelper.logE("setWork()----cmd:" + cmd);
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setWork(cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 设置查询数据
     *
     * @param callBack
     */
    public void getCameracapability(BaseCallBack<HiSettingListBean> callBack) {
        // Unlike the methods around it, this one uses createByJson. The reply is therefore
        // converted into a HiSettingListBean before the callback sees it, instead of arriving as a
        // String.
        LogHelper.logE("getCameracapability()----");
        RetrofitCreateHelper.createByJson("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getCameracapability()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 设置相机时间
     *
     * @param time     时间
     * @param timeZone 时区
     * @param callBack
     */
    public void setTime(String time, String timeZone, BaseCallBack<String> callBack) {
        // time and timeZone are passed as two separate strings. Neither is reformatted here, so
        // callers must supply the form CameraApi.setTime sends.
        LogHelper.logE("setTime()----time:" + time + "TimeZone:" + timeZone);
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setTime(time, timeZone)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 设置工作模式
     *
     * @param cmd
     * @param callBack
     */
    public void setWorkMode(String cmd, BaseCallBack<String> callBack) {
        // cmd is forwarded unchanged to CameraApi.setWorkMode, and the String reply goes to the
        // callback.
        LogHelper.logE("setWorkMode()----cmd:" + cmd);
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setWorkMode(cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 摄像头设置参数
     *
     * @param callBack
     */
    public void getCameravalues(BaseCallBack<HiGetSettingBean> callBack) {
        // Logs through LogHelper.e instead of logE. The JSON factory converts the reply into
        // HiGetSettingBean.
        LogHelper.e("getCameravalues()----");
        RetrofitCreateHelper.createByJson("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getCameravalues()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 获取录像时间
     *
     * @param callBack
     */
    public void getRecordTime(BaseCallBack<String> callBack) {
        // No arguments. The raw String reply goes to the callback.
        LogHelper.logE("getRecordTime()----");
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getRecordTime()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 获取设备能力
     *
     * @param callBack
     */
    public void getDircapability(BaseCallBack<String> callBack) {
        // No arguments. The capability reply is left as a String for the caller to parse.
        LogHelper.logE("getDircapability()");
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getDircapability()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * @param type     设置类别
     * @param callBack
     */
    public void getCommparam(String type, BaseCallBack<String> callBack) {
        // Reads a common parameter by type alone. getCamparam below narrows the read to a work
        // mode.
        LogHelper.logE("getCommparam()----type:" + type);
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getCommparam(type)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * @param type 设置类别
     */
    public void getCamparam(String workMode, String type, BaseCallBack<String> callBack) {
        // workMode and type are forwarded in that order to CameraApi.getCamparam, and both are
        // logged.
        LogHelper.logE("getCamparam()----workmode:" + workMode + "----type:" + type);
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getCamparam(workMode, type)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }


    /**
     * 获取摄像头软件版本型号等信息
     *
     * @param callBack
     */
    public void getAbout(BaseCallBack<String> callBack) {
        // No arguments. The version and model information comes back as a raw String.
        LogHelper.logE("getAbout()----");
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getAbout()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 修改wifi,wifi密码
     *
     * @param wifiSsid
     * @param wifiPass
     * @param callBack
     */
    public void setWifiap(String wifiSsid, String wifiPass, BaseCallBack<String> callBack) {
        // Only the SSID goes to the log. wifiPass is sent in the request but kept out of the log
        // line.
        LogHelper.logE("setWifiap()----wifissid:" + wifiSsid);
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setWifiap(wifiSsid, wifiPass)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * @param callBack
     */
    public void getChnl(BaseCallBack<String> callBack) {
        // No parameters. The raw String reply goes to the callback.
        LogHelper.logE("getChnl()----");
        RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getChnl()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    // ------------------☆☆☆☆☆☆☆☆☆☆☆ Nova 相机设置processor ☆☆☆☆☆☆☆☆☆☆☆------------ //


    /**
     * 初始化
     *
     * @param custom
     * @param cmd
     * @param callBack
     */
    public void setResetSystem(int custom, int cmd, BaseCallBack<NovaResetBean> callBack) {
        // Start of the Nova group. Requests go to a different device host through createByXML, so
        // each reply is converted into the bean type its callback declares, here NovaResetBean.
        // custom and cmd are sent as given.
        LogHelper.logE("setResetSystem()----custom:" + custom + "----cmd:" + cmd);
        RetrofitCreateHelper.createByXML("http://192.168.1.254", CameraApi.class)
                .setResetSystem(custom, cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 获取RTSP信息
     *
     * @param custom
     * @param cmd
     * @param callBack
     */
    public void getRtsp(int custom, int cmd, BaseCallBack<CamRtspBean> callBack) {
        // custom and cmd are forwarded in that order, although the log labels them cmd and value.
        // The XML reply is converted into CamRtspBean.
        LogHelper.logE("getRtsp:()----cmd:" + custom + "----value:" + cmd);
        RetrofitCreateHelper.createByXML("http://192.168.1.254", CameraApi.class)
                .getRtsp(custom, cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * Same getRtsp(custom, cmd) request, but through createByXML10 instead of createByXML.
     */
    public void getRtsp10(int custom,int cmd,BaseCallBack<CamRtspBean> callBack){
        LogHelper.logE("getRtsp10()----cmd:"+custom+"----value:"+cmd);
        RetrofitCreateHelper.createByXML10("http://192.168.1.254",CameraApi.class)
                .getRtsp(custom,cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 获取SD卡的状态信息
     *
     * @param callBack
     */
    public void getSD(int custom, int cmd, BaseCallBack<NovaCamSDBean> callBack) {
        // SD details are parsed into NovaCamSDBean. getSdStatus below makes its own CameraApi call
        // and returns a CamCmdBean.
        LogHelper.logE("getSD()----cmd:" + custom + "----value:" + cmd);
        RetrofitCreateHelper.createByXML("http://192.168.1.254", CameraApi.class)
                .getSD(custom, cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 获取SD卡状态
     *
     * @param callBack
     */
    public void getSdStatus(int custom, int cmd, BaseCallBack<CamCmdBean> callBack) {
        // custom and cmd go to CameraApi.getSdStatus, and the result is read into CamCmdBean.
        LogHelper.logE("getSdStatus()----cmd:" +custom+"----value:"+cmd);
        RetrofitCreateHelper.createByXML("http://192.168.1.254", CameraApi.class)
                .getSdStatus(custom,cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 获取wifi信息
     *
     * @param custom
     * @param cmd
     */
    public void getWIFI(int custom,int cmd,int value,BaseCallBack<CamListCmdBean> callBack){
        // value is forwarded as the third argument and appears as "page" in the log. The list
        // reply is read into CamListCmdBean.
        LogHelper.logE("getWIFI()----cmd:"+custom+"----value:"+cmd+ "----page:"+value);
        RetrofitCreateHelper.createByXML("http://192.168.1.254",CameraApi.class)
                .getWIFI(custom,cmd,value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 获取文件列表删除单个文件
     *
     * @param callBack
     */
    public void getDel(int custom, int cmd, String value,BaseCallBack<CamListCmdBean> callBack) {
        // value is a String rather than an int, and is forwarded unchanged as the third argument
        // of CameraApi.getDel. The reply is read as a CamListCmdBean, the same type the list calls
        // use.
        LogHelper.logE("getDel()----cmd:" + custom + "----value:" + cmd + "----page:" + value);
        RetrofitCreateHelper.createByXML("http://192.168.1.254", CameraApi.class)
                .getDel(custom,cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 摄像头版本信息
     */
    public void getCamVersion(int custom, int cmd, BaseCallBack<CamVersionBean> callBack) {
        // The reply is parsed into CamVersionBean. getCamVersion58 uses a separate CameraApi
        // method and a different bean, CamVersion58Bean.
        LogHelper.logE("getCamVersion()----cmd:" +custom+"----value:" + cmd);
        RetrofitCreateHelper.createByXML("http://192.168.1.254", CameraApi.class)
                .getCamVersion(custom,cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }
    /**
     * 获取设备产品信息，action 只用于日志
     * @param callBack
     */
    public void getDeviceProductInfo(String action, BaseCallBack<ProductInfoBean> callBack) {
        // action is never sent and only labels the log line. The request takes no arguments and
        // uses createByJson against the same host as getBiClient and sendHeartBeat, not the Nova
        // host.
        LogHelper.logE("getDeviceProductInfo()----value:" + action);
        RetrofitCreateHelper.createByJson("http://192.168.169.1", CameraApi.class)
                .getProductInfo()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 摄像头版本信息
     *
     * @param custom
     * @param cmd
     */
    public void getCamVersion58(int custom, int cmd, BaseCallBack<CamVersion58Bean> callBack) {
        // Same custom/cmd pattern as getCamVersion, but it calls CameraApi.getCamVersion58 and
        // converts the XML into CamVersion58Bean.
        LogHelper.logE("getCamVersion58()----cmd:" + custom + "----value:" + cmd);
        RetrofitCreateHelper.createByXML("http://192.168.1.254", CameraApi.class)
                .getCamVersion58(custom, cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }


    /**
     * 拍摄照片
     *
     * @param cmd
     * @param callBack
     */
    public void getCapture(int custom, int cmd, BaseCallBack<NovaCamPhotoBean> callBack) {
        // custom and cmd go to CameraApi.getCapture, and the XML reply is converted into
        // NovaCamPhotoBean.
        LogHelper.logE("getCapture()----cmd:" + custom + "----value:" + cmd);
        RetrofitCreateHelper.createByXML("http://192.168.1.254", CameraApi.class)
                .getCapture(custom, cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 获取文件列表
     *
     * @param custom
     * @param cmd
     */
    public void getIMAGE(int custom, int cmd, BaseCallBack<CamListCmdBean> callBack) {
        // The file list comes back as a CamListCmdBean from CameraApi.getIMAGE.
        LogHelper.logE("getIMAGE()----cmd:" + custom + "----value:" + cmd);
        RetrofitCreateHelper.createByXML("http://192.168.1.254", CameraApi.class)
                .getIMAGE(custom,cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * Two-int overload that calls CameraApi.getWiFi and converts the reply into CamWiFiCmdBean.
     */
    public void getWiFi(int custom,int cmd, BaseCallBack<CamWiFiCmdBean> callBack){
        LogHelper.logE("getWiFi()----cmd:"+custom+"----value:"+cmd);
        RetrofitCreateHelper.createByXML("http://192.168.1.254",CameraApi.class)
                .getWiFi(custom,cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * This three-int overload calls CameraApi.getWIFI, the same call that getWIFI(custom, cmd,
     * value) makes. The two methods therefore send identical requests, and both deliver a
     * CamListCmdBean.
     */
    public void getWiFi(int custom,int cmd,int par,BaseCallBack<CamListCmdBean> callBack){
        LogHelper.logE("getWifi()----cmd:"+custom+"----value:"+cmd+ "type:"+par);
        RetrofitCreateHelper.createByXML("http://192.168.1.254",CameraApi.class)
                .getWIFI(custom,cmd,par)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 获取剩余录像时间
     *
     * @param custom
     * @param cmd
     * @param callBack
     */
    public void getRecordRemaintime(int custom,int cmd, BaseCallBack<RemainTimeCmdBean> callBack){
        // Logs through LogHelper.eLog. The reply is parsed into RemainTimeCmdBean.
        LogHelper.eLog("getRecordRemaintime();custom--->"+custom+";cmd--->"+cmd);
        RetrofitCreateHelper.createByXML("http://192.168.1.254",CameraApi.class)
                .getRecordRemaintime(custom,cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 摄像头信息
     */
    public void getSetting(int custom, int cmd, String str, BaseCallBack<NovaCamBean> callBack) {
        // Nova getSetting with a String third argument, parsed into NovaCamBean. Java chooses
        // between this overload and the two-int one by the argument list, and the callback's bean
        // type must match whichever is chosen.
        LogHelper.logE("getSetting()----cmd:" + custom + "----type:" + str);
        RetrofitCreateHelper.createByXML("http://192.168.1.254", CameraApi.class)
                .getSetting(custom, cmd, str)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * The reply is parsed into NovaCamGetBean. The String-based getSetting overloads above go to
     * the hisnet host, while these int-based ones go to the Nova host.
     */
    public void getSetting(int custom, int cmd, BaseCallBack<NovaCamGetBean> callBack) {
        LogHelper.logE("getSetting()----cmd:" + custom + "----value:" + cmd);
        RetrofitCreateHelper.createByXML("http://192.168.1.254", CameraApi.class).getSetting(custom, cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * custom and cmd go to CameraApi.getResolution, and the XML is read into CamResolutionBean.
     */
    public void getResolution(int custom, int cmd, BaseCallBack<CamResolutionBean> callBack) {
        LogHelper.logE("getResolution()----cmd:" + custom + "----value:" + cmd);
        RetrofitCreateHelper.createByXML("http://192.168.1.254", CameraApi.class).getResolution(custom, cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 获取视频格式信息
     */
    public void getCableType(int custom,int cmd,BaseCallBack<CableTypeBean> callBack){
        // Logs through eLog, and the reply is converted by createByXML into CableTypeBean.
        LogHelper.eLog("getCableType();cmd--->"+custom+";value--->"+cmd);
        // custom and cmd are passed in that order to getCableType.
        RetrofitCreateHelper.createByXML("http://192.168.1.254", CameraApi.class)
                .getCableType(custom,cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    // ------------------☆☆☆☆☆☆☆☆☆☆☆ mstar 相机设置processor ☆☆☆☆☆☆☆☆☆☆☆------------ //

    public void getProperty(String action, String property, BaseCallBack<String> callBack) {
        // Start of the mstar group, which uses string replies from another device host's CGI path.
        // action and property are forwarded in that order.
        LogHelper.logE("getProperty()----action:" + action + "----property:" + property);
        RetrofitCreateHelper.createByHiString("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .getProperty(action, property)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * Three-string form of getProperty that forwards value after property. All three strings are
     * logged.
     */
    public void getProperty(String action, String property, String value, BaseCallBack<String> callBack) {
        LogHelper.logE("getProperty()----action:" + action + "----property:" + property + "----value:" + value);
        RetrofitCreateHelper.createByHiString("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .getProperty(action, property, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * Sends the same three-string getProperty request, built through createByHiString10.
     */
    public void getProperty10(String action, String property, String value, BaseCallBack<String> callBack) {
        LogHelper.logE("getProperty10()----action:" + action + "----property:" + property + "----value:" + value);
        RetrofitCreateHelper.createByHiString10("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .getProperty(action, property, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * Sends two property/value pairs in one request, in the order action, property1, value1,
     * property2, value2. All five strings are logged.
     */
    public void getProperty(String action, String property1, String value1, String property2, String value2, BaseCallBack<String> callBack) {
        LogHelper.logE("getProperty()----action:" + action + "----property1:" + property1 + "----value1:" + value1 + "----property2:" + property2 + "value2:" + value2);
        RetrofitCreateHelper.createByHiString("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .getProperty(action, property1, value1, property2, value2)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * Uses a different path on the mstar host and the XML factory, so the menu reply is converted
     * into MstarMenu2.
     */
    public void getPropertyMenu2(BaseCallBack<MstarMenu2> callBack) {
        LogHelper.logE("getPropertyMenu2()----");
        RetrofitCreateHelper.createByXML("http://192.72.1.1/cdv/", CameraApi.class)
                .getPropertyMenu2()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * Same host and path as getPropertyMenu2, but it calls CameraApi.mstarGetCammenu and parses
     * the reply into MstarCamMenu.
     */
    public void mstarGetCamMenu(BaseCallBack<MstarCamMenu> callBack) {
        LogHelper.logE("mstarGetCamMenu()----");
        RetrofitCreateHelper.createByXML("http://192.72.1.1/cdv/", CameraApi.class)
                .mstarGetCammenu()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     *获取设备版本号
     */
    public void getPropertyDeviceVersion(String action, String property, BaseCallBack<String> callBack) {
        // Takes the same action/property pair as getProperty but calls CameraApi.getDeviceVersion.
        // The version reaches the callback as a String.
        LogHelper.logE("getPropertyDeviceVersion()----action:" + action + "---property:" + property);
        RetrofitCreateHelper.createByHiString("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .getDeviceVersion(action, property)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 调用微信Api获取的accesstoken，openid，发送到服务端
     */
    public void sendWX(String data, BaseCallBack<HttpResponse<LoginRegisterResponse>> callBack) {
        // Sends data to the community server through ApiService instead of CameraApi, and logs
        // nothing. The JSON reply is wrapped as HttpResponse<LoginRegisterResponse>.
        RetrofitCreateHelper.createByJson("https://community.example/community/api/", ApiService.class)
                .sendWX(data).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callBack);
    }

    /**
     * 调用微信Api获取的accesstoken，openid，发送到服务端
     */
    public Observable<HttpResponse<LoginRegisterResponse>> sendWX(String data){
        // Builds the same request as the callback form, but with no doOnSubscribe and no compose.
        // Nothing is registered with mRxManager and no schedulers are applied, so the caller
        // subscribes, picks threads and disposes the subscription.
        return RetrofitCreateHelper.createByJson("https://community.example/community/api/",ApiService.class)
                .sendWX(data);
    }

    /**
     *
     * 设置微信登录的个人信息
     */
    public Observable<ApiResponse> setWXInfo(WeChatInfo info){
        // info must be non-null, because its getters are called while the request is built. Eight
        // fields go out in the order openid, unionid, nickname, sex, language, province, country,
        // headimgurl. As with the Observable sendWX, the caller owns subscription and threading.
        LogHelper.logE("setWXInfo");
        return RetrofitCreateHelper.createByJson("https://community.example/community/api/",ApiService.class)
                .setWXInfo(info.getOpenid(),info.getUnionid(),info.getNickname(),info.getSex(),
                        info.getLanguage(),info.getProvince(),info.getCountry(),info.getHeadimgurl());
    }


    //  ☆☆☆☆☆ GS 设置processor ☆☆☆☆☆ //

    /**
     * 链接TCP客户端
     *
     * @param action
     * @param clientIp
     * @param callback
     */
    public void connecetClient(String action, String property, String clientIp, BaseCallBack<String> callback) {
        // Start of the GS group on its own device host. property is forwarded but left out of the
        // log, while action and clientIp are logged.
        LogHelper.logE("connecetClient()---action:" + action + "---clientIP:" + clientIp);
        RetrofitCreateHelper.createByHiString("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .connecetClient(action, property, clientIp)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }
    /**
     * 链接TCP客户端
     * @param action
     * @param property
     * @param callback
     */
    public void connecetClient10(String action,String property,String clientIp,BaseCallBack<String> callback){
        // Sends the same connecetClient(action, property, clientIp) request, built through
        // createByHiString10.
        LogHelper.logE("connecetClient10()---action:"+action+"---clientIP:"+clientIp);
        RetrofitCreateHelper.createByHiString10("http://192.168.1.1/cgi-bin/",CameraApi.class)
                .connecetClient(action,property,clientIp)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * GS的设置
     */
    public void getPropertyInGS(String action, String property, BaseCallBack<String> callback) {
        // Two-string read. property is sent, but only action is logged.
        LogHelper.logE("getPropertyInGS()---action:" + action);
        RetrofitCreateHelper.createByHiString("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .getPropertyInGS(action, property)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * Three-string form that adds param after property. All three values are logged.
     */
    public void getPropertyInGS(String action, String property, String param, BaseCallBack<String> callback) {
        LogHelper.logE("getPropertyInGS()---action:" + action + "---property:" + property + "---value:" + param);
        RetrofitCreateHelper.createByHiString("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .getPropertyInGS(action, property, param)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * The callback takes a GsCamBean, and the two ints are passed on as count and from after format.
     */
    public void getPropertyInGS(String action, String property, String format, int count, int from, BaseCallBack<GsCamBean> callback) {
        // count and from are logged, but format is sent without being logged. All five arguments
        // keep their parameter order in the CameraApi call.
        LogHelper.logE("getPropertyInGS()---action:" + action + "---property:" + property + "---count:" + count + "---from:" + from);
        RetrofitCreateHelper.createByHiString("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .getPropertyInGS(action, property, format, count, from)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * 删除单个文件
     * @param action
     * @param param
     * @param callback
     */
    public void delInGs(String action, String param, BaseCallBack<String> callback){
        // param is forwarded as the second argument of CameraApi.delInGs and appears under the
        // label "property" in the log.
        LogHelper.logE("delInGs()---action:"+action+"---property:"+param);
        RetrofitCreateHelper.createByHiString("http://192.168.1.1/cgi-bin/",CameraApi.class)
                .delInGs(action,param)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * 发送心跳包
     *
     * @param action
     * @param callback
     */
    public void sendHeartBeat(String action, BaseCallBack<String> callback) {
        LogHelper.logE("sendHeartBeat()---action:" + action);
        // Uses the same host as getBiClient and getDeviceProductInfo and calls
        // CameraApi.sendLiveBicycleHeartBeat. Each call sends one request, so a repeating
        // heartbeat needs the caller to schedule repeated calls.
        RetrofitCreateHelper.createByHiString("http://192.168.169.1/app/", CameraApi.class)
                .sendLiveBicycleHeartBeat(action)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * 获取列表信息
     *
     * @param action
     * @param property
     * @param callback
     */
    public void getMenuList(String action, String property, BaseCallBack<GsSettingListBean> callback) {
        LogHelper.logE("getMenuList()---action:" + action + "property:" + property);
        // Uses the JSON factory on the GS host, and the reply is converted into GsSettingListBean.
        RetrofitCreateHelper.createByJson("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .getMenuList(action, property)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }

    /**
     * 获取设备所有参数
     *
     * @param action
     * @param param
     * @param callback
     */

    public void getCameravaluesInGS(String action, String param, BaseCallBack<GsGetSettingBean> callback) {
        LogHelper.logE("getCameravaluesInGS()---action:" + action + "---property:" + param);
        // The JSON reply is converted into GsGetSettingBean, and param is logged under the label
        // "property".
        RetrofitCreateHelper.createByJson("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .getCameravaluesInGS(action, param)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }


    /**
     * JL获取所有列表数据
     * @param url 获取列表地址
     * @param callback
     */
    public void getJlListData(String url,BaseCallBack<JlSettingListBean> callback){
        // url is passed unchanged to CameraApi.getJlListData. The JL base fixed here differs from
        // the GS base in its port and path, and the reply is read into JlSettingListBean.
        LogHelper.eLog("getJlListData()url:"+url);
        RetrofitCreateHelper.createByJson("http://192.168.1.1:8080/", CameraApi.class)
                .getJlListData(url)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback);
    }
}
