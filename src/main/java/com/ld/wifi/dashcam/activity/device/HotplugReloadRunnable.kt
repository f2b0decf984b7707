/*
 * Delayed preview-reload step for the live activity: when run, it reloads the preview unless the
 * activity is paused or the live status is already active.
 */
package com.ld.wifi.dashcam.activity.device

import unnamed.AppConfig
import unnamed.LogHelper

internal class HotplugReloadRunnable(
        private val activity: LDDashCamLiveActivity
) : Runnable {

    override fun run() {
        // Cleared first, so the activity no longer holds a pending retry task even when the reload
        // is skipped.
        activity.hotplugRetryTask = null
        if (!activity.isResumed || activity.liveStatus == AppConfig.LIVE_STATUS_ACTIVE) {
            LogHelper.logDebug(
                    "${activity.tag} M580 hotplug delayed reload skipped " +
                            "resumed=${activity.isResumed} status=${activity.liveStatus}"
            )
            return
        }
        activity.hotplugRecovering = true
        activity.hotplugRetries = 0
        LogHelper.logDebug("${activity.tag} M580 hotplug delayed reload")
        activity.reloadPreviewAction()
    }
}
