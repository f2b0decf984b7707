/*
 * Starts a recording run on the activity by showing loading, switching the record icon, and
 * starting the countdown.
 */
package com.jalnenor.fourth.activity

import com.jalnenor.fourth.R

class LiveFourGCountDownAction(private val activity: LiveFourGActivity) {
    operator fun invoke() {
        activity.showLoading()
        activity.binding.ivRecord.setImageResource(R.mipmap.live_record_icon)
        activity.startCountDown()
        // The callback starts FFmpeg recording of the live URL once local media is ready.
        activity.startLocalMedia(2, LiveFourGRecordStartCallback(activity))
    }
}
