package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.Ref

/**
 * 获取录制状态
 */
internal class LDHSProtocolHandlerInitDashParamObservables5_1 constructor(
    private val previewBean: Ref.ObjectRef<DashCamParamBean>,
    private val emitter: ObservableEmitter<DashCamParamBean>
) : (DashCamParamBean?) -> Unit {
    override fun invoke(paramBean: DashCamParamBean?) {
        // A null result leaves the recording and emergency flags as they were; the shared bean is
        // still emitted and the stream completed either way.
        paramBean?.let { param ->
            previewBean.element!!.setRecording(param.isRecording())
            previewBean.element!!.setEmergencyStatus(param.isEmergencyStatus())
        }
        emitter.onNext(
            previewBean.element!!
        )
        emitter.onComplete()
    }
}
