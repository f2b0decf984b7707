/*
 * Posts 11111 for on or 11112 for off to the controller's handler 100 ms after a voice reply
 * containing "success". An error posts 11112 too, the same message as a successful switch to off,
 * and a success reply lacking "success" posts nothing.
 */
package com.brisarel.motorcyclelib

import unnamed.HttpRequest2.DeleteCallback
import unnamed.Logger4

class SetVoiceResultCallback internal constructor(
    private val isOn: Boolean,
    private val cameraController: CameraController,
) : DeleteCallback {

    override fun onSuccess(result: Any?) {
        Logger4.d("setVoice:OnSuccess->$result")
        if (result.toString().contains("success")) {
            if (isOn) {
                cameraController.handler.sendEmptyMessageDelayed(
                    11111,
                    100L
                )
            } else {
                cameraController.handler.sendEmptyMessageDelayed(
                    11112,
                    100L
                )
            }
        }
    }

    override fun onError(errorNo: Int, strMsg: String?) {
        Logger4.e("setVoice-Error:${errorNo}-${strMsg}")
        cameraController.handler.sendEmptyMessageDelayed(
            11112,
            100L
        )
    }
}
