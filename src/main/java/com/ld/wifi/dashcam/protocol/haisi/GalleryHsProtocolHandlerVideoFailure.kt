/*
 * Logs a failed full video list request with the exception message, or "unknown" when it is null.
 * It then reports onFail with the message prefixed by "fail.".
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.util.DashcamGalleryOpLogger

internal class GalleryHsProtocolHandlerVideoFailure(
    private val e: Exception,
    private val callBack: IProtocolCallBack,
) {
    fun deliver() {
        DashcamGalleryOpLogger.logFailure(
            "gallery_list_api",
            "getVideo",
            "err=${e.message ?: "unknown"}",
            "hisnet/getdirfile",
        )
        callBack.onFail(Throwable("fail." + e.message))
    }
}
