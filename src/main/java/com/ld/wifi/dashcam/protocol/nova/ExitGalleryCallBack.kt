/*
 * Wraps an IProtocolCallBack so that the exit-gallery step always ends as a success for the
 * wrapped caller. Both outcomes are logged as successes and forwarded through onSuccess. The
 * CamListCmdBean captured at construction supplies the status written to the log.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult

class ExitGalleryCallBack(
    private val camListCmdBean: CamListCmdBean?,
    private val callBack: IProtocolCallBack
) : IProtocolCallBack {
    override fun onFail(throwable: Throwable) {
        // A failure is logged with its message, or a fixed text when the message is null, and then
        // dropped.
        com.ld.wifi.dashcam.util.DashcamPreviewOpLogger.logSuccess(
            "gallery_exit",
            "nova/getWiFi",
            "key=preview cmd=3001 par=1 ignored_error record_err=${throwable.message ?: "record fail"}"
        )
        callBack.onSuccess(ProtocolResult.success())
    }

    override fun onSuccess(result: ProtocolResult) {
        com.ld.wifi.dashcam.util.DashcamPreviewOpLogger.logSuccess(
            "gallery_exit",
            "nova/getWiFi",
            "key=preview cmd=3001 par=1+record status=${camListCmdBean?.status}"
        )
        callBack.onSuccess(ProtocolResult.success())
    }
}
