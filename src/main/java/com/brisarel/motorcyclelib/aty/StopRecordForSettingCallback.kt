/*
 * Result of stopping the recording before the settings screen opens. Success and error both call
 * goSetting, so a failed stop still leads there, and each path switches to the UI thread before
 * navigating.
 */
package com.brisarel.motorcyclelib.aty

import com.brisarel.motorcyclelib.CameraController

class StopRecordForSettingCallback(
    private val activity: LiveBicycleActivity
) : CameraController.ResultCallback {
    override fun onSuccess() {
        activity.runOnUiThread { goSettingOnSuccess(activity) }
    }

    override fun onError(message: String) {
        activity.runOnUiThread { goSettingOnError(activity) }
    }

    private fun goSettingOnSuccess(activity: LiveBicycleActivity) {
        activity.goSetting()
    }

    private fun goSettingOnError(activity: LiveBicycleActivity) {
        activity.goSetting()
    }
}
