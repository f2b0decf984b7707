/*
 * Error handler for initDashParam. It logs a preview_init failure using the throwable's message,
 * or a fixed fallback when the message is null. It then forwards the throwable to callBack.onFail
 * and writes a debug log under the handler's tag.
 */
package com.ld.wifi.dashcam.protocol.yizhi

import android.util.Log

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.util.DashcamPreviewOpLogger

/**
 * 责任：承载 initDashParam 失败回调；不承载业务解析逻辑。
 */
internal class DashParamErrorSubscriber(
    private val callBack: IProtocolCallBack,
    private val handler: LDYZProtocolHandler
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        DashcamPreviewOpLogger.logFailure(
            step = "preview_init",
            api = "yizhi/setparamvalue",
            message = "key=preview err=${throwable.message ?: "init fail"}"
        )
        callBack.onFail(throwable)
        Log.d(handler.TAG, "亿智 initDashParam 初始化失败：${throwable.message}")
    }
}
