/*
 * Checks whether the internet is reachable by opening plain TCP connections. hasInternet probes
 * the host and port of the CloudServer.base() URL when it returns one, and two fixed address pairs
 * otherwise. It runs the probes through checkConnectivity concurrently and resumes the caller with
 * true on the first successful connect, or false when none succeeds.
 */
package com.jalnenor.logmanager.util

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object NetworkUtil {

    var tag = "NetworkUtil"
    // TCP 连通性测试
    private suspend fun checkConnectivity(ip: String, port: Int): Boolean = withContext(
        Dispatchers.IO){
        try {
            val socket = Socket()
            // The 2000 ms connect timeout makes an unreachable target fail with an IOException
            // after about two seconds instead of blocking.
            socket.connect(InetSocketAddress(ip, port), 2000)
            socket.close()
            true
        } catch (e: IOException) {
            false
        }
    }

    suspend fun hasInternet():Boolean? {
        return suspendCoroutine { cont ->
            GlobalScope.launch(Dispatchers.IO) {
                // With the cloud setting (CloudServer) set, the internet is that server.
                val cloud = com.jalnenor.common_repository.CloudServer.base()?.let { java.net.URL(it) }
                // URL.port is -1 when the URL has no explicit port, so the scheme default is used,
                // for example 443 for https.
                val targets = if (cloud != null) listOf(cloud.host to (if (cloud.port < 0) cloud.defaultPort else cloud.port))
                    else listOf("112.80.248.75" to 80, "1.1.1.1" to 80)
                val checkInternetFlow: suspend (Pair<String, Int>) -> Flow<Boolean> = { (ip, port) ->
                    flow {
                        emit(checkConnectivity(ip, port))
                    }
                }
                val result = targets.asFlow()
                    .flatMapMerge(2, checkInternetFlow)
                    .firstOrNull { isConnected ->
                        if (isConnected) {
                            cont.resume(true)
                        }
                        isConnected
                    }
                // result is null when every probe returned false.
                if (result != true) {
                    cont.resume(false)
                }
            }
        }
    }

}
