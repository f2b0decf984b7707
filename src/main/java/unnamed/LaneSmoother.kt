package unnamed

/**
 * Raw GPS lane-curve estimate for a playback time: the signed heading change from the GPS point
 * at the time to the one a second ahead, as a lane offset (90 degrees = one lane width, clamped to
 * one). Null without GPS, without both points or without a usable location.
 */
class LaneSmoother {
    fun estimate(timeMs: Long, track: SegmentIndex?): FrameContext? {
        if (track == null || track.isEmpty()) return null
        val current = track.findSegment(timeMs) ?: return null
        val ahead = track.findSegment(timeMs + LOOK_AHEAD_MS) ?: return null
        if (ahead === current || !current.hasLocation() || !ahead.hasLocation()) return null
        val delta = ((ahead.angleValue - current.angleValue + 540.0) % 360.0 - 180.0).toFloat()
        return FrameContext(offset = (delta / DEGREES_PER_LANE).coerceIn(-1f, 1f), headingDelta = delta)
    }

    private companion object {
        const val LOOK_AHEAD_MS = 1000L
        const val DEGREES_PER_LANE = 90f
    }
}
