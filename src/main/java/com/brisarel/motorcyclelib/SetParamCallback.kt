/*
 * A reply containing "success" sends the caller-chosen message code to the controller's handler,
 * while errors are only logged.
 */
package com.brisarel.motorcyclelib

import com.jalnenor.util.LogHelper

import com.brisarel.motorcyclelib.util.HttpUtil

class SetParamCallback constructor(private val param:String,
                                   private val value:String,
                                   private val controller: BicycleController,
                                   private val msgWhat: Int) : HttpUtil.Callback {

    override fun OnSuccess(response: Any?) {
        LogHelper.e("setParam:$param,value $value OnSuccess->$response")
        if (response.toString().contains("success")) {
            // Sent at once, with no delay; a null reply becomes the text "null" and sends nothing.
            controller.handler.sendEmptyMessage(msgWhat)
        }
    }

    override fun OnError(status_code: Int, message: String?) {

        LogHelper.eLog("setParam:$param,value $value -Error:$status_code-$message")
    }
}
