/*
 * Reacts to a park-monitor set request. When the reply text contains "success", it posts message
 * 1071 for on or 1081 for off to the controller's handler after 100 ms.
 */
package com.brisarel.motorcyclelib

import unnamed.HttpRequest2.DeleteCallback
import unnamed.Logger4

class ParkMonitorCallback internal constructor(
    private val isOn: Boolean,
    private val cameraController: CameraController,
) : DeleteCallback {
    override fun onSuccess(result: Any?) {
        Logger4.d("setParkMonitor:OnSuccess-》" + result)
        // result.toString() turns null into "null", so a null reply posts nothing, and errors are
        // only logged.
        if (result.toString().contains("success")) {
            if (isOn) {
                cameraController.handler.sendEmptyMessageDelayed(
                    1071,
                    100L
                )
            } else {
                cameraController.handler.sendEmptyMessageDelayed(
                    1081,
                    100L
                )
            }
        }
    }

    override fun onError(errorNo: Int, strMsg: String?) {
        Logger4.e("setParkMonitor-Error:" + errorNo + "-" + strMsg)
    }
}
