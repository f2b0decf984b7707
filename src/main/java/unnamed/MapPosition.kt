package unnamed

/**
 * A point on the fence map: latitude first, then longitude (degrees).
 */
data class MapPosition(val latitude: Double, val longitude: Double) {
    /** A real point: inside the coordinate ranges and not the unset 0,0. */
    fun isValid(): Boolean =
        latitude in -90.0..90.0 && longitude in -180.0..180.0 && !(latitude == 0.0 && longitude == 0.0)
}
