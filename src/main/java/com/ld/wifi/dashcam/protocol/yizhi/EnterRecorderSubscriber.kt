/*
 * Handles the reply to the enter-recorder request for preview, and always ends the preview stream
 * by emitting the shared bean once and completing. On success it logs the result. If no camera
 * list is cached in LDYZProtocolHandler, it first queries device attributes so the camera count
 * and lens data can be refreshed before emitting. Both request failures and attribute-query
 * failures still emit the bean, so callers never get an error from this path.
 */
package com.ld.wifi.dashcam.protocol.yizhi

import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import com.ld.wifi.dashcam.data.bean.yizhi.YzBaseResponse
import com.ld.wifi.dashcam.data.bean.yizhi.YzDeviceInfo
import com.ld.wifi.dashcam.util.DashcamPreviewOpLogger
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.Ref
import unnamed.LogHelper
import unnamed.ResponseSubscriber

internal class EnterRecorderSubscriber(
    private val handler: LDYZProtocolHandler,
    private val emitter: ObservableEmitter<DashCamParamBean>,
    private val previewBean: Ref.ObjectRef<DashCamParamBean>
) : ResponseSubscriber<String>() {
    override fun onNextResponse(t: String) {
        LogHelper.logDebug(handler.TAG + " enterYizhiRecorder success: " + t)
        DashcamPreviewOpLogger.logSuccess("preview_enter_recorder", "yizhi/enter", "key=preview resp=${DashcamPreviewOpLogger.toResultText(t)}")
        // A cached camera list means the lens data is already known, so the extra attribute query
        // is skipped and the bean is emitted directly below.
        if (LDYZProtocolHandler.currentCameraListInfo == null) {
            handler.repository.getDeviceAttr(object : ResponseSubscriber<YzBaseResponse<YzDeviceInfo>>() {
                override fun onNextResponse(response: YzBaseResponse<YzDeviceInfo>) {
                    // The info counts only when result is 0 and info is non-null; otherwise the
                    // shared device info and the preview lens are left untouched.
                    val deviceInfo = response.info?.takeIf { response.result == 0 }
                    if (deviceInfo != null) {
                        LDYZProtocolHandler.currentDeviceInfo = deviceInfo
                        handler.updateDeviceContext(deviceInfo)
                        handler.refreshLegacyPreviewLens(previewBean.element)
                        LogHelper.logDebug(
                            handler.TAG + " recorder camera count=${deviceInfo.camnum} curcamid=${deviceInfo.curcamid}"
                        )
                    }
                    emitter.onNext(previewBean.element)
                    emitter.onComplete()
                }

                override fun onErrorResponse(throwable: Throwable) {
                    LogHelper.logDebug(handler.TAG + " recorder camera count query failed: ${throwable.message}")
                    emitter.onNext(previewBean.element)
                    emitter.onComplete()
                }
            })
            return
        }
        emitter.onNext(previewBean.element)
        emitter.onComplete()
    }
    override fun onErrorResponse(throwable: Throwable) {
        LogHelper.logError(handler.TAG + " enterYizhiRecorder error: " + throwable.message)
        DashcamPreviewOpLogger.logFailure("preview_enter_recorder", "yizhi/enter", "key=preview err=${throwable.message ?: "network error"}")
        emitter.onNext(previewBean.element)
        emitter.onComplete()
    }
}
