/*
 * Wraps a recording toggle's callback so each outcome is logged under preview_record, tagged with
 * the requested recording flag, then passed on unchanged.
 */
package com.ld.wifi.dashcam.protocol.gs

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamPreviewOpLogger

class ToggleRecordingCallBack(
    private val recording: Boolean,
    private val callBack: IProtocolCallBack,
) : IProtocolCallBack {
    override fun onFail(throwable: Throwable) {
        // A null exception message is logged as network error.
        DashcamPreviewOpLogger.logFailure(
            "preview_record",
            "gs/set",
            "key=preview recording=$recording err=${throwable.message ?: "network error"}",
        )
        callBack.onFail(throwable)
    }

    override fun onSuccess(result: ProtocolResult) {
        DashcamPreviewOpLogger.logSuccess("preview_record", "gs/set", "key=preview recording=$recording")
        callBack.onSuccess(result)
    }
}
