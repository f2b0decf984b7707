package unnamed

/** The vehicles the vehicle detector found (and the tracker numbered) in the frame at timeMs. */
data class VehicleRecord(val timeMs: Long, val vehicles: List<Detection>)
