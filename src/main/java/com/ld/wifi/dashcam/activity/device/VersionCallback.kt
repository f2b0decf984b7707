/*
 * Copies the device's reported version number into AppConfig.firmwareVersion and
 * AppConfig.DeviceModels.version; errors are ignored and leave both unchanged.
 */
package com.ld.wifi.dashcam.activity.device

import com.ld.wifi.dashcam.data.bean.nova.VersionCmdBean
import unnamed.AppConfig
import unnamed.ResponseSubscriber

class VersionCallback : ResponseSubscriber<VersionCmdBean>() {
    override fun onNextResponse(versionCmdBean: VersionCmdBean?) {
        val version = versionCmdBean!!.versionNum
        AppConfig.firmwareVersion = versionCmdBean.versionNum
        AppConfig.DeviceModels.version = version
    }

    override fun onErrorResponse(e: Throwable?) {}
}
