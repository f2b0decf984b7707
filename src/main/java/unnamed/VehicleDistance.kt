package unnamed

/** A vehicle picked for a distance label: its distance in metres and whether it was estimated from the box. */
data class VehicleDistance(
    val vehicle: Vehicle,
    val distance: Float,
    val isEstimated: Boolean = false,
)
