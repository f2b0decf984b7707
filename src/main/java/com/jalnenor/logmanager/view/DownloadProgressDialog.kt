/*
 * Dialog that downloads a log archive from the device into the log directory as soon as its views
 * are set up, and reports the result through mListener. setupViews styles the layout, wires the
 * cancel button and starts the request. The cancel button sets cancelled, cancels the OkHttp call
 * and dismisses. The callbacks check cancelled so that a user cancel is reported as onCancel and
 * not as a failure. mListener must be set, via create, before the view is created.
 */
package com.jalnenor.logmanager.view

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jalnenor.logmanager.databinding.LayoutDownloadTipBinding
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
import unnamed.DialogStyler

class DownloadProgressDialog : BaseDialogFragment<LayoutDownloadTipBinding>() {
    /**
     * Kept so the cancel button can abort the request while it is in flight.
     */
    private var call: Call? = null

    /**
     * Lets the callbacks tell a user cancel apart from a network or write error.
     */
    private var cancelled = false

    /**
     * Set by create; using the constructor directly leaves it uninitialized, and the first outcome
     * then throws.
     */
    lateinit var mListener: DownloadListener

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LayoutDownloadTipBinding {
        return LayoutDownloadTipBinding.inflate(inflater, container, false)
    }

    override fun getWidth(): Int = super.getWidth() - dpToPx(18f)

    override fun getDimAmount(): Float {
        return 0.6f
    }

    override fun setupViews() {
        DialogStyler.applyDownloadTip(requireContext(), binding)

        binding.tvCancel.setOnClickListener {
            cancelled = true
            call?.cancel()
            Log.e("download Device Log", "download log on user cancel")
            dismissDialog()
        }

        // setupViews runs on every view creation, so a recreated view starts a new download.
        val ctx = context ?: return
        cancelled = false
        startDownload(ctx, "http://192.168.1.1/cgi-bin/Config.cgi?action=download&property=devlog","DashCamLogs.tar.gz")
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

            // If the directory is missing and cannot be created, the failure is reported and no
            // request is sent.
            targetFile.parentFile?.let {
                if (!it.exists()) {
                    if (!it.mkdirs()) {
                        Log.e("devtag", "创建目录失败")
                        mListener.onFail("创建目录失败")
                        return
                    }
                }
            }

            // Removes a previous file so the result holds only this download.
            if (targetFile.exists()) {
                targetFile.delete()
            }
            call = client.newCall(request)
            // 异步请求
            call!!.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Cancelling the call surfaces here as an IOException; the cancelled flag
                    // turns it into onCancel.
                    if (cancelled) {
                        mListener.onCancel()
                        return
                    }
                    Log.e("devtag", "请求失败:${e.message}")
                    mListener.onFail("请求失败:${e.message}")
                }

                override fun onResponse(call: Call, response: Response) {
                    // The response arrived after a user cancel, so it is closed to free the
                    // connection and the cancel is reported.
                    if (cancelled) {
                        response.close()
                        mListener.onCancel()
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

                    // isSuccessful covers codes 200 to 299; any other status closes the response
                    // and reports a failure.
                    if (response.isSuccessful) {
                        val sink: BufferedSink = targetFile.sink().buffer()
                        try {
                            // writeAll reads the body until it is exhausted; a cancel during the
                            // transfer throws IOException, which is handled below.
                            sink.writeAll(response.body!!.source())
                            sink.close()
                        } catch (e: IOException) {
                            // A second failure while closing is ignored, and the partial file is
                            // deleted before reporting.
                            runCatching { sink.close() }
                            response.close()
                            targetFile.delete()
                            Log.e("devtag", "下载失败:${e.message}")
                            if (cancelled) mListener.onCancel() else mListener.onFail("下载失败:${e.message}")
                            return
                        }
                        Log.e("devtag", "下载成功")
                        mListener.onSuccess(targetFile)
                    } else {
                        response.close()
                        Log.e("devtag", "响应失败")
                        mListener.onFail("响应失败")
                    }
                }
            })

        } catch (e: Exception) {
            // Synchronous failures reach here, such as a malformed URL rejected by
            // Request.Builder; errors after enqueue go through the callbacks instead.
            e.printStackTrace()
            Log.e("devtag", "下载失败")
            mListener.onFail("下载失败:${e.message}")
        }
    }

    /**
     * Outcome callbacks, called on OkHttp's thread after enqueue, or on the calling thread for
     * directory or request-building failures.
     */
    interface DownloadListener {
        fun onSuccess(file: File)
        fun onFail(error: String)
        fun onCancel()
    }

    companion object {
        /**
         * The only shown way to set mListener, and this must happen before the dialog is shown.
         */
        fun create(onDownloadListener: DownloadListener): DownloadProgressDialog {
            return DownloadProgressDialog().apply {
                this.mListener = onDownloadListener
            }
        }
    }
}
