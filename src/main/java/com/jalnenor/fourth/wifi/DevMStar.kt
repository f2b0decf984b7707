/*
 * Reads device info from an MStar-based device's Config.cgi endpoint and returns it as a
 * MonetEntity, or null on failure. The request runs on the IO dispatcher and suspends until
 * OkHttp's callback resumes it. onResponse does not map the whole body. It pulls out the monet
 * field with org.json and parses only that text with Gson. The result is then tagged with MSTAR as
 * device type and protocol.
 */
package com.jalnenor.fourth.wifi

import android.util.Log
import com.jalnenor.logmanager.util.TypeRecognitionUtil
import com.jalnenor.fourth.entity.MonetEntity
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
import org.json.JSONObject
import unnamed.LogHelper
import unnamed.WifiDevice
import kotlinx.coroutines.Dispatchers

internal class DevMStar : WifiDevice {

    override suspend fun getWifiDevInfo(): MonetEntity? {
        LogHelper.logDebug("DevMStar getWifiDevInfo")
        Log.i("bieji", " DevMStar getWifiDevInfo")
        return withContext(Dispatchers.IO) {
            // Each path resumes the continuation exactly once, with either the parsed entity or
            // null.
            suspendCancellableCoroutine { continuation ->
                val okHttpClient: OkHttpClient = OkHttpClient.Builder().build()
                // The fixed address is passed through DeviceHost.url before the request is built.
                val request = Request.Builder().url(com.jalnenor.common_repository.DeviceHost.url("http://192.72.1.1/cgi-bin/Config.cgi?action=get&property=monet")).build()
                Log.i("bieji", "getWifiDevInfo 32")
                okHttpClient.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        LogHelper.logDebug("MStar device stalk:onFailure = ${e.message}")
                        // Network errors reach the caller as null, not as an exception.
                        continuation.resume(null)
                        Log.i("bieji", "MStar device stalk:onFailure = ${e.message}")
                    }

                    override fun onResponse(call: Call, response: Response) {
                        try {
                            val resultBody = response.body?.string()
                            // A null or non-JSON body makes this constructor throw, and the catch
                            // below turns that into null.
                            val jsonObj = JSONObject(resultBody)
                            // optString returns a nested object as its JSON text. For example,
                            // {"monet":{"deviceSn":"A1"}} yields {"deviceSn":"A1"}, which Gson
                            // then maps straight to MonetEntity.
                            val result = jsonObj.optString("monet")
                            LogHelper.logDebug("MStar onResponse: $result")
                            val info = GsonUtils.fromJson(result, MonetEntity::class.java)
                            info.deviceType = TypeRecognitionUtil.Protocols.MSTAR.toString()
                            LogHelper.logDebug("device stalk:xxx monet = ${info.deviceSn}")
                            info.protocol = TypeRecognitionUtil.Protocols.MSTAR.toString()
                            continuation.resume(info)

                        } catch (e: Exception) {
                            // Parse failures end here with the same null result as a network
                            // error.
                            LogHelper.logDebug("MStar device stalk:onFailure = ${e.message}")
                            continuation.resume(null)
                            Log.i("bieji", "getWifiDevInfo ${e.message}")
                        }
                    }
                })
            }
        }
    }


}
