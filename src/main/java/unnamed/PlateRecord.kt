package unnamed

/** The plate boxes found in the frame at timeMs. */
data class PlateRecord(val timeMs: Long, val boxes: List<PlateDetection>)
