/*
 * Recognises the D200 model from a Wi-Fi SSID, which defaults to the one in AppConfig. When
 * NovaXudongModelUtil reports the matching app, it also gates the check and maps raw SSIDs to one
 * canonical name.
 */
package com.ld.wifi.dashcam.protocol.nova

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import unnamed.AppConfig

/**
 * D200（Nova）机型 SSID 识别。
 */
object LingduD200ModelUtil {
    /**
     * Any SSID containing "D200" in any case matches, for example "cam_d200_01"; a null or blank
     * SSID gives false.
     */
    @JvmStatic
    @JvmOverloads
    fun isD200(ssid: String? = AppConfig.ssid): Boolean =
        !ssid.isNullOrBlank() &&
            (
                ssid.contains("D200_Dynamic", ignoreCase = true) ||
                    ssid.contains("D200", ignoreCase = true)
            )

    @JvmStatic
    @JvmOverloads
    fun isLnduD200(ssid: String? = AppConfig.ssid): Boolean =
        NovaXudongModelUtil.isLnduApp() && isD200(ssid)

    /** 将含 D200 的 SSID 规范为 `D200_Dynamic`；非对应应用或不匹配时返回 null */
    @JvmStatic
    fun normalizeLnduSsid(rawSsid: String): String? {
        if (!NovaXudongModelUtil.isLnduApp()) return null
        return if (rawSsid.contains("D200", ignoreCase = true)) "D200_Dynamic" else null
    }
}
