package com.jalnenor.fourth.entity

/**
 * One trip of the track list: start and end points and addresses, times, mileage, duration and average speed. isSelect marks it in the edit mode of the list.
 */
data class TrackItemEntity(
    val id: Int,
    val startTime: String?,
    val endTime: String?,
    val startLatitude: Double,
    val startLongitude: Double,
    val endLatitude: Double,
    val endLongitude: Double,
    var startAdd: String?,
    var endAdd: String?,
    val mileage: Double,
    val travelDuration: Long,
    val avgSpeed: Double,
    var isSelect: Boolean = false,
)
