/*
 * Asks a dashcam for its device information with one HTTP GET and builds a MonetEntity from the
 * XML reply. fetchMonet runs on the IO dispatcher and suspends on an OkHttp asynchronous call.
 * onResponse passes the body to parseXml and stamps a non-null result with the LIAN_YONG protocol
 * type. Network failures, parse exceptions and replies without a serial all resume with null.
 */
package com.ld.wifi.dashcam.wifi

import android.util.Log
import com.jalnenor.fourth.entity.MonetEntity
import com.ld.wifi.dashcam.util.TypeRecognitionUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import unnamed.AppLogger
import unnamed.MonetDataSource
import java.io.IOException
import java.io.StringReader

class DevNova : MonetDataSource {

    override suspend fun fetchMonet(): MonetEntity? {
        Log.i("bieji", "DevS27 22")
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine<MonetEntity?> { continuation ->
                val client = OkHttpClient.Builder().build()
                val request = Request.Builder()
                    .url(com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.254/?custom=1&cmd=6845"))
                    .build()
                client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        AppLogger.logDebug("device stalk:onFailure = ${e.message}")
                        continuation.resume(null)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        try {
                            // A missing body becomes an empty string, which yields no deviceSn.
                            // The result then ends as null, either from parseXml or through the
                            // catch below.
                            val xmlData = response.body?.string() ?: ""
                            val monet = parseXml(xmlData)
                            // parseXml returns null when no serial was found, so the type is set
                            // only on a real entity.
                            if (monet != null) {
                                monet.deviceType =
                                    TypeRecognitionUtil.Protocols.LIAN_YONG.toString()
                            }
                            AppLogger.logDebug("device stalk:xxx monet = $monet")
                            continuation.resume(monet)
                        } catch (e: Exception) {
                            AppLogger.logDebug("device stalk:onFailure = ${e.message}")
                            continuation.resume(null)
                        }
                    }
                })
            }
        }
    }

    /**
     * Walks the XML one event at a time and copies the text of eight known element names into
     * locals, skipping every other element. Matching is case-sensitive: WifiSSID and WifiPWD need
     * a capital W. If a tag repeats, the later value wins.
     */
    fun parseXml(xmlData: String): MonetEntity? {
        // 创建 XmlPullParserFactory
        val factory = XmlPullParserFactory.newInstance()
        // With namespaces on, parser.name is the local name, so a prefixed tag still matches the
        // names below.
        factory.isNamespaceAware = true
        val parser: XmlPullParser = factory.newPullParser()

        // 设置输入
        parser.setInput(StringReader(xmlData))

        // 初始化 Monet 对象的各个字段
        var exist = 0
        var imei = ""
        var iccid = ""
        var deviceSn = ""
        var vendorId = ""
        var wifiSSID = ""
        var wifiPWD = ""
        var wifiPrefix = ""
        var event: Int = parser.eventType

        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> {
                    // nextText reads the element's text and throws if the element holds child
                    // tags, which onResponse catches. A non-numeric exist such as "yes" becomes 0,
                    // while "1" gives 1.
                    when (parser.name) {
                        "exist" -> exist = parser.nextText().toIntOrNull() ?: 0
                        "imei" -> imei = parser.nextText()
                        "iccid" -> iccid = parser.nextText()
                        "deviceSn" -> deviceSn = parser.nextText()
                        "vendorId" -> vendorId = parser.nextText()
                        "WifiSSID" -> wifiSSID = parser.nextText()
                        "WifiPWD" -> wifiPWD = parser.nextText()
                        "wifiPrefix" -> wifiPrefix = parser.nextText()
                    }
                }
            }
            event = parser.next()
        }

        // 检查是否解析成功的主要字段
        if (deviceSn.isNullOrBlank()) {
            // deviceSn is the only required field: a blank or missing serial returns null even if
            // every other field was filled.
            return null
        }

        return MonetEntity(
            exist = exist,
            imei = imei,
            iccid = iccid,
            deviceSn = deviceSn,
            vendorId = vendorId,
            wifiSSID = wifiSSID,
            wifiPWD = wifiPWD,
            wifiPrefix = wifiPrefix,
            ""
        )
    }

}
