package unnamed

/** A point of a fitted lane line, normalized to 0..1 of the frame. */
data class LanePoint(val x: Float, val y: Float)
