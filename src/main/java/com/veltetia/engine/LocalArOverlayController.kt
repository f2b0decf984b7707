package com.veltetia.engine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper
import android.view.View
import com.veltetia.overlay.ArOverlayContainer
import com.veltetia.vision.VehicleLabel
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ArAnalysisSummary
import unnamed.Detection
import unnamed.FrameContext
import unnamed.LaneCandidate
import unnamed.LaneGuidanceStabilizer
import unnamed.LocalArRenderState
import unnamed.Logger4
import unnamed.PlateDetection
import unnamed.PlateEnhancer
import unnamed.ProjectionBounds
import unnamed.SeekPoints
import unnamed.TfliteVehicleDetector
import unnamed.TurnSignal
import unnamed.Vehicle

/**
 * Draws the precomputed AR result of the current playback time onto the overlays of an LnaArView:
 * lane lines (chosen by the lane guidance stabilizer, bent by the GPS lane curve, each decision
 * written to the lane debug trace), vehicle boxes (debug),
 * distance badges, and plates with their stored crops (loaded from the plate crop store, enhanced
 * when the runtime has an enhancer). Without vehicle records it falls back to a low-frequency
 * detector on the decoded video frame. generation changes with each analysis/crop store,
 * playbackEpoch with each seek; late results of an older one are dropped.
 */
class LocalArOverlayController(
    private val context: Context,
    private val scope: CoroutineScope,
    private val laneOverlay: LaneLineOverlayView,
    internal val vehicleOverlay: VehicleBoxOverlayView,
    private val plateOverlay: PlateBoxOverlayView,
    private val hudOverlay: ArOverlayContainer,
    private val sdkRuntime: EngineRuntime,
) {
    /** A crop bitmap loaded for a plate ref; enhanced once the plate enhancer has run on it. */
    class LoadedPlateBitmap(val plateBitmap: Bitmap, private val enhanced: Boolean) {
        fun isPlateEnhanced(): Boolean = enhanced
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    internal var generation = 0L
    internal var playbackEpoch = 0L
    internal var plateCropStore: PlateCropStore? = null
    internal var plates: List<PlateDetection> = emptyList()
    internal val failedRefs: MutableSet<String> = ConcurrentHashMap.newKeySet()
    internal val loadingJobs = HashMap<String, Job>()
    internal val loadingRefs = HashSet<String>()
    internal var isCacheReady = false
    internal var vehicleDetector: TfliteVehicleDetector? = null
    internal var metadataRetriever: MediaMetadataRetriever? = null
    private val crops = ConcurrentHashMap<String, Bitmap>()
    private val distanceEstimator = ProjectionBounds()
    private val laneStabilizer = LaneGuidanceStabilizer(distanceEstimator)
    private val traceStore = LaneGuidanceDebugTraceStore(context.cacheDir)
    private val enhancerLock = Any()
    private val plateEnhancer: PlateEnhancer? by lazy {
        runCatching { sdkRuntime.plateEnhancerFactory?.invoke() }.getOrNull()
    }
    private var videoPath: String? = null
    private var enabled = true
    private var previewVisible = true
    private var vehicleDebugEnabled = false
    private var laneRendered = false
    private var laneStatusReason: String? = null
    private var fallbackJob: Job? = null
    private var lastFallbackTimeMs = Long.MIN_VALUE
    private var lastFrame: SeekPoints? = null
    private var lastRenderState: LocalArRenderState? = null

    fun startDebugTrace(videoPath: String) {
        this.videoPath = videoPath
        traceStore.start(videoPath)
    }

    fun resetAnalysis(preserveRenderedData: Boolean) {
        generation++
        playbackEpoch++
        cancelPlateLoads()
        releaseVehicleFallback()
        laneStabilizer.reset("analysis_reset")
        if (!preserveRenderedData) {
            crops.clear()
            plates = emptyList()
            isCacheReady = false
            lastFrame = null
            clearOverlays()
        }
    }

    fun bindPlateStore(store: PlateCropStore?) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { bindPlateStore(store) }
            return
        }
        if (store === plateCropStore) return
        plateCropStore = store
        generation++
        cancelPlateLoads()
        crops.clear()
        pushPlateDetectionsFor()
    }

    /** Installs the low-frequency vehicle detector used when the analysis has no vehicle records. */
    suspend fun prepareVehicleFallback(modelId: String) {
        val epoch = withContext(Dispatchers.Main) { playbackEpoch }
        val path = videoPath ?: return
        val detector = runCatching { TfliteVehicleDetector(context) }.getOrElse {
            Logger4.log("Vehicle fallback unavailable model=$modelId: ${it.message}")
            return
        }
        val retriever = MediaMetadataRetriever()
        val opened = runCatching { retriever.setDataSource(path) }.isSuccess
        val installed = Ref.BooleanRef()
        try {
            if (opened) {
                withContext(Dispatchers.Main) {
                    VehicleFallbackInstall(epoch, this@LocalArOverlayController, detector, retriever, installed)()
                }
            }
        } finally {
            if (!installed.element) {
                detector.release()
                retriever.release()
            }
        }
    }

    internal fun releaseVehicleFallback() {
        val job = fallbackJob
        val detector = vehicleDetector
        val retriever = metadataRetriever
        fallbackJob = null
        vehicleDetector = null
        metadataRetriever = null
        lastFallbackTimeMs = Long.MIN_VALUE
        if (job == null) {
            detector?.release()
            retriever?.release()
        } else {
            job.cancel()
            // Released only once the running detection has actually returned.
            job.invokeOnCompletion {
                detector?.release()
                retriever?.release()
            }
        }
    }

    fun clearVehicleOverlay(reason: String) {
        playbackEpoch++
        vehicleOverlay.setDetections(emptyList())
        hudOverlay.clearOverlay()
        plateOverlay.setVehicles(emptyList())
        plateOverlay.clearCaches()
        Logger4.log(reason)
    }

    fun getOverlayState(): ArAnalysisSummary? = lastFrame?.let { ArAnalysisSummary(it, lastRenderState) }

    /**
     * Renders one frame. restoreOnly redraws the HUD even when nothing changed; analysisOptions is
     * the GPS lane curve, sessionOptions the turn evidence and restoreAttempted whether the straight
     * hold of the lane guidance is allowed. Lanes wait while the vehicle analysis still runs.
     */
    fun processFrame(
        points: SeekPoints,
        renderState: LocalArRenderState,
        restoreOnly: Boolean,
        analysisOptions: FrameContext?,
        sessionOptions: TurnSignal?,
        restoreAttempted: Boolean,
    ) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { processFrame(points, renderState, restoreOnly, analysisOptions, sessionOptions, restoreAttempted) }
            return
        }
        lastFrame = points
        lastRenderState = renderState
        if (!enabled) return
        val guidance = laneStabilizer.update(
            points.timestampMs,
            points.lanes,
            points.vehicles,
            renderState.analysisRunning && renderState.vehicleProgress < 100,
            analysisOptions,
            sessionOptions,
            restoreAttempted
        )
        laneOverlay.setLanes(
            bendLanes(guidance.lanes, guidance.frameContext),
            guidance.waiting,
            guidance.farClipY,
            guidance.occluders,
            guidance.nearBarInjected
        )
        laneOverlay.alpha = guidance.alpha
        traceStore.appendSnapshot(guidance.decision, laneOverlay.motionEnabled)
        updateLaneOverlayRenderStatus(guidance.lanes.isNotEmpty() && !guidance.waiting, guidance.decision.reason)
        if (vehicleDetector == null) {
            vehicleOverlay.setDetections(points.vehicles.map { it.toDetection(points.timestampMs) })
        } else if (points.vehicles.isEmpty()) {
            runVehicleFallback(points.timestampMs)
        }
        hudOverlay.updateVehicles(points.vehicles, distanceEstimator)
        plateOverlay.setVehicles(points.vehicles)
        plateOverlay.setDistanceAvoidRegions(hudOverlay.getOverlayRegions())
        plates = points.plates
        pushPlateDetectionsFor()
        loadPlateCrops(points.plates, points.timestampMs)
        if (restoreOnly) hudOverlay.invalidate()
    }

    /** The crop of cropRef for a composed frame: the loaded one, else read from the crop store. */
    fun composePlateCrop(cropRef: String, timestampMs: Long?, renderEpochSequence: Long): Bitmap? {
        crops[cropRef]?.let { return it }
        val file = plateCropStore?.resolveCropFile(cropRef) ?: return null
        val bitmap = runCatching { BitmapFactory.decodeFile(file.absolutePath) }.getOrNull()
        if (bitmap == null) {
            Logger4.log("Plate compose crop missing time=$timestampMs epoch=$renderEpochSequence ref=${cropRef.substringAfterLast('/')}")
        }
        return bitmap
    }

    fun setEnabled(isEnabled: Boolean) {
        enabled = isEnabled
        applyVisibility()
    }

    fun updateMotionState(previewVisible: Boolean, motionReady: Boolean) {
        this.previewVisible = previewVisible
        laneOverlay.motionEnabled = motionReady
        hudOverlay.setDistanceMotionEnabled(motionReady)
        applyVisibility()
    }

    fun setVehicleDebugEnabled(enabled: Boolean) {
        vehicleDebugEnabled = enabled
        applyVisibility()
    }

    fun release() {
        generation++
        playbackEpoch++
        cancelPlateLoads()
        releaseVehicleFallback()
        crops.clear()
        plates = emptyList()
        plateCropStore = null
        lastFrame = null
        clearOverlays()
        traceStore.stop("released")
    }

    internal fun updateLaneOverlayRenderStatus(rendered: Boolean, reason: String) {
        laneRendered = rendered
        applyVisibility()
        if (reason == laneStatusReason) return
        laneStatusReason = reason
        Logger4.log("Lane overlay render status rendered=$rendered reason=$reason")
    }

    internal fun storePlateBitmap(ref: String, bitmap: LoadedPlateBitmap) {
        crops[ref] = bitmap.plateBitmap
    }

    internal fun pushPlateDetectionsFor() {
        plateOverlay.setDetections(plates, crops.toMap())
    }

    private fun applyVisibility() {
        val shown = enabled && previewVisible
        laneOverlay.visibility = if (shown && laneRendered) View.VISIBLE else View.GONE
        vehicleOverlay.visibility = if (shown && vehicleDebugEnabled) View.VISIBLE else View.GONE
        plateOverlay.visibility = if (shown) View.VISIBLE else View.GONE
    }

    private fun clearOverlays() {
        laneOverlay.setLanes(emptyList())
        vehicleOverlay.setDetections(emptyList())
        plateOverlay.setDetections(emptyList())
        plateOverlay.clearCaches()
        hudOverlay.clearOverlay()
    }

    private fun cancelPlateLoads() {
        loadingJobs.values.forEach { it.cancel() }
        loadingJobs.clear()
        loadingRefs.clear()
        failedRefs.clear()
    }

    // Each crop ref is read once per generation, then enhanced while its plate is still shown.
    private fun loadPlateCrops(framePlates: List<PlateDetection>, timeMs: Long) {
        val store = plateCropStore ?: return
        val loadGeneration = generation
        framePlates.mapNotNull { it.cropRef }.distinct()
            .filter { !crops.containsKey(it) && it !in failedRefs && it !in loadingRefs }
            .forEach { ref ->
                loadingRefs.add(ref)
                val job = scope.launch(Dispatchers.IO) {
                    val loaded = Ref.ObjectRef<LoadedPlateBitmap?>()
                    val rawReady = Ref.BooleanRef()
                    loaded.element = store.resolveCropFile(ref)
                        ?.let { runCatching { BitmapFactory.decodeFile(it.absolutePath) }.getOrNull() }
                        ?.let { LoadedPlateBitmap(it, false) }
                    withContext(Dispatchers.Main) {
                        PlateBitmapReadyTask(loadGeneration, this@LocalArOverlayController, store, loaded, ref, timeMs, rawReady)()
                    }
                    val enhancer = plateEnhancer
                    val raw = crops[ref]
                    val visible = withContext(Dispatchers.Main) {
                        PlateVisibilityCheck(loadGeneration, this@LocalArOverlayController, store, ref)()
                    }
                    if (rawReady.element && enhancer != null && raw != null && visible) {
                        loaded.element = synchronized(enhancerLock) { runCatching { enhancer.enhance(raw) }.getOrNull() }
                            ?.let { LoadedPlateBitmap(it, true) }
                        withContext(Dispatchers.Main) {
                            checkPlateBitmapReady(loadGeneration, store, loaded, ref, timeMs)
                        }
                    }
                }
                loadingJobs[ref] = job
                job.invokeOnCompletion { scope.launch(Dispatchers.Main) { releaseRunningPlateJob(ref, job) } }
            }
    }

    private fun runVehicleFallback(timeMs: Long) {
        val detector = vehicleDetector ?: return
        val retriever = metadataRetriever ?: return
        if (fallbackJob?.isActive == true) return
        if (lastFallbackTimeMs != Long.MIN_VALUE && kotlin.math.abs(timeMs - lastFallbackTimeMs) < FALLBACK_INTERVAL_MS) return
        lastFallbackTimeMs = timeMs
        val task = VehicleDetectionTask(retriever, timeMs, detector, playbackEpoch, this)
        fallbackJob = scope.launch(Dispatchers.IO) { task.run() }
    }

    private fun bendLanes(lanes: List<LaneCandidate>, curve: FrameContext?): List<LaneCandidate> {
        if (curve == null || lanes.isEmpty()) return lanes
        val nearXs = lanes.mapNotNull { lane -> lane.points.maxByOrNull { it.y }?.x }
        val laneWidth = if (nearXs.size >= 2) (nearXs.maxOrNull()!! - nearXs.minOrNull()!!) else DEFAULT_LANE_WIDTH
        return lanes.map { lane ->
            val nearY = lane.points.maxOfOrNull { it.y } ?: return@map lane
            val farY = lane.points.minOf { it.y }
            val span = nearY - farY
            if (span <= 0f) return@map lane
            // The near end stays put; the shift grows with the square of the distance up the lane.
            lane.copy(points = lane.points.map { point ->
                val t = (nearY - point.y) / span
                point.copy(x = point.x + curve.offset * laneWidth * t * t)
            })
        }
    }

    private fun Vehicle.toDetection(timeMs: Long) = Detection(
        confidence = confidence,
        left = box.left,
        top = box.top,
        right = box.right,
        bottom = box.bottom,
        timestampMs = timestampMs ?: timeMs,
        label = VehicleLabel.values().firstOrNull { it.displayName == label || it.name == label } ?: VehicleLabel.Vehicle,
        trackId = trackId,
    )

    private companion object {
        const val FALLBACK_INTERVAL_MS = 1000L
        const val DEFAULT_LANE_WIDTH = 0.3f
    }
}
