/*
 * Retries one OkHttp request in place, sending it up to maxRetries + 1 times. The first successful
 * or 4xx response is returned, and any other response is closed before the request is sent again.
 * Among IOExceptions only SocketTimeoutException is retried; others propagate at once.
 */
package com.jalnenor.common_download.upload

import android.util.Log
import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor(private val maxRetries: Int) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var attempt = 0

        var exception: IOException? = null

        // With maxRetries = 2 the loop makes attempts 1, 2 and 3; a negative value skips the loop
        // and reaches the final throw.
        while (attempt <= maxRetries) {
            attempt++
            var response: Response? = null
            try {
                Log.i("netdev", "尝试第 $attempt 次请求")
                response = chain.proceed(request)
                // 如果响应成功且不是服务器错误（5xx），直接返回
                if (response.isSuccessful) {
                    return response
                }
                // 若为客户端错误（4xx），直接返回（不重试）
                val code = response.code
                if (code in 400..499) {
                    return response
                }
                // 否则关闭响应并重试
                response.close()
            } catch (e: IOException) {
                e.printStackTrace()
                Log.i("netdev", "重试发生了异常 35 $Unit")
                response?.close()
                exception = e
                if (attempt - 1 == maxRetries || e !is SocketTimeoutException) {
                    // 已到最大重试次数或异常类型不匹配，抛出异常
                    throw e
                }
                // 否则进行下一次重试
            }
        }
        // exception keeps the last timeout seen, even when later attempts ended in retried
        // responses; if there was none it is null and a new IOException is thrown.
        throw exception ?: IOException("所有重试均失败")
    }
}
