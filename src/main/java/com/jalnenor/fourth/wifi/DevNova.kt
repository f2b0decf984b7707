/*
 * Queries a Wi-Fi device over HTTP for an XML status reply and converts it into a MonetEntity
 * tagged with the LIAN_YONG protocol. getWifiDevInfo suspends on the IO dispatcher while an OkHttp
 * callback runs. The callback hands the body text to parseMonetEntity on the owning DevNova,
 * stamps the type fields, logs a summary and resumes the coroutine. A network failure, a parse
 * exception or a reply without a serial number each end in null.
 */
package com.jalnenor.fourth.wifi

import android.util.Log
import com.jalnenor.logmanager.util.TypeRecognitionUtil
import com.jalnenor.fourth.entity.MonetEntity
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import unnamed.AppLogger
import unnamed.WifiDevice
import java.io.IOException
import java.io.StringReader
import kotlin.coroutines.resume

class DevNova : WifiDevice {
    override suspend fun getWifiDevInfo(): MonetEntity? {
        Log.i("bieji","DevS27 22")
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { cont ->
                val client = OkHttpClient.Builder().build()
                client.newCall(
                    Request.Builder()
                        .url(com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.254/?custom=1&cmd=6845"))
                        .build()
                ).enqueue(GetWifiDevInfoCallback(this@DevNova, cont))
            }
        }
    }

    private class GetWifiDevInfoCallback(
        private val nova: DevNova,
        private val cont: CancellableContinuation<MonetEntity?>,
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            AppLogger.logDebug("device stalk:onFailure = ${e.message}")
            cont.resume(null)
        }

        override fun onResponse(call: Call, response: Response) {
            try {
                val body = response.body?.string()
                // A missing body becomes an empty string, so parsing still runs. Any exception
                // from it lands in the catch, and any result lacking a deviceSn comes back as
                // null.
                val monetInfo = nova.parseMonetEntity(body ?: "")
                monetInfo?.deviceType = TypeRecognitionUtil.Protocols.LIAN_YONG.toString()
                monetInfo?.protocol = TypeRecognitionUtil.Protocols.LIAN_YONG.toString()
                // The status code only goes into the log line; the result depends solely on the
                // body.
                val code = response.code
                val exist = monetInfo?.exist ?: -1
                val deviceSn = monetInfo?.deviceSn.orEmpty()
                val hasImei = !monetInfo?.imei.isNullOrBlank()
                val hasIccid = !monetInfo?.iccid.isNullOrBlank()
                AppLogger.logDebug(
                    "DevNova 6845 code=$code exist=$exist sn=$deviceSn hasImei=$hasImei hasIccid=$hasIccid"
                )
                cont.resume(monetInfo)
            } catch (e: Exception) {
                AppLogger.logDebug("device stalk:onFailure = ${e.message}")
                cont.resume(null)
            }
        }
    }

    fun parseMonetEntity(xmlData: String): MonetEntity? {
        val factory = XmlPullParserFactory.newInstance()
        factory.isNamespaceAware = true
        val xpp = factory.newPullParser()

        xpp.setInput(StringReader(xmlData))
        var eventType = xpp.eventType

        // Each field starts empty, with exist at 0, so tags that are absent from the reply leave
        // these defaults in the entity.
        var exist = 0
        var imei = ""
        var iccid = ""
        var deviceSn = ""
        var vendorId = ""
        var wifiSSID = ""
        var wifiPWD = ""
        var wifiPrex = ""

        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_TAG -> {
                    // Tag names match case-sensitively, so WifiSSID and WifiPWD need capitals
                    // while wifiPrefix does not. Any other tag is skipped, and a repeated tag
                    // keeps its last value.
                    when (xpp.name) {
                        "exist" -> {
                            // A non-numeric value also becomes 0. For example, <exist>yes</exist>
                            // gives exist 0 and <exist>1</exist> gives 1.
                            exist = xpp.nextText().toIntOrNull() ?: 0
                        }
                        "imei" -> {
                            imei = xpp.nextText()
                        }
                        "iccid" -> {
                            iccid = xpp.nextText()
                        }
                        "deviceSn" -> {
                            deviceSn = xpp.nextText()
                        }
                        "vendorId" -> {
                            vendorId = xpp.nextText()
                        }
                        "WifiSSID" -> {
                            wifiSSID = xpp.nextText()
                        }
                        "WifiPWD" -> {
                            wifiPWD = xpp.nextText()
                        }
                        "wifiPrefix" -> {
                            wifiPrex = xpp.nextText()
                        }
                    }
                }
            }
            eventType = xpp.next()
        }

        // deviceSn is the only required field. A reply such as <r><exist>1</exist></r> returns
        // null, while <r><deviceSn>A1</deviceSn></r> yields an entity with exist 0 and all other
        // parsed strings empty.
        if (deviceSn.isBlank()) return null

        return MonetEntity(exist, imei, iccid, deviceSn, vendorId, wifiSSID, wifiPWD, wifiPrex, "", "")
    }
}
