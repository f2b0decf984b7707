/*
 * Probes the camera Wi-Fi network to decide which device protocol the connected dashcam speaks.
 * Five HTTP probes go through commonJob, one per URL constant, and each resumes with the Protocols
 * value tied to the URL that answered. A sixth probe connects the DeviceClient and waits for
 * connect state 0. whichType races all six probes against a 10-second timer and keeps the first
 * result, while runParallelJobs waits for every probe and returns all six results. The probes
 * share one OkHttpClient, so any HTTP response cancels the other HTTP calls still in flight; in
 * whichType, a JIE_LI state does the same.
 */
package com.ld.wifi.dashcam.util

import android.util.Log
import com.jalnenor.common_constant.ContextProvider
import com.jieli.lib.dv.control.DeviceClient
import com.jieli.lib.dv.control.connect.listener.OnConnectStateListener
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.selects.select
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import unnamed.LogHelper

class TypeRecognitionUtil {
    companion object {

        const val TAG = "TypeRecognitionUtil"

        private val instanceLazy = lazy { TypeRecognitionUtil() }
        val instance: TypeRecognitionUtil by instanceLazy

        /**
         * Created on first access, which happens in the first JIE_LI probe. Later probes reuse the
         * same client and register their listeners on it.
         */
        private val jieLiClientLazy = lazy {
            DeviceClient(
                ContextProvider.appContext
            )
        }
        val jieLiClient: DeviceClient by jieLiClientLazy

        /**
         * Shared by every HTTP probe. Calling cancelAll on its dispatcher cancels every queued or
         * running call of this client, not only the calling probe's own.
         */
        val httpClient = OkHttpClient.Builder().build()

        /**
         * Each URL both addresses a probe and identifies its result. commonJob matches the URL it
         * was given against these values by equality, so the five must stay distinct, and a URL
         * with no match never resumes its probe.
         */
        var LIAN_YONG_URL =
            "http://192.168.1.254/?custom=1&cmd=3012"
        var MSTAR_URL =
            "http://192.72.1.1/cgi-bin/Config.cgi?action=get&property=Camera.Menu.*"
        var HAI_SI_URL =
            "http://192.168.0.1/cgi-bin/hisnet/getdeviceattr.cgi?"
        var LD_SIG_MASTAR_URL =
            "http://192.168.1.1/cgi-bin/Config.cgi?action=set&property=unregister&value=192.168.1.10"
        var YI_ZHI_URL = "http://192.168.169.1/app/getproductinfo"

    }

    /**
     * UN_KNOWN means no identification: a timeout, an LD_SIG_MASTAR answer over 50 characters, or
     * a JIE_LI probe that never saw state 0.
     */
    enum class Protocols {
        UN_KNOWN,
        JIE_LI,
        LIAN_YONG,
        HAI_SI,
        MSTAR,
        LD_SIG_MASTAR,
        YI_ZHI,
    }

    /**
     * Resumes with the protocol tied to url as soon as any HTTP response arrives. The body is
     * ignored except for LD_SIG_MASTAR_URL. The call runs on OkHttp's threads, and the coroutine
     * stays suspended until a callback resumes it or the caller cancels it.
     */
    suspend fun commonJob(url: String) = withContext(Dispatchers.IO) {
        Log.d(TAG, "commonJob:${url} ")
        suspendCancellableCoroutine<Protocols> { continuation ->
            val request = Request.Builder().url(com.jalnenor.common_repository.DeviceHost.url(url)).build()
            httpClient.newCall(request).enqueue(object : Callback {
                // Only logs, so after a network error, or a call cancelled by cancelAll, the
                // coroutine stays suspended until the caller's timeout or cancellation ends it.
                override fun onFailure(call: Call, e: IOException) {
                    LogHelper.logDebug("commonJob onFailure = ${e.message}")
                    Log.d(
                        TAG,
                        "commonJob onFailure: "
                    )
                }

                override fun onResponse(call: Call, response: Response) {
                    val bodyStr = response.body?.string()
                    Log.i(TAG, "bodyStr:${bodyStr}")
                    // A missing body counts as 10 characters, so it passes the LD_SIG_MASTAR
                    // length check below.
                    val length = bodyStr?.length ?: 10
                    if (url == LIAN_YONG_URL) {
                        Log.d(
                            TAG,
                            "commonJob onResponse: LIAN_YONG_URL"
                        )
                        continuation.resume(Protocols.LIAN_YONG)
                    } else if (url == HAI_SI_URL) {
                        Log.d(
                            TAG,
                            "commonJob onResponse: HAI_SI_URL"
                        )
                        continuation.resume(Protocols.HAI_SI)
                    } else if (url == MSTAR_URL) {
                        Log.d(
                            TAG,
                            "commonJob onResponse: MSTAR_URL"
                        )
                        continuation.resume(Protocols.MSTAR)
                    } else if (url == LD_SIG_MASTAR_URL) {
                        // a long answer here does not come from this device type
                        if (length > 50) {
                            // Example: a 60-character body ends here as UN_KNOWN, while a
                            // 20-character or missing body goes on to LD_SIG_MASTAR.
                            continuation.resume(Protocols.UN_KNOWN)
                        } else {
                            Log.d(
                                TAG,
                                "commonJob onResponse: LD_SIG_MASTAR_URL"
                            )
                            continuation.resume(Protocols.LD_SIG_MASTAR)
                        }
                    } else if (url == YI_ZHI_URL) {
                        Log.d(
                            TAG,
                            "commonJob onResponse: YI_ZHI_URL"
                        )
                        continuation.resume(Protocols.YI_ZHI)
                    }
                    // Runs after every response, whichever URL matched. The first probe to answer
                    // therefore cancels the calls of the other probes on httpClient, which then
                    // fail and stay suspended.
                    httpClient.dispatcher.cancelAll()
                }
            })
        }
    }

    /**
     * awaitAll resumes once all six probes finish. As in whichType, a probe with no answer within
     * 10 seconds (failed, cancelled, or no state 0) counts as UN_KNOWN.
     */
    suspend fun runParallelJobs() = withContext(Dispatchers.IO) {
        Log.d(TAG, "runParallelJobs: ")
        // withContext returns only after its children finish, so the function hands back an
        // already completed Deferred. Its list follows the order below, ending with the JIE_LI
        // probe.
        async {
            // A probe whose call was cancelled by another probe's response only ends when this
            // timeout expires, as UN_KNOWN.
            val timeout = 10000L
            val jobs = listOf(
                async { withTimeoutOrNull(timeout) { commonJob(LIAN_YONG_URL) } ?: Protocols.UN_KNOWN },
                async { withTimeoutOrNull(timeout) { commonJob(HAI_SI_URL) } ?: Protocols.UN_KNOWN },
                async { withTimeoutOrNull(timeout) { commonJob(MSTAR_URL) } ?: Protocols.UN_KNOWN },
                async { withTimeoutOrNull(timeout) { commonJob(LD_SIG_MASTAR_URL) } ?: Protocols.UN_KNOWN },
                async { withTimeoutOrNull(timeout) { commonJob(YI_ZHI_URL) } ?: Protocols.UN_KNOWN },
                async {
                    Log.d(TAG, "jieLiJob: ")
                    val completableDeferred = CompletableDeferred<Protocols>()
                    val listener = object : OnConnectStateListener {
                        override fun onStateChanged(integer: Int?) {
                            Log.d(
                                TAG,
                                "onStateChanged: ${integer}"
                            )
                            if (integer != null) {
                                if (integer == 0) {
                                    //说明是 jei li 设备
                                    Log.d(
                                        TAG,
                                        "jieLiJob:onStateChanged:说明是 jei li 设备"
                                    )
                                    completableDeferred.complete(Protocols.JIE_LI)
                                }
                            }
                        }
                    }
                    // Registered before connect so that states reported during this connect reach
                    // the listener.
                    jieLiClient.registerConnectStateListener(listener)
                    // Only state 0 completes the deferred. Any other state leaves this probe
                    // waiting until the timeout.
                    jieLiClient.connect(com.jalnenor.common_repository.DeviceHost.host("192.168.1.1"), 3333)
                    try {
                        withTimeoutOrNull(timeout) { completableDeferred.await() } ?: Protocols.UN_KNOWN
                    } finally {
                        // Removed in every outcome, including timeout, so listeners from repeated
                        // runs do not pile up on the shared client.
                        jieLiClient.unregisterConnectStateListener(listener)
                    }
                }
            )
            jobs.awaitAll()
        }
    }

    /**
     * Returns the result of whichever probe finishes first. If that result is UN_KNOWN, whether
     * from the 10-second timer or a rejected LD_SIG_MASTAR answer, the whole race ends with
     * UN_KNOWN.
     */
    suspend fun whichType(): Protocols = withContext(Dispatchers.IO) {
        // This job ends the race when nothing answers, since a failed HTTP probe never completes
        // on its own.
        val timeoutJob = async(Dispatchers.IO) {
            Log.d(TAG, "timeoutJob: ")
            delay(10000) // 10秒
            Protocols.UN_KNOWN
        }

        // 启动 HTTP 请求任务
        val urls = listOf(
            LIAN_YONG_URL,
            HAI_SI_URL,
            MSTAR_URL,
            LD_SIG_MASTAR_URL,
            YI_ZHI_URL
        )
        val jobs = urls.map { url ->
            async {
                commonJob(url)
            }
        }.toMutableList()
        jobs += timeoutJob
        // 启动 jieli 探测任务
        jobs += async {
            Log.d(TAG, "jieLiJob: ")
            val completableDeferred = CompletableDeferred<Protocols>()
            val listener = object : OnConnectStateListener {
                override fun onStateChanged(integer: Int?) {
                    Log.d(
                        TAG,
                        "onStateChanged: ${integer}"
                    )
                    if (integer != null) {
                        if (integer == 0) {
                            //说明是 jei li 设备
                            Log.d(
                                TAG,
                                "jieLiJob:onStateChanged:说明是 jei li 设备"
                            )
                            // Cancels the HTTP calls still running, so those probes go to
                            // onFailure instead of resolving after the device is known.
                            httpClient.dispatcher.cancelAll()
                            // complete has no effect after the first call, so repeated 0 states
                            // change nothing.
                            completableDeferred.complete(Protocols.JIE_LI)
                        }
                    }
                }
            }
            jieLiClient.registerConnectStateListener(listener)
            jieLiClient.connect(com.jalnenor.common_repository.DeviceHost.host("192.168.1.1"), 3333)
            try {
                // No timeout here: the timer job bounds the race, and the cancel in the final
                // block ends this wait.
                completableDeferred.await()
            } finally {
                jieLiClient.unregisterConnectStateListener(listener)
                // Reached through cancellation when another probe won or the timer fired, and then
                // the connection attempt is closed. A JIE_LI result leaves the connection open.
                if (!completableDeferred.isCompleted) {
                    jieLiClient.disconnect()
                }
            }
        }
        var result: Protocols = Protocols.UN_KNOWN
        try {
            // 使用 select 处理第一个完成的 Deferred 对象
            result = select<Protocols> {
                jobs.forEach { job ->
                    job.onAwait { res ->
                        if (res == Protocols.UN_KNOWN) {
                            Log.d(TAG, "whichType: res == Protocols.UN_KNOWN")
                            throw NoSuchElementException()
                        } else {
                            Log.d(TAG, "whichType: res != Protocols.UN_KNOWN")
                            res
                        }
                    }
                }
            }
            println("Selected result: $result")

        } catch (e: NoSuchElementException) {
            println("No matching result found.")
        } finally {
            // Cancels the losing jobs: the timer, the suspended HTTP probes and the JIE_LI probe,
            // whose final block unregisters its listener. withContext waits for them before
            // returning result.
            jobs.forEach { it.cancel() }
        }
        result
    }

}
