/*
 * Adapts an HTTP reply to the caller's SetCallBack, so each OnSuccess or OnError here ends in one
 * call on it.
 */
package com.brisarel.motorcyclelib

import com.jalnenor.util.LogHelper

import com.brisarel.motorcyclelib.util.HttpUtil

class SetRecParamCallback constructor(private val callback: BicycleController.SetCallBack) : HttpUtil.Callback {
        override fun OnSuccess(response: Any?) {
            LogHelper.e("setRec:OnSuccess-》$response")
            if (response.toString().contains("success")){
                callback.onSuccess()
            } else{
                // The whole reply text is passed on as the error.
                callback.onError(response.toString())
            }
        }

        override fun OnError(status_code:Int, message: String?) {
            // A null message becomes "error", and nothing is logged here.
            callback.onError(message?:"error")
        }
    }
