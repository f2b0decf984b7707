/*
 * Logs a failed video list request for one file type, recording the type and the exception
 * message, or "unknown" when the message is null. It then reports onFail with the message prefixed
 * by "fail.".
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.enumbean.FileType
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.util.DashcamGalleryOpLogger

internal class GalleryHsProtocolHandlerVideoTypeFailure(
    private val type: FileType,
    private val e: Exception,
    private val callBack: IProtocolCallBack,
) {
    fun deliver() {
        DashcamGalleryOpLogger.logFailure(
            "gallery_list_api",
            "getVideoByType",
            "type=$type err=${e.message ?: "unknown"}",
            "hisnet/getdirfile",
        )
        callBack.onFail(Throwable("fail." + e.message))
    }
}
