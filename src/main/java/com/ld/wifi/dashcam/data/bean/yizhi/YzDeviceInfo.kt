package com.ld.wifi.dashcam.data.bean.yizhi

/**
 * Device info of a Yizhi device: Wi-Fi name and password, firmware version, number of cameras and
 * the camera now shown.
 */
data class YzDeviceInfo(
    val ssid: String? = null,
    val ap_pwd: String? = null,
    val softver: String? = null,
    val camnum: Int = 1,
    val curcamid: Int = 0
)
