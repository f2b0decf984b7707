package com.ld.wifi.dashcam.protocol.gs

import unnamed.ResponseSubscriber

/**
 * 录像状态查询回调；仅当响应包含 key 且不包含 `key=0` 时视为正在录像。
 */
internal class QueryRecordStatusCallBack(
    private val done: (recording: Boolean, emergency: Boolean) -> Unit,
) : ResponseSubscriber<String>() {
    /**
     * A failed query reports both flags as false.
     */
    override fun onErrorResponse(throwable: Throwable) {
        done(false, false)
    }

    override fun onNextResponse(response: String?) {
        val reply = response ?: ""
        // "EmrRecording" is skipped here, so "Recording=1" with "EmrRecording=0" gives true and
        // "EmrRecording=1" alone gives false.
        val recording =
            Regex("(?<!Emr)Recording", RegexOption.IGNORE_CASE).containsMatchIn(reply) &&
                !Regex("(?<!Emr)Recording=0", RegexOption.IGNORE_CASE).containsMatchIn(reply)
        // The emergency flag is tested the same way on its own key, so "EmrRecording=1" gives true
        // and "EmrRecording=0" gives false.
        val emergency =
            reply.contains("EmrRecording", ignoreCase = true) &&
                !reply.contains("EmrRecording=0", ignoreCase = true)
        done(recording, emergency)
    }
}
