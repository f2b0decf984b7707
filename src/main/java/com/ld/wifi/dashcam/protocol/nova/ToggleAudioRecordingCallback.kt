/*
 * Reports the outcome of a microphone on/off request (cmd 2007). Both paths log the requested
 * state, along with the reply status or the error message, before calling back.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamPreviewOpLogger
import unnamed.ResponseSubscriber

internal class ToggleAudioRecordingCallback(
    private val recording: Boolean,
    private val back: IProtocolCallBack,
) : ResponseSubscriber<CamListCmdBean>() {
    override fun onNextResponse(camListCmdBean: CamListCmdBean?) {
        DashcamPreviewOpLogger.logSuccess(
            "preview_mic",
            "nova/getWiFi",
            "key=preview mic=$recording cmd=2007 status=${camListCmdBean?.status}",
        )
        // The success result carries no data, so the caller learns only that the request went
        // through, not the camera's status value.
        back.onSuccess(ProtocolResult.success())
    }

    override fun onErrorResponse(throwable: Throwable) {
        DashcamPreviewOpLogger.logFailure(
            "preview_mic",
            "nova/getWiFi",
            "key=preview mic=$recording cmd=2007 err=${throwable.message ?: "network error"}",
        )
        back.onFail(throwable)
    }
}
