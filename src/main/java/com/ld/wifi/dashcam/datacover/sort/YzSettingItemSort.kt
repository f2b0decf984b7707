/*
 * Maps dashcam setting parameter names to numeric cmds, picks how each setting is shown, and hides
 * parking sub-items when the parking monitor is off. yzCmdToSortNumMap merges four setting enums
 * into one cmd-to-sortNum lookup. Each enum numbers from 1, so a value is a position within its
 * group. If a cmd appears twice, associate keeps the last entry. Visibility works on shared
 * SettingItemBean objects: the isYzParkingMonitorOff overloads read the state of cmd 200029, and
 * the two visibility functions then change isVisible on the cmds in yzParkingMonitorDependentCmds.
 */
package com.ld.wifi.dashcam.datacover.sort

import com.ld.wifi.dashcam.adapter.LDDashCamSettingAdapter
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.datacover.setting.SettingFunction

/** 各设置分组中 cmd 到排序号的映射 */
val yzCmdToSortNumMap: Map<Int, Int> = listOf<SettingItem>(
    *YzBasicSetting.values(),
    *YzAdvancedSetting.values(),
    *YzVideoWatermarkSetting.values(),
    *YzSystemSetting.values()
).associate { it.cmd to it.sortNum }

/**
 * Cmd 200030 is what yzParamToCmd returns for the park record time and timelapse working time
 * aliases.
 */
val yzParkingMonitorDependentCmds = setOf(200030)

/**
 * Holds the cmds that yzParamToCmd assigns to the five *_warn parameters, from fcw_warn to
 * hmw_warn.
 */
val yzAdasSensitivityCmds = setOf(200040, 200041, 200042, 200043, 200044)

fun applyYzParkingMonitorChildVisibility(menuList: Iterable<SettingItemBean>) {
    // Only an item with cmd 200029 decides. If there is none, or it is not off, nothing changes.
    // This function can only hide items and never sets them visible again.
    val monitorOff = menuList.any { it.cmd == 200029 && isYzParkingMonitorOff(it) }
    if (!monitorOff) return
    menuList.forEach { item ->
        if (item.cmd in yzParkingMonitorDependentCmds) {
            item.isVisible = false
        }
    }
}

/**
 * Checks the raw name and value first. If that fails, it finds the option whose name matches
 * ignoring case or whose index string equals the trimmed itemValue. For example, itemValue "0"
 * selects the option with index 0, and that option is then checked. With no matching option, both
 * arguments are null and the result is false.
 */
fun isYzParkingMonitorOff(item: SettingItemBean): Boolean {
    if (isYzParkingMonitorOff(item.itemValueName, item.itemValue)) return true
    val option = item.itemOptions?.firstOrNull {
        it.itemValueName.equals(item.itemValueName, ignoreCase = true) ||
            it.index.toString() == item.itemValue?.trim()
    }
    return isYzParkingMonitorOff(option?.itemValueName, option?.itemValue)
}

/**
 * A name such as "Off" or "off_mode" counts as off through the lowercase prefix check. Otherwise
 * the trimmed value must be "0" or "off". A null value becomes empty, so the result is false.
 */
fun isYzParkingMonitorOff(itemValueName: String?, itemValue: String? = null): Boolean {
    if (!itemValueName.isNullOrBlank()) {
        val name = itemValueName.lowercase()
        if (name.startsWith("off")) return true
    }
    val value = itemValue?.trim().orEmpty()
    return value == "0" || value.equals("off", ignoreCase = true) || value.equals("0", ignoreCase = true)
}

/**
 * The listed cmds always get a fixed function. Other cmds depend on optionCount: 6 gives
 * MENU_LIST, 3 gives MENU_POP, and 0 or 1 gives DEFAULT.
 */
fun resolveYzSettingFunction(cmd: Int, optionCount: Int): SettingFunction = when (cmd) {
    200008, 200018 -> SettingFunction.MENU_LIST
    200013 -> SettingFunction.MENU_CAR_PLATE
    200016 -> SettingFunction.MENU_GPS
    else -> when {
        optionCount > 5 -> SettingFunction.MENU_LIST
        optionCount in 2..5 -> SettingFunction.MENU_POP
        else -> SettingFunction.DEFAULT
    }
}

/**
 * Unlike applyYzParkingMonitorChildVisibility, this can also show items. Each matching item's
 * position in menuList is passed as the adapter index.
 */
fun setYzParkingDependentMenuVisibility(
    menuList: List<SettingItemBean>?,
    adapter: LDDashCamSettingAdapter?,
    visible: Boolean
) {
    menuList?.forEachIndexed { index, item ->
        if (item.cmd in yzParkingMonitorDependentCmds) {
            item.isVisible = visible
            adapter?.updateItemVisible(index, visible)
        }
    }
}

/**
 * A null param gives false.
 */
fun shouldSkipYzSettingMenu(param: String?): Boolean =
    param.equals("rec", ignoreCase = true)

/**
 * Lowercasing makes the match case-insensitive, and several aliases share one cmd. Null or unknown
 * params give 209999.
 */
fun yzParamToCmd(param: String?): Int = when (param?.lowercase()) {
    "videoresolution", "rec_resolution" -> 200001
    "looprecording", "rec_split_duration" -> 200002
    "mic" -> 200003
    "speaker" -> 200004
    "gsr_sensitivity" -> 200005
    "frequency", "light_frequency", "light_fre" -> 200006
    "speed_unit" -> 200007
    "language" -> 200008
    "parking_monitor", "parking_mode" -> 200009
    "adas" -> 200010
    "osd" -> 200011
    "switchcam" -> 200012
    "plate", "car_plate", "plate_number", "carplatenumber" -> 200013
    "wifi_band" -> 200014
    "gps_info" -> 200016
    "voice_control", "voicecontrol", "asr_enable" -> 200017
    "audio_list", "voice_control_term", "asr_command", "voicecommand" -> 200018
    "key_tone" -> 200019
    "bootringtone" -> 200020
    "screen_standby" -> 200021
    "video_flip_mirror" -> 200022
    "backcam_dir" -> 200023
    "drive_timelapse_rate" -> 200024
    "time_format" -> 200025
    "hour_type" -> 200026
    "datetimestamp" -> 200027
    "park_mode" -> 200028
    "parkingtime", "timelapse_rate", "timelapseparkingmode" -> 200029
    "park_record_time", "timelapseparkingmodeworkingtime", "timelapse_time" -> 200030
    "park_gsr_sensitivity" -> 200031
    "auto_off" -> 200032
    "sd_format_warn" -> 200033
    "wdr" -> 200034
    "front_rotate" -> 200035
    "low_power_protect" -> 200036
    "fcw_warn" -> 200040
    "ldw_warn" -> 200041
    "pcw_warn" -> 200042
    "fmw_warn" -> 200043
    "hmw_warn" -> 200044
    "ir_mode" -> 200045
    "fatigue_driving_warn" -> 200046
    "watermark_logo" -> 200051
    "watermark_model" -> 200052
    "watermark_time" -> 200053
    "watermark_gps" -> 200054
    "watermark_speed" -> 200055
    "carplate_watermark", "carplatenumberstamp" -> 200056
    else -> 209999
}
