/*
 * Wraps the caller's callback for entering settings. On success it logs the earlier enter response
 * t, asks the handler to refresh ACC status, and then passes the result through unchanged. On
 * failure it logs the throwable and passes it through unchanged.
 */
package com.ld.wifi.dashcam.protocol.yizhi

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger
import unnamed.LogHelper

/**
 * 责任：在进入设置流程中补刷新 ACC 并透传结果。
 */
internal class EnterSettingCallback(
    private val t: String,
    private val handler: LDYZProtocolHandler,
    private val callback: IProtocolCallBack
) : IProtocolCallBack {
    override fun onSuccess(result: ProtocolResult) {
        DashcamSettingOpLogger.logSuccess(
            step = "setting_enter",
            api = "yizhi/enter",
            message = "key=setting resp=${DashcamSettingOpLogger.toResultText(t)}"
        )
        // The ACC refresh is requested before the caller is told of success.
        handler.refreshAccStatusSilently()
        callback.onSuccess(result)
    }

    override fun onFail(throwable: Throwable) {
        LogHelper.logDebugTagged(handler.TAG, "goSetting setYizhiSetting >>> onFail >>> $throwable")
        DashcamSettingOpLogger.logFailure(
            step = "setting_enter",
            api = "yizhi/refresh_cache",
            message = "key=setting err=${throwable.message ?: "cache fail"}"
        )
        callback.onFail(throwable)
    }
}
