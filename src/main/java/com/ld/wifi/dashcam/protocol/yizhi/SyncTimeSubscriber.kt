/*
 * Finishes an RxJava observable after the time sync request. Whether the request succeeds or
 * fails, the preview bean is emitted once and the stream completes, so downstream never receives
 * an error from this step.
 */
package com.ld.wifi.dashcam.protocol.yizhi

import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import io.reactivex.ObservableEmitter
import unnamed.ResponseSubscriber

/**
 * 责任：同步时间回调转发；不承载额外业务逻辑。
 */
internal class SyncTimeSubscriber(
    private val emitter: ObservableEmitter<DashCamParamBean>,
    private val previewBean: DashCamParamBean
) : ResponseSubscriber<String>() {
    override fun onNextResponse(t: String) {
        emitter.onNext(previewBean)
        emitter.onComplete()
    }

    override fun onErrorResponse(throwable: Throwable) {
        emitter.onNext(previewBean)
        emitter.onComplete()
    }
}
