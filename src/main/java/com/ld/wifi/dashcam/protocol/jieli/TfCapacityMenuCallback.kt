/*
 * Receives the device's settings menu, caches it in JieliRuntime, fills in the firmware version
 * only if none is known yet, and reports success to the protocol callback on both the normal and
 * the error path.
 */
package com.ld.wifi.dashcam.protocol.jieli

import cn.com.jalnenor.dashcam.model.bean.jl.JlSettingListBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.protocol.jieli.support.JieliRuntime
import unnamed.AppLogger
import unnamed.ResponseSubscriber

class TfCapacityMenuCallback(
    private val callback: IProtocolCallBack,
) : ResponseSubscriber<JlSettingListBean>() {
    override fun onErrorResponse(throwable: Throwable?) {
        AppLogger.logError("JL onEnterDeviceSetting menu fail: ${throwable?.message}")
        // A failed menu fetch is only logged, and the caller still receives success, just as on
        // the normal path.
        callback.onSuccess(ProtocolResult.success())
    }

    override fun onNextResponse(menuBean: JlSettingListBean) {
        // The new menu replaces any cached one; resetSessionFlags clears it again.
        JieliRuntime.settingMenuBean = menuBean
        JieliRuntime.deviceSettingInfo.run {
            // Only take the menu's firmware version when none is known yet
            val firmwareVersion = menuBean.firmwareVersion
                ?.takeIf { it.isNotBlank() && fwVersion.isNullOrBlank() }
            if (firmwareVersion != null) {
                fwVersion = firmwareVersion
            }
        }
        AppLogger.logDebug("JL onEnterDeviceSetting menu groups=${menuBean.menuList?.size ?: 0}")
        callback.onSuccess(ProtocolResult.success())
    }
}
