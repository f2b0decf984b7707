package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.ld.wifi.dashcam.data.gps.GpsInfoBean

/**
 * Map shown beside a playing video (BaseVideoPlayActivity): draws the clip's GPS route and moves
 * the car marker along it. mapLifecycle takes lifecycle method names such as "onResume".
 */
interface MapController {
    fun initMap(savedInstanceState: Bundle?, fm: FragmentManager)
    fun drawLine(points: MutableList<GpsInfoBean>)
    fun updateLine(index: Int)
    fun updateUiState(status: Int)
    fun setNotifyResult(listener: (requestCode: Int, iResult: Int, sResult: String) -> Unit)
    fun mapLifecycle(method: String)
    fun onDetach()

    /** The map keeps its own style unless an implementation restyles it. */
    fun applyTheme(isDarkMode: Boolean) {}
}
