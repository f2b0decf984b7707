/*
 * Sends a capture request for the current device unless its status blocks it: status 0 shows an
 * offline toast, and status 3 wakes the device instead of capturing.
 */
package com.jalnenor.fourth.activity

import android.view.View
import com.jalnenor.fourth.R
import com.jalnenor.fourth.entity.CaptureRequestEntity
import unnamed.ToastUtil

internal fun startCaptureFlow(activity: DevHomePageActivity) {
    // Status 0 means the device is offline.
    val cur = DevHomePageActivity.getCurrentDevice(activity)
    if (cur != null && cur.status == 0) {
        ToastUtil.show(activity, activity.getString(R.string.device_offline))
        return
    }

    // A null current device passes both status checks and goes straight to the capture request.
    val cur3 = DevHomePageActivity.getCurrentDevice(activity)
    if (cur3 != null && cur3.status == 3) {
        DevHomePageActivity.triggerAwaken(activity)
        return
    }

    // Both capture flags are set and the tip is hidden before the request is sent.
    DevHomePageActivity.setReturnedFromCapture(activity, false)
    DevHomePageActivity.setSnapshotRequested(activity, true)
    DevHomePageActivity.getActivityBinding(activity).captureTipView.setVisibility(View.GONE)
    activity.getViewModel().requestCapture(
        CaptureRequestEntity(0, DevHomePageActivity.getDeviceSn(activity), 1)
    )
}
