package com.ld.wifi.dashcam.protocol.jieli

import com.ld.wifi.dashcam.protocol.jieli.support.DeviceSettingInfo

internal class SetCurrentHAction(
    private val info: DeviceSettingInfo,
    private val currentH: Int
) : () -> Unit {
    /**
     * Stores currentH unchanged; no range check is made before writing it.
     */
    override fun invoke() {
        info.currentH = currentH
    }
}
