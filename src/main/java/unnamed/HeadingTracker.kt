package unnamed

/**
 * Follows the GPS heading of the AR export and turns the change of heading between the current
 * GPS segment and the one before into a smoothed sideways offset (0..1 of the frame width) by
 * which the far end of the lane guides is bent: turning right bends them right. The offset eases
 * towards its target; a jump back in time or a gap of over RESET_GAP_MS starts it afresh.
 */
class HeadingTracker {

    data class Heading(val lateralOffset: Float)

    private var offset = 0f
    private var lastTimeMs: Long? = null

    fun update(timeMs: Long, segmentIndex: SegmentIndex?): Heading? {
        if (segmentIndex == null) return null
        val segments = segmentIndex.segments
        val current = segmentIndex.findSegment(timeMs) ?: return null
        val index = segmentIndex.indexOf(timeMs)
        val previous = segments.getOrNull(index - 1) ?: return null
        var turn = (current.angle - previous.angle) % 360.0
        if (turn > 180.0) turn -= 360.0
        if (turn < -180.0) turn += 360.0
        val target = (turn / FULL_TURN_DEGREES).toFloat().coerceIn(-1f, 1f) * MAX_OFFSET
        val last = lastTimeMs
        offset = if (last == null || timeMs < last || timeMs - last > RESET_GAP_MS) target else offset + (target - offset) * SMOOTHING
        lastTimeMs = timeMs
        return Heading(offset)
    }

    private companion object {
        const val FULL_TURN_DEGREES = 45.0
        const val MAX_OFFSET = 0.08f
        const val SMOOTHING = 0.2f
        const val RESET_GAP_MS = 1_000L
    }
}
