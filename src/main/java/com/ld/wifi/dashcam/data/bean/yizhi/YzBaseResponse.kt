package com.ld.wifi.dashcam.data.bean.yizhi

/**
 * JSON reply of a Yizhi device: result 0 means success, info carries the payload.
 */
data class YzBaseResponse<T>(
    val result: Int = -1,
    val info: T? = null
)
