/*
 * Reports the end of a device reboot request to an IProtocolCallBack. Both a response and an error
 * lead to onSuccess, so onFail is never called from here.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import unnamed.ResponseSubscriber

class RebootDeviceResponse(
    private val callBack: IProtocolCallBack
) : ResponseSubscriber<CamListCmdBean>() {
    override fun onNextResponse(camListCmdBean: CamListCmdBean?) {
        com.ld.wifi.dashcam.util.DashcamSettingOpLogger.logSuccess(
            "device_reboot",
            "nova/getIMAGE",
            "key=device_reboot cmd=3018 status=${camListCmdBean?.status}"
        )
        this.callBack.onSuccess(ProtocolResult.success())
    }

    /**
     * The error path logs a fixed ignored-error entry that leaves out the throwable's message.
     */
    override fun onErrorResponse(throwable: Throwable?) {
        com.ld.wifi.dashcam.util.DashcamSettingOpLogger.logSuccess(
            "device_reboot",
            "nova/getIMAGE",
            "key=device_reboot cmd=3018 ignored_error"
        )
        this.callBack.onSuccess(ProtocolResult.success())
    }
}
