/*
 * Identifies M550 Pro / Max cameras by a case-insensitive substring match on SSID or model, and
 * gives their SD format index.
 */
package com.ld.wifi.dashcam.protocol.yizhi

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import unnamed.AppConfig

/** M550 Pro / Max 机型判断（按 SSID 或型号匹配） */
object YzM550ModelUtil {
    /**
     * Either string containing either id is enough; for example, the SSID "cam_m550pro_01"
     * matches.
     */
    @JvmStatic
    @JvmOverloads
    fun isM550Family(
        ssid: String = AppConfig.ssid.orEmpty(),
        model: String = AppConfig.model.orEmpty()
    ): Boolean = listOf("M550Pro", "M550Max").any { id ->
        ssid.contains(id, ignoreCase = true) || model.contains(id, ignoreCase = true)
    }

    /** M550 系列格式化下标为 1，其他机型返回 null */
    @JvmStatic
    @JvmOverloads
    fun sdFormatIndex(ssid: String = AppConfig.ssid.orEmpty(), model: String = AppConfig.model.orEmpty()): Int? =
        if (isM550Family(ssid, model)) 1 else null
}
