/*
 * Failure branch of the GPS request. Playback starts first, so the video runs without a track.
 * When the throwable carries no message, the failure log records "gps fail".
 */
package com.ld.wifi.dashcam.activity.gallery

import com.ld.wifi.dashcam.util.DashcamGalleryOpLogger
import unnamed.LogHelper

/**
 * GPS 请求失败：标记无 GPS，清空 AR 轨迹并刷新地图状态。
 */
internal fun VideoPlayOnlineActivity.handleGpsFail(throwable: Throwable) {
    startInitialPlaybackOf("gpsFail")
    setGpsReady(false)
    applyArGpsOf(emptyList(), "gpsFail")
    renderMapStateOf("gpsFail")
    DashcamGalleryOpLogger.logFailure(
        "gallery_video_gps_fail",
        "requestGps",
        "name=${getVideoEntityOf().nameStr} err=${throwable.message ?: "gps fail"}"
    )
    LogHelper.logError("VideoPlayOnlineActivity.requestGps onFail msg=${throwable.message}")
}
