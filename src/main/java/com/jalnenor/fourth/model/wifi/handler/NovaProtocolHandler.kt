/*
 * Queries and changes a device's Wi-Fi settings over plain HTTP at a fixed base address, sending
 * each command as a query string and reading an XML reply. getWifiDevInfo wraps OkHttp's
 * asynchronous callback in a cancellable coroutine and resumes it with the SSID and PASSPHRASE
 * text, or with null on a network or parse error. setWifiPassWord sends the new pass and, on a
 * Status of "0", hands the same WifiCallback to reconnectWifi, which answers it from the second
 * request. Each request builds its own OkHttpClient. The two parse methods share one pull-parser
 * loop that returns a two-entry list.
 */
package com.jalnenor.fourth.model.wifi.handler

import android.content.Context
import android.util.Log
import com.jalnenor.fourth.entity.DeviceWifiInfo
import com.blankj.utilcode.util.ToastUtils
import java.io.IOException
import java.io.StringReader
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory


class NovaProtocolHandler : IWifiProtocolHandler {
    private val logTag = "WifiModifyNovaModel"
    private var baseUrl: String = "http://192.168.1.254/"

    /**
     * Each path through the callback resumes the continuation once, with a value or null, so the
     * suspended caller always gets an answer once the call completes.
     */
    override suspend fun getWifiDevInfo(): DeviceWifiInfo? = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine<DeviceWifiInfo?> { cont ->
            val client = OkHttpClient.Builder().build()
            val request = Request.Builder().url("${baseUrl}?custom=1&cmd=3029").build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Log.d(logTag, "device stalk:onFailure = ${e.message}")
                    cont.resume(null)
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        // A missing body is treated as an empty string and goes to the parser like
                        // any other text.
                        val sdatas = response.body?.string() ?: ""
                        val result = parseWifiInfo(sdatas)
                        Log.d(logTag, "SSID and pwd $result")
                        // The parser always returns two entries, so both indexes are in range. For
                        // example, <R><SSID>Cam</SSID><PASSPHRASE>12345678</PASSPHRASE></R> gives
                        // DeviceWifiInfo("Cam", "12345678", "", "").
                        cont.resume(DeviceWifiInfo(result[0], result[1], "", ""))
                    } catch (e: Exception) {
                        Log.d(logTag, "device stalk:onFailure = ${e.message}")
                        cont.resume(null)
                    }
                }
            })
        }
    }

    override fun setWifiPassWord(context: Context, wifiInfo: DeviceWifiInfo, callback: WifiCallback) {
        val client = OkHttpClient.Builder().build()
        // The base string is parsed into an HttpUrl and the pass is added through
        // addQueryParameter, so it is percent-encoded. A pass of "a b&c" is sent as str=a%20b%26c.
        val request = Request.Builder().url("${baseUrl}?custom=1&cmd=3004".toHttpUrl().newBuilder().addQueryParameter("str", wifiInfo.pass).build()).build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d(logTag, "device stalk:onFailure = ${e.message}")
                // A null exception message reaches the callback as the text "null".
                callback.onFailure(e.message.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val sdatas = response.body?.string() ?: ""
                    val result = parseCmdStatus(sdatas)
                    Log.d(logTag, "setWifiPassword result >> $result")
                    // result[1] is the Status text. Only "0" goes on to reconnectWifi, which then
                    // reports to the callback; any other status reports onFailure.
                    if (result[1] == "0") {
                        reconnectWifi(callback)
                    } else {
                        callback.onFailure("status ${result[1]}")
                    }
                } catch (e: Exception) {
                    Log.d(logTag, "device stalk:onFailure = ${e.message}")
                    callback.onFailure(e.message.toString())
                }
            }
        })
    }

    /**
     * The parsed Status is only logged. Any reply that parses ends in onSuccess, and a parse
     * exception ends in onFailure.
     */
    fun reconnectWifi(callback: WifiCallback) {
        val client = OkHttpClient.Builder().build()
        val request = Request.Builder().url("${baseUrl}?custom=1&cmd=3018").build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                ToastUtils.showShort("error")
                Log.d(logTag, "onReconnectWifi:onFailure = ${e.message}")
                callback.onSuccess()
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val sdatas = response.body?.string() ?: ""
                    val result = parseCmdStatus(sdatas)
                    Log.d(logTag, "onReconnectWifi Result>> $result")
                    callback.onSuccess()
                } catch (e: Exception) {
                    Log.d(logTag, "onReconnectWifi:onFailure = ${e.message}")
                    callback.onFailure(e.message.toString())
                }
            }
        })
    }

    @Throws(IOException::class, XmlPullParserException::class)
    fun parseCmdStatus(xmlData: String): List<String> {
        val factory = XmlPullParserFactory.newInstance()
        // With namespaces on, parser.name is the local name, so a prefixed tag such as x:Status
        // still matches.
        factory.isNamespaceAware = true
        val parser: XmlPullParser = factory.newPullParser()
        parser.setInput(StringReader(xmlData))

        var cmd = ""
        var status = ""
        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                when (parser.name) {
                    "Cmd" -> cmd = parser.nextText()
                    "Status" -> status = parser.nextText()
                }
            }
            // nextText leaves the parser on the element's END_TAG, so this next() moves on past
            // it.
            eventType = parser.next()
        }

        return listOf(cmd, status)
    }

    @Throws(IOException::class, XmlPullParserException::class)
    fun parseWifiInfo(xmlData: String): List<String> {
        val factory = XmlPullParserFactory.newInstance()
        factory.isNamespaceAware = true
        val parser: XmlPullParser = factory.newPullParser()
        parser.setInput(StringReader(xmlData))

        var ssid = ""
        var pass = ""
        var eventType = parser.eventType
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                when (parser.name) {
                    "SSID" -> ssid = parser.nextText()
                    "PASSPHRASE" -> pass = parser.nextText()
                }
            }
            eventType = parser.next()
        }

        return listOf(ssid, pass)
    }
}
