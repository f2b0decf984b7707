/*
 * Completion callback that takes no input. It emits the shared preview bean held in the Ref once,
 * then completes the stream.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.Ref

internal class EmitNextCallback(
    private val emitter: ObservableEmitter<DashCamParamBean>,
    private val previewBean: Ref.ObjectRef<DashCamParamBean>
) : () -> Unit {

    override fun invoke() {
        emitter.onNext(previewBean.element)
        emitter.onComplete()
    }
}
