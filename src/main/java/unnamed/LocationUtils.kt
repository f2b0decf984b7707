package unnamed

import android.content.Context
import android.location.LocationManager
import android.os.Handler
import android.os.Looper

/**
 * The phone's location for the post screen: whether a location provider is on, and the last known
 * fix with the province and city of its address (platform Geocoder, looked up off the main
 * thread). The callback runs on the main thread, and not at all without a fix or an address.
 */
object LocationUtils {

    class Refer(val province: String, val city: String)

    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    @JvmStatic
    fun getLocation(context: Context, callback: (latitude: Double, longitude: Double, refer: Refer) -> Unit) {
        val helper = LocationHelper.getInstance(context)
        val location = helper.lastLocation ?: return
        val main = Handler(Looper.getMainLooper())
        Thread {
            val address = helper.getAddress(location.latitude, location.longitude) ?: return@Thread
            val refer = Refer(address.adminArea ?: "", address.locality ?: "")
            main.post { callback(location.latitude, location.longitude, refer) }
        }.start()
    }
}
