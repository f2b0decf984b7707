/*
 * Stateless function object that logs the AR backend passed in when a live AR session reports its
 * first frame.
 */
package com.ld.wifi.dashcam.activity.device

import cn.com.jalnenor.common_ar.live.DeviceGalleryArBackend
import unnamed.LogHelper

internal object LiveArSessionFirstFrameLogger : Function1<DeviceGalleryArBackend, Unit> {

    override fun invoke(backend: DeviceGalleryArBackend) {
        LogHelper.logDebug("LDDashCamLiveActivity first AR frame backend=$backend")
    }
}
