/*
 * Handles the reply to a switch-style setting written through hisnet/setcamparam, logging under
 * the setting_switch tag with the SettingItemBean, menu type and value so each log line identifies
 * which item changed. A reply containing Success notifies the callback of success; every other
 * reply is logged as a device rejection and failed with a plain fail throwable.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger
import unnamed.ResponseSubscriber

class MenuCheckedCamParamSubscriber(
    private val itemBean: SettingItemBean,
    private val menuType: String,
    private val value: String,
    private val callBack: IProtocolCallBack
) : ResponseSubscriber<String>() {
    /**
     * The logged error text falls back to network error when the throwable or its message is null.
     */
    override fun onErrorResponse(throwable: Throwable?) {
        DashcamSettingOpLogger.logItemFailure(
            "setting_switch",
            itemBean,
            "hisnet/setcamparam",
            "type=${menuType} value=${value} err=${throwable?.message ?: "network error"}"
        )
        callBack.onFail(throwable!!)
    }

    override fun onNextResponse(response: String?) {
        if (response!!.contains("Success")) {
            DashcamSettingOpLogger.logItemSuccess(
                "setting_switch",
                itemBean,
                "hisnet/setcamparam",
                "type=${menuType} value=${value} resp=${DashcamSettingOpLogger.describeResult(response)}"
            )
            callBack.onSuccess(ProtocolResult.success())
        } else {
            DashcamSettingOpLogger.logItemFailure(
                "setting_switch",
                itemBean,
                "hisnet/setcamparam",
                "type=${menuType} value=${value} err=device reject"
            )
            callBack.onFail(Throwable("fail"))
        }
    }
}
