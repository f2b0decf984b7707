/*
 * Turns the outcome of a gallery-entry request into an IProtocolCallBack result and writes a
 * preview-operation log entry before each callback. Only an error reaches onFail, with the
 * original throwable.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import unnamed.ResponseSubscriber

class EnterGalleryResponse(private val callBack: IProtocolCallBack) :
    ResponseSubscriber<CamListCmdBean>() {
    override fun onNextResponse(camListCmdBean: CamListCmdBean?) {
        com.ld.wifi.dashcam.util.DashcamPreviewOpLogger.logSuccess(
            "gallery_enter",
            "nova/getWiFi",
            "key=preview cmd=3001 par=2 status=${camListCmdBean?.status}"
        )
        // The status is only logged and never checked, so a response with any status is reported
        // as success.
        callBack.onSuccess(ProtocolResult.success())
    }

    override fun onErrorResponse(throwable: Throwable) {
        com.ld.wifi.dashcam.util.DashcamPreviewOpLogger.logFailure(
            "gallery_enter",
            "nova/getWiFi",
            "key=preview cmd=3001 par=2 err=${throwable.message ?: "network error"}"
        )
        callBack.onFail(throwable)
    }
}
