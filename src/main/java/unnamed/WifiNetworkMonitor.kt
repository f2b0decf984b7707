package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.jalnenor.common_constant.AppHolder

/**
 * Follows the phone's Wi-Fi network (the camera's access point has no internet): start() registers
 * once for Wi-Fi networks, getWifiNetwork() gives the one last available (null when none).
 */
object WifiNetworkMonitor {

    @Volatile
    private var wifiNetwork: Network? = null
    private var started = false

    @Synchronized
    fun start() {
        if (started) return
        val manager = AppHolder.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        manager.registerNetworkCallback(request, object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                wifiNetwork = network
            }

            override fun onLost(network: Network) {
                if (network == wifiNetwork) wifiNetwork = null
            }
        })
        started = true
    }

    fun getWifiNetwork(): Network? = wifiNetwork
}
