/*
 * Handles the reply to a request that picks the front lens or the other lens directly. A reply
 * containing "success" posts 109 for front or 110 otherwise after 100 ms, then sets curCamId to 0
 * for front or 1 otherwise; errors are only logged. oldCurcamid is the caller's value from before
 * the request and appears only in the log.
 */
package com.brisarel.motorcyclelib

import unnamed.HttpRequest2.DeleteCallback
import unnamed.Logger4

class SwitchLensFrontCallback internal constructor(
    private val requestId: Int,
    private val targetFront: Boolean,
    private val startTime: Long,
    private val cameraController: CameraController,
    private val oldCurcamid: Int,
) : DeleteCallback {
    override fun onSuccess(result: Any?) {
        val success = result.toString().contains("success")
        Logger4.v(
            "YIZHI_DIAG switchLens1 response requestId=" + requestId +
                ",targetFront=" + targetFront +
                ",elapsedMs=" + (System.currentTimeMillis() - startTime) +
                ",success=" + success +
                ",response=" + result +
                ",CamNum=" + cameraController.camNum +
                ",curCamNum=" + cameraController.curCamNum +
                ",oldCurcamid=" + oldCurcamid +
                ",currentCurcamid=" + cameraController.curCamId
        )
        if (success) {
            if (targetFront) {
                cameraController.handler.sendEmptyMessageDelayed(109, 100L)
            } else {
                cameraController.handler.sendEmptyMessageDelayed(110, 100L)
            }
            // curCamId is set right after posting, but the message is delayed 100 ms, so the
            // handler sees the new id when it runs.
            cameraController.curCamId = if (targetFront) 0 else 1
        }
        // This line is logged whether or not the switch succeeded, so a failed reply shows the
        // unchanged curcamid.
        Logger4.v(
            "YIZHI_DIAG switchLens1 applied requestId=" + requestId +
                ",success=" + success +
                ",CamNum=" + cameraController.camNum +
                ",curCamNum=" + cameraController.curCamNum +
                ",curcamid=" + cameraController.curCamId
        )
    }

    override fun onError(errorNo: Int, strMsg: String?) {
        Logger4.v(
            "YIZHI_DIAG switchLens1 error requestId=" + requestId +
                ",targetFront=" + targetFront +
                ",elapsedMs=" + (System.currentTimeMillis() - startTime) +
                ",code=" + errorNo +
                ",message=" + strMsg +
                ",CamNum=" + cameraController.camNum +
                ",curCamNum=" + cameraController.curCamNum +
                ",curcamid=" + cameraController.curCamId
        )
    }
}
