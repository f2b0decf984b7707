/*
 * Logs the outcome of a date-time sync to the settings operation log and forwards it. The wrapped
 * callback may be null, and in that case only the logging happens.
 */
package com.ld.wifi.dashcam.protocol.gs

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger

/**
 * 同步日期时间成功/失败透传。
 */
internal class SyncDateTimeCallback(
    private val callback: IProtocolCallBack?
) : IProtocolCallBack {
    override fun onSuccess(result: ProtocolResult) {
        DashcamSettingOpLogger.logSuccess("sync_time", "gs/set", "key=sync_time")
        callback?.onSuccess(result)
    }

    override fun onFail(error: Throwable) {
        // A null error message is logged as network error.
        DashcamSettingOpLogger.logFailure(
            "sync_time",
            "gs/set",
            "key=sync_time err=${error.message ?: "network error"}"
        )
        callback?.onFail(error)
    }
}
