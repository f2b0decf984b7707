/*
 * Reports the outcome of a start/stop recording request (cmd 2001). Both paths log the requested
 * state first. Success then forwards the camera's status as the result code, while failure
 * forwards the throwable.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamPreviewOpLogger
import unnamed.ResponseSubscriber

internal class ToggleRecordingCallback(
    private val recording: Boolean,
    private val callBack: IProtocolCallBack,
) : ResponseSubscriber<CamListCmdBean>() {
    override fun onNextResponse(camListCmdBean: CamListCmdBean?) {
        DashcamPreviewOpLogger.logSuccess(
            "preview_record",
            "nova/getWIFI",
            "key=preview recording=$recording cmd=2001 status=${camListCmdBean?.status}",
        )
        // The result code is the reply's status, so a status of 1 gives code 1; a null reply gives
        // code 0. The message is empty and there is no data.
        callBack.onSuccess(
            ProtocolResult(
                code = camListCmdBean?.status ?: 0,
                message = "",
                data = null,
            ),
        )
    }

    override fun onErrorResponse(throwable: Throwable) {
        DashcamPreviewOpLogger.logFailure(
            "preview_record",
            "nova/getWIFI",
            "key=preview recording=$recording cmd=2001 err=${throwable.message ?: "network error"}",
        )
        callBack.onFail(throwable)
    }
}
