package com.ld.wifi.dashcam.data.bean.yizhi

import com.google.gson.annotations.SerializedName

/**
 * One camera (lens) of a Yizhi device: its id and the name the device gives it.
 */
data class YzCameraInfo(
    val camid: Int = 0,
    @SerializedName(value = "name", alternate = ["camname", "camName"])
    val camName: String? = null
)
