/*
 * Settings-info step that fetches SD card status silently, then reports success through
 * SettingInfoSuccess with the caller's callback.
 */
package com.ld.wifi.dashcam.protocol.gs

import com.ld.wifi.dashcam.protocol.IProtocolCallBack

/**
 * 设置信息获取：获取 SD 卡状态（静默）→ 成功。
 */
internal class SettingInfoSdCardStep(
    private val handler: LDGSProtocolHandler,
    private val callback: IProtocolCallBack
) : () -> Unit {
    override fun invoke() {
        handler.getSDCardStatusSilently(SettingInfoSuccess(callback))
    }
}
