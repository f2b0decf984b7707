package com.ld.wifi.dashcam.data.bean.setting

/**
 * One choice of a dashcam setting: its position in the option list, the value sent to the device
 * and the name shown for it.
 */
data class ItemOption(
    var index: Int,
    var itemValue: String,
    var itemValueName: String
)
