package com.ld.wifi.dashcam.protocol.yizhi

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import unnamed.AppConfig

/**
 * M300 / M350H family check, matched against the SSID or the model name.
 */
object YzM350hModelUtil {
    /**
     * Either a case-insensitive substring hit in the SSID or the model is enough; null config
     * values become empty and never match.
     */
    @JvmStatic
    @JvmOverloads
    fun isM350HFamily(
        ssid: String = AppConfig.ssid.orEmpty(),
        model: String = AppConfig.model.orEmpty()
    ): Boolean = listOf("M350H", "M300").any { id ->
        ssid.contains(id, ignoreCase = true) || model.contains(id, ignoreCase = true)
    }
}
