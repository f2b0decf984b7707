package com.veltetia.vision

import unnamed.Detection
import unnamed.FilterResult
import unnamed.PlateRecord
import unnamed.PlateSighting
import unnamed.VehicleRecord

object PlateExitVisibilityFilter {
    fun filterVisiblePlates(
        vehicleRecords: List<VehicleRecord>,
        plateRecords: List<PlateRecord>,
        recoveryWindowMs: Long = 1_600L,
    ): FilterResult {
        // Each entry maps a frame timestamp to its live track ids; on duplicate timestamps the
        // last record wins.
        val liveTrackIdsByFrame = vehicleRecords.associate { record ->
            record.timestampMs to record.detections
                .mapNotNull(Detection::trackId)
                .toSet()
        }
        val orderedPlates = plateRecords.sortedBy { record -> record.timestampMs }
        val visibleRecords = mutableListOf<PlateRecord>()
        var dropped = 0

        // Every plate record is kept, and only its sightings are filtered.
        orderedPlates.forEachIndexed { index, current ->
            val laterNearby = orderedPlates
                .asSequence()
                .drop(index + 1)
                .takeWhile { later -> later.timestampMs - current.timestampMs <= recoveryWindowMs }

            val visibleSightings = current.sightings.filter { sighting: PlateSighting ->
                val trackId = sighting.trackId
                val isVisible = when {
                    trackId == null -> true
                    liveTrackIdsByFrame[current.timestampMs]?.contains(trackId) == true -> true
                    // A sighting is kept if a later record in the window has a live track that
                    // matches its track id or its non-null plate text.
                    laterNearby.any { later ->
                        val laterTrackIds = liveTrackIdsByFrame[later.timestampMs].orEmpty()
                        later.sightings.any { laterSighting ->
                            val laterTrackId = laterSighting.trackId
                            laterTrackId != null &&
                                laterTrackId in laterTrackIds &&
                                (
                                    laterTrackId == trackId ||
                                        (sighting.plateText != null && sighting.plateText == laterSighting.plateText)
                                )
                        }
                    } -> true
                    else -> {
                        // This counts dropped sightings, not records.
                        dropped++
                        false
                    }
                }
                isVisible
            }

            visibleRecords += current.copy(sightings = visibleSightings)
        }

        return FilterResult(visibleRecords, dropped)
    }
}
