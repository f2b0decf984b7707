/*
 * Shows firmware update details, downloads the firmware file to local storage, pushes it to a
 * device over the device's Wi-Fi and then asks the device to upgrade. Update info arrives through
 * updateInfoLiveData, either fresh or restored from SpUtil in initView, and sets firmwarePath,
 * which the download, push, size check and delete steps all share. The text of tvDownloadApk acts
 * as the screen's state: its click handler downloads, cancels or pushes depending on which string
 * it currently shows. Download, push and upgrade-command results come back as numbered UIMessage2
 * values in onMessageReceived, which switches layouts and moves the progress ring.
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
import cn.com.jalnenor.ota_tool.bean.CamCmdBean
import cn.com.jalnenor.ota_tool.bean.UpdateInfoItem
import cn.com.jalnenor.ota_tool.databinding.ActivityUpdateTwoBinding
import cn.com.jalnenor.ota_tool.theme.OtaThemedActivity
import cn.com.jalnenor.ota_tool.util.hasInternetCapability
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.thoughtworks.xstream.XStream
import java.io.File
import java.net.HttpURLConnection
import kotlin.concurrent.thread
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppRuntime
import unnamed.HttpHelper
import unnamed.Downloader
import unnamed.SpUtil
import unnamed.LogHelper
import unnamed.MobileNetworkManager
import unnamed.OtaFileUploader
import unnamed.OtaUtils
import com.blankj.utilcode.util.StringUtils
import unnamed.UIMessage2
import unnamed.UpdateViewStyler
import unnamed.getWifiSsid
import unnamed.showToastForActivity

class VersionInfoAty : OtaThemedActivity<ActivityUpdateTwoBinding, OtaModel>() {

    /**
     * Thread running the blocking download; cancel interrupts it.
     */
    private var downloadThread: Thread? = null
    private var downloadConnection: HttpURLConnection? = null
    // Set when the user cancels the download, so its late progress and result are ignored.
    private var downloadCancelled = false
    var firmwareUrl: String? = null
    var appType: OtaModel.AppType? = null

    val downloadUtils: Downloader by lazy {
        Downloader(viewModel)
    }

    /**
     * Starts as the firmware directory with a trailing slash. It becomes a full file path once
     * update info arrives or a cached "fw_path" is found.
     */
    var firmwarePath: String = AppRuntime.INSTANCE.firmwarePath + "/"

    private val uploadUtils: OtaFileUploader by lazy {
        OtaFileUploader()
    }

    /**
     * Device hotspot name from the launching intent, falling back to the current SSID. It is used
     * to tell whether the phone is on the device's network.
     */
    var deviceWifiSsid = ""

    var fileList: MutableList<String> = mutableListOf()

    override fun addLifecycleObserver() {
        super.addLifecycleObserver()

        // Each new update item rewrites firmwarePath as the firmware directory joined with fwName.
        // It stores that path under "fw_path" so initView can find an already downloaded file on a
        // later visit.
        viewModel.updateInfoLiveData.observe(this) {
            viewModel.showLoading()
            firmwareUrl = it?.urlFw
            firmwarePath = File(AppRuntime.INSTANCE.firmwarePath, it?.fwName ?: "").absolutePath
            SpUtil.putString("fw_path", firmwarePath)
            LogUtils.e("下载固件的路径：${firmwarePath}")
            binding.layoutVersion.visibility = View.VISIBLE
            binding.tvUpdateVersionNewsTwo2.text = it?.ver
            binding.tvUpdateVersionNewsTwo1.text = it?.ver
            binding.tvVersionNameDd.text = getString(R.string.fw_size) + it?.size
            binding.acvCircleTwo.setVer(it?.ver)
            it?.content?.let { content ->
                val updateContent =
                    if (content.contains("#")) {
                        // Lines in the release notes are separated by '#', so "Fix A#Fix B" is
                        // shown as two lines.
                        content.replace("#", "\n")
                    } else content
                binding.tvUpdateText1.text = updateContent
            }
        }
    }

    override fun onResumeTheme() {
        UpdateViewStyler.styleTwoButtons(binding)
    }

    override fun onMessageReceived(message: UIMessage2) {
        super.onMessageReceived(message)

        // Messages 11 to 13 come from the download, 14, 15 and 17 from the push, and 18 and 19
        // from the upgrade command. Only the three download branches check downloadCancelled.
        when (message.whatValue.toInt()) {

            // 下载进度
            11 -> {
                if (downloadCancelled) return
                binding.layoutVersion.visibility = View.GONE
                binding.acvCircleTwo.setShowText(true)
                val process = message.arg3Value
                // arg3Value carries the download percentage, which is applied directly to the
                // ring.
                binding.acvCircleTwo.animateProgress(process.toInt(), 0)
            }

            // 下载成功
            12 -> {
                if (downloadCancelled) return
                // The size is read back from disk only for logging.
                val fileSize = File(firmwarePath).length()
                LogHelper.logError("下载的固件大小：$fileSize")
                LogHelper.logError("固件更新包下载成功")
                binding.acvCircleTwo.setShowText(true)
                binding.acvCircleTwo.animateProgress(100)
                binding.layoutUpdatePush.visibility = View.VISIBLE
                binding.tvDownloadApkCancel.visibility = View.GONE
                binding.tvDownloadApk.visibility = View.VISIBLE
                binding.tvDownloadApk.text = getString(R.string.had_download)
                // After the download, the Wi-Fi network is requested again, but only when one is
                // already stored in AppRuntime.
                if (AppRuntime.INSTANCE.wifiNetwork != null) {
                    MobileNetworkManager.requestWifiNetwork()
                }
            }

            // 下载失败
            13 -> {
                if (downloadCancelled) return
                LogHelper.logError("固件更新包下载失败")
                binding.tipsDddddddddd.text =
                    getString(R.string.update_failed_download)
                binding.layoutDddDownloadFailed.visibility = View.VISIBLE
                binding.tvDownloadApkCancel.visibility = View.GONE
                binding.tvDownloadApk.visibility = View.VISIBLE
                //下载失败后清除
                binding.acvCircleTwo.setShowText(false)
                binding.acvCircleTwo.animateProgress(0)
                binding.layoutVersion.visibility = View.VISIBLE
                // The partial file is removed, so a later cached-size check in initView cannot
                // mistake it for a finished download.
                deleteFirmwareFile()
            }

            // 推送成功
            14 -> {
                LogHelper.logError("固件推送成功")
                viewModel.showLoading()
                binding.acvCircleTwo.cancelAnimation()
                // cancelAnimation stops the running upload animation. The jump to 100 starts 500
                // ms later on a coroutine.
                lifecycleScope.launch {
                    delay(500)
                    binding.acvCircleTwo.animateProgress(100)
                }
                // The local file length is passed to the view model, which takes the pushed
                // firmware size from this value.
                viewModel.pushFirmwareSize(File(firmwarePath).length())
                binding.downloadingTv.text = getString(R.string.file_upload_success)
                binding.tvDownloadApk.visibility = View.VISIBLE
            }

            // 推送失败
            15 -> {
                LogHelper.logError("固件推送失败")
                binding.tipsDddddddddd.text = getString(R.string.push_failed)
                binding.downloadingTv.visibility = View.GONE
                binding.acvCircleTwo.cancelAnimation()
                binding.acvCircleTwo.animateProgress(0)
                binding.layoutDddDownloadFailed.visibility = View.VISIBLE
            }

            // 发送升级命令
            16 -> {
                viewModel.sendUpgradeCmd()
            }
            // 固件升级命令发送成功，等待机器重启
            18 -> {
                LogHelper.logError("固件推送升级命令成功，等待机器重启")
                // The firmware copy is deleted as soon as the device acknowledges the upgrade
                // command. The release notes travel to OtaUpdatingAty as "updateContent", and this
                // screen finishes.
                deleteFirmwareFile()
                viewModel.showLoading()
                //隐藏updatePop
                OtaUtils.commonPop?.dismiss()
                val bundle = Bundle().apply {
                    val textContent = binding?.tvUpdateText1?.text.toString()
                    putString("updateContent", textContent)
                }
                LogHelper.logError("跳转页面到：${OtaUpdatingAty::class.simpleName}")
                Intent(this, OtaUpdatingAty::class.java).apply {
                    putExtras(bundle)
                }.also {
                    if ((this as Any) is Application) {
                        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    startActivity(it)
                    finish()
                }

            }

            //推送升级命令失败
            19 -> {
                LogHelper.logError("固件推送升级命令失败")
                binding.tvDownloadApk.visibility = View.VISIBLE
                showToastForActivity(
                    this,
                    getString(R.string.push_cmd_failed_tips)
                )
            }
            // 固件校验失败
            17 -> {
                LogHelper.logError("固件校验接口校验失败，可能是固件不完整，或者是接口失败，具体看接口返回")
                binding.tvDownloadApk.visibility = View.VISIBLE
                showToastForActivity(
                    this,
                    getString(R.string.file_upload_failed_need_upload1)
                )
                // A 15 message is posted through the view model, the same code the push-failure
                // branch handles. The local firmware is then deleted, so the user must download
                // again.
                viewModel.navigate(
                    UIMessage2(15)
                )
                //上传失败清除固件
                deleteFirmwareFile()
            }

            13333 -> {
                // Resets the button to the download state and shows the "please use a network"
                // prompt.
                binding.tvDownloadApk.visibility = View.VISIBLE
                binding.tvDownloadApk.text = getString(R.string.download_apk)
                showNetworkTip(false)
            }

        }
    }

    override fun initExtra() {

        // Without extras, appType stays null and deviceWifiSsid stays empty. An unknown or missing
        // "AppType" id (getInt yields 0) also leaves appType null.
        val bundle = intent?.extras ?: return
        val appTypeId = bundle.getInt("AppType")
        appType = OtaModel.AppType.values().firstOrNull { it.id == appTypeId }
        deviceWifiSsid = bundle.getString("deviceWifiSSID", getWifiSsid())
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityUpdateTwoBinding {
        return ActivityUpdateTwoBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // The callback disables itself before calling onBackPressed, so the dispatcher falls
        // through to the default back handling instead of re-entering this callback. It is
        // re-enabled in finally.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    isEnabled = false
                    try {
                        onBackPressed()
                    } finally {
                        isEnabled = true
                    }
                }
            },
        )

        defaultTitleBar.setTitleText(
            resources.getString(R.string.app_update_new))

        defaultTitleBar.setBackListener(object : TitleBar.OnBackClickListener {
            override fun onBackClick() {
                // When the push-success layout is visible, leaving returns to the main screen as
                // well as finishing.
                if (binding.layoutDddPushSuccess.visibility == View.VISIBLE) {
                    OtaUtils.navigateToMain()
                }
                finish()
            }
        })
        val cachefwVersion = SpUtil.getString("fw_version_info")
        val cacheFirmwarePath = SpUtil.getString("fw_path")
        // The cached file size is 0 when no path is stored. A missing file also reads as length 0,
        // since File.length() returns 0 for it.
        val cacheMoreThanLocalSize = if (cacheFirmwarePath.isNullOrEmpty()) {
            0L
        } else {
            firmwarePath = cacheFirmwarePath
            val fileSize = File(cacheFirmwarePath).length()
            fileSize
        }
        LogHelper.logError("是否有缓存的固件Size：$cacheMoreThanLocalSize")
        cachefwVersion?.let {
            // 缓存版本信息
            val updateInfoItem = Gson().fromJson(cachefwVersion, UpdateInfoItem::class.java)
            viewModel.updateInfoLiveData.postValue(updateInfoItem)
            // 1 MiB threshold: a cached file of 5 MB (5242880 bytes) is larger than 1048576, so
            // the button offers an immediate push instead of a download.
            val maxFileSize = 1024 * 1024

            if (cacheMoreThanLocalSize > maxFileSize) {
                binding.tvDownloadApk.text = getString(R.string.right_now_push)

            }

        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (binding.layoutDddPushSuccess.visibility == View.VISIBLE) {
            OtaUtils.navigateToMain()
        }

    }

    override fun onResume() {
        super.onResume()
        // Both networks are requested on every resume. If the cellular network has internet, the
        // shared prompt asking for a network is closed.
        MobileNetworkManager.requestWifiNetwork()
        MobileNetworkManager.requestCellularNetwork()
        if (hasInternetCapability(this, AppRuntime.INSTANCE.cellularNetwork)) {
            OtaUtils.commonPop?.dismiss()
        }
    }

    override fun setListener() {

        binding.tvDownloadApk.setOnClickListener {
            // The button's text decides the action. Any other text, such as had_download, makes
            // this click do nothing.
            val btText = binding.tvDownloadApk.text
            // 下载APK
            if (btText == getString(R.string.download_apk)) {
                firmwareUrl?.let {
                    val isDeviceNetwork = hasInternetCapability(this, AppRuntime.INSTANCE.wifiNetwork)
                    // On the device's Wi-Fi, a download needs the stored Wi-Fi network to have
                    // internet; otherwise the user is asked to use another network.
                    if (isOnDeviceNetwork() && !isDeviceNetwork) {
                        showNetworkTip(false)
                    } else {
                        MobileNetworkManager.requestWifiNetwork()
                        MobileNetworkManager.requestCellularNetwork()
                        viewModel.showLoading()

                        // Wait 2 s after requesting the networks, then start the download. The
                        // blocking download runs on a plain thread, and the downloader keeps its
                        // connection from the start so that cancel can abort it.
                        lifecycleScope.launch {
                            delay(2000)
                            viewModel.showLoading()
                            downloadCancelled = false
                            // thread {} starts at once. The button switches to the cancel text
                            // right after, so a second tap cancels rather than downloads again.
                            downloadThread = thread {
                                downloadConnection = downloadUtils.download(
                                    it,
                                    firmwarePath,
                                )
                            }
                            binding.tvDownloadApk.text = getString(R.string.common_cancel)
                        }
                    }
                }
            }
            //取消下载
            else if (btText == getString(R.string.common_cancel)) {
                // The flag is set before disconnecting and interrupting, so any progress, success
                // or failure message still in flight is ignored. Then the partial file is deleted
                // and the button goes back to the download state.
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
                deleteFirmwareFile()
                binding.tvDownloadApk.text = getString(R.string.download_apk)

            }
            //立即推送
            else if (btText == getString(R.string.right_now_push)) {
                showNetworkTip(true)
            }
        }

        //立即推送
        binding.tvPushSubmit.setOnClickListener {
            showNetworkTip(true)
        }

        //再次推送
        binding.tvPushCancel.setOnClickListener {
            // Returns to the pre-push state: the push panel is hidden and the main button offers
            // an immediate push again.
            binding.layoutUpdatePush.visibility = View.GONE
            binding.tvDownloadApkCancel.visibility = View.GONE
            binding.tvDownloadApkCancel.visibility = View.GONE
            binding.tvUploadApkCancel.visibility = View.GONE
            binding.tvDownloadApk.text = getString(R.string.right_now_push)
            binding.tvDownloadApk.visibility = View.VISIBLE
        }

        //取消推送
        binding.tvUploadApkCancel.setOnClickListener {
            // Only the uploader's connection is closed here; the UI is not reset in this handler.
            binding.acvCircleTwo.cancelAnimation()
            val connection = uploadUtils.connection
            connection?.disconnect()
        }

        //下载失败、点击了
        binding.layoutDismissDownFailed.setOnClickListener {
            binding.layoutPushTips.visibility = View.GONE
            binding.downloadingTv.visibility = View.GONE
            binding.layoutDddDownloadFailed.visibility = View.GONE
            // The failure dialog's tip text shows which step failed. After a push failure with the
            // file still on disk, the screen returns to the downloaded state; otherwise it returns
            // to the download state.
            if (binding.tipsDddddddddd.text == getString(R.string.push_failed) && File(firmwarePath).exists()) {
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
            // Clears the value stored under the device SSID key before returning to the main
            // screen.
            SpUtil.putString(deviceWifiSsid, "")
            OtaUtils.navigateToMain()
            finish()
        }
    }


    /**
     * Off the device Wi-Fi, the prompt is always shown. On it, a push request starts the push, and
     * a download request shows the "use a network" prompt.
     */
    private fun showNetworkTip(isDeviceNetwork: Boolean) {
        val tip =
            if (isDeviceNetwork)
                getString(R.string.please_connect_device_wifi)
            else getString(R.string.please_use_network)

        if (!isOnDeviceNetwork()) {
            showCommonPop(text = tip, isDeviceNetwork = isDeviceNetwork)
        } else {
            if (isDeviceNetwork) {
                startRightNowPush()
            } else {
                showCommonPop(text = tip, isDeviceNetwork = isDeviceNetwork)
            }
        }
    }

    /**
     * Missing files are skipped; the result of delete is not checked.
     */
    private fun deleteFirmwareFile() {
        val file = File(firmwarePath)
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * The prompt lives on OtaUtils and is shared, so it is created once and afterwards only gets
     * new text. Its confirm listener is replaced on every call and opens the system Wi-Fi
     * settings.
     */
    private fun showCommonPop(text: String, isDeviceNetwork: Boolean) {
        if (OtaUtils.commonPop == null) {
            OtaUtils.commonPop = CommonPop(text)
        } else {
            OtaUtils.commonPop?.setMessage(text)
        }
        OtaUtils.commonPop?.show(supportFragmentManager, "comm_update2")
        OtaUtils.commonPop?.setListener(object : CommonPop.ConfirmListener {
            override fun onConfirm() {
                val intent =
                    Intent(Settings.ACTION_WIFI_SETTINGS)
                OtaUtils.commonPop?.startActivity(intent)
            }
        })
    }

    /**
     * 判断是否是在设备WiFi上操作
     */
    private fun isOnDeviceNetwork(): Boolean {
        //获取连接的wifi
        val connectWifiName = getWifiSsid()
        // Only the part before the first '_' is matched. With deviceWifiSsid "CAM_1234", tipSsid
        // becomes "CAM", and a connected SSID "CAM_ABCD" counts as the device network. An empty
        // deviceWifiSsid matches any non-empty connected SSID, because contains("") is true.
        var tipSsid = deviceWifiSsid
        if (tipSsid.isNotEmpty() && tipSsid.contains("_")) {
            tipSsid = tipSsid.split("_").first()
        }
        return connectWifiName.isNotEmpty() && connectWifiName.contains(tipSsid)
    }

    /**
     * Pushes the downloaded file: it asks the device for an upload URL, then hands the file and
     * URL to OtaFileUploader, which reports back through the view model.
     */
    private fun startRightNowPush() {
        lifecycleScope.launch {
            viewModel.showLoading()

            // The network is checked again here because the user may have switched Wi-Fi since
            // showNetworkTip ran.
            if (isOnDeviceNetwork()) {
                binding.layoutVersion.visibility = View.GONE
                binding.acvCircleTwo.animateProgress(0)
                binding.tvDownloadApk.visibility = View.GONE
                binding.layoutUpdatePush.visibility = View.GONE
                binding.tvDownloadApkCancel.visibility = View.GONE
                binding.tvUploadApkCancel.visibility = View.VISIBLE
                binding.acvCircleTwo.setShowText(true)
                binding.downloadingTv.text = getString(R.string.file_uploading)
                // The ring moves toward 80 while the upload runs. Message 14 later sets it to 100,
                // and 15 sets it to 0.
                binding.acvCircleTwo.animateProgress(80, 10000)

                HttpHelper.sendCmd(
                    "?custom=1&cmd=3026",
                    object : HttpHelper.Callback {
                        override fun onSuccess(response: Any) {
                            // The device's reply is XML. XStream maps it onto CamCmdBean and is
                            // limited by allowTypes to that single class. The bean's String field
                            // becomes the upload target.
                            val xstream = XStream()
                            xstream.processAnnotations(CamCmdBean::class.java)
                            val classes = arrayOf<Class<*>?>(CamCmdBean::class.java)
                            xstream.allowTypes(classes)
                            val bean =
                                xstream.fromXML(response.toString()) as CamCmdBean
                            var requestURL = bean.String
                            LogHelper.logError("requestURL:" + requestURL)

                            if (!StringUtils.isEmpty(deviceWifiSsid) && requestURL!!.endsWith(
                                    ".bin",
                                    true
                                ) && deviceWifiSsid.contains("M300S")
                            ) {
                                val lastIndex = requestURL.lastIndexOf('/')
                                if (lastIndex != -1) {
                                    requestURL = requestURL.substring(0, lastIndex + 1)
                                }
                            }
                            uploadUtils.pushFirmware(File(firmwarePath), requestURL, viewModel)
                        }

                        override fun onError(code: Int, error: String?) {
                            // A failed command request shows the error text and then follows the
                            // same path as a failed push.
                            ToastUtils.showShort("error:${error}")
                            viewModel.navigate(
                                UIMessage2(15)
                            )
                        }
                    },
                )
            } else {
                val message =
                    getString(R.string.please_connect_device_wifi)
                showToastForActivity(this@VersionInfoAty, message)
            }
        }

    }

}
