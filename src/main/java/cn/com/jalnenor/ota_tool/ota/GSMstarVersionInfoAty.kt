/*
 * Shows one firmware update, downloads its file to local storage, pushes that file to a device
 * over the device's Wi-Fi, and then asks the device to install it before moving to the updating
 * screen. The text on tvDownloadApk doubles as the screen's state: onDownloadClick branches on
 * whether it reads download, cancel or push now, and the other handlers rewrite it. Downloads and
 * uploads block, so they run on plain threads, and their progress and results come back as
 * numbered UIMessage2 codes handled in onMessageReceived. The field fwPath is shared by the
 * download, the upload, the size checks and deleteFwFile. The update info observer sets fwPath,
 * and initView replays cached update info so that observer runs on start.
 */
package cn.com.jalnenor.ota_tool.ota

import android.app.Application
import android.content.Context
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
import unnamed.SpUtil
import unnamed.MobileNetworkManager
import unnamed.OtaFileUploader
import unnamed.OtaUtils
import unnamed.UIMessage2
import unnamed.UpdateViewStyler
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.getWifiSsid
import unnamed.showToastForActivity

class GSMstarVersionInfoAty : OtaThemedActivity<ActivityUpdateTwoBinding, OtaModel>() {
    /**
     * Filled from each update info's urlFw; while it is null, a tap on the download label does
     * nothing.
     */
    var firmwareUrl: String? = null
    /**
     * Held so the cancel branch can interrupt the worker that runs the download.
     */
    private var downloadThread: Thread? = null
    /**
     * Assigned only after downloadUtils.download returns on the worker thread, so it is still
     * unset while a download is running.
     */
    private var downloadConnection: HttpURLConnection? = null
    // Set when the user cancels the download, so its late progress and result are ignored.
    private var downloadCancelled = false

    /**
     * Found in initExtra by matching the "AppType" extra against each entry's id; it stays null
     * when no entry matches.
     */
    var appType: OtaModel.AppType? = null


    /**
     * Built with the view model the first time a download or a cancel touches it.
     */
    val downloadUtils: Downloader by lazy {
        Downloader(viewModel)
    }

    /**
     * This starts as the firmware directory with a trailing slash. Each update info sets it to
     * that directory plus the info's file name.
     */
    var fwPath = AppRuntime.INSTANCE.firmwarePath
        .plus("/")

    /**
     * Created on the first push or on the first cancel of an upload.
     */
    private val uploadUtils: OtaFileUploader by lazy {
        OtaFileUploader()
    }
    /**
     * Comes from the "deviceWifiSSID" extra, or from the current SSID when that extra is absent.
     * isOnSameWifi uses it for matching, and onBackToHomeClick uses it as an SpUtil key.
     */
    var deviceWifiSsid: String = ""


    /**
     * One button serves three roles, and its current label picks the branch: download starts a
     * fetch, cancel stops it, and push now goes to the device prompt.
     */
    private fun onDownloadClick(view: View) {
        if (binding.tvDownloadApk.text == getString(R.string.download_apk)) {
            firmwareUrl?.let { url ->
                val isCall = hasInternetCapability(this, AppRuntime.INSTANCE.wifiNetwork)
                if (this.isOnSameWifi() && !isCall) {
                    promptNetwork()
                } else {
                    MobileNetworkManager.requestWifiNetwork()
                    MobileNetworkManager.requestCellularNetwork()
                    viewModel.showLoading()
                    // The 2000 ms wait runs in lifecycleScope. If the screen is destroyed first,
                    // the coroutine is cancelled and no download thread is started.
                    lifecycleScope.launch {
                        delay(2000L)
                        viewModel.showLoading()
                        // The download blocks, so it runs on a plain thread. The downloader keeps
                        // its connection from the start so a cancel tap can disconnect it.
                        downloadCancelled = false
                        downloadThread = thread {
                            downloadConnection = downloadUtils.download(
                                url,
                                fwPath
                            )
                        }
                        // After this change, the next tap on the same button takes the cancel
                        // branch.
                        binding.tvDownloadApk.text = getString(R.string.common_cancel)
                    }
                }
            }


        } else if (binding.tvDownloadApk.text == getString(R.string.common_cancel)) {
            // The flag is set before the connection is cut, so any progress or result message
            // still on its way is dropped by onMessageReceived.
            downloadCancelled = true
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
            // The partial file is removed so that onRetryClick and the 1 MiB check in initView
            // don't treat it as downloaded.
            deleteFwFile()
            binding.tvDownloadApk.text = getString(R.string.download_apk)
        } else if (binding.tvDownloadApk.text == getString(R.string.right_now_push)) {
            // This label is set by initView, when a cached file is large enough, or by
            // onResetPushClick.
            promptNetwork(true)
        }
    }

    /**
     * Goes through promptNetwork, so the upload starts only when isOnSameWifi holds; otherwise the
     * Wi-Fi pop-up appears.
     */
    private fun onRightNowPushClick(view: View) {
        promptNetwork(true)
    }


    /**
     * Hides the push panel and sets the main button back to push now, so the next tap on it calls
     * promptNetwork(true).
     */
    private fun onResetPushClick(view: View) {
        binding.layoutUpdatePush.visibility = View.GONE
        binding.tvDownloadApkCancel.visibility = View.GONE
        binding.tvDownloadApkCancel.visibility = View.GONE
        binding.tvUploadApkCancel.visibility = View.GONE
        binding.tvDownloadApk.text = getString(R.string.right_now_push)
        binding.tvDownloadApk.visibility = View.VISIBLE
    }


    /**
     * Only stops the ring and cuts the uploader's connection. The push outcome is then reported
     * back through the message codes.
     */
    private fun onCancelUploadClick(view: View) {
        binding.acvCircleTwo.cancelAnimation()
        uploadUtils.getConnection()?.disconnect()
    }


    /**
     * The failure text tells the two failures apart. After push_failed, with the file still on
     * disk, the push panel comes back with the had_download label, which matches no branch in
     * onDownloadClick, so the panel's submit button continues from there. Any other case restarts
     * from the download label.
     */
    private fun onRetryClick(view: View) {
        binding.layoutPushTips.visibility = View.GONE
        binding.downloadingTv.visibility = View.GONE
        binding.layoutDddDownloadFailed.visibility = View.GONE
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


    /**
     * Clears the value stored under the device SSID key, opens the main route and closes this
     * screen.
     */
    private fun onBackToHomeClick(view: View) {
        SpUtil.put(deviceWifiSsid, "")
        ARouter.getInstance().build(OtaUtils.mainRoute).navigation()
        finish()
    }

    /**
     * For a push on the device's Wi-Fi, the upload starts at once. In every other case, including
     * every download prompt, the pop-up is shown with the message chosen here.
     */
    private fun promptNetwork(isPush: Boolean = false) {
        val msgId = if (isPush) {
            R.string.please_connect_device_wifi
        } else {
            R.string.please_use_network
        }
        val message = getString(msgId)
        if (isOnSameWifi()) if (isPush) {
            startRightNowPush()
        } else {
            showCommPop(message, isPush)
        } else {
            showCommPop(message, isPush)
        }
    }

    /**
     * The result of delete is not checked.
     */
    private fun deleteFwFile() {
        val file = File(fwPath)
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * One CommonPop held in OtaUtils is reused across calls; only its message is replaced. Its
     * confirm listener is attached after show, and confirming opens the system Wi-Fi settings.
     */
    private fun showCommPop(msg: String, isPush: Boolean = false) {
        if (OtaUtils.commonPop == null) {
            OtaUtils.commonPop = CommonPop(msg)
        } else {
            OtaUtils.commonPop?.setMessage(msg)
        }
        OtaUtils.commonPop?.show(supportFragmentManager, "comm_update2")
        OtaUtils.commonPop?.setListener(object : CommonPop.ConfirmListener {
            override fun onConfirm() {
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                startActivity(intent)
            }
        })
    }


    /**
     * When the device SSID holds an underscore, only its part before the first underscore is used.
     * For example, device "ABC_1234" gives "ABC", and a current SSID "ABC-5G" then matches. An
     * empty current SSID always returns false.
     */
    private fun isOnSameWifi(): Boolean {
        var type = getWifiSsid()
        var warpType = deviceWifiSsid
        if (warpType.isNotEmpty()
                &&
            warpType.contains("_")
        ) {
            warpType = deviceWifiSsid.split("_").first()
        }
        return type.isNotEmpty() && type.contains(warpType)
    }

    /**
     * The Wi-Fi check runs again inside the coroutine. The ring is set to 80 before the upload
     * thread starts and does not follow the bytes sent; only the success message moves it to 100.
     */
    private fun startRightNowPush() {
        lifecycleScope.launch {
            viewModel.showLoading()
            if (this@GSMstarVersionInfoAty.isOnSameWifi()) {
                binding.layoutVersion.visibility = View.GONE
                binding.acvCircleTwo.animateProgress(0)
                binding.tvDownloadApk.visibility = View.GONE
                binding.layoutUpdatePush.visibility = View.GONE
                binding.tvDownloadApkCancel.visibility = View.GONE
                binding.tvUploadApkCancel.visibility = View.VISIBLE
                binding.acvCircleTwo.setShowText(true)
                binding.downloadingTv.text = getString(R.string.file_uploading)
                binding.acvCircleTwo.animateProgress(80, 10000L)

                // The upload blocks, so it runs on a plain thread. It reads the file at fwPath as
                // that path stands when the thread starts.
                thread {
                    uploadUtils.pushFirmware(
                        File(fwPath),
                        "http://192.168.1.1/action/upload",
                        viewModel
                    )
                }
            } else showToastForActivity(this@GSMstarVersionInfoAty, getString(R.string.please_connect_device_wifi))
        }
    }

    /**
     * Each update info replaces the URL and fwPath and stores fw_path, which initView reads on a
     * later start to find a cached file. A null info makes the path end in the text null.
     */
    override fun addLifecycleObserver() {
        super.addLifecycleObserver()
        viewModel.updateInfoLiveData.observe(this) { updateInfo ->
            viewModel.showLoading()
            this.firmwareUrl = updateInfo?.urlFw
            this@GSMstarVersionInfoAty.fwPath = AppRuntime.INSTANCE.firmwarePath + "/" + updateInfo?.fwName

            SpUtil.put("fw_path", this@GSMstarVersionInfoAty.fwPath)

            LogUtils.e("下载固件的路径：${this@GSMstarVersionInfoAty.fwPath}")

            binding.layoutVersion.visibility = View.VISIBLE
            binding.tvVersionNameDd.text = updateInfo?.ver
            binding.tvUpdateVersionNewsTwo1.text = updateInfo?.ver
            binding.tvUpdateVersionNewsTwo2.text = getString(R.string.fw_size) + updateInfo?.size
            binding.acvCircleTwo.setVer(updateInfo?.ver)
            // 替换字符串中的 "#" 为换行符
            updateInfo?.content?.let { originalString ->
                val finalString = if (originalString.contains("#")) {
                    originalString.replace("#", "\n")
                } else {
                    originalString
                }
                binding.tvUpdateText1.text = finalString
            }
        }
    }

    override fun onResumeTheme() {
        UpdateViewStyler.styleTwoButtons(binding)
    }



    /**
     * Codes 11 to 13 come from the download and are ignored once the user has cancelled. Codes 14
     * to 19 follow the push and the install command and are always handled.
     */
    override fun onMessageReceived(msg: UIMessage2) {
        super.onMessageReceived(msg)
        when (msg.what) {
            11 -> {
                if (downloadCancelled) return
                // 下载进度更新
                binding.layoutVersion.visibility = View.GONE
                binding.acvCircleTwo.setShowText(true)
                // arg3 is passed straight to the ring as its progress value, with 0L as the second
                // argument.
                binding.acvCircleTwo.animateProgress(
                    msg.arg3.toInt(),
                    0L
                )
            }

            12 -> {
                if (downloadCancelled) return
                // 下载完成
                val fw = File(fwPath);
                AppLogger.logError("下载的固件大小：${fw.length()}")
                AppLogger.logError("固件更新包下载成功")
                binding.acvCircleTwo.setShowText(true)
                binding.acvCircleTwo.animateProgress(
                    100
                )

                binding.layoutUpdatePush.visibility = View.VISIBLE
                binding.tvDownloadApkCancel.visibility = View.GONE
                binding.tvDownloadApk.visibility = View.VISIBLE
                binding.tvDownloadApk.text = getString(R.string.had_download)
                // Wi-Fi is requested again only when a Wi-Fi network is already recorded.
                if (AppRuntime.INSTANCE.wifiNetwork != null) {
                    MobileNetworkManager.requestWifiNetwork()
                }
            }

            13 -> {
                if (downloadCancelled) return
                // 下载失败
                AppLogger.logError("固件更新包下载失败")
                binding.tipsDddddddddd.text = getString(R.string.update_failed_download)
                binding.layoutDddDownloadFailed.visibility = View.VISIBLE
                binding.tvDownloadApkCancel.visibility = View.GONE
                binding.tvDownloadApk.visibility = View.VISIBLE
                binding.acvCircleTwo.setShowText(false)
                binding.acvCircleTwo.animateProgress(0)
                binding.layoutVersion.visibility = View.VISIBLE
                deleteFwFile()
            }

            14 -> {
                // 推送成功
                AppLogger.logError("固件推送成功")
                binding.acvCircleTwo.cancelAnimation()
                // The 100 is set 500 ms after the animation is cancelled, while the rest of this
                // branch runs at once. The pushed file's length is then sent to the view model.
                lifecycleScope.launch {
                    delay(500)
                    binding.acvCircleTwo.animateProgress(100)
                }
                val fs = File(fwPath).length()
                viewModel.pushSizeToGMstar(fs)
                binding.downloadingTv.text = getString(R.string.file_upload_success)
                binding.tvDownloadApk.visibility = View.VISIBLE
            }

            15 -> {
                // 推送失败
                AppLogger.logError("固件推送失败")
                binding.tipsDddddddddd.text = getString(R.string.push_failed)
                binding.downloadingTv.visibility = View.GONE
                binding.acvCircleTwo.cancelAnimation()
                binding.acvCircleTwo.animateProgress(0)
                binding.layoutDddDownloadFailed.visibility = View.VISIBLE
            }

            16 -> {
                // This code only hands over to the view model's triggerUpdateGMstar; what follows
                // from it isn't done in this class.
                viewModel.triggerUpdateGMstar()
            }

            17 -> {
                //固件不完整
                AppLogger.logError("固件不完整")
                binding.tvDownloadApk.visibility = View.VISIBLE
                showToastForActivity(
                    this, getString(R.string.file_upload_failed_need_upload1),
                )
                // A message with code 15 is passed to the view model's navigate. The file is then
                // deleted, so a retry falls back to a new download.
                viewModel.navigate(
                    UIMessage2(15)
                )
                deleteFwFile()
            }

            18 -> {
                // 推送升级指令成功
                AppLogger.logError("固件推送升级命令成功，等待机器重启")
                //清除缓存
                deleteFwFile()
                viewModel.showLoading()
                OtaUtils.commonPop?.dismiss()

                val bundle = Bundle()
                val smMessage = binding.tvUpdateText1.text

                bundle.putString(
                    "updateContent",
                    smMessage.toString()
                )
                AppLogger.logError("跳转页面到：${OtaUpdatingAty::class.simpleName}")

                val intent = Intent(
                    this,
                    OtaUpdatingAty::class.java
                )
                intent.putExtras(bundle)
                if ((this as Context) is Application) {
                    /**
                     * 非Activity类型的Context没有TaskRecord任务栈
                     */
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)

                finish()
            }

            19 -> {
                // 推送升级命令失败
                AppLogger.logError("固件推送升级命令失败")
                binding.tvDownloadApk.visibility = View.VISIBLE
                showToastForActivity(this, getString(R.string.push_cmd_failed_tips))
            }

            // Resets the button to the download label and shows the network prompt for a download.
            13333 -> {
                binding.tvDownloadApk.visibility = View.VISIBLE
                binding.tvDownloadApk.text = getString(R.string.download_apk)
                this@GSMstarVersionInfoAty.promptNetwork()
            }

            else -> {}
        }
    }


    override fun initExtra() {
        intent?.extras?.let {
            // getInt returns 0 when the key is missing.
            val type = it.getInt("AppType")
            appType = OtaModel.AppType.values().find { it.id == type }
            // The current SSID is used when the key has no entry or maps to null.
            deviceWifiSsid = it.getString("deviceWifiSSID", getWifiSsid())
        }
    }

    override fun initView() {
        // The callback disables itself before calling onBackPressed, so the dispatcher does not
        // call back into this same callback, and it is enabled again afterwards even if that call
        // throws.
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
        defaultTitleBar.setBackListener(object : TitleBar.OnBackClickListener {
            override fun onBackClick() {
                if (binding.layoutDddPushSuccess.visibility == View.VISIBLE) {
                    ARouter.getInstance().build(OtaUtils.mainRoute).navigation()
                }
                finish()
            }
        })
        // Cached update info is posted so the observer fills the screen. A cached file larger than
        // 1024 × 1024 = 1,048,576 bytes counts as already downloaded, so a 500 KB partial file
        // does not. File.length gives 0 for a missing file.
        val versionInfo = SpUtil.get("fw_version_info")
        val fwPath = SpUtil.get("fw_path")
        val fwSize = if (fwPath != null) {
            if (fwPath.isNotEmpty()) {
                File(fwPath).length()
            } else {
                0L
            }
        } else {
            0L
        }
        AppLogger.logError("是否有缓存的固件Size：$fwSize")
        if (versionInfo != null) {
            viewModel.updateInfoLiveData.postValue(
                Gson().fromJson(
                    versionInfo,
                    UpdateInfoItem::class.java
                )
            )
            // This test uses the local fwPath read from SpUtil, which hides the field of the same
            // name.
            if (fwSize > 1024 * 1024) {
                binding.tvDownloadApk.text = getString(R.string.right_now_push)
            }
        }
    }


    /**
     * super runs first, and then the main route is opened only when the push-success panel is
     * visible.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (binding.layoutDddPushSuccess.visibility == View.VISIBLE) {
            ARouter.getInstance().build(OtaUtils.mainRoute).navigation()
        }
    }

    /**
     * Both networks are requested on each resume. The shared pop-up is dismissed once the cellular
     * network has internet.
     */
    override fun onResume() {
        super.onResume()
        MobileNetworkManager.requestWifiNetwork()
        MobileNetworkManager.requestCellularNetwork()
        if (hasInternetCapability(this, AppRuntime.INSTANCE.cellularNetwork)) {
            OtaUtils.commonPop?.dismiss()
        }
    }

    override fun onDestroy() {
        // The shared pop-up holds a listener bound to this screen, so it is dropped here.
        OtaUtils.commonPop = null
        super.onDestroy()
    }

    override fun setListener() {
        // Each click handler is bound here by function reference.
        binding.tvDownloadApk.setOnClickListener(::onDownloadClick)
        binding.tvPushSubmit.setOnClickListener(::onRightNowPushClick)
        binding.tvPushCancel.setOnClickListener(::onResetPushClick)
        binding.tvUploadApkCancel.setOnClickListener(::onCancelUploadClick)
        binding.layoutDismissDownFailed.setOnClickListener(::onRetryClick)
        binding.tvDddCancel.setOnClickListener(::onBackToHomeClick)

    }


    override fun inflateBinding(inflater: LayoutInflater): ActivityUpdateTwoBinding =
        ActivityUpdateTwoBinding.inflate(inflater)


}
