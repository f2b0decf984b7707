/*
 * Handles a voice on/off request. A reply containing "success" posts 65535 for on or 65536 for off
 * after 100 ms, and an error posts 65534. A success reply lacking "success" posts nothing.
 */
package com.brisarel.motorcyclelib

import unnamed.HttpRequest2.DeleteCallback
import unnamed.Logger4

class SetVoiceCallback internal constructor(
    private val isOn: Boolean,
    private val cameraController: CameraController,
) : DeleteCallback {

    override fun onSuccess(result: Any?) {
        Logger4.d("setVoice:OnSuccess->$result")
        if (result.toString().contains("success")) {
            if (isOn) {
                cameraController.handler.sendEmptyMessageDelayed(
                    65535,
                    100L
                )
            } else {
                cameraController.handler.sendEmptyMessageDelayed(
                    65536,
                    100L
                )
            }
        }
    }

    /**
     * Unlike the success path, the same error code is posted whatever isOn was.
     */
    override fun onError(errorNo: Int, strMsg: String?) {
        Logger4.e("setVoice-Error:${errorNo}-${strMsg}")
        cameraController.handler.sendEmptyMessageDelayed(
            65534,
            100L
        )
    }
}
