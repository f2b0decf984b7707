/*
 * Logs the result of the gallery-enter page request and reports it to an IProtocolCallBack. Any
 * reply, whatever its body, becomes a plain success.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamPreviewOpLogger
import unnamed.ResponseSubscriber

class EnterGalleryPageSubscriber constructor(private val callBack: IProtocolCallBack) :
    ResponseSubscriber<String?>() {
    override fun onErrorResponse(e: Throwable?) {
        val errorMessage = e?.message ?: "network error"
        DashcamPreviewOpLogger.logFailure(
            "gallery_enter",
            "hisnet/setcommparam",
            "key=preview page=1 err=$errorMessage"
        )
        // The error goes to the caller unchanged, so a failed page switch makes the whole gallery
        // entry fail.
        callBack.onFail(e!!)
    }

    override fun onNextResponse(response: String?) {
        DashcamPreviewOpLogger.logSuccess(
            "gallery_enter",
            "hisnet/setcommparam",
            "key=preview page=1 resp=" + DashcamPreviewOpLogger.describeResult(response)
        )
        callBack.onSuccess(ProtocolResult.success())
    }
}
