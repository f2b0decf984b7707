/*
 * Failure path for preview parameter initialization. It logs the failure to the preview op log,
 * passes the throwable to the caller, then writes a debug line under the handler's tag.
 */
package com.ld.wifi.dashcam.protocol.nova

import android.util.Log
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.util.DashcamPreviewOpLogger

/**
 * 预览参数初始化失败的回调
 */
internal class DashParamErrorCallback(
    private val callBack: IProtocolCallBack,
    private val handler: LDNovaProtocolHandler
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // A null message is logged as init fail.
        DashcamPreviewOpLogger.logFailure(
            "preview_init",
            "nova/getSetting",
            "key=preview cmd=GET_CURRENT_STATE err=${throwable.message ?: "init fail"}"
        )
        callBack.onFail(throwable)
        Log.d(handler.TAG, "联咏 initDashParam 初始化失败：${throwable.message}")
    }
}
