/*
 * Wraps a caller's callback for the enter-settings request. It logs success or failure to the
 * settings operation log, then passes the same result or error through unchanged.
 */
package com.ld.wifi.dashcam.protocol.gs

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger

/**
 * 进入设备设置的结果回调。
 */
internal class EnterDeviceSettingCallback(
    private val callback: IProtocolCallBack
) : IProtocolCallBack {
    override fun onSuccess(result: ProtocolResult) {
        DashcamSettingOpLogger.logSuccess("setting_enter", "gs/get", "key=setting")
        callback.onSuccess(result)
    }

    override fun onFail(error: Throwable) {
        // A null error message is logged as network error.
        DashcamSettingOpLogger.logFailure(
            "setting_enter",
            "gs/get",
            "key=setting err=${error.message ?: "network error"}"
        )
        callback.onFail(error)
    }
}
