/*
 * Forwards the outcome of the SD-card format request to an IProtocolCallBack after writing a
 * settings-operation log entry. The status field of the response is logged but not checked, so
 * every delivered response counts as success. An error goes to onFail unchanged, with a fallback
 * text in the log when its message is null.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import unnamed.ResponseSubscriber

class FormatSdCardResponse(private val callBack: IProtocolCallBack) :
    ResponseSubscriber<CamListCmdBean>() {
    override fun onNextResponse(camListCmdBean: CamListCmdBean?) {
        com.ld.wifi.dashcam.util.DashcamSettingOpLogger.logSuccess(
            "sd_format",
            "nova/getWIFI",
            "key=sd_card name=format cmd=3010 par=1 status=${camListCmdBean?.status}"
        )
        callBack.onSuccess(ProtocolResult.success())
    }

    override fun onErrorResponse(throwable: Throwable?) {
        com.ld.wifi.dashcam.util.DashcamSettingOpLogger.logFailure(
            "sd_format",
            "nova/getWIFI",
            "key=sd_card name=format cmd=3010 par=1 err=${throwable?.message ?: "network error"}"
        )
        callBack.onFail(throwable!!)
    }
}
