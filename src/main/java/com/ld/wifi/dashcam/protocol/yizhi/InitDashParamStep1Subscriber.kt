/*
 * First step of the init chain. Whether the reply succeeds or fails, it waits for the handler's
 * init delay and then starts the system-time sync. The bean is read from the shared reference only
 * when the delay ends.
 */
package com.ld.wifi.dashcam.protocol.yizhi

import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.Ref
import unnamed.ResponseSubscriber

internal class InitDashParamStep1Subscriber(
    private val handler: LDYZProtocolHandler,
    private val emitter: ObservableEmitter<DashCamParamBean>,
    private val previewBean: Ref.ObjectRef<DashCamParamBean>
) : ResponseSubscriber<String>() {
    override fun onNextResponse(t: String) {
        handler.runAfterInitDelay { handler.syncYizhiSystemTime(emitter, previewBean.element) }
    }
    override fun onErrorResponse(throwable: Throwable) {
        handler.runAfterInitDelay { handler.syncYizhiSystemTime(emitter, previewBean.element) }
    }
}
