/*
 * Confirm handler for going to settings. While recording, it shows a dialog and stops recording,
 * and StopRecordForSettingCallback opens settings afterwards; otherwise it opens settings
 * directly. Cancel does nothing.
 */
package com.brisarel.motorcyclelib.aty

class SettingConfirmListener(private val activity: LiveBicycleActivity) : LiveBicycleActivity.ConfirmCallback {
    override fun onConfirm() {
        if (activity.isRec) {
            activity.showDialog()
            activity.bicycleController.setRecordingWithCallback(
                false,
                StopRecordForSettingCallback(activity)
            )
        } else {
            activity.goSetting()
        }
    }

    override fun onCancel() {
    }
}
