package unnamed

/** The assembled entries as the time-line page takes them (TimelineItem, start in ms). */
object TimelineItemMapper {

    @JvmStatic
    fun map(entries: List<TimelineEntry>): List<TimelineItem> = entries.map { entry ->
        TimelineItem(
            entry.url,
            entry.date.time,
            entry.duration,
            entry.size.toLong(),
            entry.type,
            entry.time.orEmpty(),
            entry.source
        )
    }
}
