/*
 * Fetches an MStar device's monet record and returns it as a MonetEntity tagged MSTAR, or null on
 * any failure. The URL goes through DeviceHost.url, OkHttp sends it asynchronously, and the
 * callback resumes the suspended coroutine. The reply's monet field is taken out as JSON text and
 * parsed straight into MonetEntity, with no WifiDevInfo wrapper.
 */
package com.ld.wifi.dashcam.wifi

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.jalnenor.fourth.entity.MonetEntity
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
import org.json.JSONObject
import unnamed.AppLogger
import unnamed.MonetDataSource

class DevMStar : MonetDataSource {
    override suspend fun fetchMonet(): MonetEntity? {
        AppLogger.logDebug("DevMStar getWifiDevInfo")
        Log.i("bieji", " DevMStar getWifiDevInfo")
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { cont ->
                val client = OkHttpClient.Builder().build()
                Log.i("bieji", "getWifiDevInfo 32")
                // 发起请求
                client.newCall(
                    Request.Builder().url(com.jalnenor.common_repository.DeviceHost.url("http://192.72.1.1/cgi-bin/Config.cgi?action=get&property=monet")).build()
                )
                    .enqueue(object : Callback {
                        // Connection failures resume with null, and the log call after resume
                        // still runs.
                        override fun onFailure(call: Call, e: IOException) {
                            AppLogger.logDebug("MStar device stalk:onFailure = " + e.message)
                            cont.resume(null)
                            Log.i("bieji", "MStar device stalk:onFailure = " + e.message)
                        }

                        override fun onResponse(call: Call, response: Response) {
                            try {
                                val resultBody = response.body?.string()
                                // A null or non-JSON body throws here. If the key is absent,
                                // optString gives an empty string, and a nested object comes back
                                // as its JSON text, which Gson parses next.
                                val message = JSONObject(resultBody).optString("monet")
                                AppLogger.logDebug("MStar onResponse: $message")
                                // For a missing monet key the message is empty, Gson yields null,
                                // and the non-null assignment throws, so that case also resumes
                                // with null.
                                val monetEntity: MonetEntity = GsonUtils.fromJson(message, MonetEntity::class.java)
                                // The protocol tag replaces whatever deviceType the device
                                // reported.
                                monetEntity.deviceType = TypeRecognitionUtil.Protocols.MSTAR.toString()
                                AppLogger.logDebug("device stalk:xxx monet = " + monetEntity.deviceSn)
                                cont.resume(monetEntity)
                            } catch (e: Exception) {
                                AppLogger.logDebug("MStar device stalk:onFailure = ${e.message}")
                                cont.resume(null)
                                Log.i("bieji", "getWifiDevInfo ${e.message}")
                            }
                        }
                    })
            }
        }
    }
}
