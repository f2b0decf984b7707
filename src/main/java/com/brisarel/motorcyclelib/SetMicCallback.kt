/*
 * Turns the reply to a microphone setting request into a delayed message on the controller's
 * handler, but only when the reply text contains "success".
 */
package com.brisarel.motorcyclelib

import com.jalnenor.util.LogHelper

import com.brisarel.motorcyclelib.util.HttpUtil

class SetMicCallback constructor(private val enable: Boolean,
                                 private val controller: BicycleController) : HttpUtil.Callback {
    override fun OnSuccess(response: Any?) {
        LogHelper.e("setMic:OnSuccess->$response")
        if (response.toString().contains("success")) {
            // Enabling sends message 105 and disabling sends 106, each after 100 ms; any other
            // reply is only logged.
            if(enable)  controller.handler.sendEmptyMessageDelayed(105,100)
            else controller.handler.sendEmptyMessageDelayed(106,100)
        }
    }

    override fun OnError(status_code: Int, message: String?) {
        LogHelper.eLog("setMic-Error:$status_code-$message")
    }
}
