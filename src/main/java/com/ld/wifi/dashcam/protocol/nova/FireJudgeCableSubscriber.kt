/*
 * Subscriber for the cable-type request. Both handlers are empty, so the reply and any error are
 * discarded.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.nova.CableTypeBean
import unnamed.ResponseSubscriber

/**
 * 判断线缆类型的 Subscriber
 */
internal class FireJudgeCableSubscriber : ResponseSubscriber<CableTypeBean>() {

    override fun onNextResponse(cableTypeBean: CableTypeBean?) {
        // 空实现
    }

    override fun onErrorResponse(throwable: Throwable?) {
        // 空实现
    }
}
