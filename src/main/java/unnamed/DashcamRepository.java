/*
 * Wraps each dashcam HTTP request in one repository method. Each method asks RetrofitFactory for a
 * DashcamApiService, choosing a string, JSON or XML service and a base URL by camera family. It
 * then invokes one endpoint and subscribes the caller's ResponseSubscriber. Nearly every method
 * registers the subscription's Disposable in a shared DisposableManager through doOnSubscribe and
 * applies RxTransformers.ioToMain, and disposeAll delegates to that manager. Results reach the
 * caller only through the subscriber: no method returns a value or keeps response state, and no
 * call depends on another having run first.
 */
package unnamed;

import android.util.Log;

import com.ld.wifi.dashcam.data.bean.gs.GsGetSettingBean;
import com.ld.wifi.dashcam.data.bean.gs.GsSettingListBean;
import com.ld.wifi.dashcam.data.bean.haisi.HiGetSettingBean;
import com.ld.wifi.dashcam.data.bean.haisi.HiSettingListBean;
import cn.com.jalnenor.dashcam.model.bean.jl.JlSettingListBean;
import com.ld.wifi.dashcam.data.bean.nova.CableTypeBean;
import com.ld.wifi.dashcam.data.bean.nova.CamCmdBean;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import com.ld.wifi.dashcam.data.bean.nova.CamResolutionBean;
import com.ld.wifi.dashcam.data.bean.nova.CamRtspBean;
import com.ld.wifi.dashcam.data.bean.nova.CamVersion58Bean;
import com.ld.wifi.dashcam.data.bean.nova.CamVersionBean;
import com.ld.wifi.dashcam.data.bean.nova.CamVersionMS02Bean;
import com.ld.wifi.dashcam.data.bean.nova.CamWiFiCmdBean;
import com.ld.wifi.dashcam.data.bean.nova.NovaCamBean;
import com.ld.wifi.dashcam.data.bean.nova.NovaCamPhotoBean;
import com.ld.wifi.dashcam.data.bean.nova.NovaCamSDBean;
import com.ld.wifi.dashcam.data.bean.nova.ProductInfoBean;
import com.ld.wifi.dashcam.data.bean.nova.RemainTimeCmdBean;
import com.ld.wifi.dashcam.data.bean.nova.TfCardStateCmdBean;
import com.ld.wifi.dashcam.data.bean.nova.VersionCmdBean;
import com.ld.wifi.dashcam.data.bean.nova.getbean.NovaCamGetBean;
import com.ld.wifi.dashcam.data.bean.yizhi.YzBaseResponse;
import com.ld.wifi.dashcam.data.bean.yizhi.YzDeviceInfo;
import com.ld.wifi.dashcam.data.bean.yizhi.YzMediaInfo;
import com.ld.wifi.dashcam.data.gps.OnlineGpsInfo;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds no device or connection state of its own; its only instance field is the disposable
 * manager. One instance can therefore issue requests to any of the camera families, and several
 * requests may be in flight at once.
 */
public class DashcamRepository {

    /**
     * Every method that logs uses Log.e with this tag, even for plain request traces, so all of
     * these messages appear at error level.
     */
    private static final String TAG = "Repository";

    /**
     * Receives the Disposable of each request whose chain calls addDisposable. It is created with
     * the repository and never reassigned, so disposeAll always acts on the same manager that
     * collected them.
     */
    private DisposableManager disposables = new DisposableManager();

    /**
     * Used as a method reference in doOnSubscribe, so the Disposable is handed over at the moment
     * the subscriber subscribes, before any response arrives. A chain that leaves out this step
     * cannot be reached through disposeAll.
     */
    private void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * 执行所有中断
     */
    public void disposeAll() {
        // Only delegates to the manager. Requests started by setTime and connectInMstar2 were
        // never added to it, so this call does not reach them.
        disposables.disposeAll();
    }

    /**
     * Forwards the raw cmd string to the service's setWork method on the hisnet base and hands the
     * device's reply back as unparsed text. cmd is not checked here; an empty value is sent
     * exactly as given.
     */
    public void setWork2(String cmd, ResponseSubscriber<String> subscriber) {
        Log.e(TAG, "setWork()-->cmd:" + cmd);
        // Most hisnet methods below repeat this chain: build a string service on this base, call
        // one endpoint, register the Disposable, apply ioToMain, then subscribe. Each method
        // carries its own copy of the base string, so changing it here leaves the others
        // unchanged.
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .setWork(cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    /**
     * Differs from setWork2 only in the service method it calls; the cmd string is logged and
     * forwarded unchanged.
     */
    public void setWorkMode(String cmd, ResponseSubscriber<String> subscriber) {
        Log.e(TAG, "setWorkMode()-->cmd:" + cmd);
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .setWorkMode(cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void reset2(ResponseSubscriber<String> subscriber) {
        // Takes no argument. The reply comes back as raw text, and deciding whether the reset
        // succeeded is left to the subscriber.
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .reset()
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    /**
     * 获取wifi状态
     */
    public void getWifi2(ResponseSubscriber<String> subscriber) {
        // Because the subscriber is typed to String and the string service is used, no bean
        // conversion happens; the caller parses the WiFi state itself.
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .getWifi()
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void setWifiap2(String wifiSsid, String wifiPass, ResponseSubscriber<String> subscriber) {
        // SSID and password are passed to setWifiap in that order; only the SSID is written to the
        // log.
        Log.e(TAG, "setWifiap()-->wifiSsid:" + wifiSsid);
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .setWifiap(wifiSsid, wifiPass)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void setWifi2(String wifiSsid, String wifiPass, String wifiChannel, ResponseSubscriber<String> subscriber) {
        // Adds a channel argument and calls setWifi rather than setWifiap. Its log line reuses the
        // setWifiap() label, so in logs it is told apart from setWifiap2 only by the extra channel
        // field.
        Log.e(TAG, "setWifiap()-->wifiSsid:" + wifiSsid + "--wifichannel:" + wifiChannel);
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .setWifi(wifiSsid, wifiPass, wifiChannel)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void enterYizhiRecorder2(ResponseSubscriber<String> subscriber) {
        // First of the Yizhi calls, which use their own host root rather than the hisnet base.
        // Enter and exit each send a request without parameters and return the reply as text.
        RetrofitFactory.createHiStringService("http://192.168.169.1/", DashcamApiService.class)
                .enterYizhiRecorder()
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void exitYizhiRecorder2(ResponseSubscriber<String> subscriber) {
        // Same base and chain as enterYizhiRecorder2. Nothing here checks that an exit follows an
        // earlier enter.
        RetrofitFactory.createHiStringService("http://192.168.169.1/", DashcamApiService.class)
                .exitYizhiRecorder()
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    /**
     * 设置Wifi名称
     */
    public void setYizhiWifiName2(String value, ResponseSubscriber<String> subscriber) {
        // The new name is forwarded unchanged and, unlike the hisnet WiFi setters, it is not
        // logged.
        RetrofitFactory.createHiStringService("http://192.168.169.1/", DashcamApiService.class)
                .setYizhiWifiName(value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    /**
     * 设置Wifi密码
     */
    public void setYizhiWifiPass2(String value, ResponseSubscriber<String> subscriber) {
        // Name and password are set by separate requests. Changing both takes two calls, each with
        // its own subscriber and its own registered Disposable.
        RetrofitFactory.createHiStringService("http://192.168.169.1/", DashcamApiService.class)
                .setYizhiWifiPass(value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    /**
     * 设置车牌信息
     */
    public void setYizhiCarPlateValue2(String action, String value, ResponseSubscriber<String> subscriber) {
        // action and value are passed through in that order; this method builds nothing from them.
        RetrofitFactory.createHiStringService("http://192.168.169.1/", DashcamApiService.class)
                .setYizhiCarPlateValue(action, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void getYizhiParamItems2(String value, ResponseSubscriber<String> subscriber) {
        // value is sent as given to select what is queried. The item list returns as text for the
        // caller to parse.
        RetrofitFactory.createHiStringService("http://192.168.169.1/", DashcamApiService.class)
                .getYizhiParamItems(value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void getYizhiParamValue2(String value, ResponseSubscriber<String> subscriber) {
        // Reads one parameter. It pairs with setYizhiParamValue2, which writes a parameter by
        // name.
        RetrofitFactory.createHiStringService("http://192.168.169.1/", DashcamApiService.class)
                .getYizhiParamValue(value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void setYizhiParamValue2(String name, String value, ResponseSubscriber<String> subscriber) {
        // name and value are forwarded as separate arguments, so the service method, not this
        // wrapper, decides how they are placed in the request.
        RetrofitFactory.createHiStringService("http://192.168.169.1/", DashcamApiService.class)
                .setYizhiParamValue(name, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void setYizhiSetting(String value, ResponseSubscriber<String> subscriber) {
        // Unlike its neighbours it has no trailing 2 in its name, but it follows the same Yizhi
        // string chain with a single value.
        RetrofitFactory.createHiStringService("http://192.168.169.1/", DashcamApiService.class)
                .setYizhiSetting(value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    /**
     * 获取 DeviceInfo 信息
     */
    public void getYizhiDeviceInfo2(ResponseSubscriber<YzBaseResponse<YzDeviceInfo>> subscriber) {
        // Uses the JSON service so the body is converted into YzBaseResponse wrapping
        // YzDeviceInfo. The type witness on ioToMain repeats that nested generic so it matches the
        // subscriber's type.
        RetrofitFactory.createJsonService("http://192.168.169.1/", DashcamApiService.class)
                .getYizhiDeviceInfo()
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<YzBaseResponse<YzDeviceInfo>>ioToMain())
                .subscribe(subscriber);
    }

    /**
     * 获取设备 sd 信息
     */
    public void getYizhiSdInfo2(ResponseSubscriber<String> subscriber) {
        // Returns text, whereas the device-info read above returns a JSON bean, so the caller has
        // to parse the SD reply itself.
        RetrofitFactory.createHiStringService("http://192.168.169.1/", DashcamApiService.class)
                .getYizhiSdInfo()
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    /**
     * 获取产品信息（value 仅用于日志）
     */
    public void getProductInfo2(String value, ResponseSubscriber<ProductInfoBean> subscriber) {
        // The log label names getDeviceProductInfo rather than this method. The reply is parsed by
        // the JSON service into ProductInfoBean.
        Log.e(TAG, "getDeviceProductInfo()----value:" + value);
        RetrofitFactory.createJsonService("http://192.168.169.1", DashcamApiService.class)
                .getProductInfo()
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<ProductInfoBean>ioToMain())
                .subscribe(subscriber);
    }

    /**
     * 发送心跳
     */
    public void sendLiveBicycleHeartBeat2(String action, ResponseSubscriber<String> subscriber) {
        // Sends one heartbeat per call; any repetition is up to the caller. Each beat adds another
        // Disposable to the manager, so a caller that sends beats repeatedly keeps adding entries
        // until disposeAll is called.
        Log.e(TAG, "sendHeartBeat()---action:" + action);
        RetrofitFactory.createHiStringService("http://192.168.169.1/", DashcamApiService.class)
                .sendLiveBicycleHeartBeat(action)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void setSetting22(String type, String value, ResponseSubscriber<String> subscriber) {
        // Calls the service's setSetting2 on the hisnet base. setSetting, further down, takes the
        // same two arguments but calls the service's setSetting.
        Log.e(TAG, "setSetting2()type:" + type + "value:" + value);
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .setSetting2(type, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void getChnl2(ResponseSubscriber<String> subscriber) {
        // Reads from the hisnet base with no parameters and returns the reply as text.
        Log.e(TAG, "getChnl()-->");
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .getChnl()
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void getDel2(int cmd, int value, String page, ResponseSubscriber<CamListCmdBean> subscriber) {
        // The only method built on createXmlRetryService; every other call to this XML host uses
        // createXmlService. cmd and value are ints and page is a string, passed in that order, and
        // the reply is parsed into CamListCmdBean.
        Log.e(TAG, "getDel()-->cmd:" + cmd + "--value:" + value + "--page:" + page);
        RetrofitFactory.createXmlRetryService("http://192.168.1.254", DashcamApiService.class)
                .getDel(cmd, value, page)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<CamListCmdBean>ioToMain())
                .subscribe(subscriber);
    }

    public void connectClient(String action, String property, String clientIp, ResponseSubscriber<String> subscriber) {
        // Uses a cgi-bin base on its own host, shared with the GS calls, and calls the service
        // method spelled connecetClient. All three strings are logged and forwarded in the order
        // given.
        Log.e(TAG, "connecetClient()action:" + action + "property:" + property + "clientIP:" + clientIp);
        RetrofitFactory.createHiStringService("http://192.168.1.1/cgi-bin/", DashcamApiService.class)
                .connecetClient(action, property, clientIp)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void setClient2(String value, String clientIp, ResponseSubscriber<String> subscriber) {
        // Back on the hisnet base. The log labels this getClient, although it calls setClient with
        // value and then clientIp.
        Log.e(TAG, "getClient()-->val:" + value + "clientIP:" + clientIp);
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .setClient(value, clientIp)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void getRecordRemaintime2(int custom, int cmd, ResponseSubscriber<RemainTimeCmdBean> subscriber) {
        // XML call whose reply is parsed into RemainTimeCmdBean; custom and cmd are forwarded as
        // ints in that order.
        Log.e(TAG, "getRecordRemaintime()custom:" + custom + "cmd:" + cmd);
        RetrofitFactory.createXmlService("http://192.168.1.254", DashcamApiService.class)
                .getRecordRemaintime(custom, cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<RemainTimeCmdBean>ioToMain())
                .subscribe(subscriber);
    }

    public void getSdCommand2(ResponseSubscriber<String> subscriber) {
        // Hisnet read with no parameters whose reply comes back as unparsed text.
        Log.e(TAG, "getSdCommand()-->");
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .getSdCommand()
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void getRecordTime2(ResponseSubscriber<String> subscriber) {
        // Same shape as getSdCommand2 but calls getRecordTime; the reply is text.
        Log.e(TAG, "getRecordTime()-->");
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .getRecordTime()
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void getSdStatus2(int cmd, int value, ResponseSubscriber<CamCmdBean> subscriber) {
        // XML form of an SD status read, parsed into CamCmdBean. getSdstatus below is a separate
        // read from the hisnet base that returns text.
        Log.e(TAG, "getSdStatus()-->cmd:" + cmd + "--value:" + value);
        RetrofitFactory.createXmlService("http://192.168.1.254", DashcamApiService.class)
                .getSdStatus(cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<CamCmdBean>ioToMain())
                .subscribe(subscriber);
    }

    public void getSdstatus(ResponseSubscriber<String> subscriber) {
        // Its lowercase-s name is all that separates it from getSdStatus2. It takes no arguments
        // and returns the hisnet reply as text.
        Log.e(TAG, "getSdstatus()-->");
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .getSdstatus()
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void getTfCardState2(int custom, int cmd, ResponseSubscriber<TfCardStateCmdBean> subscriber) {
        // Same argument order as getRecordRemaintime2, custom then cmd, but it calls
        // getTfCardState and parses into TfCardStateCmdBean.
        Log.e(TAG, "getTfCardState()custom:" + custom + "cmd:" + cmd);
        RetrofitFactory.createXmlService("http://192.168.1.254", DashcamApiService.class)
                .getTfCardState(custom, cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<TfCardStateCmdBean>ioToMain())
                .subscribe(subscriber);
    }

    public void getVideoGpsHs2(String action, String property, ResponseSubscriber<String> subscriber) {
        // Forwards action and property to the hisnet base without logging them; the reply comes
        // back as text.
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .getVideoGpsHs(action, property)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void getCableType2(int cmd, int value, ResponseSubscriber<CableTypeBean> subscriber) {
        // Not logged. cmd and value go to the XML host, and the reply is parsed into
        // CableTypeBean.
        RetrofitFactory.createXmlService("http://192.168.1.254", DashcamApiService.class)
                .getCableType(cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<CableTypeBean>ioToMain())
                .subscribe(subscriber);
    }

    public void getVersionNum2(int custom, int cmd, ResponseSubscriber<VersionCmdBean> subscriber) {
        // Logged under the getVersion label. It calls getVersionNum and parses into
        // VersionCmdBean.
        Log.e(TAG, "getVersion()custom:" + custom + "cmd:" + cmd);
        RetrofitFactory.createXmlService("http://192.168.1.254", DashcamApiService.class)
                .getVersionNum(custom, cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<VersionCmdBean>ioToMain())
                .subscribe(subscriber);
    }

    public void getCamVersion2(int cmd, int value, ResponseSubscriber<CamVersionBean> subscriber) {
        // The three version reads that start here share the XML host and the (cmd, value)
        // arguments. They differ only in the service method called and the bean type parsed:
        // CamVersionBean, CamVersion58Bean or CamVersionMS02Bean.
        Log.e(TAG, "getCamVersion()-->cmd:" + cmd + "--value:" + value);
        RetrofitFactory.createXmlService("http://192.168.1.254", DashcamApiService.class)
                .getCamVersion(cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<CamVersionBean>ioToMain())
                .subscribe(subscriber);
    }

    public void getCamVersion582(int cmd, int value, ResponseSubscriber<CamVersion58Bean> subscriber) {
        // Variant that calls getCamVersion58; its reply is parsed into CamVersion58Bean.
        Log.e(TAG, "getCamVersion58()-->cmd:" + cmd + "--value:" + value);
        RetrofitFactory.createXmlService("http://192.168.1.254", DashcamApiService.class)
                .getCamVersion58(cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<CamVersion58Bean>ioToMain())
                .subscribe(subscriber);
    }

    public void getCamVersionMS022(int cmd, int value, ResponseSubscriber<CamVersionMS02Bean> subscriber) {
        // Variant that calls getCamVersionMS02; its reply is parsed into CamVersionMS02Bean.
        Log.e(TAG, "getCamVersionMS02()-->cmd:" + cmd + "--value:" + value);
        RetrofitFactory.createXmlService("http://192.168.1.254", DashcamApiService.class)
                .getCamVersionMS02(cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<CamVersionMS02Bean>ioToMain())
                .subscribe(subscriber);
    }

    public void getCameracapability2(ResponseSubscriber<HiSettingListBean> subscriber) {
        // JSON service on the hisnet base, parsed into HiSettingListBean. It pairs with
        // getCameravalues, which reads the current values into HiGetSettingBean.
        Log.e(TAG, "getCameracapability()-->");
        RetrofitFactory.createJsonService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .getCameracapability()
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<HiSettingListBean>ioToMain())
                .subscribe(subscriber);
    }

    public void getCameravalues(ResponseSubscriber<HiGetSettingBean> subscriber) {
        // Same base and JSON service as getCameracapability2, but the result type is
        // HiGetSettingBean, so the subscriber must be typed to match.
        Log.e(TAG, "getCameravalues()-->");
        RetrofitFactory.createJsonService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .getCameravalues()
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<HiGetSettingBean>ioToMain())
                .subscribe(subscriber);
    }

    public void getDircapability2(ResponseSubscriber<String> subscriber) {
        // Despite being a capability read like getCameracapability2, it uses the string service,
        // so the reply stays raw text.
        Log.e(TAG, "getDircapability()-->");
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .getDircapability()
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void getResolution2(int cmd, int value, ResponseSubscriber<CamResolutionBean> subscriber) {
        // XML read parsed into CamResolutionBean, with cmd and value forwarded.
        Log.e(TAG, "getResolution()-->cmd:" + cmd + "--value:" + value);
        RetrofitFactory.createXmlService("http://192.168.1.254", DashcamApiService.class)
                .getResolution(cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<CamResolutionBean>ioToMain())
                .subscribe(subscriber);
    }

    public void getRtsp2(int cmd, int value, ResponseSubscriber<CamRtspBean> subscriber) {
        // XML read parsed into CamRtspBean; cmd and value are logged and then forwarded.
        Log.e(TAG, "getRtsp()-->cmd:" + cmd + "--value:" + value);
        RetrofitFactory.createXmlService("http://192.168.1.254", DashcamApiService.class)
                .getRtsp(cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<CamRtspBean>ioToMain())
                .subscribe(subscriber);
    }

    public void getWifiListByPage(int cmd, int value, int page, ResponseSubscriber<CamListCmdBean> subscriber) {
        // Calls getWIFI(cmd, value, int), the same service method as getWifiListByType. The two
        // wrappers differ only in what the caller puts in the third int and in their log labels.
        Log.e(TAG, "getWIFI()-->cmd:" + cmd + "--value:" + value + "--page:" + page);
        RetrofitFactory.createXmlService("http://192.168.1.254", DashcamApiService.class)
                .getWIFI(cmd, value, page)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<CamListCmdBean>ioToMain())
                .subscribe(subscriber);
    }

    public void getWifiListByType(int cmd, int value, int type, ResponseSubscriber<CamListCmdBean> subscriber) {
        // Passes type in the third position of the same getWIFI call that getWifiListByPage uses
        // for page.
        Log.e(TAG, "getWiFi()-->cmd:" + cmd + "--value:" + value + "--type:" + type);
        RetrofitFactory.createXmlService("http://192.168.1.254", DashcamApiService.class)
                .getWIFI(cmd, value, type)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<CamListCmdBean>ioToMain())
                .subscribe(subscriber);
    }

    public void getWiFiInfo(int cmd, int value, ResponseSubscriber<CamWiFiCmdBean> subscriber) {
        // Calls getWiFi, which has different letter case from getWIFI and takes two arguments. Its
        // reply is parsed into CamWiFiCmdBean rather than CamListCmdBean.
        Log.e(TAG, "getWiFi()-->cmd:" + cmd + "--value:" + value);
        RetrofitFactory.createXmlService("http://192.168.1.254", DashcamApiService.class)
                .getWiFi(cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<CamWiFiCmdBean>ioToMain())
                .subscribe(subscriber);
    }

    public void resetSystem(int cmd, int value, ResponseSubscriber<CamListCmdBean> subscriber) {
        // Not logged. The reply is parsed into CamListCmdBean, the same bean the list reads use.
        RetrofitFactory.createXmlService("http://192.168.1.254", DashcamApiService.class)
                .resetSystem(cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<CamListCmdBean>ioToMain())
                .subscribe(subscriber);
    }

    public void getCapture(int cmd, int value, ResponseSubscriber<NovaCamPhotoBean> subscriber) {
        // XML call whose reply is parsed into NovaCamPhotoBean; cmd and value are logged and then
        // forwarded.
        Log.e(TAG, "getCapture()-->cmd:" + cmd + "--value:" + value);
        RetrofitFactory.createXmlService("http://192.168.1.254", DashcamApiService.class)
                .getCapture(cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<NovaCamPhotoBean>ioToMain())
                .subscribe(subscriber);
    }

    /**
     * 不加入订阅管理，只在 io 线程订阅
     */
    public void connectInMstar2(String action, String property, ResponseSubscriber<String> subscriber) {
        Log.e(TAG, "connectInMstar()-->action:" + action + "--property:" + property);
        // The only caller of createHiStringInMstarService. There is no ioToMain here, only
        // subscribeOn(Schedulers.io()). With no observeOn, RxJava delivers the subscriber's
        // callbacks on whatever thread emits, so a subscriber that touches UI must switch threads
        // itself.
        RetrofitFactory.createHiStringInMstarService("http://192.72.1.1/cgi-bin/", DashcamApiService.class)
                .connectInMstar(action, property)
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    public void getProperty(String action, String property, ResponseSubscriber<String> subscriber) {
        Log.e(TAG, "getProperty()-->action:" + action + "--property:" + property);
        // This cgi-bin base is shared by the property and device-version calls that follow. The
        // service's getProperty overloads take 2, 3 or 5 strings, and the three property wrappers
        // map one to one onto them.
        RetrofitFactory.createHiStringService("http://192.72.1.1/cgi-bin/", DashcamApiService.class)
                .getProperty(action, property)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void getPropertyWithValue(String action, String property, String value, ResponseSubscriber<String> subscriber) {
        Log.e(TAG, "getProperty()-->action:" + action + "--property:" + property + "--value:" + value);
        // Adds a single value after property; all three strings are logged and forwarded in order.
        RetrofitFactory.createHiStringService("http://192.72.1.1/cgi-bin/", DashcamApiService.class)
                .getProperty(action, property, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void getPropertyWithTwoValues(String action, String property1, String value1, String property2,
                                         String value2, ResponseSubscriber<String> subscriber) {
        Log.e(TAG, "getProperty()-->action:" + action + "--property1:" + property1 + "--value1:" + value1
                + "--property2:" + property2 + "--value2:" + value2);
        // Arguments go out as action, property1, value1, property2, value2, so swapping a property
        // with its value changes the request. The log prints every argument.
        RetrofitFactory.createHiStringService("http://192.72.1.1/cgi-bin/", DashcamApiService.class)
                .getProperty(action, property1, value1, property2, value2)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void getDeviceVersion(String action, String property, ResponseSubscriber<String> subscriber) {
        Log.e(TAG, "getPropertyDeviceVersion()action:" + action + "property:" + property);
        // Logged as getPropertyDeviceVersion. It sends the same action and property pair as
        // getProperty but through the service's getDeviceVersion.
        RetrofitFactory.createHiStringService("http://192.72.1.1/cgi-bin/", DashcamApiService.class)
                .getDeviceVersion(action, property)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void getIMAGE2(int cmd, int value, ResponseSubscriber<CamListCmdBean> subscriber) {
        Log.e(TAG, "getIMAGE()-->cmd:" + cmd + "--value:" + value);
        // XML read returning CamListCmdBean, the same bean type as the WiFi list reads.
        RetrofitFactory.createXmlService("http://192.168.1.254", DashcamApiService.class)
                .getIMAGE(cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<CamListCmdBean>ioToMain())
                .subscribe(subscriber);
    }

    public void getAbout2(ResponseSubscriber<String> subscriber) {
        Log.e(TAG, "getAbout()-->");
        // Hisnet read with no parameters returning text.
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .getAbout()
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }


    public void getWorkState2(ResponseSubscriber<String> subscriber) {
        Log.e(TAG, "getWorkState()-->");
        // Hisnet read with no parameters; its text reply is not parsed here.
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .getWorkState()
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void getWorkmode2(ResponseSubscriber<String> subscriber) {
        Log.e(TAG, "getWorkmode()-->");
        // Reads the work mode as text. The setters for it are setWork2 and setWorkMode, which send
        // cmd strings.
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .getWorkmode()
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }


    public void getSwitch2(ResponseSubscriber<String> subscriber) {
        Log.e(TAG, "getSwitch()-->");
        // Calls the parameterless getSwitch overload. getSwitchByCmd calls the overload that takes
        // an int.
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .getSwitch()
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void getSwitchByCmd(int cmd, ResponseSubscriber<String> subscriber) {
        Log.e(TAG, "getSwitch()-->cmd:" + cmd);
        // Forwards cmd to getSwitch(int) and logs it under the same getSwitch label as getSwitch2.
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .getSwitch(cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void getSwitchStatus2(ResponseSubscriber<String> subscriber) {
        Log.e(TAG, "getSwitchStatus()-->");
        // Hisnet read with no parameters returning the switch status as text.
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .getSwitchStatus()
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void getSettingByWorkMode(String workMode, String type, ResponseSubscriber<String> subscriber) {
        Log.e(TAG, "getSetting()-->workMode:" + workMode + "type:" + type);
        // Calls the service's two-string getSetting. getSettingByType calls the one-string
        // overload, and the Nova methods at the end call the int overloads on the XML host.
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .getSetting(workMode, type)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void getSettingByType(String type, ResponseSubscriber<String> subscriber) {
        Log.e(TAG, "getSetting()-->type:" + type);
        // Single-argument form of the hisnet setting read; the reply is text.
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .getSetting(type)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void setSetting(String type, String value, ResponseSubscriber<String> subscriber) {
        // Two-argument hisnet write. setSettingWithValue adds workMode in front of type and value.
        Log.e(TAG, "setSetting()-->type:" + type + "value:" + value);
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .setSetting(type, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void getCamparam(String workMode, String type, ResponseSubscriber<String> subscriber) {
        // Takes the same workMode and type pair as getSettingByWorkMode but calls getCamparam.
        Log.e(TAG, "getCamparam()-->workMode:" + workMode + "type:" + type);
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .getCamparam(workMode, type)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void setSettingWithValue(String workMode, String type, String value, ResponseSubscriber<String> subscriber) {
        // Sends workMode, type and value in that order to the three-argument setSetting overload.
        Log.e(TAG, "setSetting()-->workMode:" + workMode + "type:" + type + "value:" + value);
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .setSetting(workMode, type, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    /**
     * 不加入订阅管理
     */
    public void setTime(String time, String timeZone, ResponseSubscriber<String> subscriber) {
        Log.e(TAG, "setTime()-->time:" + time + "TimeZone:" + timeZone);
        // Applies ioToMain but not doOnSubscribe, so disposeAll cannot cancel a time update once
        // it has been sent. time and timeZone are forwarded in that order, without any formatting
        // here.
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .setTime(time, timeZone)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void getCommparam2(String value, ResponseSubscriber<String> subscriber) {
        // Not logged; value goes to getCommparam and the reply returns as text.
        RetrofitFactory.createHiStringService("http://192.168.0.1/cgi-bin/hisnet/", DashcamApiService.class)
                .getCommparam(value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void getVideoGps2(int cmd, int value, String page, ResponseSubscriber<OnlineGpsInfo> subscriber) {
        // Not logged. page is a string here, like getDel2's page, and the reply is parsed into
        // OnlineGpsInfo.
        RetrofitFactory.createXmlService("http://192.168.1.254", DashcamApiService.class)
                .getVideoGps(cmd, value, page)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<OnlineGpsInfo>ioToMain())
                .subscribe(subscriber);
    }

    public void getPropertyInGS2(String action, String property, ResponseSubscriber<String> subscriber) {
        // Uses the same cgi-bin host as connectClient; action and property are logged and the text
        // reply is returned.
        Log.e(TAG, "getPropertyInGS()action:" + action + "property:" + property);
        RetrofitFactory.createHiStringService("http://192.168.1.1/cgi-bin/", DashcamApiService.class)
                .getPropertyInGS(action, property)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void getPropertyInGSWithValue(String action, String property, String value, ResponseSubscriber<String> subscriber) {
        // Three-string overload of getPropertyInGS; value is appended after property.
        Log.e(TAG, "getPropertyInGS()action:" + action + "property:" + property + "value:" + value);
        RetrofitFactory.createHiStringService("http://192.168.1.1/cgi-bin/", DashcamApiService.class)
                .getPropertyInGS(action, property, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void getMenuList2(String action, String property, ResponseSubscriber<GsSettingListBean> subscriber) {
        Log.e(TAG, "getMenuList()action:" + action + "property:" + property);
        // Same host as the other GS calls but uses the JSON service, so the menu is parsed into
        // GsSettingListBean.
        RetrofitFactory.createJsonService("http://192.168.1.1/cgi-bin/", DashcamApiService.class)
                .getMenuList(action, property)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<GsSettingListBean>ioToMain())
                .subscribe(subscriber);
    }

    public void getJlListData(String value, ResponseSubscriber<JlSettingListBean> subscriber) {
        Log.e(TAG, "getJlListData()-->" + value);
        // The only call on this base, which carries an explicit port. The reply is parsed by the
        // JSON service into JlSettingListBean.
        RetrofitFactory.createJsonService("http://192.168.1.1:8080/", DashcamApiService.class)
                .getJlListData(value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<JlSettingListBean>ioToMain())
                .subscribe(subscriber);
    }

    public void getCameravaluesInGS2(String action, String property, ResponseSubscriber<GsGetSettingBean> subscriber) {
        Log.e(TAG, "getCameravaluesInGS()action:" + action + "property:" + property);
        // JSON read parsed into GsGetSettingBean, pairing with getMenuList2's list of the
        // available settings.
        RetrofitFactory.createJsonService("http://192.168.1.1/cgi-bin/", DashcamApiService.class)
                .getCameravaluesInGS(action, property)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<GsGetSettingBean>ioToMain())
                .subscribe(subscriber);
    }

    public void delInGs2(String action, String property, ResponseSubscriber<String> subscriber) {
        Log.e(TAG, "delInGs()action:" + action + "property:" + property);
        // GS string call that takes the same action and property pair as getPropertyInGS2 but
        // calls delInGs.
        RetrofitFactory.createHiStringService("http://192.168.1.1/cgi-bin/", DashcamApiService.class)
                .delInGs(action, property)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void yizhiSdFormat2(Integer sdType, ResponseSubscriber<String> subscriber) {
        // sdType is forwarded as given. yizhiStoreFormat2 below instead sends a fixed argument.
        RetrofitFactory.createHiStringService("http://192.168.169.1/", DashcamApiService.class)
                .yizhiSdFormat(sdType)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void setYizhiPlayback2(String value, ResponseSubscriber<String> subscriber) {
        // value goes unchanged to setYizhiPlayback; the reply is text.
        RetrofitFactory.createHiStringService("http://192.168.169.1/", DashcamApiService.class)
                .setYizhiPlayback(value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void getYizhiAccStatus2(ResponseSubscriber<String> subscriber) {
        // Yizhi read with no parameters returning text.
        RetrofitFactory.createHiStringService("http://192.168.169.1/", DashcamApiService.class)
                .getYizhiAccStatus()
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    /**
     * 设置系统时间
     */
    public void setYizhiSystemTime2(String value, ResponseSubscriber<String> subscriber) {
        // value is sent as given; this method does not format the time.
        RetrofitFactory.createHiStringService("http://192.168.169.1/", DashcamApiService.class)
                .setYizhiSystemTime(value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    /**
     * 设置时区
     */
    public void setYizhiTimeZone2(String value, ResponseSubscriber<String> subscriber) {
        // Separate request from setYizhiSystemTime2, so time and zone need two calls and two
        // subscribers.
        RetrofitFactory.createHiStringService("http://192.168.169.1/", DashcamApiService.class)
                .setYizhiTimeZone(value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void yizhiReset(ResponseSubscriber<String> subscriber) {
        // Yizhi reset with no parameters. The hisnet reset is reset2, which uses a different base
        // and service method.
        RetrofitFactory.createHiStringService("http://192.168.169.1/", DashcamApiService.class)
                .yizhiReset()
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void requestMediaInfo(ResponseSubscriber<String> subscriber) {
        // Its base includes a path beyond the Yizhi host root, and it calls the service method
        // setBiClient on it. The reply is returned as text.
        RetrofitFactory.createHiStringService("http://192.168.169.1/app/getmediainfo/", DashcamApiService.class)
                .setBiClient()
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    /**
     * 获取媒体信息
     */
    public void getYizhiMediaInfo2(ResponseSubscriber<YzBaseResponse<YzMediaInfo>> subscriber) {
        // JSON form of a media read: the body is converted into YzBaseResponse wrapping
        // YzMediaInfo, and the witness on ioToMain matches that nested type.
        RetrofitFactory.createJsonService("http://192.168.169.1/", DashcamApiService.class)
                .getYizhiMediaInfo()
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<YzBaseResponse<YzMediaInfo>>ioToMain())
                .subscribe(subscriber);
    }

    public void getYizhiCameraListInfo2(ResponseSubscriber<String> subscriber) {
        // Yizhi read with no parameters; the camera list returns as text for the caller to parse.
        RetrofitFactory.createHiStringService("http://192.168.169.1/", DashcamApiService.class)
                .getYizhiCameraListInfo()
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void yizhiSnapshot2(ResponseSubscriber<String> subscriber) {
        // Sends the snapshot request without parameters; the reply is text.
        RetrofitFactory.createHiStringService("http://192.168.169.1/", DashcamApiService.class)
                .yizhiSnapshot()
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }

    public void yizhiStoreFormat2(ResponseSubscriber<String> subscriber) {
        // Always passes the literal 1 to yizhiStoreFormat. To send a different value, use
        // yizhiSdFormat2.
        RetrofitFactory.createHiStringService("http://192.168.169.1/", DashcamApiService.class)
                .yizhiStoreFormat(1)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<String>ioToMain())
                .subscribe(subscriber);
    }




    public void getSd(int cmd, int value, ResponseSubscriber<NovaCamSDBean> subscriber) {
        Log.e(TAG, "getSD()-->cmd:" + cmd + "--value:" + value);
        // XML read parsed into NovaCamSDBean and logged under the getSD label.
        RetrofitFactory.createXmlService("http://192.168.1.254", DashcamApiService.class)
                .getSD(cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<NovaCamSDBean>ioToMain())
                .subscribe(subscriber);
    }


    public void getSettingNova(int cmd, int value, ResponseSubscriber<NovaCamGetBean> subscriber) {
        Log.e(TAG, "getSetting()-->cmd:" + cmd + "--value:" + value);
        // Calls the getSetting(int, int) overload on the XML host, with the reply parsed into
        // NovaCamGetBean.
        RetrofitFactory.createXmlService("http://192.168.1.254", DashcamApiService.class)
                .getSetting(cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<NovaCamGetBean>ioToMain())
                .subscribe(subscriber);
    }

    public void getSettingNovaByType(int cmd, int value,String type, ResponseSubscriber<NovaCamBean> subscriber) {
        Log.e(TAG, "getSetting()-->cmd:" + cmd + "--value:" + value+ "--type:" + type);
        // Adds a type string to the same cmd and value. The reply is parsed into NovaCamBean
        // rather than NovaCamGetBean, so its subscriber's type differs from getSettingNova's.
        RetrofitFactory.createXmlService("http://192.168.1.254", DashcamApiService.class)
                .getSetting(cmd, value,type)
                .doOnSubscribe(this::addDisposable)
                .compose(RxTransformers.<NovaCamBean>ioToMain())
                .subscribe(subscriber);
    }

}
