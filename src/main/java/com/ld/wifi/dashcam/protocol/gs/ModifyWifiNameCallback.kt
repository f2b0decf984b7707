/*
 * Handles the WiFi rename reply. On success it logs the new SSID and gives the caller's callback
 * to the handler's restart-WiFi step instead of answering directly. On failure it logs the error
 * and forwards it.
 */
package com.ld.wifi.dashcam.protocol.gs

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger

/**
 * WiFi 改名结果回调；成功后重启 WiFi 并返回结果。
 */
internal class ModifyWifiNameCallback(
    private val wifiName: String,
    private val handler: LDGSProtocolHandler,
    private val callback: IProtocolCallBack
) : IProtocolCallBack {
    override fun onSuccess(result: ProtocolResult) {
        DashcamSettingOpLogger.logSuccess("wifi_rename", "gs/set", "key=wifi_name ssid=$wifiName")
        handler.restartWifiAndReturn(callback)
    }

    override fun onFail(error: Throwable) {
        DashcamSettingOpLogger.logFailure(
            "wifi_rename",
            "gs/set",
            "key=wifi_name err=${error.message ?: "network error"}"
        )
        callback.onFail(error)
    }
}
