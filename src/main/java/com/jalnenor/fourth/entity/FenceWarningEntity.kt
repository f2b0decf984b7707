package com.jalnenor.fourth.entity

/**
 * One fence alarm: the fence (location "longitude,latitude", radius), the alarm type and time, where it happened, whether it was read; isSelect marks it in the edit mode of the list.
 */
data class FenceWarningEntity(
    val id: Int,
    val fenceName: String?,
    val fenceAlarmType: Int,
    val fenceAlarmTime: String?,
    val formattedAddress: String?,
    val latitude: Double,
    val longitude: Double,
    val location: String,
    val radius: Double,
    var read: Int,
    val expired: Int,
    var isSelect: Boolean = false,
)
