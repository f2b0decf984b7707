/*
 * Routes this process's traffic through a dashcam WiFi network and later undoes that routing, but
 * only in the lndu host; elsewhere both entry points log and return. prepareLocalWifi picks a WiFi
 * network, binds the process to it, points RetrofitFactory at it, stores it in
 * AppRuntime.INSTANCE, and then looks up a cellular network. That lookup checks the existing
 * networks first and otherwise makes an asynchronous request that CellularCallback or a 3000 ms
 * timer ends. release unbinds the process, clears the Retrofit target and resets both
 * AppRuntime.INSTANCE fields, so it reverses prepareLocalWifi's process-wide state.
 */
package com.ld.wifi.dashcam.network

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import com.jalnenor.common_constant.CommonController
import unnamed.AppLogger
import unnamed.AppRuntime
import unnamed.RetrofitFactory

object DashcamNetworkRoute {
    private const val TAG = "DashcamNetworkRoute"
    /**
     * Time in milliseconds that an unanswered cellular request stays registered before the timer
     * in refreshOtaMobileNetwork unregisters it.
     */
    private const val CELLULAR_REQUEST_TIMEOUT_MS = 3000L

    /** 准备 dashcam WiFi 网络。非 lndu 宿主保持现有网络选择逻辑，不主动切换。 */
    @JvmStatic
    @JvmOverloads
    fun prepareLocalWifi(
        context: Context?,
        expectedSsid: String? = "",
        reason: String = ""
    ): Boolean {
        val appContext = context?.applicationContext ?: return false
        // A false result here means no binding happened, the same as when no network is found or
        // when binding throws.
        if (!isLnduApp(appContext)) {
            AppLogger.logDebug("DashcamNetworkRoute skip prepare non-lndu reason=$reason package=${appContext.packageName}")
            return false
        }
        val connectivityManager =
            appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
        // The current SSID comes from WifiManager, not from the candidate network, so a match on
        // SSID accepts any WiFi-transport network.
        val actualSsid = currentWifiSsid(appContext)
        val wifiNetwork = findLocalWifiNetwork(connectivityManager, actualSsid, expectedSsid)
        if (wifiNetwork == null) {
            AppLogger.logDebug(
                "DashcamNetworkRoute prepare failed reason=$reason currentSsid=$actualSsid expected=$expectedSsid"
            )
            return false
        }
        return try {
            // The process is bound before the Retrofit target is set, so plain sockets and
            // Retrofit calls both go through the dashcam WiFi.
            bindProcessToNetwork(connectivityManager, wifiNetwork, "local_wifi_$reason")
            RetrofitFactory.getInstance().setTargetNetwork(wifiNetwork)
            // AppRuntime.INSTANCE.cellularNetwork receives the dashcam WiFi network here; the cellular
            // lookup below writes AppRuntime.INSTANCE.wifiNetwork.
            AppRuntime.INSTANCE.cellularNetwork = wifiNetwork
            // This runs only after a successful bind; if it posts a request, the log below may
            // still show a null mobile network.
            refreshOtaMobileNetwork(connectivityManager)
            AppLogger.logDebug(
                "DashcamNetworkRoute prepare ok reason=$reason currentSsid=$actualSsid expected=$expectedSsid wifi=$wifiNetwork mobile=${AppRuntime.INSTANCE.wifiNetwork}"
            )
            true
        } catch (t: Throwable) {
            AppLogger.logDebug("DashcamNetworkRoute prepare failed reason=$reason err=${t.message}")
            false
        }
    }

    /** 释放 dashcam 网络绑定并恢复默认网络选择。 */
    @JvmStatic
    @JvmOverloads
    fun release(context: Context?, reason: String = "") {
        val appContext = context?.applicationContext ?: return
        if (!isLnduApp(appContext)) {
            AppLogger.logDebug("DashcamNetworkRoute skip release non-lndu reason=$reason package=${appContext.packageName}")
            return
        }
        try {
            // Binding is cleared first, and then the cellular lookup runs with the default network
            // selection restored.
            restoreDefaultNetwork(appContext)
            RetrofitFactory.getInstance().setTargetNetwork(null)
            AppLogger.logDebug("DashcamNetworkRoute release reason=$reason")
        } catch (t: Throwable) {
            AppLogger.logDebug("DashcamNetworkRoute release failed reason=$reason err=${t.message}")
        }
    }

    /** 通过 CommonController.mIsLNDU 或包名判断是否为 lndu 宿主。 */
    @JvmStatic
    fun isLnduApp(context: Context): Boolean =
        CommonController.mIsLNDU || context.packageName == "com.lingduiot.lndu"

    /**
     * Unbinds the process, then clears AppRuntime.INSTANCE.cellularNetwork and puts any currently
     * available cellular network into AppRuntime.INSTANCE.wifiNetwork.
     */
    @SuppressLint("MissingPermission")
    private fun restoreDefaultNetwork(context: Context) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        bindProcessToNetwork(connectivityManager, null, "default")

        val cellularNetwork = findCellularNetwork(connectivityManager)
        AppRuntime.INSTANCE.cellularNetwork = null
        AppRuntime.INSTANCE.wifiNetwork = cellularNetwork
    }

    @SuppressLint("MissingPermission")
    private fun findCellularNetwork(connectivityManager: ConnectivityManager): Network? =
        connectivityManager.allNetworks.firstOrNull { network ->
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return@firstOrNull false
            // Both transport and capability are required, so a cellular network without internet
            // access is skipped.
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

    @SuppressLint("MissingPermission")
    private fun refreshOtaMobileNetwork(connectivityManager: ConnectivityManager) {
        // A synchronous lookup comes first; the system request below is made only if no cellular
        // network with internet access exists.
        AppRuntime.INSTANCE.wifiNetwork = findCellularNetwork(connectivityManager)
        if (AppRuntime.INSTANCE.wifiNetwork != null) {
            return
        }

        val networkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        // The callback unregisters itself on its first result, and the timer may unregister it
        // again; unregisterCellularCallback swallows the error from a second call.
        val cellularCallback = CellularCallback(connectivityManager)
        try {
            connectivityManager.requestNetwork(networkRequest, cellularCallback)
            // After 3000 ms the request is dropped even if no network arrived, and
            // AppRuntime.INSTANCE.wifiNetwork then stays null.
            Handler(Looper.getMainLooper()).postDelayed({
                unregisterCellularCallback(connectivityManager, cellularCallback)
            }, CELLULAR_REQUEST_TIMEOUT_MS)
        } catch (t: Throwable) {
            AppLogger.logDebug("DashcamNetworkRoute refresh mobile failed err=${t.message}")
        }
    }

    @SuppressLint("MissingPermission")
    private fun findLocalWifiNetwork(
        connectivityManager: ConnectivityManager,
        currentSsid: String,
        expectedSsid: String?
    ): Network? {
        // For example, an expected value of "\"CAM_1234\"" becomes CAM_1234, while null, blank or
        // "<unknown ssid>" become empty and switch to the unvalidated-WiFi rule.
        val targetSsid = normalizeSsid(expectedSsid)
        return connectivityManager.allNetworks.firstOrNull { network ->
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return@firstOrNull false
            if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return@firstOrNull false
            if (targetSsid.isNotBlank()) {
                ssidMatches(currentSsid, targetSsid)
            } else {
                // 未指定 SSID 时，选择未通过互联网验证的 WiFi（设备热点）
                !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun bindProcessToNetwork(
        connectivityManager: ConnectivityManager,
        network: Network?,
        source: String
    ) {
        // The boolean result is only logged, and a failed bind is not reported to the caller as
        // false.
        val result = connectivityManager.bindProcessToNetwork(network)
        AppLogger.logDebug("DashcamNetworkRoute bind source=$source network=$network result=$result")
    }

    @Suppress("DEPRECATION")
    @SuppressLint("MissingPermission")
    private fun currentWifiSsid(context: Context): String {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? android.net.wifi.WifiManager
            ?: return ""
        // connectionInfo may be null, and normalizeSsid then turns it into an empty string.
        return normalizeSsid(wifiManager.connectionInfo?.ssid)
    }

    private fun ssidMatches(currentSsid: String, expectedSsid: String): Boolean {
        // Blank values never match, so an unknown current SSID fails even when a target is given.
        if (currentSsid.isBlank() || expectedSsid.isBlank()) {
            return false
        }
        // The set holds the full expected SSID and, if it contains an underscore, the part before
        // the last one: for CAM_1234 it holds CAM_1234 and CAM, so a current SSID of cam matches
        // regardless of case.
        val logicalExpected = linkedSetOf(expectedSsid)
        if (expectedSsid.contains("_")) {
            logicalExpected.add(expectedSsid.substringBeforeLast("_"))
        }
        return logicalExpected.any { currentSsid.equals(it, ignoreCase = true) }
    }

    private fun normalizeSsid(ssid: String?): String {
        // Only one surrounding pair of quotes is removed, after trimming whitespace.
        val normalized = ssid?.trim().orEmpty().removePrefix("\"").removeSuffix("\"")
        // The placeholder "<unknown ssid>" is treated the same as no SSID.
        return if (normalized == "<unknown ssid>") "" else normalized
    }

    internal fun unregisterCellularCallback(
        connectivityManager: ConnectivityManager,
        callback: ConnectivityManager.NetworkCallback
    ) {
        try {
            // Any exception is swallowed, such as one thrown for a callback that is already
            // unregistered, so several callers can try to unregister the same callback.
            connectivityManager.unregisterNetworkCallback(callback)
        } catch (_: Throwable) {
        }
    }
}
