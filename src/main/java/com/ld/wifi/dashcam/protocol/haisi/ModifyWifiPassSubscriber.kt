/*
 * Consumes the reply to a Wi-Fi password change; errors and responses are both dropped without
 * logging or callback.
 */
package com.ld.wifi.dashcam.protocol.haisi

import unnamed.ResponseSubscriber

class ModifyWifiPassSubscriber :
    ResponseSubscriber<String>() {
    override fun onErrorResponse(throwable: Throwable?) {
        //do nothing
    }

    override fun onNextResponse(t: String?) {
        //do nothing
    }
}
