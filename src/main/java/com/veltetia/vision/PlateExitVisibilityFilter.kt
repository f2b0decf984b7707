/*
 * Removes plate sightings whose vehicle track is not visible, and counts how many were removed. It
 * first maps each vehicle frame time to the set of track IDs live in that frame. Plate records are
 * then processed in time order. A sighting is kept if it has no track ID, if its track is live in
 * its own frame, or if it is matched in a later record within the recovery window.
 */
package com.veltetia.vision

import unnamed.Detection
import unnamed.FilterResult
import unnamed.PlateRecord
import unnamed.PlateDetection
import unnamed.VehicleRecord

object PlateExitVisibilityFilter {
    fun filterVisiblePlates(
        vehicles: List<VehicleRecord>,
        plates: List<PlateRecord>,
        recoveryWindowMs: Long = 1_600L,
    ): FilterResult {
        // If two vehicle records share a timeMs, the later one replaces the earlier in this map.
        val liveTrackIdsByFrame = vehicles.associate { record ->
            record.timeMs to record.vehicles
                .mapNotNull(Detection::trackId)
                .toSet()
        }
        val orderedPlates = plates.sortedBy { record -> record.timeMs }
        val visibleRecords = mutableListOf<PlateRecord>()
        var dropped = 0

        // laterNearby is a lazy sequence that is re-run for each sighting. Because the plates are
        // sorted, takeWhile stops at the first record beyond the window. With a window of 1600 and
        // the current record at 1000, a record at 2600 is included and one at 2601 is not.
        orderedPlates.forEachIndexed { index, current ->
            val laterNearby = orderedPlates
                .asSequence()
                .drop(index + 1)
                .takeWhile { later -> later.timeMs - current.timeMs <= recoveryWindowMs }

            val visibleSightings = current.boxes.filter { sighting: PlateDetection ->
                val trackId = sighting.trackId
                val isVisible = when {
                    trackId == null -> true
                    liveTrackIdsByFrame[current.timeMs]?.contains(trackId) == true -> true
                    // A later sighting matches when its track is live in that frame and it has
                    // either the same track ID or the same non-null text. A text match lets a
                    // plate survive being re-tracked under a new ID.
                    laterNearby.any { later ->
                        val laterTrackIds = liveTrackIdsByFrame[later.timeMs].orEmpty()
                        later.boxes.any { laterSighting ->
                            val laterTrackId = laterSighting.trackId
                            laterTrackId != null &&
                                laterTrackId in laterTrackIds &&
                                (
                                    laterTrackId == trackId ||
                                        (sighting.text != null && sighting.text == laterSighting.text)
                                )
                        }
                    } -> true
                    else -> {
                        dropped++
                        false
                    }
                }
                isVisible
            }

            // Every plate record is emitted, even when all of its boxes were dropped, and the
            // output follows time order rather than input order.
            visibleRecords += current.copy(boxes = visibleSightings)
        }

        // dropped counts individual sightings, not whole records.
        return FilterResult(visibleRecords, dropped)
    }
}
