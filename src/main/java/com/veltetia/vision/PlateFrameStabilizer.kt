/*
 * Turns a list of timed plate frames into frames where each plate box keeps a steady crop and text
 * over time. A first pass picks the best confirmed capture for each detector track id. A second
 * pass walks frames in time order, puts those captures into visually followed boxes, matches each
 * box to a short-lived Track, and rewrites the box from that track's stable crop and text. Tracks
 * also fill in later frames that have no nearby box, for a limited time. selectDisplayedCrop
 * changes the pending fields of the track it is given, and the counts of each kind of change are
 * returned with the frames.
 */
package com.veltetia.vision

import unnamed.Logger4
import unnamed.PlateRecord
import unnamed.PlateDetection
import unnamed.StabilizedResult
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Stabilizes plate detections across neighboring frames.
 *
 * Plate boxes are matched to short-lived tracks; each track keeps a stable crop and text that are
 * replayed onto its later detections, and recently seen tracks are carried into frames where they
 * are missing.
 */
object PlateFrameStabilizer {

    const val visualIdVersion = "confirmed-spatial-track-crop-quality-visual-id-v7"
    /**
     * A track is replayed into a frame only if it was last seen 1 to this many milliseconds
     * earlier.
     */
    const val defaultCarryWindowMs = 650L
    /**
     * Tracks unseen for longer than this are dropped at the start of a frame; with 1250, a track
     * last seen at 0 can still match a frame at 1250 but is gone at 1251.
     */
    const val defaultTrackWindowMs = 1250L

    /**
     * Per-track state that lives for one stabilize call. The stable fields hold what is shown, and
     * the pending fields hold a better crop that waits for enough confirmations before it replaces
     * the stable one.
     */
    private data class Track(
        val id: Long,
        var lastDetection: PlateDetection,
        var stableCropRef: String?,
        var stableCropQualityScore: Float?,
        var stableText: String?,
        var lastSeenMs: Long,
        var pendingCropRef: String? = null,
        var pendingCropQualityScore: Float? = null,
        var pendingCropConfirmations: Int = 0
    )

    /**
     * Result of selectDisplayedCrop; upgraded is true only when a pending crop has just been
     * promoted.
     */
    private data class CropSelection(
        val cropRef: String?,
        val qualityScore: Float?,
        val upgraded: Boolean
    )

    private const val trackMinIoU = 0.18f
    private const val horizontalToleranceFactor = 0.70f
    private const val verticalToleranceFactor = 0.90f
    private const val maxAreaRatio = 1.80f
    private const val boxCenterToleranceFactor = 2.20f
    private const val boxSizeToleranceFactor = 2.20f
    /**
     * A candidate must reach 1.2 times the stable quality: with stable 0.5, a candidate of 0.7
     * qualifies but 0.55 does not.
     */
    private const val minCropQualityGainRatioToReplace = 1.20f
    private const val minCropConfirmationsToReplace = 2

    fun stabilize(
        records: List<PlateRecord>,
        carryWindowMs: Long = defaultCarryWindowMs,
        trackWindowMs: Long = defaultTrackWindowMs
    ): StabilizedResult {
        // Empty input gives no frames and all counters zero.
        if (records.isEmpty()) {
            return StabilizedResult(emptyList(), 0, 0, 0, 0)
        }
        // Best confirmed capture (highest quality score) for each track id.
        val approvedCaptureByTrackId = linkedMapOf<Long, PlateDetection>()
        // This scan uses input order, not time order. Because the comparison is strictly greater,
        // ties keep the earliest detection seen, and a missing quality counts as 0.
        records.forEach { record ->
            record.boxes.forEach { detection ->
                val trackId = detection.trackId ?: return@forEach
                if (detection.confirmed != true || detection.cropRef == null) return@forEach
                val current = approvedCaptureByTrackId[trackId]
                if (current == null || (detection.qualityScore ?: 0f) > (current.qualityScore ?: 0f)) {
                    approvedCaptureByTrackId[trackId] = detection
                }
            }
        }

        val tracks = mutableListOf<Track>()
        // sortedBy is stable, so frames with equal times keep their input order.
        val orderedRecords = records.sortedBy { it.timeMs }
        val stabilizedFrames = ArrayList<PlateRecord>(orderedRecords.size)
        var replacedCropCount = 0
        var replacedTextCount = 0
        var carriedCaptureCount = 0
        var upgradedBestCaptureCount = 0
        var nextTrackId = 1L
        var restoredVisualFromApprovedCount = 0

        // Expired tracks are removed before matching, so they can be neither matched nor carried
        // in this frame.
        orderedRecords.forEach { frame ->
            tracks.removeAll { frame.timeMs - it.lastSeenMs > trackWindowMs }
            // A matched track is removed from this copy, so each track takes at most one box per
            // frame; tracks created during this frame are never in it.
            val availableTracks = tracks.toMutableList()
            val matchedTrackIds = linkedSetOf<Long>()

            // Boxes are handled in frame order, so an earlier box can claim a track that a later
            // box would have scored higher on.
            val currentFrame = frame.boxes.map { detection ->
                val approvedCapture = detection.trackId
                    ?.takeIf { detection.visualScore != null }
                    ?.let(approvedCaptureByTrackId::get)
                // The approved capture applies only to boxes that have both a trackId and a
                // visualScore. It replaces crop and quality, and it replaces text unless its own
                // text is null.
                val effectiveDetection = if (approvedCapture != null) {
                    detection.copy(
                        cropRef = approvedCapture.cropRef,
                        text = approvedCapture.text ?: detection.text,
                        qualityScore = approvedCapture.qualityScore,
                    )
                } else detection
                // Counts boxes that had no crop of their own and got one from an approved capture.
                if (approvedCapture != null && detection.cropRef == null) {
                    restoredVisualFromApprovedCount += 1
                }
                // Visually followed detections (visualScore set) bind only to the track whose last detection has the
                // same trackId. If none does, a new track is started. Other detections go to the
                // best-scoring spatial match.
                val track = if (effectiveDetection.visualScore != null) {
                    val trackId = effectiveDetection.trackId
                    trackId?.let { requestedId -> availableTracks.firstOrNull { it.lastDetection.trackId == requestedId } }
                } else {
                    // Candidates that computeMatchScore rejects with null are skipped; when none
                    // remain, the box starts a new track.
                    val scoredMatch: Pair<Track, Float>? = availableTracks
                        .mapNotNull { candidate -> computeMatchScore(candidate.lastDetection, effectiveDetection)?.let { score -> candidate to score } }
                        .maxByOrNull { it.second }
                    scoredMatch?.first
                }
                val stabilizedDetection: PlateDetection
                if (track == null) {
                    // A box that starts a track is shown unchanged apart from its timestamp, and
                    // no counter changes.
                    stabilizedDetection = effectiveDetection.copy(timestampMs = frame.timeMs)
                    tracks += Track(
                        id = nextTrackId++,
                        lastDetection = stabilizedDetection,
                        stableCropRef = stabilizedDetection.cropRef,
                        stableCropQualityScore = stabilizedDetection.qualityScore,
                        stableText = stabilizedDetection.text,
                        lastSeenMs = frame.timeMs
                    )
                } else {
                    availableTracks.remove(track)
                    // Being in matchedTrackIds keeps this track out of the carried boxes for this
                    // frame.
                    matchedTrackIds += track.id

                    // Visually followed boxes show their own, possibly approved, crop and skip
                    // selectDisplayedCrop, so they neither build nor clear a pending candidate.
                    val visualUnchanged = effectiveDetection.visualScore != null
                    val cropSelection = if (visualUnchanged) {
                        CropSelection(
                            cropRef = effectiveDetection.cropRef,
                            qualityScore = effectiveDetection.qualityScore,
                            upgraded = false
                        )
                    } else selectDisplayedCrop(track, effectiveDetection)
                    val displayedCropRef = cropSelection.cropRef
                    val displayedCropQualityScore = cropSelection.qualityScore
                    if (cropSelection.upgraded) {
                        upgradedBestCaptureCount += 1
                    }
                    // Text sticks: once a track has text, later boxes show it even if they read
                    // differently. For example, stable "A" with a box reading "B" shows "A" and
                    // counts one replaced text.
                    val displayedText = track.stableText ?: effectiveDetection.text

                    if (displayedCropRef != null && displayedCropRef != effectiveDetection.cropRef) {
                        replacedCropCount += 1
                    }
                    if (displayedText != null && displayedText != effectiveDetection.text) {
                        replacedTextCount += 1
                    }

                    stabilizedDetection = effectiveDetection.copy(
                        timestampMs = frame.timeMs,
                        cropRef = displayedCropRef,
                        text = displayedText,
                        recognitionState = if (displayedText != null) PlateRecognitionState.Recognized else effectiveDetection.recognitionState,
                        qualityScore = displayedCropQualityScore
                    )
                    // The track stores exactly what was shown, so the next frame is matched
                    // against the displayed box and compared with the displayed crop quality.
                    track.lastDetection = stabilizedDetection
                    track.stableCropRef = displayedCropRef
                    track.stableCropQualityScore = displayedCropQualityScore
                    track.stableText = displayedText
                    track.lastSeenMs = frame.timeMs
                }
                stabilizedDetection
            }

            // A track is carried if it was not matched this frame, no box in the frame lies near
            // it under the looser isSpatialMatch test, it was seen 1 to carryWindowMs earlier, and
            // it has a crop or text. Tracks created in this frame have a gap of 0, so they fall
            // outside the range.
            val carriedDetections = tracks
                .asSequence()
                .filter { it.id !in matchedTrackIds }
                .filter { track -> frame.boxes.none { isSpatialMatch(track.lastDetection, it) } }
                .filter { frame.timeMs - it.lastSeenMs in 1..carryWindowMs }
                .filter { it.stableCropRef != null || it.stableText != null }
                .map { track ->
                    track.lastDetection.copy(
                        timestampMs = frame.timeMs,
                        cropRef = track.stableCropRef,
                        text = track.stableText,
                        recognitionState = if (track.stableText != null) {
                            PlateRecognitionState.Recognized
                        } else {
                            track.lastDetection.recognitionState
                        }
                    )
                }
                .toList()
            // Carried boxes are not written back to their tracks, so lastSeenMs does not advance:
            // a track last seen at 1000 is carried up to a frame at 1650 and no further.
            carriedCaptureCount += carriedDetections.size

            // Carried boxes follow the frame's own boxes.
            stabilizedFrames.add(
                PlateRecord(
                    timeMs = frame.timeMs,
                    boxes = currentFrame + carriedDetections
                )
            )
        }


        // A log line is written only when an approved capture filled at least one missing crop.
        if (restoredVisualFromApprovedCount > 0) {
            Logger4.log("Plate visual crop restored frames=$restoredVisualFromApprovedCount approvedTracks=${approvedCaptureByTrackId.size}")
        }
        return StabilizedResult(
            frames = stabilizedFrames,
            replacedCropCount = replacedCropCount,
            replacedTextCount = replacedTextCount,
            carriedCaptureCount = carriedCaptureCount,
            upgradedBestCaptureCount = upgradedBestCaptureCount
        )
    }

    /**
     * Chooses the crop shown for a matched box without a visualScore, updating the track's pending
     * fields as it goes.
     */
    private fun selectDisplayedCrop(
        track: Track,
        detection: PlateDetection
    ): CropSelection {
        val candidateCropRef = detection.cropRef
        val candidateQualityScore = detection.qualityScore

        // A track without a crop takes the first crop offered, whatever its quality, and drops any
        // pending candidate.
        if (track.stableCropRef == null && candidateCropRef != null) {
            track.clearPendingCropCandidate()
            return CropSelection(candidateCropRef, candidateQualityScore, upgraded = false)
        }

        // A different crop with enough quality gain adds one confirmation. The pending crop is the
        // highest-quality one among these confirmations.
        if (
            candidateCropRef != null &&
            candidateCropRef != track.stableCropRef &&
            hasMeaningfulCropGain(
                stableQualityScore = track.stableCropQualityScore,
                candidateQualityScore = candidateQualityScore
            )
        ) {
            track.pendingCropConfirmations += 1
            val bestPending = track.pendingCropQualityScore
            if (bestPending == null || (candidateQualityScore ?: 0f) > bestPending) {
                track.pendingCropRef = candidateCropRef
                track.pendingCropQualityScore = candidateQualityScore
            }

            // Example: stable 0.5, first box 0.7 gives pending 0.7 with 1 confirmation and the
            // stable crop is still shown; a next box of 0.65 gives 2 confirmations, pending stays
            // 0.7, and the 0.7 crop is shown with upgraded true.
            if (track.pendingCropConfirmations < minCropConfirmationsToReplace) {
                return CropSelection(track.stableCropRef, track.stableCropQualityScore, upgraded = false)
            }

            val selected = CropSelection(track.pendingCropRef, track.pendingCropQualityScore, upgraded = true)
            track.clearPendingCropCandidate()
            return selected
        }

        // Any box that does not qualify resets the count, including one whose crop equals the
        // stable crop. The two confirmations must therefore come with no such box between them.
        track.clearPendingCropCandidate()
        return CropSelection(track.stableCropRef, track.stableCropQualityScore, upgraded = false)
    }

    private fun hasMeaningfulCropGain(
        stableQualityScore: Float?,
        candidateQualityScore: Float?
    ): Boolean {
        // A candidate quality that is null, infinite, NaN or not positive never counts as a gain.
        if (candidateQualityScore == null || candidateQualityScore.isInfinite() || candidateQualityScore.isNaN() || candidateQualityScore <= 0f) {
            return false
        }
        // A stable quality that is missing or invalid is beaten by any valid candidate.
        if (stableQualityScore == null || stableQualityScore.isInfinite() || stableQualityScore.isNaN() || stableQualityScore <= 0f) {
            return true
        }
        return candidateQualityScore >= stableQualityScore * minCropQualityGainRatioToReplace
    }

    /**
     * Returns null to reject the pair. Otherwise it returns at most 6: IoU times 4, plus up to 1
     * for center closeness on each axis.
     */
    private fun computeMatchScore(a: PlateDetection, b: PlateDetection): Float? {
        val left = max(a.left, b.left)
        val top = max(a.top, b.top)
        val right = min(a.right, b.right)
        val bottom = min(a.bottom, b.bottom)
        val intersectionWidth = (right - left).coerceAtLeast(0f)
        val intersectionHeight = (bottom - top).coerceAtLeast(0f)
        val intersectionArea = intersectionWidth * intersectionHeight
        val unionArea = a.area + b.area - intersectionArea
        val iou = if (unionArea > 0f) intersectionArea / unionArea else 0f

        val centerXA = (a.left + a.right) * 0.5f
        val centerYA = (a.top + a.bottom) * 0.5f
        val centerXB = (b.left + b.right) * 0.5f
        val centerYB = (b.top + b.bottom) * 0.5f
        val dx = abs(centerXA - centerXB)
        val dy = abs(centerYA - centerYB)

        val allowedDx = max(a.width, b.width) * horizontalToleranceFactor
        val allowedDy = max(a.height, b.height) * verticalToleranceFactor
        // If either area is zero or negative, the ratio is infinite, so the pair is rejected.
        val areaRatio = if (a.area > 0f && b.area > 0f) {
            max(a.area, b.area) / min(a.area, b.area)
        } else {
            Float.POSITIVE_INFINITY
        }

        // Pairs whose larger area is over 1.8 times the smaller are rejected, for example areas
        // 100 and 181.
        if (areaRatio > maxAreaRatio) return null
        // A pair with IoU of at least 0.18 passes however far apart the centers are; below that,
        // the centers must be within both tolerances.
        if (iou < trackMinIoU && (dx > allowedDx || dy > allowedDy)) return null

        // Example: two 100 by 40 boxes, offset 20 horizontally, with area taken as width times
        // height. The overlap is 3200 of a 4800 union, so IoU is about 0.667; allowedDx is 70 and
        // allowedDy is 36. The score is about 2.667 + 0.714 + 1 = 4.38.
        return iou * 4f +
            ((1f - (dx / allowedDx)).coerceAtLeast(0f)) +
            ((1f - (dy / allowedDy)).coerceAtLeast(0f))
    }

    /**
     * Clears the candidate and its confirmation count together, so a new candidate always starts
     * from zero confirmations.
     */
    private fun Track.clearPendingCropCandidate() {
        pendingCropRef = null
        pendingCropQualityScore = null
        pendingCropConfirmations = 0
    }

    /**
     * Looser than computeMatchScore: there is no overlap or area check, and centers may be up to
     * 2.2 times the larger width or height apart. For boxes 100 wide, that allows horizontal
     * offsets up to 220. It is used only to keep carried tracks away from live boxes.
     */
    private fun isSpatialMatch(
        previous: PlateDetection,
        current: PlateDetection
    ): Boolean {
        val previousCenterX = (previous.left + previous.right) * 0.5f
        val previousCenterY = (previous.top + previous.bottom) * 0.5f
        val currentCenterX = (current.left + current.right) * 0.5f
        val currentCenterY = (current.top + current.bottom) * 0.5f
        val dx = abs(previousCenterX - currentCenterX)
        val dy = abs(previousCenterY - currentCenterY)
        return dx <= max(previous.width, current.width) * boxCenterToleranceFactor &&
            dy <= max(previous.height, current.height) * boxSizeToleranceFactor
    }
}
