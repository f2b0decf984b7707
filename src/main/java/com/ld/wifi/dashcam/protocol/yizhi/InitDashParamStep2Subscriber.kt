/*
 * Handles the device-info query in the init chain. The reply's info is cached in
 * LDYZProtocolHandler.currentDeviceInfo and, when non-null, passed to updateDeviceContext. Whether
 * this succeeds, throws or the request fails, the current bean is emitted once and the stream
 * completes, so this step never breaks the chain.
 */
package com.ld.wifi.dashcam.protocol.yizhi

import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import com.ld.wifi.dashcam.data.bean.yizhi.YzBaseResponse
import com.ld.wifi.dashcam.data.bean.yizhi.YzDeviceInfo
import io.reactivex.ObservableEmitter
import kotlin.jvm.internal.Ref
import unnamed.AppConfig
import unnamed.LogHelper
import unnamed.ResponseSubscriber

internal class InitDashParamStep2Subscriber(
    private val handler: LDYZProtocolHandler,
    private val emitter: ObservableEmitter<DashCamParamBean>,
    private val previewBean: Ref.ObjectRef<DashCamParamBean>
) : ResponseSubscriber<YzBaseResponse<YzDeviceInfo>>() {

    override fun onNextResponse(response: YzBaseResponse<YzDeviceInfo>) {
        try {
            LogHelper.logDebugTagged(handler.TAG, "Yizhi getYizhiDeviceInfo DF_SSID:${AppConfig.ssid} response: ${response.info}")
            // Assigned even when info is null, which clears any device info cached before.
            LDYZProtocolHandler.currentDeviceInfo = response.info
            LDYZProtocolHandler.currentDeviceInfo?.let(handler::updateDeviceContext)
        } catch (_: Exception) {
        }
        emitter.onNext(previewBean.element)
        emitter.onComplete()
    }

    override fun onErrorResponse(throwable: Throwable) {
        LogHelper.logDebugTagged(handler.TAG, "Yizhi getYizhiDeviceInfo DF_SSID:${AppConfig.ssid} onErrorResponse : $throwable")
        emitter.onNext(previewBean.element)
        emitter.onComplete()
    }
}
