/*
 * When invoked, writes the Boolean captured at construction into info.isEdog; constructing it
 * changes nothing.
 */
package com.ld.wifi.dashcam.protocol.jieli

import com.ld.wifi.dashcam.protocol.jieli.support.DeviceSettingInfo

internal class SetEdogAction(
    private val info: DeviceSettingInfo,
    private val checked: Boolean
) : () -> Unit {
    override fun invoke() {
        info.isEdog = checked
    }
}
