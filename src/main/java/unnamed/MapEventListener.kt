package unnamed

/**
 * Events the host screen passes to its map: live positions of the car, page and visibility
 * changes, and a request to recentre the camera.
 */
interface MapEventListener {
    fun updateDirection(latitude: Double, longitude: Double, direction: Float)
    fun updateCarMarker(latitude: Double, longitude: Double)
    fun showCarLocation(latitude: Double, longitude: Double, carName: String)
    fun resetCamera()
    fun onPageSelected(position: Int)
    fun onVisibilityChanged(invisible: Boolean)
}
