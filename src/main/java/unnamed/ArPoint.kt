package unnamed

/** A normalized (0..1) point of the AR frame data. */
data class ArPoint(val x: Float, val y: Float)
