/*
 * Handles a record on/off request. A reply containing "success" posts 107 when isOn, else 108, to
 * the controller's handler after 100 ms, the same codes SetLogoOsdCallback posts. An error posts
 * 1078, while a success reply without "success" posts nothing.
 */
package com.brisarel.motorcyclelib

import unnamed.HttpRequest2.DeleteCallback
import unnamed.Logger4

class SetRecordCallback internal constructor(
    private val isOn: Boolean,
    private val cameraController: CameraController,
) : DeleteCallback {
    override fun onSuccess(result: Any?) {
        Logger4.d("setRec:OnSuccess-》" + result)
        if (result.toString().contains("success")) {
            if (isOn) {
                cameraController.handler.sendEmptyMessageDelayed(
                    107,
                    100L
                )
            } else {
                cameraController.handler.sendEmptyMessageDelayed(
                    108,
                    100L
                )
            }
        }
    }

    override fun onError(errorNo: Int, strMsg: String?) {
        Logger4.e("setRec-Error:" + errorNo + "-" + strMsg)
        cameraController.handler.sendEmptyMessageDelayed(
            1078,
            100L
        )
    }
}
