/*
 * Fetches one device's monet record over HTTP and returns it as a MonetEntity tagged
 * LD_SIG_MASTAR, or null on any failure. The URL passes through DeviceHost.url, OkHttp runs the
 * request off-thread, and its callback resumes the suspended coroutine. The reply body is cut at
 * its last closing brace and parsed as a WifiDevInfo wrapper, whose monet field is the result.
 */
package com.ld.wifi.dashcam.wifi

import android.util.Log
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

class DevGs : MonetDataSource {
    override suspend fun fetchMonet(): MonetEntity? {
        AppLogger.logDebug("DevDai170c getWifiDevInfo")
        Log.i("bieji", "getWifiDevInfo SignMStar")
        return withContext(Dispatchers.IO) {
            // suspendCancellableCoroutine turns OkHttp's callback into a suspending result, and
            // each path through the callbacks resumes exactly once: failure, successful parse, or
            // caught exception.
            suspendCancellableCoroutine { cont ->
                val client = OkHttpClient.Builder().build()
                Log.i("bieji", "getWifiDevInfo SignMStar 32")
                // 发起请求
                client.newCall(
                    Request.Builder().url(com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1/cgi-bin/Config.cgi?action=get&property=monet")).build()
                )
                    .enqueue(object : Callback {
                        // Connection and I/O errors come here and become null, so callers cannot
                        // tell a device that did not answer from one that sent bad data.
                        override fun onFailure(call: Call, e: IOException) {
                            AppLogger.logDebug("DevDai170c device stalk:onFailure = " + e.message)
                            cont.resume(null)
                            Log.i("bieji", "DevDai170c device stalk:onFailure = " + e.message)
                        }

                        override fun onResponse(call: Call, response: Response) {
                            try {
                                // A null body makes the !! below throw, and the catch turns that
                                // into null.
                                val resultBody = response.body?.string()
                                Log.i("bieji", "onResponse SignMStar 44:$resultBody")

                                // 只保留到 "}" 为止的 JSON 内容
                                var message = "";
                                // Keeps the body up to and including the last "}", dropping any
                                // trailing bytes: "{\"a\":1}xyz" becomes "{\"a\":1}". If there is
                                // no "}", endIndex is -1 and message becomes empty.
                                val endIndex = resultBody!!.lastIndexOf("}")
                                if (endIndex < resultBody.length) {
                                    message = resultBody.substring(0, endIndex + 1)
                                }
                                AppLogger.logDebug("DevDai170c onResponse: $resultBody")

                                // An empty message, as when no brace was found, or malformed JSON
                                // either throws or makes Gson return null, and assigning null to
                                // this non-null type throws too, so every such case ends in the
                                // catch.
                                val wifiDevInfo: WifiDevInfo = GsonUtils.fromJson(message, WifiDevInfo::class.java)
                                // deviceType is overwritten with this source's protocol name
                                // whatever the JSON held.
                                wifiDevInfo.monet.deviceType = TypeRecognitionUtil.Protocols.LD_SIG_MASTAR.toString()
                                AppLogger.logDebug("device stalk:xxx monet = " + wifiDevInfo.monet)
                                cont.resume(wifiDevInfo.monet)
                            } catch (e: Exception) {
                                AppLogger.logDebug("DevDai170c device stalk:onFailure = ${e.message}")
                                cont.resume(null)
                                Log.i("bieji", "getWifiDevInfo ${e.message}")

                            }
                        }
                    })
            }
        }
    }
}
