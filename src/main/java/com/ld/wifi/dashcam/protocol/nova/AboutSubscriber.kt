/*
 * Handles the version reply for the about page by storing the version in DeviceInfo.About.version.
 * Both outcomes call the callback with null, so callers read DeviceInfo for the result.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.nova.CamVersionMS02Bean
import unnamed.DeviceInfo
import unnamed.ResponseSubscriber

/**
 * 获取关于页面详细信息的 Subscriber
 */
internal class AboutSubscriber(
    private val callback: (String?) -> Unit
) : ResponseSubscriber<CamVersionMS02Bean>() {

    override fun onErrorResponse(throwable: Throwable) {
        callback(null)
    }

    override fun onNextResponse(camVersionBean: CamVersionMS02Bean?) {
        DeviceInfo.About.version = camVersionBean?.getString()
        callback(null)
    }

}
