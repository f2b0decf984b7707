/*
 * Reports a successful video list for one file type. It logs the type and entry count, then sends
 * code 200 with the entries converted by the handler's mDataConverter. Unlike the full list
 * result, it attaches no timeline files.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.data.bean.haisi.HiCameraDevice
import com.ld.wifi.dashcam.enumbean.FileType
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamGalleryOpLogger

internal class GalleryHsProtocolHandlerVideoTypeSuccess(
    private val type: FileType,
    private val videos: List<HiCameraDevice>,
    private val callBack: IProtocolCallBack,
    private val handler: GalleryHsProtocolHandler,
) {
    fun deliver() {
        DashcamGalleryOpLogger.logSuccess(
            "gallery_list_api",
            "getVideoByType",
            "type=$type count=${videos.size}",
            "hisnet/getdirfile",
        )
        callBack.onSuccess(
            ProtocolResult(
                200,
                "",
                handler.mDataConverter.onTransformGalleryData(videos)
            )
        )
    }
}
