package com.jalnenor.fourth.entity

/**
 * Over-speed alarm settings of a device: osAlert 1 on / 0 off, osThreshold the limit, osUnit 0 km/h, else mph.
 */
data class SpeedAlarmEntity(
    val osAlert: Int,
    val osThreshold: Int,
    val osUnit: Int,
)
