/*
 * Copies the reply's cmd and status into the shared bean, then emits that bean and completes the
 * stream.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.Ref

internal class SetMenuStatusEmitter(
    private val camListCmdBean: Ref.ObjectRef<CamListCmdBean>,
    private val emitter: ObservableEmitter<CamListCmdBean>,
) : (CamListCmdBean?) -> Unit {
    override fun invoke(bean: CamListCmdBean?) {
        // A null reply leaves the shared bean's earlier cmd and status in place, and that bean is
        // still emitted.
        if (bean != null) {
            camListCmdBean.element.cmd = bean.cmd
            camListCmdBean.element.status = bean.status
        }
        emitter.onNext(camListCmdBean.element)
        emitter.onComplete()
    }
}
