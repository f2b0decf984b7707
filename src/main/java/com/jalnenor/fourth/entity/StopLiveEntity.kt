package com.jalnenor.fourth.entity

/**
 * Body of closing a live channel: type of close, traffic used, and the start and end times in ms.
 */
data class StopLiveEntity(
    val deviceSn: String,
    val channelNo: Int,
    val type: Int,
    val traffic: Int,
    val startTime: Long = 0L,
    val endTime: Long = 0L,
)
