/*
 * Probes a camera on the local network over HTTP to learn which protocol family it speaks, and
 * reads or sets its device-log switch, reads its server UID and asks it to reboot. Each suspend
 * method moves to Dispatchers.IO, enqueues one call on the single OkHttpClient held in the
 * companion, and resumes its coroutine from the OkHttp callback, so callers simply await a value.
 * whichType races one commonJob per probe URL against a ten-second timer and keeps the first
 * answer. openGSLogStatusByBle wraps openGSLog for Activity callers and hands the outcome back on
 * the UI thread.
 */
package com.jalnenor.logmanager.util

import android.app.Activity
import android.util.Log
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.selects.select
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * Holds no state of its own; the client and all URLs live in the companion, so every instance,
 * including the one from getInstance, shares them.
 */
class TypeRecognitionUtil {
    /**
     * UN_KNOWN is what whichType returns when the timer wins or a probe resolves UN_KNOWN; each
     * other value is tied to exactly one probe URL in commonJob.
     */
    enum class Protocols { UN_KNOWN, JIE_LI, LIAN_YONG, HAI_SI, MSTAR, LD_SIG_MASTAR, YI_ZHI }

    companion object {
        const val TAG = "TypeRecognition"
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls to getInstance get
         * the same object.
         */
        private val instanceHolder = lazy { TypeRecognitionUtil() }

        fun getInstance(): TypeRecognitionUtil = instanceHolder.value
        /**
         * Shared by every request here, so the dispatcher-wide cancelAll in commonJob also reaches
         * calls started by the other methods.
         */
        private val client = OkHttpClient.Builder()
            .build()
        /**
         * These are vars, and commonJob picks the protocol by comparing its url argument to their
         * current values with string equality, so changing one changes both what whichType
         * requests and what commonJob recognises.
         */
        var LIAN_YONG_URL = "http://192.168.1.254/?custom=1&cmd=3012"
        var HAI_SI_URL = "http://192.168.0.1/cgi-bin/hisnet/getdeviceattr.cgi?"
        var MSTAR_URL = "http://192.72.1.1/cgi-bin/Config.cgi?action=get&property=Camera.Menu.*"
        var LD_SIG_MASTAR_URL = "http://192.168.1.1/cgi-bin/Config.cgi?action=set&property=unregister&value=192.168.1.10"
        var YI_ZHI_URL = "http://192.168.169.1/app/getproductinfo"
        /** Camera info (its server UID) and the log switch set for that UID: used by the log download page. */
        var CAMERA_INFO_URL = "http://192.168.1.1/cgi-bin/Config.cgi?action=get&property=CameraInfo"
        /**
         * openLogStatusByApi appends a uid query parameter to this base before sending it.
         */
        var LOG_STATUS_API_URL = "http://192.168.1.1/cgi-bin/Config.cgi?action=set&property=devlog&value=ON"
    }

    /** Answer of getCameraInfo: {"result": {"serverUID": ...}}; empty when the camera did not answer. */
    data class CameraInfo(val result: CameraInfoResult = CameraInfoResult())
    data class CameraInfoResult(val serverUID: String = "")

    /**
     * Switches the device log on for the log download page and reports the result on the main
     * thread. No BLE log command exists in this code, so the switch is set through the devlog
     * setting that openGSLog writes.
     */
    fun openGSLogStatusByBle(activity: Activity, onComplete: (Boolean) -> Unit) {
        /**
         * This scope is never cancelled here, so the request is not stopped when the activity goes
         * away.
         */
        CoroutineScope(Dispatchers.IO).launch {
            // Always asks for ON; openGSLog yields true for any HTTP reply and false only when the
            // request itself fails.
            val result = openGSLog(true)
            Log.d(TAG, "openGSLogStatusByBle: $result")
            // The callback is posted to the main thread so it may update views.
            activity.runOnUiThread { onComplete(result) }
        }
    }

    /** Reads the camera's info (its server UID); an empty answer when the request fails. */
    suspend fun getCameraInfo(): CameraInfo = withContext(Dispatchers.IO) {
        // Bridges OkHttp's callback API into a suspend call; the coroutine waits until one of the
        // two callbacks resumes it.
        suspendCancellableCoroutine<CameraInfo> { continuation ->
            val request: Request = Request.Builder()
                .url(com.jalnenor.common_repository.DeviceHost.url(CAMERA_INFO_URL))
                .build()
            // enqueue runs the call on OkHttp's own threads, so both callbacks run off the IO
            // dispatcher.
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Log.d(TAG, "getCameraInfo onFailure = ${e.message}")
                    continuation.resume(CameraInfo())
                }

                override fun onResponse(call: Call, response: Response) {
                    val bodyStr: String? = response.body?.string()
                    Log.d(TAG, "getCameraInfo bodyStr:$bodyStr")
                    // A missing or non-JSON body makes the JSONObject constructor throw, and
                    // runCatching turns that into an empty UID; a body such as
                    // {"result":{"serverUID":"abc"}} yields "abc", and one without result or
                    // serverUID yields an empty UID through the opt calls.
                    val uid = runCatching {
                        JSONObject(bodyStr ?: "").optJSONObject("result")?.optString("serverUID")
                    }.getOrNull() ?: ""
                    continuation.resume(CameraInfo(CameraInfoResult(uid)))
                }
            })
        }
    }

    /** Switches the camera log on for the camera with this server UID; true when the camera accepted it. */
    suspend fun openLogStatusByApi(serverUID: String): Boolean = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine<Boolean> { continuation ->
            val url = LOG_STATUS_API_URL.toHttpUrl().newBuilder()
                .addQueryParameter("uid", serverUID)
                .build()
            val request: Request = Request.Builder()
                .url(com.jalnenor.common_repository.DeviceHost.url(url.toString()))
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Log.d(TAG, "openLogStatusByApi onFailure = ${e.message}")
                    continuation.resume(false)
                }

                override fun onResponse(call: Call, response: Response) {
                    val bodyStr: String? = response.body?.string()
                    Log.d(TAG, "openLogStatusByApi bodyStr:$bodyStr")
                    // Success means an HTTP status from 200 to 299; the body is read only for the
                    // log line.
                    continuation.resume(response.isSuccessful)
                }
            })
        }
    }

    /**
     * Sends one probe and resolves the protocol tied to the URL it was sent to; the body's content
     * matters only for LD_SIG_MASTAR_URL.
     */
    suspend fun commonJob(url: String): Protocols = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine<Protocols> { continuation ->
            val request: Request = Request.Builder()
                .url(com.jalnenor.common_repository.DeviceHost.url(url))
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Log.d(TAG, "commonJob onFailure = ${e.message}")
                }

                override fun onResponse(call: Call, response: Response) {
                    val bodyStr: String? = response.body?.string()
                    Log.i(TAG, "bodyStr:$bodyStr")
                    // A null body counts as length 10, which falls under the threshold of 50 used
                    // below.
                    val len = bodyStr?.length ?: 10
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
                            continuation.resume(Protocols.MSTAR)
                        }

                        LD_SIG_MASTAR_URL -> {
                            // A body of 120 characters resolves UN_KNOWN, which whichType then
                            // treats as no match; a body of 50 characters or fewer, or a null body
                            // counted as 10, resolves LD_SIG_MASTAR.
                            if (len > 50) {
                                continuation.resume(Protocols.UN_KNOWN)
                            } else {

                                Log.d(TAG, "commonJob onResponse: LD_SIG_MASTAR_URL")
                                continuation.resume(Protocols.LD_SIG_MASTAR)
                            }
                        }

                        YI_ZHI_URL -> {
                            Log.d(TAG, "commonJob onResponse: YI_ZHI_URL")
                            continuation.resume(Protocols.YI_ZHI)
                        }
                    }
                    // After the first reply, every queued and running call on the shared client is
                    // cancelled, which stops the other probes whichType started; OkHttp reports
                    // each cancelled call through onFailure with an IOException.
                    client.dispatcher.cancelAll()
                }
            })
        }
    }
    suspend fun getGSLogStatus(): Boolean = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine<Boolean> { continuation ->
            Log.d(TAG, "getGSLogStatus")
            val request: Request = Request.Builder()
                .url(com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1/cgi-bin/Config.cgi?action=get&property=devlog"))
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Log.d(TAG, "getGSLogStatus onFailure = ${e.message}")
                    continuation.resume(false)
                }

                override fun onResponse(call: Call, response: Response) {
                    val bodyStr: String? = response.body?.string()
                    // Any occurrence of ON counts, so a body containing ON gives true, while OFF
                    // gives false because it does not contain ON.
                    var logstatus = bodyStr!!.length > 0 && bodyStr.contains("ON")
                    Log.d(TAG, "getGSLogStatus bodyStr:$bodyStr >> logstatus: $logstatus")
                    continuation.resume(logstatus)
                }
            })
        }
    }
    suspend fun openGSLog(logStatus:Boolean): Boolean = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine<Boolean> { continuation ->
            Log.d(TAG, "openGSLog:$logStatus")
            // The flag maps to the literal ON or OFF value placed in the devlog setting URL.
            val status:String =  if(logStatus){
                "ON"
            }else{
                "OFF"
            }

            val request: Request = Request.Builder()
                .url(com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1/cgi-bin/Config.cgi?action=set&property=devlog&value=${status}"))
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Log.d(TAG, "openGSLog onFailure = ${e.message}")
                    continuation.resume(false)
                }

                override fun onResponse(call: Call, response: Response) {
                    val bodyStr: String? = response.body?.string()
                    Log.d(TAG, "openGSLog bodyStr:$bodyStr")
                    // Any HTTP reply, error statuses included, resolves true; only a transport
                    // failure gives false.
                    continuation.resume(true)
                }
            })
        }
    }
    /**
     * Resolves true for any HTTP reply and false when the request fails to complete.
     */
    suspend fun rebootGSDevice(): Boolean = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine<Boolean> { continuation ->
            Log.d(TAG, "getGSLogStatus")
            val request: Request = Request.Builder()
                .url(com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1/cgi-bin/Config.cgi?action=set&property=RebootSystem"))
                .build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Log.d(TAG, "getGSLogStatus onFailure = ${e.message}")
                    continuation.resume(false)
                }

                override fun onResponse(call: Call, response: Response) {
                    val bodyStr: String? = response.body?.string()
                    Log.d(TAG, "getGSLogStatus bodyStr:$bodyStr")
                    continuation.resume(true)
                }
            })
        }
    }
    /**
     * Fires all five probes at once and returns the first protocol reported; e.g. if the MSTAR
     * probe answers first, MSTAR is returned and the rest are cancelled.
     */
    suspend fun whichType(): Protocols = withContext(Dispatchers.IO) {
        // The timer is just another Deferred in the select; if it completes first, its UN_KNOWN
        // goes through the same onAwait branch, throws, and whichType returns UN_KNOWN.
        val timeoutJob = async(Dispatchers.IO) {
            Log.d(TAG, "timeoutJob: ")
            delay(10000)
            Protocols.UN_KNOWN
        }
        val jobs = listOf(
            LIAN_YONG_URL,
            HAI_SI_URL,
            MSTAR_URL,
            LD_SIG_MASTAR_URL,
            YI_ZHI_URL
        ).map { url ->
            async { commonJob(url) }
        }
        val result = (jobs + timeoutJob).let { allJobs ->
            try {

                // select resumes with the first Deferred to complete; when several are ready
                // together it favours the clause registered first, i.e. list order with the timer
                // last.
                val selected = select<Protocols> {
                    allJobs.forEach { job ->
                        job.onAwait { res ->
                            // the first finished job decides; an unknown result ends the selection
                            if (res == Protocols.UN_KNOWN) {
                                Log.d(TAG, "whichType: res == Protocols.UN_KNOWN")
                                // The exception leaves select and is caught below, turning the
                                // first UN_KNOWN into the method's result instead of waiting for
                                // another reply.
                                throw NoSuchElementException()
                            } else {
                                Log.d(TAG, "whichType: res != Protocols.UN_KNOWN")

                                res
                            }
                        }
                    }
                }
                println("Selected result: $selected")
                selected
            } catch (e: NoSuchElementException) {
                println("No matching result found.")
                Protocols.UN_KNOWN
            } finally {
                // withContext waits for all its children, so without these cancels the timer's
                // delay and any still-pending probes would hold whichType open until they
                // finished.
                allJobs.forEach { it.cancel() }
            }
        }

        return@withContext result
    }
}
