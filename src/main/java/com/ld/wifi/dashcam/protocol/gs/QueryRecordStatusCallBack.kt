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
        val recording =
            reply.contains("Recording", ignoreCase = true) &&
                !reply.contains("Recording=0", ignoreCase = true)
        // Same test as above for the emergency flag, so "EmrRecording=1" gives true and
        // "EmrRecording=0" gives false.
        val emergency =
            reply.contains("EmrRecording", ignoreCase = true) &&
                !reply.contains("EmrRecording=0", ignoreCase = true)
        done(recording, emergency)
    }
}
