package unnamed

/** Whether each analyzer of the live session has produced a result since the last reset. */
data class LiveFrameSourceState(
    val vehicleReady: Boolean,
    val laneReady: Boolean,
    val plateReady: Boolean,
)
