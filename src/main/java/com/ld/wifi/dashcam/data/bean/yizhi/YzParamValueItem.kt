package com.ld.wifi.dashcam.data.bean.yizhi

/**
 * Current value of one Yizhi device parameter (a number or a text, as the device sends it).
 */
data class YzParamValueItem(
    var value: Any? = null,
    var name: String? = null
)
