/*
 * Handles the reply to choosing a menu option through hisnet/setcommparam, logging under
 * setting_menu with the item, menu type, value and list position. An accepted reply always ends in
 * callback success, but on devices whose AppConfig.hiModel contains LS01-TRCH7, choosing BEEP or
 * VOICE first shows the setting_e_dog_tips toast. A reply without Success is logged as device
 * reject and failed with fail.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger
import unnamed.AppConfig
import unnamed.ResponseSubscriber
import unnamed.ToastUtil
import unnamed.getStringById

class MenuSwitchCommParamSubscriber(
    private val itemBean: SettingItemBean,
    private val menuType: String,
    private val value: String,
    private val position: Int,
    private val callback: IProtocolCallBack
) : ResponseSubscriber<String>() {
    /**
     * Errors skip the model check entirely; only the original throwable reaches the callback.
     */
    override fun onErrorResponse(throwable: Throwable?) {
        DashcamSettingOpLogger.logItemFailure(
            "setting_menu",
            itemBean,
            "hisnet/setcommparam",
            "type=${menuType} value=${value} pos=$position err=${throwable?.message ?: "network error"}"
        )
        callback.onFail(throwable!!)
    }

    override fun onNextResponse(response: String?) {
        if (response!!.contains("Success")) {
            DashcamSettingOpLogger.logItemSuccess(
                "setting_menu",
                itemBean,
                "hisnet/setcommparam",
                "type=${menuType} value=${value} pos=$position resp=${DashcamSettingOpLogger.describeResult(response)}"
            )
            // The model check applies to BEEP, VOICE and OFF alike.
            if (AppConfig.hiModel.orEmpty().contains("LS01-TRCH7") && (value == "BEEP" || value == "VOICE"
                || value == "OFF")
            ) {
                // BEEP and VOICE show a hint before reporting success; OFF reports success directly.
                if (value != "OFF") {
                    // A hint is shown here, then the callback is notified
                    ToastUtil.show(getStringById(R.string.setting_e_dog_tips))
                    callback.onSuccess(ProtocolResult.success())
                } else {
                    callback.onSuccess(ProtocolResult.success())
                }
            } else {
                // Other models, and values such as ON on LS01-TRCH7 models, report success with no
                // hint; a null hiModel is treated as empty and never matches.
                callback.onSuccess(ProtocolResult.success())
            }
        } else {
            // Rejections never show the hint, whatever the model.
            DashcamSettingOpLogger.logItemFailure(
                "setting_menu",
                itemBean,
                "hisnet/setcommparam",
                "type=${menuType} value=${value} pos=$position err=device reject"
            )
            callback.onFail(Throwable("fail"))
        }
    }
}
