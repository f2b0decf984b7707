/*
 * Called six seconds into playback, this retries while still buffering, up to five times, then
 * shows a tip instead.
 */
package cn.com.jalnenor.module_index.activity

import kotlinx.coroutines.delay

suspend fun LiveActivity.checkBuffering() {
    delay(6000L)
    if (this.mIsBuffering) {
        // mBufferNum counts retries and is not reset in this file.
        if (this.mBufferNum < 5) {
            this.mBufferNum++
            retry()
        } else {
            showTip()
        }
    }
}
