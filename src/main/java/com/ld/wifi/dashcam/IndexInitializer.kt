package com.ld.wifi.dashcam

import android.app.Application
import com.ld.wifi.dashcam.theme.DashcamThemeManager
import com.ld.wifi.dashcam.theme.DashcamThemePreset

/**
 * Start-up of the Wi-Fi dashcam module. The map part is started separately, only after the user
 * has agreed to the privacy terms.
 */
object IndexInitializer {

    /**
     * True once initMapbox has run, that is once the map may be started.
     */
    @Volatile
    @JvmStatic
    var mapboxInitialized = false
        private set

    /**
     * Sets up the module's theme with defaultThemePreset; initMapbox = true also starts the map
     * part at once.
     */
    @JvmStatic
    fun initWifiModule(application: Application, defaultThemePreset: DashcamThemePreset, initMapbox: Boolean) {
        DashcamThemeManager.init(application, defaultThemePreset)
        if (initMapbox) {
            initMapbox(application)
        }
    }

    @JvmStatic
    fun initMapbox(application: Application) {
        mapboxInitialized = true
    }
}
