/*
 * Copies the mic state and speed unit from a fetched bean into the shared preview bean, then emits
 * that bean and completes the stream.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import io.reactivex.ObservableEmitter

/**
 * 获取麦克风状态和速度单位
 */
internal class MicAndSpeedUnitEmitter constructor(
    private val previewBean: DashCamParamBean,
    private val emitter: ObservableEmitter<Any>
) : (DashCamParamBean?) -> Unit {
    override fun invoke(paramBean: DashCamParamBean?) {
        // When the bean is null, the old values stay in place, but the preview bean is still
        // emitted.
        paramBean?.let { param ->
            previewBean.isMicOn = param.isMicOn
            previewBean.mSpeedUnit = param.mSpeedUnit
        }
        emitter.onNext(
            previewBean
        )
        emitter.onComplete()
    }
}
