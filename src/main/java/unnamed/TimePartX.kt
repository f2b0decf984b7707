package unnamed

import java.util.Date

/**
 * TimelineAssembler's rule for the time line's own parts (HaiSi raw lists): parts of unknown length
 * (under 3 s) get one from the gap to the next part of their stream or their segment length
 * (segmentSeconds per type, else the loop length); their end follows from it.
 */
object TimePartX {

    @JvmStatic
    fun splitByLoop(
        parts: MutableList<TimePart>,
        loopSeconds: Int,
        segmentSeconds: List<Pair<Int, Int>>,
        splitTypes: Set<Int>
    ) {
        val segments = segmentSeconds.toMap()
        fillLoopDurations(
            parts,
            startMs = { it.sortKey() },
            type = { it.type },
            duration = { it.duration },
            setDuration = { part, seconds -> part.duration = seconds },
            segmentSeconds = { segments[it] ?: loopSeconds },
            splitTypes = splitTypes
        )
        parts.forEach { it.endTime = Date(it.sortKey() + it.duration.coerceAtLeast(0) * 1000L) }
    }
}
