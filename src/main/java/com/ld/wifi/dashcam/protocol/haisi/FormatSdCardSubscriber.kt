/*
 * Reports the result of the SD-card format request to an IProtocolCallBack, and first logs either
 * a summary of the response or the error text. Unlike the exit subscribers, this one passes errors
 * to the caller as failures.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger
import unnamed.ResponseSubscriber

/**
 * 格式化SD卡
 */
internal class FormatSdCardSubscriber constructor(private val callBack: IProtocolCallBack) :
    ResponseSubscriber<String?>() {

    override fun onNextResponse(result: String?) {
        DashcamSettingOpLogger.logSuccess(
            "sd_format",
            "hisnet/sdcommand.format",
            "key=sd_card name=format resp=" + DashcamSettingOpLogger.describeResult(result)
        )
        callBack.onSuccess(ProtocolResult.success())
    }

    override fun onErrorResponse(t: Throwable) {
        val errorMessage = t.message
        DashcamSettingOpLogger.logFailure(
            "sd_format",
            "hisnet/sdcommand.format",
            "key=sd_card name=format err=" + (errorMessage ?: "network error")
        )
        // The original throwable reaches the caller; the "network error" text appears only in the
        // log, when the message is null.
        callBack.onFail(t)
    }
}
