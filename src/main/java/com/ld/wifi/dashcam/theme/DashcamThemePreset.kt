/*
 * Lists the theme presets, each marked dark or light.
 */
package com.ld.wifi.dashcam.theme

/**
 * 行车记录仪主题预设
 */
enum class DashcamThemePreset(val isDark: Boolean) {
    /** 普通-浅色模式 */
    NORMAL_LIGHT(false),

    /** 浅色模式 */
    AZDOME_LIGHT(false),

    /** 深色模式 */
    LNDU_DARK(true);

    companion object {
        @JvmStatic
        fun fromName(name: String?): DashcamThemePreset? {
            // Unknown names give null. Matching is case-sensitive, and AZDOME_LIGHT itself is
            // never returned.
            if (name.isNullOrEmpty()) return null
            // This light preset resolves to NORMAL_LIGHT
            if (name == "AZDOME_LIGHT") return NORMAL_LIGHT
            return entries.firstOrNull { it.name == name }
        }
    }
}
