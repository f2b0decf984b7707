package com.jalnenor.fourth.entity

/**
 * Body of the remote snapshot request on one channel of a device.
 */
data class CaptureRequestEntity(
    val channelNo: Int,
    val deviceSn: String,
    val type: Int,
)
