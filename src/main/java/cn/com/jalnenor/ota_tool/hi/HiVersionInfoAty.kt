/*
 * Downloads a device firmware package to local storage, then pushes it to the device over the
 * device's Wi-Fi and asks the device to upgrade. Update info reaches viewModel.updateInfoLiveData,
 * for example from the JSON cached under "fw_version_info" in initView, and the observer sets
 * downloadUrl and firmwarePath from it. The single button tvDownloadApk picks its action from its
 * current text: download, cancel or push. Download and push outcomes arrive as UIMessage2 codes in
 * onMessageReceived, which switches the layouts. A push is a chain of requests (httpPostFile, then
 * sendOtaFileDownloadCommand, then the upload, then pushUpdateFw) that ends by opening
 * OtaUpdatingAty.
 */
package cn.com.jalnenor.ota_tool.hi

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import cn.com.jalnenor.baselib.TitleBar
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
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.AppRuntime
import unnamed.Downloader
import unnamed.OtaTracker
import unnamed.HttpHelper
import unnamed.MobileNetworkManager
import unnamed.OtaFileUploader
import unnamed.OtaUtils
import unnamed.SpUtil
import unnamed.UIMessage2
import unnamed.UpdateViewStyler
import unnamed.getWifiSsid
import unnamed.showToastForActivity

/**
 * The fields below are shared by the click handlers, the LiveData observer and onMessageReceived,
 * so their values reflect whichever of these ran last.
 */
class HiVersionInfoAty : OtaThemedActivity<ActivityUpdateTwoBinding, OtaModel>() {

    /**
     * Resolved in initExtra from the "AppType" int id, and stays null when no AppType has that id.
     */
    var appType: OtaModel.AppType? = null
    /**
     * model and softVersion come from the extras and go into the check and transfer query strings,
     * where a null value is written as the text "null".
     */
    var model: String? = null
    var softVersion: String? = null

    /** 设备 WiFi 的 SSID */
    private var deviceWifiSsid: String = ""

    private var downloadConnection: HttpURLConnection? = null
    // Set when the user cancels the download, so its late progress and result are ignored.
    private var downloadCancelled = false
    /**
     * Set from urlFw by the observer; while it is null, the download click does nothing.
     */
    var downloadUrl: String? = null
    /**
     * The plain thread that runs the blocking download; the cancel branch interrupts it.
     */
    private var downloadThread: Thread? = null

    /** 是否已取消固件推送 */
    var cancelled: Boolean = false

    /** 固件更新包下载工具 */
    val downloader by lazy { Downloader(viewModel) }

    /** 固件下载路径 */
    var firmwarePath: String = AppRuntime.INSTANCE.firmwarePath + "/"

    /** 固件推送工具 */
    private val uploadUtils by lazy { OtaFileUploader() }

    /**
     * 初始化标题栏并加载缓存的固件信息
     */
    override fun initView() {
        // The callback disables itself before calling onBackPressed so that the dispatcher falls
        // through to the default handling instead of re-entering this callback, and finally
        // re-enables it for later presses.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                isEnabled = false
                try {
                    onBackPressed()
                } finally {
                    isEnabled = true
                }
            }
        })

        defaultTitleBar.setTitleText(resources.getString(R.string.app_update_new))
        // Goes to the main screen first only when the push-success layout is showing, and finishes
        // in every case.
        defaultTitleBar.setBackListener(object : TitleBar.OnBackClickListener {
            override fun onBackClick() {
                if(binding.layoutDddPushSuccess.visibility == View.VISIBLE){
                    OtaUtils.navigateToMain()
                }
                finish()
            }
        })

        // Both values come from an earlier run; the observer in addLifecycleObserver writes
        // fw_path.
        val localJson = SpUtil.get("fw_version_info")
        val localFirmwarePath = SpUtil.get("fw_path")

        val hasCache = localFirmwarePath?.isNotEmpty() == true
        // File.length returns 0 for a missing file, so a path whose file was deleted counts as no
        // cache.
        val fileSize = if (hasCache) File(localFirmwarePath).length() else 0L
        AppLogger.logError("是否有缓存的固件Size：$fileSize")

        localJson?.let { json->
            viewModel.updateInfoLiveData.postValue(Gson().fromJson(json, UpdateInfoItem::class.java))

            // Only a cached file over 1 MiB (1,048,576 bytes) counts as downloaded. A 500 KB
            // leftover keeps the download label, while a 20 MB file switches the button to push
            // mode.
            if (fileSize > 1024 * 1024) {
                binding.tvDownloadApk.text = getString(R.string.right_now_push)
            }
        }
    }

    override fun onResumeTheme() {
        UpdateViewStyler.styleTwoButtons(binding)
    }

    override fun initExtra() {
        intent?.extras?.let {
            // getInt returns 0 when the key is absent, so appType is then whatever type has id 0,
            // or null.
            val appTypeId = it.getInt("AppType")
            appType = OtaModel.AppType.values().find { type -> type.id == appTypeId }
            model = it.getString("model")
            softVersion = it.getString("softversion")
            // The current phone SSID is used only when the extras lack deviceWifiSSID. This value
            // drives isConnectedToDevice.
            deviceWifiSsid = it.getString("deviceWifiSSID", getWifiSsid())
        }
    }

    override fun addLifecycleObserver() {
        super.addLifecycleObserver()
        // Runs for every new update item. A null item still runs, leaving downloadUrl null and
        // building a path that ends in "null".
        viewModel.updateInfoLiveData.observe(this) {
            viewModel.showLoading()
            downloadUrl = it?.urlFw

            // The path is the firmware directory plus the firmware name,
            // AppRuntime.INSTANCE.firmwarePath + "/" + fwName. That path is saved as fw_path for the next
            // launch.
            firmwarePath = AppRuntime.INSTANCE.firmwarePath + "/" + it?.fwName

            SpUtil.put("fw_path", firmwarePath)
            LogUtils.e("下载固件的路径：$firmwarePath")

            binding.layoutVersion.visibility = View.VISIBLE
            binding.tvUpdateVersionNewsTwo2.text = it?.ver
            binding.tvUpdateVersionNewsTwo1.text = it?.ver
            // The size value is appended as-is after the fw_size label, with no unit conversion.
            binding.tvVersionNameDd.text = "${getString(R.string.fw_size)}${it?.size}"
            binding.acvCircleTwo.setVer(it?.ver)

            it?.content?.let { content ->
                //内容中的#替换为换行
                binding.tvUpdateText1.text = if (content.contains("#")) {
                    content.replace("#", "\n")
                } else {
                    content
                }
            }
        }
    }

    /**
     * 设置事件监听
     */
    override fun setListener() {

        //下载/推送固件
        binding.tvDownloadApk.setOnClickListener {
            // The branch is chosen by comparing the displayed text with string resources. While
            // the button shows had_download, no branch matches, and pushing goes through
            // tvPushSubmit.
            if (binding.tvDownloadApk.text == getString(R.string.download_apk)) {
                downloadUrl?.let { url ->

                    // 1. 验证设备网络是否可用
                    val wifiNetworkAbility = hasInternetCapability(this, AppRuntime.INSTANCE.wifiNetwork)
                    // The phone is on the device Wi-Fi and that Wi-Fi has no internet, so
                    // checkDeviceNetwork(false) shows the popup asking for another network instead
                    // of downloading.
                    if (isConnectedToDevice() && !wifiNetworkAbility) {
                        checkDeviceNetwork(false)

                    } else {
                        // Both networks are requested before the start. The 2-second wait runs on
                        // lifecycleScope, so leaving the screen during the wait cancels the start.
                        MobileNetworkManager.requestWifiNetwork()
                        MobileNetworkManager.requestCellularNetwork()
                        viewModel.showLoading()

                        lifecycleScope.launch {
                            delay(2000)
                            viewModel.showLoading()
                            // Cleared before each new download so that its progress and result
                            // messages are handled again after an earlier cancel.
                            downloadCancelled = false
                            // The downloader was built with viewModel; its progress, success and
                            // failure are handled as codes 11, 12 and 13 in onMessageReceived.
                            downloadThread = thread {
                                downloadConnection = downloader.download(url, firmwarePath)
                            }
                            // The next click on the button now takes the cancel branch.
                            binding.tvDownloadApk.text = getString(R.string.common_cancel)
                        }
                    }
                }
            } else if (binding.tvDownloadApk.text == getString(R.string.common_cancel)) {
                //取消下载固件
                downloadCancelled = true
                // downloadCancelled is already set, so messages still posted by the stopping
                // download return early in onMessageReceived.
                downloader.connection?.disconnect()
                downloadThread?.interrupt()
                binding.acvCircleTwo.cancelAnimation()
                binding.tvDownloadApkCancel.visibility = View.GONE
                binding.tvDownloadApk.visibility = View.VISIBLE
                binding.downloadingTv.visibility = View.GONE
                viewModel.showMessage(getString(R.string.you_cancel_download))
                binding.acvCircleTwo.setShowText(false)
                binding.acvCircleTwo.animateProgress(0)
                binding.layoutVersion.visibility = View.VISIBLE
                // Removes the partial file so that the cached-size check in initView does not
                // treat it as downloaded.
                deleteFirmwareFile()
                binding.tvDownloadApk.text = getString(R.string.download_apk)

            } else if (binding.tvDownloadApk.text == getString(R.string.right_now_push)) {
                checkDeviceNetwork(true)
            }
        }

        binding.tvPushSubmit.setOnClickListener {
            checkDeviceNetwork(true)
        }

        // Hides the push prompt and leaves the button in push mode, so its next click calls
        // checkDeviceNetwork(true).
        binding.tvPushCancel.setOnClickListener {
            binding.layoutUpdatePush.visibility = View.GONE
            binding.tvDownloadApkCancel.visibility = View.GONE
            binding.tvDownloadApkCancel.visibility = View.GONE
            binding.tvUploadApkCancel.visibility = View.GONE
            binding.tvDownloadApk.text = getString(R.string.right_now_push)
            binding.tvDownloadApk.visibility = View.VISIBLE
        }

        //取消推送任务
        binding.tvUploadApkCancel.setOnClickListener {
            // Makes a later code 18 return early, so the success layout is not shown after the
            // user cancelled.
            cancelled = true
            binding.acvCircleTwo.cancelAnimation()
            uploadUtils.connection?.disconnect()

            // 延迟后切换为推送失败状态
            lifecycleScope.launch {
                // After 1.5 s, posts code 15 so that the push-failed layout appears and retry
                // treats this as a push failure.
                delay(1500)
                viewModel.navigate(UIMessage2(15))
            }

        }

        //重试
        binding.layoutDismissDownFailed.setOnClickListener {
            binding.layoutPushTips.visibility = View.GONE
            binding.downloadingTv.visibility = View.GONE
            binding.layoutDddDownloadFailed.visibility = View.GONE
            // Retry tells a push failure from a download failure by the text that codes 13 and 15
            // put in tipsDddddddddd. A push failure whose file still exists reopens the push
            // prompt; anything else, such as code 17 after it deleted the file, returns to
            // download mode.
            if (binding.tipsDddddddddd.text == getString(R.string.push_failed) && File(firmwarePath).exists()) { //推送失败
                binding.layoutUpdatePush.visibility = View.VISIBLE
                binding.tvDownloadApkCancel.visibility = View.GONE
                binding.tvDownloadApk.visibility = View.VISIBLE
                binding.tvDownloadApk.text = getString(R.string.had_download)

            } else {
                binding.tvDownloadApk.visibility = View.VISIBLE
                binding.tvDownloadApk.text = getString(R.string.download_apk)
            }
        }

        //返回
        binding.tvDddCancel.setOnClickListener {
            // Clears the value stored under the device SSID key before leaving for the main
            // screen.
            SpUtil.put(deviceWifiSsid, "")
            OtaUtils.navigateToMain()
            finish()
        }
    }

    /**
     * 处理下载和推送的结果回调
     */
    override fun onMessageReceived(message: UIMessage2) {
        super.onMessageReceived(message)
        when (message.what) {
            // 下载进度
            11 -> {
                // Every download code returns early after a cancel, so late messages from the
                // disconnected download do not redraw the ring.
                if (downloadCancelled) return
                binding.layoutVersion.visibility = View.GONE
                binding.acvCircleTwo.setShowText(true)
                binding.acvCircleTwo.animateProgress(message.arg3.toInt(), 0)
            }

            // 下载成功
            12 -> {
                if (downloadCancelled) return
                // The size is only logged here; the 1 MiB rule applies only to the cached file in
                // initView.
                val fileSize = File(firmwarePath).length()
                AppLogger.logError("下载的固件大小：$fileSize")

                AppLogger.logError("固件更新包下载成功")
                binding.acvCircleTwo.setShowText(true)
                binding.acvCircleTwo.animateProgress(100)
                binding.layoutUpdatePush.visibility = View.VISIBLE
                binding.tvDownloadApkCancel.visibility = View.GONE
                binding.tvDownloadApk.visibility = View.VISIBLE
                binding.tvDownloadApk.text = getString(R.string.had_download)
                // Wi-Fi is requested again only when AppRuntime holds a Wi-Fi network object.
                val wifiNetworkAbility = AppRuntime.INSTANCE.wifiNetwork
                if (wifiNetworkAbility != null) {
                    MobileNetworkManager.requestWifiNetwork()
                }
            }

            // 下载失败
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
                // Deletes the partial file so that a retry starts the download again.
                deleteFirmwareFile()
            }

            // 推送成功
            14 -> {
                AppLogger.logError("固件推送成功")
                binding.acvCircleTwo.cancelAnimation()

                // 先动画到100，再发送升级命令
                lifecycleScope.launch {
                    delay(500)
                    binding.acvCircleTwo.animateProgress(100)
                }

                lifecycleScope.launch {
                    delay(2000)
                    pushUpdateFw()
                }
            }

            // 推送失败
            15 -> {
                AppLogger.logError("固件推送失败")
                // This text is what the retry handler checks to reopen the push prompt instead of
                // the download.
                binding.tipsDddddddddd.text = getString(R.string.push_failed)
                binding.downloadingTv.visibility = View.GONE
                binding.acvCircleTwo.cancelAnimation()
                binding.acvCircleTwo.animateProgress(0)
                binding.layoutDddDownloadFailed.visibility = View.VISIBLE
            }

            16 -> {
                viewModel.sendUpgradeCmd()
            }

            // 固件不完整
            17 -> {
                AppLogger.logError("固件不完整")
                binding.tvDownloadApk.visibility = View.VISIBLE
                showToastForActivity(this ,getString(R.string.file_upload_failed_need_upload1))
                // Reuses the push-failed path by posting code 15, then deletes the file, so retry
                // falls back to download mode.
                viewModel.navigate(UIMessage2(15))
                deleteFirmwareFile()
            }

            // 升级命令成功
            18 -> {
                // Ignored once the user has cancelled the push through tvUploadApkCancel.
                if (cancelled) return
                AppLogger.logError("固件推送升级命令成功，等待机器重启")

                deleteFirmwareFile()
                viewModel.showLoading()
                OtaUtils.commonPop?.dismiss()

                binding.layoutDddPushSuccess.visibility = View.VISIBLE
                binding.tvDownloadApk.visibility = View.VISIBLE
            }

            // 升级命令失败
            19 -> {
                AppLogger.logError("固件推送升级命令失败")
                binding.tvDownloadApk.visibility = View.VISIBLE
                showToastForActivity(this ,getString(R.string.push_cmd_failed_tips))
            }

            // Puts the button back in download mode; with isPush false, checkDeviceNetwork shows
            // the network popup whether or not the device Wi-Fi is connected.
            13333 -> {
                binding.tvDownloadApk.visibility = View.VISIBLE
                binding.tvDownloadApk.text = getString(R.string.download_apk)
                checkDeviceNetwork(false)
            }

            else -> {}
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityUpdateTwoBinding {
        return ActivityUpdateTwoBinding.inflate(layoutInflater)
    }

    /**
     * The default back handling runs first; going to the main screen is added only after a
     * successful push.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        if(binding.layoutDddPushSuccess.visibility == View.VISIBLE){
            OtaUtils.navigateToMain()
        }
    }

    override fun onDestroy() {
        // commonPop lives in the OtaUtils object beyond this screen, and clearing it makes the
        // next showWifiPopup build a new CommonPop.
        OtaUtils.commonPop = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, including the return from the Wi-Fi settings that the popup opens.
        // The popup is closed once cellular has internet capability.
        MobileNetworkManager.requestWifiNetwork()
        MobileNetworkManager.requestCellularNetwork()

        // 移动网络可用时关闭弹窗
        val mobileAbility = hasInternetCapability(this, AppRuntime.INSTANCE.cellularNetwork)
        if (mobileAbility){
            OtaUtils.commonPop?.dismiss()
        }
    }

    /**
     * Sends the upgrade request and repeats it every 2 s, with no retry limit, while the response
     * lacks "Success". A request error posts code 15 instead.
     */
    private fun pushUpdateFw() {
        HttpHelper.request("http://192.168.0.1/cgi-bin/hisnet/updateFw.cgi", object : HttpHelper.Callback {
            override fun onSuccess(response: Any) {
                if (response.toString().contains("Success")) {
                    // The success work touches views, so it is posted to the UI thread.
                    runOnUiThread { onPushSuccess() }
                } else {
                    lifecycleScope.launch {
                        delay(2000)
                        pushUpdateFw()
                    }
                }
            }
            override fun onError(code: Int, e: String?) {
                viewModel.navigate(UIMessage2(15))
            }
        })
    }

    /**
     * Deletes the local firmware, records the upgrade start with OtaTracker, and hands the
     * displayed update text to OtaUpdatingAty before this screen finishes.
     */
    private fun onPushSuccess() {
        binding.downloadingTv.text = getString(R.string.file_upload_success)
        binding.tvDownloadApk.visibility = View.VISIBLE
        showToastForActivity( this,getString(R.string.hi_device_update_tops1))
        AppLogger.logError("固件推送升级命令成功，等待机器重启")
        deleteFirmwareFile()
        viewModel.showLoading()
        OtaUtils.commonPop?.dismiss()
        OtaTracker.success("ota_upgrade_start", "HiVersionInfoAty.pushUpdateFw", "model=${model}", deviceWifiSsid, 0)

        val bundle = Bundle().apply {
            putString("updateContent", "${binding.tvUpdateText1.text}")
        }

        AppLogger.logError("跳转页面到："+OtaUpdatingAty::class.qualifiedName)
        Intent(this, OtaUpdatingAty::class.java).apply {
            putExtras(bundle)
            if ((this@HiVersionInfoAty as Any) is Application) {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(this)
        }
        finish()
    }

    /**
     * The target is the part of deviceWifiSsid before the first "_". For example, "CAM_5G" gives
     * "CAM", which matches a connected SSID of "CAM-1234". An empty deviceWifiSsid gives an empty
     * target, which any non-empty SSID contains.
     */
    private fun isConnectedToDevice(): Boolean {
        val connectedSSID = getWifiSsid()
        val targetSSID = if (deviceWifiSsid.isNotEmpty() && deviceWifiSsid.contains("_")) {
            deviceWifiSsid.split("_").first()
        } else {
            deviceWifiSsid
        }

        return connectedSSID.isNotEmpty() && connectedSSID.contains(targetSSID)
    }

    /**
     * 推送固件
     */
    private fun rightNowPush() {
        // Resets cancelled so that an upgrade success from this attempt is accepted by code 18.
        lifecycleScope.launch {
            cancelled = false
            viewModel.showLoading()

            if (isConnectedToDevice()) {
                binding.layoutVersion.visibility = View.GONE
                binding.acvCircleTwo.animateProgress(0)
                binding.tvDownloadApk.visibility = View.GONE
                binding.layoutUpdatePush.visibility = View.GONE
                binding.tvDownloadApkCancel.visibility = View.GONE
                binding.tvUploadApkCancel.visibility = View.GONE
                binding.acvCircleTwo.setShowText(true)
                binding.downloadingTv.text = getString(R.string.file_uploading)
                // The ring is animated toward 80 while the requests run; codes 14, 15 and 17 later
                // set its final state.
                binding.acvCircleTwo.animateProgress(80, 10000)

                // pktlen is the local file length in bytes, sent with model and softVersion for
                // the package check.
                val checkUrl = "http://192.168.0.1/cgi-bin/hisnet/checkupgradepktinfo.cgi&-model=$model&-softversion=$softVersion&-pktlen=${File(firmwarePath).length()}"
                httpPostFile(checkUrl)

            } else {
                showToastForActivity(this@HiVersionInfoAty, getString(R.string.please_connect_device_wifi))
            }
        }
    }

    /**
     * The second push step. A "Success" reply starts the upload of the local file, and the upload
     * is given viewModel; the push outcomes are handled as codes 14, 15 and 17.
     */
    fun sendOtaFileDownloadCommand() {
        val url = "http://192.168.0.1/cgi-bin/hisnet/otafiledownload.cgi&-model=${model}&-softversion=${softVersion}&-pktlen=${File(firmwarePath).length()}"
        HttpHelper.request(url, object : HttpHelper.Callback {
            override fun onSuccess(response: Any) {
                if (response.toString().contains("Success")) {
                    uploadUtils.pushFirmware(File(firmwarePath), "http://192.168.0.1/sd", viewModel)

                } else {
                    // A reply without "Success" only shows a toast and changes no layout.
                    showToastForActivity(this@HiVersionInfoAty, getString(R.string.push_cmd_failed_tips))
                }
            }

            override fun onError(code: Int, e: String?) {
                showToastForActivity(this@HiVersionInfoAty ,getString(R.string.push_cmd_failed_tips))
            }
        })
    }

    /**
     * 触发下载策略
     *
     * @param isPush 是否触发推送策略。true：是推送状态 false：是下载状态
     */
    private fun checkDeviceNetwork(isPush: Boolean) {
        val popDesc  = if (isPush){
            getString(R.string.please_connect_device_wifi)
        }else {
            getString(R.string.please_use_network)
        }

        // Not connected to the device gives the popup in either mode. Connected and pushing starts
        // rightNowPush. Connected and downloading shows the popup asking for a network with
        // internet.
        if (!isConnectedToDevice()) {
            showWifiPopup(popDesc, isPush)

        } else if (isPush) {
            rightNowPush()

        } else {
            showWifiPopup(popDesc, isPush)
        }
    }

    private fun showWifiPopup(popDesc: String, isPush: Boolean) {
        val otaUtils = OtaUtils

        // A single CommonPop kept in OtaUtils is reused, with only its message replaced.
        if (otaUtils.commonPop == null) {
            otaUtils.commonPop = CommonPop(popDesc)
        } else {
            otaUtils.commonPop?.setMessage(popDesc)
        }

        otaUtils.commonPop?.show(supportFragmentManager, "comm_update2")
        // Confirming opens the system Wi-Fi settings; onResume then re-checks the networks on
        // return.
        otaUtils.commonPop?.setListener(object : CommonPop.ConfirmListener {
            override fun onConfirm() {
                Intent(Settings.ACTION_WIFI_SETTINGS).apply { startActivity(this) }
            }
        })
    }

    /**
     * 校验升级包信息，成功后推送固件
     */
    private fun httpPostFile(url: String) {
        // The first push step: a "Success" reply moves on to sendOtaFileDownloadCommand, and any
        // other reply shows a toast. A request error requests Wi-Fi again and retries the same URL
        // every 4 s, with no retry limit.
        HttpHelper.request(url, object : HttpHelper.Callback {
            override fun onSuccess(response: Any) {
                if (response.toString().contains("Success")) {
                    sendOtaFileDownloadCommand()
                } else {
                    showToastForActivity(this@HiVersionInfoAty , getString(R.string.push_cmd_failed_tips))
                }
            }

            override fun onError(code: Int, e: String?) {
                MobileNetworkManager.requestWifiNetwork()

                lifecycleScope.launch {
                    delay(4 * 1000)
                    httpPostFile(url)
                }
            }
        })
    }

    /**
     * 删除已下载好的固件
     */
    private fun deleteFirmwareFile() {
        // A missing file is left alone, and the result of delete is not checked.
        val file = File(firmwarePath)
        if (file.exists()) {
            file.delete()
        }
    }
}
