package com.ld.wifi.dashcam.data.bean.yizhi

/**
 * One setting of a Yizhi device's parameter menu: its name, the raw option values (items), the
 * option codes some models use instead of positions (index), the display texts of the options
 * (itemsValue, filled by YzParamDisplayFormatter), and the current value and its position.
 */
data class YzParamItem(
    var name: String? = null,
    var items: List<String>? = null,
    var index: List<Int>? = null,
    var itemsValue: List<String>? = null,
    var value: String? = null,
    var pos: Int = 0
)
