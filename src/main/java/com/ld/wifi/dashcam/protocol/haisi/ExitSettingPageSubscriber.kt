/*
 * Ends the setting-page exchange and reports success to the caller in both branches. An error is
 * only logged, so the device can never block leaving the settings screen.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger
import unnamed.ResponseSubscriber

class ExitSettingPageSubscriber constructor(private val callback: IProtocolCallBack) :
    ResponseSubscriber<String?>() {
    override fun onErrorResponse(t: Throwable) {
        // Even if exiting setting fails, allow it to exit
        val errorMessage = t.message
        DashcamSettingOpLogger.logFailure(
            "setting_exit",
            "hisnet/setcommparam",
            "key=setting page=0 err=" + (errorMessage ?: "network error")
        )
        // This calls onSuccess rather than onFail, so the UI can still leave settings after a
        // failed request; the error survives only in the log.
        callback.onSuccess(ProtocolResult.success())
    }

    override fun onNextResponse(result: String?) {
        DashcamSettingOpLogger.logSuccess(
            "setting_exit",
            "hisnet/setcommparam",
            "key=setting page=0 resp=" + DashcamSettingOpLogger.describeResult(result)
        )
        callback.onSuccess(ProtocolResult.success())
    }
}
