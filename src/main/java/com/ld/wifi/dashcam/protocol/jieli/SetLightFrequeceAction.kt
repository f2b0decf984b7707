/*
 * When invoked, writes the Int captured at construction into info.lightFrequece; constructing it
 * changes nothing.
 */
package com.ld.wifi.dashcam.protocol.jieli

import com.ld.wifi.dashcam.protocol.jieli.support.DeviceSettingInfo

internal class SetLightFrequeceAction(
    private val info: DeviceSettingInfo,
    private val numeric: Int
) : () -> Unit {
    override fun invoke() {
        info.lightFrequece = numeric
    }
}
