/*
 * Gathers stateless helpers for number formatting, digit-string checks and device state: SIM
 * presence, the mobile data switch, the active network type and running services. Device checks
 * fetch system services from App.instance or a passed Context on every call and keep nothing
 * between calls. isMobile calls hasSimCard first and returns false without touching
 * ConnectivityManager when no SIM is found. hasSimCard and isDataType also write their outcome to
 * LogHelper.
 */
package cn.com.jalnenor.community.utils

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import cn.com.jalnenor.community.App
import unnamed.LogHelper
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.regex.Pattern

object CommonUtils {
    // 将 Double 保留最多两位小数的函数
    fun getNoMoreThanTwoDigits(number: Double): String {
        // The pattern drops trailing zeros, and FLOOR truncates toward negative infinity instead
        // of rounding: 3.14159 gives "3.14", 2.999 gives "2.99", 5.0 gives "5" and -1.231 gives
        // "-1.24".
        val df = DecimalFormat("0.##")
        df.roundingMode = RoundingMode.FLOOR
        return df.format(number)
    }

    fun isNumeric(str: String): Boolean {
        // Both bounds are 15, so only strings of exactly 15 characters reach the regex. matches()
        // then demands that every character be an ASCII digit: "123456789012345" is true, while a
        // 14-digit string or a 15-character string containing a letter is false.
        if (str.length <= 15 && str.length >= 15) {
            val pattern = Pattern.compile("[0-9]*")
            val matcher = pattern.matcher(str)
            return matcher.matches()
        }
        return false
    }

    fun isRepeatNum(str: String): Boolean {
        // Collects each distinct character code. The result is true only when exactly one distinct
        // character occurs, so "777" is true and "778" false, and an empty string is false because
        // the list stays empty.
        val list = mutableListOf<Int>()
        for (i in str.indices) {
            val c = str[i]
            if (!list.contains(c.code)) {
                list.add(c.code)
            }
        }
        return list.size == 1
    }

    /**
     * 检查是否有sim卡
     */
    fun hasSimCard(): Boolean {
        val telephonyManager = App.instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var result = true
        // Only ABSENT and UNKNOWN count as no SIM. Every other state, including a locked or
        // not-ready card, leaves result true.
        when (telephonyManager.simState) {
            TelephonyManager.SIM_STATE_ABSENT -> result = false // no sim
            TelephonyManager.SIM_STATE_UNKNOWN -> result = false
        }

        LogHelper.logError(if (result) "有SIM卡" else "无SIM卡")
        return result
    }

    /**
     * 检查移动数据是否已打开
     */
    fun isMobile(): Boolean {
        // 检查数据按钮已经打开
        if (!hasSimCard()) {
            return false;
        }
        val connectivityManager =
            App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager;
        // Reads getMobileDataEnabled by reflection, which reflects the mobile data setting rather
        // than whether mobile is the active network. An exception from the lookup or the invoke
        // propagates to the caller.
        val method =
            ConnectivityManager::class.java.getDeclaredMethod("getMobileDataEnabled");
        method.isAccessible = true;
        return method.invoke(connectivityManager) as Boolean;
    }

    fun isConnectedToWifi(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        // All four checks must hold: an active network exists, it is connected, its type is Wi-Fi,
        // and WifiManager's connection info has a networkId other than -1, the value for no joined
        // network.
        return activeNetwork != null && activeNetwork.isConnected && activeNetwork.type == ConnectivityManager.TYPE_WIFI && // 检查是否真的连接到了WiFi
            (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo.let { it != null && it.networkId != -1 }
    }

    /**
     * 检测数据网络类型
     */
    fun isDataType(): Int {
        //1=wifi， 2=数据网络， 3=无网络
        var result = 3

        val connectivity =
            App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connectivity.activeNetworkInfo
        // A connected network of any other type, such as Ethernet, is logged as unknown but still
        // returns 3, the same code as no network.
        if (info != null && info.isConnected) {
            if (info.type == ConnectivityManager.TYPE_WIFI) {
                LogHelper.logError("当前网络类型为 WIFi")
                result = 1
            } else if (info.type == ConnectivityManager.TYPE_MOBILE) {
                LogHelper.logError("当前网络类型为 移动网络")
                result = 2
            } else {
                LogHelper.logError("当前网络类型为 未知")
            }

        } else {
            LogHelper.logError("当前无可用网络")
        }

        return result
    }

    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE requests every running service the system reports, and a match is by fully
        // qualified class name.
        val runningServices = manager.getRunningServices(Int.MAX_VALUE)
        for (service in runningServices) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }
}
