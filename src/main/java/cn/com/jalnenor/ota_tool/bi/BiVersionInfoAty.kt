/*
 * Shows a device firmware update, downloads the firmware file to local storage and then uploads it
 * to the device over the device's own WiFi, handing off to OtaUpdatingAty when the upload
 * succeeds. Update details reach the screen through viewModel.updateInfoLiveData, and its observer
 * fixes fwUrl and fwPath for every later step. Download, upload and upgrade-command outcomes come
 * back as numbered UIMessage2 codes handled in onMessageReceived. The text on tvDownloadApk acts
 * as the screen's state: download_apk, common_cancel and right_now_push each select a different
 * click action. downloadCancelled and uploadCancelled make late messages be dropped after a
 * cancel, so each must be reset before a new download or upload starts.
 */
package cn.com.jalnenor.ota_tool.bi

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import cn.com.jalnenor.ota_tool.CommonPop
import cn.com.jalnenor.ota_tool.OtaModel
import cn.com.jalnenor.ota_tool.OtaUpdatingAty
import cn.com.jalnenor.ota_tool.R
import cn.com.jalnenor.ota_tool.bean.UpdateInfoItem
import cn.com.jalnenor.ota_tool.databinding.ActivityUpdateTwoBinding
import cn.com.jalnenor.ota_tool.theme.OtaThemedActivity
import cn.com.jalnenor.ota_tool.util.hasInternetCapability
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import java.io.File
import java.net.HttpURLConnection
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppLogger
import unnamed.AppRuntime
import unnamed.SpUtil
import unnamed.Downloader
import unnamed.MobileNetworkManager
import unnamed.OtaFileUploader
import unnamed.OtaUtils
import unnamed.UIMessage2
import unnamed.UpdateViewStyler
import unnamed.getWifiSsid
import unnamed.showToastForActivity

class BiVersionInfoAty : OtaThemedActivity<ActivityUpdateTwoBinding, OtaModel>() {
    private val TAG = "BiVersionInfoAty"
    /**
     * Created on first use and given viewModel; download() blocks, so it is only called from the
     * worker thread started in setListener.
     */
    private val downloadUtils: Downloader by lazy { Downloader(viewModel) }
    private var appType: OtaModel.AppType? = null
    private var deviceModel: String? = null
    private var softVersion: String? = null
    /**
     * Until update info is observed, this holds only the firmware directory with a trailing slash;
     * the observer replaces it with directory plus file name.
     */
    private var fwPath = AppRuntime.INSTANCE.firmwarePath + "/"
    /**
     * Stays null until update info arrives, and while it is null the download branch of the main
     * button does nothing.
     */
    private var fwUrl: String? = null
    /**
     * Kept so a cancel can interrupt the worker thread that runs the blocking download.
     */
    private var downloadThread: Thread? = null
    /**
     * Written from the worker thread with whatever download() returns.
     */
    private var downloadConnection: HttpURLConnection? = null
    // Set when the user cancels the download, so its late progress and result are ignored.
    private var downloadCancelled = false

    // 固件上传工具及上传取消标志
    private val uploadUtils: OtaFileUploader by lazy { OtaFileUploader() }
    /**
     * Reset at the start of rightNowPush and set by the upload cancel button; while it is true,
     * messages 14 and 18 are ignored.
     */
    private var uploadCancelled = false

    // 设备WiFi名
    private var wifiSsid: String = ""


    override fun initExtra() {
        val bundle = intent?.extras
        if (bundle != null) {
            // getInt returns 0 when "AppType" is absent, so the type whose id is 0 is picked if
            // one exists; with no match appType stays null.
            appType = OtaModel.AppType.values().find { it.id == bundle.getInt("AppType") }
            deviceModel = bundle.getString("model")
            softVersion = bundle.getString("softversion")
            // 从 Intent 中获取设备WiFi名。如果获取不到，则从当前连接的Wifi获取。
            wifiSsid = bundle.getString("deviceWifiSSID", getWifiSsid())
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityUpdateTwoBinding = ActivityUpdateTwoBinding.inflate(inflater)

    override fun initView() {
        // 通过 OnBackPressedDispatcher 处理返回事件
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Disabling the callback before calling onBackPressed keeps the dispatcher from
            // routing back into this same callback; the finally block re-enables it even if the
            // call throws.
            override fun handleOnBackPressed() {
                this.isEnabled = false
                try {
                    // 系统行为
                    onBackPressed()
                } finally {
                    this.isEnabled = true
                }
            }
        })
        defaultTitleBar.setTitleText(resources.getString(R.string.app_update_new))
        // When the push-success layout is showing, the user is sent to the main screen before this
        // activity finishes; otherwise it only finishes.
        defaultTitleBar.setBackListener {
            if (binding.layoutDddPushSuccess.visibility == View.VISIBLE) {
                OtaUtils.navigateToMain()
            }
            finish()
        }

        // Cached update JSON and the firmware path saved by the observer in an earlier session let
        // an already downloaded file be pushed without downloading again.
        val ota_version = SpUtil.get("fw_version_info")
        val mcuSize = SpUtil.get("fw_path")
        var fileSize = 0L
        if (!mcuSize.isNullOrEmpty()) {
            val file = File(mcuSize)
            // File.length() returns 0 for a missing file, so a stale path simply counts as no
            // cache.
            fileSize = file.length()
        }

        AppLogger.logError("是否有缓存的固件Size：${fileSize}")
        if (ota_version != null) {
            val gson = Gson()
            val updateInfoItem = gson.fromJson(ota_version, UpdateInfoItem::class.java)
            // Posting makes the observer in addLifecycleObserver fill in the version views and
            // recompute fwPath from this cached item.
            viewModel.updateInfoLiveData.postValue(updateInfoItem)
            // The threshold is 1024 * 1024 = 1,048,576 bytes: a 2,000,000-byte file switches the
            // button to push mode, while a 300,000-byte leftover leaves the layout's text in
            // place.
            if (fileSize > 1024 * 1024) { // 如果缓存的固件大小大于1M
                binding.tvDownloadApk.text = getString(R.string.right_now_push)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // super runs first, and the push-success check afterwards decides whether the main screen
        // is opened as well.
        super.onBackPressed()
        if (binding.layoutDddPushSuccess.visibility == View.VISIBLE) {
            OtaUtils.navigateToMain()
        }
    }

    override fun onResume() {
        super.onResume()
        // Network requests are repeated on every resume, for example after returning from the WiFi
        // settings opened by the popup.
        MobileNetworkManager.requestWifiNetwork()
        MobileNetworkManager.requestCellularNetwork()
        val hasNet = hasInternetCapability(this, AppRuntime.INSTANCE.cellularNetwork)
        // Once the cellular network reports internet, the shared WiFi prompt is no longer needed
        // and is dismissed.
        if (hasNet) OtaUtils.commonPop?.dismiss()
    }

    override fun addLifecycleObserver() {
        super.addLifecycleObserver()
        viewModel.updateInfoLiveData.observe(this) {
            viewModel.dismissLoading()
            // The download click reads this URL, so a null item leaves the download button inert.
            fwUrl = it?.urlFw
            // fwPath is the firmware directory with a trailing slash and only the last path
            // segment of fwName.
            fwPath = AppRuntime.INSTANCE.firmwarePath + "/" + it?.fwName?.let { name -> File(name).name }
            // Saved so initView can measure the cached file on a later launch.
            SpUtil.put("fw_path", fwPath)
            LogUtils.e("下载固件的路径：$fwPath")
            binding.layoutVersion.visibility = View.VISIBLE
            binding.tvVersionNameDd.text = it?.ver
            binding.tvUpdateVersionNewsTwo1.text = it?.ver
            binding.tvUpdateVersionNewsTwo2.text = getString(R.string.fw_size) + it?.size
            binding.acvCircleTwo.setVer(it?.ver)
            it?.let { updateInfo ->
                updateInfo.content?.let { content ->
                    val displayContent = if (!content.contains("#")) {
                        content
                    } else {
                        content.replace("#", "\n")
                    }
                    binding.tvUpdateText1.text = displayContent
                }
            }
        }
    }

    override fun onResumeTheme() {
        UpdateViewStyler.styleTwoButtons(binding)
    }

    override fun onMessageReceived(message: UIMessage2) {
        super.onMessageReceived(message)
        when (message.what) {
            11 -> {
                // Progress that arrives after a cancel is dropped, which keeps the ring at the
                // reset state set by the cancel handler.
                if (downloadCancelled) return
                binding.layoutVersion.visibility = View.GONE
                binding.acvCircleTwo.setShowText(true)
                // arg3 is truncated to an int percentage and applied with duration 0, so the ring
                // jumps straight to it.
                binding.acvCircleTwo.animateProgress(message.arg3.toInt(), 0)
            }

            12 -> {
                if (downloadCancelled) return
                // 下载成功
                val newFile = File(fwPath)
                val fileSize = newFile.length()
                AppLogger.logError("下载的固件大小：$fileSize")
                AppLogger.logError("固件更新包下载成功")
                binding.acvCircleTwo.setShowText(true)
                binding.acvCircleTwo.animateProgress(100)
                binding.layoutUpdatePush.visibility = View.VISIBLE
                binding.tvDownloadApkCancel.visibility = View.GONE
                binding.tvDownloadApk.visibility = View.VISIBLE
                // had_download matches none of the texts the main button's click listener tests,
                // so pushing now goes through tvPushSubmit in the layout shown just above.
                binding.tvDownloadApk.text = getString(R.string.had_download)
                // 下载成功后恢复WiFi网络请求
                if (AppRuntime.INSTANCE.wifiNetwork != null) {
                    MobileNetworkManager.requestWifiNetwork()
                }
            }

            13 -> {
                if (downloadCancelled) return
                AppLogger.logError("固件更新包下载失败")
                binding.tipsDddddddddd.text = getString(R.string.update_failed_download)
                binding.layoutDddDownloadFailed.visibility = View.VISIBLE
                binding.tvDownloadApkCancel.visibility = View.GONE
                binding.tvDownloadApk.visibility = View.VISIBLE
                binding.acvCircleTwo.setShowText(false)
                binding.acvCircleTwo.animateProgress(0)
                binding.layoutVersion.visibility = View.VISIBLE
                // 下载失败时删除未下载完整的固件
                deleteFirmwareFile()
            }

            14 -> {
                // 用户已取消上传时，忽略晚到的结果
                if (uploadCancelled) return
                // 根据返回码处理不同的上传结果
                message.obj?.let { obj ->
                    try {
                        val jsonObj = JSONObject(obj.toString())
                        val result = jsonObj.getInt("result")
                        // Example: {"result":0,"info":{"k":1}} gives info "{\"k\":1}", while
                        // {"result":2,"info":"x"} gives "x".
                        val info = if (jsonObj["info"] is JSONObject) {
                            jsonObj.getJSONObject("info").toString() // 嵌套的 JSON
                        } else {
                            jsonObj.getString("info") // 普通字符串
                        }

                        when (result) {
                            // Codes 3 and 2 both go to onPushFail, which chooses the tip text from
                            // the code.
                            3 -> {
                                Log.e(TAG, "上传失败: TF卡或SD卡未格式化，信息: $info")
                                onPushFail(3)
                            }

                            2 -> {
                                Log.e(TAG, "上传失败: TF卡或SD卡已拔出，信息: $info")
                                onPushFail(2)

                            }

                            0 -> {
                                Log.e(TAG, "上传成功，信息: $info")

                                onPushSuccess()
                            }

                            else -> {
                                // Any other code is only logged and leaves the progress display as
                                // it was.
                                Log.e(TAG, "未知返回码: $result，信息: $info")
                            }
                        }
                    } catch (e: JSONException) {
                        Log.e(TAG, "JSON解析失败: ${e.message}")
                        // Unparseable replies are treated as a failed push by sending message 15.
                        viewModel.navigate(UIMessage2(15))
                        // 解析失败，是其他非标准信息
                    }
                } ?: run {

                    // An empty reply with no object is counted as a successful push.
                    onPushSuccess()
                }
            }

            // 固件不完整
            17 -> {
                AppLogger.logError("固件不完整")
                binding.tvDownloadApk.visibility = View.VISIBLE
                showToastForActivity(
                    this,
                    getString(R.string.file_upload_failed_need_upload1)
                )
                // The file is reported as incomplete, so the push is shown as failed and the file
                // is deleted, which forces a fresh download next time.
                viewModel.navigate(UIMessage2(15))
                deleteFirmwareFile()
            }

            16 ->{
                // Its outcome comes back as message 18 or 19.
                viewModel.sendUpgradeCmd()
            }

            // 处理升级命令的成功响应
            18 -> {
                // 首先，检查用户是否已经取消。
                // 如果是，则不再继续执行此块中的任何逻辑。
                if (uploadCancelled) return

                AppLogger.logError("固件推送升级命令成功，等待机器重启")
                // Making layoutDddPushSuccess visible also makes both back paths open the main
                // screen.
                deleteFirmwareFile()
                viewModel.dismissLoading()
                OtaUtils.commonPop?.dismiss()
                binding.layoutDddPushSuccess.visibility = View.VISIBLE
                binding.tvDownloadApk.visibility = View.VISIBLE
            }

            // 处理升级命令的失败响应
            19 -> {
                AppLogger.logError("固件推送升级命令失败")
                binding.tvDownloadApk.visibility = View.VISIBLE
                showToastForActivity(this, getString(R.string.push_cmd_failed_tips))
            }

            // The download-failure layout is reused with push_failed text, and
            // layoutDismissDownFailed tests that same text to decide what to restore.
            15 -> {
                AppLogger.logError("固件推送失败")
                binding.tipsDddddddddd.text = getString(R.string.push_failed)
                binding.downloadingTv.visibility = View.GONE
                binding.acvCircleTwo.cancelAnimation()
                binding.acvCircleTwo.animateProgress(0)
                binding.layoutDddDownloadFailed.visibility = View.VISIBLE
            }

            13333 -> {
                binding.tvDownloadApk.visibility = View.VISIBLE
                binding.tvDownloadApk.text = getString(R.string.download_apk)
                // requestPush(false) always ends in a WiFi prompt, asking the user to reach a
                // network with internet before downloading.
                requestPush(false)
            }
        }

    }

    private fun onPushSuccess() {
        AppLogger.logError("固件推送成功")
        // Stops the simulated upload progress started in rightNowPush before the ring is set to
        // 100.
        binding.acvCircleTwo.cancelAnimation()
        // The 500 ms pause runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch {
            delay(500)
            binding.acvCircleTwo.animateProgress(100)
            binding.downloadingTv.text = getString(R.string.file_upload_success)
            binding.tvDownloadApk.visibility = View.VISIBLE
            showToastForActivity(this@BiVersionInfoAty, getString(R.string.hi_device_update_tops1))
            AppLogger.logError("固件推送升级命令成功，等待机器重启")
            deleteFirmwareFile()

            viewModel.dismissLoading()
            OtaUtils.commonPop?.dismiss()
            // 跳转到升级页面
            val context: Context = this@BiVersionInfoAty
            val bundle = Bundle().apply {
                // The update notes text is forwarded so the next screen can show it.
                putString("updateContent", binding.tvUpdateText1.text.toString())
            }
            AppLogger.logError("跳转页面到：${OtaUpdatingAty::class.simpleName}")
            val intent = Intent(this@BiVersionInfoAty, OtaUpdatingAty::class.java).apply {
                putExtras(bundle)
                if (context is Application) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
            context.startActivity(intent)
            // Finishing removes this screen, so back from OtaUpdatingAty does not return to a
            // completed push.
            finish()
        }
    }

    override fun setListener() {
        binding.tvDownloadApk.setOnClickListener {
            // Each branch compares the button text with a string resource, so every place that
            // changes the text also changes what the next click does.
            if (binding.tvDownloadApk.text == getString(R.string.download_apk)) {
                // 下载固件
                fwUrl?.let { url ->
                    val needConnectDeviceWifi = hasInternetCapability(this, AppRuntime.INSTANCE.wifiNetwork)
                    // 检查是否有网络连接
                    if (isSameWifi() && !needConnectDeviceWifi) {
                        requestPush(false)
                    } else {
                        // 请求WIFI和移动网络连接
                        MobileNetworkManager.requestWifiNetwork()
                        MobileNetworkManager.requestCellularNetwork()
                        viewModel.showLoading()
                        lifecycleScope.launch {
                            // 延迟2秒下载，以便网络切换完成
                            delay(2000)
                            viewModel.dismissLoading()
                            // Reset before the thread starts, or its progress and result messages
                            // would be dropped as belonging to a cancelled download.
                            downloadCancelled = false
                            // 将 downloadUtils.download 这个阻塞任务放到一个新的后台线程中执行
                            downloadThread = thread { downloadConnection = downloadUtils.download(url, fwPath) }
                            binding.tvDownloadApk.text = getString(R.string.common_cancel)
                        }
                    }
                }
            } else if (binding.tvDownloadApk.text == getString(R.string.common_cancel)) {
                // The flag is set first so that any message the worker posts while it is being
                // stopped is ignored.
                downloadCancelled = true
                // Disconnecting unblocks the worker's network read, and the interrupt covers any
                // wait that the disconnect does not end.
                downloadUtils.connection?.disconnect()
                downloadThread?.interrupt()
                binding.acvCircleTwo.cancelAnimation()
                binding.tvDownloadApkCancel.visibility = View.GONE
                binding.tvDownloadApk.visibility = View.VISIBLE
                binding.downloadingTv.visibility = View.GONE
                viewModel.showMessage(getString(R.string.you_cancel_download))
                binding.acvCircleTwo.setShowText(false)
                binding.acvCircleTwo.animateProgress(0)
                binding.layoutVersion.visibility = View.VISIBLE
                // 取消下载时删除已下载的固件
                deleteFirmwareFile()
                binding.tvDownloadApk.text = getString(R.string.download_apk)
            } else if (binding.tvDownloadApk.text == getString(R.string.right_now_push)) {
                // 立即推送
                requestPush(true)
            }
        }

        // The device WiFi is required here, so requestPush either uploads or prompts the user to
        // join it.
        binding.tvPushSubmit.setOnClickListener { requestPush(true) }

        binding.tvPushCancel.setOnClickListener {
            binding.layoutUpdatePush.visibility = View.GONE
            binding.tvDownloadApkCancel.visibility = View.GONE
            binding.tvDownloadApkCancel.visibility = View.GONE
            binding.tvUploadApkCancel.visibility = View.GONE

            // Putting the button in push mode lets the user push the already downloaded file
            // later.
            binding.tvDownloadApk.text = getString(R.string.right_now_push)
            binding.tvDownloadApk.visibility = View.VISIBLE
        }

        // 固件文件上传时点击取消按钮的处理逻辑。
        binding.tvUploadApkCancel.setOnClickListener {
            // 首先，设置一个取消标志，这是最重要的一步。
            uploadCancelled = true
            binding.acvCircleTwo.cancelAnimation()
            // 立即中断正在进行的上传网络连接，不再等待。
            uploadUtils.getConnection()?.disconnect()
            // 启动一个1500毫秒的“缓冲”。
            // 在这个缓冲期内，即使有任何晚到的错误信号，
            // 因为 uploadCancelled 标志为 true，也会被忽略。
            lifecycleScope.launch {
                delay(1500)
                viewModel.navigate(UIMessage2(15)) // 延迟后再跳转，确保任何残留信号都已处理
            }
        }

        binding.layoutDismissDownFailed.setOnClickListener {
            binding.layoutPushTips.visibility = View.GONE
            binding.downloadingTv.visibility = View.GONE
            binding.layoutDddDownloadFailed.visibility = View.GONE
            // After a failed push the file is still usable, so the downloaded state is restored;
            // after a failed download, or when the file is gone, the button offers a new download.
            if (binding.tipsDddddddddd.text == getString(R.string.push_failed) && File(fwPath).exists()) {
                binding.layoutUpdatePush.visibility = View.VISIBLE
                binding.tvDownloadApkCancel.visibility = View.GONE
                binding.tvDownloadApk.visibility = View.VISIBLE
                binding.tvDownloadApk.text = getString(R.string.had_download)
            } else {
                binding.tvDownloadApk.visibility = View.VISIBLE
                binding.tvDownloadApk.text = getString(R.string.download_apk)
            }
        }

        binding.tvDddCancel.setOnClickListener {
            // After a failed push only the result layout is hidden, leaving the user on this
            // screen to retry.
            if (binding.tvPushTitle.text == getString(R.string.push_fail)) {
                binding.layoutDddPushSuccess.visibility = View.GONE
            } else {
                // Any value stored under the device's SSID key is cleared before leaving for the
                // main screen.
                SpUtil.put(wifiSsid, "") // 使用已保存的WiFi名作为Key
                OtaUtils.navigateToMain()
                finish()
            }
        }
    }

    /**
     * isDevice true means the push needs the device WiFi: off it, a prompt to connect; on it, the
     * upload starts. isDevice false always shows a prompt asking for a network with internet.
     */
    private fun requestPush(isDevice: Boolean) {
        // 在请求推送前，再次检查当前WiFi是否与设备WiFi匹配
        val tips = if (isDevice) {
            getString(R.string.please_connect_device_wifi)
        } else {
            getString(R.string.please_use_network)
        }

        if (!isSameWifi()) {
            showWifiPop(tips, isDevice)
            return // 如果WiFi不匹配，则直接中断后续操作
        }

        if (isDevice) {
            rightNowPush()
        } else {
            // 已连接设备WiFi，提示切换到可上网的网络
            showWifiPop(tips, isDevice)
        }
    }

    /**
     * 删除下载的固件文件
     */
    private fun deleteFirmwareFile() {
        val file = File(fwPath)
        if (file.exists()) {
            file.delete()
        }
    }

    // WiFi 提示弹窗
    private fun showWifiPop(tips: String, isConnectDevice: Boolean) {
        // The popup lives in OtaUtils and is shared with other screens, so an existing one is
        // reused and only its message is updated.
        if (OtaUtils.commonPop == null) {
            OtaUtils.commonPop = CommonPop(tips)
        } else {
            OtaUtils.commonPop?.setMessage(tips)
        }

        OtaUtils.commonPop?.show(supportFragmentManager, "comm_update2")
        val appContext = applicationContext
        OtaUtils.commonPop?.setListener(object : CommonPop.ConfirmListener {
            override fun onConfirm() {
                // 跳转到系统WiFi设置
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                appContext.startActivity(intent)
            }
        })
    }

    // 判断当前WiFi是否为设备WiFi
    private fun isSameWifi(): Boolean {
        // Matching is by substring of a prefix: with wifiSsid "Cam_1234" the target is "Cam", so a
        // current SSID of "Cam_5678" counts as the device WiFi.
        val currentWifiName = getWifiSsid()
        // 目标WiFi名含下划线时，只取下划线前的部分
        val targetWifiName = wifiSsid.let { ssid ->
            if (ssid.isNotEmpty() && ssid.contains("_")) {
                // Only the part before the first underscore is kept, so "A_B_C" becomes "A".
                ssid.split("_").first()
            } else {
                ssid
            }
        }
        return currentWifiName.isNotEmpty() && currentWifiName.contains(targetWifiName)
    }



    /**
     * Code 2 shows the no-card tip and 3 the format tip; any other code leaves tvUpdateTips as it
     * was.
     */
    private fun onPushFail(resultCode: Int) {
        AppLogger.logError("固件推送失败")
        binding.acvCircleTwo.cancelAnimation()
        lifecycleScope.launch {
            delay(500)
            binding.acvCircleTwo.animateProgress(0)
            if (resultCode == 2){
                binding.tvUpdateTips.text = getString(R.string.no_tf_card)
            } else if(resultCode == 3){
                binding.tvUpdateTips.text = getString(R.string.tf_need_format)
            }
            viewModel.dismissLoading()
            OtaUtils.commonPop?.dismiss()
            // The success layout is reused with a push_fail title, which makes tvDddCancel only
            // hide it instead of leaving the screen.
            binding.layoutDddPushSuccess.visibility = View.VISIBLE
            binding.tvPushTitle.text = getString(R.string.push_fail)
            binding.tvDownloadApk.visibility = View.VISIBLE
            // Push mode on the main button lets the user retry without downloading again.
            binding.tvDownloadApk.text = getString(R.string.right_now_push) // 再次推送
        }
    }

    // 推送固件
    private fun rightNowPush() {
        lifecycleScope.launch {
            // 重置取消标志，允许重新上传
            uploadCancelled = false

            viewModel.dismissLoading()
            // The WiFi is checked again because it may have changed while the popup or loading was
            // showing.
            if (!isSameWifi()) {
                showToastForActivity(this@BiVersionInfoAty, getString(R.string.please_connect_device_wifi))
                return@launch
            }

            binding.layoutVersion.visibility = View.GONE
            binding.acvCircleTwo.animateProgress(0)
            binding.tvDownloadApk.visibility = View.GONE
            binding.layoutUpdatePush.visibility = View.GONE
            binding.tvDownloadApkCancel.visibility = View.GONE
            binding.tvUploadApkCancel.visibility = View.GONE
            binding.acvCircleTwo.setShowText(true)
            binding.downloadingTv.text = getString(R.string.file_uploading)
            // 模拟进度
            binding.acvCircleTwo.animateProgress(80, 10000)

            val file = File(fwPath)
            // With no file at fwPath, the upload stops before any network call.
            if (!file.exists()) {
                showToastForActivity(this@BiVersionInfoAty, getString(R.string.push_cmd_failed_tips))
                return@launch
            }

            // The blocking upload runs on the IO dispatcher, and its result comes back as message
            // 14.
            lifecycleScope.launch(Dispatchers.IO) {
                // 1. 准备好上传的文件和目标URL
                val targetUrl = "http://192.168.169.1/upload/mnt/card/${file.length()}"
                // 2. 调用上传文件的函数，并传入viewModel用于发送结果
                AppLogger.logError("开始推送固件：$targetUrl")
                uploadUtils.pushFirmware(file, targetUrl, viewModel)
            }
        }
    }



}
