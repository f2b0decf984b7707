/*
 * A callback that hands the supplied DeviceGalleryArBackend, with the activity, to the companion's
 * callCacheOnlineArSuccess.
 */
package com.ld.wifi.dashcam.activity.gallery

import cn.com.jalnenor.common_ar.live.DeviceGalleryArBackend

internal class EnsureOnlineArSessionFunction(
    private val activity: VideoPlayOnlineActivity
) : (DeviceGalleryArBackend) -> Unit {
    override fun invoke(backend: DeviceGalleryArBackend) {
        VideoPlayOnlineActivity.Companion.callCacheOnlineArSuccess(activity, backend)
    }
}
