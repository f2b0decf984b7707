package unnamed

import java.util.Date

/**
 * Mends the start times of PV-PRO ("ProCam AU") clips after the camera's clock jumped back (a
 * reset clock starts again at an old date while the clip numbers go on). Such clips are numbered
 * (NovaFileNameParser.sequenceNumber) and in number order each one starts one loop after the one
 * before. Where a numbered clip starts earlier than the clip numbered just before it, it and the
 * clips after it up to the next break (an "island") are moved by one offset so that the island
 * follows that clip one loop later.
 */
object ProCamTimeFixer {

    class Fix(val startSeq: Int, val endSeq: Int, val offset: Long, val corrected: Int)

    class Result(val fixes: List<Fix>, val fixedCount: Int, val islandCount: Int)

    fun fix(entries: List<TimelineEntry>, loopSeconds: Int): Result {
        val numbered = entries.mapNotNull { entry ->
            if (!NovaFileNameParser.isProCamAuNormal(entry.url)) return@mapNotNull null
            NovaFileNameParser.sequenceNumber(entry.url)?.let { it to entry }
        }.sortedBy { it.first }
        // Breaks: a clip that starts before the clip numbered just before it.
        val breaks = (1 until numbered.size).filter { i ->
            numbered[i].first == numbered[i - 1].first + 1 &&
                numbered[i].second.date.time < numbered[i - 1].second.date.time
        }
        val fixes = ArrayList<Fix>()
        var fixedCount = 0
        for ((n, start) in breaks.withIndex()) {
            var end = start
            // The island runs while the numbers go on without a gap, up to the next break.
            val nextBreak = breaks.getOrNull(n + 1) ?: numbered.size
            while (end + 1 < nextBreak && numbered[end + 1].first == numbered[end].first + 1) end++
            val anchor = numbered[start - 1].second.date.time
            val offsetMs = anchor + loopSeconds * 1000L - numbered[start].second.date.time
            for (i in start..end) {
                val entry = numbered[i].second
                entry.date = Date(entry.date.time + offsetMs)
            }
            fixedCount += end - start + 1
            fixes.add(Fix(numbered[start].first, numbered[end].first, offsetMs / 1000L, end - start + 1))
        }
        return Result(fixes, fixedCount, breaks.size)
    }
}
