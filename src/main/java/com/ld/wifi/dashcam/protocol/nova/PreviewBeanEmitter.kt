/*
 * A function object that, when called, pushes the DashCamParamBean currently held in a shared
 * Ref.ObjectRef to an Observable emitter and then completes it. The string argument is ignored.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.Ref

internal class PreviewBeanEmitter(private val emitter: ObservableEmitter<DashCamParamBean>,
                                 private val previewBean: Ref.ObjectRef<DashCamParamBean>) :
    (String?) -> Unit {
    override fun invoke(msg: String?) {
        previewBean.element.let {
            emitter.onNext(it)
            emitter.onComplete()
        }
    }

}
