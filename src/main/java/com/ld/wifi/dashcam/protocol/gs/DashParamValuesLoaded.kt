/*
 * Final stage of the preview-parameter chain. It fills the remaining preview fields from the
 * global settings list and the PIP map, publishes the current camera's RTSP address in the global
 * config, logs the result and reports success with the bean.
 */
package com.ld.wifi.dashcam.protocol.gs

import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamPreviewOpLogger
import unnamed.AppConfig

/**
 * 当前取值加载完成：合并设备数据、PIP、RTSP 地址，返回预览参数。
 */
internal class DashParamValuesLoaded(
    private val handler: LDGSProtocolHandler,
    private val previewBean: DashCamParamBean,
    private val callback: IProtocolCallBack
) : () -> Unit {
    override fun invoke() {
        // Converts the global settings list against the bean, but only the mic state and speed
        // unit are copied back from the converted result.
        val deviceBean = handler.dataConverter.onTransformDeviceData(
            previewBean,
            GlobalApplication.mGSGetSettingList
        )
        previewBean.isMicOn = deviceBean.isMicOn
        previewBean.mSpeedUnit = deviceBean.mSpeedUnit

        val pipInfo = handler.dataConverter.onTransformPipInfo(previewBean.mPipMap, handler.currentCameraId)
        previewBean.isPipResVisible = pipInfo.isPipResVisible
        previewBean.mPipResId = pipInfo.mPipResId

        previewBean.needRefreshBySwitch = true
        // This is set before onSuccess runs, so code reacting to the result already finds this
        // stream address in the config.
        AppConfig.rtspUrl = handler.rtspForCamera(handler.currentCameraId)
        DashcamPreviewOpLogger.logSuccess(
            "preview_init",
            "gs/init",
            "key=preview recording=${previewBean.isRecording} mic=${previewBean.isMicOn} " +
                "pip=${previewBean.mPipResId} cams=${handler.pipMap.values.joinToString("/")} " +
                "rtsp=${AppConfig.rtspUrl}"
        )
        callback.onSuccess(ProtocolResult.success(previewBean))
    }
}
