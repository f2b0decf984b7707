package unnamed

/**
 * The AR analysis result of one playback time: the vehicles, plates and lane lines to show at
 * timestampMs (boxes normalized to 0..1 of the frame). Empty lists when nothing is known yet.
 */
data class SeekPoints(
    val timestampMs: Long,
    val vehicles: List<Vehicle> = emptyList(),
    val plates: List<PlateDetection> = emptyList(),
    val lanes: List<LaneCandidate> = emptyList(),
)
