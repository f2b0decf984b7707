package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamPreviewOpLogger

internal class ExitGalleryRecordCallback constructor(
    private val setPageResponse: String?,
    private val callBack: IProtocolCallBack
) : IProtocolCallBack {
    /**
     * Runs after the record command; setPageResponse is the earlier page-exit response, logged here.
     */
    override fun onSuccess(result: ProtocolResult) {
        DashcamPreviewOpLogger.logSuccess(
            "gallery_exit",
            "hisnet/setcommparam",
            "key=preview page=0+record resp=" + DashcamPreviewOpLogger.describeResult(setPageResponse)
        )
        callBack.onSuccess(ProtocolResult.success())
    }

    override fun onFail(e: Throwable) {
        // Even if record stop fails, should still allow exiting gallery
        val errorMessage = e.message
        // Logged through logSuccess and marked ignored_error, so these failures do not appear
        // among failure logs.
        DashcamPreviewOpLogger.logSuccess(
            "gallery_exit",
            "hisnet/setcommparam",
            "key=preview page=0 ignored_error record_err=" + (errorMessage
                ?: "record fail")
        )
        callBack.onSuccess(ProtocolResult.success())
    }
}
