package unnamed

/**
 * Vehicle records sorted by time. vehiclesAt gives the vehicles of the record nearest to a time,
 * when that record is at most stepMs away; otherwise none.
 */
class VehicleTimeline(records: List<VehicleRecord>, private val stepMs: Long) {
    private val sorted = records.sortedBy { it.timeMs }

    fun vehiclesAt(timeMs: Long): List<Detection> =
        nearestRecord(sorted, timeMs, stepMs, VehicleRecord::timeMs)?.vehicles.orEmpty()
}

/** The record nearest to timeMs (the earlier one on a tie) if it is at most maxGapMs away. */
internal fun <T> nearestRecord(sorted: List<T>, timeMs: Long, maxGapMs: Long, timeOf: (T) -> Long): T? {
    if (sorted.isEmpty()) return null
    var low = 0
    var high = sorted.size - 1
    while (low < high) {
        val mid = (low + high) ushr 1
        if (timeOf(sorted[mid]) < timeMs) low = mid + 1 else high = mid
    }
    val after = sorted[low]
    val before = if (low > 0) sorted[low - 1] else null
    val best = if (before != null && timeMs - timeOf(before) <= kotlin.math.abs(timeOf(after) - timeMs)) before else after
    return best.takeIf { kotlin.math.abs(timeOf(it) - timeMs) <= maxGapMs }
}
