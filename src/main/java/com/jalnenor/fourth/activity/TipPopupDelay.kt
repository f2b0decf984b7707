/*
 * After 500 ms, resets setupStateOf to 0 and starts live on channel 1. The !! throws if
 * device.deviceSn is null.
 */
package com.jalnenor.fourth.activity

import com.jalnenor.fourth.R
import com.jalnenor.fourth.model.LiveModel
import kotlinx.coroutines.delay

internal suspend fun LiveFourGActivity.showTipThenStartLive() {
    delay(500)
    setupStateOf = 0
    bindingOf.G.text = getString(R.string.live_setup_one)
    channelNo = 1
    val model: LiveModel = viewModel
    model.startLive(device.deviceSn!!, channelNo)
}
