/*
 * Handles the reply to a Wi-Fi name change and decides whether a device reboot follows. When
 * NovaXudongModelUtil.skipWifiRebootCmd() is true, the caller is told of success at once, whether
 * the request succeeded or failed. Otherwise a success hands the same callback to
 * LDNovaProtocolHandler.onRebootDevice, and an error goes to onFail.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import unnamed.ResponseSubscriber

class ModifyWifiNameResponse(
    private val wifiName: String,
    private val callBack: IProtocolCallBack,
    private val handler: LDNovaProtocolHandler
) : ResponseSubscriber<CamListCmdBean>() {


    /**
     * The skip check comes before any logging, so on those models an error is logged as an ignored
     * success and never reaches onFail.
     */
    override fun onErrorResponse(throwable: Throwable?) {
        if (NovaXudongModelUtil.skipWifiRebootCmd()) {
            com.ld.wifi.dashcam.util.DashcamSettingOpLogger.logSuccess(
                "wifi_rename",
                "nova/getDel",
                "key=wifi_name cmd=3003 ssid=$wifiName ignored_error"
            )
            this.callBack.onSuccess(ProtocolResult.success())
            return
        }
        com.ld.wifi.dashcam.util.DashcamSettingOpLogger.logFailure(
            "wifi_rename",
            "nova/getDel",
            "key=wifi_name cmd=3003 ssid=$wifiName err=${throwable?.message ?: "network error"}"
        )
        this.callBack.onFail(throwable!!)
    }

    override fun onNextResponse(camListCmdBean: CamListCmdBean?) {
        com.ld.wifi.dashcam.util.DashcamSettingOpLogger.logSuccess(
            "wifi_rename",
            "nova/getDel",
            "key=wifi_name cmd=3003 ssid=$wifiName status=${camListCmdBean?.status}"
        )
        if (NovaXudongModelUtil.skipWifiRebootCmd()) {
            this.callBack.onSuccess(ProtocolResult.success())
        } else {
            // No success is reported here; the caller's callback is passed on to the reboot step
            // instead.
            this.handler.onRebootDevice(this.callBack)
        }
    }
}
