package unnamed

/** A vehicle as the live AR frame data reports it; label is the class's display name. */
data class VehicleState(
    val box: NormalizedBox,
    val label: String,
    val confidence: Float,
    val trackId: Long?,
)
