/*
 * Wraps the dashcam's HTTP command interface, two community-server calls and one OAuth2 call, with
 * one method per request. Nearly every method follows the same path: it logs its arguments, gets a
 * CameraApi or CommunityService proxy from RetrofitHelper for a fixed base URL and converter
 * (scalars, XML, Gson, or a short-connect or retry variant), calls one endpoint, and registers the
 * subscription in the shared DisposableHolder. It then applies RxSchedulers.applySchedulers() and
 * delivers the result to the caller's observer. The observer's type parameter is fixed by the
 * CameraApi method's return type and checked at compile time, so changing a bean type means
 * changing both. sendWxCode and setWxInfo instead return an Observable that has not been
 * subscribed, and they register nothing.
 */
package unnamed;

import cn.com.jalnenor.community.api.ApiResponse;
import cn.com.jalnenor.community.api.HttpResponse;
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse;
import cn.com.jalnenor.community.utils.wx.WeChatInfo;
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
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.TfCardStateCmdBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.getbean.NovaResetBean;
import cn.com.jalnenor.dashcam.model.bean.cam.gssetting.GsCamBean;
import cn.com.jalnenor.dashcam.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.dashcam.model.bean.gs.GsSettingListBean;
import cn.com.jalnenor.dashcam.model.bean.jl.JlSettingListBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 类名 ：CameraRepository
 */
public class CameraRepository {

    /**
     * Shared by every method that subscribes. Each request's Disposable lands here whatever its
     * base URL or converter, so one clearDisposables call reaches all of them.
     */
    private DisposableHolder disposables = new DisposableHolder();

    /**
     * Passed as the doOnSubscribe callback in each chain. Registration runs when subscribe is
     * called at the end of the chain, before any response arrives, so a request still in flight
     * can already be cleared.
     */
    private void addDisposable(Disposable d) {
        disposables.addDisposable(d);
    }

    /**
     * 获取文件信息列表
     *
     * @param action       action
     * @param property     property
     * @param nowDirectory nowDirectory
     * @param observer     observer
     */
    public void getPropertyWithValue(String action, String property, String nowDirectory, BaseObserver<String> observer) {
        // nowDirectory is logged under the label value because it goes out as the third argument
        // of getProperty. The scalars service hands the observer the raw response text, and
        // directory parsing is left to the observer.
        LogUtil.v("getProperty()----action:" + action + "----property:" + property + "----value:" + nowDirectory);
        // getPropertyWithValue, getPropertyPair, getPropertyBasic and getPropertyLegacy all use
        // this base URL and the getProperty family. Retrofit picks the overload by argument count;
        // here that count is action, property and one value.
        RetrofitHelper.createScalarsService("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .getProperty(action, property, nowDirectory)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 获取文件信息列表
     *
     * @param action        action
     * @param property      property
     * @param nowDirectory  nowDirectory
     * @param property2     property2
     * @param parentDirPath parentDirPath
     * @param observer      observer
     */
    public void getPropertyPair(String action, String property, String nowDirectory, String property2, String parentDirPath,
                                BaseObserver<String> observer) {
        // Sends two property/value pairs in one request: property with nowDirectory, then
        // property2 with parentDirPath. This order matches the five-argument getProperty overload,
        // so swapping arguments here swaps them on the wire.
        LogUtil.v("getProperty()----action:" + action + "----property1:" + property + "----value1:" + nowDirectory +
                "----property2:" + property2 + "value2:" + parentDirPath);
        RetrofitHelper
                .createScalarsService("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .getProperty(action, property, nowDirectory, property2, parentDirPath)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 获取文件信息列表(老版本)
     *
     * @param action       action
     * @param property     property
     * @param nowDirectory nowDirectory
     * @param observer     observer
     */
    public void getPropertyLegacy(String action, String property, String nowDirectory, BaseObserver<String> observer) {
        // Sends the same request as getPropertyWithValue and differs only in using
        // createScalarsServiceShortConnect. This method does no version check, so the caller picks
        // between the two.
        LogUtil.v("getProperty10()----action:" + action + "----property:" + property + "----value:" + nowDirectory);
        RetrofitHelper
                .createScalarsServiceShortConnect("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .getProperty(action, property, nowDirectory)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 获取设备版本号等信息
     *
     * @param action   action
     * @param property property
     * @param observer observer
     */
    public void getDeviceVersion3(String action, String property, BaseObserver<String> observer) {
        // The observer gets the version data as an unparsed string, and pulling fields out of it
        // is left to the observer. getDeviceVersion takes action and property only.
        LogUtil.v("getPropertyDeviceVersion()----action:" + action + "---property:" + property);
        RetrofitHelper
                .createScalarsService("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .getDeviceVersion(action, property)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * GS属性查询
     *
     * @param action   action
     * @param property property
     * @param observer observer
     */
    public void getGsProperty(String action, String property, BaseObserver<String> observer) {
        // The GS methods use this cgi-bin base, which differs from the one used by the getProperty
        // methods. getGsPropertyPage, getGsPropertyValue, connectClient, connectClientLegacy,
        // deleteGsProperty, getCameraValuesInGs and getMenuList3 share it, so moving the base
        // means editing all of them.
        LogUtil.v("getPropertyInGS()---action:" + action);
        RetrofitHelper
                .createScalarsService("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .getPropertyInGS(action, property)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 获取文件信息列表
     *
     * @param action       action
     * @param property     property
     * @param nowDirectory nowDirectory
     * @param count        count
     * @param from         from
     * @param observer     observer
     */
    public void getGsPropertyPage(String action, String property, String nowDirectory,
                                  int count, int from, BaseObserver<GsCamBean> observer) {
        // count and from are forwarded unchanged with no range check, next to action, property and
        // nowDirectory, to the five-argument getPropertyInGS. Any paging arithmetic, such as
        // moving from forward by count between calls, stays with the caller.
        LogUtil.v("getPropertyInGS()---action:" + action + "---property:" + property + "---count:" + count + "---from:" + from);
        RetrofitHelper
                .createScalarsService("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .getPropertyInGS(action, property, nowDirectory, count, from)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * GS属性查询(带值)
     *
     * @param action   action
     * @param property property
     * @param value    value
     * @param observer observer
     */
    public void getGsPropertyValue(String action, String property, String value, BaseObserver<String> observer) {
        // Uses the three-argument getPropertyInGS overload: the same action/property pair as
        // getGsProperty plus one value, with the raw response text returned.
        LogUtil.v("getPropertyInGS()---action:" + action + "---property:" + property + "---value:" + value);
        RetrofitHelper
                .createScalarsService("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .getPropertyInGS(action, property, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 获取Mstar菜单2
     *
     * @param observer observer
     */
    public void getMstarMenu2(BaseObserver<MstarMenu2> observer) {
        // Takes no parameters. The XML service parses the reply into MstarMenu2, and the request
        // goes to the cdv path instead of cgi-bin, which getMstarCamMenu and getMstarCamMenuLegacy
        // also use.
        LogUtil.v("getPropertyMenu2()----");
        RetrofitHelper
                .createXmlService("http://192.72.1.1/cdv/", CameraApi.class)
                .getPropertyMenu2()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 获取剩余时间
     *
     * @param custom   custom
     * @param cmd      cmd
     * @param observer observer
     */
    public void getRecordRemainTime(final int custom, final int cmd, BaseObserver<RemainTimeCmdBean> observer) {
        // Logs through LogUtil.log instead of LogUtil.v, as do getTfCardState3, getCableType3,
        // getCameraValues and getJlListData2, so these entries may be filtered differently from
        // the rest.
        LogUtil.log("getRecordRemaintime();custom--->" + custom + ";cmd--->" + cmd);
        // custom and cmd are forwarded as ints to getRecordRemaintime without checks, and the XML
        // reply is parsed into RemainTimeCmdBean.
        RetrofitHelper
                .createXmlService("http://192.168.1.254", CameraApi.class)
                .getRecordRemaintime(custom, cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 获取录制时间
     *
     * @param observer observer
     */
    public void getRecordTime3(BaseObserver<String> observer) {
        // Queries the hisnet base, which most plain-text getters and setters below share, for
        // example getSdCommand3, getWorkMode, setSetting4 and setWifiAp. No arguments are sent,
        // and the observer parses the returned string.
        LogUtil.v("getRecordTime()----");
        RetrofitHelper
                .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getRecordTime()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 分辨率
     *
     * @param cmd      cmd
     * @param value    value
     * @param observer observer
     */
    public void getResolution3(int cmd, int value, BaseObserver<CamResolutionBean> observer) {
        // cmd and value are the two ints sent to the XML endpoint. getRtsp3, getSdCard,
        // getSdStatus3, getSetting, getCapture3 and getCamVersion3 use the same pair shape, each
        // parsed into its own bean; here the bean is CamResolutionBean.
        LogUtil.v("getResolution()----cmd:" + cmd + "----value:" + value);
        RetrofitHelper
                .createXmlService("http://192.168.1.254", CameraApi.class)
                .getResolution(cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 获取rtsp
     *
     * @param cmd      cmd
     * @param value    value
     * @param observer observer
     */
    public void getRtsp3(int cmd, int value, BaseObserver<CamRtspBean> observer) {
        // Parsed into CamRtspBean. getRtspLegacy sends the same request and returns the same bean
        // type, so one observer works for both.
        LogUtil.v("getRtsp:()----cmd:" + cmd + "----value:" + value);
        RetrofitHelper
                .createXmlService("http://192.168.1.254", CameraApi.class)
                .getRtsp(cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * rtsp(老版本)
     *
     * @param cmd      cmd
     * @param value    value
     * @param observer observer
     */
    public void getRtspLegacy(int cmd, int value, BaseObserver<CamRtspBean> observer) {
        // The only difference from getRtsp3 is createXmlServiceShortConnect; the endpoint,
        // arguments and result type are identical.
        LogUtil.v("getRtsp10()----cmd:" + cmd + "----value:" + value);
        RetrofitHelper
                .createXmlServiceShortConnect("http://192.168.1.254", CameraApi.class)
                .getRtsp(cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * TF卡状态
     *
     * @param cmd      cmd
     * @param value    value
     * @param observer observer
     */
    public void getSdCard(int cmd, int value, BaseObserver<NovaCamSDBean> observer) {
        // Despite the shared cmd/value shape, this reply is read into NovaCamSDBean. getSdStatus3
        // sends to its own endpoint and yields CamCmdBean, and getTfCardState3 yields
        // TfCardStateCmdBean.
        LogUtil.v("getSD()----cmd:" + cmd + "----value:" + value);
        RetrofitHelper
                .createXmlService("http://192.168.1.254", CameraApi.class)
                .getSD(cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * sd状态码
     *
     * @param observer observer
     */
    public void getSdCommand3(BaseObserver<String> observer) {
        // Has no arguments and returns raw text from the hisnet base. getSdStatusInfo is a
        // separate endpoint (getSdstatus) on the same base.
        LogUtil.v("getSdCommand()----");
        RetrofitHelper
                .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getSdCommand()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 获取SD状态
     *
     * @param cmd      cmd
     * @param value    value
     * @param observer observer
     */
    public void getSdStatus3(int cmd, int value, BaseObserver<CamCmdBean> observer) {
        // cmd and value go to getSdStatus on the XML host, and the reply is parsed into
        // CamCmdBean.
        LogUtil.v("getSdStatus()----cmd:" + cmd + "----value:" + value);
        RetrofitHelper
                .createXmlService("http://192.168.1.254", CameraApi.class)
                .getSdStatus(cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * SD状态获取
     *
     * @param observer observer
     */
    public void getSdStatusInfo(BaseObserver<String> observer) {
        // Calls CameraApi.getSdstatus, with a lowercase s, not getSdStatus. The two are different
        // interface methods, and this one takes no arguments.
        LogUtil.v("getSdstatus()----");
        RetrofitHelper
                .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getSdstatus()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 获取设置
     *
     * @param cmd      cmd
     * @param value    value
     * @param observer observer
     */
    public void getSetting(int cmd, int value, BaseObserver<NovaCamGetBean> observer) {
        // Two-int getSetting overload on the XML host, parsed into NovaCamGetBean. The class has
        // three other getSetting overloads with different converters and bean types, so the
        // argument list decides which endpoint runs.
        LogUtil.v("getSetting()----cmd:" + cmd + "----value:" + value);
        RetrofitHelper
                .createXmlService("http://192.168.1.254", CameraApi.class)
                .getSetting(cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 按类型获取相机设置
     *
     * @param cmd      cmd
     * @param value    value
     * @param type     type
     * @param observer observer
     */
    public void getCamSettingByType(int cmd, int value, String type, BaseObserver<NovaCamBean> observer) {
        // Adds a String type to cmd and value, which selects the three-argument XML getSetting
        // overload and NovaCamBean. The log shows cmd and type but leaves out value.
        LogUtil.v("getSetting()----cmd:" + cmd + "----type:" + type);
        RetrofitHelper
                .createXmlService("http://192.168.1.254", CameraApi.class)
                .getSetting(cmd, value, type)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 按类型获取设置项
     *
     * @param type     type
     * @param observer observer
     */
    public void getSettingByType(String type, BaseObserver<String> observer) {
        // The one-String getSetting overload on the hisnet scalars service. It has the same name
        // as the XML overloads but a different base and converter.
        LogUtil.v("getSetting()----type:" + type);
        RetrofitHelper
                .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getSetting(type)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 设备设置信息
     *
     * @param workMode 工作模式
     * @param type     查询携带的参数，
     * @param observer observer
     */
    public void getSettingByWorkMode(String workMode, String type, BaseObserver<String> observer) {
        // workMode comes before type in the call. Both are Strings, so swapping them compiles but
        // sends each value in the other's place.
        LogUtil.v("getSetting()----workMode:" + workMode + "--type:" + type);
        RetrofitHelper
                .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getSetting(workMode, type)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 获取设置开关状态
     *
     * @param cmd      cmd
     * @param observer observer
     */
    public void getSwitchByCmd(int cmd, BaseObserver<String> observer) {
        // cmd is an int here, unlike the String cmd of setWork3 and setWorkMode3, and it is
        // forwarded to getSwitch without checks.
        LogUtil.v("getSwitch()----cmd:" + cmd + "----");
        RetrofitHelper
                .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getSwitch(cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 获取开关状态--通用
     *
     * @param observer observer
     */
    public void getSwitch3(BaseObserver<String> observer) {
        // Calls the no-argument getSwitch overload. It shares its name with getSwitchByCmd's call,
        // so the two differ only in whether cmd is sent.
        LogUtil.v("getSwitch()");
        RetrofitHelper
                .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getSwitch()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 获取开关状态
     *
     * @param observer observer
     */
    public void getSwitchStatus3(BaseObserver<String> observer) {
        // Calls getSwitchStatus, a separate endpoint from getSwitch, on the same hisnet base, and
        // returns raw text.
        LogUtil.v("getSwitchStatus()");
        RetrofitHelper
                .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getSwitchStatus()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 查询内存挂载信息SD状态
     *
     * @param custom   custom
     * @param cmd      cmd
     * @param observer observer
     */
    public void getTfCardState3(final int custom, final int cmd, BaseObserver<TfCardStateCmdBean> observer) {
        // custom and cmd are forwarded as ints to getTfCardState, and the XML reply becomes a
        // TfCardStateCmdBean.
        LogUtil.log("getTfCardState()custom:" + custom + "cmd:" + cmd);
        RetrofitHelper
                .createXmlService("http://192.168.1.254", CameraApi.class)
                .getTfCardState(custom, cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * wiFi列表
     *
     * @param cmd      cmd
     * @param value    value
     * @param page     page
     * @param observer observer
     */
    public void getWifiListPage(int cmd, int value, int page, BaseObserver<CamListCmdBean> observer) {
        // cmd, value and page go out as three ints to getWIFI. getWifiListByType makes the same
        // call with the same types, so only the log label of the third int differs.
        LogUtil.v("getWIFI()----cmd:" + cmd + "----value:" + value + "----page:" + page);
        RetrofitHelper
                .createXmlService("http://192.168.1.254", CameraApi.class)
                .getWIFI(cmd, value, page)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 查询Wi-Fi列表
     *
     * @param cmd      cmd
     * @param value    value
     * @param type     type
     * @param observer observer
     */
    public void getWifiListByType(int cmd, int value, int type, BaseObserver<CamListCmdBean> observer) {
        // Sends the same request as getWifiListPage; type lands in the slot page fills there. What
        // the third int means is decided by the device, not by this code.
        LogUtil.v("getWifi()----cmd:" + cmd + "----value:" + value + "type:" + type);
        RetrofitHelper
                .createXmlService("http://192.168.1.254", CameraApi.class)
                .getWIFI(cmd, value, type)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 获取wiFi设置
     *
     * @param cmd      cmd
     * @param value    value
     * @param observer observer
     */
    public void getWifiConfig(int cmd, int value, BaseObserver<CamWiFiCmdBean> observer) {
        // Calls getWiFi, with a mixed-case name, a different CameraApi method from the list call
        // getWIFI. It takes only cmd and value and parses into CamWiFiCmdBean.
        LogUtil.v("getWiFi()----cmd:" + cmd + "----value:" + value);
        RetrofitHelper
                .createXmlService("http://192.168.1.254", CameraApi.class)
                .getWiFi(cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 连接客户端
     *
     * @param action       action
     * @param property     property
     * @param clientIP     clientIP
     * @param observer     observer
     */
    public void connectClient(String action, String property, String clientIP, BaseObserver<String> observer) {
        // The request goes to the GS cgi-bin base with action, property and clientIP, and the
        // observer receives raw text. connectClientLegacy is the short-connect form of the same
        // call.
        LogUtil.v("connecetClient()---action:" + action + "---clientIP:" + clientIP);
        RetrofitHelper
                .createScalarsService("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .connecetClient(action, property, clientIP)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }



    /**
     * 查询设备工作的状态
     *
     * @param observer observer
     */
    public void getWorkState3(BaseObserver<String> observer) {
        // No arguments. The work state comes back as raw text from the hisnet base.
        LogUtil.v("getWorkState()----");
        RetrofitHelper
                .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getWorkState()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 连接客户端(old)
     *
     * @param action       action
     * @param property     property
     * @param clientIP     clientIP
     * @param observer     observer
     */
    public void connectClientLegacy(String action, String property, String clientIP, BaseObserver<String> observer) {
        // Sends the same request as connectClient through createScalarsServiceShortConnect.
        LogUtil.v("connecetClient10()---action:" + action + "---clientIP:" + clientIP);
        RetrofitHelper
                .createScalarsServiceShortConnect("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .connecetClient(action, property, clientIP)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 获取设备工作模式
     *
     * @param observer observer
     */
    public void getWorkMode(BaseObserver<String> observer) {
        // Returns the current mode as raw text. setWorkMode3 and setWork3 write to the device on
        // the same base.
        LogUtil.v("getWrokMode()----");
        RetrofitHelper
                .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getWorkmode()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * GS删除文件
     *
     * @param action     action
     * @param property   property
     * @param observer   observer
     */
    public void deleteGsProperty(String action, String property, BaseObserver<String> observer) {
        // action and property are forwarded to delInGs on the GS base. Any response text reaches
        // the observer as a plain string, and success is judged there.
        LogUtil.v("delInGs()---action:" + action + "---property:" + property);
        RetrofitHelper
                .createScalarsService("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .delInGs(action, property)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 微信OAuth2请求
     */
    public void requestWxSms(String appId, String secret, String code, String grantType, BaseObserver<String> observer) {
        // Nothing is logged here, so appId, secret and code stay out of the log. The Gson service
        // sends the four values to the WeChat OAuth2 endpoint in the order appId, secret, code,
        // grantType.
        RetrofitHelper
                .createGsonServiceDefault("https://api.weixin.qq.com/sns/oauth2", CameraApi.class)
                .getWxSMS(appId, secret, code, grantType)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }



    /**
     * 获取关于信息
     *
     * @param observer observer
     */
    public void getAbout3(BaseObserver<String> observer) {
        // Has no arguments and returns the device's about text unparsed.
        LogUtil.v("getAbout()----");
        RetrofitHelper
                .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getAbout()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }



    /**
     * 获取设置信息
     *
     * @param observer observer
     */
    public void getMstarCamMenu(BaseObserver<MstarCamMenu> observer) {
        // Fetches the camera menu from the cdv path, and XML parsing produces MstarCamMenu.
        // getMstarCamMenuLegacy requests the same endpoint.
        LogUtil.v("mstarGetCamMenu()----");
        RetrofitHelper
                .createXmlService("http://192.72.1.1/cdv/", CameraApi.class)
                .mstarGetCammenu()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 生成client
     *
     * @param observer observer
     */
    public void bindBiClient(final BaseObserver<String> observer) {
        // Nothing is logged. setBiClient has no arguments, and the base path belongs only to this
        // method.
        RetrofitHelper
                .createScalarsService("http://192.168.169.1/app/getmediainfo/", CameraApi.class)
                .setBiClient()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 获取设置信息(老版本)
     *
     * @param observer observer
     */
    public void getMstarCamMenuLegacy(BaseObserver<MstarCamMenu> observer) {
        // Same endpoint and bean as getMstarCamMenu, built with createXmlServiceWithRetry. Both
        // log the same text, so log lines alone do not show which one ran.
        LogUtil.v("mstarGetCamMenu()----");
        RetrofitHelper
                .createXmlServiceWithRetry("http://192.72.1.1/cdv/", CameraApi.class)
                .mstarGetCammenu()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 获取行车记录仪的线缆类型
     *
     * @param cmd      cmd
     * @param value    value
     * @param observer observer
     */
    public void getCableType3(final int cmd, final int value, BaseObserver<CableTypeBean> observer) {
        // cmd and value are forwarded to getCableType, and the XML reply is read into
        // CableTypeBean.
        LogUtil.log("getCableType();cmd--->" + cmd + ";value--->" + value);
        RetrofitHelper
                .createXmlService("http://192.168.1.254", CameraApi.class)
                .getCableType(cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 发送心跳包
     *
     * @param action       action
     * @param observer     observer
     */
    public void sendHeartBeat2(String action, final BaseObserver<String> observer) {
        // Uses the host that bindBiClient and getProductInfo3 use, but at the root path, with
        // action as the only parameter. Each heartbeat is a separate subscription added to the
        // holder, so the holder grows with every call until clearDisposables runs.
        LogUtil.v("sendHeartBeat()---action:" + action);
        RetrofitHelper
                .createScalarsService("http://192.168.169.1/", CameraApi.class)
                .sendLiveBicycleHeartBeat(action)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 获取当前版本号
     *
     * @param cmd      cmd
     * @param value    value
     * @param observer observer
     */
    public void getCamVersion3(int cmd, int value, BaseObserver<CamVersionBean> observer) {
        // getCamVersion3 and getCamVersion583 both take cmd and value but call different CameraApi
        // methods and parse into different beans. Which one fits depends on the device, and this
        // class does not choose between them.
        LogUtil.v("getCamVersion()----cmd:" + cmd + "----value:" + value);
        RetrofitHelper
                .createXmlService("http://192.168.1.254", CameraApi.class)
                .getCamVersion(cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 发送微信code
     *
     * @param code code
     * @return Observable
     */
    public Observable<HttpResponse<LoginRegisterResponse>> sendWxCode(String code) {
        // Returns the Observable without doOnSubscribe or compose. The caller owns subscribing,
        // threading and disposal, and clearDisposables never reaches this request.
        return RetrofitHelper
                .createGsonServiceDefault("https://community.blackview4g.com/community/api/", CommunityService.class)
                .sendWX(code);
    }

    /**
     * 获取当前版本号
     *
     * @param cmd      cmd
     * @param value    value
     * @param observer observer
     */
    public void getCamVersion583(final int cmd, final int value, BaseObserver<CamVersion58Bean> observer) {
        // Calls getCamVersion58 and parses the reply into CamVersion58Bean. The log label reads
        // getCamVersion58, not the method name.
        LogUtil.v("getCamVersion58()----cmd:" + cmd + "----value:" + value);
        RetrofitHelper
                .createXmlService("http://192.168.1.254", CameraApi.class)
                .getCamVersion58(cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 发送微信code
     *
     * @param code     code
     * @param observer observer
     */
    public void sendWxCodeWithCallback(String code, BaseObserver<HttpResponse<LoginRegisterResponse>> observer) {
        // Sends the same request as sendWxCode, but this method subscribes itself, registers the
        // Disposable and applies the shared schedulers. Use it when the caller only needs a
        // callback.
        RetrofitHelper
                .createGsonServiceDefault("https://community.blackview4g.com/community/api/", CommunityService.class)
                .sendWX(code)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 获取相机能力列表
     *
     * @param observer observer
     */
    public void getCameraCapability(BaseObserver<HiSettingListBean> observer) {
        // One of the few hisnet calls that goes through the Gson service. The reply is parsed into
        // HiSettingListBean, not delivered as raw text.
        LogUtil.v("getCameracapability()----");
        RetrofitHelper
                .createGsonServiceDefault("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getCameracapability()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 设备重启及恢复出厂设置
     *
     * @param custom   custom
     * @param cmd      cmd
     * @param observer observer
     */
    public void resetSystem(final int custom, final int cmd, BaseObserver<NovaResetBean> observer) {
        // custom and cmd go to setResetSystem, and the XML reply becomes NovaResetBean. The
        // restart or factory reset happens on the device once the request is sent, whatever the
        // observer later does.
        LogUtil.v("setResetSystem()----custom:" + custom + "----cmd:" + cmd);
        RetrofitHelper
                .createXmlService("http://192.168.1.254", CameraApi.class)
                .setResetSystem(custom, cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 获取摄像头的设置值
     *
     * @param observer observer
     */
    public void getCameraValues(BaseObserver<HiGetSettingBean> observer) {
        // Uses the Gson service, like getCameraCapability, on the hisnet base. Current values
        // arrive as HiGetSettingBean, while getCameraCapability returns the list of settings.
        LogUtil.log("getCameravalues()----");
        RetrofitHelper
                .createGsonServiceDefault("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getCameravalues()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 设置设置信息--通用
     *
     * @param type     type
     * @param val      val
     * @param observer observer
     */
    public void setSetting4(String type, String val, BaseObserver<String> observer) {
        // Calls the two-argument setSetting with type and val. setSetting23 sends the same pair to
        // a separate endpoint, setSetting2, so the two are not interchangeable.
        LogUtil.v("setSetting()----type:" + type + "----value:" + val);
        RetrofitHelper
                .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setSetting(type, val)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 获取摄像头的设置值
     *
     * @param action   action
     * @param property property
     * @param observer observer
     */
    public void getCameraValuesInGs(String action, String property, BaseObserver<GsGetSettingBean> observer) {
        // GS counterpart of getCameraValues. It uses the Gson service on the GS base and parses
        // into GsGetSettingBean.
        LogUtil.v("getCameravaluesInGS()---action:" + action + "---property:" + property);
        RetrofitHelper
                .createGsonServiceDefault("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .getCameravaluesInGS(action, property)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 按工作模式设置
     *
     * @param workMode 工作模式
     * @param type     type
     * @param value    value
     * @param observer observer
     */
    public void setSettingWithWorkMode(String workMode, String type, String value, BaseObserver<String> observer) {
        // Logs all three values before sending. Unlike setSetting4, workMode is part of the
        // request.
        LogUtil.v("setSetting()----workmode:" + workMode + "----type:" + type + "---value:" + value);
        // workMode, type and value are forwarded in that order to the three-argument setSetting. The
        // two-argument overload in setSetting4 omits workMode.
        RetrofitHelper
                .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setSetting(workMode, type, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 获取相机参数
     *
     * @param workMode workMode
     * @param type     type
     * @param observer observer
     */
    public void getCamParam(String workMode, String type, BaseObserver<String> observer) {
        // workMode and type are forwarded in that order to getCamparam. getCommParam covers the
        // type-only case.
        LogUtil.v("getCamparam()----workmode:" + workMode + "----type:" + type);
        RetrofitHelper
                .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getCamparam(workMode, type)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 设置设置信息
     *
     * @param type     type
     * @param value    value
     * @param observer observer
     */
    public void setSetting23(String type, String value, BaseObserver<String> observer) {
        // Calls setSetting2, a different CameraApi method from setSetting, with the same
        // type/value pair.
        LogUtil.v("setSetting2()----type:" + type + "----value:" + value);
        RetrofitHelper
                .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setSetting2(type, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 抓拍
     *
     * @param cmd      cmd
     * @param value    value
     * @param observer observer
     */
    public void getCapture3(int cmd, int value, BaseObserver<NovaCamPhotoBean> observer) {
        // A capture is triggered with cmd and value on the XML host, and the reply is parsed into
        // NovaCamPhotoBean.
        LogUtil.v("getCapture()----cmd:" + cmd + "----value:" + value);
        RetrofitHelper
                .createXmlService("http://192.168.1.254", CameraApi.class)
                .getCapture(cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 设置时间值
     *
     * @param time     time
     * @param timeZone timeZone
     * @param observer observer
     */
    public void setTime3(String time, String timeZone, BaseObserver<String> observer) {
        // time and timeZone are forwarded as Strings with no formatting, so the caller must supply
        // whatever format the device expects.
        LogUtil.v("setTime()----time:" + time + "TimeZone:" + timeZone);
        RetrofitHelper
                .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setTime(time, timeZone)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }



    /**
     * 获取通道
     *
     * @param observer observer
     */
    public void getChannel(BaseObserver<String> observer) {
        // No arguments. Channel data is returned as raw text.
        LogUtil.v("getChnl()----");
        RetrofitHelper
                .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getChnl()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 上传微信用户信息
     *
     * @param info 用户信息
     * @return 请求结果的Observable
     */
    public Observable<ApiResponse> setWxInfo(WeChatInfo info) {
        // info must not be null: its getters run while the request is built, so a null throws
        // NullPointerException here, before any request exists. Like sendWxCode, this returns an
        // Observable that has not been subscribed, and no Disposable is registered.
        LogUtil.v("setWXInfo");
        return RetrofitHelper
                .createGsonServiceDefault("https://community.blackview4g.com/community/api/", CommunityService.class)
                .setWXInfo(info.getOpenid(), info.getUnionid(), info.getNickname(), info.getSex(),info.getLanguage(), info.getProvince(), info.getCountry(), info.getHeadimgurl());
    }

    /**
     * 设置客户端
     * @param value value
     * @param clientIP clientIP
     * @param observer observer
     */
    public void setClient3(String value, String clientIP, BaseObserver<String> observer) {
        // The log label says getClient, but the call is setClient with value and clientIP in that
        // order. setClientLegacy sends the same pair through the short-connect factory.
        LogUtil.v("getClient()----val:" + value + "---clientIp:" + clientIP);
        RetrofitHelper
                .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setClient(value, clientIP)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 设置ap热点及密码
     *
     * @param wifiSSID wifiSSID
     * @param wifiPwd  wifiPwd
     * @param observer observer
     */
    public void setWifiAp(String wifiSSID, String wifiPwd, BaseObserver<String> observer) {
        // The password is replaced by a fixed mask in the log, while wifiSSID and wifiPwd are both
        // sent to setWifiap as given.
        LogUtil.v("setWifiap()----wifissid:" + wifiSSID + "----wifipass:" + "******");
        RetrofitHelper
                .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setWifiap(wifiSSID, wifiPwd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 设置客户端(老版本)
     * @param value value
     * @param clientIP clientIP
     * @param observer observer
     */
    public void setClientLegacy(String value, String clientIP, BaseObserver<String> observer) {
        // Short-connect form of setClient3, with the same arguments and endpoint.
        LogUtil.v("getClient10()----val:" + value + "-----clientIP:" + clientIP);
        RetrofitHelper
                .createScalarsServiceShortConnect("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setClient(value, clientIP)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 设置下一子模式
     *
     * @param cmd      cmd
     * @param observer observer
     */
    public void setWork3(String cmd, BaseObserver<String> observer) {
        // cmd is a String forwarded to setWork. setWorkMode3 uses a different endpoint with the
        // same shape.
        LogUtil.v("setWork()----cmd:" + cmd);
        RetrofitHelper
                .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setWork(cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 获取通用参数
     *
     * @param type     type
     * @param observer observer
     */
    public void getCommParam(String type, BaseObserver<String> observer) {
        // type goes to getCommparam alone, without workMode, unlike getCamParam.
        LogUtil.v("getCommparam()----type:" + type);
        RetrofitHelper
                .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getCommparam(type)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 设置设备的工作模式
     *
     * @param cmd      cmd
     * @param observer observer
     */
    public void setWorkMode3(String cmd, BaseObserver<String> observer) {
        // cmd is sent to setWorkMode as a String. Reading the mode back needs a separate
        // getWorkMode call.
        LogUtil.v("setWorkMode()----cmd:" + cmd);
        RetrofitHelper
                .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setWorkMode(cmd)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 删除文件
     *
     * @param cmd      cmd
     * @param value    value
     * @param nFile    nFile
     * @param observer observer
     */
    public void getDelList(int cmd, int value, String nFile, io.reactivex.Observer<CamListCmdBean> observer) {
        // This method accepts any io.reactivex.Observer instead of a BaseObserver, so error and
        // completion handling belong to the caller. The log labels nFile as page.
        LogUtil.v("getDel()----cmd:" + cmd + "----value:" + value + "----page:" + nFile);
        // nFile is passed to getDel as a String, while cmd and value are ints like the other XML
        // calls on this base URL.
        RetrofitHelper
                .createXmlService("http://192.168.1.254", CameraApi.class)
                .getDel(cmd, value, nFile)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /***
     * 取消订阅
     */
    public void clearDisposables() {
        // Delegates to the holder that every subscribing method fills through addDisposable.
        // Requests started by sendWxCode and setWxInfo are unaffected, because their subscriptions
        // never reach it.
        disposables.clearDisposables();
    }

    /**
     * 获取设备产品信息
     *
     * @param cmd      cmd
     * @param observer observer
     */
    public void getProductInfo3(String cmd, BaseObserver<ProductInfoBean> observer) {
        // cmd appears only in the log, and getProductInfo is called with no arguments, so every
        // value of cmd produces the same request. The Gson service parses the reply into
        // ProductInfoBean.
        LogUtil.v("getDeviceProductInfo()----value:" + cmd);
        RetrofitHelper
                .createGsonServiceDefault("http://192.168.169.1", CameraApi.class)
                .getProductInfo()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 行车记录仪的文件目录与分辨率的对应关系
     *
     * @param observer observer
     */
    public void getDirCapability(BaseObserver<String> observer) {
        // Has no arguments. The mapping between directories and resolutions comes back as raw text
        // for the observer to parse.
        LogUtil.v("getDircapability()");
        RetrofitHelper
                .createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .getDircapability()
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * 获取图片列表
     *
     * @param cmd      cmd
     * @param value    value
     * @param observer observer
     */
    public void getImage(int cmd, int value, BaseObserver<CamListCmdBean> observer) {
        // cmd and value go to getIMAGE on the XML host. The reply shares the CamListCmdBean type
        // with the Wi-Fi list and delete calls.
        LogUtil.v("getIMAGE()----cmd:" + cmd + "----value:" + value);
        RetrofitHelper
                .createXmlService("http://192.168.1.254", CameraApi.class)
                .getIMAGE(cmd, value)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * JL-获取设置list
     *
     * @param url      query
     * @param observer observer
     */
    public void getJlListData2(String url, BaseObserver<JlSettingListBean> observer) {
        // url is forwarded unchanged to getJlListData, so its content and encoding are up to the
        // caller. The base has its own port, and the Gson service parses the reply into
        // JlSettingListBean.
        LogUtil.log("getJlListData()url:" + url);
        RetrofitHelper
                .createGsonServiceDefault("http://192.168.1.1:8080/", CameraApi.class)
                .getJlListData(url)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }


    /**
     * 获取Camera可设置参数列表
     *
     * @param action   action
     * @param property property
     * @param observer observer
     */
    public void getMenuList3(String action, String property, BaseObserver<GsSettingListBean> observer) {
        // action and property go to getMenuList on the GS base. The Gson service parses the reply
        // into GsSettingListBean instead of raw text.
        LogUtil.v("getMenuList()---action:" + action + "property:" + property);
        RetrofitHelper
                .createGsonServiceDefault("http://192.168.1.1/cgi-bin/", CameraApi.class)
                .getMenuList(action, property)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }


    /**
     * 获取属性
     *
     * @param action       action
     * @param property     property
     * @param observer     observer
     */
    public void getPropertyBasic(String action, String property, BaseObserver<String> observer) {
        // Two-argument getProperty overload on the same base as getPropertyWithValue, with no
        // value sent. The observer receives the raw response text.
        LogUtil.v("getProperty()----action:" + action + "----property:" + property);
        RetrofitHelper
                .createScalarsService("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .getProperty(action, property)
                .doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(observer);
    }


}
