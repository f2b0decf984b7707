package com.ld.wifi.dashcam.data.bean.yizhi

/**
 * SD-card state of a Yizhi device: status 0 means ready; free and total space as the device
 * reports them.
 */
data class YzSdInfo(
    val status: Int = -1,
    val free: Long = 0L,
    val total: Long = 0L
)
