package com.ld.wifi.dashcam.data.bean.yizhi

/**
 * Camera list of a Yizhi device: the number of cameras and the cameras now online.
 */
data class YzCameraListInfo(
    val camnum: Int? = null,
    val online: List<YzCameraInfo>? = null
)
