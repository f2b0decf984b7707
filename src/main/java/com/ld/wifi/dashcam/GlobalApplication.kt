package com.ld.wifi.dashcam

import android.content.Context
import com.jalnenor.common_constant.AppHolder

/**
 * Process-wide state of the LD Wi-Fi dashcam module. The module has no Application class of its
 * own: its context is the app's (AppHolder.application, set in DashCamApplication.onCreate).
 */
object GlobalApplication {

    @JvmStatic
    val appContext: Context
        get() = AppHolder.application
}
