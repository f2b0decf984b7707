/*
 * Adds an AR overlay on top of an IjkVideoView when the device firmware passes ArSupportChecker,
 * and drives it from a toggle button and from player state codes. The constructor picks the
 * firmware string and the supported gate. On unsupported firmware the button is hidden and the
 * state entry points return early. The overlay view and the session helper are created lazily by
 * ensureSession, either on the first tap or on play state 3, and are then cached in fields that
 * every method reads. The host is expected to forward onPause, onResume and the state codes, and
 * to call release at the end, which detaches everything.
 */
package cn.com.jalnenor.dashcam.ui.activity.video

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import cn.com.jalnenor.common_ar.ArReportUploader
import cn.com.jalnenor.common_ar.live.DeviceGalleryArBackend
import cn.com.jalnenor.common_ar.live.DeviceGalleryArSessionHelper
import cn.com.jalnenor.dashcam.R
import com.dueeeke.videoplayer.player.IjkVideoView
import unnamed.ArSupportChecker
import unnamed.LiveArConfig2
import unnamed.LogHelper

class LegacyOnlineArController(
    private val activity: FragmentActivity,
    private val playerView: IjkVideoView,
    private val actionView: View,
    private val actionIcon: ImageView,
    private val actionLabel: TextView,
    deviceInfo: String?,
    mcuInfo: String?,
    private val model: String?
) {
    private companion object {
        const val SESSION_TAG = "NewIjkPlayerActivity.online"
        const val INTERVAL_MS = 400L
    }

    /**
     * Picks the first of deviceInfo, mcuInfo and model that is non-blank after trimming:
     * deviceInfo " " with mcuInfo "X1 " gives "X1", and if all three are null or blank the result
     * is empty.
     */
    private val firmware = sequenceOf(deviceInfo, mcuInfo, model).map { it.orEmpty().trim() }.firstOrNull { it.isNotEmpty() }.orEmpty()
    private val supported = ArSupportChecker.isSupported(firmware)
    private var overlayLayout: FrameLayout? = null
    private var sessionHelper: DeviceGalleryArSessionHelper? = null
    /**
     * Starts true only on supported firmware and is cleared by a tap or by a successful automatic
     * start. While it is set, a playing state can start the AR host without a tap.
     */
    private var autoEnablePending = supported

    init {
        // On unsupported firmware the button is hidden and its listener removed, so toggleAr
        // cannot be reached from the UI.
        actionView.isVisible = supported
        if (supported) {
            actionView.setOnClickListener { toggleAr() }
        } else {
            actionView.setOnClickListener(null)
        }
        updateActionUi(false)
        LogHelper.logDebug("LegacyOnlineArController gate deviceInfo=$firmware supported=$supported")
    }

    private fun ensureOverlay(): FrameLayout? {
        // The overlay is created once and cached. It returns null while the player has no
        // container, so callers skip and can retry later.
        overlayLayout?.let { return it }
        val container = playerView.playerContainer ?: return null
        return FrameLayout(activity).apply {
            isVisible = false
            isClickable = false
            isFocusable = false
            // keep the overlay below the topmost child of the player container
            val index = if (container.childCount >= 2) container.childCount - 1 else container.childCount
            container.addView(
                this,
                index,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
            overlayLayout = this
            LogHelper.logDebug("LegacyOnlineArController overlay created index=$index childCount=${container.childCount}")
        }
    }

    private fun ensureSession(): DeviceGalleryArSessionHelper? {
        if (!supported) {
            return null
        }
        sessionHelper?.let { return it }
        val overlay = ensureOverlay() ?: return null
        // interval, max width, max height, captureAtVideoSize, captureAtConfiguredSize
        val config = LiveArConfig2(INTERVAL_MS, 1280, 720, false, true)
        LogHelper.logDebug("LegacyOnlineArController config intervalMs=400 max=1280x720 captureAtConfiguredSize=true")
        // A null from create leaves sessionHelper null, so the next call tries again.
        return DeviceGalleryArSessionHelper.create(
            activity = activity,
            sourceConfig = config,
            onBackendReady = ::cacheArSuccess
        )?.also { helper ->
            sessionHelper = helper
            // The duration and position lambdas read the player each time they are called, not
            // once at attach time.
            helper.attach(
                overlayLayout = overlay,
                playerView = playerView.videoSurfaceView,
                getDuration = { playerView.duration },
                getCurrentPosition = { playerView.currentPosition }
            )
            LogHelper.logDebug(
                "LegacyOnlineArController session created renderer=${playerView.videoSurfaceView?.javaClass?.simpleName}"
            )
        }
    }

    private fun bindRenderer() {
        // Re-attaches the cached helper to the player's current surface view. It does nothing
        // until ensureSession has created both the helper and the overlay.
        val helper = sessionHelper ?: return
        val overlay = overlayLayout ?: return
        helper.attach(
            overlayLayout = overlay,
            playerView = playerView.videoSurfaceView,
            getDuration = { playerView.duration },
            getCurrentPosition = { playerView.currentPosition }
        )
    }

    private fun cacheArSuccess(backend: DeviceGalleryArBackend) {
        // Called by the helper when its backend is ready. When resolveModel yields a blank string,
        // the firmware string itself is reported as the chip model.
        val chipModel = ArSupportChecker.resolveModel(firmware).ifBlank { firmware }
        ArReportUploader().reportLicense(firmware, chipModel, model.orEmpty(), backend.channel)
        LogHelper.logDebug(
            "LegacyOnlineArController cached firmware=$firmware model=$chipModel channel=${backend.channel}"
        )
    }

    private fun updateActionUi(active: Boolean) {
        if (!supported) {
            return
        }
        actionIcon.setImageResource(
            if (active) {
                R.drawable.ar_selected
            } else {
                R.drawable.ar_no_selected
            }
        )
        actionLabel.setText(
            if (active) {
                R.string.ar_screen_exit
            } else {
                R.string.ar_screen_enter
            }
        )
    }

    private fun toggleAr() {
        // AR can only be started while the video plays; otherwise the block is logged and nothing
        // else happens.
        if (!supported || !playerView.isPlaying) {
            LogHelper.logDebug(
                "LegacyOnlineArController toggle blocked supported=$supported playing=${playerView.isPlaying}"
            )
            return
        }
        val helper = ensureSession() ?: return
        bindRenderer()
        // Clearing the flag stops autoEnableAr from starting the host by itself later. From then
        // on it only restarts the stream when the helper is already active.
        autoEnablePending = false
        // Each tap calls startHost and shows whatever state it returns on both the overlay and the
        // button.
        val enabled = helper.startHost(activity.lifecycleScope, allowWithoutConfirmation = true, tag = SESSION_TAG)
        helper.setViewActive(overlayLayout, enabled)
        updateActionUi(enabled)
        LogHelper.logDebug("LegacyOnlineArController toggle enabled=$enabled")
    }

    private fun autoEnableAr() {
        val helper = ensureSession() ?: return
        bindRenderer()
        // An already active helper only needs its stream restarted, for example on a later return
        // to state 3.
        if (helper.isActive()) {
            helper.startStream(activity.lifecycleScope, tag = SESSION_TAG)
            autoEnablePending = false
            updateActionUi(true)
            return
        }
        if (!autoEnablePending) {
            return
        }
        val enabled = helper.startHost(activity.lifecycleScope, allowWithoutConfirmation = true, tag = SESSION_TAG)
        // A failed start keeps the flag set, so the next state 3 tries again.
        autoEnablePending = !enabled
        helper.setViewActive(overlayLayout, enabled)
        updateActionUi(enabled)
        LogHelper.logDebug("LegacyOnlineArController autoEnable enabled=$enabled")
    }

    fun onPause() {
        // Both lifecycle calls do nothing before a session exists, which is always the case on
        // unsupported firmware.
        sessionHelper?.connect(tag = SESSION_TAG)
    }

    fun onResume() {
        sessionHelper?.connectLnaHost(tag = SESSION_TAG)
        // The session is restarted on resume only when playback is running, after rebinding to the
        // current surface view.
        if (playerView.isPlaying) {
            bindRenderer()
            sessionHelper?.startSession(activity.lifecycleScope, tag = SESSION_TAG)
        }
    }

    fun handlePlayState(state: Int) {
        if (!supported) {
            return
        }
        // Codes not listed here are ignored. Code 3 is the only one that can start AR without a
        // tap, through autoEnableAr.
        when (state) {
            -1, 0, 4, 5, 117 -> {
                sessionHelper?.resumeHost(tag = SESSION_TAG)
            }
            3 -> {
                autoEnableAr()
            }
        }
    }

    fun notifyPlayerState(state: Int) {
        if (!supported) {
            return
        }
        when (state) {
            10, 11 -> {
                // Posting defers the work to the view's message queue until the current state
                // change has been handled, so it binds whatever surface view the player has at
                // that point.
                playerView.post {
                    bindRenderer()
                    if (playerView.isPlaying) {
                        sessionHelper?.startStream(activity.lifecycleScope, tag = SESSION_TAG)
                    }
                    LogHelper.logDebug(
                        "LegacyOnlineArController playerState=$state playing=${playerView.isPlaying} " +
                            "enabled=${sessionHelper?.isActive() == true}"
                    )
                }
            }
        }
    }

    fun release() {
        // The stream is stopped before the helper reference is dropped, and the overlay is removed
        // from whichever container holds it. A later ensureSession would build both again.
        sessionHelper?.stopStream(tag = SESSION_TAG)
        sessionHelper = null
        overlayLayout?.let { overlay ->
            (overlay.parent as? ViewGroup)?.removeView(overlay)
        }
        overlayLayout = null
        actionView.setOnClickListener(null)
        LogHelper.logDebug("LegacyOnlineArController released")
    }
}
