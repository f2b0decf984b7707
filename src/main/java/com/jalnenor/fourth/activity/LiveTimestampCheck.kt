/*
 * Waits 500 ms, sets lastTimestampOf if it is still zero, then plays url.
 */
package com.jalnenor.fourth.activity

import kotlinx.coroutines.delay

internal suspend fun LiveFourGActivity.checkLiveTimestamp(url: String) {
    delay(500)
    if (lastTimestampOf == 0L) {
        lastTimestampOf = System.currentTimeMillis()
    }
    playUrl(url)
}
