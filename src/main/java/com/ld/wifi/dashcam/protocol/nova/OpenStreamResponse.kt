/*
 * Reports the outcome of the preview stream-opening request to an IProtocolCallBack and writes a
 * preview-operation log entry before each callback. Every delivered response becomes a success
 * regardless of its logged status. An error is passed to onFail as received, with a fallback log
 * text when the throwable has no message.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import unnamed.ResponseSubscriber

class OpenStreamResponse(private val back: IProtocolCallBack) :
    ResponseSubscriber<CamListCmdBean>() {
    override fun onNextResponse(camListCmdBean: CamListCmdBean?) {
        com.ld.wifi.dashcam.util.DashcamPreviewOpLogger.logSuccess(
            "preview_open_stream",
            "nova/getWIFI",
            "key=preview cmd=2015 par=1 status=${camListCmdBean?.status}"
        )
        back.onSuccess(ProtocolResult.success())
    }

    override fun onErrorResponse(throwable: Throwable) {
        com.ld.wifi.dashcam.util.DashcamPreviewOpLogger.logFailure(
            "preview_open_stream",
            "nova/getWIFI",
            "key=preview cmd=2015 par=1 err=${throwable.message ?: "network error"}"
        )
        back.onFail(throwable)
    }
}
