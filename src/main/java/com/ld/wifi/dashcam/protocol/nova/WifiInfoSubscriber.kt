/*
 * Reports the Wi-Fi reply to the caller, passing only the password from the bean as the success
 * value. That value is null when the bean is null.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.nova.CamWiFiCmdBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import unnamed.ResponseSubscriber

/**
 * 获取WiFi信息的Subscriber
 */
class WifiInfoSubscriber(
    private val callBack: IProtocolCallBack
) : ResponseSubscriber<CamWiFiCmdBean>() {

    override fun onErrorResponse(throwable: Throwable?) {
        // A null throwable throws here instead of reaching onFail.
        callBack.onFail(throwable!!)
    }

    override fun onNextResponse(wifiCmdBean: CamWiFiCmdBean?) {
        callBack.onSuccess(ProtocolResult.success(wifiCmdBean?.getPass()))
    }
}
