/*
 * First stage of the preview-parameter chain: it starts the camera-existence query, whose result
 * flows into DashParamCameraExistence with the same handler, bean and callback.
 */
package com.ld.wifi.dashcam.protocol.gs

import com.ld.wifi.dashcam.data.bean.DashCamParamBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack

/**
 * 继续查询后置与前置摄像头在线状态。
 */
internal class DashParamCameraStep(
    private val handler: LDGSProtocolHandler,
    private val previewBean: DashCamParamBean,
    private val callback: IProtocolCallBack
) : () -> Unit {
    override fun invoke() {
        handler.queryCameraExistence(
            DashParamCameraExistence(handler, previewBean, callback)
        )
    }
}
