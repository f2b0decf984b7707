/*
 * Bridges a string response subscription to an IProtocolCallBack and reports success on both
 * paths: a response is passed on as the result, and an error gives a success with no payload.
 */
package com.ld.wifi.dashcam.protocol.gs

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import unnamed.ResponseSubscriber

class RestartWifiAndReturnCallBack(
    private val callBack: IProtocolCallBack
) : ResponseSubscriber<String>() {

    override fun onErrorResponse(throwable: Throwable) {
        callBack.onSuccess(ProtocolResult.success())
    }

    override fun onNextResponse(response: String?) {
        callBack.onSuccess(ProtocolResult.success(response))
    }
}
