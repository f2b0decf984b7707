/*
 * Joins one fixed Wi-Fi network on Android 10 and later, trying a network suggestion first and
 * falling back to a network-specifier request. connect() checks permission, registers a broadcast
 * receiver and adds the suggestion. After CONNECT_TIMEOUT_MS it checks the current SSID on a
 * main-thread handler and requests the specifier if the target is not joined. The suggestion,
 * specifier callback and receiver are held in fields so disconnect() can cancel the pending check
 * and release all three. Progress is reported through the optional ConnectionListener.
 */
package com.ld.ble_wifi_util

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

/**
 * Android 10+ Wi-Fi 精准连接器
 *
 *  WifiSpecifier + WifiNetworkSuggestion 双策略
 *
 *  使用示例：
 *  ```
 *  val connector = DashCamWifiConnector(
 *      context,
 *      object : DashCamWifiConnector.ConnectionListener {
 *          override fun onWaiting() {}
 *
 *          override fun onConnected() {}
 *
 *          override fun onRequesting() {}
 *
 *          override fun onDisconnected() {}
 *
 *          override fun onFailed(msg: String) {}
 *      }
 *  )
 *  connector.connect()
 *  //断开wifi
 *  connector.disconnect()
 */
class DashCamWifiConnector(
    context: Context, private val listener: ConnectionListener? = null
) {
    /**
     * The application context outlives any Activity passed in, so the receiver registered and
     * unregistered through it stays valid across Activity recreation.
     */
    private val context = context.applicationContext
    private val wifiManager =
        this.context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val connectivityManager =
        this.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Bound to the main looper, so the delayed check from connect() runs on the main thread, and
     * disconnect() clears it with removeCallbacksAndMessages(null).
     */
    private val handler = Handler(Looper.getMainLooper())
    /** 已添加的 Suggestion */
    private var suggestion: WifiNetworkSuggestion? = null
    /** Specifier 请求的回调 */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Non-null only while registered; registerReceiver returns early when it is set, so repeated
     * connect() calls register once, and disconnect() resets it.
     */
    private var receiver: BroadcastReceiver? = null

    companion object {
        private const val TAG = "DashCamWifiConnector"
        private const val TARGET_SSID = "DASHCAM_000000"
        private const val PASSPHRASE = "12345678"
        /**
         * Delay before checkConnectionState tests whether the suggestion led to a connection, for
         * example 4000 ms after connect() returns.
         */
        private const val CONNECT_TIMEOUT_MS = 4000L
    }

    interface ConnectionListener {
        fun onWaiting()

        // Specifier 获取到网络的回调（可以绑定 SocketFactory）
        fun onNetworkAvailable(network: Network) {}
        fun onConnected()
        fun onRequesting()
        fun onDisconnected()
        fun onFailed(msg: String)
    }

    /** ------------------------------
     * Suggestion（仅 Q+）
     * ------------------------------
     */
    @RequiresApi(29)
    private fun addWifiSuggestion(): Boolean {
        // setIsAppInteractionRequired(true) is what lets the system send this app the
        // post-connection broadcast that registerReceiver listens for.
        val wifiSuggestion =
            WifiNetworkSuggestion.Builder().setSsid(TARGET_SSID).setWpa2Passphrase(PASSPHRASE)
                .setIsAppInteractionRequired(true)
                .build()
        // Stored before the add result is known, so disconnect() tries to remove it even when the
        // add failed.
        suggestion = wifiSuggestion
        val result = wifiManager.addNetworkSuggestions(listOf(wifiSuggestion))
        return when (result) {
            WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS -> {
                Log.d(TAG, "Suggestion add success")
                true
            }

            // A duplicate counts as success, so calling connect() again after an earlier add still
            // goes on to the timed check instead of the specifier.
            WifiManager.STATUS_NETWORK_SUGGESTIONS_ERROR_ADD_DUPLICATE -> {
                Log.d(TAG, "Suggestion already exists")
                true
            }

            else -> {
                Log.e(TAG, "Suggestion add failed: $result")
                false
            }
        }
    }

    /** ------------------------------
     * 定位权限检查
     * ------------------------------
     */
    private fun hasLocationPermission(): Boolean {
        val fineGranted = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // From Android 13, either permission is enough; below that, only fine location counts. For
        // example, NEARBY_WIFI_DEVICES alone on Android 12 returns false and connect() reports
        // failure.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val nearbyGranted = ContextCompat.checkSelfPermission(
                context, Manifest.permission.NEARBY_WIFI_DEVICES
            ) == PackageManager.PERMISSION_GRANTED
            fineGranted || nearbyGranted
        } else {
            fineGranted
        }
    }

    /** ------------------------------
     * 单次状态检查
     * ------------------------------
     */
    private fun checkConnectionState() {
        // Runs once, not as a poll: if the target is not joined when the delay ends, it goes
        // straight to the specifier request.
        if (isConnectedToTarget()) listener?.onConnected()
        else requestSpecifierConnection()
    }

    /** ------------------------------
     * Specifier 请求（仅 Q+）
     * ------------------------------
     */
    @RequiresApi(29)
    private fun requestSpecifierConnection() {
        listener?.onRequesting()

        val specifier =
            WifiNetworkSpecifier.Builder().setSsid(TARGET_SSID).setWpa2Passphrase(PASSPHRASE)
                .build()

        val request =
            NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier).build()

        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                Log.d(TAG, "Specifier connected: $network")
                listener?.onNetworkAvailable(network) // 通知 App 这里可以用 network.socketFactory
            }

            override fun onLost(network: Network) {
                Log.d(TAG, "Specifier lost: $network")
                listener?.onDisconnected()
            }

            override fun onUnavailable() {
                Log.e(TAG, "Specifier unavailable")
                listener?.onFailed("用户取消或连接记录仪 Wi-Fi 失败")
            }
        }

        // Unregisters any earlier callback first so only one stays active; runCatching absorbs the
        // exception thrown if that callback is no longer registered.
        networkCallback?.let { runCatching { connectivityManager.unregisterNetworkCallback(it) } }
        networkCallback = callback
        // The request stays open until its callback is unregistered, either here on the next
        // request or in disconnect().
        connectivityManager.requestNetwork(request, callback)
    }

    /** ------------------------------
     * 判断当前是否已连接目标 Wi-Fi
     * ------------------------------
     */
    private fun isConnectedToTarget(): Boolean {
        val info = wifiManager.connectionInfo ?: return false
        // The reported SSID comes wrapped in double quotes, so stripping them lets it compare
        // equal to the bare TARGET_SSID.
        val ssid = info.ssid?.replace("\"", "") ?: return false
        return ssid == TARGET_SSID
    }

    /** ------------------------------
     * Suggestion 广播监听
     * ------------------------------
     */
    @RequiresApi(29)
    private fun registerReceiver() {
        if (receiver != null) return

        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Only the suggestion post-connection action triggers onConnected; any other
                // intent is ignored.
                if (intent?.action == WifiManager.ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION) {
                    Log.d(TAG, "Suggestion post connection")
                    listener?.onConnected()
                }
            }
        }

        val filter =
            IntentFilter(WifiManager.ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION)
        context.registerReceiver(receiver, filter)
    }

    /** ------------------------------
     * 核心连接流程
     * ------------------------------
     */
    @RequiresApi(29)
    fun connect() {
        // Fails before anything is registered or added, so this path leaves nothing to release.
        if (!hasLocationPermission()) {
            listener?.onFailed("缺少 Wi-Fi / 定位权限")
            return
        }

        // 监听 Suggestion 广播
        registerReceiver()

        // ↑↑↑ 先添加 Suggestion
        if (!addWifiSuggestion()) {
            // Suggestion 添加失败 → fallback Specifier
            requestSpecifierConnection()
            return
        }

        // 等待后检查是否已连上，未连上则改用 Specifier
        listener?.onWaiting()
        // Posted on the main handler, so calling disconnect() before the delay ends cancels the
        // check.
        handler.postDelayed({ checkConnectionState() }, CONNECT_TIMEOUT_MS)
    }

    /** ------------------------------
     * 断开：移除 Specifier + remove Suggestion
     * ------------------------------
     */
    @RequiresApi(29)
    fun disconnect() {
        // Cancels a pending delayed check first, so it cannot start a new specifier request after
        // teardown.
        handler.removeCallbacksAndMessages(null)

        // ↑↑↑ 释放 Specifier
        try {
            networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Each field is cleared after its try block, so a second disconnect() skips the release
        // calls.
        networkCallback = null

        // ↑↑↑ 移除 Suggestion
        try {
            suggestion?.let { wifiManager.removeNetworkSuggestions(listOf(it)) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        suggestion = null

        // 取消广播监听
        try {
            receiver?.let { context.unregisterReceiver(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        receiver = null

        // Reported even when nothing was connected or registered.
        listener?.onDisconnected()
    }
}
