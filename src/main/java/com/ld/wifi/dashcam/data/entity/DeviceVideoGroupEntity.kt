package com.ld.wifi.dashcam.data.entity

import com.jalnenor.common_roomdb.entity.DeviceVideoEntity

/** One day of a gallery list: the header date (yyyy-MM-dd...) and that day's files. */
data class DeviceVideoGroupEntity(
    val fullDate: String,
    val fileList: MutableList<DeviceVideoEntity>
)
