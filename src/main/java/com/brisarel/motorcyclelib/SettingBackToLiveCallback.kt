/*
 * Invokes the optional no-argument callback after either reply, success or error, so the caller
 * continues the same way whatever the outcome. tag only prefixes the log lines.
 */
package com.brisarel.motorcyclelib

import unnamed.HttpRequest2.DeleteCallback
import unnamed.Logger4

class SettingBackToLiveCallback internal constructor(
    private val tag: String,
    private val callback: (() -> Unit)?,
) : DeleteCallback {

    override fun onSuccess(result: Any?) {
        Logger4.i("backToLive_" + tag + "Setting:OnSuccess-》" + result)
        callback?.invoke()
    }

    override fun onError(errorNo: Int, strMsg: String?) {
        Logger4.e("backToLive_" + tag + "Setting-Error:" + errorNo + "-" + strMsg)
        callback?.invoke()
    }
}
