/*
 * Popup-window version of the same download. It sends the same request, writes the same target
 * file and reports the same outcomes, but is built on BasePopWindow. setupContent wires the cancel
 * button and starts the download. The listener comes from setDownloadListener and is dereferenced
 * with !! on every outcome, so it must be set before any outcome is reached. Unlike the dialog
 * version, the sink is closed by use and the response is closed in finally.
 */
package com.jalnenor.logmanager.view

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import com.jalnenor.logmanager.databinding.LayoutDownloadTipBinding
import com.jalnenor.logmanager.util.BasePopWindow
import com.jalnenor.logmanager.util.getLogDirectory
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.BufferedSink
import okio.buffer
import okio.sink

class DownloadProgressPop(context: Context) : BasePopWindow<LayoutDownloadTipBinding>(context) {

    /**
     * Null until setDownloadListener is called; every outcome call asserts it is non-null.
     */
    private var listener: DownloadListener? = null
    private var call: Call? = null

    private var cancelled = false


    interface DownloadListener {
        fun onSuccess(file: File)
        fun onFail(error: String)
        fun onCancel()
    }

    /**
     * Returns this for chaining, for example DownloadProgressPop(ctx).setDownloadListener(l).
     */
    fun setDownloadListener(downloadListener: DownloadListener): DownloadProgressPop {
        this.listener = downloadListener
        return this
    }

    override fun setupContent() {
        binding.tvCancel.setOnClickListener {
            cancelled = true
            call?.cancel()
            Log.e("download Device Log", "download log on user cancel")
            dismiss()
        }

        // Reset so a new run is not treated as already cancelled; the download starts on every
        // call of setupContent.
        cancelled = false
        startDownload(context, "http://192.168.1.1/cgi-bin/Config.cgi?action=download&property=devlog", "DashCamLogs.tar.gz")
    }

    /**
     * 下载文件并保存到本地
     */
    private fun startDownload(
        context: Context,
        fileUrl: String,
        fileName: String
    ) {
        try {
            val client = OkHttpClient.Builder().build()
            val request = Request.Builder().url(com.jalnenor.common_repository.DeviceHost.url(fileUrl)).build()

            // 获取目标文件
            val targetDir = getLogDirectory(context)
            val targetFile = File(targetDir, fileName)

            // A missing directory that cannot be created fails the run before any request is made.
            targetFile.parentFile?.let {
                if (!it.exists()) {
                    if (!it.mkdirs()) {
                        Log.e("devtag", "创建目录失败")
                        listener!!.onFail("创建目录失败")
                        return
                    }
                }
            }

            // Removes an earlier archive so a failed run leaves no stale file behind.
            if (targetFile.exists()) {
                targetFile.delete()
            }
            call = client.newCall(request)
            // 异步请求
            call!!.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // A user cancel shows up here as an IOException from the cancelled call and is
                    // reported as onCancel.
                    if (cancelled) {
                        listener!!.onCancel()
                        return
                    }
                    Log.e("devtag", "请求失败:${e.message}")
                    listener!!.onFail("请求失败:${e.message}")
                }

                override fun onResponse(call: Call, response: Response) {
                    // The response arrived after a cancel, so it is closed without reading the
                    // body.
                    if (cancelled) {
                        response.close()
                        listener!!.onCancel()
                        return
                    }
                    // 获取响应头 Content-Type
                    val contentType = response.header("Content-Type")
                    // 获取响应体内容大小
                    val contentLength = response.body?.contentLength()

                    Log.e(
                        "devtag",
                        "响应Content-Type: $contentType, 内容大小: $contentLength bytes"
                    )

                    if (response.isSuccessful) {
                        try {
                            val sink: BufferedSink = targetFile.sink().buffer()
                            // use closes the sink whether writeAll finishes or throws, and finally
                            // closes the response on both paths, including the early return in the
                            // catch block.
                            sink.use { it.writeAll(response.body!!.source()) }
                        } catch (e: IOException) {
                            targetFile.delete()
                            // A cancel during the transfer surfaces as IOException, and cancelled
                            // decides whether it is reported as a cancel or a failure.
                            if (cancelled) listener!!.onCancel() else listener!!.onFail("下载失败:${e.message}")
                            return
                        } finally {
                            response.close()
                        }
                        Log.e("devtag", "下载成功")
                        // Reached only after the body has been fully written and the response has
                        // been closed.
                        listener!!.onSuccess(targetFile)
                    } else {
                        response.close()
                        Log.e("devtag", "响应失败")
                        listener!!.onFail("响应失败")
                    }
                }
            })

        } catch (e: Exception) {
            // Catches failures raised before enqueue, such as a URL that Request.Builder rejects.
            e.printStackTrace()
            Log.e("devtag", "下载失败")
            listener!!.onFail("下载失败:${e.message}")
        }
    }

    /**
     * Inflates without a parent view group.
     */
    override fun createBinding(layoutInflater: LayoutInflater): LayoutDownloadTipBinding {
        return LayoutDownloadTipBinding.inflate(layoutInflater)
    }
}
