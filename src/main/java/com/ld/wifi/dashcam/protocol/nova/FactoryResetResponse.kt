/*
 * Reports the result of a factory-reset request to an IProtocolCallBack and logs to the
 * settings-operation log before each callback. Any delivered response becomes a success, whatever
 * its status. An error is logged with its message, or a fixed fallback text when the message is
 * null, and passed to onFail.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import unnamed.ResponseSubscriber

class FactoryResetResponse(private val callBack: IProtocolCallBack) :
    ResponseSubscriber<CamListCmdBean>() {
    override fun onNextResponse(camListCmdBean: CamListCmdBean?) {
        com.ld.wifi.dashcam.util.DashcamSettingOpLogger.logSuccess(
            "factory_reset",
            "nova/getWIFI+getIMAGE",
            "key=factory_reset cmd=3011\u21923018 status=${camListCmdBean?.status}"
        )
        callBack.onSuccess(ProtocolResult.success())
    }

    override fun onErrorResponse(throwable: Throwable?) {
        com.ld.wifi.dashcam.util.DashcamSettingOpLogger.logFailure(
            "factory_reset",
            "nova/getIMAGE",
            "key=factory_reset cmd=3018 err=${throwable?.message ?: "network error"}"
        )
        callBack.onFail(throwable!!)
    }
}
