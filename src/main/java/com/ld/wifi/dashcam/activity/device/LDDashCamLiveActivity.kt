package com.ld.wifi.dashcam.activity.device

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.jalnenor.indexplayer.videoplayer.player.IjkPlayer
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView
import com.jalnenor.indexplayer.videoplayer.player.PlayerConfig2
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.protocol.ILDDashCamProtocol
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.LDProtocolHandlerFactory
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.protocol.yizhi.LDYZProtocolHandler
import unnamed.AppConfig
import unnamed.CoroutineContextProvider
import unnamed.LogHelper
import unnamed.PlayerEventListener

/**
 * Live view of a connected Wi-Fi dashcam. The connect dialog (and the JieLi bridge) start it once
 * a protocol probe succeeded, with the stream address in "arg_key_file_browse_url" and, for
 * devices that must be put back into recording, "is_enterrecorder".
 *
 * The stream plays in the index player's IjkVideoView (IjkPlayer); while it opens the loading
 * state shows, and a stream that fails (or does not start within [OPEN_TIMEOUT_MS]) shows the
 * fail state with a retry. The head bar opens the device settings, the bottom bar the device
 * gallery and the phone album.
 *
 * The family's protocol handler (AppConfig.currentProtocol) starts its notification service and
 * reads the device's parameters and menu when the screen starts, and stops the service when it
 * ends; the settings open once the device has entered its setting mode.
 */
class LDDashCamLiveActivity : AppCompatActivity() {

    val tag = "LDDashCamLiveActivity"

    /** Stream address handed over by the connect dialog. */
    var streamUrl: String? = null
        private set

    /** Whether the device is to be put back into recording when live view starts. */
    var enterRecorder: Boolean = false
        private set

    var handler: Handler? = Handler(Looper.getMainLooper())

    /** Last play state of the video view (IjkVideoView.STATE_*; 3 = playing). */
    var playState: Int = IjkVideoView.STATE_IDLE

    /** LIVE_STATUS_LOADING / LIVE_STATUS_ACTIVE / LIVE_STATUS_FAIL. */
    var liveStatus: Int = LIVE_STATUS_LOADING

    /** Id of the latest stream open; a timeout of an older open does nothing. */
    var openStreamRequestId: Int = 0
    var openStreamTimeout: Runnable? = null

    private lateinit var protocol: ILDDashCamProtocol
    private lateinit var videoView: IjkVideoView
    private lateinit var loadingView: View
    private lateinit var failView: View

    private val playListener = object : PlayerEventListener {
        override fun onPlayerStateChanged(playerState: Int) {}

        override fun onPlayStateChanged(state: Int) {
            playState = state
            when (state) {
                IjkVideoView.STATE_PLAYING -> showLoadingState(LIVE_STATUS_ACTIVE)
                IjkVideoView.STATE_ERROR -> {
                    LogHelper.logError("$tag live stream failed url=$streamUrl")
                    showLoadingState(LIVE_STATUS_FAIL)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ld_dashcam_live)
        streamUrl = intent.getStringExtra(ARG_KEY_FILE_BROWSE_URL) ?: AppConfig.rtspUrl
        enterRecorder = intent.getBooleanExtra(ARG_IS_ENTER_RECORDER, false)

        videoView = findViewById(R.id.live_video)
        loadingView = findViewById(R.id.ll_live_loading)
        failView = findViewById(R.id.ll_live_loading_fail)
        findViewById<TextView>(R.id.tv_live_title).text =
                AppConfig.deviceName.takeUnless { it.isNullOrBlank() } ?: AppConfig.ssid
        findViewById<TextView>(R.id.tv_live_stream).text = streamUrl.orEmpty()

        findViewById<View>(R.id.live_back).setOnClickListener { finish() }
        findViewById<View>(R.id.ll_live_refresh).setOnClickListener { reloadPreviewAction() }
        findViewById<View>(R.id.tv_live_setting).setOnClickListener { enterDeviceSetting() }
        findViewById<View>(R.id.card_live_galley).setOnClickListener { openScreen(DEVICE_GALLERY_SCREEN) }
        findViewById<View>(R.id.card_live_local).setOnClickListener { openScreen(LOCAL_GALLERY_SCREEN) }

        videoView.addPlayerListener(playListener)
        protocol = LDProtocolHandlerFactory.createHandler(AppConfig.currentProtocol)
        protocol.initServiceStart(this)
        initDashParam()
        reloadPreviewAction()
    }

    /** Reads the device's parameters (and with them its settings menu) through the protocol. */
    private fun initDashParam() {
        val scope = CoroutineContextProvider { lifecycleScope.coroutineContext }
        val callBack = object : IProtocolCallBack {
            override fun onSuccess(result: ProtocolResult) {
                LogHelper.logDebug("$tag device parameters read")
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

    /** (Re)opens the stream address in the video view. */
    fun reloadPreviewAction() {
        showLoadingState(LIVE_STATUS_LOADING)
        videoView.release()
        val url = streamUrl
        if (url.isNullOrBlank()) {
            showLoadingState(LIVE_STATUS_FAIL)
            return
        }
        // LiveVideoManager.getInstance().createPlayer(this) (per-family options) once player/LiveVideoManager.kt is in the build.
        val player = IjkPlayer(this)
        videoView.setPlayerConfig(PlayerConfig2.PlayerConfigBuilder().setPlayer(player).build())
        videoView.setUrl(url)
        val requestId = ++openStreamRequestId
        openStreamTimeout?.let { handler?.removeCallbacks(it) }
        val timeout = Runnable {
            if (requestId == openStreamRequestId && liveStatus == LIVE_STATUS_LOADING) {
                openStreamTimeout = null
                LogHelper.logError("$tag open stream timeout id=$requestId")
                videoView.release()
                showLoadingState(LIVE_STATUS_FAIL)
            }
        }
        openStreamTimeout = timeout
        handler?.postDelayed(timeout, OPEN_TIMEOUT_MS)
        videoView.start()
    }

    /** Shows the loading, playing or fail state over the video view. */
    fun showLoadingState(status: Int) {
        liveStatus = status
        loadingView.visibility = if (status == LIVE_STATUS_LOADING) View.VISIBLE else View.GONE
        failView.visibility = if (status == LIVE_STATUS_FAIL) View.VISIBLE else View.GONE
        if (status != LIVE_STATUS_LOADING) {
            openStreamTimeout?.let { handler?.removeCallbacks(it) }
            openStreamTimeout = null
        }
    }

    /** Opens a screen of this module by class name; until it is in the build a toast says so. */
    private fun openScreen(className: String) {
        val intent = Intent().setClassName(this, className)
        if (intent.resolveActivity(packageManager) == null) {
            Toast.makeText(this, R.string.devproto4_live_screen_missing, Toast.LENGTH_SHORT).show()
            return
        }
        startActivity(intent)
    }

    override fun onPause() {
        super.onPause()
        videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        if (liveStatus == LIVE_STATUS_ACTIVE) {
            videoView.start()
        }
    }

    override fun onDestroy() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
        videoView.removePlayerListener(playListener)
        videoView.destroy()
        protocol.initServiceStop(this)
        super.onDestroy()
    }

    companion object {
        const val ARG_KEY_FILE_BROWSE_URL = "arg_key_file_browse_url"
        const val ARG_IS_ENTER_RECORDER = "is_enterrecorder"

        const val LIVE_STATUS_LOADING = 0
        const val LIVE_STATUS_ACTIVE = 1
        const val LIVE_STATUS_FAIL = 2

        const val OPEN_TIMEOUT_MS = 10_000L

        const val SETTING_SCREEN = "com.ld.wifi.dashcam.activity.setting.LDDashCamSettingActivity"
        /** The device gallery host (DeviceGalleryListFragment's activity). */
        const val DEVICE_GALLERY_SCREEN = "com.ld.wifi.dashcam.activity.gallery.DeviceGalleryActivity"
        /** The phone album host (LocalGalleryContentFragment's activity) is missing from the code. */
        const val LOCAL_GALLERY_SCREEN = "com.ld.wifi.dashcam.activity.gallery.LocalGalleryActivity"
    }
}
