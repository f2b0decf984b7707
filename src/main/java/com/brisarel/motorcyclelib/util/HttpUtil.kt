package com.brisarel.motorcyclelib.util

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * GET client of the motorbike camera's HTTP API: each path is appended to baseUrl. The camera
 * answers JSON such as {"result":0,"info":...}; a non-zero result is reported through OnError.
 * With a class, OnSuccess gets "info" (or the whole body when there is none) read into that class
 * by Gson; without one it gets the raw body as a String. Callbacks run on the main thread.
 */
class HttpUtil(val baseUrl: String) {

    constructor(activity: Activity, baseUrl: String) : this(baseUrl)

    interface Callback {
        fun OnSuccess(response: Any?)
        fun OnError(code: Int, msg: String?)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * `flag` is passed by the callers for some requests; every request is sent the same way.
     * timeoutMs: how long to wait for the answer; 0 = 10 s.
     */
    fun requestGet(path: String, clazz: Class<*>?, flag: Boolean, callback: Callback?, timeoutMs: Int = 0) {
        Thread {
            var code = 500
            var message: String? = null
            var result: Any? = null
            var ok = false
            var connection: HttpURLConnection? = null
            try {
                connection = URL(com.jalnenor.common_repository.DeviceHost.url(baseUrl + path)).openConnection() as HttpURLConnection
                connection.useCaches = false
                connection.connectTimeout = 5000
                connection.readTimeout = if (timeoutMs > 0) timeoutMs else 10000
                connection.requestMethod = "GET"
                code = connection.responseCode
                if (code == HttpURLConnection.HTTP_OK) {
                    val body = connection.inputStream.bufferedReader().use { it.readText() }
                    val json = try {
                        JSONObject(body)
                    } catch (e: Exception) {
                        null
                    }
                    val resultCode = json?.optInt("result", 0) ?: 0
                    if (resultCode != 0) {
                        code = resultCode
                        message = body
                    } else {
                        result = if (clazz == null) body else {
                            val info = json?.opt("info")
                            Gson().fromJson(info?.toString() ?: body, clazz)
                        }
                        ok = true
                    }
                } else {
                    message = connection.responseMessage
                }
            } catch (e: Exception) {
                code = 500
                message = e.localizedMessage
            } finally {
                connection?.disconnect()
            }
            if (callback != null) {
                mainHandler.post {
                    if (ok) callback.OnSuccess(result) else callback.OnError(code, message)
                }
            }
        }.start()
    }
}
