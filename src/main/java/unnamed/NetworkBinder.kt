/*
 * Binds the whole process to a Wi-Fi network and undoes that binding. bindWifiNetwork registers a
 * request whose callback binds the process once a matching network appears, and
 * unBindDefaultNetwork drops that request and restores default routing. init must succeed first,
 * since every other call uses the lateinit ConnectivityManager.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import androidx.core.content.ContextCompat

object NetworkBinder {
    private lateinit var connectivityManagerHost: ConnectivityManager
    private var networkCallback: NetworkCallback? = null
    private var boundNetwork: Network? = null

    fun resetNetworkBinding() {
        unBindDefaultNetwork()
    }

    fun unBindDefaultNetwork() {
        unregisterNetworkCallback()
        // Passing null returns the process to the system default network.
        connectivityManagerHost.bindProcessToNetwork(null)
        boundNetwork = null
        AdLog.logInfo("bindDefaultNetwork")
    }

    fun requestCellularNetwork() {
        val builder = NetworkRequest.Builder()
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
        // This callback is not kept in networkCallback, so unregisterNetworkCallback only ever
        // releases the Wi-Fi request.
        connectivityManagerHost.requestNetwork(builder.build(), BinderCellularCallback())
    }

    fun bindWifiNetwork() {
        unregisterNetworkCallback()
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManagerHost.requestNetwork(request, BinderWifiCallback().also { networkCallback = it })
    }

    fun init(context: Context) {
        // 初始化 ConnectivityManager
        try {
            // A failure here is only printed, leaving the manager uninitialized so later calls
            // throw.
            connectivityManagerHost = ContextCompat.getSystemService(
                context, ConnectivityManager::class.java
            ) as ConnectivityManager
            requestCellularNetwork()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun unregisterNetworkCallback() {
        try {
            if (networkCallback != null) {
                connectivityManagerHost.unregisterNetworkCallback(networkCallback!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Cleared even when unregistering throws, so the next call starts with no tracked
        // callback.
        networkCallback = null
    }

    class BinderCellularCallback : NetworkCallback() {
        // The cellular network is only requested, not bound.
        override fun onAvailable(network: Network) {
        }

        override fun onUnavailable() {}
    }

    class BinderWifiCallback : NetworkCallback() {
        override fun onAvailable(network: Network) {
            // Binding here routes the process's new sockets over this network until
            // bindProcessToNetwork(null) is called.
            connectivityManagerHost.bindProcessToNetwork(network)
            AdLog.logInfo("bindWiFiNetwork:${network}")
        }
    }
}
