/*
 * Logs the outcome of the exit-recorder request for preview. Neither success nor failure triggers
 * any further action, and a failure without a message is logged as "network error".
 */
package com.ld.wifi.dashcam.protocol.yizhi

import com.ld.wifi.dashcam.util.DashcamPreviewOpLogger
import unnamed.LogHelper
import unnamed.ResponseSubscriber

internal class ExitRecorderSubscriber :
        ResponseSubscriber<String>() {
    override fun onNextResponse(response: String) {
        LogHelper.logDebug("exitYizhiRecorder " + response)
        DashcamPreviewOpLogger.logSuccess("preview_exit_recorder", "yizhi/exit", "key=preview resp=${DashcamPreviewOpLogger.toResultText(response)}")
    }
    override fun onErrorResponse(throwable: Throwable) {
        DashcamPreviewOpLogger.logFailure("preview_exit_recorder", "yizhi/exit", "key=preview err=${throwable.message ?: "network error"}")
    }
}
