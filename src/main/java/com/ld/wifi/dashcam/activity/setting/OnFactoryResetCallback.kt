/*
 * Protocol callback for a factory reset. On failure it hides the loading dialog and shows an error
 * toast at once. On success it waits 3 seconds on the activity's handler. It then hides the dialog
 * and shows a success toast. If factoryResetFlag is 1 or the protocol is YI_ZHI, it also rebuilds
 * the settings menu.
 */
package com.ld.wifi.dashcam.activity.setting

import com.jalnenor.logmanager.util.showActivityToast
import unnamed.AppConfig
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.TypeRecognitionUtil

class OnFactoryResetCallback(private val activity: LDDashCamSettingActivity) : IProtocolCallBack {
    override fun onFail(throwable: Throwable) {
        activity.hideLoadingDialog()
        activity.showActivityToast(activity.getString(R.string.dash_setting_error))
    }

    override fun onSuccess(result: ProtocolResult) {
        activity.handler?.postDelayed({
            showSuccess(activity)
        }, 3000)
    }
    
    private fun showSuccess(activity: LDDashCamSettingActivity) {
        activity.hideLoadingDialog()
        activity.showActivityToast(activity.getString(R.string.dash_setting_success))
        if (AppConfig.factoryResetFlag == 1 || AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.YI_ZHI) {
            activity.refreshSettingMenuAfterResolutionSwitch {}
        }
    }
}
