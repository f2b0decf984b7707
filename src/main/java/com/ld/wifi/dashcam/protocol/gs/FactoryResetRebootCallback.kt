/*
 * Handles the reboot request sent after a factory reset. It logs the outcome to the debug log and
 * the settings operation log, then forwards the same result or error to the wrapped callback.
 */
package com.ld.wifi.dashcam.protocol.gs

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger
import unnamed.LogHelper

/**
 * 工厂重置：恢复出厂设置成功后重启设备（RebootSystem）。
 */
internal class FactoryResetRebootCallback(
    private val handler: LDGSProtocolHandler,
    private val callback: IProtocolCallBack
) : IProtocolCallBack {
    override fun onSuccess(result: ProtocolResult) {
        LogHelper.logDebug("${handler.tag} factory reset step=RebootSystem accepted")
        DashcamSettingOpLogger.logSuccess(
            "factory_reset",
            "gs/set",
            "key=factory_reset flow=FactoryReset->RebootSystem"
        )
        callback.onSuccess(result)
    }

    /**
     * A failure here means the reboot step failed; a null message reads unknown error in the debug
     * log and network error in the operation log.
     */
    override fun onFail(error: Throwable) {
        LogHelper.logError("${handler.tag} factory reset step=RebootSystem failed: ${error.message ?: "unknown error"}")
        DashcamSettingOpLogger.logFailure(
            "factory_reset",
            "gs/set",
            "key=factory_reset step=RebootSystem err=${error.message ?: "network error"}"
        )
        callback.onFail(error)
    }
}
