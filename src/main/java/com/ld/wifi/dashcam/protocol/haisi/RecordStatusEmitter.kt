/*
 * Copies the recording and emergency status from a fetched bean into the shared preview bean, then
 * emits that bean and completes.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import io.reactivex.ObservableEmitter

/**
 * 获取录制状态
 */
internal class RecordStatusEmitter constructor(
    private val previewBean: DashCamParamBean,
    private val emitter: ObservableEmitter<Any>
) : (DashCamParamBean?) -> Unit {
    override fun invoke(paramBean: DashCamParamBean?) {
        // When the bean is null, the earlier values are kept, but the bean is still emitted and
        // the stream still completes.
        paramBean?.let { param ->
            previewBean.isRecording = param.isRecording
            previewBean.emergencyStatus = param.emergencyStatus
        }
        emitter.onNext(
            previewBean
        )
        emitter.onComplete()
    }
}
