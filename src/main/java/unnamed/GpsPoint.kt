package unnamed

/**
 * One point of a device clip's GPS track as the AR overlay takes it: its index in the track the
 * device answered, latitude and longitude in degrees, speed in km/h.
 */
data class GpsPoint(
    val index: Int,
    val latitude: Double,
    val longitude: Double,
    val speed: Int
)
