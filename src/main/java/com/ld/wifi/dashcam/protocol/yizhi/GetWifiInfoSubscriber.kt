/*
 * Reads the device attributes to supply the Wi-Fi password. The reply's info is cached in
 * LDYZProtocolHandler.currentDeviceInfo even when it is null, and ap_pwd goes to the callback, or
 * an empty string when absent. Errors go straight to onFail.
 */
package com.ld.wifi.dashcam.protocol.yizhi

import com.ld.wifi.dashcam.data.bean.yizhi.YzBaseResponse
import com.ld.wifi.dashcam.data.bean.yizhi.YzDeviceInfo
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import unnamed.ResponseSubscriber

internal class GetWifiInfoSubscriber(
        private val callBack: IProtocolCallBack
) : ResponseSubscriber<YzBaseResponse<YzDeviceInfo>>() {

    override fun onNextResponse(response: YzBaseResponse<YzDeviceInfo>) {
        LDYZProtocolHandler.currentDeviceInfo = response.info
        callBack.onSuccess(ProtocolResult.success(response.info?.ap_pwd.orEmpty()))
    }

    override fun onErrorResponse(throwable: Throwable) {
        callBack.onFail(throwable)
    }
}
