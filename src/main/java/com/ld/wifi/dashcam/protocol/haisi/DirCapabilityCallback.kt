/*
 * Connects the subscriber to a suspended coroutine by resuming the continuation with the raw
 * response string, or by resuming it with the error, which then throws at the suspension point.
 */
package com.ld.wifi.dashcam.protocol.haisi

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import unnamed.ResponseSubscriber

/**
 * [GalleryHsProtocolHandler.getDirCapabilitySuspend] 使用的 ResponseSubscriber：把原始响应或错误回传给协程。
 */
class DirCapabilityCallback(
    private val continuation: Continuation<String>
) : ResponseSubscriber<String>() {

    override fun onErrorResponse(error: Throwable) {
        continuation.resumeWithException(error)
    }

    override fun onNextResponse(result: String) {
        continuation.resume(result)
    }
}
