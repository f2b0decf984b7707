package unnamed

import com.amap.api.maps.model.LatLng

/**
 * One track point in map coordinates (already converted from GPS), with the fix's speed, heading
 * and time.
 */
class TrackPoint {
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var speed: Double = 0.0
    var direction: Int = 0
    var latLng: LatLng? = null
    var time: String? = null
    var formattedDateTime: String? = null
}
