/*
 * Subscribes to a camera list command result and discards both the success and the error.
 */
package com.ld.wifi.dashcam.activity.device

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import unnamed.ResponseSubscriber

class CamListFallbackCallback : ResponseSubscriber<CamListCmdBean?>() {
    override fun onNextResponse(camListCmdBean: CamListCmdBean?) {}
    override fun onErrorResponse(e: Throwable?) {}
}
