/*
 * Ignores its nullable string argument, emits the shared preview bean from the Ref, then completes
 * the stream. A null result ends the stream the same way.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.Ref

internal class NullableStringEmitCallback(
    private val emitter: ObservableEmitter<DashCamParamBean>,
    private val previewBean: Ref.ObjectRef<DashCamParamBean>
) : (String?) -> Unit {

    override fun invoke(result: String?) {
        emitter.onNext(previewBean.element)
        emitter.onComplete()
    }
}
