/*
 * Reports the result of the gallery-enter request that follows a work-mode change to an
 * IProtocolCallBack, and logs each outcome first. Any reply that is not an error counts as
 * success, whatever its body holds.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamPreviewOpLogger
import unnamed.ResponseSubscriber

class EnterGalleryAfterWorkModeSubscriber constructor(private val callBack: IProtocolCallBack) :
    ResponseSubscriber<String?>() {
    override fun onErrorResponse(e: Throwable?) {
        val errorMessage = e?.message ?: "network error"
        DashcamPreviewOpLogger.logFailure(
            "gallery_enter",
            "hisnet/setcommparam",
            "key=preview page=1 err=$errorMessage"
        )
        // The throwable goes to the caller unchanged. The "network error" text is used only in the
        // log, and only when the throwable has no message.
        callBack.onFail(e!!)
    }

    override fun onNextResponse(response: String?) {
        DashcamPreviewOpLogger.logSuccess(
            "gallery_enter",
            "hisnet/setworkmode",
            "key=preview playback+page=1 resp=" + DashcamPreviewOpLogger.describeResult(response)
        )
        callBack.onSuccess(ProtocolResult.success())
    }
}
