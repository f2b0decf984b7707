package com.jalnenor.fourth.apn

import com.jalnenor.logmanager.util.TypeRecognitionUtil
import com.jalnenor.logmanager.util.TypeRecognitionUtil.Protocols
import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import unnamed.AppLogger

/**
 * Writes the APN settings to the dashcam over its Wi-Fi, with one HTTP GET in the command form of
 * the protocol that [ApnWifiVerifier.detectDashcamProtocol] found. The device address is the one
 * of that protocol's probe URL in [TypeRecognitionUtil], so it follows those settings.
 *
 * Commands (query values URL-encoded; empty fields are sent empty):
 * - HAI_SI: `/cgi-bin/hisnet/set4gapn.cgi?-apn=&-user=&-password=&-mcc=&-mnc=`, the companion of
 *   get4gdevinfo.cgi; accepted when the reply contains "Success".
 * - YI_ZHI: `/app/set4gapn?apn=&user=&password=&mcc=&mnc=`, the companion of /app/get4gdevinfo;
 *   accepted when the reply contains "success" or is JSON with result 0.
 * - MSTAR, LD_SIG_MASTAR: `/cgi-bin/Config.cgi?action=set&property=apn&value=<apn>&user=&password=&mcc=&mnc=`;
 *   accepted when the reply contains "OK".
 * - LIAN_YONG: `/?custom=1&cmd=6846&str=<apn>&user=&password=&mcc=&mnc=`, next to the 4G info
 *   command 6845; accepted when the XML reply holds `<Status>0</Status>`.
 * JIE_LI and UN_KNOWN have no APN command and fail with [ApnDeviceException.Unsupported].
 */
internal object ApnDeviceClient {

    private const val TAG = "ApnDeviceClient"
    private const val TIMEOUT_SECONDS = 15L
    private const val NOVA_CMD_SET_APN = "6846"

    private val client = OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .callTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .build()

    /**
     * Runs on IO and never throws: the failure is an [ApnDeviceException] inside the Result.
     * Cancelling the calling coroutine cancels the request.
     */
    suspend fun setApnOnDevice(
        apn: String,
        protocol: Protocols,
        username: String,
        password: String,
        mcc: String,
        mnc: String,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        val url = buildUrl(protocol, apn, username, password, mcc, mnc)
        if (url == null) {
            AppLogger.logError("$TAG setApnOnDevice no command for protocol=$protocol")
            return@withContext Result.failure(ApnDeviceException.Unsupported(protocol))
        }
        // The password is never logged; the path and protocol are enough to follow the call.
        AppLogger.logDebug("$TAG setApnOnDevice protocol=$protocol path=${url.encodedPath}")
        val call = client.newCall(Request.Builder().url(url).build())
        suspendCancellableCoroutine<Result<Unit>> { cont ->
            cont.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    AppLogger.logError("$TAG setApnOnDevice onFailure: $e")
                    // OkHttp reports read/connect/call time limits as InterruptedIOException
                    // (SocketTimeoutException is one).
                    val error = if (e is InterruptedIOException) {
                        ApnDeviceException.Timeout(e)
                    } else {
                        ApnDeviceException.Network(e)
                    }
                    if (cont.isActive) cont.resume(Result.failure(error))
                }

                override fun onResponse(call: Call, response: Response) {
                    val result = response.use {
                        val body = try {
                            it.body?.string()
                        } catch (e: IOException) {
                            null
                        }
                        AppLogger.logDebug("$TAG setApnOnDevice http=${it.code} body=$body")
                        if (it.isSuccessful && isAccepted(protocol, body)) {
                            Result.success(Unit)
                        } else {
                            Result.failure(ApnDeviceException.Rejected(it.code, body))
                        }
                    }
                    if (cont.isActive) cont.resume(result)
                }
            })
        }
    }

    /** The device's scheme, host and port, taken from the protocol's probe URL. */
    private fun deviceBase(protocol: Protocols): HttpUrl? {
        val probe = when (protocol) {
            Protocols.HAI_SI -> TypeRecognitionUtil.HAI_SI_URL
            Protocols.YI_ZHI -> TypeRecognitionUtil.YI_ZHI_URL
            Protocols.MSTAR -> TypeRecognitionUtil.MSTAR_URL
            Protocols.LD_SIG_MASTAR -> TypeRecognitionUtil.LD_SIG_MASTAR_URL
            Protocols.LIAN_YONG -> TypeRecognitionUtil.LIAN_YONG_URL
            else -> return null
        }
        val url = com.jalnenor.common_repository.DeviceHost.url(probe).toHttpUrlOrNull() ?: return null
        return HttpUrl.Builder().scheme(url.scheme).host(url.host).port(url.port).build()
    }

    private fun buildUrl(
        protocol: Protocols,
        apn: String,
        username: String,
        password: String,
        mcc: String,
        mnc: String,
    ): HttpUrl? {
        val base = deviceBase(protocol)?.newBuilder() ?: return null
        return when (protocol) {
            Protocols.HAI_SI -> base.encodedPath("/cgi-bin/hisnet/set4gapn.cgi")
                .addQueryParameter("-apn", apn)
                .addQueryParameter("-user", username)
                .addQueryParameter("-password", password)
                .addQueryParameter("-mcc", mcc)
                .addQueryParameter("-mnc", mnc)

            Protocols.YI_ZHI -> base.encodedPath("/app/set4gapn")
                .addQueryParameter("apn", apn)
                .addQueryParameter("user", username)
                .addQueryParameter("password", password)
                .addQueryParameter("mcc", mcc)
                .addQueryParameter("mnc", mnc)

            Protocols.MSTAR, Protocols.LD_SIG_MASTAR -> base.encodedPath("/cgi-bin/Config.cgi")
                .addQueryParameter("action", "set")
                .addQueryParameter("property", "apn")
                .addQueryParameter("value", apn)
                .addQueryParameter("user", username)
                .addQueryParameter("password", password)
                .addQueryParameter("mcc", mcc)
                .addQueryParameter("mnc", mnc)

            Protocols.LIAN_YONG -> base.encodedPath("/")
                .addQueryParameter("custom", "1")
                .addQueryParameter("cmd", NOVA_CMD_SET_APN)
                .addQueryParameter("str", apn)
                .addQueryParameter("user", username)
                .addQueryParameter("password", password)
                .addQueryParameter("mcc", mcc)
                .addQueryParameter("mnc", mnc)

            else -> return null
        }.build()
    }

    /** Whether the reply confirms the write, in the reply form of each protocol. */
    private fun isAccepted(protocol: Protocols, body: String?): Boolean {
        if (body.isNullOrBlank()) return false
        return when (protocol) {
            Protocols.HAI_SI -> body.contains("Success", true)
            Protocols.YI_ZHI -> body.contains("success", true) || try {
                JSONObject(body).optInt("result", -1) == 0
            } catch (e: Exception) {
                false
            }
            Protocols.MSTAR, Protocols.LD_SIG_MASTAR -> body.contains("OK", true)
            Protocols.LIAN_YONG -> body.replace(Regex("\\s"), "").contains("<Status>0</Status>")
            else -> false
        }
    }
}
