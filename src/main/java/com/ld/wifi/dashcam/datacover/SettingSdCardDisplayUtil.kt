package com.ld.wifi.dashcam.datacover

import com.ld.wifi.dashcam.R
import unnamed.getStringById

/**
 * Texts and numbers of the SD-card row and screen of the dashcam settings.
 */
object SettingSdCardDisplayUtil {

    /** Remaining share of total in percent (0..100); 0 when the total is unknown. */
    @JvmStatic
    fun calculateRemainingPercent(remain: Long, total: Long): Long {
        if (total <= 0L) return 0L
        return (remain.coerceAtLeast(0L) * 100L / total).coerceIn(0L, 100L)
    }

    /** text with the "Remaining" label in front, as the SD-card row shows it. */
    @JvmStatic
    fun withRemainingPrefix(text: String): String {
        return getStringById(R.string.sd_remaining_prefix) + text
    }
}
