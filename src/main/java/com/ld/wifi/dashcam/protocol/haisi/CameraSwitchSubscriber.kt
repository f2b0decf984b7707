/*
 * Both an error and any reply invoke the callback with null, so the caller learns only that the
 * camera-switch request finished.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import unnamed.ResponseSubscriber

class CameraSwitchSubscriber(private val callback: (DashCamParamBean?) -> Unit) :
    ResponseSubscriber<String>() {
    override fun onErrorResponse(throwable: Throwable?) {
        callback.invoke(null)
    }

    override fun onNextResponse(t: String?) {
        callback.invoke(null)
    }
}
