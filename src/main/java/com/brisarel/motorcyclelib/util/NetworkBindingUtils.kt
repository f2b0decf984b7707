/*
 * Routes this process's network traffic to a chosen network: a Wi-Fi link that need not reach the
 * internet, or cellular data with internet. Each request registers a ConnectivityManager callback
 * whose onAvailable binds the whole process to the network it is given, so whichever callback
 * fires last decides where new sockets go. initNetworkBindingHost must run first, because every
 * other method reads the lateinit managers. The Wi-Fi and bindMobileNetwork paths unregister their
 * previous callback before requesting again, and a failed Wi-Fi request clears the binding.
 */
package com.brisarel.motorcyclelib.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.jalnenor.util.LogHelper
import java.lang.reflect.InvocationTargetException

object NetworkBindingUtils {

    /**
     * Set only by initNetworkBindingHost; any use before that call throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var connectivityManagerHost: ConnectivityManager
    private lateinit var telephonyManager: TelephonyManager
    /**
     * Null from the start of a new request until its onAvailable delivers a network.
     */
    var wifiNetwork: Network? = null
    var mobileNetwork: Network? = null
    private var wifiCallback: ConnectivityManager.NetworkCallback? = null
    private var mobileCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Each non-null assertion throws if the system service lookup returns null.
     */
    fun initNetworkBindingHost(context: Context) {
        connectivityManagerHost = ContextCompat.getSystemService(context, ConnectivityManager::class.java)!!
        telephonyManager = ContextCompat.getSystemService(context, TelephonyManager::class.java)!!
    }

    /**
     * Passing null removes the process binding, so traffic goes back to the system default
     * network; API levels below 23 use the older static call.
     */
    private fun bindDefaultNetwork() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connectivityManagerHost.bindProcessToNetwork(null)
        } else {
            ConnectivityManager.setProcessDefaultNetwork(null)
        }
    }

    /**
     * Calling this again replaces the earlier request, because the stored callback is unregistered
     * before a new one is registered.
     */
    @SuppressLint("NewApi")
    fun bindWifiNetwork() {
        runCatching {
            wifiNetwork=null
            LogHelper.e("bindWifiNetwork:")
                val builder2 = NetworkRequest.Builder()
                builder2.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                // Dropping the internet capability lets the request match a Wi-Fi network that has
                // no internet route.
                builder2.removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                // Unregistering is wrapped in runCatching, so a callback that is already
                // unregistered does not abort the new request.
                wifiCallback?.let { runCatching { connectivityManagerHost.unregisterNetworkCallback(it) } }
                connectivityManagerHost.requestNetwork(builder2.build(), object : ConnectivityManager.NetworkCallback() {
                    // The instance initializer stores the callback as soon as the object is built,
                    // before requestNetwork runs, so the next call can find and unregister it.
                    init { wifiCallback = this }
                    override fun onAvailable(network: Network) {
                        LogHelper.e("wifi:network:$network")
                        wifiNetwork = network
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            connectivityManagerHost.bindProcessToNetwork(network)
                        } else {
                            ConnectivityManager.setProcessDefaultNetwork(network)
                        }
                    }

                    override fun onLost(network: Network) {
                        super.onLost(network)
                    }
                })
        }.onFailure {
            // On any failure in the request block, the process binding is cleared rather than left
            // on a stale network.
            it.printStackTrace()
            bindDefaultNetwork()
        }
    }

    /**
     * Requests cellular data only while mobileNetwork is null. Its callback is not kept in
     * mobileCallback, so the unregister step in bindMobileNetwork does not reach it.
     */
    fun getMobileNetWork(){
        if (mobileNetwork==null){
            val builder3 = NetworkRequest.Builder()
            builder3.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            builder3.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            builder3.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)

            connectivityManagerHost.requestNetwork(
                builder3.build(),
                object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        LogHelper.e("Mobile:network:$network")
                        mobileNetwork = network
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            connectivityManagerHost.bindProcessToNetwork(network)
                        } else {
                            ConnectivityManager.setProcessDefaultNetwork(network)
                        }
                    }

                    override fun onLost(network: Network) {
                        super.onLost(network)
                    }
                })
        }
    }
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun bindMobileNetwork() {
        // Does nothing unless a SIM is present and mobile data is on; both checks can throw the
        // declared reflection exceptions.
        if((hasSimCard()&&isMobileDataEnabled())){
            mobileNetwork=null
            LogHelper.e("bindMobileNetwork")
            // Removes the previous cellular callback, so only one request from this method stays
            // active.
            mobileCallback?.let { runCatching { connectivityManagerHost.unregisterNetworkCallback(it) } }
            val builder3 = NetworkRequest.Builder()
            builder3.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            builder3.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            builder3.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)

            connectivityManagerHost.requestNetwork(
                builder3.build(),
                object : ConnectivityManager.NetworkCallback() {
                    // Recorded at construction so the next bindMobileNetwork call can unregister
                    // this callback.
                    init { mobileCallback = this }
                    override fun onAvailable(network: Network) {
                        LogHelper.e("Mobile:network:$network")
                        mobileNetwork = network
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            connectivityManagerHost.bindProcessToNetwork(network)
                        } else {
                            ConnectivityManager.setProcessDefaultNetwork(network)
                        }
                    }

                    override fun onLost(network: Network) {
                        super.onLost(network)
                    }
                })
        }
    }

    /**
     * Returns false without reflection when there is no SIM; otherwise it reads the value through
     * reflection and throws if the method cannot be found or invoked.
     */
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun isMobileDataEnabled(): Boolean {
        if(!hasSimCard())
            return false
        // getMobileDataEnabled is looked up by name on the runtime ConnectivityManager class and
        // made accessible before it is invoked.
        val method = connectivityManagerHost.javaClass.getDeclaredMethod("getMobileDataEnabled")
        method.setAccessible(true)
        val value = method.invoke(connectivityManagerHost)
        val enable:Boolean = value as Boolean
        LogHelper.e("移动数据是否已经打开:"+enable)
        return  enable
    }

    fun hasSimCard():Boolean {
        val simState = telephonyManager.simState
        var result = true
        // Only SIM_STATE_ABSENT and SIM_STATE_UNKNOWN give false; every other state, such as
        // locked or ready, counts as a SIM being present.
        when (simState) {
            TelephonyManager.SIM_STATE_ABSENT -> result = false // 没有SIM卡
            TelephonyManager.SIM_STATE_UNKNOWN -> result = false
        }
        LogHelper.e(if(result) "有SIM卡" else "无SIM卡")
        return result
    }
}
