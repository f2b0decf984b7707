/*
 * Keeps the whole process's traffic routed over a Wi-Fi network. requestWifiNetwork registers at
 * most one callback at a time; when the system reports a network, the callback stores it in
 * boundNetwork and binds the process to it. When that network is lost or none is available, the
 * callback unbinds and unregisters itself, so a later request starts fresh. Every write to
 * activeCallback happens under lock, while boundNetwork is also written from the callbacks outside
 * it.
 */
package com.ld.wifi.dashcam.connection

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import unnamed.AppLogger

object WifiNetworkBinder {
    private val lock = Any()
    private var activeCallback: ConnectivityManager.NetworkCallback? = null
    private var boundNetwork: Network? = null

    @SuppressLint("ServiceCast")
    fun requestWifiNetwork(context: Context, reason: String) {
        val connectivityManager = (context.applicationContext ?: context).getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        synchronized(lock) {
            // A registered callback means a request is already pending or satisfied; if a network
            // is known, the process is bound to it again, otherwise the call just leaves the
            // pending request to finish.
            if (activeCallback != null) {
                boundNetwork?.let { network ->
                    bindProcessNetwork(connectivityManager, network, "reuse_$reason")
                }
                AppLogger.logDebug("WifiNetworkBinder request skip, reason=$reason network=$boundNetwork")
                return
            }

            val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build()
            val callback = WifiNetworkCallback(connectivityManager, reason)
            // Stored before requestNetwork so the identity check in unregisterCallback matches
            // this callback whenever the system fires it.
            activeCallback = callback
            try {
                connectivityManager.requestNetwork(request, callback)
                AppLogger.logDebug("WifiNetworkBinder request start, reason=$reason")
            } catch (e: Exception) {
                // Clearing both fields on failure lets the next call try a new request instead of
                // skipping.
                activeCallback = null
                boundNetwork = null
                AppLogger.logDebug(
                    "WifiNetworkBinder request error=${e::class.java.simpleName}, msg=${e.message}"
                )
            }
        }
    }

    private fun bindProcessNetwork(
        connectivityManager: ConnectivityManager,
        network: Network?,
        source: String
    ) {
        // A null network clears the process binding; the Boolean result is only logged.
        val bound = connectivityManager.bindProcessToNetwork(network)
        AppLogger.logDebug(
            "WifiNetworkBinder bind source=$source network=$network result=$bound"
        )
    }

    private fun unregisterCallback(
        connectivityManager: ConnectivityManager,
        callback: ConnectivityManager.NetworkCallback,
        source: String
    ) {
        synchronized(lock) {
            // Callbacks that are no longer the active one return here, so a stale callback cannot
            // unregister or clear a newer request.
            if (activeCallback !== callback) {
                return
            }
            // An unregister failure is logged and swallowed; activeCallback is cleared either way,
            // so later requests are not blocked.
            runCatching {
                connectivityManager.unregisterNetworkCallback(callback)
            }.onFailure { e ->
                AppLogger.logDebug(
                    "WifiNetworkBinder unregister error=${e::class.java.simpleName}, source=$source"
                )
            }
            activeCallback = null
        }
    }

    private class WifiNetworkCallback(
        private val connectivityManager: ConnectivityManager,
        private val reason: String
    ) : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            boundNetwork = network
            bindProcessNetwork(connectivityManager, network, "onAvailable")
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // The stored network is cleared only if it is the one lost, yet the process binding is
            // reset on any loss.
            if (boundNetwork == network) {
                boundNetwork = null
            }
            bindProcessNetwork(connectivityManager, null, "onLost")
            unregisterCallback(connectivityManager, this, "onLost")
        }

        override fun onUnavailable() {
            super.onUnavailable()
            AppLogger.logDebug("WifiNetworkBinder wifi unavailable, reason=$reason")
            // Releasing the callback lets the next requestWifiNetwork register a new one.
            unregisterCallback(connectivityManager, this, "onUnavailable")
        }
    }
}
