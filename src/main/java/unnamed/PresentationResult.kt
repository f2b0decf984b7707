package unnamed

/**
 * What VehiclePresentationTracker gives for one frame: the vehicles to present (tracked ones plus
 * briefly coasting predictions), the distance inspection of each, and the smoothed distances of
 * the vehicles picked for distance labels.
 */
data class PresentationResult(
    val vehicles: List<Vehicle>,
    val inspections: List<VehicleDistanceInspection>,
    val distances: List<VehicleDistance>,
)
