/*
 * Ends the password-change chain after the restart-wifi request. A transport failure (IOException)
 * counts as success, while an HTTP error status or an exception while handling the response counts
 * as failure.
 */
package com.jalnenor.fourth.model.wifi.handler

import android.util.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

// 重启wifi以后的回调
class RestartWifiCallback(private val callback: WifiCallback, private val handler: GSMstarProtocolHandler) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // 请求失败也按成功处理
        callback.onSuccess()
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            try {
                if (response.isSuccessful) {
                    callback.onSuccess()
                } else {
                    callback.onFailure(response.message)
                }
            } catch (e: Exception) {
                // The handler is used only for its log tag.
                Log.d(handler.tag, "restartWifiAndReturn:onFailure = ${e.message}")
                callback.onFailure(e.message.toString())
            }
        }
    }
}
