package unnamed

/**
 * Turn evidence of one playback frame: active while the vehicle is turning, heading is the
 * heading change in degrees (null when it could not be measured) and reason names the check that
 * decided it ("turning", "straight", "no_gps", "no_speed", ...).
 */
data class TurnSignal(
    val active: Boolean,
    val heading: Float?,
    val reason: String
)
