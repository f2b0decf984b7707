/*
 * Runs one video's vision analysis for AR playback. applyRequest resets state and starts a
 * coroutine that analyzes vehicles, then lanes, then plates (unless kept) through sdkRuntime,
 * using configs that include a fingerprint of the video file. Each finished stage stores a
 * timeline, marks itself ready, sends progress and publishes a new AnalysisSnapshot, which
 * playback reads through getResultSnapshot. Plate results are rebound to vehicle tracks, filtered
 * and backfilled whenever the vehicle or plate source changes. A new job cancels and joins the
 * previous one before working, and cacheMetadata records the configs used so the cache can be
 * deleted and analysis rerun.
 */
package com.veltetia.engine

import android.content.Context
import android.graphics.BitmapFactory
import com.veltetia.vision.PlateExitVisibilityFilter
import com.veltetia.vision.VehiclePlateTrackBinder
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AnalysisAvailability
import unnamed.AnalysisSnapshot
import unnamed.ArAnalysisProgress
import unnamed.ArPlaybackRequest
import unnamed.ArPlaybackSession
import unnamed.CropSize
import unnamed.DrivingModel
import unnamed.DrivingModelProvider
import unnamed.Logger4
import unnamed.LaneData
import unnamed.LaneRecord
import unnamed.LaneSource
import unnamed.LaneTimeline
import unnamed.PlateData
import unnamed.PlateFrameMetadata
import unnamed.PlateTimeline
import unnamed.ArPlaybackSource
import unnamed.SeekPointSource
import unnamed.VehicleData
import unnamed.VehicleDetectionFilter
import unnamed.VehicleFrameMetadata
import unnamed.VehicleTimeline

/**
 * Callbacks run on whatever thread causes the change. That is the caller's thread for
 * applyRequest, selectDrivingModel and release, and the precompute coroutine or sdkRuntime's
 * progress callbacks during analysis.
 */
class LocalVisionAnalysisSession(
    context: Context,
    private val scope: CoroutineScope,
    private val sdkRuntime: EngineRuntime,
    drivingModelProviders: List<DrivingModelProvider>,
    private val onProgressChanged: (ArAnalysisProgress) -> Unit,
    private val onCacheCheckComplete: (Boolean) -> Unit,
    private val onColdAnalysisStarted: () -> Unit,
    private val onFrameSourceChanged: () -> Unit,
    private val onPlateStoreChanged: (PlateCropStore?) -> Unit,
    private val onVehicleFallbackRequired: suspend (String) -> Unit,
    private val onParsedStateChanged: (String, Boolean?, Boolean?) -> Unit
) : ArPlaybackSession {
    /**
     * WINDOW_MS, STEP_MS and the pipeline version strings go into every vehicle, lane and plate
     * config handed to sdkRuntime, so changing them changes those configs. HOLD_MS is the step
     * used for partial lane timelines and for empty timelines.
     */
    private companion object {
        private const val WINDOW_MS = 500L
        private const val STEP_MS = 300L
        private const val HOLD_MS = 300L
        /**
         * Partial lane updates are logged only when the record count is a multiple of this, for
         * example at 20, 40 and 60 records.
         */
        private const val REPORT_INTERVAL = 20
        private const val SEQUENTIAL_NEAREST_VERSION = "sequential-nearest-v1"
        private const val VEHICLE_PIPELINE_VERSION =
            "closest-frame-sequential-track-v3"
        private const val PLATE_PIPELINE_VERSION =
            "yolov8n-letterbox-detail1280-visual-follow-quality-gated-track-structure-regional-text-v18"
        /**
         * Buffer size for the head and tail reads in fingerprintFile: 256 * 1024 = 262,144 bytes.
         */
        private const val HASH_BUFFER_BYTES = 256 * 1024
    }

    /**
     * The application context is kept, so the session does not hold on to the passed context, such
     * as an Activity.
     */
    private val appContext = context.applicationContext
    /**
     * Keys each optional provider by its descriptor's model. Construction throws
     * IllegalArgumentException if two providers share a model or if any provider claims YOLO11,
     * which createVehicleConfig and isModelAvailable handle as a built-in.
     */
    private val providersByModel =
        drivingModelProviders.associateBy { it.descriptor.model }.also {
            require(it.size == drivingModelProviders.size) { "Duplicate driving model provider ID" }
            require(DrivingModel.YOLO11 !in it.keys) { "YOLO11 is a built-in driving model" }
            Logger4.log("Optional driving providers registered=${it.keys.joinToString { model ->
                model.modeName
            }}")
        }
    /**
     * Holds the latest applied request. It is null before the first applyRequest and after
     * release, and then selectDrivingModel and clearCurrentAnalysisCacheAndReanalyze do nothing.
     */
    private var request: ArPlaybackRequest? = null

    /**
     * Replaced on each startPrecompute, and cancelled by applyRequest and release.
     */
    private var precomputeJob: Job? = null
    /**
     * Written by the precompute coroutine and read by clearCurrentAnalysisCacheAndReanalyze on
     * another thread. It is volatile so that write is visible to the reader. It describes the
     * video, model and configs of the most recently started job.
     */
    @Volatile
    private var cacheMetadata: ActiveAnalysisCacheMetadata? = null
    /**
     * These timelines are copied into each AnalysisSnapshot. Null means the stage has no data yet
     * or finished without records.
     */
    private var vehicleData: VehicleTimeline? = null
    private var laneData: LaneTimeline? = null
    private var plateData: PlateTimeline? = null
    /**
     * Raw analysis results are kept so rebuildPlateBinding can rerun whenever either side changes.
     * plateData is always derived from them.
     */
    private var vehicleSource: VehicleData? = null
    private var plateSource: PlateData? = null
    /**
     * Stage percentages are clamped to 0..100 by their setters, and overall progress is their
     * integer mean.
     */
    var vehicleProgress = 0
        private set
    private var laneProgress = 0
    var plateProgress = 0
        private set
    /**
     * The last value sent to onProgressChanged. getProgress returns it.
     */
    private var progress = ArAnalysisProgress.companion.default

    /**
     * A ready flag means the stage finished, with or without data. plateReady also decides whether
     * a preserving request skips plate analysis.
     */
    private var vehicleReady = false
    private var laneReady = false
    private var plateReady = false

    /**
     * Replaced by a new AnalysisSnapshot on every publishSnapshot, and cleared by release.
     */
    private var resultSnapshot: SeekPointSource? = null
    /**
     * Changed only through setPlateCropStore, so onPlateStoreChanged is told of every change.
     */
    var plateCropStore: PlateCropStore? = null
        private set
    private var dataSource: ArPlaybackSource? = null

    /**
     * Hashes the file name, the length as decimal text, the first read of up to 256 KB and, for
     * longer files, the last 256 KB. Bytes in between are not hashed. Example: for a
     * 1,000,000-byte file, reads start at offsets 0 and 737,856.
     */
    private fun fingerprintFile(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(file.name.toByteArray(Charsets.UTF_8))
        digest.update(file.length().toString().toByteArray(Charsets.UTF_8))
        file.inputStream().use { input ->
            val buffer = ByteArray(HASH_BUFFER_BYTES)
            // A single read may return fewer bytes than the buffer holds, and only the bytes
            // actually read are hashed. An empty file returns -1, which skips the update.
            val firstRead = input.read(buffer)
            if (firstRead > 0) digest.update(buffer, 0, firstRead)
            // 长视频头尾各取 256KB。
            if (file.length() > HASH_BUFFER_BYTES) {
                // Moving the channel position moves the stream's read point. For a 300,000-byte
                // file the tail read starts at 37,856, so it overlaps the head.
                input.channel.position((file.length() - HASH_BUFFER_BYTES).coerceAtLeast(0L))
                val lastRead = input.read(buffer)
                if (lastRead > 0) digest.update(buffer, 0, lastRead)
            }
        }
        // Each digest byte becomes two lowercase hex digits, giving a 64-character string.
        return digest.digest().joinToString("") { byte -> "%02x".format(byte) }
    }

    /**
     * True only while the current job is active. It is false before any start and after completion
     * or cancellation.
     */
    fun isPrecomputeRunning(): Boolean {
        return precomputeJob?.isActive == true
    }

    /**
     * Cancels the running job and waits for it, then finds cache metadata matching the current
     * request. It deletes that cache on Dispatchers.IO and reapplies a copy of the request, which
     * starts a fresh analysis. It returns false, without restarting, when there is no request, no
     * usable metadata, or deletion fails.
     */
    suspend fun clearCurrentAnalysisCacheAndReanalyze(): Boolean {
        val current = request
        if (current == null) {
            Logger4.log("Current analysis cache reset rejected: no request")
            return false
        }
        val runningJob = precomputeJob
        val wasRunning = runningJob?.isActive == true
        runningJob?.cancelAndJoin()
        // Clears the field only if no newer job was started during the join. A newer job is left
        // in place.
        if (precomputeJob === runningJob) {
            precomputeJob = null
        }
        // 缓存元数据须与当前请求的视频和驾驶模型一致。
        val metadata = cacheMetadata?.takeIf {
            it.videoPath == current.videoPath && it.drivingModel == current.drivingModel
        } ?: if (wasRunning && precomputeJob == null) {
            // The cancelled job may not have recorded its metadata yet, so build the same metadata here.
            withContext(Dispatchers.IO) {
                // Rebuilding fingerprints the video three times, once per config, so it runs on
                // Dispatchers.IO.
                ActiveAnalysisCacheMetadata(
                    current.videoPath, current.drivingModel,
                    createVehicleConfig(current.videoPath, current.drivingModel),
                    createLaneSource(current.videoPath, modelIdOf(current.drivingModel)),
                    createPlateConfig(current.videoPath)
                )
            }
        } else null
        // Null when the recorded metadata belongs to another video or model and no cancelled job
        // applies, or when a newer job replaced the cancelled one.
        if (metadata == null) {
            Logger4.log("Current analysis cache reset rejected: metadata unavailable")
            return false
        }
        val deleted = withContext(Dispatchers.IO) {
            sdkRuntime.deleteAnalysisCache(appContext, metadata)
        }
        Logger4.log("Current analysis cache reset source=${File(current.videoPath).name} success=$deleted")
        // When deletion fails, the cancelled job is not restarted and cacheMetadata is kept.
        if (!deleted) return false
        // The reapplied request's job records fresh metadata once it starts.
        cacheMetadata = null
        applyRequest(current.copy(current.videoPath, current.historyUri, current.drivingModel, false, current.cacheOnly))
        return true
    }

    override fun bindDataSource(dataSource: ArPlaybackSource) {
        this.dataSource = dataSource
        Logger4.log("AR playback session player bound")
    }

    override fun getResultSnapshot(): SeekPointSource? {
        return resultSnapshot
    }

    /**
     * Ignored without a request, for the current model, or for a model with no provider. Otherwise
     * the current request is reapplied with the new model. The plate config depends only on the
     * video path, not on the model.
     */
    override fun selectDrivingModel(model: DrivingModel) {
        val currentRequest = request
        if (currentRequest == null || currentRequest.drivingModel == model) return
        if (!isModelAvailable(model)) {
            Logger4.log("Driving model selection rejected id=${model.modeName}")
            return
        }
        applyRequest(
            currentRequest.copy(currentRequest.videoPath, currentRequest.historyUri, model, true, currentRequest.cacheOnly)
        )
    }

    override fun getProgress(): ArAnalysisProgress {
        return progress
    }

    /**
     * Clears vehicle and lane state, and also plate state unless request.preservePlateData is set,
     * then publishes the emptied snapshot. If no provider serves the model, it marks every stage
     * complete without data. Otherwise it starts a job. Kept plates are rebound against the
     * now-empty vehicle side, so they appear unbound until vehicles arrive.
     */
    override fun applyRequest(request: ArPlaybackRequest) {
        this.request = request

        // Cancel does not wait; the new job joins the old one before it starts its own work.
        precomputeJob?.cancel()

        vehicleData = null
        vehicleSource = null
        laneData = null

        // When plates are preserved, their data, crop store, ready flag and progress survive this
        // reset.
        if (!request.preservePlateData) {
            plateData = null
            plateSource = null
            setPlateCropStore(null)
        }
        vehicleReady = false
        laneReady = false

        if (!request.preservePlateData) {
            plateReady = false
        }
        setVehicleProgress(0)
        setLaneProgress(0)
        if (!request.preservePlateData) {
            setPlateProgress(0)
        }
        rebuildPlateBinding()
        publishSnapshot()
        // Each complete call publishes a snapshot with that stage at 100% and no data. A cacheOnly
        // caller is told false because no job will check the cache.
        if (!isModelAvailable(request.drivingModel)) {
            completeVehicleAnalysis(reason = "driving_model_unavailable")
            completeLaneAnalysis(reason = "driving_model_unavailable")
            completePlateAnalysis(reason = "driving_model_unavailable")
            if (request.cacheOnly) onCacheCheckComplete(false)
            Logger4.log("Driving model unavailable id=${request.drivingModel.modeName}")
            return
        }

        startPrecompute(request)
    }

    /**
     * Cancels the job without waiting and drops every result and reference. Progress values and
     * ready flags keep their last values.
     */
    override fun release() {
        precomputeJob?.cancel()
        precomputeJob = null
        cacheMetadata = null

        dataSource = null
        request = null
        vehicleData = null
        vehicleSource = null
        laneData = null
        plateData = null
        plateSource = null
        resultSnapshot = null
        setPlateCropStore(null)
        Logger4.log("AR playback session released")
    }

    /**
     * Runs the stages in order on Dispatchers.Default: vehicles, then lanes, then plates, after
     * joining the job it replaced. A null stage result marks that stage complete without data, and
     * the next stage still runs. The ensureActive after each stage stops a cancelled job before it
     * stores that stage's result.
     */
    private fun startPrecompute(request: ArPlaybackRequest) {
        val previousJob = precomputeJob
        precomputeJob = scope.launch(Dispatchers.Default) {
            previousJob?.cancelAndJoin()
            val videoPath = request.videoPath
            val model = request.drivingModel
            // Each config fingerprints the video file, and that happens here on the background
            // dispatcher.
            val vehicleConfig = createVehicleConfig(videoPath, model)
            val laneSource = createLaneSource(videoPath, modelIdOf(model))
            // 保留车牌数据时不重新分析车牌。
            val plateConfig = if (request.preservePlateData && plateReady) null else createPlateConfig(videoPath)
            // cacheMetadata always carries a plate config, built anew when plate analysis is
            // skipped.
            cacheMetadata = ActiveAnalysisCacheMetadata(videoPath, model, vehicleConfig, laneSource, plateConfig ?: createPlateConfig(videoPath))
            // Reports whether sdkRuntime already holds vehicle and lane results for these configs.
            // Analysis continues either way.
            if (request.cacheOnly) {
                onCacheCheckComplete(sdkRuntime.hasCachedAnalysis(appContext, vehicleConfig, laneSource))
            }
            onColdAnalysisStarted()
            resetParsedState(request.historyUri, vehicle = true, lane = true)

            // Progress reports are ignored once this job is cancelled, so they cannot overwrite
            // the next job's progress.
            val vehicles = sdkRuntime.analyzeVehicles(appContext, videoPath, vehicleConfig) {
                if (isActive) setVehicleProgress(it)
            }
            // Throws CancellationException if the job was cancelled during analysis, before any
            // vehicle result is stored.
            ensureActive()
            if (vehicles != null) {
                onVehicleDataReady(vehicles, fromCache = false)
            } else {
                // The fallback callback is suspending and runs before the stage is marked
                // complete.
                onVehicleFallbackRequired(modelIdOf(model))
                completeVehicleAnalysis(reason = "vehicle_records_unavailable")
            }

            // Partial lane records are published as they arrive, so lanes appear during analysis
            // until the final timeline replaces them.
            val lanes = sdkRuntime.analyzeLanes(
                appContext,
                videoPath,
                laneSource,
                onProgress = { if (isActive) setLaneProgress(it) },
                onPartial = { partial -> if (isActive) onLanePartialData(laneSource, partial) }
            )
            ensureActive()
            if (lanes != null) {
                onLaneDataReady(lanes, fromCache = false)
            } else {
                completeLaneAnalysis(reason = "lane_records_unavailable")
            }

            // A null plateConfig means plates were preserved and already ready. The kept plate
            // data then stays unchanged.
            if (plateConfig != null) {
                val plates = sdkRuntime.analyzePlates(appContext, videoPath, plateConfig) {
                    if (isActive) setPlateProgress(it)
                }
                ensureActive()
                if (plates != null) {
                    onPlateDataReady(plates, fromCache = false)
                } else {
                    completePlateAnalysis(reason = "plate_records_unavailable")
                }
            }
        }
    }

    // 向外通知车辆或车道解析状态已失效。
    private fun resetParsedState(identity: String?, vehicle: Boolean, lane: Boolean) {
        // Nothing is reported without a history identity. Each call fills only one of the two
        // state slots.
        if (identity == null) return
        if (vehicle) onParsedStateChanged(identity, false, null)
        if (lane) onParsedStateChanged(identity, null, false)
    }

    /**
     * Overall progress is the integer mean, rounded down. For example, 100, 50 and 0 give 50, and
     * 100, 100 and 99 give 99. Every stage setter calls this, so each change sends one
     * onProgressChanged.
     */
    private fun updateProgress() {
        progress = ArAnalysisProgress(
            (vehicleProgress + laneProgress + plateProgress) / 3,
            vehicleProgress,
            laneProgress,
            plateProgress,
            vehicleReady,
            laneReady,
            plateReady
        )
        onProgressChanged(progress)
    }

    private fun setLaneProgress(p: Int) {
        laneProgress = p.coerceIn(0, 100)
        updateProgress()
    }

    private fun setPlateProgress(p: Int) {
        plateProgress = p.coerceIn(0, 100)
        updateProgress()
    }

    private fun setVehicleProgress(p: Int) {
        vehicleProgress = p.coerceIn(0, 100)
        updateProgress()
    }

    private fun setPlateCropStore(store: PlateCropStore?) {
        plateCropStore = store
        onPlateStoreChanged(store)
    }

    /**
     * The final timeline uses the step of the result's own source. laneReady is set before the
     * progress call, so that notification already reports lanes ready.
     */
    private fun onLaneDataReady(records: LaneData, fromCache: Boolean) {
        laneData = LaneTimeline(records.records, records.source.stepMs)
        laneReady = true
        setLaneProgress(100)
        request?.historyUri?.let { identity -> onParsedStateChanged(identity, null, true) }
        val labeledFrames = records.records.count { it.lanes.isNotEmpty() }
        Logger4.log("Lane frame data ready records=${records.records.size}, withLanes=$labeledFrames, cache=$fromCache")
        publishSnapshot()
    }

    /**
     * Each call replaces the timeline with the full list received so far, using HOLD_MS as its
     * step. An empty list keeps the current timeline.
     */
    private fun onLanePartialData(laneSource: LaneSource, records: List<LaneRecord>) {
        if (records.isEmpty()) return
        laneData = LaneTimeline(records, HOLD_MS)
        if (records.size % REPORT_INTERVAL == 0) {
            Logger4.log("Lane partial data ready records=${records.size}, lastTime=${records.last().timeMs}")
        }
        publishSnapshot()
    }

    /**
     * Plates are stored and rebound before the ready flag is set, so the snapshot published at the
     * end already holds bound and backfilled plates.
     */
    private fun onPlateDataReady(plates: PlateData, fromCache: Boolean) {
        plateSource = plates
        rebuildPlateBinding()
        plateReady = true
        setPlateProgress(100)
        // A new crop store over the cache directory is handed out each time plate data arrives.
        setPlateCropStore(PlateCropStore(appContext.cacheDir, plates.metadata))
        val detectionCount = plates.records.sumOf { it.boxes.size }
        Logger4.log("Plate frame data ready records=${plates.records.size}, detections=$detectionCount, cache=$fromCache")
        publishSnapshot()
    }

    /**
     * Rebinding here lets preserved or earlier plate results attach to the new vehicle tracks.
     */
    private fun onVehicleDataReady(plates: VehicleData, fromCache: Boolean) {
        vehicleSource = plates
        vehicleData = VehicleTimeline(plates.records, plates.metadata.samplingIntervalMs)
        rebuildPlateBinding()
        vehicleReady = true
        setVehicleProgress(100)
        request?.historyUri?.let { identity -> onParsedStateChanged(identity, true, null) }
        Logger4.log("Vehicle frame data ready records=${plates.records.size}, cache=$fromCache")
        publishSnapshot()
    }

    /**
     * Each field is read once into a local, so the timelines and availability flags in one
     * snapshot agree. Availability is true exactly where a timeline exists, so an empty timeline
     * counts as available but a stage completed with null data does not.
     */
    private fun publishSnapshot() {
        val updatedVehicle = vehicleData
        val updatedLane = laneData
        val updatedPlate = plateData
        resultSnapshot = AnalysisSnapshot(
            vehicle = updatedVehicle,
            lane = updatedLane,
            plate = updatedPlate,
            availability = AnalysisAvailability(
                updatedVehicle != null, updatedLane != null, updatedPlate != null
            )
        )
        onFrameSourceChanged()
    }

    /**
     * Without both sources, plateData becomes the raw plate timeline, or null. With both, plates
     * are bound to vehicle tracks, filtered by PlateExitVisibilityFilter and given backfilled
     * display crops using crop sizes read from disk. The result becomes plateData. The rest only
     * writes diagnostic log lines.
     */
    private fun rebuildPlateBinding() {
        val vehicleMetadata = vehicleSource
        val plateMetadata = plateSource
        if (vehicleMetadata == null || plateMetadata == null) {
            plateData = plateMetadata?.let {
                PlateTimeline(it.records, it.metadata.samplingIntervalMs)
            }
            return
        }
        val rawAssociation = VehiclePlateTrackBinder.bindPlatesToVehicles(
            vehicles = vehicleMetadata.records,
            plates = plateMetadata.records
        )
        val visibility = PlateExitVisibilityFilter.filterVisiblePlates(
            vehicles = vehicleMetadata.records,
            plates = rawAssociation.records
        )
        Logger4.log("Plate exit visibility hiddenTail=${visibility.hiddenTail}")
        // This crop store is separate from plateCropStore but built from the same cache directory
        // and metadata. It is used only to find crop files during backfill.
        val cropStore = PlateCropStore(appContext.cacheDir, plateMetadata.metadata)
        // A failure to resolve or read a crop yields null for that reference. So does a file whose
        // bounds give a non-positive width or height.
        val displayBackfill = PlateDisplayCropBackfiller.backfill(visibility.records) { ref ->
            val file = runCatching { cropStore.resolveCropFile(ref) }.getOrNull() ?: return@backfill null
            // 只读取裁剪图尺寸，不解码像素。
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            runCatching { BitmapFactory.decodeFile(file.absolutePath, options) }
            if (options.outWidth > 0 && options.outHeight > 0) {
                CropSize(options.outWidth, options.outHeight)
            } else {
                null
            }
        }
        plateData = PlateTimeline(displayBackfill.records, plateMetadata.metadata.samplingIntervalMs)
        Logger4.log(
            "Plate display backfill replaced=${displayBackfill.replaced} donors=${displayBackfill.donors} " +
                "policy=bound-future-display-crop-v1"
        )
        // Only times found in vehicle or raw plate records are logged, deduplicated by the set
        // union and sorted. associateBy keeps the last record when two share a timeMs.
        val sampleRawByTime = plateMetadata.records.associateBy({ it.timeMs })
        val associationByTime = vehicleMetadata.records.associateBy({ it.timeMs })
        val samplePlateByTime = rawAssociation.records.associateBy({ it.timeMs })
        val sampleDisplayByTime = displayBackfill.records.associateBy({ it.timeMs })
        val allSampleTimes = associationByTime.keys + sampleRawByTime.keys
        for (timeMs in allSampleTimes.sorted()) {
            val vehicles = associationByTime[timeMs]?.vehicles.orEmpty().joinToString(";") {
                it.toString()
            }
            val raw = sampleRawByTime[timeMs]?.boxes.orEmpty().joinToString(";", transform = {
                it.toString()
            })
            val bound = samplePlateByTime[timeMs]?.boxes.orEmpty().joinToString(";", transform = {
                it.toString()
            })
            val display = sampleDisplayByTime[timeMs]?.boxes.orEmpty().joinToString(";", transform = {
                it.toString()
            })
            Logger4.log(
                "Plate diagnostic sample time=$timeMs vehicles=[${vehicles.ifEmpty { "none" }}] " +
                    "raw=[${raw.ifEmpty { "none" }}] bound=[${bound.ifEmpty { "none" }}] " +
                    "display=[${display.ifEmpty { "none" }}]"
            )
        }
        Logger4.log(
            "Vehicle-plate binding policy=vehicle-relative-plate-binding-v12 " +
                "associated=${rawAssociation.associated} carried=${rawAssociation.carried} " +
                "projected=${rawAssociation.projected} grace=${rawAssociation.grace} " +
                "expired=${rawAssociation.expired} active=${rawAssociation.active} " +
                "refreshed=${rawAssociation.refreshed} duplicateSuppressed=${rawAssociation.duplicateSuppressed} " +
                "vehicleCompetitionSuppressed=${rawAssociation.vehicleCompetitionSuppressed} " +
                "lowQualityUnboundSuppressed=${rawAssociation.lowQualityUnboundSuppressed} " +
                "staleExpired=${rawAssociation.staleExpired} " +
                "ownerRebound=${rawAssociation.ownerRebound} " +
                "confirmedGapFilled=${rawAssociation.confirmedGapFilled} ownerGraceMs=650 " +
                "ownerRebindMs=1600 maxFollowMs=${rawAssociation.maxFollowMs}"
        )
    }

    /**
     * The pipeline version joins the driving model name with the sequential-nearest tag, so
     * switching models changes the lane source even for the same video.
     */
    private fun createLaneSource(
        videoPath: String,
        modelId: String
    ) = LaneSource(
        videoFingerprint = fingerprintFile(File(videoPath)),
        pipelineVersion = "$modelId-$SEQUENTIAL_NEAREST_VERSION",
        visibleWindowMs = WINDOW_MS, stepMs = STEP_MS
    )

    /**
     * Depends only on the video fingerprint and the runtime's LPRNet components and package, not
     * on the driving model. A missing runtime package is recorded as "none".
     */
    private fun createPlateConfig(
        videoPath: String
    ): PlateFrameMetadata {
        val fingerprint = fingerprintFile(File(videoPath))
        return PlateFrameMetadata(
            fingerprint,
            "license_plate_detector_yolov8n_float16.tflite",
            "B3F8A4A265C427F53DA1A28E666280154C2D694DF381929B3555E590C813C6E0",
            PLATE_PIPELINE_VERSION,
            0.05f,
            0.45f,
            STEP_MS, WINDOW_MS,
            "private-png-ppocr-text-display-surface-crop-v24",
            sdkRuntime.lprnetComponents,
            sdkRuntime.lprnetRuntimePackage?.identity
                ?: "none",
            "confirmed-spatial-track-crop-quality-visual-id-v7"
        )
    }

    /**
     * YOLO11 uses a fixed asset, labels and thresholds. Any other model takes them from its
     * provider's descriptor. Without a registered provider, checkNotNull throws
     * IllegalStateException; applyRequest starts a job only after isModelAvailable passes.
     */
    private fun createVehicleConfig(
        videoPath: String, model: DrivingModel
    ): VehicleFrameMetadata {
        val fingerprint = fingerprintFile(File(videoPath))

        if (model == DrivingModel.YOLO11) {
            return VehicleFrameMetadata(
                fingerprint,
                "vehicle_yolo11n_float16.tflite",
                "default-car-bus-truck-v3",
                "$VEHICLE_PIPELINE_VERSION-bounded-iou-motion-track-v3",
                STEP_MS, WINDOW_MS,
                VehicleDetectionFilter.DEFAULT_LABELS,
                VehicleDetectionFilter.DEFAULT_MIN_SCORES
            )
        }

        val provider =
            providersByModel[model]
        val capabilities =
            provider?.descriptor
        checkNotNull(capabilities) { "missing driving model provider id=${model.modeName}" }
        return VehicleFrameMetadata(
            fingerprint,
            capabilities.modelAssetName,
            capabilities.classFilterVersion,
            "${capabilities.pipelineVersion}-$SEQUENTIAL_NEAREST_VERSION-bounded-iou-motion-track-v3",
            STEP_MS, WINDOW_MS,
            capabilities.allowedLabels,
            capabilities.labelScoreThresholds
        )
    }

    private fun modelIdOf(model: DrivingModel): String = model.modeName

    /**
     * Matches the constructor's rule that YOLO11 never has a provider.
     */
    private fun isModelAvailable(model: DrivingModel): Boolean =
        model == DrivingModel.YOLO11 || model in providersByModel

    /**
     * Lanes become ready at 100% with a null timeline, so the snapshot reports lanes unavailable.
     * withRecords instead publishes an empty timeline, which counts as available.
     */
    private fun completeLaneAnalysis(reason: String, withRecords: Boolean = false) {
        laneData = if (withRecords) {
            LaneTimeline(emptyList(), HOLD_MS)
        } else {
            null
        }
        laneReady = true
        setLaneProgress(100); publishSnapshot()
        Logger4.log("Lane analysis completed without records reason=$reason")
    }

    /**
     * Also clears plateSource, and the rebind that follows sets plateData from the sources, so the
     * snapshot then holds no plate timeline.
     */
    private fun completePlateAnalysis(reason: String, withRecords: Boolean = false) {
        plateData = if (withRecords) {
            PlateTimeline(emptyList(), HOLD_MS)
        } else {
            null
        }
        plateSource = null
        plateReady = true
        setPlateProgress(100)
        rebuildPlateBinding()
        publishSnapshot()
        Logger4.log("Plate analysis completed without records reason=$reason")
    }

    /**
     * Clearing vehicleSource before rebinding makes any plate results fall back to their unbound
     * timeline.
     */
    private fun completeVehicleAnalysis(reason: String, withRecords: Boolean = false) {
        vehicleSource = null
        vehicleData = if (withRecords) {
            VehicleTimeline(emptyList(), HOLD_MS)
        } else null
        vehicleReady = true
        setVehicleProgress(100)
        rebuildPlateBinding()
        publishSnapshot()
        Logger4.log("Vehicle analysis completed without records reason=$reason")
    }

}
