/*
 * Hands the device's time reply to the lambda; on error the lambda receives the throwable's
 * message as text instead, so both outcomes arrive as strings.
 */
package com.ld.wifi.dashcam.protocol.haisi

import unnamed.ResponseSubscriber

/**
 * 从设备重新获取时间
 */
class SyncDeviceTimeSubscriber(private val callback: (time: String) -> Unit) :
    ResponseSubscriber<String>() {
    override fun onErrorResponse(throwable: Throwable) {
        callback.invoke(throwable.message.toString())
    }

    override fun onNextResponse(response: String?) {
        callback.invoke(response!!)
    }
}
