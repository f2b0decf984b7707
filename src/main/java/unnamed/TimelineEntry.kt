package unnamed

import java.util.Date

/**
 * One device clip while a raw file list is turned into the time line (NovaTimelineMapper): play
 * address, start, day (yyyy-MM-dd), the device's time text, size in bytes, length in seconds (-1
 * while unknown), kind (0 normal, 1 event, 2 parking, 3 time-lapse) and source family marker.
 */
class TimelineEntry {
    var url: String = ""
    var date: Date = Date(0L)
    var day: String = ""
    var time: String? = null
    var size: Int = 0
    var duration: Int = -1
    var type: Int = 0
    var source: Int = 0
}
