package unnamed

import android.content.Context
import android.net.wifi.WifiManager

/**
 * Whether the phone's Wi-Fi radio is on, checked before a dashcam Wi-Fi connect
 * (BleWifiUtil.connectWifi, the devices tab's quick connect, the device middleware).
 */
object WifiStateChecker {
    @JvmStatic
    fun isWifiEnabled(context: Context): Boolean {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        return wifiManager?.isWifiEnabled == true
    }

    /** Same check; BleWifiUtil's name for it. */
    @JvmStatic
    fun isReady(context: Context): Boolean = isWifiEnabled(context)
}
