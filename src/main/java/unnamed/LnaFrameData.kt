package unnamed

/** What the live AR session found for the frame at timeMs. */
data class LnaFrameData(
    val timeMs: Long,
    val vehicles: List<VehicleState>,
    val lanes: List<LaneState>,
    val plates: List<PlateState>,
    val sourceState: LiveFrameSourceState,
)
