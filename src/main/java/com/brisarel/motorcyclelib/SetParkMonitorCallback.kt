/*
 * Forwards a successful reply, one whose text contains "success", to the controller's handler as a
 * delayed message picked by the enable flag; errors are only logged.
 */
package com.brisarel.motorcyclelib

import com.jalnenor.util.LogHelper

import com.brisarel.motorcyclelib.util.HttpUtil

class SetParkMonitorCallback constructor(private val enable:Boolean,
                                         private val controller: BicycleController) : HttpUtil.Callback {
    override fun OnSuccess(response: Any?) {
        LogHelper.e("setParkMonitor:OnSuccess-》" + response)
        if (response.toString().contains("success")) {
            // Enable sends 1071 and disable sends 1081, each 100 ms later.
            if(enable)  controller.handler.sendEmptyMessageDelayed(1071,100)
            else controller.handler.sendEmptyMessageDelayed(1081,100)
        }
    }

    override fun OnError(status_code: Int, message: String?) {
        LogHelper.eLog("setParkMonitor-Error:$status_code-$message")
    }
}
