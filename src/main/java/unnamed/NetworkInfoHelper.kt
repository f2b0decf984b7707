/*
 * Reads the current Wi-Fi name and checks the active network's internet capability and transport
 * type through the system services.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager

object NetworkInfoHelper {
     fun getWifiSsid(context: Context): String {
        val wm = context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wm.connectionInfo
        // A networkId of -1 means no configured network is connected; otherwise the name has its
        // surrounding quotes stripped, so "Home" becomes Home.
        return if (wifiInfo != null && wifiInfo.networkId != -1)
            wifiInfo.ssid.replace("\"", "")
        else "unKnow"
    }

    // 判断当前网络是否具备互联网能力
    /**
     * @param context 上下文
     * @return 如果当前网络具备互联网能力返回true，否则返回false
     */
    fun hasInternetCapability(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities =
            connectivityManager.getNetworkCapabilities(network)
        // With no active network, capabilities is null and the result is false.
        return (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
    }

    /**
     * 判断是否链接了WIFI
     */
    fun isWifiConnected(context: Context): Boolean {
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifiNetworkInfo =
            cm.activeNetworkInfo
        // True only when the active network is connected and its legacy type is Wi-Fi; any other
        // transport or no network gives false.
        if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected) {
            if (wifiNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
                return true
            }
        }
        return false
    }


}
