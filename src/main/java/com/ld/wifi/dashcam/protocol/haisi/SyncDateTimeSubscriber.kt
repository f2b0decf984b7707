/*
 * Reports the result of pushing the time to the device through hisnet/settime, starting each log
 * line with the caller-supplied source text. Any reply counts as success without its content being
 * checked, and the callback is optional: with a null callBack the outcome is only logged.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger
import unnamed.ResponseSubscriber

class SyncDateTimeSubscriber(
    private val source: String,
    private val callBack: IProtocolCallBack?
) : ResponseSubscriber<String>() {
    override fun onErrorResponse(throwable: Throwable) {
        DashcamSettingOpLogger.logFailure(
            "sync_time",
            "hisnet/settime",
            "$source err=${throwable.message ?: "network error"}"
        )
        callBack?.onFail(throwable)
    }

    override fun onNextResponse(response: String?) {
        DashcamSettingOpLogger.logSuccess(
            "sync_time",
            "hisnet/settime",
            "$source resp=${DashcamSettingOpLogger.describeResult(response)}"
        )
        callBack?.onSuccess(ProtocolResult.success())
    }
}
