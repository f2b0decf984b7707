package com.jalnenor.fourth.entity

/**
 * Over-speed alarm settings of a device: osAlert 1 on / 0 off, osThreshold the limit, osUnit 0 km/h, else mph.
 */
data class SpeedAlarmEntity(
    var osAlert: Int,
    var osThreshold: Int,
    var osUnit: Int,
)
