/*
 * Tracks Wi-Fi connectivity and tests whether the internet can be reached. initialize stores the
 * application and its ConnectivityManager. startNetworkCallback and stopNetworkCallback then use
 * that manager to register and unregister one shared callback, which passes availability changes
 * as booleans to networkChangedCallBack. Reachability is tested by opening TCP sockets to fixed
 * addresses: hasInternet suspends while trying two addresses on port 80, and isInternetAvailable
 * blocks on one connection to port 53.
 */
package com.jalnenor.base

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.jalnenor.util.LogHelper
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow

object NetworkUtil {

    /**
     * Both lateinit fields are set only by initialize, so calling startNetworkCallback or
     * stopNetworkCallback before it throws.
     */
    private lateinit var context: Application
    private lateinit var connectivityManager: ConnectivityManager
    /**
     * Receives true on available, false on lost, and the validated state on capability changes;
     * while null, events are only logged.
     */
    var networkChangedCallBack:((Boolean) -> Unit)? = null
    fun initialize(application: Application) {
        context = application
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * A single instance is kept so stopNetworkCallback unregisters the same object that
     * startNetworkCallback registered.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            LogHelper.d("ccc network onAvailable")
            networkChangedCallBack?.invoke(true)
            // Network is available
        }

        override fun onLost(network: Network) {
            LogHelper.d("ccc network onLost")
            networkChangedCallBack?.invoke(false)
            // Network is lost
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            LogHelper.d("ccc network onCapabilitiesChanged")
            // Below API 23 capability changes are only logged; above it, true is reported only
            // once the network is validated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val isInternetAvailable = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                networkChangedCallBack?.invoke(isInternetAvailable)
            }
        }
    }
    /**
     * The request asks for Wi-Fi with internet capability, so other transports do not trigger this
     * callback.
     */
    fun startNetworkCallback() {
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }
    fun stopNetworkCallback(){
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    /**
     * Uses the context passed in rather than the stored one, so it works without initialize; it
     * gives true only for an active, connected Wi-Fi network.
     */
    fun isWifiEnabled(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected
    }


    suspend  fun hasInternet(): Boolean {
        // The probe runs on the IO dispatcher, and the caller stays suspended until the
        // continuation is resumed with the outcome.
        return suspendCoroutine { continuation ->
            GlobalScope.launch(Dispatchers.IO) {
                LogHelper.d("res stalk:****** ******")
                val ips = listOf("112.80.248.75","1.1.1.1")
                // Both addresses are tried at the same time, and results arrive in the order their
                // connections finish.
                val result = ips.asFlow().flatMapMerge(2) { ip ->  // 限制并发数为2
                    flow {
                        emit(checkConnectivity(ip, 80))
                    }
                }.firstOrNull { isConnected ->
                    if (isConnected) {
                        LogHelper.d("Internet check passed.")
                        LogHelper.d("res stalk:******")
                        continuation.resume(true)
                    }
                    isConnected
                }

                // 如果没有找到可连接的 IP，返回 false
                if (result != true) {
                    continuation.resume(false)
                }
            }
        }
    }

    private suspend fun checkConnectivity(ip: String, port: Int): Boolean = withContext(Dispatchers.IO) {
        return@withContext try {
            val socket = Socket()
            val socketAddress = InetSocketAddress(ip, port)
            // A connection that is refused or times out throws IOException, so the probe returns
            // false.
            socket.connect(socketAddress, 2000)  // 超时时间设置为2000ms
            socket.close()
            true
        } catch (e: IOException) {
            LogHelper.d("Failed to connect to $ip:$port")
            LogHelper.d("res stalk:******")
            false
        }
    }

    /**
     * Blocks the calling thread for up to 1500 ms; use closes the socket, and any exception gives
     * false.
     */
    fun isInternetAvailable(): Boolean  {
        return try {
            val socket = Socket()
            val socketAddress = InetSocketAddress("8.8.8.8", 53)

            socket.use { socket ->
                socket.connect(socketAddress, 1500)
                LogHelper.d("xxxx network network_unavailable true")
            }
            true
        } catch (e: Exception) {
            false
        }
    }

}
