/*
 * Sends HTTP GET requests and reachability probes over chosen Android networks: a Wi‑Fi path that
 * accepts Wi‑Fi without internet, a path on one given network, and a cloud path that ranks
 * internet-capable networks. Each public request entry point starts a one-off single-thread
 * executor and returns at once. The worker opens the connection with Network.openConnection, reads
 * the whole body into one string and reports through HttpHelper.Callback. requestWifiNetwork
 * records each Wi‑Fi network it finds in AppRuntime.INSTANCE.cellularNetwork, and getWifiNetworks
 * reads that value back as a candidate. Wi‑Fi path callbacks run on the worker thread, while the
 * other request paths post them to the activity's UI thread.
 */
package cn.com.jalnenor.ota_tool.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AppRuntime
import unnamed.HttpHelper
import unnamed.LogHelper

/**
 * 在要求的网络上使用wifi网络发起HTTP请求
 *
 * @param context 上下文
 * @param urlString 请求地址
 * @param callback 回调
 * @param retries 重试次数
 * @param timeout 重试间隔（毫秒）
 */
fun requestHttpOverWifi(
    context: Context,
    urlString: String,
    callback: HttpHelper.Callback,
    retries: Int = 5,
    timeout: Long = 500L
) {
    // Each call gets its own executor, and the task runs on that thread, so the caller is never
    // blocked by retries or sleeps.
    val executor = Executors.newSingleThreadExecutor()
    executor.execute {
        performWifiHttpRequest(
            context,
            urlString,
            retries,
            callback,
            timeout
        )
    }
    // shutdown only stops new tasks, so the queued request still runs to completion and the thread
    // then ends.
    executor.shutdown()
}

/**
 * The Wi‑Fi worker; callback methods are invoked directly on this executor thread, not posted to a
 * UI thread, and exactly one of onSuccess or onError is called per request.
 */
private fun performWifiHttpRequest(
    context: Context,
    urlString: String,
    retries: Int,
    callback: HttpHelper.Callback,
    timeout: Long
) {
    // Clears any process-wide network binding before the Wi‑Fi lookups and requests start.
    unbindProcessFromNetwork(context)

    val url = URL(com.jalnenor.common_repository.DeviceHost.url(urlString.trim()))
    // Keeps only the most recent failure across all attempts and networks, and that message is
    // what the final onError reports.
    var lastException: Exception? = null

    // If retries is 0 the loop never runs, and the function falls through to onError with "No wifi
    // network".
    for (attempt in 0 until retries) {
        val networks = mutableListOf<Network>()
        // The first attempt waits up to 3000 ms for the system to offer Wi‑Fi, and later attempts
        // wait up to 1200 ms, so five attempts spend at most 3000 + 4 × 1200 ms waiting here.
        val requestedWifi = requestWifiNetwork(context, if (attempt == 0) 3000L else 1200L)
        // The freshly requested network is added first so it is tried before the active, cached or
        // other known Wi‑Fi networks.
        addNetworkIfAbsent(networks, requestedWifi)
        getWifiNetworks(context).forEach { addNetworkIfAbsent(networks, it) }
        // An empty list is only logged; the loop below does nothing, and the attempt moves on to
        // the sleep and the next attempt.
        if (networks.isEmpty()) {
            lastException = IOException("No wifi network")
            LogHelper.logError("device wifi request no network attempt:${attempt + 1}")
        }

        for (network in networks) {
            var connection: HttpURLConnection? = null
            try {
                LogHelper.logError("device wifi request network:$network url:$url")
                connection = network.openConnection(url) as HttpURLConnection
                connection.requestMethod = "GET"
                connection.connectTimeout = 2000
                connection.readTimeout = 2000
                connection.useCaches = false
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.setRequestProperty("charset", "utf-8")

                // Reading responseCode sends the request, so connect and read timeouts of 2000 ms
                // each bound the time spent on one network.
                val responseCode = connection.responseCode
                // Only HTTP 200 counts as success, and any other status is recorded and the next
                // network is tried.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val reader = BufferedReader(InputStreamReader(connection.inputStream))
                    val response = StringBuilder()
                    var inputLine: String?
                    while (reader.readLine().also { inputLine = it } != null) {
                        response.append(inputLine)
                    }
                    reader.close()
                    val result = response.toString()
                    LogHelper.logError("device wifi request success:$result")
                    callback.onSuccess(result)
                    // Returning here skips the finally block's effect on nothing else but still
                    // runs it, so the connection is disconnected after success too.
                    return
                }

                lastException = IOException("HTTP Error: $responseCode, ${connection.responseMessage}")
                LogHelper.logError("device wifi request http error:${lastException.message}")
            } catch (e: Exception) {
                lastException = e
                e.printStackTrace()
                LogHelper.logError("device wifi request error:${e.message}")
            } finally {
                connection?.disconnect()
            }
        }

        // The delay comes only between attempts, so with the defaults (5 retries, 500 ms) there
        // are four sleeps and none after the last attempt.
        if (attempt < retries - 1) {
            try {
                Thread.sleep(timeout)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
                callback.onError(500, e.message)
                return
            }
        }
    }

    callback.onError(500, lastException?.message ?: "No wifi network")
}

/**
 * Keeps the order of insertion and drops nulls and duplicates, so each network is tried at most
 * once per attempt.
 */
private fun addNetworkIfAbsent(networks: MutableList<Network>, network: Network?) {
    if (network != null && !networks.contains(network)) {
        networks.add(network)
    }
}

/**
 * 在指定的网络上发起 HTTP 请求
 */
fun requestHttpOnNetwork(
    activity: AppCompatActivity,
    network: Network,
    urlString: String,
    callback: HttpHelper.Callback
) {
    // Same fire-and-forget executor pattern as the Wi‑Fi entry point; the result is delivered
    // later through the callback.
    val executor = Executors.newSingleThreadExecutor()
    executor.execute {
        executeHttpOnNetwork(
            urlString,
            network,
            activity,
            callback
        )
    }
    executor.shutdown()
}

/**
 * Makes one GET on the given network with 3000 ms timeouts, with no retry, and posts the outcome
 * to the activity's UI thread.
 */
private fun executeHttpOnNetwork(
    urlString: String,
    network: Network,
    activity: AppCompatActivity,
    callback: HttpHelper.Callback
) {
    var openedConnection: HttpURLConnection? = null
    try {
        // URL creation sits inside the try, so a malformed address is reported through
        // notifyException as error 500.
        val url = URL(com.jalnenor.common_repository.DeviceHost.url(urlString))
        val connection = network.openConnection(url) as HttpURLConnection
        openedConnection = connection
        connection.requestMethod = "GET"
        connection.connectTimeout = 3000
        connection.readTimeout = 3000
        connection.useCaches = false
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.setRequestProperty("charset", "utf-8")

        val responseCode = connection.responseCode
        if (responseCode == HttpURLConnection.HTTP_OK) {
            val reader = BufferedReader(InputStreamReader(connection.inputStream))
            val response = StringBuilder()
            var inputLine: String?

            while (reader.readLine().also { inputLine = it } != null) {
                response.append(inputLine)
            }
            reader.close()

            val responseText = response.toString()
            LogHelper.logError("success:$responseText")
            activity.runOnUiThread { notifySuccess(callback, responseText) }
        } else {
            // A non-200 status is passed through unchanged with the server's response message.
            activity.runOnUiThread { notifyHttpError(callback, responseCode, connection) }
        }

        connection.disconnect()
    } catch (e: Exception) {
        e.printStackTrace()
        // Any exception from connecting, reading or URL parsing is mapped to code 500 with its
        // message.
        activity.runOnUiThread { notifyException(callback, e) }
    } finally {
        openedConnection?.disconnect()
    }
}

private fun notifySuccess(callback: HttpHelper.Callback, responseText: String) {
    callback.onSuccess(responseText)
}

private fun notifyHttpError(
    callback: HttpHelper.Callback,
    responseCode: Int,
    connection: HttpURLConnection
) {
    // responseMessage is read on the UI thread, after the worker may already have disconnected the
    // connection.
    callback.onError(responseCode, connection.responseMessage)
}

private fun notifyException(callback: HttpHelper.Callback, e: Exception) {
    // Falls back to "Unknown error" when the exception carries no message.
    callback.onError(500, e.message ?: "Unknown error")
}

/**
 * 仅返回 WiFi 网络。
 */
fun findWifiNetwork(context: Context, timeout: Long = 4000): Network? {
    // Clears the process binding first, then blocks the calling thread for up to timeout
    // milliseconds (4000 by default), so it must not be called on the main thread.
    unbindProcessFromNetwork(context)
    return requestWifiNetwork(context, timeout)
}

/**
 * Registers a temporary Wi‑Fi request, waits until a matching network appears, the request is
 * reported unavailable, or the timeout passes, then unregisters it. Returns null in the latter two
 * cases.
 */
private fun requestWifiNetwork(context: Context, timeout: Long): Network? {
    val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java) ?: return null
    val latch = CountDownLatch(1)
    var wifiNetwork: Network? = null

    // 允许不具备联网能力的 WiFi
    val request = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .build()

    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            val caps = connectivityManager.getNetworkCapabilities(network)
            // The capabilities are checked again, so only a network that reports the Wi‑Fi
            // transport releases the latch.
            if (caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
                wifiNetwork = network
                // 发现 WiFi 后，也把它记录到缓存中
                AppRuntime.INSTANCE.cellularNetwork = network
                LogHelper.logError("device wifi request onAvailable:$network")
                latch.countDown()
            }
        }

        // onUnavailable releases the latch early, so the wait ends without a network and null is
        // returned.
        override fun onUnavailable() {
            LogHelper.logError("device wifi request onUnavailable")
            latch.countDown()
        }
    }

    try {
        connectivityManager.requestNetwork(request, callback)
        // The wait result is ignored; a timeout simply leaves wifiNetwork null.
        latch.await(timeout, TimeUnit.MILLISECONDS)
    } catch (e: Exception) {
        LogHelper.logError("device wifi requestNetwork error:${e.message}")
    } finally {
        // Unregistering in finally withdraws the request in every case, and runCatching keeps a
        // failure to unregister from escaping.
        runCatching { connectivityManager.unregisterNetworkCallback(callback) }
    }

    return wifiNetwork
}


suspend fun isHostReachable(ip: String, port: Int): Boolean {
    return checkConnectivity(ip, port)
}

private suspend fun checkConnectivity(ip: String, port: Int): Boolean {
    // Runs on the IO dispatcher because the socket connect blocks for up to 2000 ms.
    return withContext(Dispatchers.IO) {
        try {
            val socket = Socket()
            socket.connect(InetSocketAddress(ip, port), 2000)
            socket.close()
            true
        } catch (e: IOException) {
            LogHelper.logDebug("Failed to connect to $ip:$port")
            LogHelper.logDebug("res stalk:******")
            false
        }
    }
}

private fun unbindProcessFromNetwork(context: Context) {
    val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java) ?: return
    // 清空进程原有的网络绑定
    connectivityManager.bindProcessToNetwork(null)
}


/**
 * 按优先级挑选具备联网能力的网络，跳过 exclude 中的网络
 */
private fun selectCloudNetwork(context: Context, exclude: Set<Network> = emptySet()): Network? {
    // Returns the best internet-capable network that is not in exclude, or null when none is left.
    // Networks whose capabilities cannot be read are skipped.
    val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java) ?: return null
    val activeNetwork = connectivityManager.activeNetwork
    val networks = connectivityManager.allNetworks
    val candidates = mutableListOf<Pair<Network, NetworkCapabilities>>()

    for (network in networks) {
        val caps = connectivityManager.getNetworkCapabilities(network) ?: continue
        if (network in exclude) continue
        if (!caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) continue
        candidates.add(network to caps)
    }

    // The predicates are tried in order and the first one matching any candidate wins. For
    // example, with an unvalidated active cellular network and a validated Wi‑Fi network, the
    // first rule fails and the second picks the active cellular network.
    return listOf<(Pair<Network, NetworkCapabilities>) -> Boolean>(
        { (network, caps) ->
            network == activeNetwork &&
                caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        },
        { (network, _) -> network == activeNetwork },
        { (_, caps) ->
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        },
        { (_, caps) ->
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        },
        { (_, caps) -> caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) },
        { (_, caps) -> caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) },
        { (_, caps) -> caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) }
    ).firstNotNullOfOrNull { predicate ->
        candidates.firstOrNull(predicate)?.first
    } ?: candidates.lastOrNull()?.first
}

/**
 * Collects Wi‑Fi networks in priority order: the active network, then the cached one from
 * AppRuntime, then all the others. Internet access is not required.
 */
private fun getWifiNetworks(context: Context): List<Network> {
    val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java) ?: return emptyList()
    val wifiNetworks = mutableListOf<Network>()

    addWifiNetwork(wifiNetworks, connectivityManager, connectivityManager.activeNetwork)
    addWifiNetwork(wifiNetworks, connectivityManager, AppRuntime.INSTANCE.cellularNetwork)
    connectivityManager.allNetworks.forEach { network ->
        addWifiNetwork(wifiNetworks, connectivityManager, network)
    }

    return wifiNetworks
}

private fun addWifiNetwork(
    wifiNetworks: MutableList<Network>,
    connectivityManager: ConnectivityManager,
    network: Network?
) {
    if (network != null && !wifiNetworks.contains(network)) {
        // A network that has gone away returns no capabilities and is skipped, so a stale cached
        // network is never added.
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            wifiNetworks.add(network)
        }
    }
}

/**
 * 并发探测公共 IP 的 80 端口，判断是否可以上网
 */
@OptIn(ExperimentalCoroutinesApi::class)
suspend fun hasInternet(): Boolean {
    // Bridges to a coroutine launched in GlobalScope, and the caller resumes with true on the
    // first reachable target, otherwise false.
    return suspendCoroutine { continuation ->
        GlobalScope.launch(Dispatchers.IO) {
            LogHelper.logDebug("res stalk:****** ******")
            // With the cloud setting (CloudServer) set, the internet is that server.
            val cloud = com.jalnenor.common_repository.CloudServer.base()?.let { URL(it) }
            // A URL with no explicit port reports -1, so the scheme's default is used, for example
            // 443 for an https base.
            val targets = if (cloud != null) listOf(cloud.host to (if (cloud.port < 0) cloud.defaultPort else cloud.port))
                else listOf("112.80.248.75" to 80, "1.1.1.1" to 80)
            val reachable = targets
                .asFlow()
                .flatMapMerge(concurrency = 2) { (host, port) ->
                    flow { emit(isHostReachable(host, port)) }
                }
                .firstOrNull {
                    // The continuation is resumed inside the predicate as soon as a probe
                    // succeeds; firstOrNull then returns true and cancels the remaining probe.
                    if (it) {
                        LogHelper.logDebug("Internet check passed.")
                        LogHelper.logDebug("res stalk:******")
                        continuation.resume(true)
                    }
                    it
                }

            // Reached with null when every probe returned false, and the single resume with false
            // happens here.
            if (reachable != true) {
                continuation.resume(false)
            }
        }
    }
}

/**
 * 检查指定网络是否具备联网能力
 */
fun hasInternetCapability(context: Context, network: Network?): Boolean {
    // A null network, or one with no readable capabilities, gives false.
    val connectivityManager =
        ContextCompat.getSystemService(context, ConnectivityManager::class.java) as ConnectivityManager
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
    // Requires both INTERNET and VALIDATED, so a network that only declares internet access but
    // has not passed validation is rejected.
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
}

/**
 * 判断是否存在可联网的网络
 */
fun hasAnyInternetNetwork(context: Context): Boolean {
    val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java) ?: return false
    return connectivityManager.allNetworks.any { hasInternetCapability(context, it) }
}

/**
 * 在云网络上发起 HTTP 请求
 */
fun performCloudHttpRequest(activity: AppCompatActivity, urlString: String, callback: HttpHelper.Callback) {
    // Starts the cloud request on its own executor thread and returns immediately; results reach
    // the callback on the UI thread.
    val executor = Executors.newSingleThreadExecutor()
    executor.execute {
        runCloudRequests(activity, urlString, callback)
    }
    executor.shutdown()
}

/**
 * Tries up to three distinct ranked networks, then the process default network, and reports error
 * 500 only if every attempt threw.
 */
private fun runCloudRequests(activity: AppCompatActivity, urlString: String, callback: HttpHelper.Callback) {
    unbindProcessFromNetwork(activity)

    val tried = mutableSetOf<Network>()
    var lastException: Exception? = null
    val url = URL(com.jalnenor.common_repository.DeviceHost.url(urlString))

    // Each chosen network is added to tried and passed as exclude, so selectCloudNetwork returns a
    // new network each round or null, which stops the loop.
    while (tried.size < 3) {
        val network = selectCloudNetwork(activity, tried) ?: break
        tried.add(network)
        LogHelper.logError("cloud request network:$network")
        if (tryCloudHttpRequest(activity, callback, { network.openConnection(url) as HttpURLConnection }) {
                lastException = it
            }
        ) {
            return
        }
    }

    LogHelper.logError("cloud request default network")
    // url.openConnection uses the process default network, which unbindProcessFromNetwork left
    // unbound at the start.
    if (tryCloudHttpRequest(activity, callback, { url.openConnection() as HttpURLConnection }) {
            lastException = it
        }
    ) {
        return
    }

    activity.runOnUiThread {
        callback.onError(500, lastException?.message ?: "No internet network")
    }
}

/**
 * Returns true once any HTTP response arrives, whether 200 or not, and has then already posted the
 * result. Returns false only on an exception, which is passed to onException so the caller can try
 * another network.
 */
private fun tryCloudHttpRequest(
    activity: AppCompatActivity,
    callback: HttpHelper.Callback,
    openConnection: () -> HttpURLConnection,
    onException: (Exception) -> Unit
): Boolean {
    var connection: HttpURLConnection? = null
    try {
        connection = openConnection()
        connection.requestMethod = "GET"
        connection.connectTimeout = 3000
        connection.readTimeout = 3000
        connection.useCaches = false
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.setRequestProperty("charset", "utf-8")

        val responseCode = connection.responseCode
        if (responseCode == HttpURLConnection.HTTP_OK) {
            val reader = BufferedReader(InputStreamReader(connection.inputStream))
            val response = StringBuilder()
            var inputLine: String?
            while (reader.readLine().also { inputLine = it } != null) {
                response.append(inputLine)
            }
            reader.close()
            val responseText = response.toString()
            LogHelper.logError("success:$responseText")
            activity.runOnUiThread {
                callback.onSuccess(responseText)
            }
            return true
        } else {
            activity.runOnUiThread {
                callback.onError(responseCode, connection.responseMessage)
            }
            // A non-200 status also returns true, so runCloudRequests stops and does not try other
            // networks after an HTTP error.
            return true
        }
    } catch (e: Exception) {
        onException(e)
        e.printStackTrace()
        LogHelper.logError("cloud request error:${e.message}")
        return false
    } finally {
        connection?.disconnect()
    }
}

/**
 * 判断当前是否存在 WiFi 网络（不要求具备联网能力）
 */
fun hasWifiNetwork(context: Context): Boolean {
    // Counts any known Wi‑Fi network, including the cached one if it still reports Wi‑Fi
    // transport, whether or not it has internet.
    return getWifiNetworks(context).isNotEmpty()
}
