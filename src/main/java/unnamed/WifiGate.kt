/*
 * Queries Android system services for SIM presence, the active network, mobile data state and
 * running services, and adds string helpers for IMEI-shaped input, repeated characters and
 * two-decimal formatting. hasSim, getNetworkType and isMobileDataEnabled take their context from
 * App, while the other service checks take a Context argument. isMobileDataEnabled calls hasSim
 * first and only then calls into ConnectivityManager through reflection.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import cn.com.jalnenor.community.App
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.regex.Pattern

object WifiGate {

    /**
     * 格式化保留两位小数，不四舍五入去掉多余的0
     */
    fun formatDecimal(value: Double): String {
        // With FLOOR and "0.##", 1.239 becomes "1.23", 2.50 becomes "2.5" and -1.231 becomes
        // "-1.24", since FLOOR rounds toward negative infinity.
        val decimalFormat = DecimalFormat("0.##")
        decimalFormat.setRoundingMode(RoundingMode.FLOOR)
        return decimalFormat.format(value)
    }


    /**
     * 是否有sim卡
     */
    fun hasSim(): Boolean {
        val stateCode = (App.getContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simState
        // Only the absent and unknown states count as no SIM, so other states, such as a locked
        // SIM, still return true.
        if (stateCode == TelephonyManager.SIM_STATE_ABSENT || stateCode == TelephonyManager.SIM_STATE_UNKNOWN) {
            Logger4.log("无SIM卡")
            return false
        }
        Logger4.log("有SIM卡")
        return true
    }

    // 判断Wifi是否连接
    @SuppressLint("MissingPermission")
    fun isWifiConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        if (info == null || (!info.isConnected) || info.type != ConnectivityManager.TYPE_WIFI) {
            return false
        }
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        // An active Wi-Fi network whose WifiManager connection has networkId -1 still reports
        // false, so both checks must pass.
        if (wifiInfo == null || wifiInfo.networkId == -1) {
            return false
        }
        return true
    }

    /**
     * 获取 当前网络 类型
     */
    fun getNetworkType(): Int {
        // Results map to 1 for Wi-Fi and 2 for mobile, and to 3 both for no connection and for any
        // other network type.
        val networkInfo = (App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        if (networkInfo == null || !networkInfo.isConnected) {
            Logger4.log("当前无可用网络")
            return 3
        }
        return when (networkInfo.type) {
            ConnectivityManager.TYPE_WIFI -> {
                Logger4.log("当前网络类型为 WIFi")
                1
            }
            ConnectivityManager.TYPE_MOBILE -> {
                Logger4.log("当前网络类型为 移动网络")
                2
            }
            else -> {
                Logger4.log("当前网络类型为 未知")
                3
            }
        }
    }

    //数据流量是否开启
    @SuppressLint("DiscouragedPrivateApi")
    fun isMobileDataEnabled(): Boolean {
        return try {
            //首先判断有SIM卡，再判断数据流量开关开启的网络
            if (hasSim()) {
                val connectivityManager = App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // getMobileDataEnabled is looked up by name and made accessible, so if it is
                // missing or the call is refused, control moves to the catch below.
                val getMobileDataEnabledMethod =
                        ConnectivityManager::class.java.getDeclaredMethod("getMobileDataEnabled")
                getMobileDataEnabledMethod.isAccessible = true
                getMobileDataEnabledMethod.invoke(connectivityManager) as Boolean
            } else return false
        } catch (e: Exception) {
            // Any failure, such as NoSuchMethodException, counts as mobile data off.
            false
        }
    }


    /**
     * 是否是imei
     */
    fun isImei(inputString: String): Boolean {
        // Requires exactly 15 characters, and matches() applies "[0-9]*" to the whole string, so
        // "490154203237518" passes while "49015420323751a" fails.
        if (inputString.length > 15 || inputString.length < 15) return false
        val pattern = Pattern.compile("[0-9]*")
        val matcher = pattern.matcher(inputString)
        return matcher.matches()
    }

    /**
     * 是否都为同一的字符
     */
    fun isAllSameChar(str: String): Boolean {
        val codes = ArrayList<Int>()
        for (i in str.indices) {
            val code = str[i].toInt()
            if (!codes.contains(code)) {
                codes.add(code)
            }
        }
        // The list holds distinct character codes, so "aaa" leaves one code and returns true,
        // while an empty string leaves none and returns false.
        return codes.size == 1
    }

    /**
     * 判断service是否已经在启动
     */
    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Compares fully qualified class names; newer Android versions limit this list to the
        // caller's own services.
        return manager.getRunningServices(Integer.MAX_VALUE).any { serviceClass.name == it.service.className }
    }
}
