/*
 * Handles a channel pick by stopping the current video and stream, then storing the new channel
 * number.
 */
package cn.com.jalnenor.module_index.activity

import com.jalnenor.util.LogHelper

internal class ChannelChangeAction(private val activity: LiveActivity) : (Int) -> Unit {

    override fun invoke(it: Int) {
        LogHelper.d("xxx it:$it")
        activity.onDestroyVideo()
        activity.viewModel.stopLive(activity.device.deviceSn!!, activity.channelNo)
        // Set only after stopLive, so the old channel is the one stopped; index 0 becomes channel
        // 1.
        activity.channelNo = it + 1
    }
}
