package cn.com.jalnenor.community.utils.wx

import android.content.Context
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import unnamed.ToastUtils2

/**
 * WeChat sign-in through the WeChat SDK: asks the WeChat app for an authorisation code. The
 * answer comes back to the app's WeChat entry screen, which posts LoginWX (known user) or
 * LoginWXSMS (phone still to bind) for the log-in screen.
 */
object WxShareAndLoginUtils {

    /** WeChat app id of this build (same table as the 4G mini-program link). */
    @JvmStatic
    fun appId(context: Context): String = when (context.packageName) {
        "cn.com.jalnenor.dashcam", "cn.com.jalnenor.dashcam.debug" -> "YOUR_WECHAT_APP_ID_1"
        "cn.com.lulushun.drivecam", "cn.com.lulushun.drivecam.debug" -> "YOUR_WECHAT_APP_ID_2"
        else -> ""
    }

    /** WeChat app secret of this build, for exchanging the sign-in code (same table as appId). */
    @JvmStatic
    fun appSecret(context: Context): String = when (context.packageName) {
        "cn.com.jalnenor.dashcam", "cn.com.jalnenor.dashcam.debug" -> "YOUR_WECHAT_APP_SECRET_1"
        "cn.com.lulushun.drivecam", "cn.com.lulushun.drivecam.debug" -> "YOUR_WECHAT_APP_SECRET_2"
        else -> ""
    }

    @JvmStatic
    fun WxLogin(context: Context) {
        val appId = appId(context)
        val api = WXAPIFactory.createWXAPI(context, appId, true)
        if (!api.isWXAppInstalled) {
            ToastUtils2.show("您还未安装微信客户端")
            return
        }
        api.registerApp(appId)
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_login"
        api.sendReq(req)
    }
}
