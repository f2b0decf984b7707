/*
 * Assigns stable track IDs to vehicle detections across frames with a greedy per-frame matcher.
 * track sorts records by time and expires tracks that have gone unseen longer than the window. It
 * then handles each frame's detections in descending confidence, so stronger boxes claim tracks
 * first, and each track can be claimed at most once per frame. matchScore rejects candidates on
 * label, area ratio, overlap and center offset, then scores the rest. A detection with no match
 * opens a new track, and the output keeps each frame's original detection order.
 */
package com.veltetia.vision

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import unnamed.Detection
import unnamed.VehicleRecord
import unnamed.TrackingResult

object VehicleFrameTracker {
    /**
     * Joins boxes across frames only when their shape, scale and position stay coherent.
     */
    internal const val trackerVersion = "bounded-iou-motion-track-v3"

    private data class MutableTrack(
        var lastDetection: Detection,
        var lastSeenMs: Long
    ) {
        /**
         * track stores only detections it has copied with a trackId, so the non-null requirement
         * holds for stored tracks.
         */
        val detectionId: Long
            get() = requireNotNull(lastDetection.trackId).toLong()
    }

    /**
     * Ratio of the larger box area to the smaller. Areas of 100 and 250 give 2.5 and pass; 100 and
     * 300 give 3.0 and are rejected.
     */
    private const val maxScaleRatio = 2.80f

    /** Below this IoU the box centers must stay within the width/height bounds. */
    private const val minIouGate = 0.08f
    /**
     * Allowed center offsets are these fractions of the larger width and of the larger height of
     * the two boxes.
     */
    private const val widthTolerance = 0.85f
    private const val heightTolerance = 0.65f
    private const val iouWeight = 4.00f
    private const val centerXGate = 0.45f
    private const val centerYGate = 0.45f
    /**
     * Tighter area-ratio limit, applied only when the two labels are different road-vehicle types.
     */
    private const val strictScaleRatio = 1.80f
    private const val scalePenaltyWeight = 0.25f

    /** Default time a track survives without a matching detection. */
    internal const val defaultTrackWindowMs: Long = 1_600L

    /**
     * Tracks detections across time, keeping track IDs stable.
     */
    fun track(
        records: List<VehicleRecord>,
        trackWindowMs: Long = defaultTrackWindowMs
    ): TrackingResult {
        if (records.isEmpty()) {
            return TrackingResult(emptyList(), 0, 0)
        }
        val activeTracks = mutableListOf<MutableTrack>()
        // IDs are issued sequentially from 1, so the final trackCount is nextTrackId - 1.
        var nextTrackId = 1L
        var matchedDetections = 0
        var distinctVehicleTransitions = 0

        val trackedRecords = records.sortedBy { it.timeMs }.map { record ->
            activeTracks.removeAll { record.timeMs - it.lastSeenMs > trackWindowMs }
            // A per-frame copy: a matched track is removed only from this copy. Tracks created in
            // this frame go only into activeTracks, so two detections in one frame can never share
            // a track.
            val availableTracks = activeTracks.toMutableList()

            val frameDetections = record.vehicles
                .withIndex()
                .sortedByDescending { it.value.confidence }
                .map { indexed ->
                    val detection: Detection = indexed.value
                    // The highest-scoring candidate wins, and maxByOrNull keeps the first one on a
                    // tie.
                    val match: MutableTrack? = availableTracks
                        .mapNotNull { candidate: MutableTrack ->
                            val score: Float = matchScore(candidate.lastDetection, detection)
                                ?: return@mapNotNull null
                            candidate to score
                        }
                        .maxByOrNull { (_, score) -> score }
                        ?.first
                    val trackedDetection = if (match == null) {
                        detection.copy(
                            timestampMs = record.timeMs,
                            trackId = nextTrackId
                        ).also {
                            activeTracks.add(MutableTrack(it, record.timeMs))
                            nextTrackId++
                        }
                    } else {
                        availableTracks.remove(match)
                        matchedDetections++
                        if (isDistinctRoadVehiclePair(match.lastDetection.label, detection.label)) {
                            distinctVehicleTransitions++
                        }
                        detection.copy(
                            timestampMs = record.timeMs,
                            trackId = match.detectionId
                        ).also {
                            match.lastDetection = it
                            match.lastSeenMs = record.timeMs
                        }
                    }
                    // Pairs each result with its original index so the frame can be re-sorted into
                    // input order after the confidence-ordered pass.
                    indexed.index to trackedDetection
                }
                .sortedBy { it.first }
                .map { it.second }

            VehicleRecord(record.timeMs, frameDetections)
        }
        return TrackingResult(
            frames = trackedRecords,
            trackCount = (nextTrackId - 1L).toInt(),
            matchedDetections = matchedDetections,
            distinctRoadVehicleTransitions = distinctVehicleTransitions
        )
    }

    private fun matchScore(account: Detection, candidate: Detection): Float? {
        val categoriesAreComparable = isLabelCompatible(account.label, candidate.label)
        if (!categoriesAreComparable) return null

        val leftArea: Float = account.area
        val rightArea: Float = candidate.area
        // A zero or negative area gives an infinite ratio, which the maxScaleRatio check rejects.
        val scaleRatio: Float = if (leftArea > 0f && rightArea > 0f) {
            maxOf(leftArea, rightArea) / minOf(leftArea, rightArea)
        } else {
            Float.POSITIVE_INFINITY
        }
        if (scaleRatio > maxScaleRatio) return null

        val iou: Float = computeIou(account, candidate)
        val leftCenterX: Float = (account.left + account.right) * 0.5f
        val leftCenterY: Float = (account.top + account.bottom) * 0.5f
        val rightCenterX: Float = (candidate.left + candidate.right) * 0.5f
        val rightCenterY: Float = (candidate.top + candidate.bottom) * 0.5f
        val maxAllowedCenterXDistance: Float = maxOf(account.width, candidate.width) * widthTolerance
        val maxAllowedCenterYDistance: Float = maxOf(account.height, candidate.height) * heightTolerance
        // Rejects pairs where both boxes have zero width or zero height.
        if (maxAllowedCenterXDistance <= 0f || maxAllowedCenterYDistance <= 0f) return null

        val centerXDistance: Float = abs(leftCenterX - rightCenterX)
        val centerYDistance: Float = abs(leftCenterY - rightCenterY)
        // Distance matters only at low overlap. IoU 0.05 with an x offset beyond the limit is
        // rejected, while IoU 0.10 passes at any offset.
        val compatibleGeometry: Boolean = !(
            iou < minIouGate &&
                (
                    centerXDistance > maxAllowedCenterXDistance ||
                        centerYDistance > maxAllowedCenterYDistance
                    )
            )
        if (!compatibleGeometry) return null

        // Pairs of different road-vehicle labels must pass all four tighter limits on overlap,
        // scale and center offset.
        if (isDistinctRoadVehiclePair(account.label, candidate.label) &&
            (
                iou < centerXGate ||
                    scaleRatio > strictScaleRatio ||
                    centerXDistance > maxAllowedCenterXDistance * centerXGate ||
                    centerYDistance > centerYGate * maxAllowedCenterYDistance
                )
        ) {
            return null
        }

        // Identical boxes score 1 × 4 + 1 + 1 - 0 = 6. Offsets beyond the limits add 0 rather than
        // going negative, and a larger area ratio lowers the score.
        return (
            iou * iouWeight +
                (1f - (centerXDistance / maxAllowedCenterXDistance)).coerceAtLeast(0f) +
                (1f - (centerYDistance / maxAllowedCenterYDistance)).coerceAtLeast(0f) -
                (scaleRatio - 1f) * scalePenaltyWeight
            )
    }

    private fun computeIou(a: Detection, b: Detection): Float {
        val intersectionLeft: Float = max(a.left, b.left)
        val intersectionTop: Float = max(a.top, b.top)
        val intersectionRight: Float = min(a.right, b.right)
        val intersectionBottom: Float = min(a.bottom, b.bottom)
        val intersectionArea: Float = (
            (intersectionRight - intersectionLeft).coerceAtLeast(0f) *
                (intersectionBottom - intersectionTop).coerceAtLeast(0f)
            )

        val unionArea: Float = a.area + b.area - intersectionArea
        // A zero union gives an IoU of 0 instead of dividing by zero.
        return if (unionArea > 0f) intersectionArea / unionArea else 0f
    }

    private fun isLabelCompatible(account: VehicleLabel, candidate: VehicleLabel): Boolean {
        if (account == candidate) return true

        // Generic labels are compatible with any label.
        if (account == VehicleLabel.Vehicle || candidate == VehicleLabel.Vehicle) return true
        if (account == VehicleLabel.Unknown || candidate == VehicleLabel.Unknown) return true

        // Car, bus and truck may match each other; matchScore applies stricter gates to such pairs.
        val leftCanBecomeRoadVehicle = isRoadVehicle(account)
        val rightCanBecomeRoadVehicle = isRoadVehicle(candidate)
        // Two different specific labels match only when both are car, bus or truck.
        return leftCanBecomeRoadVehicle && rightCanBecomeRoadVehicle
    }

    private fun isDistinctRoadVehiclePair(account: VehicleLabel, candidate: VehicleLabel): Boolean =
        account != candidate && isRoadVehicle(account) && isRoadVehicle(candidate)

    private fun isRoadVehicle(label: VehicleLabel): Boolean =
        label == VehicleLabel.Car || label == VehicleLabel.Bus || label == VehicleLabel.Truck
}
