/*
 * Handles the device's reply to a preview recording toggle. It logs the outcome and may clear or
 * adjust the shared AppConfig recording flags based on the reply text. Any reply reports success
 * to the callback, and an error reports failure.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamPreviewOpLogger
import unnamed.AppConfig
import unnamed.AppLogger
import unnamed.ResponseSubscriber

internal class RecordingToggleSubscriber(
    private val recording: Boolean,
    private val callBack: IProtocolCallBack
) : ResponseSubscriber<String>() {

    override fun onErrorResponse(throwable: Throwable?) {
        DashcamPreviewOpLogger.logFailure(
            "preview_record",
            "hisnet/setwork",
            "key=preview recording=$recording err=${throwable?.message ?: "network error"}"
        )
        callBack.onFail(throwable!!)
    }

    override fun onNextResponse(reply: String?) {
        // Replies shorter than the 14-character prefix skip parsing and leave AppConfig untouched,
        // but are still logged and reported as success.
        if (reply!!.length < 14) {
            AppLogger.logError("s length is shot")
            DashcamPreviewOpLogger.logSuccess(
                "preview_record",
                "hisnet/setwork",
                "key=preview recording=$recording resp=${DashcamPreviewOpLogger.describeResult(reply)}"
            )
            callBack.onSuccess(ProtocolResult.success())
            return
        }
        // 去掉 14 个字符的响应前缀后按引号切分，下标 1 为第一对引号内的值
        val afterPrefix = reply.substring(14)
        // For example, if the text after the prefix is x="ready..." then splitting on quotes gives
        // ["x=", "ready...", ""], and dropping trailing empties leaves "ready..." at index 1.
        val split = afterPrefix.split("\"".toRegex())
        val strings = split.dropLastWhile { it.isEmpty() }.toTypedArray()
        // getOrNull covers replies with no quote in them; neither branch ever sets recording to
        // true.
        if (strings.getOrNull(1)?.startsWith("ready") == true) {
            AppConfig.recording = false
            AppConfig.recordingReady = true
        } else if (reply.contains("sd space is not enough")) {
            AppConfig.recording = false
        }
        DashcamPreviewOpLogger.logSuccess(
            "preview_record",
            "hisnet/setwork",
            "key=preview recording=$recording resp=${DashcamPreviewOpLogger.describeResult(reply)}"
        )
        callBack.onSuccess(ProtocolResult.success())
    }
}
