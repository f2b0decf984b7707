/*
 * Empty subscriber for string replies: neither the reply nor an error is acted on.
 */
package com.ld.wifi.dashcam.protocol.haisi

import unnamed.ResponseSubscriber

class AdasSwitchSubscriber : ResponseSubscriber<String?>() {
    override fun onNextResponse(t: String?) {}
    override fun onErrorResponse(e: Throwable?) {}
}
