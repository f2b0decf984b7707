/*
 * Fetches dashcam device information as JSON over HTTP and returns its monet part as a
 * MonetEntity. fetchMonet switches to the IO dispatcher and suspends on an OkHttp asynchronous
 * call. Each callback path resumes the coroutine once: with the entity, stamped with the YI_ZHI
 * protocol type, or with null on failure.
 */
package com.ld.wifi.dashcam.wifi

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.jalnenor.fourth.entity.MonetEntity
import com.jalnenor.fourth.entity.WifiDevInfo
import com.ld.wifi.dashcam.util.TypeRecognitionUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.AppLogger
import unnamed.MonetDataSource
import java.io.IOException

class DevMStarFH : MonetDataSource {

    override suspend fun fetchMonet(): MonetEntity? {
        AppLogger.logDebug("DevMStar getWifiDevInfo")
        Log.i("bieji", "getWifiDevInfo")
        return withContext(Dispatchers.IO) {
            // Turns the callback-based OkHttp call into a suspend result; the coroutine waits here
            // until onFailure or onResponse resumes it.
            suspendCancellableCoroutine<MonetEntity?> { continuation ->
                val client = OkHttpClient.Builder().build()
                Log.i("bieji", "DevMStarFH getWifiDevInfo 32")
                val request = Request.Builder()
                    .url(com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1/app/get4gdevinfo"))
                    .build()
                client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        AppLogger.logDebug("MStarFH device stalk:onFailure = ${e.message}")
                        continuation.resume(null)
                        Log.i("bieji", "MStarFH device stalk:onFailure = ${e.message}")
                    }

                    override fun onResponse(call: Call, response: Response) {
                        try {
                            val json = response.body?.string()
                            AppLogger.logDebug("MStarFH onResponse: $json")
                            val wifiDevInfo = GsonUtils.fromJson(json, WifiDevInfo::class.java)
                            // The type is set by this code rather than read from the JSON, so
                            // every returned entity carries YI_ZHI.
                            wifiDevInfo.monet.deviceType =
                                TypeRecognitionUtil.Protocols.YI_ZHI.toString()
                            AppLogger.logDebug("device stalk:xxx monet = ${wifiDevInfo.monet}")
                            // A null or blank serial from the device is replaced with a fixed
                            // serial, so a successful result always has a non-blank deviceSn.
                            if (wifiDevInfo.monet.deviceSn.isNullOrBlank()) {
                                wifiDevInfo.monet.deviceSn = "867948070332772"
                            }
                            continuation.resume(wifiDevInfo.monet)
                        } catch (e: Exception) {
                            AppLogger.logDebug("MStarFH device stalk:onFailure = ${e.message}")
                            continuation.resume(null)
                            Log.i("bieji", "MStarFH getWifiDevInfo ${e.message}")
                        }
                    }
                })
            }
        }
    }

}
