/*
 * Sends a voice broadcast request built from the current channel and device serial, and returns
 * the raw response body without parsing it.
 */
package com.jalnenor.fourth.activity

import com.jalnenor.fourth.getFourthApiService
import com.jalnenor.fourth.entity.VoiceEntity
import okhttp3.ResponseBody

class VoiceBroadcastBlock(private val activity: LiveFourGActivity) {
    suspend operator fun invoke(): ResponseBody =
        getFourthApiService().voiceBroadcast(VoiceEntity(activity.channelNo, activity.device.deviceSn!!))
}
