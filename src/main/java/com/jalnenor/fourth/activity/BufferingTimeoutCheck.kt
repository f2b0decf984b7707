/*
 * Waits five seconds. If playback is still in progress, it rechecks the channel while
 * liveCheckTimesOf is below 5. Otherwise it sets setupStateOf to -1 and shows the setup tip.
 */
package com.jalnenor.fourth.activity

import android.util.Log
import kotlinx.coroutines.delay

internal suspend fun LiveFourGActivity.checkBufferingTimeout() {
    delay(5 * 1000)
    if (!isPlayInProgressOf) {
        return
    }
    // If the counter starts at 0, calls 0 through 4 retry, and the sixth call goes to the else
    // branch.
    if (liveCheckTimesOf < 5) {
        liveCheckTimesOf++
        Log.i(logTagOf, "STATE_BUFFERING 缓冲的时间太长了,重新拉流")
        invokeCheckChannelExists()
    } else {
        setupStateOf = -1
        invokeShowSetUpTip()
    }
}
