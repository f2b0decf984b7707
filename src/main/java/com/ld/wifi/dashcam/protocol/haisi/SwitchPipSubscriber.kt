/*
 * Reports the result of switching the picture-in-picture layout via hisnet/getswitch, logging
 * under preview_switch_pip. Any reply, whatever its content, counts as success and hands back
 * through ProtocolResult.success the cameraId given at construction. The caller therefore receives
 * the camera it asked for rather than one read from the reply.
 */
package com.ld.wifi.dashcam.protocol.haisi

import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamPreviewOpLogger
import unnamed.ResponseSubscriber

class SwitchPipSubscriber(
    private val position: Int,
    private val cameraId: String,
    private val callBack: IProtocolCallBack
) : ResponseSubscriber<String>() {
    override fun onErrorResponse(throwable: Throwable?) {
        DashcamPreviewOpLogger.logFailure(
            "preview_switch_pip",
            "hisnet/getswitch",
            "key=preview position=$position err=${throwable?.message ?: "network error"}"
        )
        callBack.onFail(throwable!!)
    }

    override fun onNextResponse(response: String?) {
        DashcamPreviewOpLogger.logSuccess(
            "preview_switch_pip",
            "hisnet/getswitch",
            "key=preview position=$position cameraId=$cameraId resp=${DashcamPreviewOpLogger.describeResult(response)}"
        )
        callBack.onSuccess(ProtocolResult.success(cameraId))
    }
}
