/*
 * An OkHttp callback for a stream pull request that only logs. Failures and non-success codes are
 * logged. On success, the body stream is logged and the response is closed without reading it.
 */
package com.jalnenor.fourth.activity

import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import unnamed.LogHelper

class StreamPullCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
        LogHelper.logDebug("拉流失败: ${e.message}")
    }

    override fun onResponse(call: Call, response: Response) {
        if (!response.isSuccessful) {
            LogHelper.logDebug("拉流请求失败: ${response.code}")
            response.close()
            return
        }

        val inputStream: InputStream? = response.body?.byteStream()

        inputStream?.also { stream ->
            LogHelper.logDebug("拉流请求成功: $stream")
        }
        response.close()
    }
}
