package unnamed

/**
 * A round distance badge of the AR export overlay: the vehicle and distance it shows (target), its
 * centre (x, y) and radius in pixels, and the label placement it was solved from.
 */
data class BadgePlacement(
    val target: VehicleDistance,
    val x: Float,
    val y: Float,
    val radius: Float,
    val placement: Placement,
)
