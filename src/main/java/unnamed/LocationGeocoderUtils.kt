/*
 * One shared instance turns a latitude and longitude into address text through the platform
 * Geocoder. getInstance creates it lazily on the application context, and getLocation asks for a
 * single result and joins that result's address lines.
 */
package unnamed

import android.content.Context
import android.location.Geocoder
import java.util.Locale

/**
 * Address text of a point through the platform Geocoder; null when there is none or the lookup
 * fails.
 */
class LocationGeocoderUtils private constructor(private val context: Context) {

    /**
     * runCatching turns any exception from the lookup into null. The lines are joined with no
     * separator, so the lines "A" and "B" give "AB".
     */
    fun getLocation(latitude: Double, longitude: Double): String? = runCatching {
        @Suppress("DEPRECATION")
        Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1)
            ?.firstOrNull()
            ?.let { address ->
                (0..address.maxAddressLineIndex).joinToString("") { address.getAddressLine(it) }
            }
            ?.takeIf { it.isNotBlank() }
    }.getOrNull()

    companion object {
        @Volatile
        private var instance: LocationGeocoderUtils? = null

        @JvmStatic
        fun getInstance(context: Context): LocationGeocoderUtils =
            instance ?: synchronized(this) {
                // This second null check inside the lock keeps two racing first calls from
                // creating two instances.
                instance ?: LocationGeocoderUtils(context.applicationContext).also { instance = it }
            }
    }
}
