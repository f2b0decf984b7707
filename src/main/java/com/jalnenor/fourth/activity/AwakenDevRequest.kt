/*
 * Asks the API to wake a device and, on a 200 reply, records the wake with WakeTracker. It then
 * hides the loading indicator and updates the awake tip or awake state, depending on whether the
 * woken id equals imei.
 */
package com.jalnenor.fourth.activity

import android.view.View
import com.jalnenor.fourth.getFourthApiService
import kotlinx.coroutines.delay
import unnamed.LogHelper
import unnamed.WakeTracker

suspend fun DevHomePageActivity.awakenDevRequest(wakeDeviceId: String, wakeDeviceSn: String) {
    val dialog = getFourthApiService().deviceWakeup(wakeDeviceId)
    if (dialog.code == 200) {
        WakeTracker.markWoken(wakeDeviceId)
        // Waits two seconds after a successful wake before hiding the loading indicator.
        delay(2000)
        hideCaptureLoading()
        // A reply for a device other than imei is only logged and triggers
        // refreshAwakeState(true).
        if (wakeDeviceId == imei) {
            activityBinding.awakeLayout.visibility = View.VISIBLE
            showAwakenTip(awakenStateOne)
        } else {
            LogHelper.logDebug("$TAG wake response ignored device=${kotlin.text.h.X8(wakeDeviceSn, 4)} current=${kotlin.text.h.X8(deviceSn, 4)}")
            refreshAwakeState(true)
        }
    } else {
        hideCaptureLoading()
        if (wakeDeviceId == imei) {
            showAwakenTip(awakenStateOther)
        }
    }
}
