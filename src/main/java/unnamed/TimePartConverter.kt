package unnamed

/** The time line's parts as the time-line page takes them (TimelineItem, start in ms, one per part). */
object TimePartConverter {

    @JvmStatic
    fun toPlayable(parts: List<TimePart>): List<TimelineItem> = parts.map { part ->
        TimelineItem(
            part.path.orEmpty(),
            part.sortKey(),
            part.duration,
            part.fileSize,
            part.type,
            part.createtime.orEmpty(),
            part.sourceKind
        )
    }
}
