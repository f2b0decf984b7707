/*
 * Completes a settings switch change by logging the affected SettingItemBean with its command and
 * the chosen value, then reporting to the IProtocolCallBack. Any delivered response becomes a
 * success, and any error is passed to onFail.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import kotlin.jvm.internal.Ref
import unnamed.ResponseSubscriber

/**
 * The value arrives through a shared Ref.IntRef and is read only when a callback runs, so a change
 * made to it after construction appears in the log.
 */
class MenuCheckedResponse(
    private val itemBean: SettingItemBean,
    private val type: Ref.IntRef,
    private val back: IProtocolCallBack
) : ResponseSubscriber<CamListCmdBean>() {
    override fun onNextResponse(camListCmdBean: CamListCmdBean?) {
        com.ld.wifi.dashcam.util.DashcamSettingOpLogger.logItemSuccess(
            "setting_switch",
            itemBean,
            "nova/getWiFi",
            "cmd=${itemBean.cmd} value=${type.element} status=${camListCmdBean?.status}"
        )
        back.onSuccess(ProtocolResult.success())
    }

    override fun onErrorResponse(throwable: Throwable) {
        com.ld.wifi.dashcam.util.DashcamSettingOpLogger.logItemFailure(
            "setting_switch",
            itemBean,
            "nova/getWiFi",
            "cmd=${itemBean.cmd} value=${type.element} err=${throwable.message ?: "network error"}"
        )
        back.onFail(throwable)
    }
}
