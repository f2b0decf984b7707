/*
 * Gives tracked plate readings a better display crop taken from later readings of the same track.
 * Records are sorted by time, plate observations are grouped by track id, and each track is cut
 * into sessions wherever two consecutive observations are more than two seconds apart. Within a
 * session, a reading takes the crop reference of a later reading that has a higher quality score
 * and a larger crop. Repairs are first gathered by position in the sorted list and applied only
 * after every track has been scanned.
 */
package com.veltetia.engine

import unnamed.BackfillResult
import unnamed.PlateRecord
import unnamed.PlateDetection
import unnamed.CropSize

/**
 * Replaces a plate's display crop with the crop of a later, more confident and larger reading of
 * the same track, taken within a bounded time window of the same tracking session.
 */
object PlateDisplayCropBackfiller {
    const val BOUND_FUTURE_CROP_TAG = "bound-future-display-crop-v1"
    /**
     * This limit is measured from the target's own time, not from the previous observation.
     */
    private const val MAX_DONOR_SPAN_MS = 20_000L
    /**
     * Only a gap strictly larger than this starts a new session.
     */
    private const val SESSION_GAP_MS = 2_000L
    /**
     * A donor needs at least 1.2 times the target's score, so a 0.5 target needs 0.6 or more.
     */
    private const val QUALITY_RATIO = 1.20f
    private const val MIN_WIDTH_GROWTH = 1.04f
    private const val MIN_HEIGHT_RATIO = 0.85f

    /**
     * The indices point into the time-sorted list and together form the key of a repair.
     */
    private data class Observation(
        val recordIndex: Int,
        val plateIndex: Int,
        val timeMs: Long,
        val plate: PlateDetection,
    )

    /**
     * Returns the records sorted by time with repaired plate crops, together with the number of
     * repaired plates and the number of distinct crops used for them.
     */
    fun backfill(
        records: List<PlateRecord>,
        dimensionsFor: (String) -> CropSize?,
    ): BackfillResult {
        if (records.isEmpty()) return BackfillResult(records, 0, 0)
        /**
         * Tracks are filled in this order, so each track's observations are in time order, which
         * the gap split and takeWhile rely on.
         */
        val sorted = records.sortedBy { it.timeMs }
        val repairs = HashMap<Pair<Int, Int>, String>()
        val authorities = HashSet<String>()
        val dimensionCache = HashMap<String, CropSize?>()

        val byTrack = HashMap<Long, ArrayList<Observation>>()
        sorted.forEachIndexed { recordIndex, record ->
            record.boxes.forEachIndexed { plateIndex, plate ->
                plate.trackId?.let {
                    // Plates without a track id are never targets or donors.
                    byTrack.getOrPut(it) { ArrayList() }.add(Observation(recordIndex, plateIndex, record.timeMs, plate))
                }
            }
        }

        // Missing dimensions are cached as well, so each key is looked up only once.
        fun dimensionsOf(key: String): CropSize? {
            if (!dimensionCache.containsKey(key)) dimensionCache[key] = dimensionsFor(key)
            return dimensionCache[key]
        }

        fun differentSources(a: PlateDetection, b: PlateDetection): Boolean {
            val sourceA = a.stableId
            val sourceB = b.stableId
            // A missing id on either side counts as the same source.
            return sourceA != null && sourceB != null && sourceA != sourceB
        }

        fun backfillSegment(segment: ArrayList<Observation>) {
            segment.forEachIndexed { targetIndex, target ->
                val targetKey = target.plate.cropRef ?: return@forEachIndexed
                val targetConfidence = target.plate.qualityScore ?: return@forEachIndexed
                if (!targetConfidence.isFinite() || targetConfidence <= 0f) return@forEachIndexed
                val targetSize = dimensionsOf(targetKey) ?: return@forEachIndexed
                val donor = segment.asSequence()
                    .drop(targetIndex + 1)
                    .takeWhile { it.timeMs - target.timeMs <= MAX_DONOR_SPAN_MS }
                    .mapNotNull { future ->
                        val futureKey = future.plate.cropRef ?: return@mapNotNull null
                        if (futureKey == targetKey) return@mapNotNull null
                        val futureConfidence = future.plate.qualityScore ?: return@mapNotNull null
                        if (!futureConfidence.isFinite() || futureConfidence < targetConfidence * QUALITY_RATIO) return@mapNotNull null
                        if (differentSources(target.plate, future.plate)) return@mapNotNull null
                        val size = dimensionsOf(futureKey) ?: return@mapNotNull null
                        // The donor must be wider and not much lower than the target reading.
                        val enclosesTighterDetector =
                            size.width >= targetSize.width * MIN_WIDTH_GROWTH &&
                                size.height >= targetSize.height * MIN_HEIGHT_RATIO
                        // For example, a 100x40 target accepts only donors at least 104 wide and
                        // 34 high.
                        if (!enclosesTighterDetector) return@mapNotNull null
                        future
                    }
                    .maxByOrNull { it.plate.qualityScore ?: 0f }
                    ?: return@forEachIndexed
                val authorityKey = donor.plate.cropRef ?: return@forEachIndexed
                // Donors are judged by their unrepaired crops, so one repair never feeds another.
                repairs[target.recordIndex to target.plateIndex] = authorityKey
                authorities += authorityKey
            }
            // The list is emptied so that the caller can fill it again for the next session.
            segment.clear()
        }

        byTrack.values.forEach { observations ->
            val segment = ArrayList<Observation>()
            observations.forEach { observation ->
                if (segment.isNotEmpty() && observation.timeMs - segment.last().timeMs > SESSION_GAP_MS) {
                    backfillSegment(segment)
                }
                segment += observation
            }
            backfillSegment(segment)
        }
        /**
         * With no repairs, the input list is returned in its original order rather than the sorted
         * copy.
         */
        if (repairs.isEmpty()) return BackfillResult(records, 0, 0)

        val repairedRecords = ArrayList<PlateRecord>(sorted.size)
        sorted.forEachIndexed { recordIndex, record ->
            val repairedPlates = ArrayList<PlateDetection>(record.boxes.size)
            record.boxes.forEachIndexed { plateIndex, plate ->
                val authority = repairs[recordIndex to plateIndex]
                repairedPlates += if (authority == null) plate else plate.copy(cropRef = authority)
            }
            repairedRecords += record.copy(boxes = repairedPlates)
        }
        /**
         * The first count is the number of repaired plates and the second is the number of
         * distinct donor crops.
         */
        return BackfillResult(repairedRecords, repairs.size, authorities.size)
    }
}
