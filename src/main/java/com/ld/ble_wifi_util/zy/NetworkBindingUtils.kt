/*
 * Binds the app process to a Wi-Fi network and back to the default. initNetworkBindingHost must
 * run first, because it sets the ConnectivityManager the rest uses and files a cellular request.
 * getWifiNetWork keeps one Wi-Fi request whose callback binds the process when a network appears,
 * and bindDefaultNetwork drops that request and clears the binding.
 */
package com.ld.ble_wifi_util.zy

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import androidx.core.content.ContextCompat

import com.ld.ble_wifi_util.utils.LogHelperx

/**
 * 用于网络绑定
 */
object NetworkBindingUtils {
    /**
     * Set only by initNetworkBindingHost; before that, bindDefaultNetwork and both request methods
     * throw because this is unset.
     */
    private lateinit var connectivityManagerHost: ConnectivityManager
    private var currentWifiNetwork: Network? = null
    /**
     * The current Wi-Fi request's callback, kept so it can be unregistered; it is null when none
     * is active.
     */
    private var wifiNetworkCallback: NetworkCallback? = null

    //解绑网络
    fun bindDefaultNetwork() {
        // Passing null clears the process binding, so new sockets use the system default network
        // again. The Wi-Fi request is released first, so its onAvailable cannot bind it again.
        releaseWifiNetworkCallback()
        connectivityManagerHost.bindProcessToNetwork(null)
        currentWifiNetwork = null
        LogHelperx.e("bindDefaultNetwork")
    }


    fun initNetworkBindingHost(context: Context) {
        try {
            // A null service fails the cast; the catch only prints it, leaving the manager unset
            // and skipping the cellular request.
            connectivityManagerHost = ContextCompat.getSystemService(context, ConnectivityManager::class.java) as ConnectivityManager
            getMobileNetWork()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //恢复默认
    fun setNetworkDefault() {
        bindDefaultNetwork()
    }

    fun releaseWifiNetworkCallback() {
        try {
            wifiNetworkCallback?.apply {
                connectivityManagerHost.unregisterNetworkCallback(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        wifiNetworkCallback = null
    }

    //切换到某个WiFi网络
    fun getWifiNetWork() {
        releaseWifiNetworkCallback()//在请求新网络之前,必须将原先的释放掉
        val builder = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI) //指定网络类型，WIFI,MOBILE,或者BLUETOOTH
        // Removing the internet capability lets a Wi-Fi network with no internet access still
        // match.
        builder.removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        val request = builder.build()
        connectivityManagerHost.requestNetwork(request, object : NetworkCallback() {
            override fun onAvailable(network: Network) {
                // 将进程绑定到可用的WiFi网络
                connectivityManagerHost.bindProcessToNetwork(network)
                currentWifiNetwork = network
            }
        }.also { wifiNetworkCallback = it })
    }

    // 切换到普通4/5G/6G网络
    fun getMobileNetWork() {
        val builder = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
        val request = builder.build()
        // Nothing keeps the empty callback, so this request cannot be unregistered later; each
        // call adds another.
        connectivityManagerHost.requestNetwork(request, object : NetworkCallback() {})
    }
}
