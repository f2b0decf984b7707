/*
 * Asks a device for its 4G info and returns the monet part as a MonetEntity tagged HAI_SI, or null
 * on any failure, suspending the coroutine until OkHttp's callback resumes it. Unlike DevGs, the
 * body is parsed whole with no trimming. A record marked exist == 0 that has an empty serial gets
 * a fixed serial before it is returned.
 */
package com.ld.wifi.dashcam.wifi

import com.blankj.utilcode.util.GsonUtils
import com.jalnenor.fourth.entity.MonetEntity
import com.jalnenor.fourth.entity.WifiDevInfo
import com.ld.wifi.dashcam.util.TypeRecognitionUtil
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.AppLogger
import unnamed.MonetDataSource

class DevHaiSi : MonetDataSource {
    override suspend fun fetchMonet(): MonetEntity? {
        AppLogger.logDebug("DevHaiSi getWifiDevInfo")
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { cont ->
                val client = OkHttpClient.Builder().build()
                // 发起请求
                client.newCall(
                    Request.Builder().url(com.jalnenor.common_repository.DeviceHost.url("http://192.168.0.1/cgi-bin/hisnet/get4gdevinfo.cgi")).build()
                )
                    .enqueue(object : Callback {
                        // Network failures resume with null, and nothing retries.
                        override fun onFailure(call: Call, e: IOException) {
                            AppLogger.logDebug("device stalk:onFailure = " + e.message)
                            cont.resume(null)
                        }

                        override fun onResponse(call: Call, response: Response) {
                            try {
                                // If the body is null or not valid JSON, either the parse or the
                                // non-null assignment below throws, and the catch resumes with
                                // null.
                                val resultBody = response.body?.string()
                                AppLogger.logDebug("resultBody:$resultBody")
                                val wifiDevInfo: WifiDevInfo = GsonUtils.fromJson(resultBody, WifiDevInfo::class.java)
                                wifiDevInfo.monet.deviceType = TypeRecognitionUtil.Protocols.HAI_SI.toString()
                                AppLogger.logDebug("device stalk:xxx monet = " + wifiDevInfo.monet)
                                // 设备不存在且没有序列号时使用默认序列号
                                if (wifiDevInfo.monet.exist == 0 && wifiDevInfo.monet.deviceSn.isEmpty()){
                                    wifiDevInfo.monet.deviceSn = "111"
                                }
                                // This is the only success path, and it hands back the mutated
                                // monet object itself.
                                cont.resume(wifiDevInfo.monet)
                            } catch (e: Exception) {
                                AppLogger.logDebug("device stalk:json Fail = ${e.message}")
                                cont.resume(null)

                            }
                        }
                    })
            }
        }
    }
}
