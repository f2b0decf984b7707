package unnamed

import android.content.Context
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.LatLng

/**
 * Converts a position from another coordinate system (e.g. the device's raw GPS) into the one
 * AMap draws in (GCJ-02).
 */
object CoordinateHelper {
    @JvmStatic
    fun convert(context: Context, latLng: LatLng, from: CoordinateConverter.CoordType): LatLng =
        CoordinateConverter(context).from(from).coord(latLng).convert()
}
