package com.jalnenor.fourth.entity

/**
 * One point of a track: position, speed, heading and its time.
 */
data class TrackEntity(
    val latitude: Double,
    val longitude: Double,
    val speed: Double,
    val direction: Int,
    val time: String?,
    val formattedDateTime: String?,
)
