/*
 * Declares HTTP GET requests for Retrofit, each returning an RxJava Observable that emits either
 * the raw response body as a String or a bean parsed from it. The requests fall into a few shapes:
 * Config.cgi calls keyed by action and property, .cgi endpoints whose query names begin with a
 * dash, root-path calls told apart only by integer custom and cmd values, cammenu.xml fetches, and
 * calls whose whole URL the caller passes in. Relative paths resolve against the base URL of the
 * Retrofit instance that builds this interface.
 */
package unnamed;

import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarCamMenu;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarMenu2;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CableTypeBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamFileBean;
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

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Because both String and bean return types appear, the Retrofit instance needs converters able to
 * produce each, plus an RxJava call adapter for Observable; with the standard adapter no request
 * is sent until something subscribes.
 */
public interface CameraApi {
    /**
     * Retrofit escapes the param value and appends it as the param query; the reply body comes
     * back unparsed.
     */
    @GET("app/getparamvalue")
    Observable<String> sendLiveBicycleHeartBeat(@Query("param") String param);

    /**
     * The leading slash makes the path absolute, so any path segment of the base URL is dropped
     * and only the host root is requested, with no query.
     */
    @GET("/")
    Observable<String> setBiClient();

    @GET
    Observable<JlSettingListBean> getJlListData(@Url String url);

    /**
     * Same dynamic-URL mechanism as getJlListData, but the body is returned as text instead of
     * being parsed.
     */
    @GET
    Observable<String> getJlFile(@Url String url);

    /**
     * count and from are primitive ints, so they are always sent, even when zero, whereas a null
     * String argument is left out of the query.
     */
    @GET("Config.cgi")
    Observable<MStarCamBean> getProperty(@Query("action") String action, @Query("property") String property, @Query("format") String format, @Query("count") int count, @Query("from") int from);

    /**
     * Differs from the previous overload only by the extra backward integer, so the number of
     * arguments decides which request is built.
     */
    @GET("Config.cgi")
    Observable<MStarCamBean> getProperty(@Query("action") String action, @Query("property") String property, @Query("format") String format, @Query("count") int count, @Query("from") int from, @Query("backward") int backward);

    /**
     * encoded = true sends property and value exactly as passed, so the caller must percent-encode
     * them first (a space must already be %20); action is still escaped by Retrofit.
     */
    @GET("Config.cgi")
    Observable<String> getProperty(@Query("action") String action, @Query(encoded = true, value = "property") String property, @Query(encoded = true, value = "value") String value);

    @GET("Config.cgi")
    Observable<String> getProperty(@Query("action") String action, @Query("property") String property);

    /**
     * Two parameters share the name property and two share value; Retrofit emits them in
     * declaration order, so ("set","A","1","B","2") yields
     * action=set&property=A&value=1&property=B&value=2.
     */
    @GET("Config.cgi")
    Observable<String> getProperty(@Query("action") String action, @Query("property") String property, @Query("value") String value, @Query("property") String secondProperty, @Query("value") String secondValue);

    /**
     * The first argument is sent as action and the second as property, whatever their Java names
     * say.
     */
    @GET("Config.cgi")
    Observable<String> getDeviceVersion(@Query("action") String slotType, @Query("property") String idList);

    /**
     * Same query shape as the encoded three-argument getProperty, but here Retrofit escapes
     * property and value itself.
     */
    @GET("Config.cgi")
    Observable<String> connecetClient(@Query("action") String action, @Query("property") String property, @Query("value") String value);
    /**
     * The same cammenu.xml path is also requested by getPropertyMenu2; the two differ only in the
     * type the body is parsed into.
     */
    @GET("cammenu.xml")
    Observable<MstarCamMenu> mstarGetCammenu();
    @GET("cammenu.xml")
    Observable<MstarMenu2> getPropertyMenu2();

    /**
     * The GS methods mirror the getProperty overloads above; overload resolution again picks the
     * request by argument count and types.
     */
    @GET("Config.cgi")
    Observable<GsCamBean> getPropertyInGS(@Query("action") String action, @Query("property") String property, @Query("format") String format, @Query("count") int count, @Query("from") int from);

    @GET("Config.cgi")
    Observable<String> getPropertyInGS(@Query("action") String action, @Query("property") String property);

    @GET("Config.cgi")
    Observable<String> getPropertyInGS(@Query("action") String action, @Query("property") String property,@Query("value") String value);

    /**
     * Sends the same two-parameter query as getPropertyInGS(action, property); only the declared
     * type the reply is parsed into differs, as with getCameravaluesInGS below.
     */
    @GET("Config.cgi")
    Observable<GsSettingListBean> getMenuList(@Query("action") String action, @Query("property") String property);

    @GET("Config.cgi")
    Observable<GsGetSettingBean> getCameravaluesInGS(@Query("action") String action, @Query("property") String property);

    /**
     * delInGs and delNoEscape build identical requests: action is escaped, property goes out
     * unencoded.
     */
    @GET("Config.cgi")
    Observable<String> delInGs(@Query("action") String action, @Query(encoded = true, value = "property") String property);

    @GET("Config.cgi")
    Observable<String> delNoEscape(@Query("action") String action, @Query(encoded = true, value = "property") String property);


    /**
     * Parameterless requests defined entirely by their path; the replies are parsed into the two
     * Hi setting beans.
     */
    @GET("getcameracapability.cgi")
    Observable<HiSettingListBean> getCameracapability();

    @GET("getcameravalues.cgi")
    Observable<HiGetSettingBean> getCameravalues();

    /**
     * The dash is part of each query name, so the request carries -type and -value parameters
     * holding the given strings.
     */
    @GET("setcommparam.cgi?")
    Observable<String> setSetting2(@Query("-type") String type, @Query("-value") String value);

    /**
     * 上传App配置信息
     */
    @GET("client.cgi")
    Observable<String> setClient(@Query("-operation") String operation, @Query("-ip") String ip);

    /**
     * camid is an int and therefore always sent; the no-argument getSwitch() overload below
     * targets voswitch.cgi instead.
     */
    @GET("getcamchnl.cgi?")
    Observable<String> getSwitch(@Query("-camid") int chn);

    @GET("getcamchnl..cgi?get")
    Observable<String> getChnl();

    @GET("voswitch.cgi")
    Observable<String> getSwitch();

    @GET("getrecordtimecounter.cgi")
    Observable<String> getRecordTime();

    @GET("getpreviewcamid.cgi?")
    Observable<String> getSwitchStatus();

    @GET("getsdstatus.cgi")
    Observable<String> getSdstatus();

    /**
     * time and timezone are passed through as the caller formats them, subject only to Retrofit's
     * escaping.
     */
    @GET("setsystime.cgi?")
    Observable<String> setTime(@Query("-time") String time, @Query("-timezone") String timezone);

    @GET("getwifi.cgi?")
    Observable<String> getWifi();

    @GET("workmodecmd.cgi")
    Observable<String> setWork(@Query("-cmd") String cmd);

    @GET("getdircapability.cgi?")
    Observable<String> getDircapability();

    @GET("getdeviceattr.cgi?")
    Observable<String> getAbout();

    @GET("setworkmode.cgi?")
    Observable<String> setWorkMode(@Query("-workmode") String workmode);

    @GET("getworkstate.cgi")
    Observable<String> getWorkState();

    @GET("getworkmode.cgi")
    Observable<String> getWorkmode();

    /**
     * setWifi and setWifiap hit the same endpoint; setWifiap simply leaves out -wifichannel.
     */
    @GET("setwifi.cgi?")
    Observable<String> setWifi(@Query("-wifissid") String ssid, @Query("-wifikey") String key, @Query("-wifichannel") String channel);

    @GET("setwifi.cgi?")
    Observable<String> setWifiap(@Query("-wifissid") String ssid, @Query("-wifikey") String key);

    /**
     * The query is fixed inside the path, so this call takes no arguments and always sends the
     * same request.
     */
    @GET("sdcommand.cgi?&-format")
    Observable<String> getSdCommand();

    /**
     * -start and -end are ints and so always present alongside -dir.
     */
    @GET("getdirfilelist.cgi")
    Observable<String> setFile(@Query("-dir") String dir, @Query("-start") int start, @Query("-end") int end);

    @GET("getdirfilecount.cgi")
    Observable<String> setFileSize(@Query("-dir") String dir);

    @GET("deletefile.cgi")
    Observable<String> setDel(@Query("-name") String name);

    /**
     * getSetting is overloaded four ways by argument types: two Strings go to getcamparam.cgi, one
     * String to getcommparam.cgi, and the int forms to the host root.
     */
    @GET("getcamparamcapability.cgi?")
    Observable<String> getCamparam(@Query("-workmode") String workmode, @Query("-type") String type);

    @GET("getcamparam.cgi?")
    Observable<String> getSetting(@Query("-workmode") String workmode, @Query("-type") String type);

    /**
     * The three-argument setSetting targets setcamparam.cgi; the two-argument form targets
     * setcommparam.cgi and sends no -workmode.
     */
    @GET("setcamparam.cgi")
    Observable<String> setSetting(@Query("-workmode") String workmode, @Query("-type") String type, @Query("-value") String value);

    @GET("getcommparamcapability.cgi?")
    Observable<String> getCommparam(@Query("-type") String type);

    @GET("getcommparam.cgi?")
    Observable<String> getSetting(@Query("-type") String type);

    @GET("setcommparam.cgi")
    Observable<String> setSetting(@Query("-type") String type, @Query("-value") String value);

    /**
     * Resolved against the same base URL as every other method here; appid, secret, code and
     * grant_type all travel as query parameters.
     */
    @GET("access_token")
    Observable<String> getWxSMS(@Query("appid") String appId, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grantType);

    /**
     * From here on every request goes to the host root and differs only in its custom and cmd
     * integers, any extra par or str, and the type the reply is parsed into.
     */
    @GET("/")
    Observable<NovaCamBean> getSetting(@Query("custom") int custom, @Query("cmd") int cmd, @Query("str") String str);

    @GET("/")
    Observable<NovaCamGetBean> getSetting(@Query("custom") int custom, @Query("cmd") int cmd);
    /**
     * par is an int, so it is always present in the query.
     */
    @GET("/")
    Observable<CamListCmdBean> getWIFI(@Query("custom") int custom, @Query("cmd") int cmd, @Query("par") int par);
    /**
     * Has the same query shape as the three-argument getSetting but parses the reply into
     * CamListCmdBean.
     */
    @GET("/")
    Observable<CamListCmdBean> getDel(@Query("custom") int custom, @Query("cmd") int cmd, @Query("str") String str);
    @GET("/")
    Observable<CamListCmdBean> getIMAGE(@Query("custom") int custom, @Query("cmd") int cmd);
    /**
     * Wi-Fi模式 获取Wi-Fi信息
     */
    @GET("/")
    Observable<CamWiFiCmdBean> getWiFi(@Query("custom") int custom, @Query("cmd") int cmd);
    @GET("/")
    Observable<NovaCamSDBean> getSD(@Query("custom") int custom, @Query("cmd") int cmd);

    /**
     * Built exactly like getSD and getIMAGE; only the custom and cmd values passed in and the
     * reply type distinguish it.
     */
    @GET("/")
    Observable<NovaResetBean> setResetSystem(@Query("custom") int custom, @Query("cmd") int cmd);

    /**
     * 查询产品信息
     */

    @GET("app/getproductinfo")
    Observable<ProductInfoBean> getProductInfo();


    /**
     * 查询线材类型
     */
    @GET("/")
    Observable<CableTypeBean> getCableType(@Query("custom") int custom, @Query("cmd") int cmd);


    /**
     * 查询剩余录制时间
     */
    @GET("/")
    Observable<RemainTimeCmdBean> getRecordRemaintime(@Query("custom") int custom, @Query("cmd") int cmd);


    /**
     * 查询TF卡状态
     */
    @GET("/")
    Observable<TfCardStateCmdBean> getTfCardState(@Query("custom") int custom, @Query("cmd") int cmd);

    /**
     * 拍照
     */
    @GET("/")
    Observable<NovaCamPhotoBean> getCapture(@Query("custom") int custom, @Query("cmd") int cmd);


    /**
     * 查询摄像机SD卡状态
     */
    @GET("/")
    Observable<CamCmdBean> getSdStatus(@Query("custom") int custom, @Query("cmd") int cmd);

    /**
     * 查询摄像机NFILE列表
     */
    @GET("/")
    Observable<CamFileBean> getNFile(@Query("custom") int custom, @Query("cmd") int cmd);

    /**
     * 查询摄像机版本号
     */
    @GET("/")
    Observable<CamVersionBean> getCamVersion(@Query("custom") int custom, @Query("cmd") int cmd);

    /**
     * 查询摄像机版本号 58系列
     */
    @GET("/")
    Observable<CamVersion58Bean> getCamVersion58(@Query("custom") int custom, @Query("cmd") int cmd);
    /**
     * 查询RTSP源地址
     */
    @GET("/")
    Observable<CamRtspBean> getRtsp(@Query("custom") int custom, @Query("cmd") int cmd);
    /**
     * 查询分辨率
     */
    @GET("/")
    Observable<CamResolutionBean> getResolution(@Query("custom") int custom, @Query("cmd") int cmd);
}
