package unnamed

/** A point of a lane line as the lane occlusion check reads it, normalized to 0..1 of the frame. */
data class CurvePoint(val x: Float, val y: Float)
