/*
 * Top-level Android helpers that read device state (Wi-Fi SSID, SIM presence, system night mode)
 * through the application held by AppRuntime.INSTANCE, start activities chosen by a reified type,
 * and show centered black toasts with white text through ToastUtils. Each function stands alone;
 * the only thing they share is that application object.
 */
@file:JvmName("DeviceUtilsKt")

package unnamed

import android.app.Activity
import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils

/**
 * Reads the SSID of the current Wi-Fi connection and strips the surrounding double quotes, so a
 * reported value of "\"abc\"" comes back as "abc".
 */
fun getWifiSsid(): String {
    val wifiManager = AppRuntime.INSTANCE.application.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val ssid = wifiManager.connectionInfo.ssid

    // Strips only when both the first and last characters are quotes; any other value is returned
    // unchanged.
    return if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
        // 如果SSID带有引号，去除这些引号
        ssid.substring(1, ssid.length - 1)
    } else {
        ssid
    }
}

/**
 * Inline and reified, so T's class is known at runtime to build the explicit Intent; the target
 * name is logged through logError before the launch.
 */
inline fun <reified T : Activity> Context.navigateToActivity() {
    LogHelper.logError("跳转页面到：" + T::class.simpleName)
    val intent = Intent(this, T::class.java)
    // An Application context has no task of its own, so the launch is put in a new task; the flags
    // are assigned here, not added.
    if (this is Application) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    this.startActivity(intent)
}
/**
 * Same launch as the version above, but the bundle's extras are copied into the intent first.
 */
inline fun <reified T : Activity> Context.navigateToActivity(extras:Bundle) {
    LogHelper.logError("跳转页面到：" + T::class.simpleName)
    val intent = Intent(this, T::class.java)
    intent.putExtras(extras)
    if (this is Application) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    this.startActivity(intent)
}
fun hasSimCard():Boolean{
    val telephonyManager =
        AppRuntime.INSTANCE.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    val simState = telephonyManager.simState

    // Only ABSENT and UNKNOWN count as having no card; every other state, such as locked or ready,
    // returns true.
    return if (simState == TelephonyManager.SIM_STATE_ABSENT ||
        simState == TelephonyManager.SIM_STATE_UNKNOWN
    ) {
        // 无SIM卡
        LogHelper.logError("无SIM卡")
        false
    } else {
        // 有SIM卡

        LogHelper.logError("有SIM卡")

        true
    }

}
/**
 * Reads the system-wide UiModeManager setting, so MODE_NIGHT_AUTO and MODE_NIGHT_NO both give
 * false.
 */
fun isNightMode(): Boolean {
    val uiModeManager = AppRuntime.INSTANCE.application.applicationContext.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
    return uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES
}
/**
 * The activity is used only to resolve the two colors.
 */
fun showToastForActivity(activity: Activity, message: String) {
    val toast = ToastUtils.make()

        toast.setGravity(Gravity.CENTER, 0, 0) // 设置Toast显示位置
        toast.setBgColor(ContextCompat.getColor(activity, android.R.color.black)) // 设置背景颜色为黑色
        toast.setTextColor(ContextCompat.getColor(activity, android.R.color.white))
    // 设置文本颜色为白色

        toast.show(message)


}
fun Fragment.showToastForFragment(message: String) {
    val toast = ToastUtils.make()
    toast.setGravity(Gravity.CENTER, 0, 0) // 设置Toast显示位置
    // requireContext throws IllegalStateException if the fragment is not attached when this runs.
    toast.setBgColor(ContextCompat.getColor(requireContext(), android.R.color.black)) // 设置背景颜色为黑色
    toast.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white)) // 设置文本颜色为白色
    toast.show(message)
}
