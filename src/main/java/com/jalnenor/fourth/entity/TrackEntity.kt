package com.jalnenor.fourth.entity

/**
 * One point of a track: position, speed, heading, its time and whether it was a fix.
 */
data class TrackEntity(
    val latitude: Double,
    val longitude: Double,
    val speed: Double,
    val direction: Int,
    val time: String?,
    val formattedDateTime: String?,
    /** 1 when the device had a position fix for this point. */
    val positioningState: Int,
)
