package com.jalnenor.fourth.entity

/**
 * Body of starting a voice broadcast to one channel of a device.
 */
data class VoiceEntity(
    val channelNo: Int,
    val deviceSn: String,
)
