/*
 * Classifies the connected device by case-insensitive substring checks on an SSID, which defaults
 * to AppConfig.ssid; a null SSID is treated as empty and matches nothing.
 */
package com.ld.wifi.dashcam.protocol.nova

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import unnamed.AppConfig

object LingduNovatekLiveModelUtil {

    private val NEW_LIVE_NOVA_KEYWORDS = listOf(
        "V620",
        "V630",
        "LD06",
    )

    @JvmStatic
    @JvmOverloads
    fun isLd06(ssid: String? = AppConfig.ssid): Boolean = ssid.orEmpty().contains("LD06", ignoreCase = true)

    @JvmStatic
    @JvmOverloads
    fun isNewLiveNovaSeries(ssid: String? = AppConfig.ssid): Boolean {
        val value = ssid.orEmpty()
        // A keyword can appear anywhere in the SSID, so "cam_v630_x" matches.
        return NEW_LIVE_NOVA_KEYWORDS.any { value.contains(it, ignoreCase = true) }
    }
}
