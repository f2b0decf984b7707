/*
 * Merges fetched preview settings into the shared preview bean, then emits that bean once and
 * completes the stream.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.Ref

internal class PreviewBeanCallback(
    private val previewBean: Ref.ObjectRef<DashCamParamBean>,
    private val handler: LDNovaProtocolHandler,
    private val emitter: ObservableEmitter<DashCamParamBean>
) : (DashCamParamBean?) -> Unit {

    override fun invoke(prefs: DashCamParamBean?) {
        // When prefs is null, the bean is emitted unchanged. Screen mirror support comes from the
        // handler, not from prefs.
        prefs?.let {
            previewBean.element.isPipEnable = it.isPipEnable
            previewBean.element.mPipMap = it.mPipMap
            previewBean.element.mSpeedMap = it.mSpeedMap
            // hasAdas must be non-null here, or this throws before anything is emitted.
            previewBean.element.hasAdas = it.hasAdas!!
            previewBean.element.hasScreenMirror = handler.getScreenMirrorSupport()
        }
        emitter.onNext(previewBean.element)
        emitter.onComplete()
    }
}
