/*
 * Turns the result of the close request sent before a restart into a string for onResult: "failed"
 * after logging the error, otherwise "success".
 */
package com.ld.wifi.dashcam.activity.device

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import unnamed.LogHelper

internal class RestartCloseCallback(
        private val onResult: (String) -> Unit,
        private val activity: LDDashCamLiveActivity
) : IProtocolCallBack {

    override fun onFail(throwable: Throwable) {
        LogHelper.logError("${activity.tag} JL M2X close before restart failed: ${throwable.message}")
        onResult("failed")
    }

    override fun onSuccess(result: ProtocolResult) {
        onResult("success")
    }
}
