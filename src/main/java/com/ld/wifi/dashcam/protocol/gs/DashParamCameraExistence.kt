/*
 * Second stage of the preview-parameter chain. Once both camera flags are known, it rebuilds the
 * handler's shared PIP map and mirrors it into the preview bean. It resets the current camera to
 * front when that camera is not in the map, then queries record status.
 */
package com.ld.wifi.dashcam.protocol.gs

import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack

/**
 * 摄像头在线状态已加载；构建 PIP 表，当前摄像头不在其中时回落到前置，然后查询录像状态。
 */
internal class DashParamCameraExistence(
    private val handler: LDGSProtocolHandler,
    private val previewBean: DashCamParamBean,
    private val callback: IProtocolCallBack
) : (Boolean, Boolean) -> Unit {
    override fun invoke(backExists: Boolean, frontExists: Boolean) {
        handler.pipMap = handler.buildGsPipMap(backExists, frontExists)
        previewBean.mPipMap = handler.pipMap
        // PIP is enabled only when the map has more than one entry, so a single camera turns it
        // off.
        previewBean.pipEnable = handler.pipMap.size > 1
        if (handler.pipMap.values.none { id ->
                handler.normalizeCameraId(id) == handler.normalizeCameraId(handler.currentCameraId)
            }
        ) {
            handler.currentCameraId = "front"
        }
        handler.queryRecordStatus(
            DashParamRecordStatus(previewBean, handler, callback)
        )
    }
}
