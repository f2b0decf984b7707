/*
 * When invoked, stores "1" in info.videoParCarIndex if checked is true and "0" if it is false.
 */
package com.ld.wifi.dashcam.protocol.jieli

import com.ld.wifi.dashcam.protocol.jieli.support.DeviceSettingInfo

internal class SetVideoParCarAction(
    private val info: DeviceSettingInfo,
    private val checked: Boolean
) : () -> Unit {
    override fun invoke() {
        info.videoParCarIndex = if (checked) "1" else "0"
    }
}
