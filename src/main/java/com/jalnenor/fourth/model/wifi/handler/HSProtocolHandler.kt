/*
 * Reads and writes a device's Wi-Fi settings through HTTP GET requests to CGI endpoints under
 * baseUrl. Reading fetches getwifi.cgi, turns its body of var name="value" lines into a map with
 * parseVariables, and builds a DeviceWifiInfo from the wifissid, wifikey and wifichannel entries.
 * Writing sends the new values as query parameters to setwifi.cgi and reads the Cmd and Status
 * elements of the XML reply with parseCmdStatus. Each request builds its own client, and its
 * callbacks run on an OkHttp worker thread.
 */
package com.jalnenor.fourth.model.wifi.handler

import android.content.Context
import android.util.Log
import com.jalnenor.fourth.entity.DeviceWifiInfo
import java.io.IOException
import java.io.StringReader
import java.util.TreeMap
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
import unnamed.AppLogger


class HSProtocolHandler : IWifiProtocolHandler {

    private val tag = "WifiModifyNovaModel"
    private var baseUrl = "http://192.168.0.1/cgi-bin/hisnet"


    // 解析结果提取的常量
    private val varPrefix = "var "
    /**
     * A name runs from the prefix to the separator, and a value runs from the separator to the
     * terminator. The terminator needs a CRLF line ending, so a body that uses bare newlines
     * yields no variables.
     */
    private val valueSeparator = "=\""
    private val valueTerminator = "\";\r\n"

    /**
     * The coroutine waits on the IO dispatcher until OkHttp calls back. Each callback path resumes
     * once, with the parsed info or with null when the request fails or the body cannot be read or
     * parsed.
     */
    override suspend fun getWifiDevInfo(): DeviceWifiInfo? {
        AppLogger.logDebug("DevHaiSi getWifiDevInfo")
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine<DeviceWifiInfo?> { cont ->

                val client = OkHttpClient.Builder()
                    .build()

                client.newCall(Request.Builder().url("$baseUrl/getwifi.cgi?").build()).enqueue(object :
                    Callback {
                    override fun onResponse(call: Call, response: Response) {
                        //此方法同样是运行在子线程中
                        try {
                            val resultBody = response.body?.string()
                            AppLogger.logDebug("resultBody:" + resultBody)
                            val result = TreeMap<String, String>()
                            // A missing body throws here, and the catch below turns that into a
                            // null result.
                            parseVariables(resultBody!!, result)
                            val name = result.get("wifissid")
                            val pass = result.get("wifikey")
                            val channel = result.get("wifichannel")
                            cont.resume(
                                DeviceWifiInfo(
                                    name.toString(),
                                    pass.toString(),
                                    channel.toString(),
                                    ""
                                )
                            )

                        } catch (e: Exception) {
                            AppLogger.logDebug("device stalk:json Fail = " + e.message)
                            cont.resume(null)
                        }
                    }

                    override fun onFailure(call: Call, e: IOException) {
                        AppLogger.logDebug("device stalk:onFailure = " + e.message)
                        cont.resume(null)
                    }
                })
            }
        }
    }

    override fun setWifiPassWord(context: Context, wifiInfo: DeviceWifiInfo, callback: WifiCallback) {

        val client = OkHttpClient.Builder()
            .build()

        // The parameter names keep their leading dash, and the channel value comes from the info's
        // cancel property. HttpUrl's builder percent-encodes the values, so spaces or symbols in
        // the SSID or key are sent intact.
        val setWifiUrl = "$baseUrl/setwifi.cgi".toHttpUrl().newBuilder()
            .addQueryParameter("-wifissid", wifiInfo.ssid)
            .addQueryParameter("-wifikey", wifiInfo.pass)
            .addQueryParameter("-wifichannel", wifiInfo.cancel.toString())
            .build()

        client.newCall(
            Request.Builder().url(setWifiUrl).build()).enqueue(object :
            Callback {
            override fun onResponse(call: Call, response: Response) {
                //此方法同样是运行在子线程中
                try {
                    val resultBody = response.body?.string()
                    var result = parseCmdStatus(resultBody ?: "")
                    Log.d(tag, "setWifiPassword result >> " + result)
                    // Index 1 is the Status text. Only the exact text "0" counts as success, so a
                    // reply with no Status element gives an empty status and is reported as a
                    // failure.
                    if (result[1] == "0"){
                        callback.onSuccess()
                    } else {
                        callback.onFailure("setWifiPassword status: " + result[1])
                    }

                } catch (e: Exception) {
                    Log.d(tag, "device stalk:onFailure = " + e.message)
                    callback.onFailure(e.message.toString())
                }
            }

            override fun onFailure(call: Call, e: IOException) {
                Log.d(tag, "device stalk:onFailure = " + e.message)
                callback.onFailure(e.message.toString())
            }
        })
    }


    /**
     * 解析给定的内容，并将其中的变量和值存储在提供的Map中,成功解析的变量数量
     *
     * @param content 输入的内容
     * @param map     存储解析结果的Map
     * @return 成功解析的变量数量
     */
    fun parseVariables(content: String, map: MutableMap<String, String>): Int {
        var count = 0
        var offset = 0
        var idx: Int
        // For var wifissid="ab";\r\n the prefix is found at 0, the name is the text from 4 up to
        // the separator, trimmed to wifissid, and the value is ab. The next search then starts
        // past the terminator. The loop stops when no prefix remains, when the separator or
        // terminator is missing (-1), or when the terminator comes before the separator, so one
        // malformed entry ends the parsing.
        while (!((content.indexOf(varPrefix, offset).also { idx = it }) < 0)) {
            val eqPos =
                content.indexOf(valueSeparator, idx)
            val enPos =
                content.indexOf(valueTerminator, idx)
            if (idx >= eqPos) {
                break
            }
            if (eqPos >= enPos) {
                break
            }
            val name: String =
                content.substring(idx + varPrefix.length, eqPos)
                    .trim { it <= ' ' }
            val value: String =
                content.substring(eqPos + valueSeparator.length, enPos)
                    .trim { it <= ' ' }
            // A repeated name overwrites the earlier value, but count still rises.
            map[name] = value
            count++
            offset = enPos + valueTerminator.length
        }
        return count
    }

    /**
     * Returns [Cmd, Status] taken from anywhere in the document. Each item stays empty when its
     * element is absent and keeps the last occurrence when the element repeats. Malformed XML
     * throws, and setWifiPassWord catches that.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    fun parseCmdStatus(xmlData: String): List<String> {
        val factory = XmlPullParserFactory.newInstance()
        factory.isNamespaceAware = true

        val parser = factory.newPullParser()
        parser.setInput(StringReader(xmlData))

        var eventType = parser.eventType
        var cmdValue = ""
        var statusValue = ""

        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    when (parser.name) {
                        "Cmd" -> cmdValue = parser.nextText()
                        "Status" -> statusValue = parser.nextText()
                    }
                }
            }
            eventType = parser.next()
        }
        return listOf(cmdValue, statusValue)
    }

}
