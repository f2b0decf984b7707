package unnamed

import java.util.Date

/**
 * Gives the parts a raw list mapper made (of the given source kinds) the length the device did not
 * give: each type is a stream of its own, and a part lasts until the next part of its type when
 * that gap is 3 s up to fallbackSeconds + 3 s, else fallbackSeconds. Every part's end follows from
 * its start and length.
 */
object TimePartGrouper {

    fun resolveDurations(list: List<TimePart>, fallbackSeconds: Int, sourceKinds: Set<Int>) {
        val parts = list.filter { it.sourceKind in sourceKinds }
        fillLoopDurations(
            parts,
            startMs = { it.sortKey() },
            type = { it.type },
            duration = { it.duration },
            setDuration = { part, seconds -> part.duration = seconds },
            segmentSeconds = { fallbackSeconds },
            splitTypes = parts.map { it.type }.toSet()
        )
        list.forEach { it.endTime = Date(it.sortKey() + it.duration.coerceAtLeast(0) * 1000L) }
    }
}
