/*
 * Rewrites a dashcam setting item's options into localized display text, choosing the mapping from
 * the item's name and changing the item in place. There are two paths. formatMappedOptions keeps
 * the raw items, fills itemsValue and converts the current value by text match. applyDisplayList
 * replaces both items and itemsValue with the display text and picks the value by pos. On both
 * paths an option with no label passes through as its raw text, so the display list keeps the raw
 * list's length and order. All localized text comes from getStringById.
 */
package com.ld.wifi.dashcam.datacover.impl

import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.data.bean.yizhi.YzParamItem
import unnamed.getStringById
import java.util.Locale

object YzParamDisplayFormatter {

    /**
     * The name is lowercased before matching, so "Park_Mode" reaches formatParkMode, and several
     * names can share one mapper, such as "looprecording" and "rec_split_duration". A null or
     * unlisted name matches no branch and leaves the item unchanged.
     */
    fun format(menuItem: YzParamItem) {
        when (menuItem.name?.lowercase()) {
            "park_mode", "parking_mode" -> formatParkMode(menuItem)
            "switchcam" -> formatSwitchCam(menuItem)
            "timelapse_rate" -> formatTimelapseRate(menuItem)
            "timelapse_time", "park_record_time", "timelapseparkingmodeworkingtime" -> formatParkRecordTime(menuItem)
            "park_gsr_sensitivity", "gsr_sensitivity" -> formatGsrSensitivity(menuItem)
            "backcam_dir" -> formatBackcamDir(menuItem)
            "drive_timelapse_rate" -> formatDriveTimelapseRate(menuItem)
            "rec_split_duration", "looprecording" -> formatRecSplitDuration(menuItem)
            "screen_standby" -> formatScreenStandby(menuItem)
            "language" -> formatLanguage(menuItem)
            "time_format" -> formatTimeFormat(menuItem)
            "speaker" -> formatSpeaker(menuItem)
        }
    }

    /**
     * Raw values are compared exactly and case-sensitively. "gsensor_park" gets fixed English text
     * instead of a string resource.
     */
    private fun formatParkMode(menuItem: YzParamItem) {
        formatMappedOptions(menuItem) { raw ->
            when (raw) {
                "off" -> getStringById(R.string.nova_setting_off)
                "1fps" -> getStringById(R.string.dashcam_yz_time_lapse_parking_mode)
                "gsensor_park" -> "Parking Mode G-sensor"
                else -> raw
            }
        }
    }

    /**
     * Several spellings map to one label, so "back", "backcam" and "rear" all show the pip_2T2F
     * string.
     */
    private fun formatSwitchCam(menuItem: YzParamItem) {
        formatMappedOptions(menuItem) { raw ->
            when (raw) {
                "front" -> getStringById(R.string.pip_1T1F)
                "backcam", "back", "rear" -> getStringById(R.string.pip_2T2F)
                "inside", "interior"  -> getStringById(R.string.pip_3T3F)
                "camera_right", "cam_right", "right", "right_camera" -> getStringById(R.string.pip_4T4R)
                "left_camera", "cam_left", "left", "camera_left" -> getStringById(R.string.pip_3T3l)
                else -> raw
            }
        }
    }

    /**
     * Matching happens after trimming and lowercasing, so " 1F/S " and "1fps" give the same label.
     * An unmatched option keeps its original text, untrimmed.
     */
    private fun formatTimelapseRate(menuItem: YzParamItem) {
        formatMappedOptions(menuItem) { raw ->
            when (raw.trim().lowercase(Locale.US)) {
                "off" -> getStringById(R.string.nova_setting_off)
                "1f/s", "1fps" -> getStringById(R.string.dashcam_yz_option_1fps)
                "2f/s", "2fps" -> getStringById(R.string.dashcam_yz_option_2fps)
                "5f/s", "5fps" -> getStringById(R.string.dashcam_yz_option_5fps)
                else -> raw
            }
        }
    }

    /**
     * Matching is exact. Here "off" shows the closed label, not the nova_setting_off string used
     * by the other mappers.
     */
    private fun formatParkRecordTime(menuItem: YzParamItem) {
        formatMappedOptions(menuItem) { raw ->
            when (raw) {
                "2hour" -> getStringById(R.string.dashcam_yz_option_2_h)
                "4hour" -> getStringById(R.string.dashcam_yz_option_4_h)
                "8hour" -> getStringById(R.string.dashcam_yz_option_8_h)
                "12hour" -> getStringById(R.string.dashcam_yz_option_12_h)
                "24hour" -> getStringById(R.string.dashcam_yz_option_24_h)
                "48hour" -> getStringById(R.string.dashcam_yz_option_48_h)
                "72hour" -> getStringById(R.string.dashcam_yz_option_72_h)
                "always on" -> getStringById(R.string.dashcam_yz_option_always_on)
                "off" -> getStringById(R.string.dashcam_yz_option_closed)
                else -> raw
            }
        }
    }

    /**
     * Matching ignores case and surrounding spaces. "middle" shows the nova_setting_med string.
     */
    private fun formatGsrSensitivity(menuItem: YzParamItem) {
        formatMappedOptions(menuItem) { raw ->
            when (raw.trim().lowercase(Locale.US)) {
                "on" -> getStringById(R.string.nova_setting_on)
                "off" -> getStringById(R.string.nova_setting_off)
                "low" -> getStringById(R.string.nova_setting_low)
                "middle" -> getStringById(R.string.nova_setting_med)
                "high" -> getStringById(R.string.nova_setting_high)
                else -> raw
            }
        }
    }

    /**
     * Goes through applyDisplayList, so the raw items are replaced. Null items give an empty list,
     * which leaves the item untouched.
     */
    private fun formatBackcamDir(menuItem: YzParamItem) {
        val displayList = mutableListOf<String>()
        // Options without a label here keep their raw text, so list positions, and pos, stay
        // those of the raw list.
        menuItem.items?.forEach { option ->
            when (option) {
                "180" -> displayList.add(getStringById(R.string.dashcam_yz_option_flip))
                "180_prev_mirr" -> displayList.add(getStringById(R.string.dashcam_yz_option_flip_and_mirror))
                "close" -> displayList.add(getStringById(R.string.dashcam_yz_option_closed))
                "prev_mirr" -> displayList.add(getStringById(R.string.dashcam_yz_option_mirror))
                else -> displayList.add(option)
            }
        }
        applyDisplayList(menuItem, displayList)
    }

    /**
     * Unlike formatTimelapseRate, the match is exact, so "1F/S" or "1FPS" stays as raw text.
     */
    private fun formatDriveTimelapseRate(menuItem: YzParamItem) {
        val displayList = mutableListOf<String>()
        menuItem.items?.forEach { option ->
            when (option) {
                "off" -> displayList.add(getStringById(R.string.dashcam_yz_option_closed))
                "1fps" -> displayList.add(getStringById(R.string.dashcam_yz_option_1fps))
                "2fps" -> displayList.add(getStringById(R.string.dashcam_yz_option_2fps))
                "5fps" -> displayList.add(getStringById(R.string.dashcam_yz_option_5fps))
                else -> displayList.add(option)
            }
        }
        applyDisplayList(menuItem, displayList)
    }

    /**
     * Accepts both the bare number and the "MIN" form. With items ["1", "5"], the list becomes
     * [the one-minute label, "5"].
     */
    private fun formatRecSplitDuration(menuItem: YzParamItem) {
        val displayList = mutableListOf<String>()
        menuItem.items?.forEach { option ->
            when (option) {
                "1", "1MIN" -> displayList.add(getStringById(R.string.settings_minute_1))
                "2", "2MIN" -> displayList.add(getStringById(R.string.settings_minute_2))
                "3", "3MIN" -> displayList.add(getStringById(R.string.settings_minute_3))
                else -> displayList.add(option)
            }
        }
        applyDisplayList(menuItem, displayList)
    }

    /**
     * Only the "MIN" forms are mapped, so a bare "1" stays raw here, unlike in
     * formatRecSplitDuration.
     */
    private fun formatScreenStandby(menuItem: YzParamItem) {
        val displayList = mutableListOf<String>()
        menuItem.items?.forEach { option ->
            when (option) {
                "1MIN" -> displayList.add(getStringById(R.string.settings_minute_1))
                "2MIN" -> displayList.add(getStringById(R.string.settings_minute_2))
                "3MIN" -> displayList.add(getStringById(R.string.settings_minute_3))
                "off" -> displayList.add(getStringById(R.string.nova_setting_off))
                else -> displayList.add(option)
            }
        }
        applyDisplayList(menuItem, displayList)
    }

    /**
     * When languageDisplayStringRes returns null, the raw code is shown.
     */
    private fun formatLanguage(menuItem: YzParamItem) {
        formatMappedOptions(menuItem) { raw ->
            languageDisplayStringRes(raw)?.let { getStringById(it) } ?: raw
        }
    }

    /**
     * Returns a string resource id or null and ignores case. "ltaly" and "italy" resolve to the
     * same resource. It is internal, so code outside this object can resolve a language code
     * without a YzParamItem.
     */
    internal fun languageDisplayStringRes(raw: String): Int? {
        return when (raw.lowercase(Locale.US)) {
            "us", "en_us" -> R.string.settings_language_en
            "cn", "zh_cn" -> R.string.settings_language_sc
            "zh_cht" -> R.string.zc_cht
            "ltaly", "italy" -> R.string.settings_language_it
            "ru" -> R.string.ru
            "spain" -> R.string.spain
            "gre" -> R.string.gre
            "fran" -> R.string.fran
            "cran" -> R.string.cran
            "ja" -> R.string.ja
            "por" -> R.string.por
            "th" -> R.string.th
            else -> null
        }
    }

    /**
     * Matching is case-sensitive, so each case variant is listed separately. "MM/dd/yyyy" and
     * "mm/dd/yyyy" give one label, and "yyyy-mm-dd" and "yyyy/mm/dd" both give the yyyy_mm_dd
     * label.
     */
    private fun formatTimeFormat(menuItem: YzParamItem) {
        formatMappedOptions(menuItem) { raw ->
            when (raw) {
                "yyyy-MM-dd" -> getStringById(R.string.dashcam_yz_date_format_yyyy_mm_dd)
                "dd/MM/yyyy" -> getStringById(R.string.dashcam_yz_date_format_dd_mm_yyyy)
                "MM/dd/yyyy" -> getStringById(R.string.dashcam_yz_date_format_mm_dd_yyyy)
                "mm/dd/yyyy" -> getStringById(R.string.dashcam_yz_date_format_mm_dd_yyyy)
                "dd/mm/yyyy" -> getStringById(R.string.dashcam_yz_date_format_dd_mm_yyyy)
                "yyyy-mm-dd", "yyyy/mm/dd" -> getStringById(R.string.dashcam_yz_date_format_yyyy_mm_dd)
                else -> raw
            }
        }
    }

    /**
     * Matching is exact, so "Very High" or "HIGH" stays raw. "middle" shows the med label, as in
     * formatGsrSensitivity.
     */
    private fun formatSpeaker(menuItem: YzParamItem) {
        formatMappedOptions(menuItem) { raw ->
            when (raw) {
                "very high" -> getStringById(R.string.dashcam_yz_option_very_high)
                "off" -> getStringById(R.string.nova_setting_off)
                "low" -> getStringById(R.string.nova_setting_low)
                "middle" -> getStringById(R.string.nova_setting_med)
                "high" -> getStringById(R.string.nova_setting_high)
                else -> raw
            }
        }
    }

    // Keeps the raw items, fills itemsValue with display text and maps the current value too.
    private fun formatMappedOptions(
        menuItem: YzParamItem,
        mapper: (String) -> String
    ) {
        // With null items the method returns before itemsValue or value is touched.
        val rawItems = menuItem.items ?: return
        val displayList = mutableListOf<String>()
        // Starts at the current value, so a value that matches no option is kept as it is.
        var mappedCurrent = menuItem.value

        rawItems.forEach { rawOption ->
            val mappedOption = mapper(rawOption)
            // Comparing against both the raw and the mapped text lets a value that is already
            // display text still match on a repeat call. If more than one option matches, the last
            // one wins. With items ["off", "1fps"] and value "1fps", value becomes the 1fps label.
            if (rawOption == menuItem.value || mappedOption == menuItem.value) {
                mappedCurrent = mappedOption
            }
            // Every option is added, matched or not, so itemsValue lines up index for index with
            // items.
            displayList.add(mappedOption)
        }

        menuItem.itemsValue = displayList
        // A null or blank result never overwrites value.
        if (!mappedCurrent.isNullOrBlank()) {
            menuItem.value = mappedCurrent
        }
    }

    private fun applyDisplayList(menuItem: YzParamItem, displayList: List<String>) {
        // Returning early when there are no options leaves items, itemsValue and value untouched
        // rather than blanking the menu.
        if (displayList.isEmpty()) {
            return
        }
        // Unlike formatMappedOptions, this replaces the raw items with display text. A second pass
        // over the same item then matches no raw option and keeps the display texts as they are.
        menuItem.items = displayList
        menuItem.itemsValue = displayList.toMutableList()
        // Every raw option has its entry, so pos indexes this list as it does the raw one. With
        // raw items ["180", "x", "close"] and pos 2, the value is the "close" label.
        val newPos = menuItem.pos ?: 0
        // A null pos counts as 0. A negative or too-large pos makes getOrNull return null, so the
        // existing value stays.
        val safePos = displayList.getOrNull(newPos) ?: menuItem.value
        menuItem.value = safePos
    }
}
