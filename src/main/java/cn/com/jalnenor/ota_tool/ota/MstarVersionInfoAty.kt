/*
 * Runs a two-stage firmware update screen. It downloads a firmware package to local storage over
 * the internet, then pushes that file to a device over the device's Wi-Fi and asks the device to
 * apply it. Update details arrive through the view model's update-info live data, which sets fwUrl
 * and savePath. The main button's current label decides whether a click starts a download, cancels
 * it or starts a push. Download and upload run on plain threads, and onMessageReceived handles
 * their numbered UI messages by switching the layout between idle, progress, done and failed
 * states.
 */
package cn.com.jalnenor.ota_tool.ota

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
import unnamed.AppRuntime
import unnamed.Downloader
import unnamed.SpUtil
import unnamed.LogHelper
import unnamed.MobileNetworkManager
import unnamed.OtaFileUploader
import unnamed.OtaUtils
import unnamed.UIMessage2
import unnamed.UpdateViewStyler
import unnamed.getWifiSsid
import unnamed.showToastForActivity

class MstarVersionInfoAty : OtaThemedActivity<ActivityUpdateTwoBinding, OtaModel>() {
    /**
     * Download URL taken from each update-info item; while it is null, a download click returns
     * without doing anything.
     */
    var fwUrl: String? = null
    /**
     * Kept so the cancel branch can interrupt the thread that is running the download.
     */
    private var downloadThread: Thread? = null
    private var downloadConnection: HttpURLConnection? = null
    // Set when the user cancels the download, so its late progress and result are ignored.
    private var downloadCancelled = false
    /**
     * Chosen from the intent's "AppType" extra; it stays null when no enum id matches.
     */
    var appType: OtaModel.AppType? = null
    /**
     * Created on first use with the view model; its connection is the one a cancel disconnects.
     */
    val downloadApk by lazy { Downloader(viewModel) }
    /**
     * Starts as the firmware directory with a trailing slash and becomes the full file path once
     * update info arrives, so an early File(savePath) points at the directory.
     */
    var savePath = AppRuntime.INSTANCE.firmwarePath + "/"
    private val uploadUtils by lazy { OtaFileUploader() }
    /**
     * Comes from the intent extra, falling back to the current SSID; it is used to match the
     * joined Wi-Fi and as the preference key cleared on exit.
     */
    var deviceWifiSsid: String =""

    override fun inflateBinding(layoutInflater: LayoutInflater) = ActivityUpdateTwoBinding.inflate(layoutInflater)


    /**
     * 根据文本内容处理下载请求
     */
    private fun handleDownloadClick(view: View) {
        // The label acts as the state: download_apk starts a download, common_cancel aborts it and
        // right_now_push starts a push; any other label, such as had_download, matches no branch
        // and the click does nothing.
        val btnText = binding.tvDownloadApk.text

        // 判断是否应执行下载操作
        when (btnText) {
            getString(R.string.download_apk) -> {
                val fwUrl = fwUrl ?: return // 安全解包并提前返回
                // 检查 Wi-Fi 状态
                val isWifiConnected = hasInternetCapability(this, AppRuntime.INSTANCE.wifiNetwork) // 检查 Wi-Fi 状态
                val isDeviceConnected = isDeviceWifiConnected() // 检查是否连接到设备热点
                // Only when the phone is on the device Wi-Fi and that network lacks internet is
                // the download replaced by a network prompt; in every other case the download goes
                // ahead.
                if (isDeviceConnected && !isWifiConnected) { // 提示用户状态
                    showNetworkTip(false)
                } else {
                    // Both networks are requested first, and the 2-second delay below runs between
                    // these requests and the start of the download thread.
                    MobileNetworkManager.requestWifiNetwork()
                    MobileNetworkManager.requestCellularNetwork()
                    viewModel.showLoading()
                    lifecycleScope.launch { // 延迟执行
                        delay(2000)
                        viewModel.showLoading()
                        // Reset before the thread starts so that messages from this new download
                        // are not dropped by the cancel checks in onMessageReceived.
                        downloadCancelled = false
                        // The download blocks, so it runs off the main thread; messages 11, 12 and
                        // 13 handle its progress, completion and failure.
                        downloadThread = thread {
                            downloadConnection = downloadApk.download(fwUrl, savePath) // 执行下载
                        }
                        // Switching the label routes the next click into the cancel branch.
                        binding.tvDownloadApk.text = getString(R.string.common_cancel) // 更新界面为“取消”
                    }
                }
            }

            getString(R.string.common_cancel) -> {
                // Set before disconnecting so that any progress, completion or failure message
                // still arriving afterwards is ignored.
                downloadCancelled = true
                downloadApk.connection?.disconnect() // 关闭连接
                downloadThread?.interrupt() // 中断线程
                binding.acvCircleTwo.cancelAnimation() // 取消动画
                binding.tvDownloadApkCancel.visibility = View.GONE // 重置 UI 元素
                binding.tvDownloadApk.visibility = View.VISIBLE
                binding.downloadingTv.visibility = View.GONE
                viewModel.showMessage(getString(R.string.you_cancel_download))
                binding.acvCircleTwo.setShowText(false)
                binding.acvCircleTwo.animateProgress(0)
                binding.layoutVersion.visibility = View.VISIBLE
                // Removes the partial file and puts the label back to download_apk, so the next
                // click starts a fresh download.
                deleteFirmwareFile()
                binding.tvDownloadApk.text = getString(R.string.download_apk)
            }

            getString(R.string.right_now_push) -> {
                showNetworkTip(true) // 处理推送操作
            }
        }
    }


    /**
     * 处理 UI 逻辑
     */
    private fun onRightNowPushClick(view: View) {
        showNetworkTip(true)
    }

    /**
     * Hides the push panel and shows the main button as right_now_push, so its next click goes
     * through showNetworkTip(true).
     */
    private fun resetPushButton(view: View) {
        binding.layoutUpdatePush.visibility = View.GONE
        binding.tvDownloadApkCancel.visibility = View.GONE
        binding.tvDownloadApkCancel.visibility = View.GONE
        binding.tvUploadApkCancel.visibility = View.GONE
        binding.tvDownloadApk.text = getString(R.string.right_now_push)
        binding.tvDownloadApk.visibility = View.VISIBLE
    }

    /**
     * Stops the fake progress animation and drops the uploader's connection; the layout itself is
     * left unchanged here.
     */
    private fun cancelUpload(view: View) {
        binding.acvCircleTwo.cancelAnimation()
        uploadUtils.connection?.disconnect()
    }

    /**
     * After a push failure, when the firmware file still exists, the push panel comes back with
     * the had_download label. In any other case the screen returns to download_apk. A download
     * failure is one such case, since it deletes the file.
     */
    private fun restoreDownloadButton(view: View) {
        binding.layoutPushTips.visibility = View.GONE
        binding.downloadingTv.visibility = View.GONE
        binding.layoutDddDownloadFailed.visibility = View.GONE
        // 恢复UI状态
        if (binding.tipsDddddddddd.text == getString(R.string.push_failed) && File(savePath).exists()) {
            binding.layoutUpdatePush.visibility = View.VISIBLE
            binding.tvDownloadApkCancel.visibility = View.GONE
            binding.tvDownloadApk.visibility = View.VISIBLE
            binding.tvDownloadApk.text = getString(R.string.had_download) // push_failed,已下载状态
        } else {
            binding.tvDownloadApk.visibility = View.VISIBLE
            binding.tvDownloadApk.text = getString(R.string.download_apk) // 恢复初始下载状态
        }
    }

    /**
     * Clears the preference stored under the device SSID, then returns to the main screen and
     * closes this one.
     */
    private fun exitUpdate(view: View) {
        SpUtil.put(deviceWifiSsid,"")
        OtaUtils.navigateToMain()
        finish()
    }

    /**
     * 显示网络提示对话框
     */
    private fun showNetworkTip(isPushOperation: Boolean) {
        val message = if (isPushOperation) {
            getString(R.string.please_connect_device_wifi) // 推送操作提示
        } else {
            getString(R.string.please_use_network) // 下载操作提示
        }
        // Only a push with the device Wi-Fi connected goes ahead. Every other case shows the
        // dialog, whose confirm opens Wi-Fi settings, so a download on device Wi-Fi still gets the
        // please_use_network prompt.
        if (!isDeviceWifiConnected()) {
            showWifiPop(message, isPushOperation) // Wi-Fi 未连接，显示提示对话框
        } else if (isPushOperation) {
            rightNowPush() // Wi-Fi 已连接且为推送操作，执行推送
        } else {
            showWifiPop(message, isPushOperation) // Wi-Fi 已连接且为下载操作，显示提示
        }
    }

    /**
     * 删除固件文件
     */
    private fun deleteFirmwareFile() {
        // Deletes only an existing file or path; before update info arrives savePath is the
        // directory, and File.delete fails on a non-empty directory.
        File(savePath).takeIf { it.exists() }?.delete()
    }

    /**
     * 显示 Wi-Fi 提示对话框
     */
    private fun showWifiPop(message: String, isPushOperation: Boolean) {
        // A single dialog stored in OtaUtils is reused: it is created with the message the first
        // time and only relabelled later, and its listener is set again on every show.
        if (OtaUtils.commonPop == null) {
            OtaUtils.commonPop = CommonPop(message)
        } else {
            OtaUtils.commonPop?.setMessage(message)
        }
        OtaUtils.commonPop?.show(supportFragmentManager, "comm_update2")
        OtaUtils.commonPop?.setListener(object : CommonPop.ConfirmListener {
            override fun onConfirm() {
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
        })
    }

    private fun isDeviceWifiConnected(): Boolean {
        val wifiName = getWifiSsid()
        // The stored SSID is cut at its first underscore, and the current SSID only has to contain
        // that prefix; for example "ABC_12" gives "ABC", which matches a current network "ABC_99".
        // A stored SSID without an underscore is used whole.
        val deviceSSID = deviceWifiSsid.takeIf {it.isNotEmpty() && it.contains("_")}?.split("_")?.first() ?: deviceWifiSsid
        return wifiName.isNotEmpty() && wifiName.contains(deviceSSID)
    }

    private fun rightNowPush() {
        lifecycleScope.launch() {
            viewModel.showLoading()
            // Connection is checked again inside the coroutine, so a push started after the dialog
            // still needs the device Wi-Fi at this point.
            if(isDeviceWifiConnected()) {
                binding.layoutVersion.visibility = View.GONE
                binding.acvCircleTwo.animateProgress(0)
                binding.tvDownloadApk.visibility = View.GONE
                binding.layoutUpdatePush.visibility = View.GONE
                binding.tvDownloadApkCancel.visibility = View.GONE
                binding.tvUploadApkCancel.visibility = View.VISIBLE
                binding.acvCircleTwo.setShowText(true)
                binding.downloadingTv.text = getString(R.string.file_uploading)
                binding.acvCircleTwo.animateProgress(80,10000) // 设备端不能回调推送的进度，以伪进度10秒推进到80%
                // The upload blocks, so it runs on its own thread; messages 14, 15 and 17 handle
                // its outcomes.
                thread {
                    // 升级包推送到嵌入式
                    uploadUtils.pushFirmware(File(savePath), "http://203.0.113.1/action/upload", viewModel)
                }
            }else{
                showToastForActivity(this@MstarVersionInfoAty,getString(R.string.please_connect_device_wifi))
            }
        }
    }

    /**
     * 观察更新信息
     */
    override fun addLifecycleObserver() {
        super.addLifecycleObserver()
        // Each posted item rewrites fwUrl, savePath and the version panel; a null item leaves
        // fwUrl null and puts the text "null" into the path.
        viewModel.updateInfoLiveData.observe(this) { item ->
            viewModel.showLoading()
            this.fwUrl = item?.urlFw
            // savePath is firmwarePath + "/" + fwName, the firmware file path every later
            // File(savePath) uses. It is stored so initView can find the file on the next launch.
            savePath = AppRuntime.INSTANCE.firmwarePath + "/" + item?.fwName
            SpUtil.put("fw_path", savePath)
            LogUtils.e("下载固件的路径："+savePath)
            binding.layoutVersion.visibility = View.VISIBLE
            binding.tvVersionNameDd.text = item?.ver
            binding.tvUpdateVersionNewsTwo1.text = item?.ver
            // Size is shown as given, after the fw_size label.
            binding.tvUpdateVersionNewsTwo2.text =  getString(R.string.fw_size) + item?.size
            binding.acvCircleTwo.setVer(item?.ver)
            item?.content?.let { content ->
                // 将内容中的 # 字符改成换行符
                binding.tvUpdateText1.text = if (content.contains("#")) content.replace("#", "\n") else content
            }
        }
    }

    /**
     * 处理主题恢复
     */
    override fun onResumeTheme() { UpdateViewStyler.styleTwoButtons(binding) }

    /**
     * Codes 11 to 13 belong to the download, 14 to 19 to the push and update command, and 13333
     * resets the screen to its starting download state.
     */
    override fun onMessageReceived(msg: UIMessage2) {
        super.onMessageReceived(msg)
        val message = msg // 获取消息对象
        when (message.whatValue) {
            11 -> { // 下载中
                // Skipped after a user cancel so the cleared progress ring does not fill up again.
                if (downloadCancelled) return
                binding.layoutVersion.visibility = View.GONE
                binding.acvCircleTwo.setShowText(true)
                // arg3Value is converted to Int and used directly as the progress value.
                binding.acvCircleTwo.animateProgress(message.arg3Value.toInt(), 0)
            }

            12 -> { // 下载完成
                if (downloadCancelled) return
                // Logs the size of the downloaded file at savePath.
                val fileSize = File(savePath).length()
                LogHelper.logError("下载的固件大小："+fileSize)
                LogHelper.logError("固件更新包下载成功")
                binding.acvCircleTwo.setShowText(true)
                binding.acvCircleTwo.animateProgress(100)
                binding.layoutUpdatePush.visibility = View.VISIBLE
                binding.tvDownloadApkCancel.visibility = View.GONE
                binding.tvDownloadApk.visibility = View.VISIBLE
                binding.tvDownloadApk.text = getString(R.string.had_download)
                // Requests Wi-Fi again only when a Wi-Fi network is recorded in AppRuntime.
                AppRuntime.INSTANCE.wifiNetwork?.let { MobileNetworkManager.requestWifiNetwork()}
            }

            13 -> { // 下载失败
                if (downloadCancelled) return
                LogHelper.logError("固件更新包下载失败")
                // restoreDownloadButton later reads this text to pick the state it restores.
                binding.tipsDddddddddd.text = getString(R.string.update_failed_download)
                binding.layoutDddDownloadFailed.visibility = View.VISIBLE
                binding.tvDownloadApkCancel.visibility = View.GONE
                binding.tvDownloadApk.visibility = View.VISIBLE
                binding.acvCircleTwo.setShowText(false)
                binding.acvCircleTwo.animateProgress(0)
                binding.layoutVersion.visibility = View.VISIBLE
                // The partial file is removed, so a retry downloads from scratch.
                deleteFirmwareFile()
            }

            14 -> { // 推送完成 
                LogHelper.logError("固件推送成功")
                // The fake push animation is stopped, then after 500 ms the ring is set to 100.
                binding.acvCircleTwo.cancelAnimation()
                lifecycleScope.launch {
                    delay(500)
                    binding.acvCircleTwo.animateProgress(100)
                }
                // The pushed file's length is passed to the view model.
                viewModel.pushSizeToMstar(File(savePath).length())
                binding.downloadingTv.text = getString(R.string.file_upload_success)
                binding.tvDownloadApk.visibility = View.VISIBLE
            }

            15 -> {
                LogHelper.logError("固件推送失败")
                // Sets the push_failed text that restoreDownloadButton checks; the file is kept so
                // the push can be retried.
                binding.tipsDddddddddd.text = getString(R.string.push_failed)
                binding.downloadingTv.visibility = View.GONE
                binding.acvCircleTwo.cancelAnimation()
                binding.acvCircleTwo.animateProgress(0)
                binding.layoutDddDownloadFailed.visibility = View.VISIBLE
            }

            16 -> { // 推送升级命令 
                // Sends the update command through the view model; messages 18 and 19 handle its
                // success and failure.
                viewModel.triggerUpdateMstar()
            }

            17 -> { // 文件不完整
                LogHelper.logError("固件不完整")
                binding.tvDownloadApk.visibility = View.VISIBLE
                showToastForActivity(this, getString(R.string.file_upload_failed_need_upload1))
                // Posts message 15 through the view model. The file is then deleted, so the
                // push-failed check in restoreDownloadButton finds no file and falls back to
                // download_apk.
                viewModel.navigate(UIMessage2(15))
                deleteFirmwareFile()
            }

            18 -> { // 命令推送成功
                LogHelper.logError("固件推送升级命令成功，等待机器重启")
                // The package is no longer needed once the command succeeds, so it is deleted and
                // the shared dialog is closed before leaving.
                deleteFirmwareFile()
                viewModel.showLoading()
                OtaUtils.commonPop?.dismiss()
                val bundle = Bundle()
                // The release notes go to OtaUpdatingAty under "updateContent".
                bundle.putString("updateContent", binding?.tvUpdateText1?.text.toString())
                LogHelper.logError("跳转页面到：" + OtaUpdatingAty::class.qualifiedName)
                val intent = Intent(this, OtaUpdatingAty::class.java).apply{
                    putExtras(bundle)
                    if ((this@MstarVersionInfoAty as Any) is Application) { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                }
                startActivity(intent)
                finish()
            }

            19 -> { // 命令推送失败
                LogHelper.logError("固件推送升级命令失败")
                binding.tvDownloadApk.visibility = View.VISIBLE
                // The main button is shown again so the user can try once more.
                showToastForActivity(this, getString(R.string.push_cmd_failed_tips))
            }

            13333 -> { // 恢复创建动态二维码时的初始状态
                // Puts the button back to download_apk and prompts for a network, as on a fresh
                // start.
                binding.tvDownloadApk.visibility = View.VISIBLE
                binding.tvDownloadApk.text = getString(R.string.download_apk)
                showNetworkTip(false)
            }
        }
    }


    /**
     * 初始化额外数据
     */
    override fun initExtra() {
        // Bundle.getInt returns 0 when "AppType" is missing, so the enum lookup then looks for id
        // 0.
        intent?.extras?.let { bundle ->
            bundle.getInt("AppType").let { appType ->
                this.appType = OtaModel.AppType.values().firstOrNull { it.id == appType }
            }
            deviceWifiSsid = bundle.getString("deviceWifiSSID", getWifiSsid())
        }
    }

    /**
     * 初始化视图
     */
    override fun initView() {
        // The callback disables itself around onBackPressed so the dispatcher does not send that
        // call back into this same callback, then enables itself again.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 在这里处理返回按钮的逻辑
                isEnabled = false // 禁用回调以暂停对返回事件的拦截
                try {
                    // 执行返回操作
                    onBackPressed()
                } finally {
                    isEnabled = true // 重新启用回调
                }
            }
        })
        // 设置标题栏
        defaultTitleBar.setTitleText(resources.getString(R.string.app_update_new))
        defaultTitleBar.setBackListener(object : TitleBar.OnBackClickListener {
            override fun onBackClick() {
                // When the push-success layout is showing, leaving also returns to the main
                // screen.
                if(binding.layoutDddPushSuccess.visibility == View.VISIBLE){
                    OtaUtils.navigateToMain()
                }
                finish()
            }
        })
        // 获取缓存的版本信息
        val cachedInfo = SpUtil.getString("fw_version_info")
        val cachedFilePath = SpUtil.getString("fw_path")
        // A missing or empty cached path counts as size 0, which keeps the download label.
        val cachedFile = if(cachedFilePath != null && cachedFilePath.isNotEmpty() ) {
            File(cachedFilePath).length()
        } else {
            0L
        }
        LogHelper.logError("是否有缓存的固件Size："+cachedFile)
        // 有缓存的版本信息时恢复显示，已有固件包则显示立即推送
        if (cachedInfo != null) {
            val item = Gson().fromJson(cachedInfo, UpdateInfoItem::class.java)
            // postValue runs the observer later, which rewrites savePath from the cached item.
            viewModel.updateInfoLiveData.postValue(item)
            // 0x100000 is 1,048,576 bytes, so a cached file of 2,000,000 bytes switches the label
            // to right_now_push, while one of 500,000 bytes leaves the download label.
            if (cachedFile > 0x100000) {
                binding.tvDownloadApk.text = getString(R.string.right_now_push)
            } // 文件大小大于1M，显示立即推送
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, mirroring the title-bar back handler.
        if(binding.layoutDddPushSuccess.visibility == View.VISIBLE){
            OtaUtils.navigateToMain()
        }
    }
    /**
     * 恢复时操作
     */
    override fun onResume() {
        super.onResume()
        // Networks are requested again on every resume; once the cellular network has internet,
        // the network dialog is closed.
        MobileNetworkManager.requestWifiNetwork()
        MobileNetworkManager.requestCellularNetwork()
        if (hasInternetCapability(this, AppRuntime.INSTANCE.cellularNetwork)) {//若存在移动网络，关闭切换弹窗
            OtaUtils.commonPop?.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared reference so the next showWifiPop builds a new dialog.
        OtaUtils.commonPop = null
    }

    // 设置点击事件监听器
    override fun setListener() {
        // Every button is routed to its handler; the main button's handler branches on its label.
        binding.tvDownloadApk.setOnClickListener { view -> handleDownloadClick(view) }
        binding.tvPushSubmit.setOnClickListener { view -> onRightNowPushClick(view) }
        binding.tvPushCancel.setOnClickListener { view -> resetPushButton(view) }
        binding.tvUploadApkCancel.setOnClickListener { view -> cancelUpload(view) }
        binding.layoutDismissDownFailed.setOnClickListener { view -> restoreDownloadButton(view) }
        binding.tvDddCancel.setOnClickListener { view -> exitUpdate(view) }
    }
}
