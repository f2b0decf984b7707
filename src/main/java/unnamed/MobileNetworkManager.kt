/*
 * Keeps one outstanding system network request per transport, cellular and Wi-Fi, and reports the
 * matched networks to AppRuntime. init must run before either request, since both use the lateinit
 * ConnectivityManager and throw otherwise. Each request first clears one AppRuntime network,
 * unregisters its own previous callback and then registers a fresh one, so repeated calls do not
 * stack requests of the same transport.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import androidx.core.content.ContextCompat

object MobileNetworkManager {

    private lateinit var connectivityManagerHost: ConnectivityManager

    private var cellularCallback: NetworkCallback? = null

    private var wifiCallback: NetworkCallback? = null

    fun requestCellularNetwork() {
        AppRuntime.INSTANCE.setWifiNetwork(null)
        val builder = NetworkRequest.Builder()
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
        // Unregistering the previous callback also releases its earlier network request.
        cellularCallback?.let { connectivityManagerHost.unregisterNetworkCallback(it) }
        cellularCallback = null
        val callback = MobileCellularCallback()
        connectivityManagerHost.requestNetwork(builder.build(), callback)
        // Stored only after requestNetwork returns, so if that call throws the field stays null.
        cellularCallback = callback
    }

    fun requestWifiNetwork() {
        AppRuntime.INSTANCE.setCellularNetwork(null)
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        wifiCallback?.let { connectivityManagerHost.unregisterNetworkCallback(it) }
        wifiCallback = null
        val callback = MobileWifiCallback()
        connectivityManagerHost.requestNetwork(request, callback)
        wifiCallback = callback
    }

    fun init(context: Context) {
        // 初始化 ConnectivityManager
        connectivityManagerHost = ContextCompat.getSystemService(
            context,
            ConnectivityManager::class.java
        ) as ConnectivityManager
    }

    class MobileCellularCallback : NetworkCallback() {
        override fun onAvailable(network: Network) {
            AppLogger.logError("Network-Mobile:$network")
            AppRuntime.INSTANCE.setWifiNetwork(network)
        }

        /**
         * onLosing, onLost and onUnavailable only log; they leave the network stored in AppRuntime
         * unchanged.
         */
        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
            AppLogger.logError("Network-Mobile:onLosing")
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            AppLogger.logError("Network-Mobile:onLost")
        }

        override fun onUnavailable() {
            super.onUnavailable()
            AppLogger.logError("Network-Mobile:onUnavailable")
        }

    }

    class MobileWifiCallback : NetworkCallback() {
        override fun onAvailable(network: Network) {
            AppLogger.logError("Network-Wifi:$network")
            AppRuntime.INSTANCE.setCellularNetwork(network)
        }
    }
}
