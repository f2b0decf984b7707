/*
 * When invoked, writes the given Wi-Fi password into both the device settings and JieliRuntime's
 * cached password.
 */
package com.ld.wifi.dashcam.protocol.jieli

import com.ld.wifi.dashcam.protocol.jieli.support.JieliRuntime

class ModifyWifiPassAction(private val wifiPass: String) : Function0<Unit> {
    override fun invoke() {
        JieliRuntime.run {
            deviceSettingInfo.wifiPwd = wifiPass
            jlWifiPwd = wifiPass
        }
    }

}
