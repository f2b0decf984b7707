/*
 * Waits 30 seconds, then shows the setup tip if isPlayingOf is true; otherwise it only logs.
 */
package com.jalnenor.fourth.activity

import android.util.Log
import kotlinx.coroutines.delay

internal suspend fun LiveFourGActivity.checkPreparingTimeout() {
    delay(30000)
    if (isPlayingOf) {
        Log.i(logTagOf, "STATE_PREPARING 超过10秒了")
        invokeShowSetUpTip()
    } else {
        Log.i(logTagOf, "STATE_PREPARING 没有超过10秒了")
    }
}
