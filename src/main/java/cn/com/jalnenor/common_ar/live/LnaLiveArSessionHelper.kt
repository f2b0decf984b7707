package cn.com.jalnenor.common_ar.live

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.com.jalnenor.common_ar.LnaArRuntime
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView
import com.veltetia.engine.LnaArSdk
import com.veltetia.engine.LnaArView
import com.veltetia.engine.LnaLiveArSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import unnamed.GpsInfo
import unnamed.LiveArConfig2
import unnamed.LogHelper

/**
 * The LNA backend of DeviceGalleryArSessionHelper: frames of the player's renderer are captured
 * every config.frameIntervalMs and handed to the on-device LNA live session, which draws lanes,
 * vehicles and plates on an LnaArView laid over the player. The same host calls as
 * LiveArSessionHelper: a host pause or playback pause stops the capture loop, a resume restarts it
 * while AR is enabled.
 */
class LnaLiveArSessionHelper(
    context: Context,
    private val config: LiveArConfig2 = LiveArConfig2(),
    private val onFirstFrame: (() -> Unit)? = null
) {
    private val appContext = context.applicationContext
    private val logTag = "LnaLiveArSessionHelper"
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val frameCapture = LiveArFrameCapture(LiveArFrameCapture.handler())
    private val frameScheduler = LiveArFrameScheduler(config.frameIntervalMs) { requestFrame() }

    private var container: ViewGroup? = null
    private var arView: LnaArView? = null
    private var session: LnaLiveArSession? = null
    private var player: IjkVideoView? = null
    private var renderer: View? = null
    private var rendererProvider: (() -> View?)? = null
    private var positionProvider: (() -> Long)? = null
    private var durationProvider: (() -> Long)? = null
    private var gpsSamples: List<GpsInfo> = emptyList()
    private var enabled = false
    private var playing = false
    private var firstFrameSubmitted = false

    fun isEnabled(): Boolean = enabled

    /** Player path: frames come from the player's surface, times from the player. */
    fun attach(container: ViewGroup, view: IjkVideoView?) {
        bindContainer(container)
        bindPlayerView(view)
    }

    /** Renderer path: frames come from view (or rendererProvider), times from the providers. */
    fun bindRenderer(
        container: ViewGroup,
        view: View?,
        positionProvider: (() -> Long)?,
        durationProvider: (() -> Long)?,
        rendererProvider: (() -> View?)?
    ) {
        bindContainer(container)
        frameCapture.invalidateFrames()
        player = null
        renderer = view
        this.rendererProvider = rendererProvider
        this.positionProvider = positionProvider
        this.durationProvider = durationProvider
    }

    fun bindPlayerView(view: IjkVideoView?) {
        frameCapture.invalidateFrames()
        player = view
        renderer = view?.videoSurfaceView
        rendererProvider = null
        positionProvider = null
        durationProvider = null
    }

    /** The GPS track of the playing video, for the HUD of the LNA overlay. */
    fun updateGpsSamples(samples: List<GpsInfo>) {
        gpsSamples = samples
        LogHelper.logDebug("$logTag gps samples=${samples.size}")
    }

    /** Makes sure the LNA engine is set up before a session is needed. */
    fun onHostActive(host: String) {
        if (!LnaArSdk.isInitialized()) {
            LnaArRuntime.initialize(appContext)
        }
        LogHelper.logDebug("$logTag host active host=$host")
    }

    fun onHostPaused(host: String) {
        frameScheduler.stop()
        frameCapture.invalidateFrames()
        LogHelper.logDebug("$logTag host paused host=$host")
    }

    fun onHostResumed(host: String) {
        if (enabled && playing) {
            frameScheduler.start(scope)
        }
        LogHelper.logDebug("$logTag host resumed host=$host enabled=$enabled")
    }

    fun onHostStopped(host: String) {
        setEnabled(false)
        LogHelper.logDebug("$logTag host stopped host=$host")
    }

    /** A new video or a seek: frames of the old position are dropped and the overlay cleared. */
    fun onMediaChanged(host: String) {
        frameCapture.invalidateFrames()
        session?.onSeek()
        LogHelper.logDebug("$logTag media changed host=$host")
    }

    fun onPlaybackPaused(host: String) {
        playing = false
        frameScheduler.stop()
        LogHelper.logDebug("$logTag playback paused host=$host")
    }

    fun onPlaybackResumed(host: String) {
        playing = true
        if (enabled) {
            frameScheduler.start(scope)
        }
        LogHelper.logDebug("$logTag playback resumed host=$host enabled=$enabled")
    }

    /**
     * Turns AR on when it is off and off when it is on; playing says whether playback runs, so the
     * capture loop starts at once. Returns whether AR is on afterwards (false when the engine could
     * not start).
     */
    fun toggleEnabled(playing: Boolean, host: String): Boolean {
        this.playing = playing
        setEnabled(!enabled)
        LogHelper.logDebug("$logTag toggle host=$host enabled=$enabled")
        return enabled
    }

    fun setRendererVisibility(view: View?, active: Boolean) {
        val visibility = if (active && enabled) View.VISIBLE else View.GONE
        view?.visibility = visibility
        arView?.visibility = visibility
    }

    fun release(host: String) {
        frameScheduler.stop()
        frameCapture.invalidateFrames()
        session?.release()
        session = null
        arView?.let { view -> (view.parent as? ViewGroup)?.removeView(view) }
        arView = null
        container = null
        player = null
        renderer = null
        rendererProvider = null
        enabled = false
        scope.cancel()
        LogHelper.logDebug("$logTag released host=$host")
    }

    private fun bindContainer(container: ViewGroup) {
        if (this.container === container && arView != null) {
            return
        }
        arView?.let { view -> (view.parent as? ViewGroup)?.removeView(view) }
        val view = LnaArView(container.context).apply { visibility = View.GONE }
        LnaArRuntime.applyToView(view)
        container.addView(
            view,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        this.container = container
        arView = view
        session?.release()
        session = null
        if (enabled) {
            setEnabled(false)
            setEnabled(true)
        }
    }

    private fun setEnabled(on: Boolean) {
        if (!on) {
            enabled = false
            frameScheduler.stop()
            frameCapture.invalidateFrames()
            session?.setEnabled(false)
            arView?.visibility = View.GONE
            return
        }
        val view = arView ?: return
        val current = session ?: runCatching {
            if (!LnaArSdk.isInitialized()) {
                LnaArRuntime.initialize(appContext)
            }
            LnaLiveArSession(appContext, view)
        }.onFailure { e ->
            LogHelper.logError("$logTag LNA session failed: ${e.message}")
        }.getOrNull()?.also { session = it } ?: return
        current.setEnabled(true)
        enabled = true
        view.visibility = View.VISIBLE
        if (playing) {
            frameScheduler.start(scope)
        }
    }

    private fun requestFrame() {
        val current = session ?: return
        if (!enabled) {
            return
        }
        val view = rendererProvider?.invoke() ?: renderer ?: player?.videoSurfaceView
        val timeMs = positionProvider?.invoke() ?: player?.currentPosition ?: 0L
        frameCapture.captureFrame(
            renderer = view,
            config = config,
            onFrame = { bitmap ->
                if (current.submitFrame(bitmap, timeMs)) {
                    if (!firstFrameSubmitted) {
                        firstFrameSubmitted = true
                        onFirstFrame?.invoke()
                    }
                } else {
                    bitmap.recycle()
                }
            },
            onFailure = { reason -> LogHelper.logDebug("$logTag capture skipped reason=$reason") }
        )
    }
}
