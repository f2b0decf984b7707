/*
 * Reads device info from a HaiSi device's CGI endpoint and returns its monet block, or null on
 * failure. The request runs on the IO dispatcher and suspends until OkHttp's callback resumes it.
 * The whole body goes to Gson as WifiDevInfo without any trimming. The monet block is then tagged
 * with HAI_SI as device type and protocol, and it gets a placeholder serial when the device
 * reports none.
 */
package com.jalnenor.fourth.wifi

import com.jalnenor.logmanager.util.TypeRecognitionUtil
import com.jalnenor.fourth.entity.MonetEntity
import com.jalnenor.fourth.entity.WifiDevInfo
import com.blankj.utilcode.util.GsonUtils
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.LogHelper
import unnamed.WifiDevice
import kotlinx.coroutines.Dispatchers

internal class DevHaiSi : WifiDevice {

    override suspend fun getWifiDevInfo(): MonetEntity? {

        LogHelper.logDebug("DevHaiSi getWifiDevInfo")
        return withContext(Dispatchers.IO) {
            // Each path below resumes the continuation exactly once: null on a network failure or
            // an exception, otherwise the parsed monet.
            suspendCancellableCoroutine { continuation ->
                val okHttpClient: OkHttpClient = OkHttpClient.Builder().build()
                // The fixed address is passed through DeviceHost.url before the request is built.
                val request = Request
                    .Builder()
                    .url(com.jalnenor.common_repository.DeviceHost.url("http://192.168.0.1/cgi-bin/hisnet/get4gdevinfo.cgi"))
                    .build()
                okHttpClient.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        LogHelper.logDebug("device stalk:onFailure = ${e.message}")
                        continuation.resume(null)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        try {
                            val resultBody = response.body?.string()
                            LogHelper.logDebug("resultBody:$resultBody")
                            // Unlike DevGs, this code hands the raw body to Gson. A body that Gson
                            // cannot map throws, and the catch below turns that into null.
                            val info = GsonUtils.fromJson(resultBody, WifiDevInfo::class.java)
                            info.monet.deviceType = TypeRecognitionUtil.Protocols.HAI_SI.toString()
                            LogHelper.logDebug("device stalk:xxx monet = ${info.monet}")
                            // A device that reports no serial gets a placeholder one
                            if (info.monet.exist == 0 && info.monet.deviceSn.isEmpty()) {
                                info.monet.deviceSn = "111"
                            }
                            info.monet?.protocol = TypeRecognitionUtil.Protocols.HAI_SI.toString()
                            continuation.resume(info.monet)
                        } catch (e: Exception) {
                            LogHelper.logDebug("device stalk:json Fail = ${e.message}")
                            continuation.resume(null)
                        }
                    }
                })
            }
        }
    }
}
