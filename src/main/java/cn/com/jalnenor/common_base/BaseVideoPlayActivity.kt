/*
 * Base for video playback screens that show a map. In onCreate it builds a MapController over the
 * subclass's video container and routes the controller's notify callbacks to onPlaybackNotify. GPS
 * track drawing, track position and map theme all pass through to that controller, and each call
 * does nothing while there is none. It also records the fullscreen state so that the theme is not
 * reapplied on resume while in fullscreen.
 */
package cn.com.jalnenor.common_base

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import cn.com.jalnenor.common_sr.theme.SrThemedMVActivity
import com.ld.wifi.dashcam.data.gps.GpsInfoBean
import com.jalnenor.common_base.viewmodel.BaseViewModel
import unnamed.MapController
import unnamed.MapControllerFactory
import unnamed.ThemeManager
import unnamed.ThemeUtils3

abstract class BaseVideoPlayActivity<VB : ViewBinding, VM : BaseViewModel> : SrThemedMVActivity<VB, VM>() {
    private var mapHelper: MapController? = null
    private var isFullscreen = false

    fun getMapHelper(): MapController? = mapHelper

    fun setMapHelper(mapHelper: MapController?) {
        this.mapHelper = mapHelper
    }

    override fun initView() {
        super.initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getVideoContainer is called here, after super.onCreate, so subclasses must be able to
        // return the container at this point.
        mapHelper = MapControllerFactory.create(this, getVideoContainer())

        mapHelper?.initMap(savedInstanceState, supportFragmentManager)

        mapHelper?.setNotifyResult { msgWhat, index, speed ->
            onPlaybackNotify(msgWhat, index, speed)
        }
    }

    /**
     * Notify callback from [MapController].
     */
    abstract fun onPlaybackNotify(msgWhat: Int, index: Int, speed: String)

    override fun applyFullscreenMode(isFullscreen: Boolean) {
        // Recorded before super so that shouldApplyThemeOnResume sees the new state.
        this.isFullscreen = isFullscreen
        super.applyFullscreenMode(isFullscreen)
    }

    /**
     * For example, while fullscreen is true this returns false, and the resume theme pass is
     * skipped.
     */
    override fun shouldApplyThemeOnResume(): Boolean = !isFullscreen

    fun applyThemeToMap() {
        // The map theme changes only when a ThemeManager theme is applied to this activity.
        if (!ThemeManager.isThemeApplied(this)) return
        mapHelper?.applyTheme(ThemeUtils3.isDark())
    }

    fun drawGpsLine(gpsLines: List<GpsInfoBean>) {
        // Passes a new mutable copy, so the caller's list is not handed to the map controller.
        mapHelper?.drawLine(gpsLines.toMutableList())
    }

    fun updateGpsLine(index: Int) {
        mapHelper?.updateLine(index)
    }

    protected abstract fun getVideoContainer(): RelativeLayout

    companion object {
        private const val TAG = "BaseVideoPlayActivity"
    }
}
