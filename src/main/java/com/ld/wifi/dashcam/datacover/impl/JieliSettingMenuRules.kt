package com.ld.wifi.dashcam.datacover.impl

/**
 * Where a JieLi device-menu topic is shown on the settings page: the advanced (parking) group, the
 * watermark group, the system group (rebuilt from device info, so menu items of that group are
 * dropped) or the group of the menu it came from. systemOrder gives the row order of the system
 * group (Wi-Fi name, Wi-Fi password, storage, reset, app version, firmware version).
 */
object JieliSettingMenuRules {

    enum class Group { ADVANCED, WATERMARK, SYSTEM, DEFAULT }

    private val advancedTopics = setOf("VIDEO_PAR_CAR", "MONITOR_MODE", "MONITOR_TIME")

    private val watermarkTopics = setOf("VIDEO_DATE", "DATE_SHOW")

    private val systemTopics = listOf(
        "AP_SSID_INFO",
        "AP_SSID_INFO_PWD",
        "TF_CAP",
        "SYSTEM_DEFAULT",
        "APP_VERSION",
        "FW_VERSION",
        "FORMAT"
    )

    fun groupOf(topic: String?): Group = when (topic) {
        in advancedTopics -> Group.ADVANCED
        in watermarkTopics -> Group.WATERMARK
        in systemTopics -> Group.SYSTEM
        else -> Group.DEFAULT
    }

    /** Position of a system row; topics outside the system group sort after them. */
    fun systemOrder(topic: String?): Int {
        val index = systemTopics.indexOf(topic)
        return if (index < 0) Int.MAX_VALUE else index
    }
}
