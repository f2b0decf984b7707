package com.jalnenor.fourth.entity

/**
 * Last reported position of a device.
 */
data class LastLocationEntity(
    val deviceSn: String?,
    val latitude: Double,
    val longitude: Double,
    val speed: Double,
    val direction: Int,
    val gpsTime: String?,
    val positioningState: Int,
    val time: Long = 0L, // location time, epoch ms
    val formattedDateTime: String? = null,
    val onlineState: Int = 0, // 0 offline, 1 online, 3 sleep
    val signalLevel: Int = 0,
)
