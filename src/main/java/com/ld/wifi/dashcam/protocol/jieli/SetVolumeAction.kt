/*
 * When invoked, copies the String captured at construction into info.volume unchanged.
 */
package com.ld.wifi.dashcam.protocol.jieli

import com.ld.wifi.dashcam.protocol.jieli.support.DeviceSettingInfo

internal class SetVolumeAction(
    private val info: DeviceSettingInfo,
    private val value: String
) : () -> Unit {
    override fun invoke() {
        info.volume = value
    }
}
