package unnamed

/**
 * Plate records sorted by time. platesAt gives the plates of the record nearest to a time, when
 * that record is at most stepMs away; otherwise none.
 */
class PlateTimeline(records: List<PlateRecord>, private val stepMs: Long) {
    private val sorted = records.sortedBy { it.timeMs }

    fun platesAt(timeMs: Long): List<PlateDetection> =
        nearestRecord(sorted, timeMs, stepMs, PlateRecord::timeMs)?.boxes.orEmpty()
}
