package com.ld.wifi.dashcam.data.bean.yizhi

/**
 * Media info of a Yizhi device: the live stream address.
 */
data class YzMediaInfo(
    val rtsp: String? = null
)
