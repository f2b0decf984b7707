package unnamed

/**
 * Lays a day's clips of a raw device list end to end on the time line: entries are put in start
 * order and each clip whose length the device did not give (under 3 s, -1) gets one. Clips of the
 * types in splitTypes (events) form a stream of their own per type; all other types share the loop
 * stream. In its stream a clip lasts until the next clip starts when that gap is 3 s up to its
 * segment length + 3 s (a recording going on), else its segment length (the last clip, or one
 * before a pause). segmentSeconds gives the length per type; types it does not name, or all types
 * when it is null, take the loop length, and events 30 s.
 */
object TimelineAssembler {

    fun assemble(
        entries: MutableList<TimelineEntry>,
        loopSeconds: Int,
        segmentSeconds: List<Pair<Int, Int>>?,
        splitTypes: Set<Int>
    ) {
        entries.sortBy { it.date.time }
        val segments = (segmentSeconds ?: listOf(0 to loopSeconds, 1 to EVENT_SECONDS)).toMap()
        fillLoopDurations(
            entries,
            startMs = { it.date.time },
            type = { it.type },
            duration = { it.duration },
            setDuration = { entry, seconds -> entry.duration = seconds },
            segmentSeconds = { segments[it] ?: loopSeconds },
            splitTypes = splitTypes
        )
    }

    private const val EVENT_SECONDS = 30
}

/** Shortest length the devices give a real clip; anything shorter counts as unknown. */
internal const val MIN_CLIP_SECONDS = 3

/**
 * The rule of TimelineAssembler for any clip type: unknown lengths are taken from the gap to the
 * next clip of the same stream (3 s .. segment + 3 s), else the segment length.
 */
internal fun <T> fillLoopDurations(
    items: List<T>,
    startMs: (T) -> Long,
    type: (T) -> Int,
    duration: (T) -> Int,
    setDuration: (T, Int) -> Unit,
    segmentSeconds: (Int) -> Int,
    splitTypes: Set<Int>
) {
    val streams = items.groupBy { if (type(it) in splitTypes) type(it) else Int.MIN_VALUE }
    for (stream in streams.values) {
        val sorted = stream.sortedBy(startMs)
        sorted.forEachIndexed { index, item ->
            if (duration(item) >= MIN_CLIP_SECONDS) return@forEachIndexed
            val limit = segmentSeconds(type(item))
            val gap = sorted.getOrNull(index + 1)?.let { ((startMs(it) - startMs(item)) / 1000L).toInt() }
            setDuration(item, if (gap != null && gap in MIN_CLIP_SECONDS..limit + MIN_CLIP_SECONDS) gap else limit)
        }
    }
}
