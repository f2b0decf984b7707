/*
 * Gives detections stable track ids across frames by greedily matching them against tracks that
 * are still alive. Each call to track first drops tracks unseen for longer than the timeout. It
 * then walks the detections from most to least confident, pairing each one with the best-scoring
 * unclaimed track or starting a new id. matchScore rejects pairs by label, size ratio, overlap and
 * center distance, then scores the pairs that remain. The tracks, the id counter and the last time
 * persist between calls, so calls must arrive in time order.
 */
package com.veltetia.engine

import com.veltetia.vision.VehicleLabel
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import unnamed.Detection

class LiveVehicleTracker(
    private val trackTimeoutMs: Long = 1_600L,
) {
    private data class Track(
        var lastDetection: Detection,
        var lastSeenMs: Long,
    ) {
        /**
         * Throws if the stored detection has no id. Each Track is built from, or updated with, a
         * copy whose trackId is set, so this holds.
         */
        val trackId: Long get() = requireNotNull(lastDetection.trackId)
    }

    private val tracks = mutableListOf<Track>()
    private var nextTrackId = 1L
    /**
     * The minimum value guarantees that the first call to track never triggers a reset.
     */
    private var lastTimeMs: Long = Long.MIN_VALUE

    fun reset() {
        tracks.clear()
        nextTrackId = 1L
        lastTimeMs = Long.MIN_VALUE
    }

    /**
     * Assigns track ids to [detections], matching the most confident detections first.
     * The result keeps the input order.
     */
    fun track(timeMs: Long, detections: List<Detection>): List<Detection> {
        // A timestamp earlier than the previous call discards all tracks and restarts ids at 1.
        if (timeMs < lastTimeMs) {
            reset()
        }
        lastTimeMs = timeMs
        // Expiry is strict. With the default 1,600 ms, a track last seen at 1,000 survives at
        // 2,600 and is dropped at 2,601.
        tracks.removeAll { timeMs - it.lastSeenMs > trackTimeoutMs }

        // A snapshot of the tracks alive before this frame. Tracks created during this frame are
        // not in it, and each matched track is removed, so no id is handed to two detections in
        // one frame.
        val unusedTracks = tracks.toMutableList()
        // The original index is kept so the output can be put back in input order after the
        // confidence sort. The sort is stable, so equal confidences keep their input order.
        return detections.withIndex()
            .sortedByDescending { it.value.confidence }
            .map { indexed ->
                val detection = indexed.value
                // Takes the highest non-null score among the unclaimed tracks. maxByOrNull
                // resolves ties in favour of the earliest track in the list.
                val bestTrack = unusedTracks
                    .mapNotNull { track ->
                        matchScore(track.lastDetection, detection)?.let { track to it }
                    }
                    .maxByOrNull { it.second }
                    ?.first

                val tracked = if (bestTrack == null) {
                    detection.copy(trackId = nextTrackId++, timestampMs = timeMs).also { created ->
                        tracks += Track(created, timeMs)
                    }
                } else {
                    // Claiming the track here hides it from every lower-confidence detection that
                    // follows.
                    unusedTracks.remove(bestTrack)
                    detection.copy(trackId = bestTrack.trackId, timestampMs = timeMs).also { matched ->
                        bestTrack.lastDetection = matched
                        bestTrack.lastSeenMs = timeMs
                    }
                }
                indexed.index to tracked
            }
            .sortedBy { it.first }
            .map { it.second }
    }

    /**
     * Intersection over union of the two boxes. Disjoint boxes clamp the intersection to zero, and
     * a non-positive union returns 0 instead of dividing.
     */
    private fun computeIou(first: Detection, second: Detection): Float {
        val left = max(first.left, second.left)
        val top = max(first.top, second.top)
        val right = min(first.right, second.right)
        val bottom = min(first.bottom, second.bottom)
        val inter = (right - left).coerceAtLeast(0f) * (bottom - top).coerceAtLeast(0f)
        val union = first.area + second.area - inter
        return if (union > 0f) inter / union else 0f
    }

    private fun isRoadVehicle(label: VehicleLabel): Boolean =
        label == VehicleLabel.Car || label == VehicleLabel.Bus || label == VehicleLabel.Truck

    private fun isDistinctRoadVehiclePair(first: VehicleLabel, second: VehicleLabel): Boolean =
        first != second &&
            isRoadVehicle(first) &&
            isRoadVehicle(second)

    /**
     * Vehicle and Unknown match any label. Any two of car, bus and truck pass here but face a
     * stricter check in matchScore.
     */
    private fun areLabelsCompatible(first: VehicleLabel, second: VehicleLabel): Boolean =
        first == second ||
            first == VehicleLabel.Vehicle ||
            second == VehicleLabel.Vehicle ||
            first == VehicleLabel.Unknown ||
            second == VehicleLabel.Unknown ||
            (isRoadVehicle(first) && isRoadVehicle(second))

    /** Returns a match score (higher is better), or null when the detections cannot belong to one track. */
    private fun matchScore(previous: Detection, current: Detection): Float? {
        if (!areLabelsCompatible(previous.label, current.label)) return null

        val area1 = previous.area
        val area2 = current.area
        // A zero or negative area on either side makes the ratio infinite, so the next check
        // rejects the pair.
        val areaRatio = if (area1 > 0f && area2 > 0f) {
            max(area1, area2) / min(area1, area2)
        } else {
            Float.POSITIVE_INFINITY
        }
        if (areaRatio > MAX_SCALE_RATIO) return null

        val iou = computeIou(previous, current)
        val previousCenterX = (previous.left + previous.right) * 0.5f
        val previousCenterY = (previous.top + previous.bottom) * 0.5f
        val currentCenterX = (current.left + current.right) * 0.5f
        val currentCenterY = (current.top + current.bottom) * 0.5f

        val maxWidth = max(previous.width, current.width)
        val maxHeight = max(previous.height, current.height)
        val maxCenterDx = maxWidth * WIDTH_TOLERANCE
        val maxCenterDy = maxHeight * HEIGHT_TOLERANCE
        // Rejects degenerate boxes, which also keeps the divisions in the center scores well
        // defined.
        if (maxCenterDx <= 0f || maxCenterDy <= 0f) return null

        val centerDx = abs(previousCenterX - currentCenterX)
        val centerDy = abs(previousCenterY - currentCenterY)
        // A pair survives either by overlapping at least MIN_IOU or by having centers within
        // tolerance on both axes. For example, with widths of 100 the tolerance is 85, so centers
        // 90 apart with no overlap are rejected.
        if (iou < MIN_IOU && (centerDx > maxCenterDx || centerDy > maxCenterDy)) {
            return null
        }

        // A label switch between car, bus and truck needs a much closer match.
        if (
            isDistinctRoadVehiclePair(previous.label, current.label) &&
            (
                iou < CROSS_CLASS_MIN_IOU ||
                    areaRatio > CROSS_CLASS_MAX_SCALE_RATIO ||
                    centerDx > maxCenterDx * CROSS_CLASS_CENTER_TOLERANCE ||
                    centerDy > maxCenterDy * CROSS_CLASS_CENTER_TOLERANCE
                )
        ) {
            return null
        }

        // Each axis scores from 1 for identical centers down to 0 at the tolerance. For example,
        // dx 42.5 against a tolerance of 85 gives 0.5.
        val centerScoreX = (1f - (centerDx / maxCenterDx)).coerceAtLeast(0f)
        val centerScoreY = (1f - (centerDy / maxCenterDy)).coerceAtLeast(0f)
        // Example: IoU 0.5, both center scores 1 and an area ratio of 1.2 give 2 + 2 - 0.05 =
        // 3.95. Scores can be negative and still count as a match.
        return IOU_SCORE_WEIGHT * iou + centerScoreX + centerScoreY -
            ASPECT_PENALTY_WEIGHT * (areaRatio - 1f)
    }

    private companion object {
        const val MIN_IOU = 0.08f
        const val MAX_SCALE_RATIO = 2.8f
        const val WIDTH_TOLERANCE = 0.85f
        const val HEIGHT_TOLERANCE = 0.65f
        const val IOU_SCORE_WEIGHT = 4.0f
        const val ASPECT_PENALTY_WEIGHT = 0.25f
        const val CROSS_CLASS_MIN_IOU = 0.45f
        const val CROSS_CLASS_MAX_SCALE_RATIO = 1.8f
        const val CROSS_CLASS_CENTER_TOLERANCE = 0.45f
    }
}
