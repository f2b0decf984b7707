/*
 * Shows a toast for a device time sync: a success message for any delivered response, and an error
 * message when the request fails. Nothing is logged or forwarded to a caller.
 */
package com.ld.wifi.dashcam.protocol.nova

import unnamed.getStringById
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import unnamed.ResponseSubscriber
import unnamed.ToastUtil

class SyncDeviceTimeResponse() : ResponseSubscriber<CamListCmdBean>() {

    override fun onNextResponse(camListCmdBean: CamListCmdBean?) {
        ToastUtil.show(getStringById(R.string.note_settings_done))
    }

    override fun onErrorResponse(throwable: Throwable?) {
        ToastUtil.show(getStringById(R.string.dash_setting_error))
    }
}
