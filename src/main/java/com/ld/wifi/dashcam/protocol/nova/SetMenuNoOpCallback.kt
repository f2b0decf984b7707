/*
 * Success callback for menu requests that discards the returned bean.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean

internal object SetMenuNoOpCallback : (CamListCmdBean) -> Unit {
    override fun invoke(bean: CamListCmdBean) = Unit
}
