/*
 * When invoked, writes the captured Boolean into info.isVideoDate; calling it again writes the
 * same value again.
 */
package com.ld.wifi.dashcam.protocol.jieli

import com.ld.wifi.dashcam.protocol.jieli.support.DeviceSettingInfo

internal class SetVideoDateAction(
    private val info: DeviceSettingInfo,
    private val checked: Boolean
) : () -> Unit {
    override fun invoke() {
        info.isVideoDate = checked
    }
}
