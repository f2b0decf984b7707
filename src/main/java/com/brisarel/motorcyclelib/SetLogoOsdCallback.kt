/*
 * Posts message 107 for on or 108 for off to the controller's handler 100 ms after a reply
 * containing "success". Other replies and errors are only logged, so no message reports a failure.
 */
package com.brisarel.motorcyclelib

import unnamed.HttpRequest2.DeleteCallback
import unnamed.Logger4

class SetLogoOsdCallback internal constructor(
    private val isOn: Boolean,
    private val cameraController: CameraController,
) : DeleteCallback {

    override fun onSuccess(result: Any?) {
        Logger4.d("setLogoOsd:OnSuccess-》$result")
        // A null result becomes "null" here and posts nothing.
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
        Logger4.e("setLogoOsd-Error:${errorNo}-${strMsg}")
    }
}
