package com.ld.wifi.dashcam.activity.device

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.jalnenor.common_constant.CommonActivityManager
import com.jalnenor.indexplayer.videoplayer.player.IjkPlayer
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView
import com.jalnenor.indexplayer.videoplayer.player.PlayerConfig2
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import com.ld.wifi.dashcam.databinding.ActivityDashcamLiveBinding
import com.ld.wifi.dashcam.protocol.ILDDashCamProtocol
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.LDProtocolHandlerFactory
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.protocol.jieli.JieliModelUtil
import com.ld.wifi.dashcam.protocol.jieli.LDJieliProtocolHandler
import com.ld.wifi.dashcam.protocol.yizhi.LDYZProtocolHandler
import com.ld.wifi.dashcam.service.WiFiMonitorService
import com.ld.wifi.dashcam.view.LiveFunctionPanelView
import io.reactivex.Observable
import unnamed.AppConfig
import unnamed.CoroutineContextProvider
import unnamed.EventBus2
import unnamed.LogHelper
import unnamed.MapboxTokenInitializer
import unnamed.PlayerEventListener
import unnamed.Subscribe
import unnamed.ThemeUtils3

/**
 * Live view of a connected Wi-Fi dashcam. The connect dialog (and the JieLi bridge) start it once
 * a protocol probe succeeded, with the stream address in "arg_key_file_browse_url" and, for
 * devices that must be put back into recording, "is_enterrecorder".
 *
 * The stream plays in the index player's IjkVideoView (IjkPlayer), and the device is asked to open
 * it (PlaybackStartCallback); while it opens the loading state shows, and a stream that fails (or
 * does not start within [OPEN_TIMEOUT_MS]) shows the fail state with a retry. The head bar opens
 * the device settings; the button panel (LiveFunctionPanelView) records, takes a snapshot,
 * switches the microphone and the picture, and opens the device gallery and the phone album.
 *
 * The family's protocol handler (AppConfig.currentProtocol) starts its notification service and
 * reads the device's parameters and menu when the screen starts (they set the panel), and stops
 * the service when it ends. The device's notifications (bus codes 9002, 9003 and 9004) go through
 * handDeviceNotify onto the panel: recording, microphone and card; a camera plugged in or out
 * reloads the picture (HotplugReloadRunnable); GPS goes to the map. While it is open,
 * WiFiMonitorService watches the dashcam's Wi-Fi; its "Disconnect" shows the Wi-Fi-lost state.
 */
class LDDashCamLiveActivity : AppCompatActivity(), LiveFunctionPanelView.PanelListener {

    val tag = "LDDashCamLiveActivity"

    /** Stream address handed over by the connect dialog. */
    var streamUrl: String? = null
        private set

    /** Whether the device is to be put back into recording when live view starts. */
    var enterRecorder: Boolean = false
        private set

    lateinit var binding: ActivityDashcamLiveBinding

    var handler: Handler? = Handler(Looper.getMainLooper())

    /** Last play state of the video view (IjkVideoView.STATE_*; 3 = playing). */
    var playState: Int = IjkVideoView.STATE_IDLE

    /** LIVE_STATUS_LOADING, AppConfig.LIVE_STATUS_ACTIVE or AppConfig.LIVE_LOADING_FAIL. */
    var liveStatus: Int = LIVE_STATUS_LOADING

    /** Id of the latest stream open; a timeout of an older open does nothing. */
    var openStreamRequestId: Int = 0
    var openStreamTimeout: Runnable? = null

    /** The reload waiting after a camera was plugged in or out, and the retries of that reload. */
    var hotplugRetryTask: Runnable? = null
    var hotplugRecovering = false
    var hotplugRetries = 0

    internal var isResumed = false

    /** The device gallery was opened; coming back tells the device it left it. */
    private var inDeviceGallery = false

    private lateinit var protocol: ILDDashCamProtocol

    private val playListener = object : PlayerEventListener {
        override fun onPlayerStateChanged(playerState: Int) {}

        override fun onPlayStateChanged(state: Int) {
            playState = state
            when (state) {
                IjkVideoView.STATE_PLAYING -> showLoadingState(AppConfig.LIVE_STATUS_ACTIVE)
                IjkVideoView.STATE_ERROR -> {
                    LogHelper.logError("$tag live stream failed url=$streamUrl")
                    showLoadingState(AppConfig.LIVE_LOADING_FAIL)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ThemeUtils3.applyTheme(this, R.style.DashcamThemeLight, R.style.DashcamThemeDark)
        super.onCreate(savedInstanceState)
        // The map view of the layout needs Mapbox started.
        MapboxTokenInitializer.initialize(this)
        binding = ActivityDashcamLiveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        streamUrl = intent.getStringExtra(ARG_KEY_FILE_BROWSE_URL) ?: AppConfig.rtspUrl
        enterRecorder = intent.getBooleanExtra(ARG_IS_ENTER_RECORDER, false)

        binding.liveBack.setOnClickListener { finish() }
        binding.llLiveRefresh.setOnClickListener { reloadPreviewAction() }
        binding.llLiveGoOpenWifi.setOnClickListener { startActivity(Intent(Settings.ACTION_WIFI_SETTINGS)) }
        binding.liveVideo.addPlayerListener(playListener)

        protocol = LDProtocolHandlerFactory.createHandler(AppConfig.currentProtocol)
        binding.liveFunctionPanel.setRecorderProtocol(protocol)
        binding.liveFunctionPanel.setOnPanelClickListener(this)
        binding.llMap.setRecorderProtocol(protocol)
        EventBus2.getDefault().register(this)
        // The Wi-Fi monitor tells the screen on top of the stack (this one) that the Wi-Fi is lost.
        CommonActivityManager.lazyInstance.pushActivity(this)
        startService(Intent(this, WiFiMonitorService::class.java))
        protocol.initServiceStart(this)
        initDashParam()
        reloadPreviewAction()
    }

    /** Reads the device's parameters (and with them its settings menu) and sets the panel from them. */
    private fun initDashParam() {
        val scope = CoroutineContextProvider { lifecycleScope.coroutineContext }
        val callBack = object : IProtocolCallBack {
            override fun onSuccess(result: ProtocolResult) {
                LogHelper.logDebug("$tag device parameters read")
                val bean = result.data as? DashCamParamBean ?: DashCamParamBean()
                runOnUiThread {
                    val panel = binding.liveFunctionPanel
                    panel.updateRecordingState(bean.isRecording)
                    panel.updateMicState(bean.isMicOn)
                    panel.setPipEnable(bean.isPipEnable)
                    panel.showEnabledState(AppConfig.STATUS_CONNECTED_VIDEO_1080P)
                    // GS read the camera the device shows and moved AppConfig.rtspUrl to its stream.
                    playDeviceStream(false)
                }
            }

            override fun onFail(throwable: Throwable) {
                LogHelper.logError("$tag device parameters failed: ${throwable.message}")
            }
        }
        val yizhi = protocol as? LDYZProtocolHandler
        if (yizhi != null) {
            yizhi.initDashParam(scope, callBack, enterRecorder)
        } else {
            protocol.initDashParam(scope, callBack)
        }
    }

    /** The settings button of the head bar (android:onClick of activity_dashcam_live). */
    fun onSettingClick(view: View) {
        enterDeviceSetting()
    }

    /** Puts the device into its setting mode, then opens the settings, which leave it again. */
    private fun enterDeviceSetting() {
        protocol.onEnterDeviceSetting(object : IProtocolCallBack {
            override fun onSuccess(result: ProtocolResult) {
                runOnUiThread { openScreen(SETTING_SCREEN) }
            }

            override fun onFail(throwable: Throwable) {
                LogHelper.logError("$tag enter device setting failed: ${throwable.message}")
                runOnUiThread {
                    Toast.makeText(this@LDDashCamLiveActivity, R.string.dash_setting_error, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * (Re)opens the stream: the player is pointed at it and the device asked to open it
     * (PlaybackStartCallback starts the player once it has). A JieLi M2X stream is closed first
     * (RestartCloseCallback). Devices that stream without being asked answer the open with a
     * failure, which leaves the player as it is.
     */
    fun reloadPreviewAction() {
        showLoadingState(LIVE_STATUS_LOADING)
        if (streamUrl.isNullOrBlank()) {
            showLoadingState(AppConfig.LIVE_LOADING_FAIL)
            return
        }
        val requestId = ++openStreamRequestId
        openStreamTimeout?.let { handler?.removeCallbacks(it) }
        val jieli = protocol as? LDJieliProtocolHandler
        val timeout = if (jieli != null) {
            StreamOpenTimeoutRunnable(requestId, this, jieli, "reload")
        } else {
            Runnable {
                if (requestId == openStreamRequestId && liveStatus == LIVE_STATUS_LOADING) {
                    openStreamTimeout = null
                    LogHelper.logError("$tag open stream timeout id=$requestId")
                    binding.liveVideo.release()
                    showLoadingState(AppConfig.LIVE_LOADING_FAIL)
                }
            }
        }
        openStreamTimeout = timeout
        handler?.postDelayed(timeout, OPEN_TIMEOUT_MS)
        initVideoFromCallback(false)
        if (isSpecialPreview() && requestId > 1) {
            protocol.closeStream(RestartCloseCallback({ openStream() }, this))
        } else {
            openStream()
        }
    }

    private fun openStream() {
        Observable.create<Void> { protocol.openStream(PlaybackStartCallback(it, this)) }
                .subscribe({}, { LogHelper.logDebug("$tag device open stream: ${it.message}") })
    }

    /** A JieLi M2X picture comes from the stream the device opens (JieliRealtimeStreamManager), not from the address. */
    fun isSpecialPreview(): Boolean =
            protocol is LDJieliProtocolHandler && JieliModelUtil.isM2x(AppConfig.model)

    /**
     * Points the player at the stream and starts it; the special preview only once the device
     * opened its stream (opened, from PlaybackStartCallback).
     */
    fun initVideoFromCallback(opened: Boolean) {
        val video = binding.liveVideo
        video.release()
        // LiveVideoManager.getInstance().createPlayer(this) (per-family options) once player/LiveVideoManager.kt is in the build.
        video.setPlayerConfig(PlayerConfig2.PlayerConfigBuilder().setPlayer(IjkPlayer(this)).build())
        video.setUrl(if (isSpecialPreview()) JL_REALTIME_SDP else streamUrl)
        if (opened || !isSpecialPreview()) {
            video.start()
        }
    }

    /** Shows the loading, playing or fail state over the video view. */
    fun showLoadingState(status: Int) {
        liveStatus = status
        binding.llLiveWifiDisconnect.visibility = View.GONE
        binding.llLiveLoading.visibility = if (status == LIVE_STATUS_LOADING) View.VISIBLE else View.GONE
        binding.llLiveLoadingFail.visibility = if (status == AppConfig.LIVE_LOADING_FAIL) View.VISIBLE else View.GONE
        if (status != LIVE_STATUS_LOADING) {
            openStreamTimeout?.let { handler?.removeCallbacks(it) }
            openStreamTimeout = null
        }
        if (status == AppConfig.LIVE_STATUS_ACTIVE) {
            hotplugRecovering = false
        } else if (status == AppConfig.LIVE_LOADING_FAIL && hotplugRecovering && hotplugRetries < HOTPLUG_RETRIES) {
            hotplugRetries++
            handler?.postDelayed({ reloadPreviewAction() }, HOTPLUG_RELOAD_MS)
        }
    }

    /** A device notification (Nova, HiSilicon and JieLi services post 9002), or the Wi-Fi lost ("Disconnect"). */
    @Subscribe(code = 9002)
    fun rxBusEvent(data: String) {
        if (data.contains("Disconnect")) {
            runOnUiThread { showWifiLost() }
            return
        }
        // Text the family does not parse (heartbeats) says nothing here.
        val bean = runCatching { protocol.handDeviceNotify(data) }.getOrNull() ?: return
        runOnUiThread { showDeviceNotify(bean) }
    }

    /** GS notifications (GSMessageService posts 9003). */
    @Subscribe(code = 9003)
    fun rxBusGsEvent(data: String) = rxBusEvent(data)

    /** Yizhi notifications (BiMessageService posts 9004). */
    @Subscribe(code = 9004)
    fun rxBusYzEvent(data: String) = rxBusEvent(data)

    /** The dashcam's Wi-Fi is lost: the stream stops and the Wi-Fi-lost state shows. */
    private fun showWifiLost() {
        binding.liveVideo.release()
        showLoadingState(AppConfig.LIVE_LOADING_FAIL)
        binding.llLiveLoadingFail.visibility = View.GONE
        binding.llLiveWifiDisconnect.visibility = View.VISIBLE
    }

    /** What handDeviceNotify made of a notification (DashCamParamBean.mSocketMsgType), on the screen. */
    private fun showDeviceNotify(bean: DashCamParamBean) {
        val panel = binding.liveFunctionPanel
        when (bean.mSocketMsgType) {
            1 -> binding.llMap.onDataUpdate(bean.mGPSDataBean as? CamListCmdBean)
            4, 21 -> panel.updateRecordingState(true)
            5, 17, 22, 24 -> panel.updateRecordingState(false)
            7, 8 -> panel.updateMicState(bean.mSocketMsgType == 7)
            19, 20 -> {
                AppConfig.sdCardReady = bean.mSocketMsgType == 19
                panel.setStorageActionEnabled(AppConfig.sdCardReady)
            }
            16 -> if (hotplugRetryTask == null) {
                hotplugRetryTask = HotplugReloadRunnable(this).also { handler?.postDelayed(it, HOTPLUG_RELOAD_MS) }
            }
        }
    }

    override fun onGalleryEntered() {
        inDeviceGallery = true
        openScreen(DEVICE_GALLERY_SCREEN)
    }

    override fun onAlbumRequested() = openScreen(LOCAL_GALLERY_SCREEN)

    override fun onRecordToggled() {}

    override fun onRecordingChanged(isRecording: Boolean, result: ProtocolResult) {}

    override fun onFoldChanged(expanded: Boolean) {}

    /**
     * A family that streams each camera on its own address (GS) moved AppConfig.rtspUrl to the chosen
     * one; others (HiSilicon, JieLi, Yizhi PG17 Max) say with needRefreshBySwitch that the same address
     * is to be opened again.
     */
    override fun onPipChanged(position: Int) =
            playDeviceStream(protocol.getPipResInfo(emptyMap(), position).needRefreshBySwitch)

    /** Plays AppConfig.rtspUrl where it is not the stream playing, or again where [reload] says so. */
    private fun playDeviceStream(reload: Boolean) {
        if (reload || AppConfig.rtspUrl != streamUrl) {
            streamUrl = AppConfig.rtspUrl
            reloadPreviewAction()
        }
    }

    override fun onArClicked() {}

    override fun onMicChanged(isOpen: Boolean) {}

    /** Opens a screen of this module by class name; until it is in the build a toast says so. */
    private fun openScreen(className: String) {
        val intent = Intent().setClassName(this, className)
        if (intent.resolveActivity(packageManager) == null) {
            Toast.makeText(this, R.string.devproto4_live_screen_missing, Toast.LENGTH_SHORT).show()
            return
        }
        startActivity(intent)
    }

    override fun onStart() {
        super.onStart()
        binding.llMap.onStart()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        binding.llMap.onResume()
        if (inDeviceGallery) {
            inDeviceGallery = false
            // The exit may restart (Novatek, HiSilicon) or leave stopped the recording: the panel reads the device again.
            protocol.onExitDeviceGallery(object : IProtocolCallBack {
                override fun onSuccess(result: ProtocolResult) = runOnUiThread { initDashParam() }

                override fun onFail(throwable: Throwable) {
                    LogHelper.logError("$tag exit device gallery failed: ${throwable.message}")
                    runOnUiThread { initDashParam() }
                }
            })
        }
        if (binding.llLiveWifiDisconnect.visibility == View.VISIBLE) {
            reloadPreviewAction()
        }
        if (liveStatus == AppConfig.LIVE_STATUS_ACTIVE) {
            binding.liveVideo.start()
        }
    }

    override fun onPause() {
        isResumed = false
        binding.llMap.onPause()
        binding.liveVideo.pause()
        super.onPause()
    }

    override fun onStop() {
        binding.llMap.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        EventBus2.getDefault().unregister(this)
        handler?.removeCallbacksAndMessages(null)
        binding.liveVideo.removePlayerListener(playListener)
        binding.liveVideo.destroy()
        binding.llMap.onDestroy()
        protocol.initServiceStop(this)
        stopService(Intent(this, WiFiMonitorService::class.java))
        CommonActivityManager.lazyInstance.removeActivity(this)
        super.onDestroy()
    }

    companion object {
        const val ARG_KEY_FILE_BROWSE_URL = "arg_key_file_browse_url"
        const val ARG_IS_ENTER_RECORDER = "is_enterrecorder"

        const val LIVE_STATUS_LOADING = 0

        const val OPEN_TIMEOUT_MS = 10_000L
        const val HOTPLUG_RELOAD_MS = 3_000L
        const val HOTPLUG_RETRIES = 3

        /** Where JieliRealtimeStreamManager serves the JieLi M2X stream's session description. */
        const val JL_REALTIME_SDP = "tcp://127.0.0.1:6789"

        const val SETTING_SCREEN = "com.ld.wifi.dashcam.activity.setting.LDDashCamSettingActivity"
        /** The device gallery host (DeviceGalleryListFragment's activity). */
        const val DEVICE_GALLERY_SCREEN = "com.ld.wifi.dashcam.activity.gallery.DeviceGalleryActivity"
        /** The phone album host (LocalGalleryContentFragment's activity). */
        const val LOCAL_GALLERY_SCREEN = "com.ld.wifi.dashcam.activity.gallery.LocalGalleryActivity"
    }
}
