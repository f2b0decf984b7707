/*
 * Builds a WPA-PSK configuration from the SSID and password, then updates the saved network of
 * that SSID or adds a new one, and finally drops the current connection to enable and reconnect to
 * it.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager

/**
 * Joins a WPA network on Android 9 and older (BleWifiUtil uses WifiConnectionManager from
 * Android 10 on): saves the network, enables it and reconnects.
 */
class WifiLowerTenConnector(context: Context) {

    private val wifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    fun connect(ssid: String, password: String) {
        val config = WifiConfiguration().apply {
            // WifiConfiguration takes the SSID and key in double quotes, and the saved networks
            // are matched below against this quoted SSID.
            SSID = "\"" + ssid + "\""
            preSharedKey = "\"" + password + "\""
            allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
        }
        val existing = wifiManager.configuredNetworks?.firstOrNull { it.SSID == config.SSID }
        val networkId = existing?.let {
            config.networkId = it.networkId
            // If updateNetwork rejects the change and returns -1, the existing id is kept, so the
            // known network is still joined with its old settings.
            wifiManager.updateNetwork(config).takeIf { id -> id != -1 } ?: it.networkId
        } ?: wifiManager.addNetwork(config)
        DebugLog3.log("WifiLowerTenConnector connect $ssid networkId=$networkId")
        // -1 here means addNetwork failed, so nothing is joined.
        if (networkId == -1) return
        wifiManager.disconnect()
        wifiManager.enableNetwork(networkId, true)
        wifiManager.reconnect()
    }
}
