/*
 * Last step of the settings-info chain: it reports a no-argument success result and carries no
 * data from earlier steps.
 */
package com.ld.wifi.dashcam.protocol.gs

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult

/**
 * 设置信息获取成功。
 */
internal class SettingInfoSuccess(
    private val callback: IProtocolCallBack
) : () -> Unit {
    override fun invoke() {
        callback.onSuccess(ProtocolResult.success())
    }
}
