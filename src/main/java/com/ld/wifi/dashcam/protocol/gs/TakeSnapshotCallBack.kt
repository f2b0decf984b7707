/*
 * Wraps a snapshot request's callback so each outcome is logged under preview_snapshot before it
 * is passed on unchanged. Failures log the error message, or network error when the message is
 * null.
 */
package com.ld.wifi.dashcam.protocol.gs

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamPreviewOpLogger

class TakeSnapshotCallBack(
    private val callBack: IProtocolCallBack,
) : IProtocolCallBack {
    override fun onFail(throwable: Throwable) {
        DashcamPreviewOpLogger.logFailure(
            "preview_snapshot",
            "gs/set",
            "key=preview err=${throwable.message ?: "network error"}",
        )
        callBack.onFail(throwable)
    }

    override fun onSuccess(result: ProtocolResult) {
        DashcamPreviewOpLogger.logSuccess("preview_snapshot", "gs/set", "key=preview")
        callBack.onSuccess(result)
    }
}
