/*
 * Resets the activity's setupState to 0, then starts live for the device serial and current
 * channel.
 */
package com.jalnenor.fourth.activity

class LiveFourGOnCreateLaunch(private val activity: LiveFourGActivity) {
    fun run() {
        activity.setupState = 0
        activity.viewModel.startLive(activity.device.deviceSn!!, activity.channelNo)
    }
}
