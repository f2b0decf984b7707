/*
 * A shared no-op consumer for preview parameter results whose value is not needed.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.DashCamParamBean

/** 预览参数流结果忽略 */
internal object DashParamIgnoreCallback : (DashCamParamBean) -> Unit {
    override fun invoke(bean: DashCamParamBean) {}
}
