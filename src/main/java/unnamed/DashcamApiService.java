/*
 * Retrofit declarations of the per-device commands: work mode, Wi-Fi name and key, time and time
 * zone, SD card state and format, settings lists and values, versions, capture and GPS. Each
 * method maps to one GET, and its Observable sends the request only when subscribed. The path and
 * the query names select the device family, so one feature often has one method per family.
 * Overloads on a shared path such as Config.cgi or the root differ only in the query parameters
 * they add. The declared return type decides whether the caller gets the body as a String or as a
 * bean.
 */
package unnamed;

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
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Device endpoints of the Wi-Fi dashcam families (HaiSi CGI, Nova XML commands, GS/MStar Config.cgi,
 * Yizhi app/ paths, JieLi JSON). The base address is given per call by RetrofitFactory.
 */
public interface DashcamApiService {

    /**
     * Declared in DashCamApi too, with the same path and parameter; keep the two in step.
     */
    @GET("workmodecmd.cgi")
    Observable<String> setWork(@Query("-cmd") String cmd);

    @GET("setworkmode.cgi?")
    Observable<String> setWorkMode(@Query("-workmode") String cmd);

    @GET("reset.cgi")
    Observable<String> reset();

    @GET("getwifi.cgi?")
    Observable<String> getWifi();

    /**
     * Two overloads of setwifi.cgi: this one sends only the name and the key, and the next one
     * adds -wifichannel.
     */
    @GET("setwifi.cgi?")
    Observable<String> setWifiap(@Query("-wifissid") String wifiSsid, @Query("-wifikey") String wifiPass);

    @GET("setwifi.cgi?")
    Observable<String> setWifi(@Query("-wifissid") String wifiSsid, @Query("-wifikey") String wifiPass, @Query("-wifichannel") String wifiChannel);

    @GET("app/enterrecorder")
    Observable<String> enterYizhiRecorder();

    @GET("app/exitrecorder")
    Observable<String> exitYizhiRecorder();

    @GET("app/setwifiname")
    Observable<String> setYizhiWifiName(@Query("value") String value);

    @GET("app/setwifipass")
    Observable<String> setYizhiWifiPass(@Query("value") String value);

    /**
     * Same path as setYizhiParamValue, but the key goes out under param instead of name.
     */
    @GET("app/setparamvalue")
    Observable<String> setYizhiCarPlateValue(@Query("param") String param, @Query("value") String value);

    /**
     * Both getparamitems and getparamvalue send the asked-for parameter under the key value.
     */
    @GET("app/getparamitems")
    Observable<String> getYizhiParamItems(@Query("value") String value);

    @GET("app/getparamvalue")
    Observable<String> getYizhiParamValue(@Query("value") String value);

    @GET("app/setparamvalue")
    Observable<String> setYizhiParamValue(@Query("name") String name, @Query("value") String value);

    @GET("app/setsetting")
    Observable<String> setYizhiSetting(@Query("value") String value);

    @GET("app/getdeviceinfo")
    Observable<YzBaseResponse<YzDeviceInfo>> getYizhiDeviceInfo();

    @GET("app/getsdinfo")
    Observable<String> getYizhiSdInfo();

    @GET("app/getproductinfo")
    Observable<ProductInfoBean> getProductInfo();

    /**
     * Sends action under param to the same path that getYizhiParamValue uses with the key value.
     */
    @GET("app/getparamvalue")
    Observable<String> sendLiveBicycleHeartBeat(@Query("param") String action);

    /**
     * Same command as setSetting(type, value), declared with a ? after the path.
     */
    @GET("setcommparam.cgi?")
    Observable<String> setSetting2(@Query("-type") String type, @Query("-value") String value);

    @GET("getcamchnl..cgi?get")
    Observable<String> getChnl();

    /**
     * Every root-path method of this interface sends only custom and cmd, sometimes with par or
     * str. The returned bean type is what tells their answers apart.
     */
    @GET("/")
    Observable<CamListCmdBean> getDel(@Query("custom") int cmd, @Query("cmd") int value, @Query("str") String page);

    /**
     * clientIp is sent as the value of the property the caller names.
     */
    @GET("Config.cgi")
    Observable<String> connecetClient(@Query("action") String action, @Query("property") String property, @Query("value") String clientIp);

    @GET("client.cgi")
    Observable<String> setClient(@Query("-operation") String value, @Query("-ip") String clientIp);

    @GET("/")
    Observable<RemainTimeCmdBean> getRecordRemaintime(@Query("custom") int custom, @Query("cmd") int cmd);

    /**
     * The query text in the path is sent as written, with no parameters added.
     */
    @GET("sdcommand.cgi?&-format")
    Observable<String> getSdCommand();

    @GET("getrecordtimecounter.cgi")
    Observable<String> getRecordTime();

    @GET("/")
    Observable<CamCmdBean> getSdStatus(@Query("custom") int cmd, @Query("cmd") int value);

    @GET("getsdstatus.cgi")
    Observable<String> getSdstatus();

    @GET("/")
    Observable<TfCardStateCmdBean> getTfCardState(@Query("custom") int custom, @Query("cmd") int cmd);

    /**
     * Unlike the other .cgi paths, this one takes action and property without a leading dash.
     */
    @GET("getvideogpshs.cgi")
    Observable<String> getVideoGpsHs(@Query("action") String action, @Query("property") String property);

    @GET("/")
    Observable<CableTypeBean> getCableType(@Query("custom") int cmd, @Query("cmd") int value);

    @GET("/")
    Observable<VersionCmdBean> getVersionNum(@Query("custom") int custom, @Query("cmd") int cmd);

    @GET("/")
    Observable<CamVersionBean> getCamVersion(@Query("custom") int cmd, @Query("cmd") int value);

    @GET("/")
    Observable<CamVersion58Bean> getCamVersion58(@Query("custom") int cmd, @Query("cmd") int value);

    @GET("/")
    Observable<CamVersionMS02Bean> getCamVersionMS02(@Query("custom") int cmd, @Query("cmd") int value);

    @GET("getcameracapability.cgi")
    Observable<HiSettingListBean> getCameracapability();

    @GET("getcameravalues.cgi")
    Observable<HiGetSettingBean> getCameravalues();

    @GET("getdircapability.cgi?")
    Observable<String> getDircapability();

    @GET("/")
    Observable<CamResolutionBean> getResolution(@Query("custom") int cmd, @Query("cmd") int value);

    @GET("/")
    Observable<CamRtspBean> getRtsp(@Query("custom") int cmd, @Query("cmd") int value);

    @GET("/")
    Observable<CamListCmdBean> getWIFI(@Query("custom") int cmd, @Query("cmd") int value, @Query("par") int page);

    @GET("/")
    Observable<CamWiFiCmdBean> getWiFi(@Query("custom") int cmd, @Query("cmd") int value);

    @GET("/")
    Observable<CamListCmdBean> resetSystem(@Query("custom") int cmd, @Query("cmd") int value);

    @GET("/")
    Observable<NovaCamPhotoBean> getCapture(@Query("custom") int cmd, @Query("cmd") int value);

    /**
     * connectInMstar, getProperty(action, property), getDeviceVersion and getPropertyInGS all
     * build the same Config.cgi request; only their names differ.
     */
    @GET("Config.cgi")
    Observable<String> connectInMstar(@Query("action") String action, @Query("property") String property);

    @GET("Config.cgi")
    Observable<String> getProperty(@Query("action") String action, @Query("property") String property);

    /**
     * encoded = true sends property and value without further encoding, so both must arrive
     * already URL-encoded.
     */
    @GET("Config.cgi")
    Observable<String> getProperty(@Query("action") String action, @Query(encoded = true, value = "property") String property, @Query(encoded = true, value = "value") String value);

    /**
     * Repeating a query name makes one request carry two property/value pairs, in argument order.
     */
    @GET("Config.cgi")
    Observable<String> getProperty(@Query("action") String action, @Query("property") String property1, @Query("value") String value1, @Query("property") String property2, @Query("value") String value2);

    @GET("Config.cgi")
    Observable<String> getDeviceVersion(@Query("action") String action, @Query("property") String property);

    @GET("/")
    Observable<CamListCmdBean> getIMAGE(@Query("custom") int cmd, @Query("cmd") int value);

    @GET("getdeviceattr.cgi?")
    Observable<String> getAbout();

    @GET("getworkstate.cgi")
    Observable<String> getWorkState();

    @GET("getworkmode.cgi")
    Observable<String> getWorkmode();

    @GET("voswitch.cgi")
    Observable<String> getSwitch();

    /**
     * getSwitch without arguments calls voswitch.cgi; this overload calls getcamchnl.cgi with the
     * id sent as -camid.
     */
    @GET("getcamchnl.cgi?")
    Observable<String> getSwitch(@Query("-camid") int cmd);

    @GET("getpreviewcamid.cgi?")
    Observable<String> getSwitchStatus();

    /**
     * The string overloads of getSetting go to .cgi paths: with a workmode to getcamparam.cgi,
     * with only a type to getcommparam.cgi. The int overloads at the end use the root path
     * instead.
     */
    @GET("getcamparam.cgi?")
    Observable<String> getSetting(@Query("-workmode") String workMode, @Query("-type") String type);

    @GET("getcommparam.cgi?")
    Observable<String> getSetting(@Query("-type") String type);

    @GET("setcommparam.cgi")
    Observable<String> setSetting(@Query("-type") String type, @Query("-value") String value);

    @GET("getcamparamcapability.cgi?")
    Observable<String> getCamparam(@Query("-workmode") String workMode, @Query("-type") String type);

    /**
     * This overload goes to setcamparam.cgi with -workmode added, where the two-argument
     * setSetting uses setcommparam.cgi.
     */
    @GET("setcamparam.cgi")
    Observable<String> setSetting(@Query("-workmode") String workMode, @Query("-type") String type, @Query("-value") String value);

    @GET("setsystime.cgi?")
    Observable<String> setTime(@Query("-time") String time, @Query("-timezone") String timeZone);

    @GET("getcommparamcapability.cgi?")
    Observable<String> getCommparam(@Query("-type") String value);

    /**
     * par is a String here, while getWIFI sends it as an int.
     */
    @GET("/")
    Observable<OnlineGpsInfo> getVideoGps(@Query("custom") int cmd, @Query("cmd") int value, @Query("par") String page);

    @GET("Config.cgi")
    Observable<String> getPropertyInGS(@Query("action") String action, @Query("property") String property);

    @GET("Config.cgi")
    Observable<String> getPropertyInGS(@Query("action") String action, @Query("property") String property, @Query("value") String value);

    @GET("Config.cgi")
    Observable<GsSettingListBean> getMenuList(@Query("action") String action, @Query("property") String property);

    @GET
    Observable<JlSettingListBean> getJlListData(@Url String value);

    @GET("Config.cgi")
    Observable<GsGetSettingBean> getCameravaluesInGS(@Query("action") String action, @Query("property") String property);

    @GET("Config.cgi")
    Observable<String> delInGs(@Query("action") String action, @Query(encoded = true, value = "property") String property);

    /**
     * sdType is boxed: Retrofit leaves out a query whose value is null, so null sends app/sdformat
     * without sdType.
     */
    @GET("app/sdformat")
    Observable<String> yizhiSdFormat(@Query("sdType") Integer sdType);

    @GET("app/setplayback")
    Observable<String> setYizhiPlayback(@Query("value") String value);

    @GET("app/getaccstatus")
    Observable<String> getYizhiAccStatus();

    @GET("app/setsystemtime")
    Observable<String> setYizhiSystemTime(@Query("value") String value);

    @GET("app/settimezone")
    Observable<String> setYizhiTimeZone(@Query("value") String value);

    @GET("app/reset")
    Observable<String> yizhiReset();

    /**
     * A plain GET of the root with no query values.
     */
    @GET("/")
    Observable<String> setBiClient();

    @GET("app/getmediainfo")
    Observable<YzBaseResponse<YzMediaInfo>> getYizhiMediaInfo();

    @GET("app/getcameralistinfo")
    Observable<String> getYizhiCameraListInfo();

    @GET("app/snapshot")
    Observable<String> yizhiSnapshot();

    @GET("app/storeformat")
    Observable<String> yizhiStoreFormat(@Query("value0") int value0);

    /**
     * getSD and the two-int getSetting send identical parameters, so only the bean each one parses
     * differs; the three-argument getSetting adds str.
     */
    @GET("/")
    Observable<NovaCamSDBean> getSD(@Query("custom") int cmd, @Query("cmd") int value);

    @GET("/")
    Observable<NovaCamGetBean> getSetting(@Query("custom") int cmd, @Query("cmd") int value);

    @GET("/")
    Observable<NovaCamBean> getSetting(@Query("custom") int cmd, @Query("cmd") int value, @Query("str") String type);
}
