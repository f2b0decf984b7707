/*
 * Calls a plain Kotlin function when the stream-opening request answers or fails, and passes null
 * in both cases, so the function cannot tell the two apart.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import unnamed.ResponseSubscriber

class OpenStreamCallbackResponse(
    private val callback: ((CamListCmdBean?) -> Unit)
) : ResponseSubscriber<CamListCmdBean>() {
    override fun onNextResponse(camListCmdBean: CamListCmdBean?) {
        callback.invoke(null)
    }

    override fun onErrorResponse(throwable: Throwable) {
        callback.invoke(null)
    }
}
