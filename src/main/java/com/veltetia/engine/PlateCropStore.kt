/*
 * Turns a plate detection into one chosen crop. Candidate frames are cut around the detection box,
 * or crops arrive already cut, and each is scored. The best crop may be replaced by a fused image
 * or a geometry-normalized image when those score well enough. The chosen crop is then either
 * recognized in memory, or tightened for display and written as a PNG into a cache directory
 * derived from the frame metadata, whose reference resolveCropFile maps back to a file. The cache
 * key, cache directory and display stabilizer are shared by every call on one instance, and every
 * input crop and intermediate bitmap is recycled before a result returns.
 */
package com.veltetia.engine

import android.graphics.Bitmap
import com.veltetia.vision.PlateRecognitionState
import com.veltetia.vision.RecognitionResult
import unnamed.BitmapProcessor
import unnamed.CropCandidate
import unnamed.PlateCropCandidate
import unnamed.Logger4
import unnamed.PlateCropQuality
import unnamed.PlateCropResult
import unnamed.PlateCropSelector
import unnamed.PlateDetection
import unnamed.PlateFrameMetadata
import unnamed.PlateRecognizer
import java.io.File
import java.security.MessageDigest
import kotlin.math.ceil
import kotlin.math.floor

/**
 * The processor is optional; when it is present, a rejected display tightening means no cached
 * file is written for that crop.
 */
class PlateCropStore(
    cacheRoot: File,
    metadata: PlateFrameMetadata,
    private val processor: BitmapProcessor? = null,
) {
    /**
     * The key is both the subdirectory name and the prefix of every reference this store returns,
     * so stores built from metadata with the same key share one directory.
     */
    private val cacheKey = PlateCacheIdentity.cacheKey(metadata)
    private val cacheDir = File(
        File(cacheRoot, PLATE_CROP_CACHE_DIR_NAME),
        cacheKey,
    )
    /**
     * One stabilizer lives as long as the store and is handed to every display tightening together
     * with cropKey.
     */
    private val displayStabilizer = PlateDisplayCropStabilizer()

    /**
     * Returns true when the directory was absent or was fully deleted, and false when deletion
     * fails or throws; only this key's directory is touched, not the shared parent.
     */
    fun clearCache(): Boolean = runCatching {
        val existed = cacheDir.exists()
        val deleted = !existed || cacheDir.deleteRecursively()
        Logger4.log("Plate crop cache delete existed=$existed success=$deleted")
        deleted
    }.onFailure {
        Logger4.log("Plate crop cache delete failed: ${it.message}")
    }.getOrDefault(false)

    /**
     * Entry point for full frames: any exception while cropping, scoring, recognizing or writing
     * is logged with the detection time and index and becomes null.
     */
    fun processCandidateFrames(
        candidateFrames: List<Bitmap>,
        detection: PlateDetection,
        index: Int,
        recognizer: PlateRecognizer?,
        recognitionEnabled: Boolean,
    ): PlateCropResult? = runCatching {
        processFrames(
            candidateFrames = candidateFrames,
            detection = detection,
            index = index,
            recognizer = recognizer,
            recognitionEnabled = recognitionEnabled,
        )
    }.onFailure {
        Logger4.log(
            "Plate crop processing failed time=${detection.timeMs} index=$index: ${it.message}",
        )
    }.getOrNull()

    private fun processFrames(
        candidateFrames: List<Bitmap>,
        detection: PlateDetection,
        index: Int,
        recognizer: PlateRecognizer?,
        recognitionEnabled: Boolean,
    ): PlateCropResult? {
        // Frames whose padded box is smaller than the minimum size are skipped instead of failing
        // the call.
        val cropFrames = candidateFrames.mapNotNull { frame ->
            cropBitmap(frame, detection, CROP_EXPANSION)
        }
        return selectBestCrop(
            candidateCrops = cropFrames,
            detection = detection,
            index = index,
            recognizer = recognizer,
            recognitionEnabled = recognitionEnabled,
            expansionBase = null,
        )
    }

    /**
     * For crops the caller has already cut; every bitmap in candidateCrops is recycled before this
     * returns, whatever the outcome, so the caller must not use them afterwards.
     */
    fun processPreparedCrops(
        candidateCrops: List<Bitmap>,
        detection: PlateDetection,
        index: Int,
        recognizer: PlateRecognizer?,
        recognitionEnabled: Boolean,
        expansionBase: Float? = null,
    ): PlateCropResult? = runCatching {
        selectBestCrop(
            candidateCrops = candidateCrops,
            detection = detection,
            index = index,
            recognizer = recognizer,
            recognitionEnabled = recognitionEnabled,
            expansionBase = expansionBase,
        )
    }.onFailure {
        Logger4.log(
            "Prepared plate crop processing failed time=${detection.timeMs} index=$index: ${it.message}",
        )
    }.getOrNull()

    private fun selectBestCrop(
        candidateCrops: List<Bitmap>,
        detection: PlateDetection,
        index: Int,
        recognizer: PlateRecognizer?,
        recognitionEnabled: Boolean,
        expansionBase: Float?,
    ): PlateCropResult? {
        // Declared outside the try so the finally block can recycle whatever was created before an
        // early return or an exception.
        var preparedCandidates = emptyList<CropCandidate>()
        val scoredCandidates = ArrayList<PlateCropCandidate>()
        var displayBitmap: Bitmap? = null
        var geometryBitmap: Bitmap? = null
        var fusedBitmap: Bitmap? = null
        return try {
            preparedCandidates = PlateCropSelector.cropCandidates(candidateCrops)
            var bestQuality: PlateCropQuality? = null
            var bestCandidate: CropCandidate? = null
            var bestSource: Bitmap? = null
            for (candidate in preparedCandidates) {
                // A scoring failure recycles that candidate's bitmap before rethrowing; the
                // finally block checks isRecycled, so it does not recycle it a second time.
                val quality = try {
                    PlateCropSelector.scoreCrop(candidate.bitmap)
                } catch (throwable: Throwable) {
                    candidate.bitmap.recycle()
                    throw throwable
                }
                scoredCandidates.add(PlateCropCandidate(candidate, quality))
                // Candidates meeting the minimum quality win; otherwise the higher score wins.
                val currentBest = bestQuality
                if (currentBest == null ||
                    (quality.meetsMinimumQuality() && !currentBest.meetsMinimumQuality()) ||
                    (quality.meetsMinimumQuality() == currentBest.meetsMinimumQuality() &&
                        quality.score > currentBest.score)
                ) {
                    // For example, a candidate scoring 90 that meets the minimum beats one scoring
                    // 120 that does not, and an equal score keeps the earlier candidate because
                    // the comparison is strict.
                    bestSource = candidate.bitmap
                    bestCandidate = candidate
                    bestQuality = quality
                }
            }
            // If no candidate was scored, this returns null, and the finally block still recycles
            // the inputs.
            var selectedSource = bestSource ?: return null
            var selectedQuality = bestQuality ?: return null
            val selectedCandidate = bestCandidate ?: return null

            // The lookup matches the chosen candidate by reference and then fuses it with all
            // scored candidates; the fused image is rescored and kept only if isFusedCover accepts
            // it against the chosen score, and otherwise it is recycled at once.
            val fusion = scoredCandidates
                .firstOrNull { it.frame === selectedCandidate }
                ?.let { PlateCropFrameFusion.fuse(scoredCandidates, it) }
            val fusedQuality = if (fusion != null) {
                runCatching { PlateCropSelector.scoreCrop(fusion.bitmap) }.getOrNull()
            } else {
                null
            }
            val fusionAccepted = fusion != null && fusedQuality != null &&
                PlateCropFrameFusion.isFusedCover(selectedQuality, fusedQuality)
            if (fusionAccepted) {
                selectedSource = fusion!!.bitmap
                fusedBitmap = selectedSource
            } else {
                fusion?.bitmap?.recycle()
                fusedBitmap = null
            }
            if (fusionAccepted) {
                selectedQuality = fusedQuality!!
            }
            Logger4.log(
                "Plate crop fusion time=${detection.timeMs} index=$index attempted=${fusion != null} " +
                    "accepted=$fusionAccepted sources=${fusion?.sourceCount ?: 0} " +
                    "difference=${fusion?.meanDifference?.toInt() ?: -1}",
            )

            val geometry = PlateCropGeometryNormalizer.normalize(selectedSource)
            // When the normalizer hands back the same bitmap, the existing score is reused instead
            // of scoring again.
            val geometryQuality = if (geometry.bitmap === selectedSource) {
                selectedQuality
            } else {
                runCatching { PlateCropSelector.scoreCrop(geometry.bitmap) }.getOrNull()
            }
            // A changed geometry must meet the minimum and keep at least 80% of the score: with a
            // selected score of 150, it needs 120 or more.
            val geometryAccepted = geometry.bitmap === selectedSource ||
                (
                    geometryQuality != null &&
                        geometryQuality.meetsMinimumQuality() &&
                        geometryQuality.score >= selectedQuality.score * MIN_QUALITY_RATIO
                    )
            val qualitySource: Bitmap
            if (geometryAccepted) {
                qualitySource = geometry.bitmap
                // Only a distinct normalized bitmap is tracked for recycling, so the selected
                // source is never freed through this variable.
                geometryBitmap = if (qualitySource !== selectedSource) qualitySource else null
            } else {
                geometry.bitmap.takeIf { it !== selectedSource }?.recycle()
                qualitySource = selectedSource
                geometryBitmap = null
            }
            val qualityScore = if (geometryAccepted && geometryQuality != null) {
                geometryQuality
            } else {
                selectedQuality
            }
            Logger4.log(
                "Plate crop geometry time=${detection.timeMs} index=$index " +
                    "changed=${qualitySource !== selectedSource} accepted=$geometryAccepted " +
                    "source=${selectedSource.width}x${selectedSource.height} " +
                    "output=${qualitySource.width}x${qualitySource.height} angle=${geometry.angleDegrees} " +
                    "trim=${geometry.trimLeft},${geometry.trimTop},${geometry.trimRight},${geometry.trimBottom} " +
                    "perspective=${geometry.perspectiveCorrected} coverage=${(geometry.perspectiveCoverage * 100).toInt()} " +
                    "quality=${qualityScore.score.toInt()}",
            )

            // Rescoring with character detection yields the component count and the red ratio;
            // failing these checks does not reject the crop, it only sets the accepted flag of the
            // result.
            val structurePlan = PlateCropSelector.scoreCrop(qualitySource, detectPlateChars = true)
            val structureAccepted = structurePlan.characterComponentCount >= PlateCropQuality.MIN_CHARACTER_COMPONENTS &&
                structurePlan.strongRedRatio <= PlateCropQuality.MAX_STRONG_RED_RATIO
            Logger4.log(
                "Plate crop structure time=${detection.timeMs} index=$index accepted=$structureAccepted " +
                    "components=${structurePlan.characterComponentCount} red=${(structurePlan.strongRedRatio * 100).toInt()}%",
            )
            Logger4.log(
                "Plate crop selected time=${detection.timeMs} index=$index " +
                    "candidate=${selectedCandidate.frameIndex} " +
                    "size=${qualitySource.width}x${qualitySource.height} " +
                    "shift=${selectedCandidate.offsetX},${selectedCandidate.offsetY} " +
                    "quality=${qualityScore.score.toInt()} lap=${qualityScore.laplacianVariance.toInt()} " +
                    "gradient=${qualityScore.gradientMean.toInt()} vEdge=${qualityScore.verticalEdgeMean.toInt()} " +
                    "contrast=${qualityScore.contrast.toInt()} luma=${qualityScore.meanLuma.toInt()} " +
                    "clipped=${(qualityScore.clippedRatio * 100).toInt()}%",
            )
            // A crop that won selection only because nothing better met the minimum is dropped
            // here, after fusion and geometry had their chance to improve it.
            if (!qualityScore.meetsMinimumQuality()) {
                Logger4.log(
                    "Plate crop rejected low clarity time=${detection.timeMs} index=$index " +
                        "lap=${qualityScore.laplacianVariance.toInt()} vEdge=${qualityScore.verticalEdgeMean.toInt()} " +
                        "contrast=${qualityScore.contrast.toInt()} " +
                        "clipped=${(qualityScore.clippedRatio * 100).toInt()}%",
                )
                return null
            }
            // Example: with a base of 140, an expanded score of 140 returns null, because only a
            // strictly higher score replaces the base crop.
            if (expansionBase != null && qualityScore.score <= expansionBase) {
                Logger4.log(
                    "Plate crop expansion kept base time=${detection.timeMs} index=$index " +
                        "base=${expansionBase.toInt()} expanded=${qualityScore.score.toInt()}",
                )
                return null
            }
            val recognition = recognizePlate(
                bitmap = qualitySource,
                recognizer = recognizer,
                recognitionEnabled = recognitionEnabled,
                detection = detection,
                index = index,
            )
            // With recognition on, nothing is written to disk; the reference stays null, and the
            // result carries the crop score and the structure flag.
            if (recognitionEnabled) {
                Logger4.log("China plate selected crop consumed in memory time=${detection.timeMs}")
                recognition.copy(
                    recognition.cropReference, recognition.text, recognition.state,
                    qualityScore.score.toFloat(), structureAccepted,
                )
            } else {
                // If the directory cannot be created, the RegionOnly result is returned with no
                // reference, no score and a false flag.
                if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                    Logger4.log("Plate crop cache setup failed time=${detection.timeMs} index=$index")
                    return recognition
                }
                // Tightening only changes what is cached; the score and structure flag in the
                // result still come from qualitySource.
                val tightenedDisplay = PlateDisplayCropTightener.INSTANCE.tighten(
                    qualitySource,
                    processor,
                    displayStabilizer,
                    cropKey(detection, index),
                )
                val outputImage = tightenedDisplay.outputBitmap
                // Tracked for recycling only when tightening produced a new bitmap.
                displayBitmap = if (outputImage !== qualitySource) outputImage else null
                val displayPlan = tightenedDisplay.outputPlan
                Logger4.log(
                    "Plate display crop time=${detection.timeMs} index=$index " +
                        "accepted=${displayPlan.accepted} reason=${displayPlan.reason} " +
                        "source=${qualitySource.width}x${qualitySource.height} " +
                        "output=${outputImage.width}x${outputImage.height} " +
                        "trim=${displayPlan.bounds.left},${displayPlan.bounds.top}," +
                        "${qualitySource.width - displayPlan.bounds.right}," +
                        "${qualitySource.height - displayPlan.bounds.bottom} " +
                        "detail=${(displayPlan.retainedDetail * 100).toInt()}% " +
                        "reduction=${(displayPlan.areaReduction * 100).toInt()}% " +
                        "stage=${displayPlan.stage} edge=${displayPlan.edgeGuard}",
                )
                // With a processor present, a rejected display plan means no file is written; the
                // result keeps recognition's own score and flag, which on this path are null and
                // false.
                if (processor != null && !displayPlan.accepted) {
                    Logger4.log(
                        "Plate display crop omitted " +
                            "time=${detection.timeMs} index=$index reason=${displayPlan.reason}",
                    )
                    return recognition.copy(null, recognition.text, recognition.state, recognition.score, recognition.isAccepted)
                }
                // The name is a hash of the key, time, index and box, so the same detection and
                // index overwrite the same file.
                val fileName = opaqueName(detection, index)
                // The reference has the form key/name, which is exactly what resolveCropFile
                // expects; a failed write leaves it null but still returns the score.
                val ref = if (writePng(File(cacheDir, fileName), outputImage, detection, index, "display")) {
                    "$cacheKey/$fileName"
                } else {
                    null
                }
                val time = detection.timeMs
                // Extra diagnostics are logged only for detections from 8000 to 16000 ms, both
                // ends included.
                if (time in 8_000L..16_000L) {
                    Logger4.log(
                        "Plate diagnostic crop time=$time index=$index " +
                            "ref=${ref?.substringAfterLast('/') ?: "none"} " +
                            "source=${selectedSource.width}x${selectedSource.height} " +
                            "geometry=${qualitySource.width}x${qualitySource.height} " +
                            "display=${outputImage.width}x${outputImage.height} " +
                            "quality=${qualityScore.score.toInt()}",
                    )
                }
                recognition.copy(
                    ref, recognition.text, recognition.state,
                    qualityScore.score.toFloat(), structureAccepted,
                )
            }
        } finally {
            // Intermediate bitmaps, the input crops and the prepared candidates are always released.
            displayBitmap?.takeIf { !it.isRecycled }?.recycle()
            geometryBitmap?.takeIf { !it.isRecycled }?.recycle()
            fusedBitmap?.takeIf { !it.isRecycled }?.recycle()
            (candidateCrops + preparedCandidates.map { it.bitmap }).forEach { crop ->
                if (!crop.isRecycled) crop.recycle()
            }
        }
    }

    /**
     * With recognition off, returns RegionOnly without touching the recognizer. Otherwise a
     * missing recognizer, a thrown exception or any result that is not Recognized gives Failed
     * with no text. Reference and score are always null here, for the caller to fill in.
     */
    private fun recognizePlate(
        bitmap: Bitmap,
        recognizer: PlateRecognizer?,
        recognitionEnabled: Boolean,
        detection: PlateDetection,
        index: Int,
    ): PlateCropResult {
        if (!recognitionEnabled) {
            return PlateCropResult(null, null, PlateRecognitionState.RegionOnly, null, false)
        }

        val rawResult = recognizer?.let { ocr ->
            runCatching { ocr.recognize(bitmap) }.getOrNull()
        }
        val acceptedResult = rawResult as? RecognitionResult.Recognized
        val accepted = acceptedResult != null
        Logger4.log(
            "China plate recognition time=${detection.timeMs} index=$index accepted=$accepted",
        )
        return PlateCropResult(
            null,
            acceptedResult?.recognizedText,
            if (accepted) PlateRecognitionState.Recognized else PlateRecognitionState.Failed,
            null,
            false,
        )
    }

    /**
     * Accepts only references this store produces: the key prefix must match, and the rest must be
     * non-blank and must not start with a separator. Its canonical path must also stay inside
     * cacheDir, so a name such as "../x" gives null, as does a missing file or a directory.
     */
    fun resolveCropFile(cropRef: String): File? {
        val prefix = "$cacheKey/"
        if (!cropRef.startsWith(prefix)) return null
        val fileName = cropRef.removePrefix(prefix)
        if (fileName.isBlank() || fileName.startsWith('/') || fileName.startsWith('\\')) {
            return null
        }
        val file = File(cacheDir, fileName)
        if (!file.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) return null
        return file.takeIf { it.isFile }
    }

    /**
     * Box coordinates are fractions of the frame, and each side is padded by expansion times the
     * box size and clamped to the frame. Example: a 1000x500 frame and a box with left 0.4, right
     * 0.6, width 0.2, top 0.4, bottom 0.5 and height 0.1, at expansion 0.30, give padding 0.06 and
     * 0.03. That makes x roughly 340–660 and y 185–265, a 320x80 crop.
     */
    private fun cropBitmap(bitmap: Bitmap, detection: PlateDetection, expansion: Float): Bitmap? {
        val horizontalPad = detection.width * expansion
        val verticalPad = detection.height * expansion
        val left = (floor((detection.left - horizontalPad).coerceAtLeast(0f) * bitmap.width)).toInt()
        val top = (floor((detection.top - verticalPad).coerceAtLeast(0f) * bitmap.height)).toInt()
        val right = (ceil((detection.right + horizontalPad).coerceAtMost(1f) * bitmap.width)).toInt()
        val bottom = (ceil((detection.bottom + verticalPad).coerceAtMost(1f) * bitmap.height)).toInt()
        // The clamps keep the region inside the bitmap; anything narrower than 24 or shorter than
        // 12 pixels returns null instead of a crop.
        val width = (right - left).coerceAtMost(bitmap.width - left)
        val height = (bottom - top).coerceAtMost(bitmap.height - top)
        if (width < MIN_CROP_WIDTH || height < MIN_CROP_HEIGHT) return null
        return Bitmap.createBitmap(bitmap, left, top, width, height)
    }

    private fun opaqueName(detection: PlateDetection, index: Int): String {
        val input = listOf(
            cacheKey,
            detection.timeMs.toString(),
            index.toString(),
            detection.left.toString(),
            detection.top.toString(),
            detection.right.toString(),
            detection.bottom.toString(),
        ).joinToString("|")
        // SHA-256 of the joined fields, cut to its first 12 bytes, gives 24 lowercase hex
        // characters plus ".png", so the time and box values do not appear in the name.
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(input.toByteArray())
        return digest.copyOf(12).joinToString("") { "%02x".format(it) } + ".png"
    }

    private fun cropKey(detection: PlateDetection, index: Int): String {
        // Prefers trackId, then stableId, so the stabilizer can relate crops of the same plate.
        // Without either, the key falls back to the index.
        return (detection.trackId ?: detection.stableId)?.toString() ?: "index:$index"
    }

    /**
     * check turns a false from compress into an exception, so both failure paths delete the
     * partial file, log the exception's class name and return false.
     */
    private fun writePng(file: File, bitmap: Bitmap, detection: PlateDetection, index: Int, stage: String): Boolean {
        return runCatching {
            file.outputStream().use { stream ->
                check(bitmap.compress(Bitmap.CompressFormat.PNG, PNG_QUALITY, stream))
            }
            true
        }.onFailure { throwable ->
            file.delete()
            Logger4.log(
                "Plate crop write failed time=${detection.timeMs} index=$index stage=$stage " +
                    "reason=${throwable.javaClass.simpleName}",
            )
        }.getOrDefault(false)
    }

    companion object {
        const val CROP_CACHE_VERSION = "private-png-ppocr-text-display-surface-crop-v24"
        const val PREPARED_CROP_QUALITY_TARGET = 140.0f
        /**
         * Share of the score before normalization that a changed geometry must keep to be
         * accepted.
         */
        private const val MIN_QUALITY_RATIO = 0.80f
        const val PREPARED_CROP_EXPANSION = 0.08f
        const val BASE_CROP_EXPANSION = 0.0f
        const val MAX_CROP_EXPANSION = 0.1f
        const val CROP_EXPANSION_STEP = 0.04f
        /**
         * Padding fraction used when cutting crops from full frames in processFrames.
         */
        const val CROP_EXPANSION = 0.30f
        private const val PLATE_CROP_CACHE_DIR_NAME = "plate-crop-cache"
        /**
         * Smallest crop size, in pixels, that cropBitmap will return.
         */
        private const val MIN_CROP_WIDTH = 24
        private const val MIN_CROP_HEIGHT = 12
        private const val PNG_QUALITY = 100
    }
}
