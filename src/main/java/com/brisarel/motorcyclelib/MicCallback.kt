/*
 * Turns the reply to a microphone on/off request into a handler message: a reply containing
 * "success" posts 105 when enabling or 106 when disabling, 100 ms later, and errors are only
 * logged.
 */
package com.brisarel.motorcyclelib

import unnamed.HttpRequest2
import unnamed.Logger4

class MicCallback(
    private val enable: Boolean,
    private val controller: CameraController
) : HttpRequest2.DeleteCallback {
    override fun onSuccess(data: Any?) {
        Logger4.info("setMic:OnSuccess->$data")
        // A null reply becomes the text "null", so no message is sent.
        val result = data.toString()
        if (result.contains("success")) {
            if (enable) {
                controller.handler.sendEmptyMessageDelayed(105, 100L)
            } else {
                controller.handler.sendEmptyMessageDelayed(106, 100L)
            }
        }
    }

    override fun onError(status: Int, message: String?) {
        Logger4.error("setMic-Error:$status-$message")
    }
}
