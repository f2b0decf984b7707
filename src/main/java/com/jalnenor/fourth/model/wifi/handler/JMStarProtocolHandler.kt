/*
 * Sets a new Wi-Fi password on a camera that serves a Config.cgi HTTP interface, using two chained
 * asynchronous GET requests. setWifiPassWord sends the new key first. Only when that reply's
 * status reason phrase contains "OK" does onReconnectWifi send a second request, which switches
 * the device's network type and resets it. The caller's WifiCallback hears the outcome from
 * whichever step ends the chain, and because both requests run on OkHttp's background threads,
 * those callbacks arrive off the main thread.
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

class JMStarProtocolHandler : IWifiProtocolHandler {
    private val tag = "WifiModifyNovaModel"
    // Base address of the device's Config.cgi; Net.WIFI_AP.CryptoKey sets the Wi-Fi password
    private var url = "http://192.72.1.1/cgi-bin/"
    override fun setWifiPassWord(
        context: Context,
        wifiInfo: DeviceWifiInfo,
        callback: WifiCallback
    ) {
        val okHttpClient = OkHttpClient.Builder().build()
        // addQueryParameter percent-encodes the password, so characters such as & or spaces cannot
        // break the query; toHttpUrl parses the fixed part and throws if it is malformed.
        val request = Request.Builder()
            .url(
                (url + "Config.cgi?action=set&property=Net.WIFI_AP.CryptoKey").toHttpUrl()
                    .newBuilder()
                    .addQueryParameter("value", "${wifiInfo.pass}")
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
                    // message is the HTTP status reason phrase, not the body, so a reply of 200 OK
                    // passes while an empty or different phrase is reported as failure.
                    if (response.message.contains("OK")) {
                        onReconnectWifi(callback)
                    } else {
                        callback.onFailure(response.message)
                    }
                } catch (e: Exception) {
                    Log.d(tag, "device stalk:onFailure = " + e.message)
                    callback.onFailure(e.message.toString())
                } finally {
                    response.close()
                }
            }
        })
    }

    fun onReconnectWifi(callback: WifiCallback) {
        val okHttpClient = OkHttpClient.Builder().build()
        val request = Request.Builder()
            .url(url+"Config.cgi?action=set&property=Net.Dev.1.Type&value=AP&property=Net&value=reset")
            .build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onSuccess()
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    if (response.message.contains("OK")) {
                        callback.onSuccess()
                    } else {
                        callback.onFailure("设置失败")
                    }
                } catch (e: Exception) {
                    Log.d(tag, "onReconnectWifi:onFailure = " + e.message)
                    callback.onFailure(e.message.toString())
                } finally {
                    response.close()
                }
            }
        })
    }

    override suspend fun getWifiDevInfo(): DeviceWifiInfo? {
        return null
    }
}
