/*
 * Fetches device information from a Wi-Fi device over HTTP and turns the JSON reply into a
 * MonetEntity. getWifiDevInfo moves to the IO dispatcher, suspends, and enqueues one OkHttp GET.
 * The request's callback resumes the coroutine exactly once: with the parsed entity on success, or
 * with null on a network failure or on any exception while reading or mapping the body.
 */
package com.jalnenor.fourth.wifi

import android.util.Log
import com.jalnenor.logmanager.util.TypeRecognitionUtil
import com.jalnenor.fourth.entity.MonetEntity
import com.jalnenor.fourth.entity.WifiDevInfo
import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.AppLogger
import unnamed.WifiDevice
import java.io.IOException
import kotlin.coroutines.resume

class DevMStarFH : WifiDevice {
    override suspend fun getWifiDevInfo(): MonetEntity? {
        AppLogger.logDebug("DevMStar getWifiDevInfo")
        Log.i("bieji","getWifiDevInfo")
        return withContext(Dispatchers.IO) {
            // The continuation bridges OkHttp's asynchronous callback to this suspend function, so
            // the caller stays suspended until the callback resumes it.
            suspendCancellableCoroutine { cont ->
                val client = OkHttpClient.Builder().build()
                Log.i("bieji","DevMStarFH getWifiDevInfo 32")
                client.newCall(
                    Request.Builder().url(com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1/app/get4gdevinfo")).build()
                ).enqueue(GetWifiDevInfoCallback(cont))
            }
        }
    }

    /**
     * Holds the continuation so that both outcomes can complete it. Every path through the two
     * methods resumes it a single time.
     */
    private class GetWifiDevInfoCallback(
        private val cont: CancellableContinuation<MonetEntity?>,
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            AppLogger.logDebug("MStarFH device stalk:onFailure = ${e.message}")
            cont.resume(null)
            Log.i("bieji","MStarFH device stalk:onFailure = ${e.message}")
        }

        override fun onResponse(call: Call, response: Response) {
            try {
                val body = response.body?.string()
                AppLogger.logDebug("MStarFH onResponse: $body")
                // If parsing or field access fails here, including a body that does not map onto
                // WifiDevInfo, control falls into the catch below, which yields null instead of
                // propagating the exception.
                val wifiDevInfo = GsonUtils.fromJson(body, WifiDevInfo::class.java)
                wifiDevInfo.monet.deviceType = TypeRecognitionUtil.Protocols.YI_ZHI.toString()
                AppLogger.logDebug("device stalk:xxx monet = ${wifiDevInfo.monet}")
                // A missing serial number is replaced by a fixed one
                if (wifiDevInfo.monet.deviceSn.isNullOrBlank()) {
                    wifiDevInfo.monet.deviceSn = "867948070332772"
                }
                wifiDevInfo.monet?.protocol = TypeRecognitionUtil.Protocols.YI_ZHI.toString()
                cont.resume(wifiDevInfo.monet)
            } catch (e :Exception) {
                AppLogger.logDebug("MStarFH device stalk:onFailure = ${e.message}")
                cont.resume(null)
                Log.i("bieji","MStarFH getWifiDevInfo ${e.message}")
            }
        }
    }
}
