/*
 * Works out the dashcam's loop-recording segment length in seconds from whichever cached settings
 * list matches the connected protocol. Each branch reads a menu entry and turns its text into
 * seconds with parseMinutes. Any missing, unparsable or non-positive result ends up as 60 seconds.
 */
package com.ld.wifi.dashcam.util

import android.content.Context
import com.ld.wifi.dashcam.GlobalApplication
import unnamed.AppLogger
import unnamed.LianYongLoopSecondsReader

object DashcamLoopSecondsResolver {
    private const val LOOP_SETTING_CMD = 1018
    private const val LOOP_SETTING_CMD_KEY = "1018"
    private const val DEFAULT_LOOP_SECONDS = 60
    private const val HISI_DEFAULT_LOOP_SECONDS = 180
    private val loopSettingKeys = setOf("rec_split_duration", "LoopRecording")

    /**
     * HAI_SI matches the numeric command 1018 and falls back to 180 seconds. LD_SIG_MASTAR matches
     * the string key "1018" and has no fallback of its own. Unknown protocols give null, which
     * becomes 0 and then the 60-second default.
     */
    fun resolveLoopSeconds(context: Context, protocol: TypeRecognitionUtil.Protocols): Int {
        val resolved = when (protocol) {
            TypeRecognitionUtil.Protocols.HAI_SI -> {
                GlobalApplication.mHiSettingMenuList
                    .firstOrNull { value -> value.cmd == LOOP_SETTING_CMD }
                    ?.id
                    ?.parseMinutes()
                    ?.takeIf { it > 0 }
                    ?: HISI_DEFAULT_LOOP_SECONDS
            }

            TypeRecognitionUtil.Protocols.LD_SIG_MASTAR -> {
                GlobalApplication.mGSGetSettingList
                    .firstOrNull { value -> value.cmd == LOOP_SETTING_CMD_KEY }
                    ?.id
                    ?.parseMinutes()
            }

            TypeRecognitionUtil.Protocols.YI_ZHI -> resolveYiZhiSeconds()
            TypeRecognitionUtil.Protocols.LIAN_YONG -> LianYongLoopSecondsReader.read(context)
            else -> null
        } ?: 0
        val loopSeconds = resolved.takeIf { it > 0 } ?: DEFAULT_LOOP_SECONDS
        AppLogger.logDebug("DashcamLoopSecondsResolver protocol=$protocol seconds=$loopSeconds")
        return loopSeconds
    }

    /**
     * Tries three sources in turn and returns the first positive result. The first is the menu
     * item's selected position into its option texts. The second is the item's own value when it
     * is not a plain integer. The third is the separate value list.
     */
    private fun resolveYiZhiSeconds(): Int {
        val item = GlobalApplication.mYzSettingMenuDataList.firstOrNull { loopSettingKeys.contains(it.name) }
        item?.pos?.let { pos ->
            item.items?.getOrNull(pos.toInt())?.parseMinutes()?.takeIf { it > 0 }?.let { return it }
        }
        val itemValue = item?.value
        // A purely numeric value is an option code, not text, so it is left for the value-list
        // lookup below.
        if (itemValue?.toIntOrNull() == null) {
            itemValue?.parseMinutes()?.takeIf { it > 0 }?.let { return it }
        }

        val valueItem = GlobalApplication.mYzSettingMenuValueList.firstOrNull { loopSettingKeys.contains(it.name) }
        val rawValue = valueItem?.value?.toString()
        val intValue = rawValue?.toIntOrNull()
        if (intValue != null) {
            // Map the raw value to its position in the menu, or use it as the position itself
            val textIndex = item?.index?.indexOf(intValue)?.takeIf { it >= 0 } ?: intValue
            item?.items?.getOrNull(textIndex)?.parseMinutes()?.takeIf { it > 0 }?.let { return it }
            return DEFAULT_LOOP_SECONDS
        }
        return rawValue?.parseMinutes()?.takeIf { it > 0 } ?: DEFAULT_LOOP_SECONDS
    }

    /**
     * Takes the first standalone 1, 2, 3, 5 or 10 and multiplies it by 60. An optional minute
     * suffix may follow it. For example, "3MIN" gives 180. "15" gives 0, because the lookarounds
     * reject digits inside a longer number.
     */
    private fun String.parseMinutes(): Int = Regex(
        "(?<!\\d)(10|5|3|2|1)(?:\\s*MIN|\\s*分钟)?(?!\\d)",
        RegexOption.IGNORE_CASE
    ).find(this)
        ?.groupValues
        ?.getOrNull(1)
        ?.toIntOrNull()
        ?.times(60)
        ?: 0
}
