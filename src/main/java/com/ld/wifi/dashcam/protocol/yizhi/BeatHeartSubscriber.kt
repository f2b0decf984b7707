/*
 * Heartbeat request subscriber whose reply and error handlers both do nothing, so neither outcome
 * reaches upper layers.
 */
package com.ld.wifi.dashcam.protocol.yizhi

import unnamed.ResponseSubscriber

/**
 * 责任：承载心跳请求回调入口；不承载上层业务回调语义。
 */
internal class BeatHeartSubscriber : ResponseSubscriber<String>() {
    override fun onNextResponse(t: String) {
        // 心跳响应无需处理。
    }

    override fun onErrorResponse(throwable: Throwable) {
        // 心跳失败不回传上层。
    }
}
