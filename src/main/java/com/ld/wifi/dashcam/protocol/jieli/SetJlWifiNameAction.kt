/*
 * When invoked, writes wifiName to both JieliRuntime.deviceSettingInfo.wifiName and
 * JieliRuntime.jlWifiName, so the two hold the same value.
 */
package com.ld.wifi.dashcam.protocol.jieli

import com.ld.wifi.dashcam.protocol.jieli.support.JieliRuntime

internal class SetJlWifiNameAction(
    private val wifiName: String
) : () -> Unit {
    override fun invoke() {
        JieliRuntime.deviceSettingInfo.wifiName = wifiName
        JieliRuntime.jlWifiName = wifiName
    }
}
