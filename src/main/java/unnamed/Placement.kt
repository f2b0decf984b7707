package unnamed

/**
 * Where the distance label of one vehicle goes, in display pixels: centred at centerX with its
 * lower edge at bottom. plate names the vehicle the label belongs to and its distance.
 */
data class Placement(
    val plate: Target,
    val centerX: Float,
    val bottom: Float,
    val width: Float,
    val height: Float,
) {
    /** The vehicle a placement is for, with the distance shown (metres, null when unknown). */
    data class Target(
        val vehicle: Vehicle,
        val distance: Float?,
    )
}
