/*
 * Handles the reply to setting one named parameter: if the reply text contains "success", the
 * caller-chosen message what is sent to the controller's handler at once. Any other reply does
 * nothing, and errors are logged with the name and value.
 */
package com.brisarel.motorcyclelib

import unnamed.HttpRequest2
import unnamed.Logger4

class ParamCallback(
    private val paramName: String,
    private val paramValue: String,
    private val controller: CameraController,
    private val what: Int
) : HttpRequest2.DeleteCallback {
    override fun onSuccess(data: Any?) {
        Logger4.info("setParam:$paramName,value $paramValue OnSuccess->$data")
        val result = data.toString()
        if (result.contains("success")) {
            controller.handler.sendEmptyMessage(what)
        }
    }

    override fun onError(status: Int, message: String?) {
        Logger4.error("setParam:$paramName,value $paramValue -Error:$status-$message")
    }
}
