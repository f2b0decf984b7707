/*
 * Drives a firmware update screen. It loads the saved version and update records and optional
 * Wi-Fi credentials, downloads the firmware file on a worker thread, pushes that file to a device
 * over the device's Wi-Fi, and then has the view model send the upgrade command. Results come back
 * as UIMessage2 codes 11 to 19 in onMessageReceived, which switches layouts, moves the circular
 * progress view and chains the next step. The label on tvDownloadApk also serves as the screen
 * state that onActionClick dispatches on. Whether wifi_ssid was passed decides the minimum valid
 * file size, the upload path and how the device Wi-Fi is reached.
 */
package cn.com.jalnenor.ota_tool.update

import android.annotation.SuppressLint
import android.content.Intent
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.thanosfisherman.wifiutils.WifiUtils
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener
import com.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionErrorCode
import com.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionSuccessListener
import cn.com.jalnenor.baselib.base.BaseActivity
import cn.com.jalnenor.ota_tool.CommonPop
import cn.com.jalnenor.ota_tool.OtaModel
import cn.com.jalnenor.ota_tool.R
import cn.com.jalnenor.ota_tool.TitlePop
import cn.com.jalnenor.ota_tool.bean.UpdateInfoItem
import cn.com.jalnenor.ota_tool.bean.VersionInfoBean
import cn.com.jalnenor.ota_tool.databinding.ActivityUpdateTwoBinding
import java.io.File
import java.net.HttpURLConnection
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.AppRuntime
import unnamed.Downloader
import unnamed.MobileNetworkManager
import unnamed.BoolObserver
import unnamed.OtaFileUploader
import unnamed.SpUtil
import unnamed.UIMessage2
import unnamed.getWifiSsid
import unnamed.hasSimCard
import unnamed.showToastForActivity
import kotlin.concurrent.thread

@SuppressLint("SetTextI18n")
class UpdateAty2 : BaseActivity<ActivityUpdateTwoBinding, OtaModel>() {

    /**
     * Parsed from the current_info preference in initExtra; stays null when that key is absent.
     */
    var versionInfo: VersionInfoBean? = null
    /**
     * Parsed from update_info; supplies the version text, size, release notes and the urlFw
     * download URL, so null leaves those views empty and makes downloadFirmware do nothing.
     */
    var updateInfo: UpdateInfoItem? = null
    /**
     * Worker that runs Downloader.download; it is interrupted and replaced on each new download
     * and interrupted on cancel.
     */
    private var downloadThread: Thread? = null
    /**
     * Written on the download thread and disconnected from the UI thread to abort a transfer.
     */
    private var connection: HttpURLConnection? = null
    /**
     * Created on first need in downloadFirmware and reused for later prompts.
     */
    private var titlePop: TitlePop? = null
    /**
     * From the wifi_ssid extra; a non-empty value selects the 41 MiB size floor, the direct
     * download path, the first upload URL and the automatic reconnect after download.
     */
    var wifiSsid: String? = null
    var wifiPwd: String? = null
    /**
     * Shared by showNetworkTips and checkDeviceWifi, each of which replaces its message and
     * listener before showing it.
     */
    var commonPop: CommonPop? = null
    /**
     * Lazy, so viewModel is read on first use rather than while the activity is being constructed.
     */
    val downloadUtils: Downloader by lazy { Downloader(viewModel) }
    private val uploadUtils: OtaFileUploader by lazy { OtaFileUploader() }
    /**
     * Set in initExtra to the firmware directory plus the stored file_name, or plus a fixed
     * default name when file_name is null or empty.
     */
    var firmwarePath: String = ""


    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityUpdateTwoBinding {
        return ActivityUpdateTwoBinding.inflate(layoutInflater)
    }

    /**
     * Reads fields that initExtra sets, so it relies on initExtra having run first.
     */
    override fun initView() {
        defaultTitleBar.let {
            it.setTitleText(resources.getString(R.string.app_update_new))
        }
        binding.layoutVersion.visibility = View.VISIBLE
        binding.tvVersionNameDd.text = updateInfo?.ver
        binding.tvUpdateVersionNewsTwo1.text = updateInfo?.ver
        binding.tvUpdateVersionNewsTwo2.text = "${getString(R.string.fw_size)}${updateInfo?.size}"
        binding.acvCircleTwo.setVer(updateInfo?.ver)
        updateInfo?.content?.let {
            // Release notes use '#' as a line separator, so "Fix A#Fix B" shows on two lines.
            val replace = if (it.contains("#")) {
                it.replace("#", "\n")
            } else it
            binding.tvUpdateText1.text = replace
        }
        // A file below the size floor counts as absent or partial. File.length() is 0 for a
        // missing file, so such a file is deleted and the button offers a download; otherwise the
        // button offers a push. With an SSID the floor is 41 * 1024 * 1024 = 42,991,616 bytes, and
        // without one it is 18 * 1024 * 1024 = 18,874,368.
        val length = File(firmwarePath).length()
        val verSize = if (!wifiSsid.isNullOrEmpty()) 41 else 18
        if (length < verSize * 1024 * 1024) {
            deleteFirmware()
            // With credentials, it requests cellular when a SIM is present and otherwise
            // disconnects the current Wi-Fi through WifiUtils, whose result DisconnectListener
            // ignores.
            if (!wifiSsid.isNullOrEmpty()) {
                if (hasSimCard()) {
                    MobileNetworkManager.requestCellularNetwork()
                } else {
                    WifiUtils.withContext(this).disconnect(DisconnectListener())
                }
            }
            binding.tvDownloadApk.text = getString(R.string.download_apk)
        } else {
            binding.tvDownloadApk.text = getString(R.string.right_now_push)
        }
    }

    /**
     * Removing the file makes later size checks see length 0; called after a failed or undersized
     * download and after the upgrade command succeeds.
     */
    private fun deleteFirmware() {
        val file = File(firmwarePath)
        if (file.exists()) {
            file.delete()
        }
    }

    override fun initExtra() {
        SpUtil.getString("current_info")?.let {
            versionInfo = Gson().fromJson(it, VersionInfoBean::class.java)
        }

        SpUtil.getString("update_info")?.let {
            updateInfo = Gson().fromJson(it, UpdateInfoItem::class.java)
        }

        intent?.extras?.let {
            wifiSsid = it.getString("wifi_ssid")
            wifiPwd = it.getString("wifi_pwd")
            AppLogger.logError("wifi_ssid:$wifiSsid")
            AppLogger.logError("wifi_pwd:${if (wifiPwd.isNullOrEmpty()) wifiPwd else "***"}")
        }

        val fileName = SpUtil.getString("file_name")
        firmwarePath = if (!fileName.isNullOrEmpty()) {
            "${AppRuntime.INSTANCE.getFirmwarePath()}/$fileName"
        } else {
            "${AppRuntime.INSTANCE.getFirmwarePath()}/FW98529Z.bin"
        }
    }

    override fun setListener() {
        binding.tvDownloadApk.setOnClickListener { onActionClick(it) }
        binding.tvDownloadApkCancel.setOnClickListener { onCancelDownload(it) }
        binding.tvPushSubmit.setOnClickListener { onPushClick(it) }
        binding.tvPushCancel.setOnClickListener { resetToRightNowPush(it) }
        binding.tvUploadApkCancel.setOnClickListener { cancelConnection(it) }
        binding.layoutDismissDownFailed.setOnClickListener { restoreDownloadState(it) }
        binding.tvDddCancel.setOnClickListener { onBackClick(it) }
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    /**
     * Closes the failure panel, and the text in tipsDddddddddd tells which failure it was. After
     * push_failed (code 15) the downloaded file is kept, so the push layout returns labelled
     * had_download; after a download failure the button offers download_apk again.
     */
    private fun restoreDownloadState(view: View?) {
        binding.layoutPushTips.visibility = View.GONE
        binding.downloadingTv.visibility = View.GONE
        binding.layoutDddDownloadFailed.visibility = View.GONE
        if (binding.tipsDddddddddd.text == getString(R.string.push_failed)) {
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
     * Aborts an upload by disconnecting whatever connection the uploader currently holds.
     */
    private fun cancelConnection(view: View) {
        binding.acvCircleTwo.cancelAnimation()
        uploadUtils.connection?.disconnect()
    }

    /**
     * With an SSID it goes straight to rightNowPush, which checks the joined network itself;
     * without one, checkDeviceWifi checks first.
     */
    private fun onPushClick(view: View) {
        if (!wifiSsid.isNullOrEmpty()) {
            rightNowPush()
        } else {
            checkDeviceWifi()
        }
    }

    /**
     * Hides the push panel and sets the main button back to right_now_push, so the next tap takes
     * onActionClick's push branch.
     */
    private fun resetToRightNowPush(view: View) {
        binding.layoutUpdatePush.visibility = View.GONE
        binding.tvDownloadApkCancel.visibility = View.GONE
        binding.tvDownloadApkCancel.visibility = View.GONE
        binding.tvUploadApkCancel.visibility = View.GONE
        binding.tvDownloadApk.text = getString(R.string.right_now_push)
        binding.tvDownloadApk.visibility = View.VISIBLE
    }

    /**
     * Thread.interrupt does not break a blocking java.io socket read, so the connection is
     * disconnected as well before the view resets to the version layout with progress at 0.
     */
    private fun onCancelDownload(view: View) {
        connection?.disconnect()
        downloadThread?.interrupt()
        binding.acvCircleTwo.cancelAnimation()
        binding.tvDownloadApkCancel.visibility = View.GONE
        binding.tvDownloadApk.visibility = View.VISIBLE
        binding.downloadingTv.visibility = View.GONE
        viewModel.showMessage(getString(R.string.you_cancel_download))
        binding.acvCircleTwo.setShowText(false)
        binding.acvCircleTwo.animateProgress(0)
        binding.layoutVersion.visibility = View.VISIBLE
    }

    /**
     * Dispatches on the trimmed label, so "Download" with stray spaces still matches download_apk.
     * A label that matches neither string, such as had_download, does nothing.
     */
    private fun onActionClick(view: View) {
        AppLogger.logError("firmware action: ${binding.tvDownloadApk.text.trim()}")
        when (binding.tvDownloadApk.text.trim()) {
            getString(R.string.download_apk) -> {
                if (!wifiSsid.isNullOrEmpty()) {
                    downloadFirmware()
                } else {
                    BoolObserver { onWifiCheckResult(it) }
                }
            }

            getString(R.string.right_now_push) -> {
                if (!wifiSsid.isNullOrEmpty()) {
                    rightNowPush()
                } else {
                    checkDeviceWifi()
                }
            }
        }
    }

    /**
     * A true result starts the download; a false one shows the prompt that leads to the system
     * Wi-Fi settings.
     */
    private fun onWifiCheckResult(hasWifi: Boolean) {
        if (hasWifi) {
            downloadFirmware()
        } else {
            showNetworkTips()
        }
    }

    /**
     * The confirm listener is attached after show; confirming opens the system Wi-Fi settings.
     */
    private fun showNetworkTips() {
        if (commonPop == null) {
            commonPop = CommonPop(getString(R.string.please_use_network))
        } else {
            commonPop!!.setMessage(getString(R.string.please_use_network))
        }
        commonPop?.show(supportFragmentManager, "comm_update1")
        commonPop?.setListener(object : CommonPop.ConfirmListener {
            override fun onConfirm() {
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                startActivity(intent)
            }
        })
    }

    /**
     * Takes the immediate path when AppRuntime reports a Wi-Fi network and otherwise waits for the
     * BoolObserver result. Both paths perform the same download steps.
     */
    private fun downloadFirmware() {
        if (AppRuntime.INSTANCE.getWifiNetwork() !== null) {
            // Does nothing when updateInfo or its urlFw is null.
            updateInfo?.urlFw?.let { urlFw ->
                binding.downloadingTv.visibility = View.VISIBLE
                binding.downloadingTv.text = getString(R.string.downloading)
                binding.tvDownloadApkCancel.visibility = View.VISIBLE
                binding.tvDownloadApk.visibility = View.GONE
                binding.layoutPushTips.visibility = View.VISIBLE
                binding.layoutVersion.visibility = View.GONE
                // Stops any earlier transfer before the connection field is overwritten by the new
                // thread.
                connection?.disconnect()
                downloadThread?.interrupt()
                // The blocking download runs off the main thread, and the connection it returns is
                // kept for onCancelDownload.
                downloadThread = thread {
                    connection = downloadUtils.download(urlFw)
                }
            }
        } else {
            lifecycleScope.launch {
                BoolObserver { available ->
                    if (!available) {
                        // The primary button of TitlePop opens the Wi-Fi settings and the
                        // secondary button does nothing.
                        if (titlePop == null) {
                            titlePop = TitlePop()
                        }
                        titlePop?.setTitle(getString(R.string.please_use_network))
                        titlePop?.show(supportFragmentManager, "titlePop1")
                        titlePop?.setListener(WifiSettingsPopListener(this@UpdateAty2))
                    } else {
                        updateInfo?.urlFw?.let { urlFw ->
                            binding.downloadingTv.visibility = View.VISIBLE
                            binding.downloadingTv.text = getString(R.string.downloading)
                            binding.tvDownloadApkCancel.visibility = View.VISIBLE
                            binding.tvDownloadApk.visibility = View.GONE
                            binding.layoutPushTips.visibility = View.VISIBLE
                            binding.layoutVersion.visibility = View.GONE
                            connection?.disconnect()
                            downloadThread?.interrupt()
                            downloadThread = thread {
                                connection = downloadUtils.download(urlFw)
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Runs on lifecycleScope so the view changes happen on the main thread. The phone must be
     * joined to a network whose SSID contains one of two fixed markers; otherwise only a toast
     * appears. showLoading is called in both cases.
     */
    private fun rightNowPush() {
        lifecycleScope.launch {
            viewModel.showLoading()
            if (!(getWifiSsid().contains("DashView60") || getWifiSsid().contains("DC42"))) {
                showToastForActivity(this@UpdateAty2, getString(R.string.please_connect_device_wifi))
            } else {
                binding.layoutVersion.visibility = View.GONE
                binding.acvCircleTwo.animateProgress(0)
                binding.tvDownloadApk.visibility = View.GONE
                binding.layoutUpdatePush.visibility = View.GONE
                binding.tvDownloadApkCancel.visibility = View.GONE
                binding.tvUploadApkCancel.visibility = View.VISIBLE
                binding.acvCircleTwo.setShowText(true)
                binding.downloadingTv.text = getString(R.string.file_uploading)
                // The circle is animated to 60 with a fixed second argument of 8000, so this
                // motion is not tied to the bytes sent.
                binding.acvCircleTwo.animateProgress(60, 8000)
                // pushFirmware blocks, so it runs on a plain thread. The URL path differs by mode:
                // one path when an SSID was passed and another when none was.
                Thread {
                    val host = if (!wifiSsid.isNullOrEmpty()) {
                        "http://192.168.1.254/UNIDEN/"
                    } else {
                        "http://192.168.1.254/DC42"
                    }
                    AppLogger.logError("requestURL:$host")
                    uploadUtils.pushFirmware(File(firmwarePath), host, viewModel)
                }.start()
            }
        }
    }

    /**
     * Accepts only the DC42 marker, while rightNowPush also accepts the other one. On a match it
     * pushes at once; otherwise it prompts the user to join the device Wi-Fi.
     */
    private fun checkDeviceWifi() {
        if (getWifiSsid().contains("DC42")) {
            rightNowPush()
        } else {
            if (commonPop == null) {
                commonPop = CommonPop(getString(R.string.please_connect_device_wifi))
            } else {
                commonPop!!.setMessage(getString(R.string.please_connect_device_wifi))
            }
            commonPop?.show(supportFragmentManager, "comm_update2")
            commonPop?.setListener(object : CommonPop.ConfirmListener {
                override fun onConfirm() {
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    startActivity(intent)
                }
            })
        }
    }

    /**
     * Ignores both outcomes, and initView does not wait for the disconnect.
     */
    class DisconnectListener : DisconnectionSuccessListener {
        override fun success() {}
        override fun failed(errorCode: DisconnectionErrorCode) {}
    }

    /**
     * Holds the activity so that TitlePop's primary button can open the system Wi-Fi settings.
     */
    class WifiSettingsPopListener(private val aty: UpdateAty2) : TitlePop.TitleListener {
        override fun onPrimaryClick() {
            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
            aty.startActivity(intent)
        }

        override fun onSecondaryClick() {
        }
    }

    /**
     * The base handler runs first, then the code picks the step. Code 11 shows the progress value
     * taken from arg3Value, passed with a second argument of 0.
     */
    override fun onMessageReceived(msg: UIMessage2) {
        super.onMessageReceived(msg)
        when (msg.whatValue) {
            11 -> {
                binding.layoutVersion.visibility = View.GONE
                binding.acvCircleTwo.setShowText(true)
                binding.acvCircleTwo.animateProgress(msg.arg3Value.toInt(), 0)
            }

            // The finished download is checked against the same floor as in initView. A file that
            // is too small is deleted and rerouted as code 13; for example, a 30 MiB file passes
            // without an SSID (18 MiB floor) but fails with one (41 MiB floor).
            12 -> {
                val length = File(firmwarePath).length()
                val verSize = if (!wifiSsid.isNullOrEmpty()) 41 else 18
                if (!wifiSsid.isNullOrEmpty()) {
                    if(length < verSize * 1024 * 1024) {
                        deleteFirmware()
                        viewModel.navigate(UIMessage2(13))
                        return
                    }
                } else {
                    if(length < verSize * 1024 * 1024) {
                        deleteFirmware()
                        viewModel.navigate(UIMessage2(13))
                        return
                    }
                }
                AppLogger.logError("固件更新包下载成功")
                binding.acvCircleTwo.setShowText(true)
                binding.acvCircleTwo.animateProgress(100)
                binding.layoutUpdatePush.visibility = View.VISIBLE
                binding.tvDownloadApkCancel.visibility = View.GONE
                binding.tvDownloadApk.visibility = View.VISIBLE
                binding.tvDownloadApk.text = getString(R.string.had_download)
                // With an SSID, it calls requestWifiNetwork if AppRuntime has a Wi-Fi network.
                // Otherwise it joins that SSID with the passed password under a 60000 ms timeout,
                // and skips the join when either value is empty. Without an SSID, checkDeviceWifi
                // asks for the device Wi-Fi.
                if (!wifiSsid.isNullOrEmpty()) {
                    if (AppRuntime.INSTANCE.getWifiNetwork() !== null) {
                        MobileNetworkManager.requestWifiNetwork()
                    } else {
                        showToastForActivity(this, getString(R.string.please_connect_device_wifi))
                        val ssid = wifiSsid
                        val pwd = wifiPwd
                        if (!ssid.isNullOrEmpty() && !pwd.isNullOrEmpty()) {
                            WifiUtils.withContext(this).connectWith(ssid, pwd).setTimeout(60000L)
                                .onConnectionResult(object : ConnectionSuccessListener {
                                    override fun success() {
                                        AppLogger.logError("connect wifi success")
                                        // Restores the ready-to-push layout 2500 ms after the
                                        // join, posted through the progress view so that it runs
                                        // on the main thread.
                                        binding.acvCircleTwo.postDelayed({
                                            viewModel.showLoading()
                                            binding.acvCircleTwo.setShowText(true)
                                            binding.acvCircleTwo.animateProgress(100)
                                            binding.layoutUpdatePush.visibility = View.VISIBLE
                                            binding.tvDownloadApkCancel.visibility = View.GONE
                                            binding.tvDownloadApk.visibility = View.VISIBLE
                                            binding.tvDownloadApk.text = getString(R.string.had_download)
                                        }, 2500)
                                    }

                                    override fun failed(errorCode: ConnectionErrorCode) {
                                        AppLogger.logError("connect wifi error:${errorCode}")
                                        viewModel.showLoading()
                                        showToastForActivity(this@UpdateAty2, "Auto connect wifi error")
                                    }
                                }).start()
                        }
                    }
                } else {
                    checkDeviceWifi()
                }
            }

            // Shows the panel with the update_failed_download text, which restoreDownloadState
            // reads to offer download again, and deletes the partial file.
            13 -> {
                AppLogger.logError("固件更新包下载失败")
                binding.tipsDddddddddd.text = getString(R.string.update_failed_download)
                binding.layoutDddDownloadFailed.visibility = View.VISIBLE
                binding.tvDownloadApkCancel.visibility = View.GONE
                binding.tvDownloadApk.visibility = View.VISIBLE
                binding.acvCircleTwo.setShowText(false)
                binding.acvCircleTwo.animateProgress(0)
                binding.layoutVersion.visibility = View.VISIBLE
                deleteFirmware()
            }

            // Push succeeded: the view model receives the pushed file's length and the main button
            // shows again.
            14 -> {
                AppLogger.logError("固件推送成功")
                binding.acvCircleTwo.animateProgress(100, 2000)
                viewModel.pushFirmwareSize(File(firmwarePath).length())
                binding.downloadingTv.text = getString(R.string.file_upload_success)
                binding.tvDownloadApk.visibility = View.VISIBLE
            }

            // The push_failed text marks this panel so that restoreDownloadState returns to the
            // push layout and keeps the file.
            15 -> {
                AppLogger.logError("固件推送失败")
                binding.tipsDddddddddd.text = getString(R.string.push_failed)
                binding.downloadingTv.visibility = View.GONE
                binding.acvCircleTwo.cancelAnimation()
                binding.acvCircleTwo.animateProgress(0)
                binding.layoutDddDownloadFailed.visibility = View.VISIBLE
            }

            // Hands sending the upgrade command to the view model.
            16 -> {
                viewModel.sendUpgradeCmd()
            }

            // The device reported incomplete firmware; after a toast, the step is rerouted as code
            // 15 so the push failure panel appears.
            17 -> {
                AppLogger.logError("固件不完整")
                binding.tvDownloadApk.visibility = View.VISIBLE
                showToastForActivity(
                    this,
                    getString(R.string.file_upload_failed_need_upload1)
                )
                viewModel.navigate(UIMessage2(15))
            }

            // Once the command is accepted, the file is deleted and both preference records are
            // set to empty strings, so the next initExtra does not find this update.
            18 -> {
                AppLogger.logError("固件推送升级命令成功，等待机器重启")
                deleteFirmware()
                binding.layoutDddPushSuccess.visibility = View.VISIBLE
                binding.tvDownloadApk.visibility = View.VISIBLE
                SpUtil.putString("update_info", "")
                SpUtil.putString("current_info", "")
            }

            // Shows only a toast and keeps the file, so the push can be tried again.
            19 -> {
                AppLogger.logError("固件推送升级命令失败")
                binding.tvDownloadApk.visibility = View.VISIBLE
                showToastForActivity(this, getString(R.string.push_cmd_failed_tips))
            }
        }
    }
}
