/*
 * Empty subscriber for string replies: the reply and any error are both discarded.
 */
package com.ld.wifi.dashcam.protocol.haisi

import unnamed.ResponseSubscriber

class FactoryResetSubscriber : ResponseSubscriber<String?>() {
    override fun onNextResponse(t: String?) {}
    override fun onErrorResponse(e: Throwable?) {}
}
