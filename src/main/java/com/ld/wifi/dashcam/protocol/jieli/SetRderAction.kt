/*
 * When invoked, copies the String captured at construction into info.rder unchanged.
 */
package com.ld.wifi.dashcam.protocol.jieli

import com.ld.wifi.dashcam.protocol.jieli.support.DeviceSettingInfo

internal class SetRderAction(
    private val info: DeviceSettingInfo,
    private val value: String
) : () -> Unit {
    override fun invoke() {
        info.rder = value
    }
}
