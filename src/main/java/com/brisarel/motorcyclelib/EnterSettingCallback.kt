/*
 * Logs the outcome of an HTTP request, success at debug level and failure at error level, with the
 * constructor's status string in each message.
 */
package com.brisarel.motorcyclelib

import com.jalnenor.util.LogHelper

import com.brisarel.motorcyclelib.util.HttpUtil

class EnterSettingCallback constructor(private val status:String) : HttpUtil.Callback {
        override fun OnSuccess(response: Any?) {
            LogHelper.d("backToLive_${status}Setting:OnSuccess-》" + response)
        }

        override fun OnError(status_code:Int, message: String?) {
            LogHelper.eLog("backToLive_${status}Setting-Error:$status_code-$message")
        }
    }
