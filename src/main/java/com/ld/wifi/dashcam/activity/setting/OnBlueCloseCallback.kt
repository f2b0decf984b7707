/*
 * Protocol callback for turning the blue item off. On both failure and success it hides the
 * loading dialog and sets the row at position to "0". It then shows an error or a success toast.
 */
package com.ld.wifi.dashcam.activity.setting

import com.jalnenor.logmanager.util.showActivityToast
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult

class OnBlueCloseCallback(
    private val activity: LDDashCamSettingActivity,
    private val position: Int
) : IProtocolCallBack {
    override fun onFail(throwable: Throwable) {
        activity.hideLoadingDialog()
        activity.adapter?.updateItemValue(position, "0")
        activity.showActivityToast(activity.getString(R.string.dash_setting_error))
    }

    override fun onSuccess(result: ProtocolResult) {
        activity.hideLoadingDialog()
        activity.adapter?.updateItemValue(position, "0")
        activity.showActivityToast(activity.getString(R.string.dash_setting_success))
    }
}
