/*
 * Works out which protocol family the connected Wi-Fi device speaks by running several probes at
 * the same time and taking the first one that names a type. whichType starts one HTTP probe per
 * companion URL through commonJob, a socket connect through the shared deviceClient, and a
 * 10-second timer. It then waits on them with select, skipping UN_KNOWN answers until a real type
 * arrives or the timer fires. getInstance must run before whichType, because the socket probe does
 * nothing while deviceClient is still null.
 */
package cn.com.jalnenor.ota_tool.util

import android.content.Context
import android.util.Log
import com.jieli.lib.dv.control.DeviceClient
import com.jieli.lib.dv.control.connect.listener.OnConnectStateListener
import unnamed.AppLogger
import unnamed.HttpHelper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * Process-wide singleton that holds only the application context, which commonJob passes on to
 * requestHttpOverWifi.
 */
class TypeRecognitionUtil private constructor(private val appContext: Context) {
    enum class Protocols {
        UN_KNOWN, JIE_LI, LIAN_YONG, HAI_SI, MSTAR, LD_SIG_MASTAR, YI_ZHI
    }

    companion object {
        const val TAG = "TypeRecognitionUtil"

        @Volatile
        private var instance: TypeRecognitionUtil? = null

        /**
         * Shared across calls and created once by getInstance; whichType registers a listener on
         * it and connects with it.
         */
        var deviceClient: DeviceClient? = null

        /**
         * These are mutable, and commonJob picks the protocol by matching its url against their
         * values when the response arrives. If one is changed mid-request, that request falls
         * through to UN_KNOWN. If two hold the same string, the earlier branch wins.
         */
        var lianYongUrl: String = "http://192.168.1.254/?custom=1&cmd=3012"
        var haiSiUrl: String = "http://192.168.0.1/cgi-bin/hisnet/getdeviceattr.cgi?"
        var mstarUrl: String = "http://203.0.113.1/cgi-bin/Config.cgi?action=get&property=Camera.Menu.*"
        var ldSigMastarUrl: String =
            "http://192.168.1.1/cgi-bin/Config.cgi?action=set&property=unregister&value=192.168.1.10"
        var yiZhiUrl: String = "http://192.168.169.1/app/getproductinfo"

        fun getInstance(context: Context): TypeRecognitionUtil {
            if (instance == null) {
                synchronized(TypeRecognitionUtil::class.java) {
                    if (instance == null) {
                        instance = TypeRecognitionUtil(context.applicationContext)
                    }
                }
            }

            if (deviceClient == null) {
                deviceClient = DeviceClient(context)
            }
            return instance!!
        }
    }

    /**
     * Turns the callback request into a suspending call that always resumes with a Protocols value
     * and never throws on a failed request. Both onError and any exception while handling the body
     * map to UN_KNOWN.
     */
    suspend fun commonJob(url: String): Protocols = withContext(Dispatchers.IO) {
        Log.d(TAG, "commonJob:$url ")
        suspendCancellableCoroutine { continuation ->
            requestHttpOverWifi(
                appContext, url, object : HttpHelper.Callback {
                    override fun onSuccess(response: Any) {
                        try {
                            Log.d(TAG, "commonJob onResponse: + ${response.toString().length}")
                            val bodyStr = response.toString()
                            Log.i(TAG, "bodyStr:$bodyStr")
                            val length = bodyStr.length
                            // On success the type comes from which URL was asked, not from the
                            // body. Any response from haiSiUrl, however short, yields HAI_SI.
                            if (url == lianYongUrl) {
                                Log.d(TAG, "commonJob onResponse: LIAN_YONG_URL")
                                completeIfActive(continuation, Protocols.LIAN_YONG)
                            } else if (url == haiSiUrl) {
                                Log.d(TAG, "commonJob onResponse: HAI_SI_URL")
                                completeIfActive(continuation, Protocols.HAI_SI)
                            } else if (url == mstarUrl) {
                                Log.d(TAG, "commonJob onResponse: MSTAR_URL")
                                completeIfActive(continuation, Protocols.MSTAR)
                            } else if (url == ldSigMastarUrl) {
                                // This URL is the only one that also checks the body. A
                                // 30-character reply gives LD_SIG_MASTAR, while a 51-character
                                // reply gives UN_KNOWN.
                                if (length > 50) {
                                    completeIfActive(continuation, Protocols.UN_KNOWN)
                                } else {
                                    Log.d(TAG, "commonJob onResponse: LD_SIG_MASTAR_URL")
                                    completeIfActive(continuation, Protocols.LD_SIG_MASTAR)
                                }
                            } else if (url == yiZhiUrl) {
                                Log.d(TAG, "commonJob onResponse: YI_ZHI_URL")
                                completeIfActive(continuation, Protocols.YI_ZHI)
                            } else {
                                completeIfActive(continuation, Protocols.UN_KNOWN)
                            }
                        } catch (ex : Throwable){
                            AppLogger.logDebug("commonJob parseFailure url=$url error=${ex.message}")
                            completeIfActive(continuation, Protocols.UN_KNOWN)
                        }
                    }

                    override fun onError(cmd: Int, error: String?) {
                        AppLogger.logDebug("commonJob onFailure = $error")
                        Log.d(TAG, "commonJob onFailure: ")
                        completeIfActive(continuation, Protocols.UN_KNOWN)
                    }
                },
                retries = 3,
                timeout = 300L
            )

        }
    }

    suspend fun whichType(): Protocols = withContext(Dispatchers.IO) {
        // 启动超时 Job
        val timeoutJob = async(Dispatchers.IO) {
            Log.d(TAG, "timeoutJob: ")
            delay(10000L)
            Protocols.UN_KNOWN
        }

        // 构建 HTTP 请求 Job 列表
        val urls =  listOf(lianYongUrl,haiSiUrl,mstarUrl,ldSigMastarUrl,yiZhiUrl)
        val jobs = urls.map {url ->
            async { commonJob(url) }
        }

        // jieLi 请求 Job
        val jieLiJob = async {
            Log.d(TAG, "jieLiJob: ")
            val deferred = CompletableDeferred<Protocols>()

            // Completes only on state 0. Any other state is just logged, so without a 0 this job
            // waits until it is cancelled.
            val listener = OnConnectStateListener {
                Log.d(TAG, "onStateChanged: $it")
                if(it == 0){
                    Log.d(TAG, "jieLiJob:onStateChanged:说明是 jei li 设备")
                    deferred.complete(Protocols.JIE_LI)
                }
            }
            deviceClient?.registerConnectStateListener(listener)
            deviceClient?.connect(com.jalnenor.common_repository.DeviceHost.host("192.168.1.1"),3333)
            try {
                deferred.await()
            } finally {
                deviceClient?.unregisterConnectStateListener(listener)
                // Reached with the deferred still open only when the job was cancelled, for
                // example when another probe won. The socket attempt is then dropped.
                if (!deferred.isCompleted) {
                    deviceClient?.disconnect()
                }
            }
        }

        val allJobs = jobs + timeoutJob + jieLiJob

        var result = Protocols.UN_KNOWN
        // select 会轮询所有 Job，返回第一个完成的结果和其在列表中的索引
        val jobList = allJobs.toMutableList()
        try {
            while (jobList.isNotEmpty()) {
                // Each index i comes from the current jobList. That list is rebuilt for every
                // select, so removing the finished job keeps later indices aligned.
                val (index, res) = select<Pair<Int, Protocols>> {
                    jobList.forEachIndexed { i, job ->
                        job.onAwait { res -> i to res }
                    }
                }
                val removedJob = jobList[index]
                // This is checked before removeAt, while index still points at the finished job.
                val isTimeout = (removedJob === timeoutJob)
                jobList.removeAt(index)

                // An UN_KNOWN answer is dropped and the loop keeps waiting. If all five HTTP
                // probes fail quickly, the loop waits on the socket probe and the timer until the
                // 10 s mark.
                if (res != Protocols.UN_KNOWN) {
                    Log.d(TAG, "whichType: res != Protocols.UN_KNOWN")
                    result = res
                    break
                } else {
                    Log.d(TAG, "whichType: res == Protocols.UN_KNOWN")
                    if (isTimeout) {
                        Log.d(TAG, "whichType: timeout")
                        break
                    }
                }
            }
            println("Selected result: $result")
            result
        } finally {
            // Cancels every probe whether the loop returned a winner, timed out, or threw. The
            // losing requests and the socket attempt therefore end together.
            allJobs.forEach { it.cancel() }
        }
    }

    /**
     * Guards against resuming twice and against resuming after the caller was cancelled, since
     * resume on a continuation that is no longer active is not allowed.
     */
    private fun completeIfActive(
        continuation: CancellableContinuation<Protocols>,
        type: Protocols
    ) {
        if (continuation.isActive) {
            continuation.resume(type)
        }
    }
}
