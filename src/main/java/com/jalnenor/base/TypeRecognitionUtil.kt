/*
 * Works out which protocol the attached device speaks by probing five fixed HTTP endpoints and a
 * socket connection at the same time. whichType races these probes against a 10 s timer and
 * returns the first answer. runParallelJobs waits for every probe and returns all of their
 * answers. commonJob turns an HTTP response into a protocol by comparing the URL it was given
 * against the companion's URL fields. All callers share one OkHttpClient and one DeviceClient, so
 * cancelling the client's pending calls stops the HTTP probes of every caller.
 */
package com.jalnenor.base

import android.util.Log
import com.jalnenor.base.base.ContextProvider
import com.jalnenor.util.LogHelper
import com.jieli.lib.dv.control.DeviceClient
import com.jieli.lib.dv.control.connect.listener.OnConnectStateListener
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.Deferred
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

class TypeRecognitionUtil {
    companion object {
        const val TAG = "TypeRecognitionUtil"
        val instance by lazy { TypeRecognitionUtil() }
        /**
         * Created on first use, reading ContextProvider.context at that moment, and shared by both
         * probe methods.
         */
        val jieLiClient: DeviceClient by lazy {
            DeviceClient(
                ContextProvider.context
            )
        }
        /**
         * Single shared client: dispatcher.cancelAll on it aborts every queued or running probe
         * request, including those started by another concurrent detection.
         */
        val okHttpClient: OkHttpClient =
            OkHttpClient.Builder()
                .build()


        /**
         * These are mutable, and commonJob matches by string equality against their current
         * values. A URL passed to commonJob must equal one of the five. If two fields hold the
         * same string, the earlier branch of the when wins.
         */
        var LIAN_YONG_URL = "http://192.168.1.254/?custom=1&cmd=3012"
        var HAI_SI_URL = "http://192.168.0.1/cgi-bin/hisnet/getdeviceattr.cgi?"
        var MSTAR_URL = "http://192.72.1.1/cgi-bin/Config.cgi?action=get&property=Camera.Menu.*"
        var LD_SIG_MASTAR_URL =
            "http://192.168.1.1/cgi-bin/Config.cgi?action=set&property=unregister&value=192.168.1.10"

        var YI_ZHI_URL = "http://192.168.169.1/app/getproductinfo"




    }


    /**
     * UN_KNOWN stands for no usable answer: a timeout, an unmatched probe or an LD_SIG_MASTAR
     * response with a long body.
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

    suspend fun whichType(): Protocols = withContext(Dispatchers.IO) {
        // 定义超时时长为10秒
        val timeoutDuration = 10000L

        // 创建一个超时任务
        val timeoutJob = async(Dispatchers.IO) {
            Log.d("TypeRecognitionUtil", "timeoutJob: ")
            // The timer has no special status in the select. Any job that finishes with UN_KNOWN,
            // not just this one, ends the race with UN_KNOWN.
            delay(timeoutDuration)
            Protocols.UN_KNOWN // 超时返回UN_KNOWN
        }

        // 使用async创建多个异步任务
        val jobs = listOf(
            LIAN_YONG_URL,
            HAI_SI_URL,
            MSTAR_URL,
            LD_SIG_MASTAR_URL,
            YI_ZHI_URL
        ).map { url ->
            async {
                commonJob(url)
            }
        }.toMutableList()


        // Adding the timer to the same list lets the select race it against the probes, so the
        // call ends within about 10 s.
        jobs.add(timeoutJob)



        jobs.add(async {
            Log.d(TAG, "jieLiJob: ")
            // 创建一个CompletableDeferred对象，用于异步结果的传递
            val deferred = kotlinx.coroutines.CompletableDeferred<Protocols>()

            // 注册连接状态监听器
            val listener = object : OnConnectStateListener {
                override fun onStateChanged(state: Int?) {
                    Log.d(TAG, "onStateChanged: $state")
                    if (state == 0) {
                        // 连接状态变为0，表示连接成功
                        // 完成异步任务，返回结果为 JIE_LI
                        Log.d(TAG, "jieLiJob:onStateChanged:说明是 jei li 设备")
                        // Once the socket reports state 0, the outstanding HTTP probes are stopped
                        // so they don't compete with this result.
                        okHttpClient.dispatcher.cancelAll()
                        deferred.complete(Protocols.JIE_LI)
                    }
                }
            }
            jieLiClient.registerConnectStateListener(listener)

            // 启动连接操作
            jieLiClient.connect(com.jalnenor.common_repository.DeviceHost.host("192.168.1.1"), 3333)

            // 等待连接状态变为0
            try {
                // Suspends until state 0 arrives. If the job is cancelled by the final cleanup,
                // the await throws and the finally block below still runs.
                deferred.await()
            } finally {
                jieLiClient.unregisterConnectStateListener(listener)
                // Disconnects only when no state 0 was seen, so a detected device keeps its
                // connection open.
                if (!deferred.isCompleted) {
                    jieLiClient.disconnect()
                }
            }
        })


        try {
            // The first job to complete picks the result. For example, if YI_ZHI answers after 300
            // ms, the result is YI_ZHI. If nothing answers, the timer fires at 10 s and the result
            // is UN_KNOWN.
            select {
                jobs.forEach { job ->
                    job.onAwait { res ->
                        val result =
                            if (res == Protocols.UN_KNOWN) {
                                Log.d(TAG, "whichType: res == Protocols.UN_KNOWN")
                                // The exception leaves the select and is turned into UN_KNOWN by
                                // the catch below.
                                throw NoSuchElementException()
                            } else {
                                Log.d(TAG, "whichType: res != Protocols.UN_KNOWN")
                                res
                            }
                        result
                    }
                }
            }.also {
                println("Selected result: $it")
            }
        } catch (e: NoSuchElementException) {
            println("No matching result found.")
            // 处理异常，可以返回一个默认值或执行其他操作
            Protocols.UN_KNOWN // 返回一个默认值，表示未找到符合条件的结果
        } finally {
            // Cancels the losing jobs and the timer, so the socket job's finally block unregisters
            // its listener and disconnects.
            jobs.forEach { it.cancel() }
        }

    }

    /**
     * withContext waits for its child coroutines, so this suspends until all six probes finish and
     * then returns an already completed Deferred. Each probe is bounded by 10 s, so the list
     * arrives after about 10 s at most.
     */
    suspend fun runParallelJobs(): Deferred<List<Protocols>> = withContext(Dispatchers.IO) {
        Log.d(TAG, "runParallelJobs: ")
        async {
            // A probe with no answer within 10 s (failed, cancelled, or no state 0) counts as
            // UN_KNOWN, as whichType's timer does, so awaitAll always returns.
            val timeoutDuration = 10000L
            // The result list keeps this order: LIAN_YONG, HAI_SI, MSTAR, LD_SIG_MASTAR, YI_ZHI,
            // JIE_LI. A slot holds UN_KNOWN when its probe gave no answer.
            val jobs = listOf(
                async { withTimeoutOrNull(timeoutDuration) { commonJob(LIAN_YONG_URL) } ?: Protocols.UN_KNOWN },
                async { withTimeoutOrNull(timeoutDuration) { commonJob(HAI_SI_URL) } ?: Protocols.UN_KNOWN },
                async { withTimeoutOrNull(timeoutDuration) { commonJob(MSTAR_URL) } ?: Protocols.UN_KNOWN },
                async { withTimeoutOrNull(timeoutDuration) { commonJob(LD_SIG_MASTAR_URL) } ?: Protocols.UN_KNOWN },
                async { withTimeoutOrNull(timeoutDuration) { commonJob(YI_ZHI_URL) } ?: Protocols.UN_KNOWN },
                async {
                    Log.d(TAG, "jieLiJob: ")
                    // 创建一个 CompletableDeferred 对象，用于异步结果的传递
                    val deferred = kotlinx.coroutines.CompletableDeferred<Protocols>()

                    // 注册连接状态监听器
                    val listener = object : OnConnectStateListener {
                        override fun onStateChanged(state: Int?) {
                            Log.d(TAG, "onStateChanged: $state")
                            if (state == 0) {
                                // 连接状态变为 0，表示连接成功
                                // 完成异步任务，返回结果为 JIE_LI
                                Log.d(TAG, "jieLiJob:onStateChanged:说明是 jei li 设备")
                                deferred.complete(Protocols.JIE_LI)
                            }
                        }
                    }
                    jieLiClient.registerConnectStateListener(listener)

                    // 启动连接操作
                    jieLiClient.connect(com.jalnenor.common_repository.DeviceHost.host("192.168.1.1"), 3333)

                    // 等待连接状态变为 0
                    try {
                        // A null from the timeout means no state 0 arrived within 10 s. Unlike
                        // whichType, this path does not cancel the HTTP probes.
                        withTimeoutOrNull(timeoutDuration) { deferred.await() } ?: Protocols.UN_KNOWN
                    } finally {
                        jieLiClient.unregisterConnectStateListener(listener)
                    }
                }
            )

            // 等待所有异步任务完成
            jobs.awaitAll()
        }
    }


    /**
     * Any HTTP response counts as a hit, whatever its status code. Only the body length is
     * checked, and only for LD_SIG_MASTAR_URL.
     */
    suspend fun commonJob(url: String): Protocols = withContext(Dispatchers.IO) {
        Log.d(TAG, "commonJob:$url ")
        suspendCancellableCoroutine { continuation ->
            // 创建 Request
            val request: Request = Request.Builder()
                .url(com.jalnenor.common_repository.DeviceHost.url(url))
                .build()
            // 将请求添加到队列中，执行异步操作
            okHttpClient.newCall(request).enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {


                    // 完成异步任务，并返回标志性字段
                    val bodyLength = response.body?.string()?.length ?: 10

                    when (url) {
                        LIAN_YONG_URL -> {
                            Log.d(TAG, "commonJob onResponse: LIAN_YONG_URL")
                            continuation.resume(Protocols.LIAN_YONG)
                        }

                        HAI_SI_URL -> {
                            Log.d(TAG, "commonJob onResponse: HAI_SI_URL")
                            continuation.resume(Protocols.HAI_SI)
                        }

                        MSTAR_URL -> {
                            Log.d(TAG, "commonJob onResponse: MSTAR_URL")
                            continuation.resume(Protocols.MSTAR) // 标志性字段
                        }

                        LD_SIG_MASTAR_URL -> {
                            if (bodyLength > 50) {
                                continuation.resume(Protocols.UN_KNOWN)

                            } else {
                                Log.d(TAG, "commonJob onResponse: LD_SIG_MASTAR_URL")
                                continuation.resume(Protocols.LD_SIG_MASTAR) // 标志性字段
                            }
                        }

                        YI_ZHI_URL -> {
                            Log.d(TAG, "commonJob onResponse: YI_ZHI_URL")
                            continuation.resume(Protocols.YI_ZHI)
                        }
                    }

                    // The first response to arrive cancels every other call on the shared client.
                    // Those cancelled calls then end up in onFailure.
                    okHttpClient.dispatcher.cancelAll()

                }

                // Failure does not resume the continuation, so the caller's timer, timeout or
                // cancellation is what ends this probe.
                override fun onFailure(call: Call, e: IOException) {
                    LogHelper.d("commonJob onFailure = " + e.message)
                    Log.d(TAG, "commonJob onFailure: ")

                }
            })


        }


    }


}
