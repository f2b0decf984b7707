/*
 * Sets a camera's Wi-Fi password with one asynchronous GET to its app/setwifi endpoint and reports
 * the result through a WifiCallback on an OkHttp background thread. A reply whose reason phrase
 * contains "OK" counts as done, and no follow-up request is sent, unlike the Config.cgi handler.
 */
package com.jalnenor.fourth.model.wifi.handler

import android.content.Context
import android.util.Log

import com.jalnenor.fourth.entity.DeviceWifiInfo

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class YZProtocolHandler : IWifiProtocolHandler {

    private val tag = "WifiModifyNovaModel"
    private var url = "http://192.168.169.1/"
    override fun setWifiPassWord(
        context: Context,
        wifiInfo: DeviceWifiInfo,
        callback: WifiCallback
    ) {
        val okHttpClient = OkHttpClient.Builder().build()
        // The password goes in the wifipwd query parameter, percent-encoded by addQueryParameter.
        val request = Request.Builder()
            .url(
                (url + "app/setwifi").toHttpUrl()
                    .newBuilder()
                    .addQueryParameter("wifipwd", "${wifiInfo.pass}")
                    .build()
            )
            .build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d(tag, "device stalk:onFailure = " + e.message)
                callback.onFailure(e.message.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // The body is never read; only the status reason phrase decides success or
                    // failure.
                    if (response.message.contains("OK")) {
                        callback.onSuccess()
                    } else {
                        callback.onFailure(response.message)
                    }
                } catch (e: Exception) {
                    Log.d(tag, "device stalk:onFailure = " + e.message)
                    callback.onFailure(e.message.toString())
                } finally {
                    // Closing in finally frees the connection whether the check passed, failed or
                    // threw.
                    response.close()
                }
            }
        })
    }

    override suspend fun getWifiDevInfo(): DeviceWifiInfo? {
        return null
    }
}
