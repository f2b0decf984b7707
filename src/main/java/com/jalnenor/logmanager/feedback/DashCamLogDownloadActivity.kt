/*
 * Runs a three-step flow that pulls a log archive from a dash camera over WiFi and hands its name,
 * size and path back to the caller as an activity result. Step 1 checks the WiFi link: it joins
 * the network passed in the intent when needed, polls the SSID and then tests internet access.
 * Step 2 makes sure the device's log switch is on, either by BLE and an API call started together
 * or at once if the switch is already on. Step 3 downloads the archive with OkHttp into the log
 * directory. The three StepStatus fields are the shared state: each step sets its own status and
 * calls updateStepViews, which redraws every step indicator and the bottom buttons, and each
 * step's success starts the next. A finished download is cached in a private SharedPreferences
 * file, which the exit paths read or clear before finishing; onDestroy stops polling, coroutines
 * and the HTTP call.
 */
package com.jalnenor.logmanager.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.format.Formatter
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.jalnenor.logmanager.PageHead
import com.jalnenor.logmanager.R
import com.jalnenor.logmanager.databinding.ActivityLogDownloadBinding
import com.jalnenor.logmanager.util.NetworkUtil
import com.jalnenor.logmanager.util.ProgressDialog
import com.jalnenor.logmanager.util.TypeRecognitionUtil
import com.jalnenor.logmanager.util.getLogDirectory
import com.jalnenor.logmanager.util.getWifiSsid
import com.jalnenor.logmanager.util.isWifiEnabled5
import com.jalnenor.logmanager.view.DownloadProgressDialog
import com.jalnenor.logmanager.view.LogManagerDialog
import com.bumptech.glide.Glide
import com.ld.ble_wifi_util.BleWifiUtil
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.buffer
import okio.sink
import kotlinx.coroutines.Dispatchers
import unnamed.NetworkCheckHandler
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.ThemeResources
import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Registered with ARouter under a route path so callers can open it by path;
 * ActivityLogDownloadBinding::inflate is passed to FeedbackThemedActivity to build the binding.
 */
@Route(path = "/log/dashCamLogDownload")
class DashCamLogDownloadActivity :
    FeedbackThemedActivity<ActivityLogDownloadBinding>(ActivityLogDownloadBinding::inflate) {
    /**
     * Main-looper handler that runs the SSID polling runnable; every message on it is removed in
     * onDestroy.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    companion object {
        const val REQUEST_CODE = 1001

        // Result extras for the caller; their string values equal the SharedPreferences keys
        // written after a download, so returnResultAndFinish copies each cached value under the
        // same name.
        const val EXTRA_HAS_DOWNLOAD = "has_download"
        const val EXTRA_LOG_FILE_NAME = "log_file_name"
        const val EXTRA_LOG_FILE_SIZE = "log_file_size"
        const val EXTRA_LOG_FILE_PATH = "log_file_path"
        // Tag under which the unsupported-device dialog is shown and later looked up by
        // isLogDialogShowing.
        private const val DIALOG_TAG = "LogManagerDialog1"
    }
    /**
     * Time of the last accepted click in milliseconds; starting at 0 makes the first click always
     * pass isFastClick.
     */
    private var lastClickTime: Long = 0
    /**
     * Created by the first showProgressDialog call and reused afterwards.
     */
    private var progressDialog: ProgressDialog? = null
    private var downloadProgressDialog: DownloadProgressDialog? = null
    private var waitingForWifiSettings = false  // 等待用户从 WiFi 设置返回标志
    /**
     * Reset to 0 before each connectWifi call and raised by one at each SSID poll, then compared
     * against maxRetries.
     */
    private var retryCount = 0          // 已重试次数
    /**
     * Kept so cancelPendingRetry can remove it from mainHandler; the runnable reposts itself
     * through this field.
     */
    private var retryRunnable: Runnable? = null  // 当前待执行的重试任务
    /**
     * Stored by checkWifiConnection and read only when a check ends, so a newer
     * checkWifiConnection call replaces the callbacks of an earlier check still waiting; both are
     * cleared in onDestroy.
     */
    private var successCallback: (() -> Unit)? = null  // 连接成功回调
    private var failCallback: (() -> Unit)? = null
    /**
     * Set in onDestroy and cleared in startStep3; the OkHttp callbacks check it and report
     * onCancel instead of success or failure once the page is gone.
     */
    private var destroyed = false
    /**
     * Kept so onDestroy can cancel a download that is still running.
     */
    private var downloadCall: Call? = null
    /**
     * The whole screen is derived from these three values by updateStepViews, and
     * handleExitRequest reads them to decide how to leave.
     */
    private var step1Status = StepStatus.IDLE
    private var step2Status = StepStatus.IDLE
    private var step3Status = StepStatus.IDLE
    private var logTag = "DashCamLogDownloadActivity"
    /**
     * Filled from the intent in initExtra; an empty name makes step 1 skip joining a network and
     * go straight to the internet check.
     */
    private var wifiName = ""
    private var wifiPassword = ""
    private val prefsName = "download_log_cache"  // 缓存文件名
    private val retryDelayMillis   = 1000L  // 每次重试间隔 1 秒
    /**
     * With a one-second interval, 15 polls give the phone about 15 seconds to join the network
     * before step 1 fails.
     */
    private val maxRetries         = 15     // 最大重试次数，超过后视为失败
    /**
     * Entry to the chain: marks step 1 as loading and checks the WiFi link. On success it
     * continues to step 2 after the fixed wait in startStep1Action; on failure only step 1 turns
     * to FAIL, which shows the go-connect button.
     */
    private fun startStep1() {
        step1Status = StepStatus.LOADING
        updateStepViews()

        // 检查 WiFi 连接状态
        checkWifiConnection(
            onSuccess = {
                lifecycleScope.launch(Dispatchers.IO) {
                    startStep1Action()
                }
            },
            onFail = {
                step1Status = StepStatus.FAIL
                updateStepViews()
            }
        )
    }

    /**
     * Waits three seconds on the main thread, then marks step 1 done and starts step 2; it
     * launches its own main-thread coroutine, so it can be called from the IO coroutine in
     * startStep1.
     */
    private fun startStep1Action() {
        lifecycleScope.launch(Dispatchers.Main) {
            delay(3000)
            step1Status = StepStatus.SUCCESS
            updateStepViews()
            startStep2()
        }
    }

    /**
     * Asks the device over IO for its log switch state. When the switch is off, the BLE branch and
     * the API branch start together; when it is on, branch 3 just waits and continues.
     */
    private fun startStep2() {
        step2Status = StepStatus.LOADING
        updateStepViews()

        lifecycleScope.launch(Dispatchers.IO) {
            val status = TypeRecognitionUtil.getInstance().getGSLogStatus()
            Log.e(logTag, "获取GS日志开关状态为：" + status.toString())
            // Branch 1 is launched on the main thread and branch 2 on IO. Both report into
            // step2Status, and each starts step 3 only while step3Status is still IDLE, so a
            // second success after the download has begun does not start it again.
            if(!status) {
                lifecycleScope.launch(Dispatchers.Main) {
                    startStep2Branch1(this@DashCamLogDownloadActivity)
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    startStep2Branch2(this@DashCamLogDownloadActivity)
                }
            } else {
                lifecycleScope.launch(Dispatchers.Main) {
                    startStep2Branch3(this@DashCamLogDownloadActivity)
                }
            }
        }
    }

    /**
     * Asks TypeRecognitionUtil to turn the log switch on over BLE and maps the result given to
     * onComplete onto step2Status; on success step 3 starts unless it has already left IDLE.
     */
    private fun startStep2Branch1(thisActivity: DashCamLogDownloadActivity) {
        // 开启GS日志开关（BLE开关），等待BLE响应
        Log.e(logTag, "开启GS日志开关（BLE开关），等待BLE响应")
        TypeRecognitionUtil.getInstance()
            .openGSLogStatusByBle(thisActivity, onComplete = { result ->
                if (result) {
                    Log.e(logTag, "BLE开启GS日志开关成功")
                    step2Status = StepStatus.SUCCESS
                    updateStepViews()
                    if (step3Status == StepStatus.IDLE) startStep3()
                }
                else {
                    Log.e(logTag, "BLE开启GS日志开关失败")
                    step2Status = StepStatus.FAIL
                    updateStepViews()
                }
            })
    }

    /**
     * Reads the camera's serverUID from the camera-info call and passes it to openLogStatusByApi
     * on IO, then switches to the main thread to record the result, because the views may only
     * change there.
     */
    private fun startStep2Branch2(thisActivity: DashCamLogDownloadActivity) {
        lifecycleScope.launch(Dispatchers.IO) {
            // 通过接口获取相机UID
            val serverUID = TypeRecognitionUtil.getInstance().getCameraInfo().result.serverUID
            Log.e(logTag, "通过接口获取相机UID为："+serverUID)

            val result = TypeRecognitionUtil.getInstance().openLogStatusByApi(serverUID)
            Log.e(logTag, "调用接口开启GS日志结果为：" + result.toString())
            lifecycleScope.launch(Dispatchers.Main) {
                if(result) {
                    Log.e(logTag, "通过接口开启Camera日志开关成功")
                    step2Status = StepStatus.SUCCESS
                    updateStepViews()
                    if (step3Status == StepStatus.IDLE) startStep3()
                } else {
                    Log.e(logTag, "通过接口开启Camera日志开关失败")
                    step2Status = StepStatus.FAIL
                    updateStepViews()
                }
            }
        }
    }

    /**
     * Used when the switch is already on: after a three-second pause step 2 is marked done and the
     * download starts without the IDLE check used by the other branches.
     */
    private fun startStep2Branch3(thisActivity: DashCamLogDownloadActivity) {
        lifecycleScope.launch(Dispatchers.Main) {
            delay(3000)
            step2Status = StepStatus.SUCCESS
            updateStepViews()
            // 步骤3开始下载
            startStep3()
        }
    }

    /**
     * Marks step 3 as loading, waits three seconds, clears destroyed so the new download's
     * callbacks are not treated as cancelled, and starts the download with the callback from
     * startStep3Callback.
     */
    private fun startStep3() {
        step3Status = StepStatus.LOADING
        updateStepViews()

        Log.e(logTag, "开始下载日志...")

        lifecycleScope.launch(Dispatchers.Main) {
            delay(3000)
            destroyed = false
            // 调用OkHttp下载文件
            downloadFile(this@DashCamLogDownloadActivity, "http://192.168.1.1/cgi-bin/Config.cgi?action=download&property=devlog", "DashCamLogs.tar.gz", startStep3Callback())
        }
    }

    /**
     * On success it caches the file's name, its size formatted by Android's Formatter, and its
     * absolute path, then marks step 3 done; on failure it marks step 3 failed. These calls arrive
     * on OkHttp's worker thread, so status changes go through runOnUiThread; onCancel is only
     * called once destroyed is set.
     */
    private fun startStep3Callback(): DownloadCallback {
        return object : DownloadCallback {
            override fun onSuccess(file: File) {
                // apply updates the in-memory values at once and is done before the status change,
                // so returnResultAndFinish finds them once the return button shows.
                getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("has_download", true)
                    .putString("log_file_name", file.name)
                    .putString("log_file_size", Formatter.formatFileSize(this@DashCamLogDownloadActivity, file.length()))
                    .putString("log_file_path", file.absolutePath)
                    .apply()
                runOnUiThread {
                    step3Status = StepStatus.SUCCESS
                    updateStepViews()
                }
            }

            override fun onFail(errorMsg: String) {
                runOnUiThread {
                    step3Status = StepStatus.FAIL
                    updateStepViews()
                }
            }

            override fun onCancel() {
                // 页面已销毁，无需处理
            }
        }
    }

    // OkHttp下载文件辅助方法
    private fun downloadFile(context: Context, url: String, fileName: String, callback: DownloadCallback) {
        // Any exception while building the request or preparing the file is passed to onFail, so a
        // failure here still ends step 3 through the callback.
        try {
            val client = OkHttpClient.Builder().build()
            // The address goes through DeviceHost.url before the request is built.
            val request = Request.Builder().url(com.jalnenor.common_repository.DeviceHost.url(url)).build()

            // 创建输出文件
            val logDir = getLogDirectory(context)
            // The archive is written into the directory from getLogDirectory under the given file
            // name.
            val outputFile = File(logDir, fileName)

            val parentDir = outputFile.parentFile
            // mkdirs is only tried when the parent is missing; if it fails, onFail is called and
            // no request is made.
            if (parentDir != null && !parentDir.exists()) {
                val mkdirsResult = parentDir.mkdirs()
                if (!mkdirsResult) {
                    Log.e("jdoe", "创建目录失败")
                    callback.onFail("创建目录失败")
                    return
                }
            }

            // 如果文件已存在，先删除
            if (outputFile.exists()) {
                // An archive left by an earlier run is removed before the new one is written.
                outputFile.delete()
            }

            // Stored in downloadCall before enqueue so onDestroy can cancel it; enqueue runs the
            // request on OkHttp's own threads, so both callbacks below arrive off the main thread.
            downloadCall = client.newCall(request)
            downloadCall!!.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // After onDestroy, any failure, including the one OkHttp raises when
                    // downloadCall is cancelled, is reported as onCancel instead of onFail.
                    if(destroyed) {
                        callback.onCancel()
                        return
                    }
                    Log.e("jdoe", "请求失败:" + e.message)
                    callback.onFail("请求失败:" + e.message)
                }

                override fun onResponse(call: Call, response: Response) {
                    // The response is closed before returning so its connection is released even
                    // when the page is gone.
                    if(destroyed) {
                        response.close()
                        callback.onCancel()
                        return
                    }

                    val mediaType = response.header("Content-Type")
                    val responseBody = response.body

                    // contentLength is -1 when the server sends no length; the value is only
                    // logged.
                    Log.e("jdoe", "响应Content-Type: " + mediaType + ", 内容大小: " + responseBody?.contentLength() + " bytes")

                    // Only a 2xx status leads to writing; any other code closes the response and
                    // reports a failure.
                    if (response.isSuccessful) {
                        try {
                            // The whole body is streamed into the file through a buffered sink
                            // that use closes. An IOException while reading or writing ends the
                            // download as a failure, and finally closes the response in both
                            // cases.
                            outputFile.sink().buffer().use { sink ->
                                sink.writeAll(response.body!!.source())
                            }
                        } catch (e: IOException) {
                            Log.e("jdoe", "下载失败:" + e.message)
                            callback.onFail("下载失败:" + e.message)
                            return
                        } finally {
                            response.close()
                        }

                        Log.e("jdoe", "下载成功")
                        // onSuccess runs only after the sink is closed, so the length the callback
                        // reads is the full written size.
                        callback.onSuccess(outputFile)
                    } else {
                        response.close()
                        Log.e("jdoe", "响应失败")
                        callback.onFail("响应失败")
                    }
                }

            })
        } catch (e: Exception) {
            // Reached only by errors thrown before enqueue; errors during the transfer arrive
            // through the callbacks above.
            e.printStackTrace()
            Log.e("jdoe", "下载失败")
            callback.onFail("下载失败:" + e.message)
        }
    }

    /**
     * Results of downloadFile: onSuccess with the written file, onFail with a message, and
     * onCancel when a result arrives after the page is destroyed.
     */
    interface DownloadCallback {
        fun onSuccess(file: File)
        fun onFail(errorMsg: String)
        fun onCancel()
    }

    // 取消延迟任务
    private fun cancelPendingRetry() {
        // Removes the queued poll and drops the reference, so a new checkWifiConnection or
        // onDestroy does not leave an old poll running.
        retryRunnable?.let { mainHandler.removeCallbacks(it) }
        retryRunnable = null
    }

    /**
     * The bottom bar shows whenever a step failed or the download finished. Each button inside
     * matches one state: go-connect for a step 1 failure, retry for a step 2 or 3 failure, and
     * return for a step 3 success. Because each is set on its own, several can show at once.
     */
    private fun updateButtonVisibility() {
        if (step1Status == StepStatus.FAIL ||
            step2Status == StepStatus.FAIL ||
            step3Status == StepStatus.FAIL ||
            step3Status == StepStatus.SUCCESS) {
            binding.llBottomActions.visibility = View.VISIBLE
        } else {
            binding.llBottomActions.visibility = View.GONE
        }

        // 按钮独立显示（互不干扰）
        binding.btnGoConnect.visibility = if (step1Status == StepStatus.FAIL) View.VISIBLE else View.GONE
        binding.btnRetryStep2.visibility = if (step2Status == StepStatus.FAIL) View.VISIBLE else View.GONE
        binding.btnRetryStep3.visibility = if (step3Status == StepStatus.FAIL) View.VISIBLE else View.GONE
        binding.btnReturnNow.visibility = if (step3Status == StepStatus.SUCCESS) View.VISIBLE else View.GONE
    }

    /**
     * Redraws steps 1, 2 and 3 in that order from their status fields. The LOADING and FAIL blocks
     * also hide the other steps' loading and fail panels and the success panel, so a later step's
     * block overrides what an earlier one showed. For example, with step 1 SUCCESS and step 2
     * LOADING, only loadingStep2 stays visible. It ends with updateButtonVisibility.
     */
    private fun updateStepViews() {
        // 步骤1
        when (step1Status) {
            StepStatus.IDLE -> {
                binding?.ivStep1Bg?.visibility = View.GONE
                highlightStepNum(binding.tvStep1Num)
                binding.tvStep1Num.visibility = View.VISIBLE
                binding.ivStep1Success.visibility = View.GONE
                binding.ivStep1Fail.visibility = View.GONE
                binding.tvStep1Text.setTextColor(ThemeResources.idleTitleColor(this))
                binding.loadingStep1.visibility = View.GONE
                binding.failStep1.visibility = View.GONE
                // line1 gets status 0 for IDLE and FAIL, 1 for LOADING and 2 for SUCCESS; line2
                // follows step 2 the same way, and step 3 has no line.
                binding.line1.setStatus(0)
            }
            StepStatus.LOADING -> {
                binding.ivStep1Bg.visibility = View.VISIBLE
                // Glide loads the themed loading animation into the step's background image while
                // the step runs.
                val gif = Glide.with(this).load(ThemeResources.loadingGif(this))
                gif.into(binding?.ivStep1Bg!!)
                resetStepNum(binding.tvStep1Num)
                binding.tvStep1Num.visibility = View.VISIBLE
                binding.ivStep1Success.visibility = View.GONE
                binding.ivStep1Fail.visibility = View.GONE
                binding.tvStep1Text.setTextColor(ThemeResources.activeTitleColor(this))
                binding?.ivFindWifi?.visibility = View.VISIBLE
                // The step 1 animation is loaded into ivFindWifi, which is made visible only in
                // this block.
                val gif2 = Glide.with(this).load(ThemeResources.step1Gif(this))
                gif2.into(binding?.ivFindWifi!!)
                binding.loadingStep1.visibility = View.VISIBLE
                binding.failStep1.visibility = View.GONE
                binding.loadingStep2.visibility = View.GONE
                binding.failStep2.visibility = View.GONE
                binding.loadingStep3.visibility = View.GONE
                binding.failStep3.visibility = View.GONE
                binding.successAll.visibility = View.GONE
                binding.line1.setStatus(1)
            }
            StepStatus.SUCCESS -> {
                binding.ivStep1Bg.visibility = View.GONE
                binding.tvStep1Num.visibility = View.GONE
                binding.ivStep1Success.visibility = View.VISIBLE
                binding.ivStep1Fail.visibility = View.GONE
                binding.tvStep1Text.setTextColor(ThemeResources.activeTitleColor(this))
                binding.loadingStep1.visibility = View.GONE
                binding.failStep1.visibility = View.GONE
                binding.line1.setStatus(2)
            }
            StepStatus.FAIL -> {
                binding.ivStep1Bg.visibility = View.GONE
                binding.tvStep1Num.visibility = View.GONE
                binding.ivStep1Success.visibility = View.GONE
                binding.ivStep1Fail.visibility = View.VISIBLE
                binding.tvStep1Text.setTextColor(ThemeResources.activeTitleColor(this))
                binding.loadingStep1.visibility = View.GONE
                binding.failStep1.visibility = View.VISIBLE
                binding.loadingStep2.visibility = View.GONE
                binding.failStep2.visibility = View.GONE
                binding.loadingStep3.visibility = View.GONE
                binding.failStep3.visibility = View.GONE
                binding.successAll.visibility = View.GONE
                binding.line1.setStatus(0)
            }
        }

        // 步骤2
        when (step2Status) {
            StepStatus.IDLE -> {
                binding?.ivStep2Bg?.visibility = View.GONE
                highlightStepNum(binding.tvStep2Num)
                binding.tvStep2Num.visibility = View.VISIBLE
                binding.ivStep2Success.visibility = View.GONE
                binding.ivStep2Fail.visibility = View.GONE
                binding.tvStep2Text.setTextColor(ThemeResources.idleTitleColor(this))
                binding.loadingStep2.visibility = View.GONE
                binding.failStep2.visibility = View.GONE
                binding.line2.setStatus(0)
            }
            StepStatus.LOADING -> {
                binding.ivStep2Bg.visibility = View.VISIBLE
                val gif = Glide.with(this).load(ThemeResources.loadingGif(this))
                gif.into(binding?.ivStep2Bg!!)
                // Step 2 loads its own animation into its progress view, and step 3 does the same
                // with step3Gif below.
                val gif2 = Glide.with(this).load(ThemeResources.step2Gif(this))
                gif2.into(binding?.loadingStep2ProgressView!!)
                resetStepNum(binding.tvStep2Num)
                binding.tvStep2Num.visibility = View.VISIBLE
                binding.ivStep2Success.visibility = View.GONE
                binding.ivStep2Fail.visibility = View.GONE
                binding.tvStep2Text.setTextColor(ThemeResources.activeTitleColor(this))
                binding.loadingStep1.visibility = View.GONE
                binding.failStep1.visibility = View.GONE
                binding.loadingStep2.visibility = View.VISIBLE
                binding.failStep2.visibility = View.GONE
                binding.loadingStep3.visibility = View.GONE
                binding.failStep3.visibility = View.GONE
                binding.successAll.visibility = View.GONE
                binding.line2.setStatus(1)
            }
            StepStatus.SUCCESS -> {
                binding.ivStep2Bg.visibility = View.GONE
                binding.tvStep2Num.visibility = View.GONE
                binding.ivStep2Success.visibility = View.VISIBLE
                binding.ivStep2Fail.visibility = View.GONE
                binding.tvStep2Text.setTextColor(ThemeResources.activeTitleColor(this))
                binding.loadingStep2.visibility = View.GONE
                binding.failStep2.visibility = View.GONE
                binding.line2.setStatus(2)
            }
            StepStatus.FAIL -> {
                binding.ivStep2Bg.visibility = View.GONE
                binding.tvStep2Num.visibility = View.GONE
                binding.ivStep2Success.visibility = View.GONE
                binding.ivStep2Fail.visibility = View.VISIBLE
                binding.tvStep2Text.setTextColor(ThemeResources.activeTitleColor(this))
                binding.loadingStep1.visibility = View.GONE
                binding.failStep1.visibility = View.GONE
                binding.loadingStep2.visibility = View.GONE
                binding.failStep2.visibility = View.VISIBLE
                binding.loadingStep3.visibility = View.GONE
                binding.failStep3.visibility = View.GONE
                binding.successAll.visibility = View.GONE
                binding.line2.setStatus(0)
            }
        }

        // 步骤3
        when (step3Status) {
            // Step 3 IDLE leaves the other steps' panels as the blocks for steps 1 and 2 set them.
            StepStatus.IDLE -> {
                binding?.ivStep3Bg?.visibility = View.GONE
                highlightStepNum(binding.tvStep3Num)
                binding.tvStep3Num.visibility = View.VISIBLE
                binding.ivStep3Success.visibility = View.GONE
                binding.ivStep3Fail.visibility = View.GONE
                binding.tvStep3Text.setTextColor(ThemeResources.idleTitleColor(this))
                binding.loadingStep3.visibility = View.GONE
                binding.failStep3.visibility = View.GONE
            }
            StepStatus.LOADING -> {
                binding.ivStep3Bg.visibility = View.VISIBLE
                val gif = Glide.with(this).load(ThemeResources.loadingGif(this))
                gif.into(binding?.ivStep3Bg!!)
                val gif2 = Glide.with(this).load(ThemeResources.step3Gif(this))
                gif2.into(binding?.loadingStep3ProgressView!!)
                resetStepNum(binding.tvStep3Num)
                binding.tvStep3Num.visibility = View.VISIBLE
                binding.ivStep3Success.visibility = View.GONE
                binding.ivStep3Fail.visibility = View.GONE
                binding.tvStep3Text.setTextColor(ThemeResources.activeTitleColor(this))
                binding.loadingStep1.visibility = View.GONE
                binding.failStep1.visibility = View.GONE
                binding.loadingStep2.visibility = View.GONE
                binding.failStep2.visibility = View.GONE
                binding.loadingStep3.visibility = View.VISIBLE
                binding.failStep3.visibility = View.GONE
                binding.successAll.visibility = View.GONE
            }
            StepStatus.SUCCESS -> {
                binding.ivStep3Bg.visibility = View.GONE
                binding.tvStep3Num.visibility = View.GONE
                binding.ivStep3Success.visibility = View.VISIBLE
                binding.ivStep3Fail.visibility = View.GONE
                binding.tvStep3Text.setTextColor(ThemeResources.activeTitleColor(this))
                binding.loadingStep1.visibility = View.GONE
                binding.failStep1.visibility = View.GONE
                binding.loadingStep2.visibility = View.GONE
                binding.failStep2.visibility = View.GONE
                binding.loadingStep3.visibility = View.GONE
                binding.failStep3.visibility = View.GONE
                // successAll is made visible only here, when step 3 succeeds; every other block
                // hides it or leaves it alone.
                binding.successAll.visibility = View.VISIBLE
            }
            StepStatus.FAIL -> {
                binding.ivStep3Bg.visibility = View.GONE
                binding.tvStep3Num.visibility = View.GONE
                binding.ivStep3Success.visibility = View.GONE
                binding.ivStep3Fail.visibility = View.VISIBLE
                binding.tvStep3Text.setTextColor(ThemeResources.activeTitleColor(this))
                binding.loadingStep1.visibility = View.GONE
                binding.failStep1.visibility = View.GONE
                binding.loadingStep2.visibility = View.GONE
                binding.failStep2.visibility = View.GONE
                binding.loadingStep3.visibility = View.GONE
                binding.failStep3.visibility = View.VISIBLE
                binding.successAll.visibility = View.GONE
            }
        }

        // 更新底部按钮可见性
        updateButtonVisibility()
    }

    /**
     * Called for the IDLE state: sets the idle step-number background from ThemeResources.
     */
    private fun highlightStepNum(stepNum: TextView) {
        stepNum.setBackgroundResource(ThemeResources.idleStepNumBackground(this))
    }

    /**
     * Called for the LOADING state: sets the active step-number background.
     */
    private fun resetStepNum(stepNum: TextView) {
        stepNum.setBackgroundResource(ThemeResources.activeStepNumBackground(this))
    }

    /**
     * Removes every cached download entry, so returnResultAndFinish would then read has_download
     * as false and empty strings.
     */
    private fun clearPrefs() {
        getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear().apply()
    }

    /**
     * Stores both callbacks and drops any pending poll, then picks a path. With WiFi off it fails
     * at once. With no target name, or a current SSID that contains the target name, it goes
     * straight to the internet check. Otherwise it asks BleWifiUtil to join the target network and
     * starts polling. The match is by substring, so an SSID of "Cam_1234_5G" passes for a target
     * of "Cam_1234".
     */
    private fun checkWifiConnection(onSuccess: () -> Unit, onFail: () -> Unit) {
        successCallback = onSuccess
        failCallback = onFail
        cancelPendingRetry()

        if(!isWifiEnabled5(this))
        {
            // This failure is reported synchronously, before any delay.
            onFail.invoke()
            return
        }

        if(wifiName.isNotEmpty()) {
            val cur = getWifiSsid(this)
            if (cur != null && cur.contains(wifiName)) {
                runInternetCheck()
                return
            }

            retryCount = 0
            BleWifiUtil.getInstance(application).connectWifi(wifiName, wifiPassword)
            scheduleRetryCheck()
        } else {
            runInternetCheck()
        }
    }

    /**
     * Waits five seconds, then tests internet access and hands the result and two actions to
     * NetworkCheckHandler.handleResult; the actions call whatever callbacks the fields hold at
     * that moment.
     */
    private fun runInternetCheck() {
        lifecycleScope.launch(Dispatchers.Main) {
            delay(5000)
            val hasInternet = NetworkUtil.hasInternet()
            NetworkCheckHandler.handleResult(
                this@DashCamLogDownloadActivity,
                hasInternet,
                { successCallback?.invoke() },
                { failCallback?.invoke() }
            )
        }
    }

    /**
     * Polls the SSID every retryDelayMillis on mainHandler, and each run counts one attempt. A
     * match stops polling and runs the internet check, while a miss reposts the runnable as long
     * as retryCount is below maxRetries. The 15th miss calls the fail callback.
     */
    private fun scheduleRetryCheck() {
        retryRunnable = Runnable {
            retryCount++
            val currentSsid = getWifiSsid(this@DashCamLogDownloadActivity)

            // Same substring match as in checkWifiConnection.
            if (currentSsid != null && currentSsid.contains(wifiName)) {
                // 连接成功
                cancelPendingRetry()
                runInternetCheck()
            } else if (retryCount < maxRetries) {
                // 未达到最大次数，继续轮询
                mainHandler.postDelayed(retryRunnable!!, retryDelayMillis)
            } else {
                // 重试次数耗尽，视为失败
                cancelPendingRetry()
                failCallback?.invoke()
            }
        }
        // The first poll runs one interval after connectWifi is called.
        mainHandler.postDelayed(retryRunnable!!, retryDelayMillis)
    }

    /**
     * Deletes the archive whose path is cached in the prefs; nothing is deleted when no path was
     * stored, since that reads as an empty string.
     */
    private fun deleteLogFile() {
        val path = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            .getString("log_file_path", "") ?: return
        Log.e(logTag, "删除日志："+path)
        if (path.isEmpty()) return
        val file = File(path)
        if (file.exists()) file.delete()
    }

    /**
     * 显示确认取消下载的对话框
     */
    private fun showConfirmDialog(listener: LogManagerDialog.OnClickListener) {
        // The listener is handed to the dialog as its confirm action; handleExitRequest uses it to
        // discard the download and leave.
        val dialog = LogManagerDialog.createWithTitleAndButtons(
            resources.getString(R.string.vpn_title),
            null, resources.getString(R.string.diagnostics_cancel_tip),
            resources.getString(R.string.device_connect_fail_un_set),
            resources.getString(R.string.confirm),  listener)
        dialog.showDialog(supportFragmentManager, "showGetLogTipDialog")
    }


    /**
     * 不支持日志下载的对话框是否正在显示
     */
    private val isLogDialogShowing: Boolean
        get() {
            // True only while the unsupported dialog, found by DIALOG_TAG, is attached; onKeyDown
            // then swallows the back key.
            val dialog = supportFragmentManager
                .findFragmentByTag(DIALOG_TAG)
            return dialog != null && dialog.isAdded
        }

    /**
     * 显示不支持日志下载的对话框
     */
    private fun showUnsupportedDialog() {
        // The dialog is made non-cancelable, so its button, which calls finishWithoutLog, is how
        // the page closes from here.
        val dialog = LogManagerDialog.createWithTitleTip2Gravity(getResources().getString(R.string.vpn_title), getResources().getString(R.string.device_log_un_support), Gravity.CENTER, object : LogManagerDialog.OnClickListener {
            override fun onClick() {
                finishWithoutLog()
            }
        })
        dialog.setCancelable(false)
        dialog.showDialog(supportFragmentManager, DIALOG_TAG)
    }

    /**
     * 处理返回请求
     */
    private fun handleExitRequest() {
        // Repeated taps within the debounce window are ignored.
        if (isFastClick()) return

        // While any step runs, leaving needs confirmation. The confirm action deletes the archive,
        // clears the cache and returns has_download false with an empty name and size. After a
        // finished download, the cached result is returned. In every other case, such as a failed
        // step, an empty result is returned.
        val isDownloading = step1Status == StepStatus.LOADING || step2Status == StepStatus.LOADING || step3Status == StepStatus.LOADING
        val downloadComplete = step3Status == StepStatus.SUCCESS

        if (isDownloading) {
            showConfirmDialog(object : LogManagerDialog.OnClickListener {
                override fun onClick() {
                    deleteLogFile()
                    clearPrefs()
                    val data = Intent()
                    data.putExtra(EXTRA_HAS_DOWNLOAD, false)
                    data.putExtra(EXTRA_LOG_FILE_NAME, "")
                    data.putExtra(EXTRA_LOG_FILE_SIZE, "")
                    setResult(Activity.RESULT_OK, data)
                    disconnectDevice()
                    finish()
                }
            })
            return
        }

        if (downloadComplete) {
            returnResultAndFinish()
        } else {
            finishWithoutLog()
        }
    }

    /**
     * Only stops the BLE scan through BleWifiUtil; all three exit paths call it before finish.
     */
    private fun disconnectDevice() {
        // 断开设备连接
        BleWifiUtil.getInstance(application).stopBleScan()
    }

    /**
     * 返回结果并关闭页面
     */
    private fun returnResultAndFinish() {
        // Copies the four cached values into the result; with nothing cached, has_download is
        // false and the strings are empty.
        val result = Intent()
        val prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val hasDownload = prefs.getBoolean("has_download", false)
        val esName = prefs.getString("log_file_name", "")
        val logSize = prefs.getString("log_file_size", "")
        val logFilePath = prefs.getString("log_file_path", "")

        Log.e(logTag, "返回："+hasDownload.toString()+" "+esName+" "+logSize+" "+logFilePath)

        result.putExtra(EXTRA_HAS_DOWNLOAD, hasDownload)
        result.putExtra(EXTRA_LOG_FILE_NAME, esName)
        result.putExtra(EXTRA_LOG_FILE_SIZE, logSize)
        result.putExtra(EXTRA_LOG_FILE_PATH, logFilePath)

        setResult(Activity.RESULT_OK, result)
        disconnectDevice()

        finish()
    }

    /**
     * 返回未下载日志的结果并关闭页面
     */
    private fun finishWithoutLog() {
        // Reports that no log is available; the path extra is not set here.
        val data = Intent()
        data.putExtra(EXTRA_HAS_DOWNLOAD, false)
        data.putExtra(EXTRA_LOG_FILE_NAME, "")
        data.putExtra(EXTRA_LOG_FILE_SIZE, "")
        setResult(Activity.RESULT_OK, data)
        disconnectDevice()
        finish()
    }

    /**
     * Builds "name (size)" from the cache, or the fixed no-log text when either value is empty or
     * missing.
     */
    private fun getLogSummary(): String {
        val prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val esName = prefs.getString("log_file_name", "") ?: ""
        val size = prefs.getString("log_file_size", "") ?: ""
        return if (esName.isEmpty() || size.isEmpty()) "未下载日志" else "$esName ($size)"
    }

    /**
     * Returns the cached path, or an empty string when none is stored.
     */
    private fun getLogFilePath(): String {
        val prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        return prefs.getString("log_file_path", "") ?: ""
    }

    fun showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
        }
        progressDialog?.show()
    }

    fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    /**
     * 防抖
     */
    protected fun isFastClick(): Boolean {
        // A click counts as fast when it comes 1 to 1499 ms after the last accepted one, and fast
        // clicks do not move lastClickTime. For example, with one accepted at 10000 ms, a tap at
        // 10800 is rejected and a tap at 11600 is accepted. A gap of 0 ms counts as not fast.
        var isFast = true
        val currentClickTime = System.currentTimeMillis()
        val timeD = currentClickTime - lastClickTime
        if (timeD in 1..1499) {
            isFast = true
        } else {
            lastClickTime = currentClickTime
            isFast = false
        }
        return isFast
    }

    /**
     * Reads the target network name and password from the starting intent; both stay empty when
     * the intent has no extras.
     */
    override fun initExtra() {
        val intent = intent
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                wifiName = extras.getString("WIFI_NAME") ?: ""
                wifiPassword = extras.getString("WIFI_PASS").toString()
            }
        }
    }

    /**
     * Sets the title and back handler, applies the theme, draws the initial all-IDLE state and
     * starts step 1 at once.
     */
    override fun initView() {
        getPageHead2().setTitle(getString(R.string.feedback_problem))
        getPageHead2().setOnBackListener(object : PageHead.OnBackListener {
            override fun onBack() {
                handleExitRequest()
            }
        })

        ThemeResources.applyTheme(binding)

        updateStepViews()

        // 页面启动后自动开始下载流程
        startStep1()
    }

    /**
     * Wires the four bottom buttons, each debounced by isFastClick.
     */
    override fun setListener() {
        // 步骤1重试
        binding.btnGoConnect.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }

            // 拉起系统 WiFi 设置页
            val intent = Intent("android.settings.WIFI_SETTINGS")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // Set before opening the WiFi settings so onResume restarts step 1 when the user
            // returns.
            waitingForWifiSettings = true
            startActivity(intent)
        }

        // 步骤2重试
        binding.btnRetryStep2.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            // Resets step 2 and reruns the whole chain from step 1, so the WiFi check runs again
            // too.
            step2Status = StepStatus.IDLE
            updateStepViews()
            startStep1()
        }

        // 步骤3重试
        binding.btnRetryStep3.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            // Resets steps 2 and 3 and restarts from step 1; startStep1 redraws the views itself.
            step2Status = StepStatus.IDLE
            step3Status = StepStatus.IDLE
            startStep1()
        }

        // 返回下载结果
        binding.btnReturnNow.setOnClickListener {
            if (isFastClick()) {
                return@setOnClickListener
            }
            returnResultAndFinish()
        }

    }

    /**
     * The back key is always consumed here. While the unsupported dialog shows, it does nothing;
     * otherwise it goes through handleExitRequest like the page-head back button.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLogDialogShowing) {
                return true
            }
            handleExitRequest()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        ThemeResources.applyTheme(binding)
        // The theme is reapplied and the views redrawn on every resume.
        updateStepViews()
        // 只有用户从 WiFi 设置页返回时，才重新开始步骤1
        if (waitingForWifiSettings) {
            // The flag is cleared first so a later resume does not restart step 1 again.
            waitingForWifiSettings = false
            startStep1()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops polling, drops callbacks, releases the line views and cancels coroutines. Then
        // destroyed is set before downloadCall is cancelled, so the failure produced by the cancel
        // is reported as onCancel.
        cancelPendingRetry()
        successCallback = null
        failCallback = null
        mainHandler.removeCallbacksAndMessages(null)
        binding.line1.release()
        binding.line2.release()
        lifecycleScope.cancel()
        destroyed = true

        downloadCall?.cancel()
    }

    /* ==================== STEP1：协议判断 ====================*/

    private suspend fun resolveStep1Protocol() {
        // Accepts only the LD_SIG_MASTAR protocol; any other type shows the unsupported dialog and
        // leaves step 1 unchanged. Both outcomes are launched on Dispatchers.Main, so they do not
        // depend on the caller's thread.
        val protocolType = TypeRecognitionUtil.getInstance().whichType()
        Log.e(logTag, "判断协议是否满足：$protocolType")
        if (protocolType != TypeRecognitionUtil.Protocols.LD_SIG_MASTAR) {
            lifecycleScope.launch(Dispatchers.Main) {
                showUnsupportedDialog()
            }
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            step1Status = DashCamLogDownloadActivity.StepStatus.SUCCESS
            updateStepViews()
            startStep2()
        }
    }

    /* ==================== STEP2 ==================== */

    private fun showStep2Progress() {
        // Shows the shared progress dialog, creating it on first use.
        showProgressDialog()
    }

    private fun handleStep2Failure() {
        // Shows the unsupported dialog, hides the progress dialog and marks step 2 failed.
        showUnsupportedDialog()
        dismissProgressDialog()
        step2Status = DashCamLogDownloadActivity.StepStatus.FAIL
        updateStepViews()
    }

    private suspend fun waitAndCheckWifi() {
        // Hides the progress dialog and waits five seconds before the WiFi check, which adds its
        // own five-second wait. On success it reruns startStep2, which reads the log switch state
        // again.
        dismissProgressDialog()
        delay(5000)
        checkWifiConnection(
            onSuccess = { startStep2() },
            onFail = { step2Status = DashCamLogDownloadActivity.StepStatus.FAIL; updateStepViews() }
        )
    }

    /**
     * Step2 的第二段逻辑：开启设备日志，成功后重启设备。
     */
    internal suspend fun startStep2Part2() {
        val instance = TypeRecognitionUtil.getInstance()
        // Turns device logging on with openGSLog(true); a failure stops step 2 through
        // handleStep2Failure on the main thread.
        val opened = instance.openGSLog(true)
        Log.e(logTag, "调用开启设备日志接口：$opened")

        if (!opened) {
            lifecycleScope.launch(Dispatchers.Main) {
                handleStep2Failure()
            }
            return
        }

        // The reboot result is only logged; the flow goes on to the WiFi wait either way.
        val rebooted = TypeRecognitionUtil.getInstance().rebootGSDevice()
        Log.e(logTag, "GS设备重启：$rebooted")
        lifecycleScope.launch(Dispatchers.Main) {
            waitAndCheckWifi()
        }
    }

    /**
     * Step2 的第三段逻辑：更新成功状态并进入 Step3。
     */
    internal fun startStep2Part3() {
        // Marks step 2 done and starts step 3 without the IDLE check used by the parallel
        // branches.
        step2Status = DashCamLogDownloadActivity.StepStatus.SUCCESS
        updateStepViews()
        startStep3()
    }

    /**
     * Step3 下载回调实现。
     */
    internal class Step3Callback(
        private val activity: DashCamLogDownloadActivity
    ) : DashCamLogDownloadActivity.DownloadCallback {
        /**
         * Forwards the failure to startStep3OnFail on the main thread.
         */
        override fun onFail(msg: String) {
            Log.e(activity.logTag, "下载失败 $msg")
            activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.startStep3OnFail()
            }
        }

        override fun onCancel() {
            // 取消时不做处理。
        }

        override fun onSuccess(file: File) {
            // Launched in a coroutine because startStep3OnSuccess suspends for its final delay.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                activity.startStep3OnSuccess(file)
            }
        }
    }

    /**
     * Step3 的失败收尾逻辑：关闭弹框并标记失败。
     */
    internal fun startStep3OnFail() {
        // Closes the download dialog if one exists and marks step 3 failed.
        downloadProgressDialog?.dismiss()
        step3Status = DashCamLogDownloadActivity.StepStatus.FAIL
        updateStepViews()
    }

    /**
     * Step3 的成功收尾逻辑：关闭日志模式并缓存文件信息。
     */
    internal suspend fun startStep3OnSuccess(file: File?) {
        // A null or missing file counts as a failed download.
        downloadProgressDialog?.dismiss()
        if (file == null || !file.exists()) {
            Log.e(logTag, "下载失败file is null")
            step3Status = DashCamLogDownloadActivity.StepStatus.FAIL
            updateStepViews()
            return
        }

        step3Status = DashCamLogDownloadActivity.StepStatus.SUCCESS
        updateStepViews()

        val instance = TypeRecognitionUtil.getInstance()
        // Turns device log mode off after a successful download; the result is only logged.
        val closed = instance.openGSLog(false)
        Log.e(logTag, "文件下载成功，关闭日志模式：$closed")

        val fileName = file.name
        // The size is given in KB to one decimal with half-up rounding. For example, 2560 bytes
        // give 2.5 and are stored as "2.5 KB", and 1100 bytes give 1.07421875, stored as "1.1 KB".
        val fileSizeKB = file.length().toDouble() / 1024
        val formattedSize = BigDecimal(fileSizeKB.toString()).setScale(1, RoundingMode.HALF_UP).toString()
        val fileInfo = "$fileName (${formattedSize}KB)"

        Log.e(logTag, "文件下载成功，缓存文件信息到 SP：$fileInfo")
        val sp = getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        sp.edit()
            .putBoolean("has_download", true)
            .putString("log_file_name", fileName)
            .putString("log_file_size", "$formattedSize KB")
            .putString("log_file_path", file.absolutePath)
            .apply()

        delay(3000)
        // After three seconds the page leaves through handleExitRequest, which returns the cached
        // result since no step is loading; if a tap was accepted less than 1.5 seconds earlier,
        // isFastClick rejects the call and the page stays open.
        handleExitRequest()
    }

    /* ==================== 网络判定 ==================== */

    private class InternetCheckFailedAction(  //网络不可用的情况
        private val activity: DashCamLogDownloadActivity
    ) : () -> Unit {
        /**
         * Calls the activity's current failCallback on the main thread.
         */
        override fun invoke() {
            //通知网络连接失败
            activity.lifecycleScope.launch(Dispatchers.Main) {
                Log.e(activity.logTag, "网络判断失败")
                activity.failCallback?.invoke()
            }
        }
    }

    private class InternetCheckSucceededAction(  //网络可用的情况
        private val activity: DashCamLogDownloadActivity,
    ) : () -> Unit {
        /**
         * Calls the activity's current successCallback on the main thread.
         */
        override fun invoke() {
            // 通知网络连接成功
            activity.lifecycleScope.launch(Dispatchers.Main) {
                Log.e(activity.logTag, "网络判断成功")
                activity.successCallback?.invoke()

            }
        }
    }

    /**
     * States of one step; every step starts IDLE and moves to LOADING, then SUCCESS or FAIL.
     */
    private enum class StepStatus {
        IDLE, LOADING, SUCCESS, FAIL
    }
}
