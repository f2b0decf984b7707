/*
 * Third stage of the preview-parameter chain: it copies the recording and emergency-recording
 * flags into the preview bean, then queries current camera values and hands off to
 * DashParamValuesLoaded.
 */
package com.ld.wifi.dashcam.protocol.gs

import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack

/**
 * 录像/紧急录像状态已加载；继续加载当前取值后完成预览参数。
 */
internal class DashParamRecordStatus(
    private val previewBean: DashCamParamBean,
    private val handler: LDGSProtocolHandler,
    private val callback: IProtocolCallBack
) : (Boolean, Boolean) -> Unit {
    override fun invoke(recording: Boolean, emergencyRecording: Boolean) {
        previewBean.isRecording = recording
        previewBean.emergencyStatus = emergencyRecording
        handler.queryCameraValues(
            DashParamValuesLoaded(handler, previewBean, callback)
        )
    }
}
