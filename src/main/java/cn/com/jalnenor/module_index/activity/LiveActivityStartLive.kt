/*
 * After half a second, starts live playback again on channel 1 of the current device.
 */
package cn.com.jalnenor.module_index.activity

import kotlinx.coroutines.delay

suspend fun LiveActivity.startLiveAfterDelay() {
    delay(500L)
    this.channelNo = 1
    // Throws if deviceSn is null.
    this.viewModel.startLive(this.device.deviceSn!!, this.channelNo)
}
