/*
 * First link of the settings load chain. After the menu list loads, it requests resolutions;
 * ResolutionCallback then refreshes current values, and DeviceSettingRefreshCallback reports
 * success.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger

/**
 * 加载完设置菜单列表后，继续加载分辨率列表
 */
internal class SettingMenuCallback(
    private val back: IProtocolCallBack,
    private val handler: LDNovaProtocolHandler
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (!success) {
            DashcamSettingOpLogger.logFailure(
                "setting_enter",
                "nova/getSetting",
                "key=setting cmd=GET_ALL_SETTING(3031) err=menu list fail"
            )
            back.onFail(Throwable("GET_ALL_SETTING fail"))
            // Returning here stops the chain, so no resolution or refresh request follows a failed
            // menu load.
            return
        }
        handler.getResolution(ResolutionCallback(handler, back))
    }
}
