/*
 * Applies a GPS reply to the online player, and initial playback starts before the reply is
 * inspected. A non-200 code, or no valid GpsInfoBean among the data, sets GPS as not ready, clears
 * the AR track and renders the map under a reason tag. Otherwise GPS is marked ready, AR points
 * are built, the track is drawn and the map state is rendered.
 */
package com.ld.wifi.dashcam.activity.gallery

import com.ld.wifi.dashcam.data.gps.GpsInfoBean
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamGalleryOpLogger
import unnamed.GpsPoint
import unnamed.LogHelper

internal fun VideoPlayOnlineActivity.handleGpsSuccess(result: ProtocolResult) {
    startInitialPlaybackOf("gpsSuccess")
    LogHelper.logDebug(
        "VideoPlayOnlineActivity.requestGps onSuccess code=${result.code} dataClass=${result.data?.javaClass?.simpleName}"
    )
    if (result.code != 200) {
        setGpsReady(false)
        applyArGpsOf(emptyList(), "gpsAbnormal")
        renderMapStateOf("gpsAbnormal")
        DashcamGalleryOpLogger.logFailure(
            "gallery_video_gps_fail",
            "requestGps",
            "name=${getVideoEntityOf().nameStr} code=${result.code} msg=${result.message}"
        )
        LogHelper.logError(
            "VideoPlayOnlineActivity.requestGps abnormal code=${result.code} msg=${result.message}"
        )
        return
    }
    // Data that is not a List becomes null here; it is logged as raw=-1 and then handled as empty.
    val rawList = result.data as? List<*>
    // Items that are not GpsInfoBean are dropped before the validity check.
    val validList = (rawList ?: emptyList<Any>()).filterIsInstance<GpsInfoBean>().filter { isValidGpsOf(it) }
    LogHelper.logDebug("VideoPlayOnlineActivity.requestGps filter raw=${rawList?.size ?: -1} valid=${validList.size}")
    if (validList.isEmpty()) {
        setGpsReady(false)
        applyArGpsOf(emptyList(), "gpsEmpty")
        renderMapStateOf("gpsEmpty")
        DashcamGalleryOpLogger.logFailure(
            "gallery_video_gps_fail",
            "requestGps",
            "name=${getVideoEntityOf().nameStr} no valid gps points"
        )
        LogHelper.logError("VideoPlayOnlineActivity.requestGps no valid gps points")
        return
    }
    setGpsReady(true)
    // AR 轨迹只取有效且速度在 0..300 之间的点，保留其在原始列表中的下标
    val arPoints = (rawList ?: emptyList<Any>()).mapIndexedNotNull { index, item ->
        (item as? GpsInfoBean)
            ?.takeIf { isValidGpsOf(it) && it.speed in 0..300 }
            ?.let { GpsPoint(index, it.latitude, it.longitude, it.speed) }
    }
    applyArGpsOf(arPoints, "gpsSuccess")
    DashcamGalleryOpLogger.logSuccess(
        "gallery_video_gps_ok",
        "requestGps",
        "name=${getVideoEntityOf().nameStr} size=${validList.size}"
    )
    // The track is drawn before the map state renders; the speed follows the records as answered.
    drawGpsTrackOf(validList, rawList.orEmpty())
    renderMapStateOf("gpsSuccess")
}
