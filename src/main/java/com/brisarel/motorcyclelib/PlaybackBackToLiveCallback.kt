/*
 * Turns the reply to a playback back-to-live request into a Boolean for the optional lambda: true
 * on any success reply whatever its body, false on error. tag only prefixes the log lines.
 */
package com.brisarel.motorcyclelib

import unnamed.HttpRequest2.DeleteCallback
import unnamed.Logger4

class PlaybackBackToLiveCallback internal constructor(
    private val tag: String,
    private val callback: ((Boolean) -> Unit)?,
) : DeleteCallback {
    override fun onSuccess(result: Any?) {
        Logger4.i("backToLive_" + tag + "Playback:OnSuccess-》" + result)
        callback?.invoke(true)
    }

    override fun onError(errorNo: Int, strMsg: String?) {
        Logger4.e("backToLive_" + tag + "Playback-Error:" + errorNo + "-" + strMsg)
        callback?.invoke(false)
    }
}
