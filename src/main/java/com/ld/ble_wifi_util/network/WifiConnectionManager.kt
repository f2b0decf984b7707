/*
 * Requests a Wi-Fi network by SSID and WPA2 passphrase through ConnectivityManager, binds the
 * whole process to it once it becomes available, and reports the outcome through four optional
 * caller-set lambdas. connectToWifi first tears down any earlier request with disconnect, then
 * registers the single networkCallback object, sets registered and starts a 20-second timer. The
 * available, lost and unavailable callbacks each cancel that timer. disconnect clears the process
 * binding and unregisters only while registered is true, so repeated calls are harmless. The
 * lambdas are read when each event fires, so setters called later still take effect for later
 * events.
 */
package com.ld.ble_wifi_util.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import androidx.annotation.RequiresApi
import unnamed.AdLog

/**
 * 监听WiFi连接状态的工具类
 */
class WifiConnectionManager(context: Context) {

    private var unavailableCallback: (() -> Unit)? = null
    private var lostCallback: (() -> Unit)? = null
    private var availableCallback: (() -> Unit)? = null
    private var timeoutCallback: (() -> Unit)? = null
    /**
     * Created by startTimeout and set back to null by cancelTimeout, so null means no countdown is
     * pending.
     */
    private var timer: TimeoutTimer? = null // 超时监听

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Guards unregisterNetworkCallback, which throws IllegalArgumentException for a callback that
     * is not registered; set after requestNetwork and cleared only after a successful unregister.
     */
    private var registered = false //标记是否调用了 requestNetwork

    /**
     * The same instance is passed to requestNetwork and unregisterNetworkCallback, which is what
     * lets disconnect withdraw the request made in connectToWifi.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {

        @RequiresApi(Build.VERSION_CODES.M)
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            AdLog.log("WifiConnectionManager:onAvailable")

            // onAvailable回调后，这个Network才真正的可用
            // 这里强制下次请求走这个WiFi网络连接
            connectivityManager.bindProcessToNetwork(network)
            // Cancelling here stops the pending timer from later reporting timeout and lost for a
            // connection that succeeded.
            cancelTimeout()
            availableCallback?.invoke()
        }

        // Reported to the caller as a loss ahead of the actual drop; unlike onLost, it leaves the
        // process binding and the timer untouched.
        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
            AdLog.log("WifiConnectionManager:onLosing")
            lostCallback?.invoke()
        }

        override fun onLost(network: Network) {
            super.onLost(network)// 表示WiFi断开
            AdLog.log("WifiConnectionManager:onLost")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Unbinding sends the process's traffic back to the default network instead of a
                // Wi-Fi network that is gone.
                connectivityManager.bindProcessToNetwork(null)
            }
            lostCallback?.invoke()
            cancelTimeout()
        }

        // Fires when the system gives up on the request, so the caller's unavailable lambda runs
        // and the countdown stops.
        override fun onUnavailable() {
            super.onUnavailable()
            AdLog.log("WifiConnectionManager:onUnavailable 打不开WiFi")
            unavailableCallback?.invoke()
            cancelTimeout()
        }
    }


    /**
     * 开启超时监听
     */
    private fun startTimeout(timeoutMillis: Long) {
        // An existing timer is cancelled and restarted rather than replaced, so a second call
        // restarts the countdown instead of running two.
        if (timer == null) {
            timer = TimeoutTimer(object : TimeoutTimer.TickListener {
                override fun onTick(remaining: Int) {

                }

                // On expiry the timeout lambda runs first, then the lost lambda.
                override fun onFinish() {
                    timeoutCallback?.invoke()
                    lostCallback?.invoke()
                }
            })
        } else {
            timer?.cancel()
        }
        // TimeoutTimer takes an Int, so the milliseconds are narrowed; 20000 fits easily.
        timer?.start(timeoutMillis.toInt())
    }

    private fun cancelTimeout() {
        timer?.cancel()
        timer = null
    }

    /**
     * 连接到指定格式的WiFi
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun connectToWifi(ssid: String, pwd: String) {
        try {
            // Clears any earlier request, binding and timer before building the new one.
            disconnect()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

        //Android Q 以上
        val specifier = WifiNetworkSpecifier.Builder().setSsid(ssid)
            .setWpa2Passphrase(pwd)
            .build()

        // Removing NET_CAPABILITY_INTERNET lets the request match a Wi-Fi network that has no
        // internet access, such as a device's own hotspot.
        val request = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .setNetworkSpecifier(specifier)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        connectivityManager.requestNetwork(request, networkCallback)
        registered = true
        //开启超时监听
        startTimeout(20000)

    }

    /**
     * Safe to call at any time: it stops the countdown, unbinds the process on API 23 and above,
     * and unregisters only if a request is outstanding.
     */
    fun disconnect() {
        cancelTimeout()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connectivityManager.bindProcessToNetwork(null)
        }
        if (registered) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback)
                registered = false
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    fun setUnavailableCallback(callback: () -> Unit) {
        unavailableCallback = callback
    }

    fun setLostCallback(callback: () -> Unit) {
        lostCallback = callback
    }

    fun setAvailableCallback(callback: () -> Unit) {
        availableCallback = callback
    }

    fun setTimeoutCallback(callback: () -> Unit) {
        timeoutCallback = callback
    }

}
