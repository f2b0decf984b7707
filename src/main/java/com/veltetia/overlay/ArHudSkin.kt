package com.veltetia.overlay

import android.graphics.Color

/**
 * Colours and optional background art of the AR HUD widgets (speed dial, mini track) and lane
 * overlay. A resource id of 0 means "no drawable": the widgets then paint their fallback shapes in
 * the fallback colours. The default skin gives the widgets' built-in colours.
 */
data class ArHudSkin(
    val accentColor: Int = DEFAULT_ACCENT,
    val backgroundColor: Int = DEFAULT_BACKGROUND,
    val glowColor: Int = DEFAULT_RING,
    val speedBackgroundRes: Int = 0,
    val trackBackgroundRes: Int = 0,
    val headingMarkerRes: Int = 0,
) {
    val effectiveSpeedBackgroundRes: Int get() = speedBackgroundRes

    fun effectiveTrackBackgroundRes(): Int = trackBackgroundRes

    fun effectiveHeadingMarkerRes(): Int = headingMarkerRes

    val fallbackBackgroundColorAlt: Int get() = backgroundColor
    val fallbackRingColorAlt: Int get() = glowColor
    val speedAccentColorAlt: Int get() = accentColor
    val primaryTextColorAlt: Int get() = Color.WHITE
    val trackAccentColorAlt: Int get() = accentColor
    val secondaryTrackColorAlt: Int get() = SECONDARY_TRACK

    companion object {
        private val DEFAULT_ACCENT = Color.rgb(42, 239, 206)
        private val DEFAULT_BACKGROUND = Color.argb(150, 5, 12, 17)
        private val DEFAULT_RING = Color.argb(120, 220, 232, 235)
        private val SECONDARY_TRACK = Color.argb(115, 210, 220, 225)

        /** The default skin with its accent replaced. */
        @JvmStatic
        fun ofAccent(accent: Int): ArHudSkin = ArHudSkin(accentColor = accent)

        /** A skin with its own accent, background and ring (glow) colours. */
        @JvmStatic
        fun ofAccents(accent: Int, background: Int, glow: Int): ArHudSkin =
            ArHudSkin(accentColor = accent, backgroundColor = background, glowColor = glow)
    }
}
