package unnamed

import android.content.Context
import android.util.Log
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult

/**
 * Address lookup through AMap's reverse geocoding, for when the platform Geocoder gave nothing
 * (FourthUtil.reverseGeocodeWithCallback). The answer arrives later as reverseResult(resultKey,
 * address); on failure the address is "lat lng". Same behaviour as fourth.DifferentThing.getAddressBy,
 * which is not in the build.
 */
object ReverseGeocodeHelper {
    @JvmStatic
    fun requestAddress(
        context: Context,
        lat: Double,
        lng: Double,
        resultKey: String,
        reverseResult: (String, String) -> Unit
    ) {
        try {
            val geocodeSearch = GeocodeSearch(context)
            geocodeSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
                override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
                    val address = result?.regeocodeAddress?.formatAddress
                    if (rCode == AMapException.CODE_AMAP_SUCCESS && address != null) {
                        reverseResult(resultKey, address)
                    } else {
                        Log.d("ReverseGeocodeHelper", "no address, code $rCode")
                        reverseResult(resultKey, "$lat $lng")
                    }
                }

                override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {}
            })
            geocodeSearch.getFromLocationAsyn(RegeocodeQuery(LatLonPoint(lat, lng), 200f, GeocodeSearch.AMAP))
        } catch (e: Exception) {
            Log.d("ReverseGeocodeHelper", "reverse geocode failed: ${e.message}")
            reverseResult(resultKey, "$lat $lng")
        }
    }
}
