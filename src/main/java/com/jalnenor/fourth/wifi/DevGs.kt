/*
 * Fetches device info from a Wi-Fi device over HTTP and returns its monet block, or null on
 * failure. getWifiDevInfo moves to the IO dispatcher, then suspends until OkHttp's asynchronous
 * callback resumes the continuation from either onFailure or onResponse. onResponse cuts the body
 * after its last brace, parses it with Gson into WifiDevInfo, and tags the nested monet with
 * LD_SIG_MASTAR as both device type and protocol before returning it.
 */
package com.jalnenor.fourth.wifi

import android.util.Log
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

internal class DevGs : WifiDevice {

    override suspend fun getWifiDevInfo(): MonetEntity? {
        LogHelper.logDebug("DevDai170c getWifiDevInfo")
        Log.i("bieji", "getWifiDevInfo SignMStar")
        return withContext(Dispatchers.IO) {
            // suspendCancellableCoroutine links the enqueue callback to the caller, so each path
            // below must call resume exactly once or the caller stays suspended.
            suspendCancellableCoroutine { continuation ->
                val okHttpClient: OkHttpClient = OkHttpClient.Builder().build()
                // The fixed address is passed through DeviceHost.url before the request is built.
                val request = Request.Builder().url(com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1/cgi-bin/Config.cgi?action=get&property=monet")).build()
                Log.i("bieji", "getWifiDevInfo SignMStar 32")
                okHttpClient.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        LogHelper.logDebug("DevDai170c device stalk:onFailure = ${e.message}")
                        // A network error reaches the caller as null, not as an exception.
                        continuation.resume(null)
                        Log.i("bieji", "DevDai170c device stalk:onFailure = ${e.message}")
                    }
                    override fun onResponse(call: Call, response: Response) {
                        try {
                            val resultBody = response.body?.string()
                            Log.i("bieji", "onResponse SignMStar 44:$resultBody")
                            // Cut the body after its last closing brace before parsing
                            val lastBraceIndex = resultBody?.lastIndexOf("}")
                            var result = ""
                            // A null body throws at the !! checks, which the catch below turns
                            // into a null result. When no '}' is found, lastIndexOf gives -1, so the
                            // substring is empty.
                            if (lastBraceIndex!! < resultBody!!.length) {
                                result = resultBody.substring(0, lastBraceIndex + 1)
                            }
                            LogHelper.logDebug("DevDai170c onResponse: $resultBody")
                            val info = GsonUtils.fromJson(result, WifiDevInfo::class.java)
                            // Device type and protocol both get the same protocol name, which
                            // replaces any value the JSON held.
                            info.monet.deviceType = TypeRecognitionUtil.Protocols.LD_SIG_MASTAR.toString()
                            LogHelper.logDebug("device stalk:xxx monet = ${info.monet}")
                            info.monet.protocol = TypeRecognitionUtil.Protocols.LD_SIG_MASTAR.toString()
                            continuation.resume(info.monet)
                        } catch (e: Exception) {
                            // Parse and null errors end here, so the caller sees the same null as
                            // for a network failure.
                            LogHelper.logDebug("DevDai170c device stalk:onFailure = ${e.message}")
                            continuation.resume(null)
                            Log.i("bieji", "getWifiDevInfo ${e.message}")
                        }
                    }
                })
            }
        }
    }
}
