/*
 * When invoked, copies the String captured at construction into info.lanIndex without changing it.
 */
package com.ld.wifi.dashcam.protocol.jieli

import com.ld.wifi.dashcam.protocol.jieli.support.DeviceSettingInfo

internal class SetLanIndexAction(
    private val info: DeviceSettingInfo,
    private val value: String
) : () -> Unit {
    override fun invoke() {
        info.lanIndex = value
    }
}
