/*
 * Stateless success handler for initDashParam that ignores the emitted bean.
 */
package com.ld.wifi.dashcam.protocol.yizhi

import com.ld.wifi.dashcam.data.bean.DashCamParamBean

/**
 * 责任：initDashParam 成功分支的空处理；不承载业务逻辑。
 */
internal object DashParamNoOpSubscriber : (DashCamParamBean) -> Unit {
    override fun invoke(bean: DashCamParamBean) {
        // 成功结果无需额外处理。
    }
}
