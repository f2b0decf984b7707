/*
 * When invoked, copies the String captured at construction into info.dateIndex without changing
 * it.
 */
package com.ld.wifi.dashcam.protocol.jieli

import com.ld.wifi.dashcam.protocol.jieli.support.DeviceSettingInfo

internal class SetDateIndexAction(
    private val info: DeviceSettingInfo,
    private val value: String
) : () -> Unit {
    override fun invoke() {
        info.dateIndex = value
    }
}
