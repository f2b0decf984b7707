/*
 * Plans which frames to sample when cropping one plate detection, as a list of timestamp and
 * detection pairs. planTracks joins two sources. Self candidates reuse the chosen detection at its
 * own timestamp and at fixed offsets around it. Donor candidates take, from nearby frames, the
 * best-scoring detection on the same vehicle whose placement within that vehicle's box matches the
 * source. Vehicle boxes come from an optional timestamp-keyed map, and without it no donors are
 * found.
 */
package com.veltetia.engine

import kotlin.math.abs
import kotlin.math.min
import unnamed.Detection
import unnamed.FrameRecord
import unnamed.PlateDetection
import unnamed.TrackCandidate
import unnamed.VehicleRecord

object PlateCropTrackPlanner {
    /**
     * Limits for a plate inside a vehicle box, as fractions of that box: the plate centre must sit
     * at least 35% down, its width must be 3% to 75% of the vehicle's, and its height at most
     * half.
     */
    private const val minRelativeY = 0.35f
    private const val minWidthRatio = 0.03f
    private const val maxWidthRatio = 0.75f
    private const val maxRelativeHeight = 0.50f
    /**
     * Tolerances used by isSimilarTo; the centre offsets are in vehicle-relative units.
     */
    private const val centerTolerance = 0.12f
    private const val centerYTolerance = 0.10f
    private const val minAspectRatio = 0.60f
    private const val maxAspectRatio = 1.67f
    private const val maxSizeRatio = 1.45f
    /**
     * The donor window is inclusive on both sides of the source timestamp, and the track cap is
     * the sum of the self and donor budgets, 15.
     */
    const val donorWindowMs = 1_500L
    const val initialCandidateCount = 5
    const val maxDonorCount = 10
    const val maxTrackCount = initialCandidateCount + maxDonorCount

    // Plate box centre and size expressed relative to the owning vehicle box.
    private data class RelativeGeometry(
        val centerX: Float,
        val centerY: Float,
        val width: Float,
        val height: Float
    ) {
        /**
         * Both boxes need a positive size. The other's width and height must each be 0.60 to 1.67
         * times this one's, and the larger width/height proportion divided by the smaller must
         * stay within 1.45. For widths 0.20 and 0.25 at height 0.10, proportions 2.0 and 2.5 give
         * 1.25, which passes.
         */
        fun isSimilarTo(other: RelativeGeometry): Boolean {
            if (min(width, height) <= 0f || min(other.width, other.height) <= 0f) return false
            val widthRatio = other.width / width
            val heightRatio = other.height / height
            val sizeRatio = maxOf(width / height, other.width / other.height) /
                minOf(width / height, other.width / other.height)
            return abs(centerX - other.centerX) <= centerTolerance &&
                abs(centerY - other.centerY) <= centerYTolerance &&
                widthRatio in minAspectRatio..maxAspectRatio &&
                heightRatio in minAspectRatio..maxAspectRatio &&
                sizeRatio <= maxSizeRatio
        }
    }

    private fun checkVehicleBounds(
        detection: PlateDetection,
        vehicle: Detection
    ): Boolean {
        // The plate centre must lie inside the vehicle box, edges included. For example, a vehicle
        // with top 100 and height 200 and a plate centre at y 220 gives relativeY 0.6, which is
        // low enough to pass.
        if (vehicle.width <= 0f || vehicle.height <= 0f) return false
        val cx = (detection.left + detection.right) * 0.5f
        val cy = (detection.top + detection.bottom) * 0.5f
        if (cx !in vehicle.left..vehicle.right || cy !in vehicle.top..vehicle.bottom) {
            return false
        }
        val relativeY = (cy - vehicle.top) / vehicle.height
        val relativeWidth = detection.width / vehicle.width
        val relativeHeight = detection.height / vehicle.height
        return relativeY >= minRelativeY &&
            relativeWidth in minWidthRatio..maxWidthRatio &&
            relativeHeight <= maxRelativeHeight
    }

    // Prefers the vehicle with the matching track id, otherwise the nearest vehicle containing the plate.
    private fun findVehicleRecord(
        record: VehicleRecord,
        vehicleId: Long,
        detection: PlateDetection
    ): Detection? {
        // A vehicle whose track id matches is returned without the bounds check. The fallback
        // accepts only vehicles that pass checkVehicleBounds and picks the smallest distance, or
        // returns null if none passes.
        return record.vehicles.firstOrNull { it.trackId == vehicleId }
            ?: record.vehicles.asSequence()
                .filter { checkVehicleBounds(detection, it) }
                .minByOrNull { it.distance }
    }

    private fun buildRelativeGeometry(
        detection: PlateDetection,
        vehicle: Detection?
    ): RelativeGeometry? {
        // Returns null when no vehicle was found or either box has no area, which also keeps the
        // divisions below finite.
        vehicle ?: return null
        if (
            vehicle.width <= 0f || vehicle.height <= 0f ||
            detection.width <= 0f || detection.height <= 0f
        ) return null
        return RelativeGeometry(
            centerX = ((detection.left + detection.right) * 0.5f - vehicle.left) / vehicle.width,
            centerY = ((detection.top + detection.bottom) * 0.5f - vehicle.top) / vehicle.height,
            width = detection.width / vehicle.width,
            height = detection.height / vehicle.height
        )
    }

    fun planTracks(
        records: List<FrameRecord>,
        recordIndex: Int,
        detectionIndex: Int,
        maxTimestamp: Long,
        vehicleRecordsByTime: Map<Long, VehicleRecord> = emptyMap()
    ): List<TrackCandidate> {
        // Self candidates come first, so distinctBy keeps them over donors at the same timestamp,
        // and the result never exceeds maxTrackCount.
        return (collectSelfCandidates(records, recordIndex, detectionIndex, maxTimestamp) +
            collectDonorCandidates(records, recordIndex, detectionIndex, vehicleRecordsByTime))
            .distinctBy { it.timestamp }
            .take(maxTrackCount)
    }

    fun collectSelfCandidates(
        records: List<FrameRecord>,
        recordIndex: Int,
        detectionIndex: Int,
        maxTimestamp: Long
    ): List<TrackCandidate> {
        // Out-of-range indices yield an empty list rather than throwing.
        val record = records.getOrNull(recordIndex) ?: return emptyList()
        val detection = record.detections.getOrNull(detectionIndex) ?: return emptyList()
        return buildList(initialCandidateCount) {
            // The source timestamp is added without a range check. Only the offset timestamps are
            // limited to 0..maxTimestamp, and distinctBy drops any offset that lands on a
            // timestamp already in the list.
            add(TrackCandidate(record.timestamp, detection))
            for (offset in PlateCropCandidateFrames.adjacentOffsets) {
                val timestamp = record.timestamp + offset
                if (timestamp in 0..maxTimestamp) {
                    add(TrackCandidate(timestamp, detection))
                }
            }
        }.distinctBy { it.timestamp }
    }

    fun collectDonorCandidates(
        records: List<FrameRecord>,
        recordIndex: Int,
        detectionIndex: Int,
        vehicleRecordsByTime: Map<Long, VehicleRecord> = emptyMap()
    ): List<TrackCandidate> {
        val record = records.getOrNull(recordIndex) ?: return emptyList()
        val detection = record.detections.getOrNull(detectionIndex) ?: return emptyList()
        // Donors are matched by vehicle id. A detection without an id, a missing vehicle record at
        // the source time, or unusable source geometry therefore yields no donors.
        val vehicleId = detection.vehicleId ?: return emptyList()
        val sourceVehicle = vehicleRecordsByTime[record.timestamp]
            ?.let { findVehicleRecord(it, vehicleId, detection) }
        val sourceGeometry = buildRelativeGeometry(detection, sourceVehicle) ?: return emptyList()
        // Only the source index is skipped, so another record that shares its timestamp can still
        // donate.
        return records.asSequence()
            .filterIndexed { index, candidateRecord ->
                index != recordIndex &&
                    abs(candidateRecord.timestamp - record.timestamp) <= donorWindowMs
            }
            .mapNotNull { candidateRecord ->
                candidateRecord.detections
                    .filter { it.vehicleId == vehicleId }
                    .filter { candidateDetection ->
                        val candidateVehicle = vehicleRecordsByTime[candidateRecord.timestamp]
                            ?.let { findVehicleRecord(it, vehicleId, candidateDetection) }
                        // A detection whose vehicle cannot be resolved gives null geometry and is
                        // rejected.
                        buildRelativeGeometry(candidateDetection, candidateVehicle)
                            ?.let { sourceGeometry.isSimilarTo(it) } == true
                    }
                    .maxByOrNull { it.score }
                    ?.let { TrackCandidate(candidateRecord.timestamp, it) }
            }
            .sortedWith(
                compareBy<TrackCandidate> { abs(it.timestamp - record.timestamp) }
                    .thenByDescending { it.detection.score }
                    .thenBy { it.timestamp }
            )
            .take(maxDonorCount)
            .toList()
            .distinctBy { it.timestamp }
    }
}
