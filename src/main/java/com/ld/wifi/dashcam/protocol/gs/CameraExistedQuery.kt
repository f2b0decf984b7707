/*
 * Adapts one camera-existence reply to a Boolean callback, letting the handler judge the response
 * text.
 */
package com.ld.wifi.dashcam.protocol.gs

import unnamed.ResponseSubscriber

/**
 * 查询摄像头在线状态；出错时视为不在线。
 */
internal class CameraExistedQuery(
    private val done: (Boolean) -> Unit,
    private val handler: LDGSProtocolHandler
) : ResponseSubscriber<String>() {
    override fun onNextResponse(response: String?) {
        done(handler.isCameraExistedResponse(response))
    }

    /**
     * Errors report false, so they look the same as an absent camera.
     */
    override fun onErrorResponse(throwable: Throwable) {
        done(false)
    }
}
