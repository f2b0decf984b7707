/*
 * Handles the query for all parameter values in the init chain and builds the preview bean from
 * them. A parse failure or request error is treated as an empty value list, so the bean is still
 * built and emitted, and then the stream completes.
 */
package com.ld.wifi.dashcam.protocol.yizhi

import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.Ref
import unnamed.LogHelper
import unnamed.ResponseSubscriber

internal class InitDashParamStep4Subscriber(
    private val handler: LDYZProtocolHandler,
    private val emitter: ObservableEmitter<DashCamParamBean>,
    private val previewBean: Ref.ObjectRef<DashCamParamBean>
) : ResponseSubscriber<String>() {
    override fun onNextResponse(t: String) {
        val values = try {
            LogHelper.logDebugTagged(handler.TAG, "Yizhi getYizhiParamValue all: $t")
            handler.parseParamValues(t)
        } catch (_: Exception) {
            emptyList()
        }
        // Runs before the emit, so the element emitted next reflects the values built here.
        LDYZProtocolHandler.initDashParamBuildPreviewWithValues(previewBean, handler, values)
        emitter.onNext(previewBean.element)
        emitter.onComplete()
    }
    override fun onErrorResponse(throwable: Throwable) {
        LogHelper.logDebugTagged(handler.TAG, "Yizhi getYizhiParamValue all: onErrorResponse $throwable")
        LDYZProtocolHandler.initDashParamBuildPreviewWithValues(previewBean, handler, emptyList())
        emitter.onNext(previewBean.element)
        emitter.onComplete()
    }
}
