package com.ld.wifi.dashcam.network

import android.net.ConnectivityManager
import android.net.Network
import unnamed.AppLogger
import unnamed.AppRuntime

/**
 * One-shot: it unregisters on the first onAvailable or onUnavailable, so only the first cellular
 * network offered is stored in AppRuntime.INSTANCE.wifiNetwork.
 */
internal class CellularCallback(
    private val connectivityManager: ConnectivityManager
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        AppRuntime.INSTANCE.wifiNetwork = network
        AppLogger.logDebug("DashcamNetworkRoute refresh mobile ok network=$network")
        DashcamNetworkRoute.unregisterCellularCallback(connectivityManager, this)
    }

    override fun onUnavailable() {
        DashcamNetworkRoute.unregisterCellularCallback(connectivityManager, this)
    }
}
