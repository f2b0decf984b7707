/*
 * Handles the reply to a Wi-Fi password change the same way ModifyWifiNameResponse handles a name
 * change. When NovaXudongModelUtil.skipWifiRebootCmd() is true, both outcomes end as success.
 * Otherwise a success passes the original callback to LDNovaProtocolHandler.onRebootDevice, and an
 * error reaches onFail.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import unnamed.ResponseSubscriber

class ModifyWifiPassResponse(
    private val wifiPass: String,
    private val callBack: IProtocolCallBack,
    private val handler: LDNovaProtocolHandler
) : ResponseSubscriber<CamListCmdBean>() {


    override fun onErrorResponse(throwable: Throwable?) {
        if (NovaXudongModelUtil.skipWifiRebootCmd()) {
            com.ld.wifi.dashcam.util.DashcamSettingOpLogger.logSuccess(
                "wifi_pass",
                "nova/getDel",
                "key=wifi_pass cmd=3004 ignored_error"
            )
            this.callBack.onSuccess(ProtocolResult.success())
            return
        }
        com.ld.wifi.dashcam.util.DashcamSettingOpLogger.logFailure(
            "wifi_pass",
            "nova/getDel",
            "key=wifi_pass cmd=3004 err=${throwable?.message ?: "network error"}"
        )
        this.callBack.onFail(throwable!!)
    }

    override fun onNextResponse(camListCmdBean: CamListCmdBean?) {
        // The password reaches the log only through maskPassword, and the error paths do not log
        // it at all.
        com.ld.wifi.dashcam.util.DashcamSettingOpLogger.logSuccess(
            "wifi_pass",
            "nova/getDel",
            "key=wifi_pass cmd=3004 pwd=${com.ld.wifi.dashcam.util.DashcamSettingOpLogger.maskPassword(wifiPass)} status=${camListCmdBean?.status}"
        )
        if (NovaXudongModelUtil.skipWifiRebootCmd()) {
            this.callBack.onSuccess(ProtocolResult.success())
        } else {
            // Nothing is reported to the caller here; the callback is handed to onRebootDevice
            // instead.
            this.handler.onRebootDevice(this.callBack)
        }
    }
}
