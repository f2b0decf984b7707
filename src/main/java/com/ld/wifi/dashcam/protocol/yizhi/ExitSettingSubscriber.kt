/*
 * Reports the result of the exit-settings request. Any reply body counts as success: it is logged
 * and then reported as ProtocolResult.success(). A transport error is logged, and its throwable is
 * forwarded unchanged.
 */
package com.ld.wifi.dashcam.protocol.yizhi

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger
import unnamed.ResponseSubscriber

/**
 * 责任：监听退出设置接口返回，并统一成功/失败回调。
 */
internal class ExitSettingSubscriber(
    private val callback: IProtocolCallBack
) : ResponseSubscriber<String>() {
    /**
     * The body is only logged and never inspected, so any reply text leads to onSuccess.
     */
    override fun onNextResponse(t: String) {
        DashcamSettingOpLogger.logSuccess(
            step = "setting_exit",
            api = "yizhi/exit",
            message = "key=setting resp=${DashcamSettingOpLogger.toResultText(t)}"
        )
        callback.onSuccess(ProtocolResult.success())
    }

    override fun onErrorResponse(throwable: Throwable) {
        DashcamSettingOpLogger.logFailure(
            step = "setting_exit",
            api = "yizhi/exit",
            message = "key=setting err=${throwable.message ?: "network error"}"
        )
        callback.onFail(throwable)
    }
}
