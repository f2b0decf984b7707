/*
 * Reports a successful full video list. It logs the merged entry count, then sends code 200 with
 * the merged entries converted by the handler's mDataConverter, plus the raw timeline files.
 * Logging runs before the callback, so the count is logged even if the callback throws.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.data.bean.haisi.HiCameraDevice
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamGalleryOpLogger
import unnamed.HiTimelineRawFile

internal class GalleryHsProtocolHandlerVideoSuccess(
    private val merged: List<HiCameraDevice>,
    private val callBack: IProtocolCallBack,
    private val handler: GalleryHsProtocolHandler,
    private val timelineFiles: List<HiTimelineRawFile>,
) {
    fun deliver() {
        DashcamGalleryOpLogger.logSuccess(
            "gallery_list_api",
            "getVideo",
            "count=${merged.size}",
            "hisnet/getdirfile",
        )
        callBack.onSuccess(
            ProtocolResult(
                200,
                "",
                handler.mDataConverter.onTransformGalleryData(merged),
                timelineFiles
            )
        )
    }
}
