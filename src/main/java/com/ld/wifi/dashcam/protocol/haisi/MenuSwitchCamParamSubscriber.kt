/*
 * Handles the reply to choosing an option from a menu-style setting via hisnet/setcamparam.
 * Alongside the item, menu type and value, log lines under setting_menu carry the selected list
 * position, which this class only logs and never passes back. Success in the reply means success
 * for the IProtocolCallBack; any other reply is a device rejection reported as fail.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger
import unnamed.ResponseSubscriber

class MenuSwitchCamParamSubscriber(
    private val itemBean: SettingItemBean,
    private val menuType: String,
    private val value: String,
    private val position: Int,
    private val callback: IProtocolCallBack
) : ResponseSubscriber<String>() {
    override fun onErrorResponse(throwable: Throwable?) {
        DashcamSettingOpLogger.logItemFailure(
            "setting_menu",
            itemBean,
            "hisnet/setcamparam",
            "type=${menuType} value=${value} pos=$position err=${throwable?.message ?: "network error"}"
        )
        callback.onFail(throwable!!)
    }

    override fun onNextResponse(response: String?) {
        // The check is a substring match, so a reply that includes Success anywhere in its text
        // counts as accepted.
        if (response!!.contains("Success")) {
            DashcamSettingOpLogger.logItemSuccess(
                "setting_menu",
                itemBean,
                "hisnet/setcamparam",
                "type=${menuType} value=${value} pos=$position resp=${DashcamSettingOpLogger.describeResult(response)}"
            )
            callback.onSuccess(ProtocolResult.success())
        } else {
            DashcamSettingOpLogger.logItemFailure(
                "setting_menu",
                itemBean,
                "hisnet/setcamparam",
                "type=${menuType} value=${value} pos=$position err=device reject"
            )
            callback.onFail(Throwable("fail"))
        }
    }
}
