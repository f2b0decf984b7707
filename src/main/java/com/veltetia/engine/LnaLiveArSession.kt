/*
 * Runs live vehicle, lane and plate analysis on frames taken from video playback, then pushes the
 * merged results to an AR overlay and an optional listener. Callers hand bitmaps to submitFrame,
 * which keeps only the newest unprocessed frame in pendingFrame and wakes a single background
 * worker through a conflated channel. The worker builds the detectors on first use, runs each
 * analyzer when its schedule is due, and posts the combined frame to the main thread. A generation
 * counter is bumped on enable changes, seeks and release, which marks older frames as stale; stale
 * frames are dropped before analysis, before posting, and again on the main thread.
 */
package com.veltetia.engine

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.veltetia.core.ArLaneSide
import com.veltetia.vision.LaneLineDetectorSelector
import com.veltetia.vision.LaneSide
import com.veltetia.vision.OrtPlateTextRegionLocalizer
import com.veltetia.vision.PlateCandidateValidator
import com.veltetia.vision.PlateRecognitionState
import com.veltetia.vision.PlateTextConsensus
import com.veltetia.vision.RecognitionResult
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.ceil
import kotlin.math.floor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import unnamed.AnalyzerScheduler
import unnamed.ArPoint
import unnamed.BitmapProcessor
import unnamed.Detection
import unnamed.FrameSource
import unnamed.LaneCandidate
import unnamed.LaneState
import unnamed.LiveArConfig
import unnamed.LiveArOverlayController
import unnamed.LiveFrameSourceState
import unnamed.LiveOverlayFrame
import unnamed.LnaFrameData
import unnamed.Logger4
import unnamed.ModelRunner
import unnamed.NormalizedBox
import unnamed.PlateDetection
import unnamed.PlateDetector
import unnamed.PlateRecognizer
import unnamed.PlateState
import unnamed.LiveArResultListener
import unnamed.TflitePlateDetector
import unnamed.TfliteVehicleDetector
import unnamed.VehicleState
import unnamed.VideoSessionDataSource
import unnamed.VisionFrame
import unnamed.releaseSafely

/**
 * One session serves one LnaArView, and its worker coroutine starts as soon as the instance is
 * constructed, so release must be called to stop it.
 */
internal class LnaLiveArSession @JvmOverloads constructor(
    context: Context,
    private val arView: LnaArView,
    private val config: LiveArConfig = LiveArConfig(),
    private val listener: LiveArResultListener? = null,
) {
    private val appContext = context.applicationContext
    /**
     * Read once at construction; only its recognizerFactory and skipTextLocalizer setting are
     * used, when the analyzers are created.
     */
    private val sdkConfig = LnaArSdk.requireRuntime()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val renderer = LiveArOverlayController(arView)
    /**
     * Starts false, so submitFrame rejects every frame until setEnabled(true) is called.
     */
    private val enabled = AtomicBoolean(false)
    private val released = AtomicBoolean(false)
    /**
     * Each submitted frame records the value current at submission; any later increment makes that
     * frame stale in isFrameCurrent.
     */
    private val generation = AtomicLong(0L)
    /**
     * Holds at most one frame waiting for the worker; a newer submission swaps it out and releases
     * the older one.
     */
    private val pendingFrame = AtomicReference<OwnedLiveFrame?>(null)
    /**
     * A conflated channel merges any number of pending signals into one wake-up, and trySend on it
     * fails only once the channel is closed or cancelled.
     */
    private val frameChannel = Channel<Unit>(Channel.CONFLATED)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Started during construction, so the single consumer exists before any frame arrives; only
     * this coroutine takes frames out of pendingFrame.
     */
    private val workerJob = scope.launch {
        runWorker()
    }
    /**
     * Counts submissions that displaced a frame the worker had not yet taken, and is used only for
     * logging every 30th replacement.
     */
    private val replacementCount = AtomicLong(0L)

    /**
     * Written from the caller's thread and read on the main thread when a frame is delivered,
     * hence the volatile.
     */
    @Volatile
    private var dataSource: VideoSessionDataSource? = null

    @Volatile
    private var latestFrameData: LnaFrameData? = null

    /**
     * Throws IllegalStateException once the session is released.
     */
    fun bindDataSource(dataSource: VideoSessionDataSource) {
        check(!released.get()) { "Live AR session is released" }
        this.dataSource = dataSource
        Logger4.d("Live AR player bound")
    }

    fun getLatestFrameData(): LnaFrameData? = latestFrameData

    fun setEnabled(enabled: Boolean) {
        if (released.get()) return
        // getAndSet returns the old value, so a call that does not change the state returns here;
        // for example, calling setEnabled(true) twice bumps the generation only once.
        if (this.enabled.getAndSet(enabled) == enabled) return
        generation.incrementAndGet()
        releasePendingFrame()
        if (!enabled) clearRenderedFrame()
        Logger4.d("Live AR enabled=$enabled")
    }

    /**
     * Unlike setEnabled, this always bumps the generation, which also makes analyzeFrame reset its
     * tracking state on the next frame.
     */
    fun onSeek() {
        if (released.get()) return
        generation.incrementAndGet()
        releasePendingFrame()
        clearRenderedFrame()
        Logger4.d("Live AR seek reset")
    }

    /**
     * If the first check rejects the frame, the caller still owns the bitmap. Past that check the
     * session owns it and releases it, even when it returns false because signalling failed.
     */
    fun submitFrame(bitmap: Bitmap, playbackTimeMs: Long): Boolean {
        if (released.get() || !enabled.get() || bitmap.isRecycled || playbackTimeMs < 0L) return false
        val frame = OwnedLiveFrame(
            bitmap = bitmap,
            timeMs = playbackTimeMs,
            generation = generation.get(),
        )
        // The displaced frame was never analyzed, so its bitmap is released right away.
        val previous = pendingFrame.getAndSet(frame)
        previous?.release()
        val signalSent = frameChannel.trySend(Unit).isSuccess
        // The compare-and-set releases the frame only if the worker has not already taken it; if
        // the worker took it, the worker releases it and this call returns true.
        if (!signalSent && pendingFrame.compareAndSet(frame, null)) {
            frame.release()
            return false
        }
        if (previous != null) {
            val count = replacementCount.incrementAndGet()
            if (count % REPLACEMENT_LOG_INTERVAL == 0L) {
                Logger4.d("Live AR latest-frame replacements=$count")
            }
        }
        return true
    }

    fun release() {
        // The compare-and-set lets only the first call proceed. Disabling and bumping the
        // generation first makes in-flight analysis and already posted deliveries see their frames
        // as stale.
        if (!released.compareAndSet(false, true)) return
        enabled.set(false)
        generation.incrementAndGet()
        releasePendingFrame()
        // Cancelling the channel ends the worker's loop, and its finally block then frees the
        // analyzers and the analysis state on the worker side.
        frameChannel.cancel()
        workerJob.cancel()
        dataSource = null
        clearRenderedFrame()
        Logger4.d("Live AR release requested")
    }

    /**
     * The analysis state is local to this coroutine, so only the worker touches it. The analyzers
     * are built lazily on the first current frame, which keeps model loading off the main thread
     * and skips it entirely if no frame ever arrives.
     */
    private suspend fun runWorker() {
        var analyzers: LiveAnalyzerRuntime? = null
        val state = AnalysisState(config)
        try {
            for (signal in frameChannel) {
                // A signal can arrive after the frame has already been taken or cleared by
                // setEnabled or onSeek, so an empty slot just waits for the next signal.
                val frame = pendingFrame.getAndSet(null) ?: continue
                try {
                    if (!isFrameCurrent(frame)) continue
                    if (analyzers == null) {
                        analyzers = createAnalyzerRuntime()
                    }
                    analyzeFrame(frame, requireNotNull(analyzers), state)
                } finally {
                    // The posted delivery later reads only the frame's generation, not its bitmap,
                    // so the bitmap is released as soon as analysis returns.
                    frame.release()
                }
            }
        } finally {
            // Runs on channel cancellation or job cancellation alike, freeing anything still
            // pending along with the cached crops and the models.
            releasePendingFrame()
            state.releaseResources()
            analyzers?.release()
            Logger4.d("Live AR worker released")
        }
    }

    private fun analyzeFrame(
        frame: OwnedLiveFrame,
        analyzers: LiveAnalyzerRuntime,
        state: AnalysisState,
    ) {
        // Tracking state is rebuilt when the generation changed or playback time went backwards.
        // For example, with lastTimeMs at 5000, a frame at 3000 triggers a reset even within the
        // same generation.
        if (state.lastGeneration != frame.generation || frame.timeMs < state.lastTimeMs) {
            state.reset(frame.generation)
            Logger4.d("Live AR analysis state reset generation=${frame.generation}")
        }
        state.lastTimeMs = frame.timeMs

        val startedAtMs = SystemClock.elapsedRealtime()
        val visionFrame = VisionFrame(frame.bitmap, frame.timeMs)

        // markRun is recorded before inference, so an analyzer whose inference fails still counts
        // as run for this time.
        if (state.scheduler.isDue(LiveArAnalyzer.Vehicle, frame.timeMs)) {
            state.scheduler.markRun(LiveArAnalyzer.Vehicle, frame.timeMs)
            // When detection fails, runInference yields null and the previous vehicle result stays
            // in place; vehicleReady turns true after the first successful pass.
            analyzers.vehicleDetector?.let { detector ->
                runInference("vehicle") { detector.detect(visionFrame) }
            }?.let { detections ->
                state.vehicleResults = TimedResult(
                    timeMs = frame.timeMs,
                    value = state.vehicleTracker.track(frame.timeMs, detections),
                )
                state.vehicleReady = true
            }
        }

        if (state.scheduler.isDue(LiveArAnalyzer.Lane, frame.timeMs)) {
            state.scheduler.markRun(LiveArAnalyzer.Lane, frame.timeMs)
            analyzers.laneDetector?.let { detector ->
                runInference("lane") { detector.process(visionFrame).lanes }
            }?.let { lanes ->
                if (lanes.any { lane -> lane.points.size >= 2 }) {
                    state.laneResults = TimedResult(frame.timeMs, lanes)
                }
                state.laneReady = true
            }
        }

        // Vehicles are evaluated before the plate pass so that plate detection runs only while
        // some vehicle result is recent enough.
        var activeVehicles = state.vehicleResults.selectWithinWindow(
            timeMs = frame.timeMs,
            maxAgeMs = config.vehicleMaxAgeMs,
        )
        if (state.scheduler.isDue(LiveArAnalyzer.Plate, frame.timeMs)) {
            state.scheduler.markRun(LiveArAnalyzer.Plate, frame.timeMs)
            // With no active vehicles the plate pass is skipped, and the old plate result ages out
            // through plateMaxAgeMs.
            if (activeVehicles.isNotEmpty()) {
                analyzers.plateDetector?.let { detector ->
                    runInference("plate") { detector.detect(visionFrame) }
                }?.let { plateDetections ->
                    val attached = attachPlatesToVehicles(
                        detections = state.plateValidator.validate(
                            frame.timeMs,
                            plateDetections,
                            activeVehicles,
                        ),
                        vehicles = activeVehicles,
                        limit = config.maxPlateCrops,
                    )
                    val enriched = enrichPlateCrops(
                        sourceBitmap = frame.bitmap,
                        detections = attached,
                        recognizer = analyzers.plateRecognizer,
                        localizer = analyzers.plateTextLocalizer,
                        cache = state.bitmapCache,
                        textConsensus = state.plateConsensus,
                        cropStabilizer = state.cropStabilizer,
                    )
                    state.plateResults = TimedResult(frame.timeMs, enriched)
                    state.plateReady = true
                }
            }
        }

        // Analysis can take long enough for a seek, disable or release to happen meanwhile, so a
        // stale frame is dropped here and never posted.
        if (!isFrameCurrent(frame)) return

        activeVehicles = state.vehicleResults.selectWithinWindow(
            timeMs = frame.timeMs,
            maxAgeMs = config.vehicleMaxAgeMs,
        )
        // Unlike vehicles and plates, lanes are not filtered by age; the last stored lane result
        // is used however old it is.
        val activeLanes = state.laneResults?.value.orEmpty()
        val activePlates = state.plateResults.selectWithinWindow(
            timeMs = frame.timeMs,
            maxAgeMs = config.plateMaxAgeMs,
        )
        // A plate survives only if its owning vehicle track is still active. For example, a plate
        // on track 7 is dropped while the active tracks are {3, 5}, and plates with no track are
        // always dropped.
        val activeVehicleTracks = activeVehicles.mapNotNullTo(mutableSetOf()) { it.trackId }
        val scopedPlates = activePlates.filter { plate ->
            plate.trackId != null && plate.trackId in activeVehicleTracks
        }
        val frameData = LnaFrameData(
            timeMs = frame.timeMs,
            vehicles = activeVehicles.map { it.toVehicleState() },
            lanes = activeLanes.map { it.toLaneState() },
            plates = scopedPlates.map { it.toPlateState() },
            sourceState = LiveFrameSourceState(
                state.vehicleReady,
                state.laneReady,
                state.plateReady,
            ),
        )
        // toMap copies the cache's entries into a new map, so later puts on the worker do not
        // change what the main thread renders; the bitmaps themselves are shared.
        val renderFrame = LiveOverlayFrame(
            frameData,
            activeLanes,
            scopedPlates,
            state.bitmapCache.snapshot(),
        )
        // Measures only this analysis pass, and logs it on the first frame and then on every 30th.
        val elapsedMs = SystemClock.elapsedRealtime() - startedAtMs
        state.frameCount += 1L
        if (state.frameCount == 1L || state.frameCount % LOG_INTERVAL == 0L) {
            Logger4.d(
                "Live AR analyzed frames=${state.frameCount} " +
                    "timeMs=${frame.timeMs} costMs=$elapsedMs " +
                    "vehicles=${activeVehicles.size} lanes=${activeLanes.size} plates=${scopedPlates.size}",
            )
        }

        // The frame is captured only so its generation can be checked again on the main thread.
        mainHandler.post {
            deliverFrame(
                frame = frame,
                frameData = frameData,
                renderFrame = renderFrame,
            )
        }
    }

    private fun deliverFrame(
        frame: OwnedLiveFrame,
        frameData: LnaFrameData,
        renderFrame: LiveOverlayFrame,
    ) {
        // A seek or disable can run between the post and this callback, so the frame is checked
        // once more before anything is published.
        if (!isFrameCurrent(frame)) return
        latestFrameData = frameData
        renderer.updateFrame(renderFrame, dataSource)
        try {
            // Listener exceptions are logged by class name and swallowed, so a failing listener
            // does not stop overlay updates.
            listener?.onResult(frameData)
        } catch (throwable: Throwable) {
            Logger4.d("Live AR listener failed: ${throwable::class.java.simpleName}")
        }
    }

    /**
     * CancellationException is rethrown so coroutine cancellation still propagates. Every other
     * throwable, errors included, is logged and turned into null.
     */
    private fun <T> runInference(
        operation: String,
        block: () -> T,
    ): T? {
        return try {
            block()
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Throwable) {
            Logger4.d("Live AR $operation inference failed: ${throwable::class.java.simpleName}")
            null
        }
    }

    /**
     * Plates are sorted by descending confidence before deduplication, so the first plate kept for
     * each track is its most confident one. Unowned plates are all kept, and the limit applies
     * after deduplication. For example, a plate centred at (0.5, 0.6) inside both a full-frame box
     * of area 1 and a box of area 0.04 goes to the smaller box.
     */
    private fun attachPlatesToVehicles(
        detections: List<PlateDetection>,
        vehicles: List<Detection>,
        limit: Int,
    ): List<PlateDetection> {
        val attached = detections.sortedByDescending { it.confidence }.map { plate ->
            val centerX = (plate.left + plate.right) * 0.5f
            val centerY = (plate.top + plate.bottom) * 0.5f
            // The smallest vehicle box that contains the plate center owns the plate.
            val owner = vehicles
                .filter { vehicle ->
                    centerX in vehicle.left..vehicle.right && centerY in vehicle.top..vehicle.bottom
                }
                .minByOrNull { it.area }
            plate.copy(trackId = owner?.trackId)
        }
        // Keep only the highest-confidence plate per vehicle track.
        val seenTracks = LinkedHashSet<Long>()
        return attached.filter { plate ->
            val trackId = plate.trackId
            trackId == null || seenTracks.add(trackId)
        }.take(limit)
    }

    /**
     * Each component is set up independently; one that fails stays null and its part of the
     * analysis is skipped. The text localizer is created only when a plate detector exists and the
     * configuration does not skip it.
     */
    private fun createAnalyzerRuntime(): LiveAnalyzerRuntime {
        Logger4.d("Live AR analyzer initialization start")
        val vehicleDetector = runSetup("vehicle") {
            TfliteVehicleDetector(appContext)
        }
        val laneDetector = runSetup("lane") {
            LaneLineDetectorSelector(appContext).selectLaneLineDetector()
        }
        val plateDetector = runSetup("plate") {
            TflitePlateDetector(appContext)
        }
        // The factory itself is passed as the setup block, so a throwing factory just leaves the
        // recognizer null.
        val plateRecognizer = sdkConfig.recognizerFactory?.let { factory ->
            runSetup("plate recognizer", factory)
        }
        val plateTextLocalizer = if (plateDetector == null || sdkConfig.config.skipTextLocalizer) {
            null
        } else {
            runSetup("plate text localizer") {
                OrtPlateTextRegionLocalizer.create(appContext)
            }
        }
        val runtime = LiveAnalyzerRuntime(
            vehicleDetector = vehicleDetector,
            laneDetector = laneDetector,
            plateDetector = plateDetector,
            plateRecognizer = plateRecognizer,
            plateTextLocalizer = plateTextLocalizer,
        )
        Logger4.d(
            "Live AR analyzer initialization ready " +
                "vehicle=${runtime.vehicleDetector != null} " +
                "lane=${runtime.laneDetector != null} " +
                "plate=${runtime.plateDetector != null} " +
                "text=${runtime.plateRecognizer != null} " +
                "localizer=${runtime.plateTextLocalizer != null}",
        )
        return runtime
    }

    /**
     * Catches every throwable, including cancellation, because setup failures only disable a
     * feature.
     */
    private fun <T> runSetup(operation: String, block: () -> T): T? {
        return try {
            block()
        } catch (throwable: Throwable) {
            Logger4.d("Live AR $operation setup failed: ${throwable::class.java.simpleName}")
            null
        }
    }

    /**
     * Plate coordinates are normalized to 0..1, padded by a fraction of the box size and clamped,
     * then widened outward to whole pixels. For example, with left 0.3, width 0.2 and ratio 0.1,
     * the padding is 0.02, so 0.28 × 1280 = 358.4 floors to 358. An empty box fails require, and
     * the failure is logged as null.
     */
    private fun cropPlate(bitmap: Bitmap, plate: PlateDetection): Bitmap? {
        return runCatching {
            val padX = plate.width * config.plateCropPaddingRatio
            val padY = plate.height * config.plateCropPaddingRatio
            val left = floor((plate.left - padX).coerceIn(0f, 1f) * bitmap.width).toInt()
            val top = floor((plate.top - padY).coerceIn(0f, 1f) * bitmap.height).toInt()
            val right = ceil((plate.right + padX).coerceIn(0f, 1f) * bitmap.width).toInt()
            val bottom = ceil((plate.bottom + padY).coerceIn(0f, 1f) * bitmap.height).toInt()
            require(right > left && bottom > top)
            val crop = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top)
            // createBitmap may hand back the source itself; the crop must be owned separately.
            if (crop === bitmap) bitmap.copy(Bitmap.Config.ARGB_8888, false) else crop
        }.onFailure { throwable ->
            Logger4.d("Live AR plate crop failed: ${throwable::class.java.simpleName}")
        }.getOrNull()
    }

    /**
     * For each plate, the padded crop is run through text recognition. A consensus text replaces
     * the crop entirely; otherwise a tightened display crop is cached and referenced by key. When
     * cropping fails, the plate passes through unchanged.
     */
    private fun enrichPlateCrops(
        sourceBitmap: Bitmap,
        detections: List<PlateDetection>,
        recognizer: PlateRecognizer?,
        localizer: BitmapProcessor?,
        cache: BitmapLruCache,
        textConsensus: PlateTextConsensus,
        cropStabilizer: PlateDisplayCropStabilizer,
    ): List<PlateDetection> {
        return detections.mapIndexedNotNull { index, detection ->
            var plate = detection
            val crop = cropPlate(sourceBitmap, plate)
            if (crop != null) {
                val recognition = recognizer?.let {
                    runInference("plate text") { it.recognize(crop) }
                }
                // Only Recognized results feed the consensus, and observe may still return null,
                // in which case the plate falls back to a display crop.
                val consensus = (recognition as? RecognitionResult.Recognized)?.let {
                    textConsensus.observe(plate.trackId, plate.timeMs, it)
                }
                if (consensus != null) {
                    crop.releaseSafely()
                    if (consensus.votes > 1) {
                        Logger4.d("Live AR plate text consensus votes=${consensus.votes}")
                    }
                    plate = plate.copy(
                        text = consensus.text,
                        recognitionState = PlateRecognitionState.Recognized,
                    )
                } else {
                    // The stabilizer key prefers stableId, then trackId, then the plate's position
                    // in this list.
                    val stabilizerKey = (plate.stableId ?: plate.trackId)?.toString() ?: "index:$index"
                    val displayCrop = PlateDisplayCropTightener.INSTANCE.tighten(crop, localizer, cropStabilizer, stabilizerKey)
                    val displayBitmap = displayCrop.outputBitmap
                    val diagnostics = displayCrop.outputPlan
                    val trim = diagnostics.bounds
                    Logger4.d(
                        "Live AR plate display crop time=${plate.timeMs} index=$index " +
                            "accepted=${diagnostics.accepted} reason=${diagnostics.reason} " +
                            "source=${crop.width}x${crop.height} " +
                            "output=${displayBitmap.width}x${displayBitmap.height} " +
                            "trim=${trim.left},${trim.top},${crop.width - trim.right},${crop.height - trim.bottom} " +
                            "detail=${(diagnostics.retainedDetail * 100).toInt()}% " +
                            "reduction=${(100 * diagnostics.areaReduction).toInt()}% " +
                            "stage=${diagnostics.stage} edge=${diagnostics.edgeGuard}",
                    )
                    if (localizer != null && !diagnostics.accepted) {
                        Logger4.d(
                            "Live AR plate display crop omitted time=${plate.timeMs} index=$index " +
                                "reason=${diagnostics.reason}",
                        )
                        // The tightener may return the crop itself, so the identity check keeps
                        // the same bitmap from being released twice.
                        if (displayBitmap !== crop) {
                            displayBitmap.releaseSafely()
                        }
                        crop.releaseSafely()
                        plate = plate.copy(cropRef = null)
                    } else {
                        // If tightening produced a new bitmap, the untrimmed crop is released;
                        // otherwise the crop itself goes into the cache.
                        if (displayBitmap !== crop) {
                            crop.releaseSafely()
                        }
                        // Including the time gives each pass a new entry, so older crops for a
                        // track leave the cache only through capacity eviction.
                        val cacheKey = "live:${plate.trackId ?: "index$index"}:${plate.timeMs}"
                        cache.put(cacheKey, displayBitmap)
                        plate = plate.copy(cropRef = cacheKey)
                    }
                }
            }
            plate
        }
    }

    /**
     * Returns the stored list only when the frame is at or after the result and no more than
     * maxAgeMs later. For example, with a result at 1000 and a window of 500, a frame at 1400 gets
     * the list, while frames at 1600 or 900 get an empty list.
     */
    private fun <T> TimedResult<List<T>>?.selectWithinWindow(
        timeMs: Long,
        maxAgeMs: Long,
    ): List<T> {
        if (this == null) return emptyList()
        return if (timeMs >= this.timeMs && timeMs - this.timeMs <= maxAgeMs) value else emptyList()
    }

    private fun isFrameCurrent(frame: OwnedLiveFrame): Boolean {
        return !released.get() &&
            enabled.get() &&
            frame.generation == generation.get()
    }

    private fun releasePendingFrame() {
        pendingFrame.getAndSet(null)?.release()
    }

    /**
     * The stored frame data is cleared immediately on the calling thread, and the overlays are
     * cleared later on the main thread.
     */
    private fun clearRenderedFrame() {
        latestFrameData = null
        mainHandler.post {
            renderer.clearOverlays()
        }
    }

    private fun LaneCandidate.toLaneState(): LaneState {
        val arSide = when (side) {
            LaneSide.Left -> ArLaneSide.Left
            LaneSide.Right -> ArLaneSide.Right
        }
        val arPoints = points.map { point -> ArPoint(point.x, point.y) }
        return LaneState(arSide, arPoints, confidence)
    }

    private fun PlateDetection.toPlateState(): PlateState {
        return PlateState(
            NormalizedBox(left, top, right, bottom),
            confidence,
            text,
            recognitionState,
            trackId,
        )
    }

    private fun Detection.toVehicleState(): VehicleState {
        return VehicleState(
            NormalizedBox(left, top, right, bottom),
            label.displayName,
            confidence,
            trackId,
        )
    }

    /**
     * Per-generation state owned by the worker coroutine. The validator is a var because reset
     * replaces it with a new instance rather than clearing it.
     */
    private class AnalysisState(config: LiveArConfig) {
        val scheduler = AnalyzerScheduler(
            config.vehicleIntervalMs,
            config.laneIntervalMs,
            config.plateIntervalMs,
        )
        val vehicleTracker = LiveVehicleTracker()
        val bitmapCache = BitmapLruCache(config.maxPlateCrops)
        val plateConsensus = PlateTextConsensus()
        val cropStabilizer = PlateDisplayCropStabilizer()
        var plateValidator = PlateCandidateValidator()
        var vehicleResults: TimedResult<List<Detection>>? = null
        var laneResults: TimedResult<List<LaneCandidate>>? = null
        var plateResults: TimedResult<List<PlateDetection>>? = null
        var vehicleReady = false
        var laneReady = false
        var plateReady = false
        var frameCount = 0L
        /**
         * Generations start at 0, so this sentinel forces a reset on the very first frame; the
         * time sentinel lets any first timestamp pass the backwards check.
         */
        var lastGeneration = Long.MIN_VALUE
        var lastTimeMs = Long.MIN_VALUE

        fun reset(newGeneration: Long) {
            scheduler.reset()
            vehicleTracker.reset()
            bitmapCache.clear()
            plateConsensus.clear()
            cropStabilizer.reset()
            plateValidator = PlateCandidateValidator()
            vehicleResults = null
            laneResults = null
            plateResults = null
            vehicleReady = false
            laneReady = false
            plateReady = false
            lastGeneration = newGeneration
            lastTimeMs = Long.MIN_VALUE
        }

        /**
         * Frees only the cached crops and the text and crop history when the worker ends; the
         * tracker and the results are left as they are.
         */
        fun releaseResources() {
            bitmapCache.clear()
            plateConsensus.clear()
            cropStabilizer.reset()
        }
    }

    private companion object {
        private const val LOG_INTERVAL = 30L
        private const val REPLACEMENT_LOG_INTERVAL = 30L
    }

    /**
     * Carries the generation at submission time, which is what every staleness check compares
     * against.
     */
    private data class OwnedLiveFrame(
        val bitmap: Bitmap,
        val timeMs: Long,
        val generation: Long,
    ) {
        fun release() {
            bitmap.releaseSafely()
        }
    }

    private data class TimedResult<T>(
        val timeMs: Long,
        val value: T,
    )

    /**
     * Each release runs in its own runCatching, so one failing component does not stop the rest
     * from being released.
     */
    private data class LiveAnalyzerRuntime(
        val vehicleDetector: FrameSource?,
        val laneDetector: ModelRunner?,
        val plateDetector: PlateDetector?,
        val plateRecognizer: PlateRecognizer?,
        val plateTextLocalizer: BitmapProcessor?,
    ) {
        fun release() {
            runCatching { vehicleDetector?.release() }
            runCatching { laneDetector?.release() }
            runCatching { plateDetector?.release() }
            runCatching { plateRecognizer?.release() }
            runCatching { plateTextLocalizer?.release() }
        }
    }

    /**
     * Uses insertion order, and put removes a key before re-adding it so the entry moves to the
     * end. Eviction therefore drops the oldest insertion; with capacity 2, putting a, b and then c
     * removes a.
     */
    private class BitmapLruCache(
        private val capacity: Int,
    ) {
        private val cache = LinkedHashMap<String, Bitmap>()

        fun put(key: String, bitmap: Bitmap) {
            cache.remove(key)
            cache[key] = bitmap
            while (cache.size > capacity) {
                val iterator = cache.entries.iterator()
                if (!iterator.hasNext()) return
                iterator.next()
                iterator.remove()
            }
        }

        fun clear() {
            cache.clear()
        }

        fun snapshot(): Map<String, Bitmap> = cache.toMap()
    }
}
