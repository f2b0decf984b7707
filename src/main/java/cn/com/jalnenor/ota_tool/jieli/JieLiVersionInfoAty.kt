/*
 * Shows firmware update details for a device, downloads the firmware file, pushes it to the device
 * over the device's Wi-Fi, and then restarts the device through CommunicationService and
 * JieLiClient. At launch, initView reads cached update JSON from SpUtil and posts it to
 * updateInfoLiveData. The observer fills the views and sets apkUrl and filePath, and the download,
 * cancel, push and delete steps all use these two values. The main button tvDownloadApk picks its
 * action from its current text, so each UI state sets that text to choose what the next tap does.
 * Background work reports back as UIMessage2 codes through viewModel.navigate, and
 * onMessageReceived turns those codes into view changes.
 */
package cn.com.jalnenor.ota_tool.jieli

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import cn.com.jalnenor.baselib.TitleBar
import cn.com.jalnenor.ota_tool.CommonPop
import cn.com.jalnenor.ota_tool.OtaModel
import cn.com.jalnenor.ota_tool.R
import cn.com.jalnenor.ota_tool.bean.UpdateInfoItem
import cn.com.jalnenor.ota_tool.databinding.ActivityUpdateTwoBinding
import cn.com.jalnenor.ota_tool.jieli.service.CommunicationService
import cn.com.jalnenor.ota_tool.theme.OtaThemedActivity
import cn.com.jalnenor.ota_tool.util.hasInternetCapability
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.jieli.lib.dv.control.connect.listener.OnConnectStateListener
import com.jieli.lib.dv.control.json.bean.NotifyInfo
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener
import com.jieli.lib.dv.control.utils.Constants
import java.io.File
import java.net.HttpURLConnection
import kotlin.concurrent.thread
import kotlinx.coroutines.launch
import unnamed.AppRuntime
import unnamed.Downloader
import unnamed.FirmwarePusher
import unnamed.JieLiClient
import unnamed.LogHelper
import unnamed.MobileNetworkManager
import unnamed.OtaFileUploader
import unnamed.OtaUtils
import unnamed.SpUtil
import unnamed.UIMessage2
import unnamed.UpdateViewStyler
import unnamed.getWifiSsid
import unnamed.showToastForActivity

/**
 * A single screen that runs the whole download, push and device reset sequence, keeping its
 * progress in view visibility, button text and a few mutable fields.
 */
class JieLiVersionInfoAty :
    OtaThemedActivity<ActivityUpdateTwoBinding, OtaModel>() {

    /**
     * Taken from the observed item's urlFw. The download branch of the main button does nothing
     * while this is null.
     */
    var apkUrl: String? = null
    /**
     * The thread that runs downloader.download. The cancel branch interrupts it.
     */
    private var downloadThread: Thread? = null
    /**
     * Written on the download thread with the value downloader.download returns.
     */
    private var downloadConnection: HttpURLConnection? = null
    // Set when the user cancels the download, so its late progress and result are ignored.
    private var downloadCancelled = false

    /**
     * Filled in initExtra by matching the AppType extra against each enum id. It stays null when
     * no id matches.
     */
    var appType: OtaModel.AppType? = null
    /**
     * Lazy, so the Downloader is built with viewModel only on first use.
     */
    val downloader: Downloader by lazy { Downloader(viewModel) }
    /**
     * Starts as the bare firmware directory. The observer replaces it with directory plus fwName
     * before any download or push reads it.
     */
    var filePath: String = AppRuntime.INSTANCE.firmwarePath + "/"
    private val uploadUtils: OtaFileUploader by lazy { OtaFileUploader() }

    /**
     * Comes from the deviceWifiSSID extra, or the current SSID when that extra is absent. It is
     * used for the Wi-Fi match in isConnectedToDeviceWifi and as an SpUtil key in tvDddCancel.
     */
    var deviceWifiSsid = ""

    /**
     * Inflates the layout that every binding reference in this class uses.
     */
    override fun inflateBinding(inflater: LayoutInflater): ActivityUpdateTwoBinding {
        return ActivityUpdateTwoBinding.inflate(inflater)
    }

    override fun onResumeTheme() {
        UpdateViewStyler.styleTwoButtons(binding)
    }

    /**
     * Calls super first, then switches on message.what. Any code not listed here is left to the
     * superclass.
     */
    override fun onMessageReceived(message: UIMessage2) {
        super.onMessageReceived(message)
        when (message.what) {

            // Download finished. Once a cancel has set downloadCancelled, this and the other
            // download codes (11, 13) are dropped, so a late result cannot redraw the reset
            // screen.
            12 -> {
                if (downloadCancelled) return
                val firmwareFile = File(filePath)
                val size = firmwareFile.length()
                LogHelper.logError("下载的固件大小：$size")
                LogHelper.logError("固件更新包下载成功")

                binding.acvCircleTwo.setShowText(true)
                binding.acvCircleTwo.animateProgress(100)
                // Shows the push prompt, whose buttons lead to handlePushRequest or back to the
                // right_now_push button text.
                binding.layoutUpdatePush.visibility = View.VISIBLE
                binding.tvDownloadApkCancel.visibility = View.GONE

                binding.tvDownloadApk.visibility = View.VISIBLE
                binding.tvDownloadApk.text = getString(R.string.had_download)

                // Asks for the Wi-Fi network again, but only when AppRuntime already holds one.
                if (AppRuntime.INSTANCE.wifiNetwork != null) {
                    MobileNetworkManager.requestWifiNetwork()
                }
            }

            // Download failed. The tips text set here is what layoutDismissDownFailed later
            // compares to tell a download failure from a push failure. The partial file at
            // filePath is deleted.
            13 -> {
                if (downloadCancelled) return
                LogHelper.logError("固件更新包下载失败")
                binding.tipsDddddddddd.text = getString(R.string.update_failed_download)
                binding.layoutDddDownloadFailed.visibility = View.VISIBLE
                binding.tvDownloadApkCancel.visibility = View.GONE
                binding.tvDownloadApk.visibility = View.VISIBLE

                binding.acvCircleTwo.setShowText(false)
                binding.acvCircleTwo.animateProgress(0)
                binding.layoutVersion.visibility = View.VISIBLE
                deleteFirmwareFile()
            }

            // Download progress. It hides the version block and passes arg3, converted to Int, to
            // the progress circle.
            11 -> {
                if (downloadCancelled) return
                // 隐藏版本信息
                binding.layoutVersion.visibility = View.GONE
                binding.acvCircleTwo.setShowText(true)
                binding.acvCircleTwo.animateProgress(message.arg3.toInt(), 0)
            }

            // Push succeeded. It stops the 80 percent animation that startRightNowPush began,
            // shows 100 after a short pause, and then starts the service that connects to and
            // resets the device.
            14 -> {
                LogHelper.logError("固件推送成功")
                viewModel.showLoading()
                binding.acvCircleTwo.cancelAnimation()

                // The pause runs in lifecycleScope, so it does not block the main thread and is
                // dropped if the activity is destroyed first.
                lifecycleScope.launch {
                    kotlinx.coroutines.delay(500)
                    binding.acvCircleTwo.animateProgress(100)
                }

                binding.downloadingTv.text = getString(R.string.file_upload_success)
                binding.tvDownloadApk.visibility = View.VISIBLE
                startCommunicationService()

            }

            // Push failed. The push_failed tips text makes layoutDismissDownFailed return to the
            // push prompt instead of the download button.
            15 -> {
                LogHelper.logError("固件推送失败")
                binding.tipsDddddddddd.text = getString(R.string.push_failed)
                binding.downloadingTv.visibility = View.GONE
                binding.acvCircleTwo.cancelAnimation()
                binding.acvCircleTwo.animateProgress(0)

                binding.layoutDddDownloadFailed.visibility = View.VISIBLE

            }

            // 推送固件升级命令成功，还未重启完成
            18 -> {
                // Reached from onResetDevResult when the reset status is 1. The pushed file is no
                // longer needed, so it is deleted, and the success layout becomes visible, which
                // the back handlers check before going to the main screen.
                LogHelper.logError("固件推送升级命令成功，等待机器重启")
                deleteFirmwareFile()
                viewModel.showLoading()
                OtaUtils.commonPop?.dismiss()
                binding.layoutDddPushSuccess.visibility = View.VISIBLE
                binding.tvDownloadApk.visibility = View.VISIBLE

            }

            // Reached when the reset status is not 1. The firmware file is kept, so the user can
            // push it again.
            19 -> {
                LogHelper.logError("固件推送升级命令失败")
                binding.tvDownloadApk.visibility = View.VISIBLE
                // 推送失败，请重新推送或恢复出厂设置
                val failedTips = getString(R.string.push_cmd_failed_tips)
                showToastForActivity(this, failedTips)
            }

            // Resets the button to its download text and calls handlePushRequest(false), which
            // always opens the network dialog.
            13333 -> {
                binding.tvDownloadApk.visibility = View.VISIBLE
                binding.tvDownloadApk.text = getString(R.string.download_apk)
                handlePushRequest(false)
            }
        }
    }

    override fun initView() {
        // The callback turns itself off before calling onBackPressed, because the super call goes
        // back through the dispatcher and would re-enter this callback without end. The finally
        // block turns it back on, even if that call throws.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                isEnabled = false
                try {
                    this@JieLiVersionInfoAty.onBackPressed()
                } finally {
                    isEnabled = true
                }
            }
        })

        defaultTitleBar.setTitleText(resources.getString(R.string.app_update_new)) // 设置标题

        // Goes to the main screen only after a successful push, and always finishes this screen.
        defaultTitleBar.setBackListener(object : TitleBar.OnBackClickListener {
            override fun onBackClick() {
                if (binding.layoutDddPushSuccess.visibility == View.VISIBLE) {
                    OtaUtils.navigateToMain()
                }

                finish()
            }
        })

        // ✅ 这里读取缓存的升级信息
        val localJson = SpUtil.getString("fw_version_info")
        // fw_path is the value the observer saved on an earlier run.
        var localFilePath = SpUtil.getString("fw_path")

        var cachedFile: File? = null
        var size: Long = 0
        // size stays 0 when no path is saved, and File.length also returns 0 for a missing file.
        if (!localFilePath.isNullOrEmpty()) {
            cachedFile = File(localFilePath)
            size = cachedFile.length()
        }
        LogHelper.logError("是否有缓存的固件Size：$size")
        // Posting the parsed item triggers the observer, which fills the views and recomputes
        // filePath.
        if (localJson != null) {
            val info = Gson().fromJson(localJson, UpdateInfoItem::class.java)

            viewModel.updateInfoLiveData.postValue(info)

            // The threshold is 1024 * 1024 = 1,048,576 bytes. A cached file of 2 MB turns the
            // button into right_now_push, while a 500 KB file leaves the layout's own text.
            if (size > 1024 * 1024) {
                binding.tvDownloadApk.text = getString(R.string.right_now_push)
            }
        }
    }

    /**
     * getInt returns 0 when AppType is missing, so appType becomes whichever enum has id 0, or
     * null if none does.
     */
    override fun initExtra() {
        // ✅ 这里读取传递的值
        val intent = intent
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                val appTypeId = bundle.getInt("AppType")
                // 根据 ID 获取 OtaModel.AppType 枚举值
                appType = OtaModel.AppType.values().find { it.id == appTypeId }
                deviceWifiSsid = bundle.getString("deviceWifiSSID", getWifiSsid())

            }
        }

    }

    override fun addLifecycleObserver() {
        super.addLifecycleObserver()
        viewModel.updateInfoLiveData.observe(this, { item: UpdateInfoItem? ->
            viewModel.showLoading()
            // Each observed item replaces the URL and the target path, so a later download or push
            // uses the latest item.
            apkUrl = item?.urlFw
            // The path is the firmware directory plus the observed item's fwName. It is saved as
            // fw_path, so the next launch can measure the cached file in initView.
            filePath = AppRuntime.INSTANCE.firmwarePath + "/" + item?.fwName

            // Saved so the next launch can look at this file's size in initView.
            SpUtil.putString("fw_path", filePath)
            LogUtils.e("下载固件的路径：$filePath")
            binding.layoutVersion.visibility = View.VISIBLE
            binding.tvVersionNameDd.text = item?.ver
            binding.tvUpdateVersionNewsTwo1.text = item?.ver
            binding.tvUpdateVersionNewsTwo2.text = getString(R.string.fw_size) + item?.size
            binding.acvCircleTwo.setVer(item?.ver)
            // Every "#" in content becomes a line break, so "a#b" shows as two lines.
            if (item != null && item.content != null) {
                var content = item.content!!
                if (content.contains("#")) {
                    content = content.replace("#", "\n")
                }
                binding.tvUpdateText1.text = content
            }
        })
    }

    var pathList: MutableList<String> = ArrayList()

    // 点击下载固件
    override fun setListener() {

        // 下载按钮点击事件
        binding.tvDownloadApk.setOnClickListener { v: View? ->
            if (binding.tvDownloadApk.text == getString(R.string.download_apk)) {
                // The branch runs only when apkUrl is set. When the phone is on the device's Wi-Fi
                // and the recorded Wi-Fi network has no internet capability, it opens the network
                // dialog instead of downloading.
                apkUrl?.let { url ->

                    val hasNet = hasInternetCapability(this, AppRuntime.INSTANCE.wifiNetwork)
                    // 检查是否连接到设备Wi-Fi并且需要外网连接
                    if (isConnectedToDeviceWifi() && !hasNet) {
                        // 提示需要切换到有外网的网络
                        handlePushRequest(false)
                    } else {
                        // 使用 MobileNetworkManager 尝试请求 Wi-Fi 网络（可以根据需要进行切换）
                        MobileNetworkManager.requestWifiNetwork()
                        // Asks for both networks before the download begins.
                        MobileNetworkManager.requestCellularNetwork()
                        viewModel.showLoading()
                        // The download starts 2000 ms after these requests. Because the coroutine
                        // is tied to the lifecycle, destroying the activity first means no
                        // download starts.
                        lifecycleScope.launch {
                            kotlinx.coroutines.delay(2000)
                            viewModel.showLoading()
                            // The download runs on its own thread. The downloader keeps its
                            // connection from the start so the cancel branch can disconnect it.
                            downloadCancelled = false
                            // The flag is cleared before the thread starts, so progress and result
                            // codes from this new download are handled again.
                            downloadThread = thread {
                                downloadConnection = downloader.download(url, filePath)
                            }

                            // After this change, the next tap on the same button takes the cancel
                            // branch.
                            binding.tvDownloadApk.text = getString(R.string.common_cancel)
                        }
                    }
                }

            } else if (binding.tvDownloadApk.text == getString(R.string.common_cancel)) {
                // The flag is set before anything else, so messages 11, 12 and 13 that arrive
                // after the disconnect and interrupt are ignored.
                downloadCancelled = true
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
                // Removes the partial file, and the button text goes back to download_apk, so the
                // next tap starts a fresh download.
                deleteFirmwareFile()
                binding.tvDownloadApk.text = getString(R.string.download_apk)

            } else if (binding.tvDownloadApk.text == getString(R.string.right_now_push)) {
                // 用户选择了立即推送，检查是否已连接到目标Wi-Fi
                handlePushRequest(true)
            }
        }


        //弹窗的立即推送点击事件
        binding.tvPushSubmit.setOnClickListener { v: View? ->
            handlePushRequest(true)
        }


        //弹窗的取消按钮点击事件
        binding.tvPushCancel.setOnClickListener { v ->
            binding.layoutUpdatePush.visibility = View.GONE
            // Closing the prompt leaves the button on right_now_push, so the next tap pushes the
            // already downloaded file.
            binding.tvDownloadApkCancel.visibility = View.GONE
            binding.tvDownloadApkCancel.visibility = View.GONE
            binding.tvUploadApkCancel.visibility = View.GONE
            binding.tvDownloadApk.text = getString(R.string.right_now_push)
            binding.tvDownloadApk.visibility = View.VISIBLE
        }

        // 取消文件上传
        binding.tvUploadApkCancel.setOnClickListener { v: View? ->
            binding.acvCircleTwo.cancelAnimation()
            // The push runs through FirmwarePusher; closing its client ends it as a failed push.
            FirmwarePusher.getInstance().client?.close()

        }

        // Decides which state to restore by reading the tips text. push_failed (set by message 15)
        // brings back the push prompt, and any other text (such as the one from message 13) brings
        // back the download button.
        binding.layoutDismissDownFailed.setOnClickListener { v: View? ->
            binding.layoutPushTips.visibility = View.GONE
            binding.downloadingTv.visibility = View.GONE
            binding.layoutDddDownloadFailed.visibility = View.GONE
            if (binding.tipsDddddddddd.text == getString(R.string.push_failed)) {
                binding.layoutUpdatePush.visibility = View.VISIBLE
                binding.tvDownloadApkCancel.visibility = View.GONE
                binding.tvDownloadApk.visibility = View.VISIBLE
                // 已下载
                binding.tvDownloadApk.text = getString(R.string.had_download)
            } else {
                binding.tvDownloadApk.visibility = View.VISIBLE
                binding.tvDownloadApk.text = getString(R.string.download_apk)
            }
        }

        // Before leaving for the main screen, writes an empty value under the key named by
        // deviceWifiSsid.
        binding.tvDddCancel.setOnClickListener { v: View? ->
            // 点击取消或完成按钮之后，删除保存的 SSID
            SpUtil.putString(deviceWifiSsid, "")
            OtaUtils.navigateToMain()
            finish()
        }

    }

    /**
     * Both networks are requested again on every resume. When the cellular network has internet
     * capability, for example after returning from the Wi-Fi settings the dialog opened, the
     * shared dialog is closed.
     */
    override fun onResume() {
        super.onResume()
        MobileNetworkManager.requestWifiNetwork()
        MobileNetworkManager.requestCellularNetwork()
        if (hasInternetCapability(this, AppRuntime.INSTANCE.cellularNetwork)) {
            OtaUtils.commonPop?.dismiss()
        }
    }

    /**
     * 开启通信服务
     */
    private fun startCommunicationService() {
        // When the service is already running, it is stopped and both listeners are unregistered
        // first, so the registrations at the end are not made twice. The client is disconnected in
        // every case, then the service starts with command 1 and an empty connect_ip, and only
        // then are the listeners registered.
        val intent = Intent(applicationContext, CommunicationService::class.java)
        // 判断Service是否已启动
        if (isServiceRunning(
                applicationContext,
                CommunicationService::class.java
            )
        ) {
            stopService(intent)
            JieLiClient.get(applicationContext)
                .unregisterNotifyListener(notifyListener)
            JieLiClient.get(applicationContext)
                .unregisterConnectStateListener(connectStateListener)
        }

        JieLiClient.get(applicationContext).disconnect()

        intent.putExtra("service_command", 1)
        intent.putExtra("connect_ip", "")
        // 开始连接设备
        LogHelper.logErrorPlain("JieLiVersionInfoAct 连接启动杰理服务CommunicationService")
        startService(intent)
        JieLiClient.get(applicationContext)
            .registerNotifyListener(notifyListener)
        JieLiClient.get(applicationContext)
            .registerConnectStateListener(connectStateListener)
    }

    /**
     * 检查Service是否已启动
     *
     * @param context          上下文
     * @param serviceClassName Service's class
     * @return true为已启动
     */
    private fun isServiceRunning(context: Context, serviceClassName: Class<*>): Boolean {
        // Compares the class name with the className of each running service. Int.MAX_VALUE places
        // no limit on how many services are listed.
        val manager =
            context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val runningServices =
            manager.getRunningServices(Int.MAX_VALUE)
        for (service in runningServices) {
            if (serviceClassName.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * Forwards each state to onConnectStateChanged together with this activity.
     */
    private val connectStateListener = OnConnectStateListener { state ->
        onConnectStateChanged(this, state)
    }

    /**
     * 连接状态监听
     */
    private fun onConnectStateChanged(act: JieLiVersionInfoAty, state: Int) {
        Log.i("jieLi", "--onConnectStateChanged-- " + Constants.getConnectDescription(state))
        // Callbacks that arrive after destruction are dropped before any client call.
        if (act.isDestroyed) {
            return
        }
        // Only state 0 leads to a reset attempt. Any other state is only logged.
        if (state == 0) {
            // 重置设备状态
            JieLiClient.get(act.applicationContext).tryToResetDev { info: Int ->
                onResetDevResult(
                    act,
                    info
                )
            }

        }
    }


    /**
     * 重启设备回调
     */
    private fun onResetDevResult(act: JieLiVersionInfoAty, status: Int) {
        // Status 1 becomes code 18 and every other status becomes 19, so a status of 0 or 2 both
        // give 19.
        val msg = UIMessage2()
        if (status == 1) {
            msg.what = 18  // 推送升级命令成功，清理缓存
        } else {
            msg.what = 19
        }
        // Sent through viewModel.navigate, so the result is handled in onMessageReceived and not
        // here.
        act.viewModel.navigate(msg)
    }

    /**
     * 数据通知
     */
    private fun ignoreNotify(info: NotifyInfo) {
    }


    /**
     * Acts on the current filePath and ignores the result of delete. It is called after a download
     * failure, after a cancel and after message 18.
     */
    private fun deleteFirmwareFile() {
        val firmwareFile = File(filePath)
        if (firmwareFile.exists()) {
            firmwareFile.delete()
        }
    }

    /**
     * 数据通知监听器
     */
    private val notifyListener = OnNotifyListener { info: NotifyInfo ->
        ignoreNotify(info)
    }

    /**
     * 停止服务
     */
    override fun onDestroy() {
        // Stops the service if it is running and removes both listeners from the client, since
        // JieLiClient.get is also used outside this activity.
        super.onDestroy()
        val intent = Intent(
            applicationContext,
            CommunicationService::class.java
        )
        // 判断Service是否已启动
        if (isServiceRunning(applicationContext, CommunicationService::class.java)) {
            // 关闭Service
            stopService(intent)
        }
        JieLiClient.get(applicationContext)
            .unregisterNotifyListener(notifyListener)
        JieLiClient.get(applicationContext)
            .unregisterConnectStateListener(connectStateListener)
        // Clearing the shared dialog makes the next showCommonDialog create a new one and not
        // reuse one tied to this activity.
        OtaUtils.commonPop = null

    }


    /**
     * The super call runs first, then the main screen opens only when the push success layout is
     * showing.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        if (binding.layoutDddPushSuccess.visibility == View.VISIBLE) {
            OtaUtils.navigateToMain()
        }
    }

    /**
     * 判断是否连接到了设备的Wi-Fi网络
     *
     * @return true 表示设备已连接到指定的Wi-Fi网络
     */
    private fun isConnectedToDeviceWifi(): Boolean {
        // Only the text before the first "_" of the device SSID is matched, as a substring of the
        // current SSID. For example, "CAM_01" becomes "CAM", and a current SSID of "CAM_02" counts
        // as connected.
        val currentSsid: String = getWifiSsid()
        var deviceSsid = deviceWifiSsid

        //适配JL类型后缀不一致
        if (deviceWifiSsid.isNotEmpty() && deviceWifiSsid.contains("_")) {
            deviceSsid = deviceWifiSsid.split("_")[0]
        }
        // 判断是否连接到目标Wi-Fi
        return currentSsid.isNotEmpty() && currentSsid.contains(deviceSsid)
    }

    /**
     * 统一处理推送逻辑，判断是否连接到目标Wi-Fi
     */
    private fun handlePushRequest(isRightNowPush: Boolean) {

        // The outcomes are: push requested and on device Wi-Fi starts the push, push requested but
        // not connected shows please_connect_device_wifi, and no push requested always shows
        // please_use_network.
        val failedTips = if (isRightNowPush) {
            getString(R.string.please_connect_device_wifi)
        } else {
            getString(R.string.please_use_network)
        }

        if (!isConnectedToDeviceWifi()) {
            // 提示用户连接到设备Wi-Fi
            showCommonDialog(failedTips, isRightNowPush)
        } else {
            // 如果已连接到目标Wi-Fi，执行立即推送
            if (isRightNowPush) {
                startRightNowPush()
            } else {
                showCommonDialog(failedTips, isRightNowPush)
            }

        }
    }

    //立即推送

    private fun startRightNowPush() {

        // The Wi-Fi check is repeated inside the coroutine just before the push UI is set up.
        lifecycleScope.launch {
            viewModel.showLoading()
            val hasDevWifi = isConnectedToDeviceWifi()
            if (hasDevWifi) {
                // 设置UI为固件上传状态
                binding.layoutVersion.visibility = View.GONE
                binding.acvCircleTwo.animateProgress(0)
                binding.tvDownloadApk.visibility = View.GONE
                binding.layoutUpdatePush.visibility = View.GONE
                binding.tvDownloadApkCancel.visibility = View.GONE
                binding.tvUploadApkCancel.visibility = View.VISIBLE
                binding.acvCircleTwo.setShowText(true)
                binding.downloadingTv.text = getString(R.string.file_uploading)

                // Moves the circle toward 80 while the push runs. Message 14 cancels this
                // animation and finishes at 100, and message 15 sets it back to 0.
                binding.acvCircleTwo.animateProgress(80, 10000)
                // 启动新线程执行推送任务
                Thread {
                    // The push blocks, so it runs off the main thread. Its result comes back only
                    // as message 14 or 15 through viewModel.navigate.
                    pushFirmware(this@JieLiVersionInfoAty)
                }.start()

            } else {
                // 提示用户连接到设备Wi-Fi
                showToastForActivity(this@JieLiVersionInfoAty, getString(R.string.please_connect_device_wifi))
            }
        }

    }

    /**
     * Runs on the worker thread from startRightNowPush. It passes the name and path of filePath to
     * FirmwarePusher, and the boolean result becomes code 14 or 15.
     */
    private fun pushFirmware(action: JieLiVersionInfoAty) {
        // 执行固件推送操作
        val file = File(action.filePath)
        val deviceStatus: Boolean = FirmwarePusher.getInstance()
            .pushFirmwareUpdate(action.applicationContext, file.name, file.path)

        if (deviceStatus) {
            // 发送固件推送成功的消息
            action.viewModel.navigate(
                UIMessage2().apply {
                    what = 14
                }
            )

        } else {
            // 发送固件推送失败的消息
            action.viewModel.navigate(
                UIMessage2().apply {
                    what = 15
                }
            )
        }
    }

    /**
     * The dialog lives in OtaUtils.commonPop and is shared across activities. It is created on
     * first use and otherwise gets the new message, and onDestroy sets it back to null.
     */
    private fun showCommonDialog(failedTips: String, isPush: Boolean) {
        // 初始化或更新 commonPop
        if (OtaUtils.commonPop == null) {
            OtaUtils.commonPop = CommonPop(failedTips)
        } else {
            OtaUtils.commonPop?.setMessage(failedTips)
        }

        // 显示弹窗
        OtaUtils.commonPop?.show(supportFragmentManager, "comm_update2")

        // 设置确认按钮的点击监听器
        OtaUtils.commonPop?.setListener(object : CommonPop.ConfirmListener {
            // Confirm opens the system Wi-Fi settings, so the user can switch networks and come
            // back, which brings them into onResume.
            override fun onConfirm() {
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                startActivity(intent)
            }
        })
    }

}
