package unnamed

import cn.com.privemex.exoplayer.bean.DateTimePart
import java.util.Date

/** One entry per day (dateString), days and parts in list order. */
fun List<TimePart>.groupByDate(): List<DateTimePart> {
    return groupBy { it.dateString.orEmpty() }
        .map { (day, parts) -> DateTimePart(day, parts.toMutableList()) }
}

/** Whole seconds since the epoch. */
fun Date.toSeconds(): Long = time / 1000L
