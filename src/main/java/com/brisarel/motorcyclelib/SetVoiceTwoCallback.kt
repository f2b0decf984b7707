/*
 * Converts a successful reply into a delayed handler message on the controller, with the code
 * chosen by the enable flag.
 */
package com.brisarel.motorcyclelib

import com.jalnenor.util.LogHelper

import com.brisarel.motorcyclelib.util.HttpUtil

class SetVoiceTwoCallback constructor(private val enable:Boolean,
                                      private val controller: BicycleController) : HttpUtil.Callback {
    override fun OnSuccess(response: Any?) {
        LogHelper.e("setVoice:OnSuccess->$response")
        if (response.toString().contains("success")) {
            // Enable sends 0x2B67 and disable sends 0x2B68, each 100 ms later.
            if(enable)  controller.handler.sendEmptyMessageDelayed(0x2B67,100)
            else controller.handler.sendEmptyMessageDelayed(0x2B68,100)
        }
    }

    override fun OnError(status_code: Int, message: String?) {
        LogHelper.eLog("setVoice-Error:$status_code-$message")
        // An error sends the same code as a successful disable.
        controller.handler.sendEmptyMessageDelayed(0x2B68,100)
    }
}
