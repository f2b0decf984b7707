package com.jalnenor.fourth.entity

/**
 * Body that stores the over-speed alarm settings of a device.
 */
data class SpeedAlarmResponseEntity(
    val deviceSn: String,
    val osAlert: Int,
    val osThreshold: Int,
    val osUnit: Int,
)
