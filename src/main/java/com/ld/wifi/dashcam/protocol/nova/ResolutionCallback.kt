/*
 * Runs after the resolution step and ignores msg. It always asks the handler to refresh current
 * setting values, which ends in DeviceSettingRefreshCallback.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.protocol.IProtocolCallBack

/**
 * 分辨列表加载完成后，通知 handler 刷新当前设置值
 */
internal class ResolutionCallback(
    private val handler: LDNovaProtocolHandler,
    private val back: IProtocolCallBack
) : (String?) -> Unit {

    override fun invoke(msg: String?) {
        handler.refreshCurrentSettingValues(DeviceSettingRefreshCallback(back))
    }
}
