package com.ld.wifi.dashcam.data.bean

/**
 * SD-card space of a dashcam as the setting screens show it: remaining and total size, each as a
 * number text and its unit, the remaining share in percent, and whether a total is known (without
 * it only the remaining size is shown).
 */
data class DashCamSDBean(
    var remainSize: String? = "",
    var remainUnit: String? = "",
    var totalSize: String? = "",
    var totalUnit: String? = "",
    var percent: Long? = null,
    var hasTotal: Boolean = false,
    var usedSize: String? = "",
    var usedUnit: String? = ""
)
