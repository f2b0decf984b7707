/*
 * Turns the reply into a delayed handler message on the controller: success picks a code by the
 * enable flag, and an error sends its own code.
 */
package com.brisarel.motorcyclelib

import com.jalnenor.util.LogHelper

import com.brisarel.motorcyclelib.util.HttpUtil

class SetRecCallback constructor(private val enable:Boolean,
                                 private val controller: BicycleController) : HttpUtil.Callback {
    override fun OnSuccess(response: Any?) {
        LogHelper.e("setRec:OnSuccess-》" + response)
        if (response.toString().contains("success")) {
            // Enable gives 107 and disable gives 108; a reply without "success" sends nothing.
            if(enable)  controller.handler.sendEmptyMessageDelayed(107,100)
            else controller.handler.sendEmptyMessageDelayed(108,100)
        }
    }

    override fun OnError(status_code: Int, message: String?) {
        LogHelper.eLog("setRec-Error:$status_code-$message")
        controller.handler.sendEmptyMessageDelayed(1078,100)
    }
}
