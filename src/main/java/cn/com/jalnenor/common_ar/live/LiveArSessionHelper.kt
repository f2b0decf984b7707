/*
 * Drives an AR overlay on top of a video player or a capture view. The host attaches a container
 * plus either an IjkVideoView or a texture view with position and duration providers.
 * attachControllerBinding then binds them into a LiveArOverlayController, and a
 * LiveArFrameScheduler asks that controller for frames at config.frameIntervalMillis. Host pause
 * and media change release the controller and mark it stale, so the next toggleAr, onPlaying or
 * onHostResume builds a fresh one before rebinding. A container must be attached before AR can be
 * enabled; otherwise binding fails and toggleAr returns false.
 */
package cn.com.jalnenor.common_ar.live

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cn.com.jalnenor.common_ar.ARParseManager
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView
import com.dalterex.libs.DalterexAr
import unnamed.ArSupportChecker
import kotlinx.coroutines.CoroutineScope
import unnamed.LiveArConfig2
import unnamed.LogHelper

class LiveArSessionHelper(
    context: Context,
    private val config: LiveArConfig2 = LiveArConfig2(),
    private val onFirstFrame: (() -> Unit)? = null
) {
    private val appContext = context.applicationContext
    private val logTag = "LiveArSessionHelper"
    /**
     * A var because attachControllerBinding replaces it with a new instance once the old one has
     * been released and marked stale.
     */
    private var overlayController = createController()
    /**
     * The lambda reads overlayController on every tick, so after a recreation the frame requests
     * go to the new controller.
     */
    private val frameScheduler = LiveArFrameScheduler(config.frameIntervalMillis) {
        overlayController.requestFrame()
    }

    /**
     * Only ever set to true, and release does not reset it, so onFirstFrame runs at most once for
     * this helper, even across recreated controllers.
     */
    private var firstFrameSubmitted = false

    private var attachedContainer: ViewGroup? = null
    private var player: IjkVideoView? = null
    private var textureView: View? = null
    private var positionProvider: (() -> Long)? = null
    private var durationProvider: (() -> Long)? = null
    /**
     * Set after a host pause or media change and cleared by attachControllerBinding; while it is
     * true, updatePlayer only stores the player and does not bind it.
     */
    private var overlayDetached = false
    /**
     * Set when the controller has been released, so that the next binding creates a new controller
     * instead of reusing the released one.
     */
    private var controllerStale = false
    /**
     * The last gate result from initBridge, passed into toggle logging; it stays null until
     * initBridge or isBridgeReady has run.
     */
    private var bridge: DiagnosticLog.GateResult? = null
    var isArEnabled: Boolean = false
        private set

    /**
     * Unlike stopAr, this also drops every attachment, so attachControllerBinding returns false
     * until attachPlayer or attachTextureView is called again.
     */
    fun release(host: String = "") {
        frameScheduler.stop()
        overlayController.release()
        isArEnabled = false
        attachedContainer = null
        player = null
        textureView = null
        positionProvider = null
        durationProvider = null
        overlayDetached = false
        controllerStale = true
        DiagnosticLog.logScheduler(host, "release")
    }

    fun applyVisibility(view: View?, visible: Boolean) {
        // Shown only when both the caller and the AR state agree; for example, visible=true with
        // AR disabled gives GONE.
        view?.visibility = if (visible && isArEnabled) View.VISIBLE else View.GONE
    }

    /**
     * Keeps the container, the player and the controller, which is not marked stale, so a later
     * toggleAr reuses the same controller.
     */
    fun stopAr(host: String = "") {
        frameScheduler.stop()
        overlayController.stop()
        isArEnabled = false
        DiagnosticLog.logScheduler(host, "stop_ar")
    }

    /**
     * Flips the AR state and returns the new one. started tells whether playback is running; when
     * it is false, the scheduler waits for onPlaying.
     */
    fun toggleAr(scope: CoroutineScope, started: Boolean, host: String = ""): Boolean {
        when {
            !isArEnabled -> {
                if (attachControllerBinding() && overlayController.start()) {
                    isArEnabled = true
                    if (started) {
                        frameScheduler.start(scope)
                        DiagnosticLog.logScheduler(host, "start", config.frameIntervalMillis)
                    } else {
                        LogHelper.logWarning("$logTag toggleAr enabled but not playing, scheduler deferred host=$host")
                    }
                } else {
                    LogHelper.logError("$logTag toggleAr start failed")
                    DiagnosticLog.logSdkStart(false, "host=$host Viidure not initialized")
                    // The failure path returns before the toggle log, and isArEnabled stays false.
                    return false
                }
            }
            else -> stopAr(host)
        }
        DiagnosticLog.logToggle(host, isArEnabled, started, bridge)
        return isArEnabled
    }

    fun updateToggleIcon(
        imageView: ImageView,
        enabledRes: Int,
        disabledRes: Int
    ) {
        imageView.setImageResource(if (isArEnabled) enabledRes else disabledRes)
    }

    /**
     * Clears the texture-side fields so that binding takes the player path.
     */
    fun attachPlayer(container: ViewGroup, player: IjkVideoView?) {
        attachedContainer = container
        this.player = player
        textureView = null
        positionProvider = null
        durationProvider = null
        attachControllerBinding()
        LogHelper.logDebug("LiveArDiag attach container=${container.id} player=${player != null}")
    }

    /**
     * Clears the player, because attachControllerBinding prefers a non-null player over the
     * texture view.
     */
    fun attachTextureView(
        container: ViewGroup,
        textureView: View?,
        positionProvider: (() -> Long)? = null,
        durationProvider: (() -> Long)? = null
    ) {
        attachedContainer = container
        player = null
        this.textureView = textureView
        this.positionProvider = positionProvider
        this.durationProvider = durationProvider
        attachControllerBinding()
        LogHelper.logDebug("LiveArDiag attachTextureView container=${container.id} renderer=${textureView?.javaClass?.simpleName ?: "null"}")
    }

    /**
     * While the overlay is detached, the player is only stored; the next attachControllerBinding
     * binds it.
     */
    fun updatePlayer(player: IjkVideoView?) {
        this.player = player
        textureView = null
        positionProvider = null
        durationProvider = null
        if (!overlayDetached) {
            overlayController.bindPlayerView(player)
        }
    }

    fun initBridge(context: DiagnosticLog.WifiGateContext): DiagnosticLog.GateResult {
        return DiagnosticLog.resolveGate(context).also { bridge = it }
    }

    fun isSupported(context: String?): Boolean = ArSupportChecker.isSupported(context)

    /**
     * Resolves the gate again on every call and overwrites the cached bridge.
     */
    fun isBridgeReady(context: DiagnosticLog.WifiGateContext): Boolean =
        initBridge(context).supportedValue

    /**
     * Leaves isArEnabled set so that onHostResume can restart AR with a rebuilt controller.
     */
    fun onHostPause(host: String = "") {
        frameScheduler.stop()
        overlayController.release()
        overlayDetached = true
        controllerStale = true
        DiagnosticLog.logScheduler(host, "detach_on_host_pause")
        LogHelper.logDebug("$logTag onHostPause overlay detached host=$host enabled=$isArEnabled")
    }

    fun onHostResume(scope: CoroutineScope, host: String = "") {
        if (!isArEnabled) return
        if (attachControllerBinding() && overlayController.start()) {
            frameScheduler.start(scope)
            DiagnosticLog.logScheduler(host, "resume_on_host_resume", config.frameIntervalMillis)
        }
    }

    /**
     * Same teardown as a host pause; AR stays enabled, so the next onPlaying rebuilds and restarts
     * the overlay.
     */
    fun onMediaChanged(host: String) {
        frameScheduler.stop()
        overlayController.release()
        overlayDetached = true
        controllerStale = true
        LogHelper.logDebug("$logTag media changed; overlay reset host=$host")
    }

    /**
     * Only stops frames and resets the capture; the controller stays alive and is not marked
     * stale.
     */
    fun onPause(host: String = "") {
        frameScheduler.stop()
        overlayController.resetCapture()
        DiagnosticLog.logScheduler(host, "stop_on_pause")
    }

    fun onPlaying(scope: CoroutineScope, host: String = "") {
        // Skipping when the scheduler is already running keeps repeated playing events from
        // starting a second loop.
        if (!isArEnabled || frameScheduler.isRunning()) return
        if (attachControllerBinding() && overlayController.start()) {
            frameScheduler.start(scope)
            DiagnosticLog.logScheduler(host, "resume_on_playing", config.frameIntervalMillis)
        }
    }

    /**
     * Returns whether ARParseManager is ready after initialize. Authentication and SDK version are
     * only logged, and their failures fall back to false and an empty string.
     */
    fun prepareSdk(host: String = ""): Boolean {
        val manager = ARParseManager.getInstance()
        val before = manager.isReady()
        val beforeStartAt = SystemClock.elapsedRealtime()

        manager.initialize(appContext)

        val ready = manager.isReady()
        val authReady = runCatching { DalterexAr.isAuthentication() }.getOrDefault(false)
        val sdkVersion = runCatching { DalterexAr.getSDKVersion() }.getOrNull().orEmpty()

        LogHelper.logDebug(
            "$logTag prepareSdk host=$host before=$before ready=$ready auth=$authReady version=$sdkVersion costMs=${SystemClock.elapsedRealtime() - beforeStartAt}"
        )
        return ready
    }

    /**
     * Returns false only when no container is attached; otherwise it attaches the overlay, binds
     * the source and returns true.
     */
    private fun attachControllerBinding(): Boolean {
        val container = attachedContainer ?: return false
        // The controller was released by a host pause or media change; build a fresh one.
        if (controllerStale) {
            overlayController = createController()
            controllerStale = false
            LogHelper.logDebug("$logTag attachControllerBinding recreated controller")
        }
        overlayController.attachOverlay(container)
        val currentPlayer = player
        if (currentPlayer != null) {
            overlayController.bindPlayerView(currentPlayer)
        } else {
            overlayController.bindCaptureView(textureView, positionProvider, durationProvider)
        }
        // Cleared here so that updatePlayer binds new players directly again.
        overlayDetached = false
        LogHelper.logDebug(
            "$logTag attachControllerBinding player=${currentPlayer != null} renderer=${
                if (currentPlayer != null && currentPlayer.videoSurfaceView != null) {
                    currentPlayer.videoSurfaceView.javaClass.simpleName
                } else {
                    textureView?.javaClass?.simpleName ?: "null"
                }
            }"
        )
        return true
    }

    /**
     * The callback uses the helper's own firstFrameSubmitted flag, so the once-only first-frame
     * notice holds across controller instances.
     */
    private fun createController(): LiveArOverlayController {
        return LiveArOverlayController(appContext, config) {
            if (!firstFrameSubmitted) {
                firstFrameSubmitted = true
                LogHelper.logInfo("$logTag first SDK frame submitted")
                onFirstFrame?.invoke()
            }
        }
    }
}
