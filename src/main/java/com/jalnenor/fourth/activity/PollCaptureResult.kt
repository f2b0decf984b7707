/*
 * Requests the capture result for the event up to 50 times, 300 ms apart. On the last pass it
 * hides the capture loading and shows a timeout toast.
 */
package com.jalnenor.fourth.activity

import com.jalnenor.fourth.R
import com.jalnenor.fourth.entity.CaptureResponseEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import unnamed.AppLogger
import unnamed.ToastUtil

private suspend fun DevHomePageActivity.pollCaptureResult(scope: CoroutineScope, entity: CaptureResponseEntity) {
    for (i in 0 until 50) {
        delay(300)
        // While the passed scope is inactive, the request is skipped but the loop keeps running.
        if (scope.isActive) {
            AppLogger.logDebug("getCaptureResult*******************************")
            viewModel.getCaptureResult(deviceSn, entity.eventId)
        }
        // i = 49 is the last pass, reached after 50 × 300 ms = 15 s of delays.
        if (i == 49) {
            // logic: hide capture loading on timeout
            hideCaptureLoading()
            // logic: show timeout message
            val message = getString(R.string.capture_timeout)
            ToastUtil.show(this@pollCaptureResult, message)
        }
    }
}
