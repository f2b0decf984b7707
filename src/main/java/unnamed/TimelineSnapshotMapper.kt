package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Turns the host's clip list into the time line's parts (one part per clip, day yyyy-MM-dd). */
object TimelineSnapshotMapper {

    @JvmStatic
    fun mapItems(items: List<TimelineItem>): List<TimePart> {
        val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return items.map { item ->
            val start = Date(item.startTime)
            val end = Date(item.startTime + item.duration.coerceAtLeast(0) * 1000L)
            TimePart(start, end, item.url, dayFormat.format(start), item.size).apply {
                duration = item.duration
                type = item.type
            }
        }
    }
}
