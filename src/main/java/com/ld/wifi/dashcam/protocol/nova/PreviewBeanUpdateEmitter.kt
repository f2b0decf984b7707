/*
 * A function object that stores a non-null update into the shared Ref.ObjectRef, then emits the
 * bean the ref now holds and completes the emitter. With a null update, the bean already in the
 * ref is emitted unchanged.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.Ref

internal class PreviewBeanUpdateEmitter(
    private val previewBean: Ref.ObjectRef<DashCamParamBean>,
    private val emitter: ObservableEmitter<DashCamParamBean>
) : (DashCamParamBean?) -> Unit {
    override fun invoke(update: DashCamParamBean?) {
        update?.let {
            previewBean.element = it
        }
        previewBean.element.let {
            emitter.onNext(it)
            emitter.onComplete()
        }
    }
}
