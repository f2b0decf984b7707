/*
 * Handles the camera-list query in the init chain. The raw reply is parsed into
 * LDYZProtocolHandler.currentCameraListInfo, which ends up null when parsing yields nothing,
 * throws, or the request fails. The bean is always emitted and the stream completed afterwards.
 */
package com.ld.wifi.dashcam.protocol.yizhi

import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.Ref
import unnamed.AppConfig
import unnamed.LogHelper
import unnamed.ResponseSubscriber

internal class InitDashParamStep3Subscriber(
    private val handler: LDYZProtocolHandler,
    private val emitter: ObservableEmitter<DashCamParamBean>,
    private val previewBean: Ref.ObjectRef<DashCamParamBean>
) : ResponseSubscriber<String>() {

    override fun onNextResponse(t: String) {
        try {
            LogHelper.logDebugTagged(handler.TAG, "Yizhi getYizhiCameraListInfo DF_SSID:${AppConfig.ssid} response: $t")
            LDYZProtocolHandler.currentCameraListInfo = handler.parseCameraListInfo(t)
            // A null list makes the enter-recorder path fall back to querying device attributes
            // for camera data.
            if (LDYZProtocolHandler.currentCameraListInfo == null) {
                LogHelper.logDebug(handler.TAG + " camera list unavailable, using getdeviceattr")
            }
        } catch (_: Exception) {
            LDYZProtocolHandler.currentCameraListInfo = null
        }
        emitter.onNext(previewBean.element)
        emitter.onComplete()
    }

    override fun onErrorResponse(throwable: Throwable) {
        LogHelper.logDebugTagged(handler.TAG, "Yizhi getYizhiCameraListInfo DF_SSID:${AppConfig.ssid} onErrorResponse : $throwable")
        // Cleared rather than kept, so a failed query also leads to the device-attribute fallback.
        LDYZProtocolHandler.currentCameraListInfo = null
        emitter.onNext(previewBean.element)
        emitter.onComplete()
    }
}
