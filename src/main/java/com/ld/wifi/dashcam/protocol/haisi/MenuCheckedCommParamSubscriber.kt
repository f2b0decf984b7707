/*
 * Handles the reply to a switch-style setting written through hisnet/setcommparam, tagging log
 * lines setting_switch with the item, menu type and value. A reply containing Success reports
 * success to the IProtocolCallBack; anything else is logged as device reject and failed with a
 * Throwable whose message is fail, so callers cannot tell rejection reasons apart.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger
import unnamed.ResponseSubscriber

class MenuCheckedCommParamSubscriber(
    private val itemBean: SettingItemBean,
    private val menuType: String,
    private val value: String,
    private val callBack: IProtocolCallBack
) : ResponseSubscriber<String>() {
    /**
     * The logged error text uses the throwable's message, or network error when there is none,
     * while the callback still receives the original throwable.
     */
    override fun onErrorResponse(throwable: Throwable?) {
        DashcamSettingOpLogger.logItemFailure(
            "setting_switch",
            itemBean,
            "hisnet/setcommparam",
            "type=${menuType} value=${value} err=${throwable?.message ?: "network error"}"
        )
        callBack.onFail(throwable!!)
    }

    override fun onNextResponse(response: String?) {
        if (response!!.contains("Success")) {
            DashcamSettingOpLogger.logItemSuccess(
                "setting_switch",
                itemBean,
                "hisnet/setcommparam",
                "type=${menuType} value=${value} resp=${DashcamSettingOpLogger.describeResult(response)}"
            )
            callBack.onSuccess(ProtocolResult.success())
        } else {
            DashcamSettingOpLogger.logItemFailure(
                "setting_switch",
                itemBean,
                "hisnet/setcommparam",
                "type=${menuType} value=${value} err=device reject"
            )
            callBack.onFail(Throwable("fail"))
        }
    }
}
