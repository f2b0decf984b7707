/*
 * Reads dashcam device information as JSON and returns its monet part, marked with the YI_ZHI
 * protocol type, or null on any failure. The suspend call runs on the IO dispatcher and waits on
 * an OkHttp asynchronous callback that resumes it once per path.
 */
package com.ld.wifi.dashcam.wifi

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

class DevYiZhi : MonetDataSource {

    override suspend fun fetchMonet(): MonetEntity? {
        return withContext(Dispatchers.IO) {  // 在 IO 线程处理网络请求
            // The coroutine stays suspended until onFailure or onResponse resumes it; every path
            // through both callbacks calls resume.
            suspendCancellableCoroutine<MonetEntity?> { continuation ->
                val client = OkHttpClient.Builder().build()
                val request = Request.Builder()
                    .url(com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1/app/get4gdevinfo"))
                    .build()
                client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        AppLogger.logDebug("DevYiZhi request fail = ${e.message}")
                        continuation.resume(null)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        try {
                            val json = response.body?.string()
                            val wifiDevInfo = GsonUtils.fromJson(json, WifiDevInfo::class.java)
                            // The type always comes from this code, not from the JSON. The serial
                            // is passed on as the device sent it, blank included.
                            wifiDevInfo.monet.deviceType =
                                TypeRecognitionUtil.Protocols.YI_ZHI.toString()
                            continuation.resume(wifiDevInfo.monet)
                        } catch (e: Exception) {
                            AppLogger.logDebug("DevYiZhi parse fail = ${e.message}")
                            continuation.resume(null)
                        }
                    }
                })
            }
        }
    }
}
