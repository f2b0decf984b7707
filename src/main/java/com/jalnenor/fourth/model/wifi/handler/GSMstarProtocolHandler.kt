/*
 * Talks to the device's HTTP configuration endpoint with OkHttp to read its wifi settings and to
 * change its access-point password. A password change is a chain of three asynchronous GET
 * requests, each started from the previous one's success callback: register this phone's IP, set
 * the crypto key, then restart wifi. Any failure stops the chain and is reported through the same
 * WifiCallback. Reading wraps one request in a suspending call that GsSettingCallback resumes.
 * Every request builds its own OkHttpClient, and the callbacks run on OkHttp's worker threads, not
 * the caller's.
 */
package com.jalnenor.fourth.model.wifi.handler

import android.content.Context
import android.net.wifi.WifiManager
import android.util.Log
import com.jalnenor.fourth.entity.DeviceWifiInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.LogHelper

import java.io.IOException

class GSMstarProtocolHandler : IWifiProtocolHandler {
    /**
     * Internal so that RestartWifiCallback can log under the same tag.
     */
    internal val tag = "WifiModifyNovaModel"
    private var baseUrl = "http://192.168.1.1/cgi-bin/"

    @Suppress("DEPRECATION")
    private fun getLocalIpAddress(context: Context): String {
        val wifiManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        val info = wifiManager?.connectionInfo
        // WifiManager's ipAddress holds the first octet in its lowest byte, so 0x04030201 becomes
        // 1.2.3.4. A missing service, missing connection info or an unassigned address all give 0,
        // and the result is then an empty string.
        val ipInt = info?.ipAddress ?: 0
        if (ipInt == 0) return ""
        return "${ipInt and 0xff}.${ipInt shr 8 and 0xff}.${ipInt shr 16 and 0xff}.${ipInt shr 24 and 0xff}"
    }

    private fun registerGsClient(
        context: Context,
        deviceWifiInfo: DeviceWifiInfo,
        callback: WifiCallback
    ) {
        val localIp = getLocalIpAddress(context)
        // The IP is concatenated into the query unencoded, and when no IP is found the value sent
        // is empty.
        val request = Request.Builder().url(baseUrl + "Config.cgi?action=set&property=register&value=$localIp").build()
        val okHttpClient = OkHttpClient.Builder().build()
        val callResult = okHttpClient.newCall(request)
        callResult.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d(tag, "registerGsClient:onFailure = ${e.message}")
                callback.onFailure(e.message.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    try {
                        val body = response.body?.string().orEmpty()
                        // Registration counts as accepted only on a 2xx status whose body starts
                        // with OK in any letter case; otherwise the body, or the HTTP reason
                        // phrase if the body is blank, becomes the failure message.
                        if (response.isSuccessful && body.startsWith("OK", ignoreCase = true)) {
                            setWifiPassword(deviceWifiInfo, callback)
                        } else {
                            callback.onFailure(body.ifBlank { response.message })
                        }
                    } catch (e: Exception) {
                        Log.d(tag, "registerGsClient:onFailure = ${e.message}")
                        callback.onFailure(e.message.toString())
                    }
                }
            }
        })
    }

    private fun restartWifi(callback: WifiCallback){
        val request = Request.Builder()
            .url(baseUrl + "Config.cgi?action=set&property=RestartWifi")
            .build()
        // 构建okhttp请求
        val okHttpClient = OkHttpClient.Builder().build()
        val callResult = okHttpClient.newCall(request)
        callResult.enqueue(RestartWifiCallback(callback, this))
    }

    // 修改wifi密码
    private fun setWifiPassword(
        deviceWifiInfo: DeviceWifiInfo,
        callback: WifiCallback,
    ) {
        // addQueryParameter percent-encodes the password, so characters such as & or spaces reach
        // the device as part of the value instead of splitting the query.
        val url = (baseUrl + "Config.cgi").toHttpUrl().newBuilder()
            .addQueryParameter("action", "set")
            .addQueryParameter("property", "Net.WIFI_AP.CryptoKey")
            .addQueryParameter("value", "${deviceWifiInfo.pass}")
            .build()
        val request =
            Request.Builder().url(url).build()
        // 构建okhttp请求
        val okHttpClient = OkHttpClient.Builder().build()
        val callResult = okHttpClient.newCall(request)
        callResult.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d(tag, "setGsWifiPassword:onFailure = ${e.message}")
                callback.onFailure(e.message.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    try {
                        if (response.isSuccessful) {
                            // The restart is requested only after the device has accepted the new
                            // key, and RestartWifiCallback then ends the chain.
                            restartWifi(callback)
                        } else {
                            callback.onFailure(response.message)
                        }
                    } catch (e: Exception) {
                        Log.d(tag, "setGsWifiPassword:onFailure = ${e.message}")
                        callback.onFailure(e.message.toString())
                    }
                }
            }
        })
    }

    override suspend fun getWifiDevInfo(): DeviceWifiInfo? {
        LogHelper.logDebug("DevGS getWifiDevInfo")
        return withContext(Dispatchers.IO) {
            // withContext(Dispatchers.IO) only moves the enqueue call; the caller stays suspended
            // until GsSettingCallback resumes the continuation with the parsed info or with null.
            suspendCancellableCoroutine<DeviceWifiInfo?> { continuation ->
                val client = OkHttpClient.Builder().build()
                val request = Request.Builder().url(baseUrl + "Config.cgi?action=get&property=getcameravalues").build()
                client.newCall(request).enqueue(GsSettingCallback(continuation))
            }
        }
    }

    override fun setWifiPassWord(context: Context, wifiInfo: DeviceWifiInfo, callback: WifiCallback) {
        registerGsClient(context, wifiInfo, callback)
    }
}
