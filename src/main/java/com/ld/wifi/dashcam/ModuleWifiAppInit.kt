/*
 * Entry point that initializes the dashcam Wi-Fi module by passing the chosen theme preset and
 * false to IndexInitializer, then always returns true.
 */
package com.ld.wifi.dashcam

import android.app.Application
import com.ld.wifi.dashcam.theme.DashcamThemePreset

class ModuleWifiAppInit {

    @JvmOverloads
    fun onInitModule(
        application: Application,
        defaultThemePreset: DashcamThemePreset = DashcamThemePreset.NORMAL_LIGHT,
    ): Boolean {
        IndexInitializer.initWifiModule(application, defaultThemePreset, false)
        return true
    }
}
