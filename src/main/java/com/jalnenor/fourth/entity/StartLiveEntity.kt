package com.jalnenor.fourth.entity

/**
 * Body of starting the live stream of one channel.
 */
data class StartLiveEntity(
    val deviceSn: String,
    val channelNo: Int,
)
