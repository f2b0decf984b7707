/*
 * Reports the result of the gallery-exit request that follows a work-mode change to an
 * IProtocolCallBack, and logs each outcome first. Unlike the setting-page exit, an error here
 * reaches the caller as a failure.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamPreviewOpLogger
import unnamed.ResponseSubscriber

class ExitGalleryAfterWorkModeSubscriber constructor(private val callBack: IProtocolCallBack) :
    ResponseSubscriber<String?>() {
    override fun onErrorResponse(e: Throwable?) {
        val errorMessage = e?.message ?: "network error"
        DashcamPreviewOpLogger.logFailure(
            "gallery_exit",
            "hisnet/setcommparam",
            "key=preview page=0 err=$errorMessage"
        )
        callBack.onFail(e!!)
    }

    override fun onNextResponse(response: String?) {
        DashcamPreviewOpLogger.logSuccess(
            "gallery_exit",
            "hisnet/setworkmode",
            "key=preview norm_rec+page=0 resp=" + DashcamPreviewOpLogger.describeResult(response)
        )
        // The reply text is used only for the log; success() is called without it.
        callBack.onSuccess(ProtocolResult.success())
    }
}
