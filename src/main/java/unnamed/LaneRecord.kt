package unnamed

/** The lane lines a lane detector found in the frame at timeMs. */
data class LaneRecord(val timeMs: Long, val lanes: List<LaneCandidate>)
