/*
 * Handles the reply to a request that moves to the next lens. On a reply containing "success", it
 * advances curCamId on the controller within the range set by curCamNum, then sends message 110,
 * 111 or 109 at once according to the new id. The old values come from the caller and are only
 * logged, for comparison with the state after the switch; errors are only logged.
 */
package com.brisarel.motorcyclelib

import unnamed.HttpRequest2.DeleteCallback
import unnamed.Logger4

class SwitchLensCallback internal constructor(
    private val requestId: Int,
    private val startTime: Long,
    private val oldCamNum: Int,
    private val oldCurCamNum: Int,
    private val oldCurcamid: Int,
    private val cameraController: CameraController,
) : DeleteCallback {
    override fun onSuccess(result: Any?) {
        val success = result.toString().contains("success")
        Logger4.v(
            "YIZHI_DIAG switchLens response requestId=" + requestId +
                ",elapsedMs=" + (System.currentTimeMillis() - startTime) +
                ",success=" + success +
                ",response=" + result +
                ",oldCamNum=" + oldCamNum +
                ",oldCurCamNum=" + oldCurCamNum +
                ",oldCurcamid=" + oldCurcamid +
                ",currentCurcamid=" + cameraController.curCamId
        )
        if (success) {
            // With 2 cameras the id toggles between 0 and 1, and with 3 it cycles 0, 1, 2, 0. Any
            // other curCamNum, or an id outside those values, leaves curCamId unchanged. Example:
            // curCamNum 3 and curCamId 2 give 0.
            if (cameraController.curCamNum == 2) {
                if (cameraController.curCamId == 0) {
                    cameraController.curCamId = 1
                } else if (cameraController.curCamId == 1) {
                    cameraController.curCamId = 0
                }
            } else if (cameraController.curCamNum == 3) {
                if (cameraController.curCamId == 0) {
                    cameraController.curCamId = 1
                } else if (cameraController.curCamId == 1) {
                    cameraController.curCamId = 2
                } else if (cameraController.curCamId == 2) {
                    cameraController.curCamId = 0
                }
            }
            // Id 1 sends 110 and id 2 sends 111. Every other id, including one left unchanged
            // because the count matched neither case, sends 109.
            if (cameraController.curCamId == 1) {
                cameraController.handler.sendEmptyMessage(110)
            } else if (cameraController.curCamId == 2) {
                cameraController.handler.sendEmptyMessage(111)
            } else {
                cameraController.handler.sendEmptyMessage(109)
            }
        }
        // This line runs for failed replies too, where it logs the unchanged state.
        Logger4.v(
            "YIZHI_DIAG switchLens applied requestId=" + requestId + ",success=" + success +
                ",CamNum=" + cameraController.camNum +
                ",curCamNum=" + cameraController.curCamNum +
                ",curcamid=" + cameraController.curCamId
        )
    }

    override fun onError(errorNo: Int, strMsg: String?) {
        Logger4.v(
            "YIZHI_DIAG switchLens error requestId=" + requestId +
                ",elapsedMs=" + (System.currentTimeMillis() - startTime) +
                ",code=" + errorNo +
                ",message=" + strMsg +
                ",CamNum=" + cameraController.camNum +
                ",curCamNum=" + cameraController.curCamNum +
                ",curcamid=" + cameraController.curCamId
        )
    }
}
