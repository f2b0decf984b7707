/*
 * Stores the picture-in-picture flag on the shared preview bean, then emits that bean once and
 * completes the emitter.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import io.reactivex.ObservableEmitter

/**
 * 获取画中画状态
 */
internal class PipEnableEmitter constructor(
    private val previewBean: DashCamParamBean,
    private val emitter: ObservableEmitter<Any>
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        previewBean.isPipEnable = result
        emitter.onNext(
            previewBean
        )
        emitter.onComplete()
    }
}
