package com.veltetia.engine

import android.content.Context
import android.media.MediaMetadataRetriever
import com.veltetia.vision.LaneLineDetectorSelector
import com.veltetia.vision.PlateFrameStabilizer
import com.veltetia.vision.VehicleFrameTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.DetectionParser
import unnamed.LaneData
import unnamed.LaneRecord
import unnamed.LaneSource
import unnamed.Logger4
import unnamed.PlateData
import unnamed.PlateFrameMetadata
import unnamed.PlateRecord
import unnamed.RecognizerIdentity
import unnamed.TflitePlateDetector
import unnamed.TfliteVehicleDetector
import unnamed.VehicleData
import unnamed.VehicleDetectionFilter
import unnamed.VehicleFrameMetadata
import unnamed.VehicleRecord
import unnamed.VisionFrame

/*
 * The playback analyses of an AR session (LocalVisionAnalysisSession): each runs the built detector
 * over the clip's frames with SequentialVisionPrecomputeRunner and keeps the records in
 * AnalysisCache under its settings, so a second request for the same clip and settings reads them
 * back. A detector whose model cannot be loaded gives null (the session then completes that part
 * without records). Progress and partial lanes are reported on the main thread.
 */

private const val DRIVING_FRAME_WIDTH = 640
private const val DETAIL_FRAME_WIDTH = 1280
private const val LANE_PARTIAL_FRAMES = 10

/** The plate text mode the plate settings record ("china-text" or "crop-only"). */
internal val EngineRuntime.lprnetComponents: String
    get() = modeName

/** The plate text recognizer the runtime was set up with, if any. */
internal val EngineRuntime.lprnetRuntimePackage: RecognizerIdentity?
    get() = recognizerIdentity

internal val RecognizerIdentity.identity: String
    get() = "$implementation-$modelVersion-$minConfidence"

internal fun EngineRuntime.hasCachedAnalysis(
    context: Context,
    vehicleConfig: VehicleFrameMetadata,
    laneSource: LaneSource,
): Boolean = AnalysisCache.file(context, "vehicle", vehicleConfig).isFile &&
    AnalysisCache.file(context, "lane", laneSource).isFile

/** Deletes the three record files and the plate crops of the analysis; true when all are gone. */
internal fun EngineRuntime.deleteAnalysisCache(context: Context, metadata: ActiveAnalysisCacheMetadata): Boolean {
    val vehicle = AnalysisCache.delete(AnalysisCache.file(context, "vehicle", metadata.vehicle))
    val lane = AnalysisCache.delete(AnalysisCache.file(context, "lane", metadata.lane))
    val plate = AnalysisCache.delete(AnalysisCache.file(context, "plate", metadata.plate))
    val crops = PlateCropStore(context.cacheDir, metadata.plate).clearCache()
    return vehicle && lane && plate && crops
}

internal suspend fun EngineRuntime.analyzeVehicles(
    context: Context,
    videoPath: String,
    config: VehicleFrameMetadata,
    onProgress: (Int) -> Unit,
): VehicleData? {
    val cacheFile = AnalysisCache.file(context, "vehicle", config)
    AnalysisCache.loadVehicles(cacheFile)?.let { return VehicleData(it, config) }
    val detector = createOrNull("vehicle") {
        TfliteVehicleDetector(context, config.modelAssetName, DetectionParser())
    } ?: return null
    val filter = VehicleDetectionFilter(config.minScores, 0.45f, 0.35f, 0.025f, 0.025f, 0.28f, 4.0f, config.enabledLabels)
    try {
        val records = SequentialVisionPrecomputeRunner(videoPath, config.samplingIntervalMs)
            .run("vehicle", { reportOnMain(onProgress, it) }) { image, timeMs ->
                val bitmap = Yuv420BitmapConverter.INSTANCE.decodeDownsampled(image, DRIVING_FRAME_WIDTH)
                try {
                    val detections = filter.filter(detector.detect(VisionFrame(bitmap, timeMs)))
                    VehicleRecord(timeMs, detections.map { it.copy(timestampMs = timeMs) })
                } finally {
                    bitmap.recycle()
                }
            } ?: return null
        // Track ids are given over the whole clip once every frame is known.
        val tracked = VehicleFrameTracker.track(records).frames
        AnalysisCache.saveVehicles(cacheFile, tracked)
        return VehicleData(tracked, config)
    } finally {
        detector.release()
    }
}

internal suspend fun EngineRuntime.analyzeLanes(
    context: Context,
    videoPath: String,
    laneSource: LaneSource,
    onProgress: (Int) -> Unit,
    onPartial: (List<LaneRecord>) -> Unit,
): LaneData? {
    val cacheFile = AnalysisCache.file(context, "lane", laneSource)
    AnalysisCache.loadLanes(cacheFile)?.let { return LaneData(it, laneSource) }
    val detector = createOrNull("lane") { LaneLineDetectorSelector(context).selectLaneLineDetector() } ?: return null
    try {
        val analysed = ArrayList<LaneRecord>()
        val records = SequentialVisionPrecomputeRunner(videoPath, laneSource.stepMs)
            .run("lane", { reportOnMain(onProgress, it) }) { image, timeMs ->
                val bitmap = Yuv420BitmapConverter.INSTANCE.decodeDownsampled(image, DRIVING_FRAME_WIDTH)
                val record = try {
                    detector.process(VisionFrame(bitmap, timeMs)).copy(timeMs = timeMs)
                } finally {
                    bitmap.recycle()
                }
                analysed += record
                // Lanes found so far are shown while the rest of the clip is analysed.
                if (analysed.size % LANE_PARTIAL_FRAMES == 0) {
                    val partial = analysed.toList()
                    withContext(Dispatchers.Main) { onPartial(partial) }
                }
                record
            } ?: return null
        AnalysisCache.saveLanes(cacheFile, records)
        return LaneData(records, laneSource)
    } finally {
        detector.release()
    }
}

/**
 * Plates are found on the detail frame. Each plate's crop is chosen (and fused) from the full-size
 * frame and its decodable neighbours, stored (or read, when the runtime has a China plate
 * recognizer) by the PlateCropStore of these settings, which the session opens too; then
 * PlateFrameStabilizer keeps each plate's best crop and text along its track.
 */
internal suspend fun EngineRuntime.analyzePlates(
    context: Context,
    videoPath: String,
    config: PlateFrameMetadata,
    onProgress: (Int) -> Unit,
): PlateData? {
    val cacheFile = AnalysisCache.file(context, "plate", config)
    AnalysisCache.loadPlates(cacheFile)?.let { return PlateData(it, config) }
    val detector = createOrNull("plate") { TflitePlateDetector(context) } ?: return null
    val recognizer = recognizerFactory?.let { factory -> createOrNull("plate recognizer") { factory.invoke() } }
    val recognitionEnabled = modeName == EngineRuntime.chinaTextMode && recognizer != null
    val store = PlateCropStore(context.cacheDir, config)
    val retriever = createOrNull("plate neighbour frame") { MediaMetadataRetriever().apply { setDataSource(videoPath) } }
    val durationMs = retriever?.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
    try {
        val records = SequentialVisionPrecomputeRunner(videoPath, config.samplingIntervalMs)
            .run("plate", { reportOnMain(onProgress, it) }) { image, timeMs ->
                val detail = Yuv420BitmapConverter.INSTANCE.decodeDownsampled(image, DETAIL_FRAME_WIDTH)
                val plates = try {
                    detector.detect(VisionFrame(detail, timeMs)).map { it.copy(timestampMs = timeMs) }
                } finally {
                    detail.recycle()
                }
                if (plates.isEmpty()) return@run PlateRecord(timeMs, plates)
                val frame = Yuv420BitmapConverter.INSTANCE.decodeDownsampled(image, Int.MAX_VALUE)
                try {
                    val candidates = if (retriever != null) {
                        PlateCropCandidateFrames.factory.extractCandidates(retriever, frame, timeMs, durationMs)
                    } else {
                        null
                    }
                    candidates.use {
                        PlateRecord(timeMs, plates.mapIndexed { index, plate ->
                            val crop = store.processCandidateFrames(
                                candidates?.candidates ?: listOf(frame), plate, index, recognizer, recognitionEnabled
                            )
                            if (crop == null) {
                                plate
                            } else {
                                plate.copy(
                                    cropRef = crop.cropReference,
                                    text = crop.text,
                                    recognitionState = crop.state,
                                    qualityScore = crop.score,
                                )
                            }
                        })
                    }
                } finally {
                    frame.recycle()
                }
            } ?: return null
        val stabilized = PlateFrameStabilizer.stabilize(records).frames
        AnalysisCache.savePlates(cacheFile, stabilized)
        return PlateData(stabilized, config)
    } finally {
        detector.release()
        recognizer?.release()
        retriever?.release()
    }
}

private suspend fun reportOnMain(onProgress: (Int) -> Unit, percent: Int) {
    withContext(Dispatchers.Main) { onProgress(percent) }
}

/** Null (logged) when the detector cannot be set up, e.g. its model asset is not in the app. */
private fun <T> createOrNull(name: String, create: () -> T): T? = try {
    create()
} catch (error: Throwable) {
    Logger4.log("Playback $name detector unavailable: ${error.javaClass.simpleName} ${error.message}")
    null
}
