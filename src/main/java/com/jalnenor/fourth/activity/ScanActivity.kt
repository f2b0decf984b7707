/*
 * Runs a camera QR scanning screen that turns a scanned or gallery-picked code into either a
 * device status lookup or a share-code bind. Each text result, from the camera analyzer or from a
 * decoded photo, goes through bindByResult, which clears scanEnabled, extracts deviceSn and
 * possibly shareCode, and launches getBindState or bindByShareCode on lifecycleScope. getBindState
 * stores deviceModel, bindState, buttonText and titleText on the activity and then shows
 * ScanResPopup, which reads those fields; dismissing the popup sets scanEnabled back to true.
 * Failed requests, unusable responses and server errors wait 5000 ms before scanning resumes, and
 * a successful share bind leaves the screen.
 */
package com.jalnenor.fourth.activity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.jalnenor.common_constant.CommonActivityManager
import com.jalnenor.common_constant.CommonController
import com.jalnenor.common_round.RoundTextView
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.core.BasePopupView
import com.jalnenor.common_xpopup.core.BottomPopupView
import com.jalnenor.fourth.FourthApiService
import com.jalnenor.fourth.R
import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.fourth.getUrlParamValue
import com.jalnenor.fourth.databinding.ScanResBinding
import com.jalnenor.fourth.entity.BindDevRequestResponseEntity
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView
import com.google.android.material.snackbar.Snackbar
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.XXPermissions
import com.king.zxing.BarcodeCameraScanActivity
import com.jalnenor.common_repository.R as CommonRepositoryR

import java.io.FileNotFoundException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.alibaba.android.arouter.launcher.ARouter
import unnamed.LogHelper
import unnamed.LnduWifiAddHostBridge
import unnamed.ToastUtil
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.FourthThemeApplier
import com.king.zxing.util.CodeUtils
import com.king.camera.scan.analyze.Analyzer
import com.king.camera.scan.AnalyzeResult
import com.google.zxing.Result
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.analyze.QRCodeAnalyzer

/**
 * Registers this screen under "/index/scan" so ARouter can navigate to it by path.
 */
@Route(path = "/index/scan")
class ScanActivity : BarcodeCameraScanActivity() {
    /**
     * Set by bindByResult from the "deviceSn" URL parameter or from the raw text with spaces
     * removed; the popup shows it and BindSecActivity receives it.
     */
    var deviceSn: String? = null
    var shareCode: String? = null
    /**
     * Gate checked at the start of onScanResultCallback; it is cleared when a result is accepted
     * and set again on popup dismiss, on confirm for bindState 1 or 2, or after the 5000 ms
     * back-off.
     */
    var scanEnabled = true
    private val logTag = "bieji"
    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity starts, as the Activity Result API requires; a null uri means the picker was
     * left without a choice.
     */
    private val photoPickerLauncher =
        registerForActivityResult(
            ActivityResultContracts.PickVisualMedia(),
        ) { uri ->
            if (uri == null) {
                LogHelper.logDebug("ScanActivity photo picker canceled")
            } else {
                parseQrCodeFromPhoto(uri)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with removeActivity in onDestroy, so the manager holds this activity only while
        // it exists.
        CommonActivityManager.lazyInstance.pushActivity(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scan
    }

    override fun initUI() {
        super.initUI()
        ImmersionBar.with(this, false).apply {
            statusBarColor(android.R.color.white)
            fitsSystemWindows(false)
            transparentNavigationBar()
            navigationBarAlpha(1.0f)
            statusBarDarkFont(true)
        }.init()

        // All three views must be looked up before setListener, because its null-safe calls attach
        // nothing to a view that is still null.
        manualInputButton = findViewById<RoundTextView>(R.id.rtv_manual_input)
        galleryButton = findViewById<ConstraintLayout>(R.id.cl_open_gallery)
        backButton = findViewById<ImageView>(R.id.iv_back)
        setListener()

        // Vivo权限提示
        if (!XXPermissions.isGranted(this, Manifest.permission.CAMERA)
            && IjkVideoView.isVivoDevice()
            && CommonController.mIsDriveCamCN) {
            // The tip is shown only when all three hold: camera permission is not yet granted, the
            // device is a Vivo device and mIsDriveCamCN is set.
            showVivoPermissionTip(this)
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, mirroring the registration in onCreate.
        CommonActivityManager.lazyInstance.removeActivity(this)
        super.onDestroy()
    }

    var manualInputButton: RoundTextView? = null
    private var galleryButton: ConstraintLayout? = null
    var backButton: ImageView? = null
    var popup: BasePopupView? = null
    private var resultList: List<String>? = null

    /**
     * Inner class, so it can read and write the outer activity's fields directly; it captures no
     * values of its own.
     */
    inner class ScanResPopup(context: Context) : BottomPopupView(context) {
        override fun getImplLayoutId(): Int {
            return R.layout.scan_res
        }

        override fun onCreate() {
            super.onCreate()
            // 使用 ViewBinding 绑定弹窗视图
            val binding = ScanResBinding.bind(popupImplView)
            FourthThemeApplier.applyScanResultDialog(binding.root, binding.tvTitle, binding.tvType, binding.tvSn, binding.tvDevResContinue)
            // A null buttonText or titleText keeps whatever text the layout defines for that view.
            buttonText?.let { binding.tvDevResContinue.text = it }
            titleText?.let { binding.tvTitle.text = it }

            deviceSn?.let {
                binding.tvSn.text = "SN: $it"
            }
            deviceModel?.let {
                // The model is appended directly after the R.string.dev_res_type text, with no
                // separator added here.
                binding.tvType.text = getString(R.string.dev_res_type) + it
            }

            // The click handler receives both the activity and this popup, so it can read
            // bindState and close the popup.
            binding.tvDevResContinue.setOnClickListener { view ->
                onConfirmClick(this@ScanActivity, this, view)
            }
        }

        // 监听弹窗关闭后恢复启动扫码
        override fun onDismiss() {
            super.onDismiss()
            // Runs however the popup closes, including the close() call in onConfirmClick, so
            // scanning always resumes after a result has been shown.
            scanEnabled = true
        }

        private fun onConfirmClick(activity: ScanActivity, popup: ScanResPopup, view: View) {
            // Runs only when bindState is set. popup.close() below runs in every case, including a
            // null bindState.
            activity.bindState?.let { stateValue ->
                when (stateValue) {
                    // 未绑定，跳转到绑定设备页面
                    0 -> {
                        // With bindState 0 and a null deviceSn no page is opened, but the popup
                        // still closes below.
                        activity.deviceSn?.let { sn ->
                            val bundle = Bundle().apply {
                                putString("deviceSn", sn)
                                // devType is added only when deviceModel is set; deviceSn is
                                // always present in the bundle.
                                activity.deviceModel?.let { putString("devType", it) }
                            }
                            val intent = Intent(activity, BindSecActivity::class.java).apply {
                                putExtras(bundle)
                            }
                            if ((activity as Context) is Application) {
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                            startActivity(intent)
                        }
                    }
                    // 1和2都不跳转其他页面，解锁扫码按钮即可，继续停留在扫码页
                    1, 2 -> activity.scanEnabled = true
                }
            }
            popup.close()
        }
    }

    var buttonText: String? = null
    var titleText: String? = null
    var deviceModel: String? = null
    /**
     * Last state stored by getBindState; onConfirmClick acts only on 0, 1 and 2.
     */
    var bindState: Int? = null

    /**
     * Limits decoding to QR codes and enables full-area scanning, so a code anywhere in the
     * preview frame can be read.
     */
    override fun createAnalyzer(): Analyzer<Result>? {
        val decodeConfig = DecodeConfig()
        decodeConfig.setHints(DecodeFormatManager.QR_CODE_HINTS)
        decodeConfig.setFullAreaScan(true)
        return QRCodeAnalyzer(decodeConfig)
    }
    /**
     * Launched from bindByResult with scanEnabled already false; every path ends in a popup or in
     * re-enabling scanning.
     */
    suspend fun getBindState(sn: String) {
        val fourthApiService: FourthApiService = getFourthApiService()
        val baseResponse = try {
            fourthApiService.getBindState(sn)
        } catch (e: Exception) {
            // Cancellation is rethrown so a lifecycleScope cancellation is not treated as a failed
            // request.
            if (e is CancellationException) throw e
            // scanEnabled stays false during the wait, so a code still in front of the camera is
            // not sent again for 5000 ms.
            delay(5000)
            scanEnabled = true
            return
        }
        println("xxx BaseResponse = ${baseResponse.getData()}")
        val parseGetBindStateRes = baseResponse.getData()
        // Fields are set before showResultPopup because ScanResPopup.r reads buttonText,
        // titleText, deviceSn and deviceModel when it builds the view. If data is null, or
        // bindState is not 0, 1 or 2, no popup is shown and scanning resumes after 5000 ms, as it
        // does after a failed request.
        parseGetBindStateRes?.let { bindStateResponseEntity ->
            this.deviceModel = bindStateResponseEntity.deviceModel
                ?: this@ScanActivity.getString(R.string.unknown_dev)
            // Stored on the activity because onConfirmClick reads it when the popup's button is
            // pressed.
            this.bindState = bindStateResponseEntity.bindState
            when (bindState) {
                // 未绑定
                0 -> {
                    this.buttonText =
                        this@ScanActivity.getString(R.string.go_to_bind)
                    this.titleText =
                        this@ScanActivity.getString(R.string.recog_device)
                    this@ScanActivity.showResultPopup()
                }
                // 我的设备
                1 -> {
                    buttonText =
                        this@ScanActivity.getString(R.string.dev_res_continue)
                    this.titleText =
                        this@ScanActivity.getString(R.string.device_already_bind)
                    this@ScanActivity.showResultPopup()
                }
                // 第三方设备
                2 -> {
                    buttonText =
                        this@ScanActivity.getString(R.string.dev_res_continue)
                    this.titleText =
                        this@ScanActivity.getString(R.string.unknown_dev_2)
                    // For a third-party device the model is always replaced by
                    // R.string.unknown_dev, even when the response carried one.
                    this.deviceModel =
                        this@ScanActivity.getString(R.string.unknown_dev)
                    this@ScanActivity.showResultPopup()
                }
                else -> {
                    delay(5000)
                    scanEnabled = true
                }
            }
        } ?: run {
            delay(5000)
            scanEnabled = true
        }
    }

    /**
     * Called with each decode result from the analyzer; while a result is in progress, later
     * frames are dropped here.
     */
    override fun onScanResultCallback(result: AnalyzeResult<Result>) {
        // Ignore further results while a scan result is being handled.
        if (!scanEnabled) return
        LogHelper.logDebug("result = ${result.result.text}")
        println("result = ${result.result.text}")
        val text = result.result.text
        Log.i(logTag, "text:$text")
        bindByResult(text)
    }

    /**
     * Chooses among three paths: an "http" prefix with "shareCode" binds by share code, an "http"
     * prefix without it looks up the bind state, and other text with "shareCode" is given a URL
     * prefix and bound by share code. Anything else is treated as a bare SN. The prefix check is
     * case-sensitive, and "https" also matches.
     */
    private fun bindByResult(text: String){
        if (text.startsWith("http")) {
            scanEnabled = false
            if (text.contains("shareCode")) {
                deviceSn = getUrlParamValue(text, "deviceSn")
                shareCode = getUrlParamValue(text, "shareCode")
                lifecycleScope.launch {
                    bindByShareCode(deviceSn.toString(), shareCode.toString())
                }
            } else {
                deviceSn = getUrlParamValue(text, "deviceSn")
                // 检测二维码，跳转状态码接口，传入SN码
                deviceSn?.let {
                    lifecycleScope.launch {
                        getBindState(it)
                    }
                } ?: run { scanEnabled = true }
            }
        } else if (text.contains("shareCode")) {
            // 不含 http 前缀的分享码内容，补全前缀后再解析参数
            scanEnabled = false
            val bindStr = "http://test.com$text"
            deviceSn = getUrlParamValue(bindStr, "deviceSn")
            shareCode = getUrlParamValue(bindStr, "shareCode")
            lifecycleScope.launch {
                bindByShareCode(deviceSn.toString(), shareCode.toString())
            }
        } else {
            // 直接扫描SN码或只有SN码的二维码
            scanEnabled = false
            // Only plain spaces are removed; for example "AB 12 34" becomes "AB1234", while tabs
            // or newlines stay.
            deviceSn = text.replace(" ", "")
            // 检测二维码，跳转状态码接口，传入SN码
            lifecycleScope.launch {
                getBindState(deviceSn.toString())
            }
        }
    }

    /**
     * Places the snackbar at the top with a 50 px top margin, then shifts it down a further 50 px
     * once it is showing.
     */
    fun showVivoPermissionTip(activity: Activity){
        val snackbar = Snackbar.make(
            activity.findViewById(android.R.id.content),
            getString(R.string.tips_vivo_persimission),
            Snackbar.LENGTH_LONG
        )
        val snackbarView = snackbar.view
        val params = snackbarView.layoutParams as FrameLayout.LayoutParams
        params.topMargin = 50
        params.gravity = Gravity.TOP
        snackbarView.layoutParams = params

        snackbar.setBackgroundTint(
            ContextCompat.getColor(activity, R.color.fourth_white)
        )
        snackbar.setTextColor(
            ContextCompat.getColor(activity, R.color.black_333)
        )

        snackbar.show()

        // post defers the shift until the view's message queue runs, after show() has attached the
        // view.
        snackbarView.post {
            translateViewDown(snackbarView)
        }
    }

    private fun translateViewDown(view: View) {
        view.translationY = 50f
    }

    /**
     * Returns early while the previous popup is still showing, so two lookups cannot stack popups;
     * otherwise a fresh ScanResPopup is built so it reads the current field values.
     */
    fun showResultPopup() {
        popup?.let {
            if (it.isShow()) return
        }
        popup = XPopup.Builder(this).asCustom(ScanResPopup(this)).show()
    }

    fun setListener() {
        manualInputButton?.setOnClickListener { view -> onManualInputClick(view) }
        backButton?.setOnClickListener { view -> onBackClick(view) }
        galleryButton?.setOnClickListener { view -> onGalleryClick(view) }
    }

    private fun onManualInputClick(view: View) {
        val intent = Intent(this, BindManualActivity::class.java)
        if ((this as Context) is Application) {
            // 从非Activity组件如Service启动时设置FLAG_ACTIVITY_NEW_TASK标志。
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onGalleryClick(view: View) {
        launchPhotoPicker()
    }

    // 点击相册图标后唤起系统相册。
    // 然后解析图片中的二维码，如果没有找到，则进行提示。
    private fun launchPhotoPicker() {
        LogHelper.logDebug("ScanActivity launch photo picker")
        photoPickerLauncher.launch(
            PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                .build(),
        )
    }

    // 解析相册中选中图片的二维码内容，不在相册页面阻塞等待。
    private fun parseQrCodeFromPhoto(uri: Uri) {
        // Decoding runs on the IO dispatcher, and the result is handled back on lifecycleScope's
        // dispatcher before bindByResult is called.
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    decodeQrFromUri(uri)
                } catch (error: Throwable) {
                    LogHelper.logError("ScanActivity parse picked photo failed: ${error.message}")
                    null
                }
            }
            // An empty or blank decode result is treated the same as no code found.
            if (!result.isNullOrBlank()) {
                LogHelper.logInfo("ScanActivity parsed QR code from photo")
                bindByResult(result)
            } else {
                LogHelper.logError("ScanActivity picked photo contains no valid QR code")
                ToastUtil.show(this@ScanActivity, getString(R.string.dev_qr_error), true)
            }
        }
    }

    // 按最大边 1600 像素缩放本地图片后再解码，兼顾识别率和内存占用。
    @Throws(FileNotFoundException::class)
    private fun decodeQrFromUri(uri: Uri): String? {
        // The first pass reads only the image dimensions. The stream is consumed by this pass, so
        // the second pass opens the uri again.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        contentResolver.openInputStream(uri)?.use { input ->
            BitmapFactory.decodeStream(input, null, bounds)
        }
        // Zero or negative dimensions mean the stream could not be opened or the data is not a
        // decodable image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null
        }

        val decodeOptions = BitmapFactory.Options().apply {
            // Samples the image so that neither halved side drops below 1600 px; see
            // calculateInSampleSize for the numbers.
            inSampleSize = calculateInSampleSize(
                options = bounds,
                requestWidth = 1600,
                requestHeight = 1600,
            )
        }
        contentResolver.openInputStream(uri)?.use { input ->
            val bitmap = BitmapFactory.decodeStream(input, null, decodeOptions) ?: return null
            return try {
                CodeUtils.parseQRCode(bitmap)
            } finally {
                // Recycling in finally frees the pixel memory whether parseQRCode returns or
                // throws.
                bitmap.recycle()
            }
        }
        // Reached only when the second openInputStream call returns null.
        return null
    }

    // 通过分享码绑定设备，成功后跳转到主页面。
    suspend fun bindByShareCode(sn: String,shareCode: String) {
        Log.i(logTag, "sn:$sn shareCode:$shareCode")
        val fourthApiService: FourthApiService = getFourthApiService()
        val baseResponse = try {
            fourthApiService.bindDevice(
                BindDevRequestResponseEntity(
                    sn = sn,
                    addr = " ",
                    shareCode = shareCode,
                ),
            )
        } catch (e: Exception) {
            // Cancellation is rethrown rather than handled as a failed request.
            if (e is CancellationException) throw e
            delay(5000)
            scanEnabled = true
            return
        }
        Log.i(logTag, "res code:" + baseResponse.getCode())
        Log.i(logTag, "res message:" + baseResponse.getMessage())
        Log.i(logTag, "res data:" + baseResponse.getData())
        // Any code other than 200 shows a toast and resumes scanning after 5000 ms.
        if (baseResponse.getCode() != 200) {
            ToastUtil.show(
                this,
                resolveErrorMessage(
                    baseResponse.getCode(),
                    baseResponse.getMessage().toString(),
                ),
            )
            delay(5000)
            scanEnabled = true
        } else {
            // When mIsLNDU is set, control passes to LnduWifiAddHostBridge and the screen finishes
            // without the success toast or navigation.
            if (CommonController.mIsLNDU) {
                LogHelper.logInfo("ScanActivity share bind success, return to LNDU host sn=$sn")
                LnduWifiAddHostBridge.INSTANCE.completeAfter4GBind(this, sn)
                finish()
                return
            }
            ToastUtil.show(this, resources.getString(R.string.dev_bind_ok_tips))
            // The success toast is shown first, then 2000 ms pass before navigating to
            // "/main/activity" and finishing.
            delay(2000)
            ARouter.getInstance().build("/main/activity").navigation()
            finish()
        }
    }

    /**
     * Maps the listed codes to localized prompts; 3105, 3109 and 3110 share one prompt, and any
     * other code shows the server's message text.
     */
    private fun resolveErrorMessage(code: Int, msg: String): String {
        return when (code) {
            3105, 3109, 3110 -> {
                resources.getString(CommonRepositoryR.string.uniform_prompt33)
            }
            3106 -> {
                resources.getString(CommonRepositoryR.string.uniform_prompt34)
            }
            3107 -> {
                resources.getString(CommonRepositoryR.string.uniform_prompt35)
            }
            3108 -> {
                resources.getString(CommonRepositoryR.string.uniform_prompt36)
            }
            2121 -> {
                resources.getString(CommonRepositoryR.string.uniform_prompt27)
            }
            2120 -> {
                resources.getString(CommonRepositoryR.string.uniform_prompt26)
            }
            2105 -> {
                resources.getString(CommonRepositoryR.string.uniform_prompt5)
            }
            else -> {
                msg
            }
        }
    }

    // 解析bitmap
    fun decodeScaledBitmap(imgPath: String?): Bitmap {
        val options = BitmapFactory.Options().apply {
            // 只读取图片大小
            inJustDecodeBounds = true
        }
        // 使用BitmapFactory.decodeFile对图片进行解码，并保存到options里面,该options包含图片的一些信息
        BitmapFactory.decodeFile(imgPath, options)

        val srcWidth = options.outWidth
        val srcHeight = options.outHeight

        // The estimate assumes 4 bytes per pixel with integer division; for example 4000×3000×4 =
        // 48,000,000 bytes, which logs as 45M.
        Log.e("log", "未压缩之前图片的宽：$srcWidth--未压缩之前图片的高：$srcHeight--未压缩之前图片大小:${srcWidth * srcHeight * 4 / 1024 / 1024}M")

        // 默认压缩比例
        options.inSampleSize = calculateInSampleSize(options, 100, 100)
        Log.e("log", " inSampleSize:${options.inSampleSize}")

        // 使用已经计算好的inSampleSize再次对图片进行解码
        options.inJustDecodeBounds = false

        val bitmap: Bitmap = BitmapFactory.decodeFile(imgPath, options)

        Log.e("log", " 图片的宽：${bitmap.width}--图片的高：${bitmap.height}--图片大小:${bitmap.width * bitmap.height * 4 / 1024 / 1024}M")

        return bitmap
    }

    // 计算资源压缩比例
    private fun calculateInSampleSize(options: BitmapFactory.Options, requestWidth: Int, requestHeight: Int): Int {
        // 当前图片的尺寸
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > requestHeight || width > requestWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // Example at 1600×1600: a 6400×4800 image has halves of 3200 and 2400, so the size
            // goes to 2; at 2 the height gives 1200 < 1600, so the result is 2. A 4000×3000 image
            // has a half height of 1500 < 1600 and stays at 1.
            while (halfHeight / inSampleSize >= requestHeight && halfWidth / inSampleSize >= requestWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }
}
