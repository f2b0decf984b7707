/*
 * Reports the result of a snapshot request (cmd 2017) to the caller. On success it logs the reply
 * status, which may be null, and returns an empty success result. On failure it logs the error
 * message, or "network error" when there is none, and passes the throwable on.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamPreviewOpLogger
import unnamed.ResponseSubscriber

internal class TakeSnapshotCallback(
    private val callBack: IProtocolCallBack,
) : ResponseSubscriber<CamListCmdBean>() {
    override fun onNextResponse(camListCmdBean: CamListCmdBean?) {
        DashcamPreviewOpLogger.logSuccess(
            "preview_snapshot",
            "nova/getIMAGE",
            "key=preview cmd=2017 status=${camListCmdBean?.status}",
        )
        callBack.onSuccess(ProtocolResult.success())
    }

    override fun onErrorResponse(throwable: Throwable) {
        DashcamPreviewOpLogger.logFailure(
            "preview_snapshot",
            "nova/getIMAGE",
            "key=preview cmd=2017 err=${throwable.message ?: "network error"}",
        )
        callBack.onFail(throwable)
    }
}
