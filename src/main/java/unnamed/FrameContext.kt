package unnamed

/**
 * GPS lane-curve frame of the playback engine: offset bends the drawn lanes (positive to the
 * right, negative to the left, in lane widths) and headingDelta is the heading change in degrees
 * it came from.
 */
data class FrameContext(
    val offset: Float,
    val headingDelta: Float = 0f
)
