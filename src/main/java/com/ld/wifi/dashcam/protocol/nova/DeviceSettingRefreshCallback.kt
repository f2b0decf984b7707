/*
 * Final step of the settings load chain. It logs a success entry with the number of entries in
 * GlobalApplication.novaSettings, then reports success to the caller.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger

/**
 * 当前设置值刷新完成后，记录日志并回调成功
 */
internal class DeviceSettingRefreshCallback(
    private val back: IProtocolCallBack
) : () -> Unit {

    override fun invoke() {
        val settings = GlobalApplication.novaSettings
        // The count is 0 when novaSettings is null.
        DashcamSettingOpLogger.logSuccess(
            "setting_enter",
            "nova/getSetting",
            "key=setting cmd=3031+3030+3014 count=${settings?.size ?: 0}"
        )
        back.onSuccess(ProtocolResult.success())
    }
}
