/*
 * Subscribes to a device time sync and discards both the response and any error, so the caller
 * gets no feedback.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import unnamed.ResponseSubscriber

class SyncDeviceTimeSilentResponse : ResponseSubscriber<CamListCmdBean>() {
    override fun onErrorResponse(throwable: Throwable?) {

    }

    override fun onNextResponse(camListCmdBean: CamListCmdBean?) {

    }
}
