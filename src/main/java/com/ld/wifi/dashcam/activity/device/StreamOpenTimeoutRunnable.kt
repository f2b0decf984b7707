/*
 * Timeout for one open-stream request. It acts only if its id still matches the activity's current
 * request id. It then invalidates that id, cancels the pending open on the protocol handler and,
 * while resumed, shows the failure state.
 */
package com.ld.wifi.dashcam.activity.device

import com.ld.wifi.dashcam.protocol.jieli.LDJieliProtocolHandler
import unnamed.AppConfig
import unnamed.LogHelper

internal class StreamOpenTimeoutRunnable(
        private val requestId: Int,
        private val activity: LDDashCamLiveActivity,
        private val protocolHandler: LDJieliProtocolHandler,
        private val source: String
) : Runnable {
    override fun run() {
        if (requestId != activity.openStreamRequestId) {
            return
        }
        // Bumping the id makes every check against this request's id fail from now on; for
        // example, id 5 becomes 6.
        activity.openStreamRequestId++
        activity.openStreamTimeout = null
        protocolHandler.cancelPendingStreamOpen("activity_timeout")
        LogHelper.logError("${activity.tag} JL M2X open stream timeout id=$requestId source=$source")
        if (activity.isResumed) {
            activity.showLoadingState(AppConfig.LIVE_LOADING_FAIL)
        }
    }
}
