package unnamed

/**
 * Orders a day's clips for the time line: sorted by start, clips without times or repeated paths
 * dropped, and a clip followed by a pause in recording (next start later than its end) marked with
 * a gap.
 */
object TimePartMerger {

    @JvmStatic
    fun merge(parts: MutableList<TimePart>): List<TimePart> {
        val seen = HashSet<String>()
        val sorted = parts
            .filter { it.startTime != null && it.endTime != null }
            .filter { it.path == null || seen.add(it.path) }
            .sortedBy { it.sortKey() }
        sorted.forEachIndexed { index, part ->
            val next = sorted.getOrNull(index + 1)
            part.setGap(next != null && next.startTime.time - part.endTime.time > 1000L)
        }
        return sorted
    }
}
