package unnamed

/** Vehicle records with track ids, how many tracks were started and how many detections joined one. */
data class TrackingResult(
    val frames: List<VehicleRecord>,
    val trackCount: Int,
    val matchedDetections: Int,
    val distinctRoadVehicleTransitions: Int = 0,
)
