package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentManager

/**
 * A map view hosted in a screen: creation, the screen's lifecycle forwarded by name
 * ("onResume", "onPause", "onDestroy"), clearing and teardown.
 */
interface MapHost {
    fun initMap(bundle: Bundle?, fm: FragmentManager)
    fun initMapAsync(bundle: Bundle?, fm: FragmentManager, initResult: (Boolean) -> Unit)
    fun mapLifecycle(name: String)
    fun onStop()
    fun clearMap()
    fun destroyMap()
}
