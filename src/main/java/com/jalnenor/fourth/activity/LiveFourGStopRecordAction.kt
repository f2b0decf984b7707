/*
 * Switches channels using index i. It logs i, shows a snapshot, releases the player and shows the
 * cover.
 */
package com.jalnenor.fourth.activity

import android.view.View
import unnamed.AppLogger

class LiveFourGStopRecordAction(private val activity: LiveFourGActivity) : (Int) -> Unit {
    override fun invoke(i: Int) {
        AppLogger.logDebug("" + i)
        activity.showSnapshot()
        activity.releasePlayer()
        activity.binding.coverView.visibility = View.VISIBLE
        // stopLive must run before channelNo changes, so that it stops the old channel.
        activity.viewModel.stopLive(activity.device.deviceSn!!, activity.channelNo)
        // The channel number is one-based, so i = 0 gives channelNo 1.
        activity.channelNo = i + 1
    }
}
