/*
 * Keeps one ConnectivityManager and Application for the whole process, set by init, and uses them
 * for three jobs: watching Wi-Fi validation, moving the whole process onto cellular or back to the
 * default network, and testing whether the internet can really be reached. registerDefaultCallback
 * passes validation changes to listener. bindNetworkPreferCellular may leave a pending cellular
 * request in cellularCallback, and bindDefaultNetwork cancels it. hasInternet runs TCP probes
 * through checkConnectivity. For one package, a failed probe is tried again on a cellular socket
 * found by findCellularNetwork or awaitCellularNetwork. Some members check isInitialized, while
 * others assume init has already run.
 */
package com.jalnenor.commen_tools.netutil

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.IOException
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.Socket
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import unnamed.LogHelper

@SuppressLint("StaticFieldLeak")
object NetworkUtil {

    /**
     * Set by init and set again by both bind methods. Reading it before any of these have run
     * throws, because it is lateinit.
     */
    private lateinit var connectivityManager: ConnectivityManager

    private lateinit var context:Application

    // 回调监听
    var listener:((Boolean)->Unit) ?=null

    /**
     * Stops networkCallback from being registered twice. It is Volatile so a write made on one
     * thread is seen by reads on other threads.
     */
    @Volatile
    private var registered = false

    /**
     * Used by both cellular requests as the delay after which a request with no answer is dropped
     * or resolved with null.
     */
    private const val CALLBACK_TIMEOUT_MS = 3000L

    /**
     * Holds the pending request from requestCellularNetwork, so a later request or
     * bindDefaultNetwork can unregister it first.
     */
    private var cellularCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Only registerDefaultCallback registers this, and only for Wi-Fi networks with internet. Each
     * event becomes one Boolean for listener, which is true only when the network is validated.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // Capabilities are looked up again here. If the lookup gives null, comparing with true
            // makes the reported value false.
            listener?.invoke(connectivityManager.getNetworkCapabilities(network)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true)
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            LogHelper.logDebug("ccc network onCapabilitiesChanged")
            listener?.invoke(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
        }

        override fun onLost(network: Network) {
            LogHelper.logDebug("ccc network onLost")
            // A lost matching network always reports false, even if other networks are still up.
            listener?.invoke(false)
        }
    }

    /**
     * Checks only that the active network claims internet capability, not that it is validated. A
     * null at any step (service, network or capabilities) gives false.
     */
    private fun hasInternetCapability(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val network = cm.activeNetwork ?: return false
        val capabilities = cm.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Asks for a cellular network with internet and binds the whole process to it when one
     * arrives. It does not wait, and the outcome shows up only through the callback.
     */
    private fun requestCellularNetwork() {
        val req = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        // Set when a network arrives, so the delayed timeout leaves the request in place once a
        // network has been delivered and bound.
        val available = AtomicBoolean(false)
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // 成功后绑定到蜂窝
                available.set(true)
                bindProcessToNetwork(network, "cellular_request")
            }

            override fun onUnavailable() {
                unregisterCallback(this)
            }
        }
        try {
            // Only one cellular request is kept at a time: an earlier one is unregistered before
            // this one replaces it.
            cellularCallback?.let { unregisterCallback(it) }
            cellularCallback = cb
            connectivityManager.requestNetwork(req, cb)
            // After 3000 ms the request is dropped if no network came. The callback may
            // already be gone by then, which is why unregisterCallback swallows errors.
            Handler(Looper.getMainLooper()).postDelayed({
                if (!available.get()) unregisterCallback(cb)
            }, CALLBACK_TIMEOUT_MS)
        } catch (t: Throwable) {
            LogHelper.logDebug("NetworkUtil request cellular failed: ${t.message}")
        }
    }


    /**
     * 以挂起方式获取可用蜂窝网络，不立即绑定
     */
    private suspend fun awaitCellularNetwork(): Network? = suspendCoroutine { cont ->
        if (!this::connectivityManager.isInitialized) {
            // Without init there is no manager to ask, so the caller gets null at once.
            cont.resume(null)
            return@suspendCoroutine
        }

        // Three paths can resume the continuation: onAvailable, onUnavailable, and the timeout or
        // a throw. This flag lets only the first through, because resuming a continuation twice
        // throws.
        val resolved = AtomicBoolean(false)
        val req = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        // The callback is kept in a Ref so resumeOnce can unregister it. Unlike
        // requestCellularNetwork, this returns the network to the caller and does not bind it.
        val cbRef = Ref.ObjectRef<ConnectivityManager.NetworkCallback?>()
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                resumeOnce(resolved, cont, cbRef, network)
            }

            override fun onUnavailable() {
                resumeOnce(resolved, cont, cbRef, null)
            }
        }
        cbRef.element = cb

        try {
            connectivityManager.requestNetwork(req, cb)
            // Example: if no cellular network has appeared by 3000 ms, the timeout resumes with
            // null. A later onAvailable then finds resolved already true and does nothing.
            Handler(Looper.getMainLooper()).postDelayed({
                resumeOnce(resolved, cont, cbRef, null)
            }, CALLBACK_TIMEOUT_MS)
        } catch (t: Throwable) {
            LogHelper.logDebug("LNDU request cellular for check failed: ${t.message}")
            resumeOnce(resolved, cont, cbRef, null)
        }
    }

    private fun resumeOnce(
        resolved: AtomicBoolean,
        cont: Continuation<Network?>,
        cbRef: Ref.ObjectRef<ConnectivityManager.NetworkCallback?>,
        network: Network?
    ) {
        // The first caller to flip resolved from false to true unregisters the request and resumes
        // with its network. Every later caller does nothing.
        if (resolved.compareAndSet(false, true)) {
            try {
                cbRef.element?.let { connectivityManager.unregisterNetworkCallback(it) }
            } catch (_: Throwable) {
            }
            cont.resume(network)
        }
    }

    /**
     * Errors are ignored because the same callback can reach here more than once: from its own
     * onUnavailable, and again from the timeout or a later release.
     */
    private fun unregisterCallback(cb: ConnectivityManager.NetworkCallback) {
        try {
            connectivityManager.unregisterNetworkCallback(cb)
        } catch (_: Throwable) {
        }
    }

    private fun bindProcessToNetwork(network: Network?, source: String) {
        // Passing null removes any process binding, so traffic follows the system default. The
        // Boolean result is only logged.
        val result = connectivityManager.bindProcessToNetwork(network)
        Log.i("bieji", "bindProcessToNetwork source=$source network=$network result=$result")
    }

    // 检查当前是否已连接热点
    fun isWifiConnected(context: Context): Boolean {
        // Uses the older NetworkInfo API. It is true only when the active network is of Wi-Fi type
        // and reports connected.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        return activeNetwork?.type == ConnectivityManager.TYPE_WIFI && activeNetwork.isConnected
    }

    /**
     * 检测系统是否有可用网络
     */
    fun isActiveNetworkAvailable(context: Context?): Boolean {
        // A null context or a missing active NetworkInfo gives false. Otherwise the result is that
        // NetworkInfo's isAvailable flag.
        context?.apply {
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
                activeNetworkInfo ?: return false
            }.run {
                return isAvailable
            }
        }
        return false
    }

    fun registerDefaultCallback() {
        // Needs init first. The registered flag turns repeated calls into no-ops, and a failed
        // registration leaves it false so a later call can try again.
        if (!this::connectivityManager.isInitialized) {
            LogHelper.logError("NetworkUtil not initialized")
            return
        }
        if (registered) {
            LogHelper.logDebug("Network callback already registered, skip")
            return
        }
        try {
            // Only Wi-Fi networks with internet match, so cellular changes never reach listener.
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build()
            connectivityManager.registerNetworkCallback(request, networkCallback)
            registered = true
        } catch (e: Exception) {
            LogHelper.logError("registerNetworkCallback failed: ${e.message}")
            registered = false
        }
    }

    fun unregisterDefaultCallback() {
        // Does nothing unless registration succeeded earlier, which also means connectivityManager
        // was set by then.
        if (!registered) return
        connectivityManager.unregisterNetworkCallback(networkCallback)
        registered = false
    }

    /**
     * 绑定蜂窝网络，没有可用蜂窝网络时绑定默认网络并请求蜂窝网络
     */
    fun bindNetworkPreferCellular() {
        // Reads the manager from context, so init must already have set context.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager=cm
        // Any cellular network that advertises internet counts, validated or not, and the first
        // one in allNetworks order is used.
        val cellularNetwork = connectivityManager.allNetworks.find { network ->
            val capabilities = cm.getNetworkCapabilities(network)
            capabilities != null &&
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        if (cellularNetwork != null) {
            bindProcessToNetwork(cellularNetwork, "cellular")
        } else {
            // With no cellular network yet, the process is first put on the default network. A
            // cellular request is then started, which rebinds the process if a network appears
            // within the timeout.
            bindProcessToNetwork(null, "default")
            requestCellularNetwork()
        }
    }

    /**
     * 绑定默认网络
     */
    fun bindDefaultNetwork() {
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Cancels any pending cellular request before unbinding, so a network that arrives later
        // cannot rebind the process.
        cellularCallback?.let { unregisterCallback(it) }
        cellularCallback = null
        connectivityManager.bindProcessToNetwork(null)
        Log.i("bieji", "bindDefaultNetwork")
    }

    /**
     * 获取本机IP地址
     * 优先返回IPv4地址，按优先级排序：WiFi > 蜂窝 > 以太网 > 其他
     *
     * @param context 应用上下文
     * @return 本机IP地址字符串，无网络时返回null，异常时返回空字符串
     */
    fun getLocalIpAddress(context: Context): String? {
        // Interfaces are searched only when the active network has internet capability; otherwise
        // the result is null.
        if (!hasInternetCapability(context)) {
            return null
        }

        return try {
            val networkInterfaces = NetworkInterface.getNetworkInterfaces()
                ?: return null

            // Interfaces are sorted by name prefix, highest score first, and the first one that
            // gives an IPv4 address wins. Example: wlan0 scores 3 and rmnet0 scores 2, so a Wi-Fi
            // address beats a cellular one when both exist.
            Collections.list(networkInterfaces)
                .sortedByDescending { interfacePriority(it) }
                .firstNotNullOfOrNull { networkInterface ->
                    networkInterface.getInterfaceAddress()
                }
        } catch (e: Exception) {
            // Any enumeration error gives an empty string, which callers have to tell apart from
            // null.
            e.printStackTrace()
            ""
        }
    }

    /**
     * 获取网络接口的IPv4非回环地址
     */
    private fun NetworkInterface.getInterfaceAddress(): String? {
        return try {
            // Skips interfaces that are down, loopback or virtual, and ignores IPv6. An interface
            // with only IPv6 addresses returns null, and the search moves on to the next one.
            if (!isUp || isLoopback || isVirtual) return null

            Collections.list(inetAddresses)
                .firstOrNull { address ->
                    address is Inet4Address && !address.isLoopbackAddress
                }
                ?.hostAddress
        } catch (_: Exception) {
            null
        }
    }

    /**
     * 根据接口名称返回优先级
     * WiFi优先级最高，蜂窝网络次之，以太网再次之
     */
    private fun interfacePriority(networkInterface: NetworkInterface): Int {
        // Matches on the name prefix only. An unknown name scores 0 and can still be picked, after
        // all named ones, in its original order, since the sort is stable.
        return when {
            networkInterface.name.startsWith("wlan") -> 3  // WiFi
            networkInterface.name.startsWith("rmnet") -> 2 // 数据流量
            networkInterface.name.startsWith("eth") -> 1   // 以太网
            else -> 0
        }
    }

    /**
     * Returns the NetworkCapabilities transport constant for Wi-Fi or cellular, checking Wi-Fi
     * first. It returns -1 when the active network has no capabilities or uses another transport.
     */
    fun getActiveTransportType(context: Context): Int? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val net = cm.activeNetwork
        val cap = cm.getNetworkCapabilities(net)
        return when {
            cap == null -> -1
            cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkCapabilities.TRANSPORT_WIFI
            cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkCapabilities.TRANSPORT_CELLULAR
            else -> -1
        }
    }


    /**
     *   检查是否可以访问互联网
     *   并发尝试连接多个地址的80端口，任一成功即返回 true
     */
    suspend fun hasInternet(): Boolean = suspendCoroutine { cont ->
        GlobalScope.launch(Dispatchers.IO) {
            LogHelper.logDebug("res stalk:******" + " ******")
            // These fallback hosts are used only when no cloud base URL is set, and each is probed
            // on port 80.
            val hosts = listOf(
                "112.80.248.75",
                "1.1.1.1",
            )
            // With the cloud setting (CloudServer) set, the internet is that server.
            val cloud = com.jalnenor.common_repository.CloudServer.base()?.let { java.net.URL(it) }
            // A URL with no explicit port reports -1, so the default port of its scheme is used
            // instead, for example 443 for https.
            val targets = if (cloud != null) listOf(cloud.host to (if (cloud.port < 0) cloud.defaultPort else cloud.port))
                else hosts.map { it to 80 }
            // The targets are probed concurrently. firstOrNull stops at the first
            // success and cancels the other probe. If none succeeds, the continuation is resumed
            // with false below, so it is resumed exactly once.
            val internetAvailable = targets.asFlow()
                .flatMapMerge(2) { (ip, port) ->
                    flow { emit(checkConnectivity(ip, port)) }
                }
                .firstOrNull { it } // 只要有一个成功就立即 resume(true)
                ?.let {
                    LogHelper.logDebug("Internet check passed.")
                    LogHelper.logDebug("res stalk:******")
                    cont.resume(true)
                    true
                } ?: false

            // Reached only when no probe returned true, so each run resumes the continuation
            // exactly once.
            if (!internetAvailable) {
                cont.resume(false)
            }
        }
    }

    /**
     * 通过 TCP 连接检查指定地址的连通性，LNDU 包失败时改用蜂窝网络校验
     */
    private suspend fun checkConnectivity(ip: String, port: Int): Boolean = withContext(Dispatchers.IO) {
        // A plain socket follows the process binding, so after bindNetworkPreferCellular this
        // probe may already go over cellular.
        val socket = Socket()
        if (connectSocketTo(socket, ip, port)) {
            true
        } else if (isLnduPackage()) {
            checkCellularConnectivity(ip, port)
        } else {
            LogHelper.logDebug("Failed to connect to $ip:$port")
            LogHelper.logDebug("res stalk:******")

            false
        }
    }

    /**
     * 仅针对 LNDU 包，显式校验蜂窝网络出口连通性。
     * 优先使用已有的蜂窝网络，否则通过 requestNetwork 取蜂窝 Network 对象做 per-network 校验。
     */
    private suspend fun checkCellularConnectivity(ip: String, port: Int): Boolean {
        // An existing cellular network is used first. Otherwise a new request waits up to
        // CALLBACK_TIMEOUT_MS for one.
        val cellularNetwork = findCellularNetwork() ?: awaitCellularNetwork()
        if (cellularNetwork == null) {
            LogHelper.logDebug("LNDU cellular network unavailable for $ip:$port")
            return false
        }

        // A socket from the network's own factory is tied to that network, so this probe uses
        // cellular without changing the process binding.
        val socket = cellularNetwork.socketFactory.createSocket()
        val connected = connectSocketTo(socket, ip, port)
        LogHelper.logDebug("LNDU cellular internet check $ip:$port result=$connected network=$cellularNetwork")
        return connected
    }

    private fun connectSocketTo(socket: Socket, ip: String, port: Int): Boolean {
        return try {
            // use closes the socket on every path. A connect timeout of 2000 ms or any other
            // IOException counts as unreachable, while other exceptions are passed up to the
            // caller.
            socket.use {
                it.connect(InetSocketAddress(ip, port), 2000)
            }
            true
        } catch (_: IOException) {
            false
        }
    }

    private fun findCellularNetwork(): Network? {
        // Same match as in bindNetworkPreferCellular, but returns null instead of throwing when
        // init has not run.
        if (!this::connectivityManager.isInitialized) return null
        return connectivityManager.allNetworks.firstOrNull { network ->
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
    }

    private fun isLnduPackage(): Boolean {
        // Returns false before init, because the package name comes from the stored Application.
        if (!this::context.isInitialized) {
            return false
        }
        return context.packageName == "com.lingduiot.lndu"
    }


    /**
     * 检查是否可以通过 DNS 服务器进行简单的网络连接
     */
    fun canReachDnsServer(): Boolean {
        // Blocks the calling thread for up to 1500 ms while connecting, and any exception, not
        // only IOException, gives false.
        return try {
            val socket = Socket()
            socket.use {
                val socketAddress = InetSocketAddress("8.8.8.8", 53)
                it.connect(socketAddress, 1500)
                LogHelper.logDebug("xxxx network network_unavailable true")
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    fun init(application: Application){
        // Once both fields are set, later calls keep the first Application. Call this before the
        // methods that read context or connectivityManager without checking.
        if (this::context.isInitialized && this::connectivityManager.isInitialized) {
            LogHelper.logDebug("NetworkUtil already initialized, skip")
            return
        }
        this.context=application
        connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
}
