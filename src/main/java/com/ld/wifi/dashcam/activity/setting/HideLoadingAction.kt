/*
 * Function object that hides the setting activity's loading dialog.
 */
package com.ld.wifi.dashcam.activity.setting

class HideLoadingAction(private val activity: LDDashCamSettingActivity) : () -> Unit {
    override fun invoke() {
        activity.hideLoadingDialog()
    }
}
