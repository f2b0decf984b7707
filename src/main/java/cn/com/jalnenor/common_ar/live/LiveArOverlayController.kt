/*
 * Feeds captured player frames into a real-time template data source that drives a full-size
 * overlay view. A caller attaches a container with attachOverlay, binds a renderer with
 * bindPlayerView or bindCaptureView, calls start, then calls requestFrame repeatedly; each
 * captured bitmap is converted to RGBA and passed to onVideo. Runs of same-sized frames are
 * bracketed by onVideoStart and onVideoEnd, with a fixed delay enforced before any restart. An
 * epoch counter, bumped whenever the session, renderer or overlay changes, makes capture callbacks
 * from an older epoch recycle their bitmap instead of feeding it.
 */
package cn.com.jalnenor.common_ar.live

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Debug
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.com.jalnenor.common_ar.ARCommUtil
import cn.com.jalnenor.common_ar.ARParseManager
import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView
import com.dalterex.libs.gpstpl.datasource.RtTplDataSource
import com.dalterex.libs.ui.IPlayerDataSource
import com.dalterex.libs.ui.TplDataGroupView
import unnamed.LiveArConfig2
import unnamed.LogHelper

/**
 * Live AR bridge:
 * player frame -> RGBA callback -> Viidure AR overlay.
 */
class LiveArOverlayController(
    private val context: Context,
    private val config: LiveArConfig2 = LiveArConfig2(),
    private val onFirstFrame: (() -> Unit)? = null,
) {

    /**
     * Declared above rtDataSource on purpose: property initializers run in order, and
     * createRtDataSource reads tag while rtDataSource is being initialized.
     */
    private val tag = "LiveArOverlayController"

    /**
     * Created once per controller and shared: bindOverlay hands it to the overlay view, and
     * onFrameTick pushes frames into it.
     */
    private val rtDataSource = createRtDataSource()

    private val frameConverter = BitmapToRgbaConverter()
    private val frameCapture = LiveArFrameCapture(LiveArFrameCapture.handler())

    private var container: ViewGroup? = null
    private var tplView: TplDataGroupView? = null

    private var videoView: IjkVideoView? = null
    private var captureView: View? = null
    private var durationProvider: (() -> Long)? = null
    private var timeProvider: (() -> Long)? = null

    /**
     * Set only by a successful start and cleared by stop; frames reach the data source only while
     * both this and feedEnabled are true.
     */
    private var active = false

    /**
     * True between an onVideoStart call and its matching onVideoEnd; videoWidth and videoHeight
     * hold the started size and are 0 otherwise.
     */
    private var videoStarted = false
    private var feedEnabled = false

    private var videoWidth = 0
    private var videoHeight = 0

    /**
     * Earliest elapsedRealtime value at which onVideoStart may be called again; waitLogged limits
     * the wait message to once per wait.
     */
    private var restartAtMs = 0L
    private var waitLogged = false

    /**
     * Incremented by every call that invalidates frames; a capture callback compares its saved
     * value against this to detect that it is stale.
     */
    private var epoch = 0L

    /**
     * Diagnostic counters, reset by start and reported by stop; the query counters are updated
     * from the overlay's data source callbacks.
     */
    private var tickCount = 0
    private var captureFailCount = 0
    private var frameCount = 0
    private var durationQueryCount = 0
    private var timeQueryCount = 0
    private var rectQueryCount = 0
    /**
     * One instance is reused and returned by every getSurfaceViewRect call, so each query
     * overwrites the previous result.
     */
    private val surfaceRect = Rect()
    private var overlayBound = false

    val isActive: Boolean
        get() = active

    /**
     * Requests one asynchronous capture; the tick number and epoch are copied now so the callback
     * can report and validate the frame it belongs to.
     */
    @Synchronized
    fun requestFrame() {
        tickCount++

        if (!active || !feedEnabled) {
            logSkippedTick("session_inactive active=$active feed=$feedEnabled")
            return
        }

        val tick = tickCount
        val sessionEpoch = epoch
        val view = videoView?.videoSurfaceView
            ?: captureView
            ?: run {
                logSkippedTick("capture_view_null")
                return
            }
        // frameCount + 1 is the count this frame will have if it is fed, so memory is sampled only
        // for frames that will be logged; with frameCount 29 the snapshot is taken because 30
        // passes shouldLog.
        val shouldLogMemory = shouldLog(frameCount + 1)
        val memoryBefore = if (shouldLogMemory) takeSnapshot() else null
        // The player's reported size is passed only when isVideoSizeCapture is set and both
        // dimensions are positive; otherwise 0 x 0 is passed.
        val sourceSize = videoView?.videoSize?.takeIf {
            config.isVideoSizeCapture && it[0] > 0 && it[1] > 0
        }

        frameCapture.captureFrame(
            renderer = view,
            config = config,
            targetWidth = sourceSize?.getOrNull(0) ?: 0,
            targetHeight = sourceSize?.getOrNull(1) ?: 0,
            onFrame = { bitmap ->
                synchronized(this@LiveArOverlayController) {
                    // A differing epoch means a reset, stop, rebind or feed change happened after
                    // the request, so the bitmap is dropped.
                    if (sessionEpoch == epoch) {
                        onFrameTick(bitmap, tick, memoryBefore)
                    } else {
                        bitmap.recycle()
                    }
                }
            },
            onFailure = { reason -> logCaptureFailure(reason, view, tick) },
        )
    }

    /**
     * Ends the current video run but leaves the session active, so the next fed frame restarts it
     * once the restart delay has passed.
     */
    @Synchronized
    fun resetCapture() {
        frameCapture.invalidateFrames()
        epoch++
        endVideo()
    }

    /**
     * Calls stop first so onVideoEnd runs while the overlay still exists; afterwards attachOverlay
     * and a renderer bind are needed before frames can show again.
     */
    @Synchronized
    fun release() {
        stop()
        tplView?.destroy()
        tplView?.let { container?.removeView(it) }
        tplView = null
        container = null
        videoView = null
        captureView = null
        durationProvider = null
        timeProvider = null
        overlayBound = false
        frameConverter.releasePixelBuffer()
    }

    @Synchronized
    fun setFeedEnabled(enabled: Boolean) {
        // Visibility follows the argument even when inactive, while feedEnabled can only become
        // true during an active session.
        tplView?.visibility = if (enabled) View.VISIBLE else View.GONE
        feedEnabled = enabled && active
        if (!enabled) {
            frameCapture.invalidateFrames()
            epoch++
            endVideo()
        }
    }

    /**
     * Returns false, leaving state untouched, when the parse manager is not ready after
     * initialize; a repeated call on an active session only re-enables the feed.
     */
    @Synchronized
    fun start(): Boolean {
        if (active) {
            feedEnabled = true
            tplView?.visibility = View.VISIBLE
            DiagnosticLog.logSdkStart(true, "session already active, re-enable feed")
            return true
        }
        val manager = ARParseManager.getInstance().apply {
            initialize(context.applicationContext)
        }
        if (!manager.isReady()) {
            LogHelper.logError("$tag start failed: Viidure AR SDK not initialized")
            DiagnosticLog.logSdkStart(false, "ARParseManager not initialized")
            return false
        }
        manager.pauseForLiveAr()
        // A no-op when no overlay is attached yet; attachOverlay binds it later.
        bindOverlay()
        active = true
        feedEnabled = true
        tplView?.visibility = View.VISIBLE
        tickCount = 0
        captureFailCount = 0
        frameCount = 0
        durationQueryCount = 0
        timeQueryCount = 0
        rectQueryCount = 0
        LogHelper.logDebug(
            "$tag live AR session started intervalMs=${config.frameIntervalMillis} " +
                "sourceSize=${config.isVideoSizeCapture} overlay=${describeView(tplView)} " +
                "container=${describeView(container)}"
        )
        DiagnosticLog.logSdkStart(
            true,
            "intervalMs=${config.frameIntervalMillis} max=${config.frameWidth}x${config.frameHeight} " +
                "sourceSize=${config.isVideoSizeCapture}",
        )
        return true
    }

    /**
     * The endVideo call arms the restart delay, so frames fed within RESTART_DELAY_MS of a quick
     * restart are dropped until it passes.
     */
    @Synchronized
    fun stop() {
        frameCapture.invalidateFrames()
        epoch++
        endVideo()
        active = false
        feedEnabled = false
        tplView?.visibility = View.GONE
        LogHelper.logDebug(
            "$tag live AR session stopped ticks=$tickCount ok=$frameCount " +
                "captureFail=$captureFailCount durationQueries=$durationQueryCount " +
                "timeQueries=$timeQueryCount rectQueries=$rectQueryCount"
        )
    }

    /**
     * Re-attaching the same container with a live overlay is ignored; any other container first
     * tears down the old overlay, then a new hidden full-size view is added and bound.
     */
    @Synchronized
    fun attachOverlay(container: ViewGroup) {
        if (this.container === container && tplView != null) {
            return
        }
        releaseOverlay()
        this.container = container
        val view = TplDataGroupView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            visibility = View.GONE
        }
        container.addView(view)
        tplView = view
        bindOverlay()
        LogHelper.logDebug(
            "$tag overlay attached container=${describeView(container)} tpl=${describeView(view)} " +
                "childCount=${container.childCount}"
        )
        // Posted so the logged sizes reflect the container after its next layout pass.
        container.post {
            LogHelper.logDebug(
                "$tag overlay layout container=${describeView(container)} tpl=${describeView(tplView)}"
            )
        }
    }

    /**
     * Clears videoView, so source size comes back as 0 and time and duration come only from the
     * given providers, or 0 without them.
     */
    @Synchronized
    fun bindCaptureView(
        view: View?,
        durationProvider: (() -> Long)? = null,
        timeProvider: (() -> Long)? = null,
    ) {
        frameCapture.invalidateFrames()
        epoch++
        videoView = null
        captureView = view
        this.durationProvider = durationProvider
        this.timeProvider = timeProvider
        LogHelper.logDebug("$tag bindCaptureView renderer=${view?.javaClass?.simpleName ?: "null"}")
    }

    /**
     * Clears the providers, so current time and duration are read from the player; a null player
     * leaves no renderer and requestFrame skips.
     */
    @Synchronized
    fun bindPlayerView(videoView: IjkVideoView?) {
        frameCapture.invalidateFrames()
        epoch++
        this.videoView = videoView
        captureView = videoView?.videoSurfaceView
        durationProvider = null
        timeProvider = null
        LogHelper.logDebug("$tag bindPlayerView renderer=${captureView?.javaClass?.simpleName ?: "null"}")
    }

    /**
     * The bitmap is always recycled in finally, including on early returns and exceptions, so
     * callers must not reuse it.
     */
    @Synchronized
    private fun onFrameTick(bitmap: Bitmap, tick: Int, memoryBefore: MemorySnapshot?) {
        val memoryCaptured = memoryBefore?.let { takeSnapshot() }
        val sourceSize = videoView?.videoSize
        val sourceWidth = sourceSize?.getOrNull(0) ?: 0
        val sourceHeight = sourceSize?.getOrNull(1) ?: 0
        try {
            // Rechecked because the session state may have changed between the request and this
            // callback.
            if (!active || !feedEnabled) {
                return
            }
            val frame = frameConverter.convert(bitmap, config.frameWidth, config.frameHeight)
            val memoryConverted = memoryBefore?.let { takeSnapshot() }
            // null means the restart delay is still running and this frame is dropped; false means
            // the run already started at this size.
            val start = startVideo(frame.width, frame.height)
            if (start == null) {
                return
            }
            val feedStartedAt = SystemClock.elapsedRealtime()
            rtDataSource.onVideo(frame.rgba, frame.rgbaSize)
            val feedCostMs = SystemClock.elapsedRealtime() - feedStartedAt
            val memoryFed = memoryBefore?.let { takeSnapshot() }
            frameCount++
            if (frameCount == 1) {
                onFirstFrame?.invoke()
            }
            if (shouldLog(frameCount)) {
                LogHelper.logDebug(
                    "$tag frameFeed tick=$tick bitmap=${bitmap.width}x${bitmap.height} " +
                        "rgba=${frame.width}x${frame.height}/${frame.rgbaSize} " +
                        "feedCostMs=$feedCostMs thread=${Thread.currentThread().name} " +
                        "${summarizeSample(frame.rgba, frame.rgbaSize)} " +
                        "overlay=${describeView(tplView)}"
                )
                // Uses the current tickCount rather than this frame's tick, so the two values can
                // differ under load.
                LogHelper.logDebug(
                    "LiveArDiag frameMemory tick=$tickCount videoSource=${sourceWidth}x${sourceHeight} " +
                        "capturedBitmap=${bitmap.width}x${bitmap.height} " +
                        "limit=${config.frameWidth}x${config.frameHeight} " +
                        "effective=${frame.width}x${frame.height} " +
                        "resized=${bitmap.width != frame.width || bitmap.height != frame.height} " +
                        "buffersBytes[sourceBitmap=${frame.sourceBitmapBytes},scaledBitmap=${frame.scaledBitmapBytes}," +
                        "pixelBuffer=${frame.pixelBufferBytes},rgba=${frame.rgbaSize}," +
                        "estimatedPeak=${frame.totalBytes}] " +
                        "javaHeapBytes[${formatStageTimes(memoryBefore?.javaHeapBytes, memoryCaptured?.javaHeapBytes, memoryConverted?.javaHeapBytes, memoryFed?.javaHeapBytes)}] " +
                        "nativeHeapBytes[${formatStageTimes(memoryBefore?.nativeHeapBytes, memoryCaptured?.nativeHeapBytes, memoryConverted?.nativeHeapBytes, memoryFed?.nativeHeapBytes)}]"
                )
                DiagnosticLog.logFrameOk(tick, frame.width, frame.height, frame.rgbaSize, start)
            }
        } catch (e: Exception) {
            LogHelper.logError("$tag onFrameTick failed: ${e.message}")
            DiagnosticLog.logFrameSkip("frame_error", tick, e.message ?: "")
        } finally {
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }

    /**
     * Example: a run at 640x360 receives a 640x480 frame; endVideo sets restartAtMs to now + 500,
     * the check below returns null, and frames are dropped until 500 ms later, when onVideoStart
     * runs with 640x480 and true is returned.
     */
    private fun startVideo(width: Int, height: Int): Boolean? {
        if (videoStarted && videoWidth == width && videoHeight == height) {
            return false
        }
        if (videoStarted) {
            LogHelper.logDebug("$tag frame size changed ${videoWidth}x$videoHeight -> ${width}x$height")
            endVideo()
        }

        val now = SystemClock.elapsedRealtime()
        if (now < restartAtMs) {
            if (!waitLogged) {
                waitLogged = true
                LogHelper.logDebug("$tag wait detect thread exit remainingMs=${restartAtMs - now}")
            }
            return null
        }

        // 28: RGBA input format
        rtDataSource.onVideoStart(28, width, height)
        videoWidth = width
        videoHeight = height
        videoStarted = true
        restartAtMs = 0L
        waitLogged = false
        LogHelper.logDebug("$tag onVideoStart format=RGBA size=${width}x$height")
        return true
    }

    /**
     * Returns at once when no run is active, so stop, reset and rebind paths can call it
     * repeatedly.
     */
    private fun endVideo() {
        if (!videoStarted) {
            return
        }
        val oldWidth = videoWidth
        val oldHeight = videoHeight
        rtDataSource.onVideoEnd()
        restartAtMs = SystemClock.elapsedRealtime() + RESTART_DELAY_MS
        waitLogged = false
        videoStarted = false
        videoWidth = 0
        videoHeight = 0
        LogHelper.logDebug("$tag onVideoEnd size=${oldWidth}x$oldHeight restartDelayMs=$RESTART_DELAY_MS")
    }

    /**
     * Ends the video run before destroying the view so the data source is not fed for an overlay
     * that is gone.
     */
    private fun releaseOverlay() {
        frameCapture.invalidateFrames()
        epoch++
        endVideo()
        tplView?.destroy()
        // Only the overlay view is removed from the old container; other children stay.
        tplView?.let { container?.removeView(it) }
        tplView = null
        overlayBound = false
    }

    /**
     * Binds once per overlay view; overlayBound is cleared only when that view is released, so a
     * new view gets bound again.
     */
    private fun bindOverlay() {
        if (overlayBound) {
            return
        }
        val view = tplView ?: return
        view.bindTplDataSource(rtDataSource)
        view.bindPlayerDataSource(createPlayerDataSource())
        val controller = ARCommUtil.getArView(context)
        view.setTplView(controller)
        overlayBound = true
        LogHelper.logDebug("$tag overlay bound tpl=${describeView(view)} arView=${controller.javaClass.simpleName}")
    }

    /**
     * The returned object is not synchronized, so its counter updates run outside the controller's
     * lock.
     */
    private fun createPlayerDataSource(): IPlayerDataSource {
        return object : IPlayerDataSource {
            override fun getCurTime(): Long {
                // Priority is the bound provider, then the player's position, then 0 when neither
                // exists.
                val value = timeProvider?.invoke() ?: videoView?.currentPosition?.toLong() ?: 0L
                timeQueryCount++
                logPlayerQuery("currentTime", timeQueryCount, "value=$value")
                return value
            }

            override fun getDuration(): Long {
                val value = durationProvider?.invoke() ?: videoView?.duration?.toLong() ?: 0L
                durationQueryCount++
                logPlayerQuery("duration", durationQueryCount, "value=$value")
                return value
            }

            override fun getSurfaceViewRect(): Rect {
                // Prefers the bound capture view, then the player's surface view, then the player
                // itself; an empty rect is returned when none is bound.
                val target = captureView ?: videoView?.videoSurfaceView ?: videoView
                if (target != null) {
                    // left, top, right and bottom are relative to the view's parent, not the
                    // screen.
                    surfaceRect.set(target.left, target.top, target.right, target.bottom)
                } else {
                    surfaceRect.setEmpty()
                }
                rectQueryCount++
                logPlayerQuery(
                    "surfaceRect",
                    rectQueryCount,
                    "rect=$surfaceRect target=${describeView(target)}"
                )
                return surfaceRect
            }
        }
    }

    /**
     * Initializes the parse manager before the data source is constructed; the readiness check
     * here is only logged, start checks it again.
     */
    private fun createRtDataSource(): RtTplDataSource {
        ARParseManager.getInstance().initialize(context.applicationContext)
        LogHelper.logDebug("$tag createRtDataSource sdkReady=${ARParseManager.getInstance().isReady()}")
        return RtTplDataSource()
    }

    /**
     * Counts every failure but logs only sampled ones, e.g. failures 1, 2, 3, 30 and 60.
     */
    @Synchronized
    private fun logCaptureFailure(reason: String, view: View, tick: Int) {
        captureFailCount++
        if (shouldLog(captureFailCount)) {
            DiagnosticLog.logFrameSkip(
                reason,
                tick,
                "surface=${view.javaClass.simpleName} failCount=$captureFailCount",
            )
        }
    }

    private fun logSkippedTick(reason: String) {
        if (shouldLog(tickCount)) {
            DiagnosticLog.logFrameSkip(reason, tickCount)
        }
    }

    /**
     * Logs the first three queries and then every 120th, since the overlay can query these values
     * often.
     */
    private fun logPlayerQuery(name: String, count: Int, detail: String) {
        if (count <= 3 || count % 120 == 0) {
            LogHelper.logDebug("$tag playerData query=$name count=$count $detail")
        }
    }

    /**
     * Returns "unavailable" when any stage is missing, which happens whenever memory was not
     * sampled; otherwise delta is fed minus before, e.g. 100 and 160 give 60.
     */
    private fun formatStageTimes(
        before: Long?,
        captured: Long?,
        converted: Long?,
        fed: Long?,
    ): String {
        return if (before == null || captured == null || converted == null || fed == null) {
            "unavailable"
        } else {
            "before=$before,captured=$captured,converted=$converted,fed=$fed,delta=${fed - before}"
        }
    }

    private fun describeView(view: View?): String {
        if (view == null) {
            return "null"
        }
        return buildString {
            append(view.javaClass.simpleName)
            append('[')
            append(view.width)
            append('x')
            append(view.height)
            append(" bounds=")
            append(view.left)
            append(',')
            append(view.top)
            append(',')
            append(view.right)
            append(',')
            append(view.bottom)
            append(" visibility=")
            append(view.visibility)
            append(" shown=")
            append(view.isShown)
            append(" attached=")
            append(view.isAttachedToWindow)
            append(" alpha=")
            append(view.alpha)
            append(']')
        }
    }

    /**
     * Builds a cheap fingerprint from 16 evenly spaced bytes so logs can show all-zero or
     * repeating frames.
     */
    private fun summarizeSample(data: ByteArray, length: Int): String {
        val safeLength = minOf(length, data.size)
        if (safeLength <= 0) {
            return "sample=empty"
        }
        var nonZero = 0
        var hash = 1
        repeat(16) { index ->
            val offset = ((safeLength - 1L) * index / 15).toInt()
            val value = data[offset].toInt() and 0xff
            // Int overflow simply wraps, which is fine for a log fingerprint.
            hash = hash * 31 + value
            if (value != 0) nonZero++
        }
        return "sampleHash=$hash sampleNonZero=$nonZero/16"
    }

    /**
     * True for counts 1, 2, 3 and then every multiple of 30, e.g. 30, 60, 90.
     */
    private fun shouldLog(count: Int): Boolean {
        return count <= 3 || count % 30 == 0
    }

    private companion object {
        // Delay before restarting the video after onVideoEnd, letting the detect thread exit.
        const val RESTART_DELAY_MS = 500L

        /**
         * Java heap use is total minus free memory; the native value is the allocated native heap
         * size.
         */
        private fun takeSnapshot(): MemorySnapshot {
            val runtime = Runtime.getRuntime()
            return MemorySnapshot(
                javaHeapBytes = runtime.totalMemory() - runtime.freeMemory(),
                nativeHeapBytes = Debug.getNativeHeapAllocatedSize(),
            )
        }

        private data class MemorySnapshot(val javaHeapBytes: Long, val nativeHeapBytes: Long)
    }
}
