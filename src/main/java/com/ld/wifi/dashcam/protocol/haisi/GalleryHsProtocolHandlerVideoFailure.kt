package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.util.DashcamGalleryOpLogger

internal class GalleryHsProtocolHandlerVideoFailure(
    private val e: Exception,
    private val callBack: IProtocolCallBack,
) {
    fun deliver() {
        DashcamGalleryOpLogger.logFailure(
            scene = "gallery_list_api",
            stage = "getVideo",
            reason = "err=${e.message ?: "unknown"}",
            route = "hisnet/getdirfile",
        )
        // A null exception message gives "fail.null" here, while the log shows "unknown".
        callBack.onFail(Throwable("fail." + e.message))
    }
}
