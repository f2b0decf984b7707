/*
 * Completes a one-shot RxJava stream by emitting the bean held in the shared Ref and then
 * completing. The argument it is called with is ignored, so the emitted bean is not changed.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.Ref

internal class SetMenuEmitOnlyEmitter(
    private val emitter: ObservableEmitter<CamListCmdBean>,
    private val camListCmdBean: Ref.ObjectRef<CamListCmdBean>,
) : (CamListCmdBean?) -> Unit {
    override fun invoke(bean: CamListCmdBean?) {
        emitter.onNext(camListCmdBean.element)
        emitter.onComplete()
    }
}
