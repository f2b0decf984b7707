/*
 * Handles the SD-card query in the init chain. AppConfig.sdCardReady becomes true only when the
 * parsed info has status 0. It becomes false on a null parse, a thrown exception or a request
 * error. The bean is then emitted unchanged and the stream completed.
 */
package com.ld.wifi.dashcam.protocol.yizhi

import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import com.ld.wifi.dashcam.data.bean.yizhi.YzSdInfo
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.Ref
import unnamed.AppConfig
import unnamed.LogHelper
import unnamed.ResponseSubscriber

internal class InitDashParamStep5Subscriber(
    private val handler: LDYZProtocolHandler,
    private val emitter: ObservableEmitter<DashCamParamBean>,
    private val previewBean: Ref.ObjectRef<DashCamParamBean>
) : ResponseSubscriber<String>() {
    override fun onNextResponse(t: String) {
        try {
            LogHelper.logDebugTagged(handler.TAG, "Yizhi getYizhiSdInfo : $t")
            val sdInfo: YzSdInfo? = handler.parseSdInfo(t)
            // When sdInfo is null, the comparison becomes null == 0, which is false, so missing
            // card info counts as not ready.
            AppConfig.sdCardReady = sdInfo?.status == 0
        } catch (_: Exception) {
            AppConfig.sdCardReady = false
        }
        emitter.onNext(previewBean.element)
        emitter.onComplete()
    }
    override fun onErrorResponse(throwable: Throwable) {
        LogHelper.logDebugTagged(handler.TAG, "Yizhi getYizhiSdInfo onErrorResponse: $throwable")
        AppConfig.sdCardReady = false
        emitter.onNext(previewBean.element)
        emitter.onComplete()
    }
}
