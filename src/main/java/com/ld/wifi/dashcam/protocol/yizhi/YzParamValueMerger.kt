/*
 * Writes camera-reported parameter values into menu items by setting each item's selected position
 * and displayed value. merge looks up each value's item by name and passes it to applyValue, which
 * skips null values and picks a routine by item name. Most routines turn the raw value into an Int
 * with toInt. Depending on the SSID, that Int is used either as a position in items or as a code
 * searched for in the item's index list. The loop-recording routine also stores a duration in
 * resTotalTime, a field shared by all callers.
 */
package com.ld.wifi.dashcam.protocol.yizhi

import com.ld.wifi.dashcam.data.bean.yizhi.YzCameraInfo
import com.ld.wifi.dashcam.data.bean.yizhi.YzParamItem
import com.ld.wifi.dashcam.data.bean.yizhi.YzParamValueItem
import unnamed.AppConfig
import unnamed.LogHelper

/**
 * Merges [YzParamValueItem] values into already-built [YzParamItem] menu items.
 */
object YzParamValueMerger {

    /**
     * Holds the last loop-recording duration merged by mergeRecSplitDuration. It stays -1 until
     * such a value arrives, and each later merge overwrites it.
     */
    var resTotalTime: Int = -1

    /**
     * Extracts the first number from strings like "120abc" -> 120
     */
    private fun extractNumberFromString(input: String): Int? {
        // The first run of digits wins, so "ab12c3" gives 12. No digits, or digits too large for
        // Int, give null.
        val regex = "\\d+".toRegex()
        return regex.find(input)?.value?.toIntOrNull()
    }

    fun applyValue(
        menuItem: YzParamItem,
        rawValue: Any?,
        ssid: String = AppConfig.ssid ?: "",
        cameraList: List<YzCameraInfo>? = null,
    ) {
        rawValue ?: return

        when (menuItem.name) {
            "rec_resolution", "VideoResolution" -> mergeVideoResolution(menuItem, rawValue, ssid)
            "car_plate" -> menuItem.value = rawValue.toString()
            "adas" -> mergeAdas(menuItem, rawValue)
            "LoopRecording", "rec_split_duration" -> mergeRecSplitDuration(menuItem, rawValue, ssid)
            else -> mergeDefault(menuItem, rawValue, ssid, cameraList)
        }
    }

    /**
     * Only the first item with a matching name is updated, and values with no matching item are
     * skipped. If a name appears twice in values, the later value wins.
     */
    fun merge(
        menuItems: Iterable<YzParamItem>,
        values: List<YzParamValueItem>,
        ssid: String = AppConfig.ssid ?: "",
        cameraList: List<YzCameraInfo>? = null,
    ) {
        for (v in values) {
            val target = menuItems.firstOrNull { it.name == v.name } ?: continue
            applyValue(target, v.value, ssid, cameraList)
        }
    }

    /**
     * Fractional input is truncated, so 3.9 or "3.7" gives 3. Non-numeric strings and other types
     * give null, which makes callers return without changes.
     */
    private fun toInt(raw: Any?): Int? = when (raw) {
        is Number -> raw.toInt()
        is String -> raw.toDoubleOrNull()?.toInt() ?: raw.toIntOrNull()
        else -> null
    }

    private fun mergeAdas(menuItem: YzParamItem, rawValue: Any) {
        val pos = toInt(rawValue) ?: return
        // Sets the item whose index equals pos. An out-of-range pos leaves the item unchanged.
        menuItem.items?.forEachIndexed { index, _ ->
            if (pos == index) {
                menuItem.value = menuItem.items?.getOrNull(index)
                menuItem.pos = index
            }
        }
    }

    private fun mergeVideoResolution(
        menuItem: YzParamItem,
        rawValue: Any,
        ssid: String,
    ) {
        val pos = toInt(rawValue) ?: return
        // For these SSIDs the raw value is a code matched against menuItem.index. For example,
        // with index [0,2,5], a raw 5 selects position 2. If several entries match, the last one
        // wins.
        val isOldModel = ssid.contains("M500S") || ssid.contains("M500")
        if (isOldModel) {
            menuItem.items?.forEachIndexed { index, _ ->
                if ((menuItem.index?.getOrNull(index) ?: return@forEachIndexed) == pos) {
                    menuItem.pos = index
                    menuItem.value = menuItem.items?.getOrNull(index)
                }
            }
        } else {
            // For other SSIDs the raw value is the position itself.
            menuItem.items?.forEachIndexed { index, _ ->
                if (pos == index) {
                    menuItem.value = menuItem.items?.getOrNull(index)
                    menuItem.pos = index
                }
            }
        }
    }

    private fun mergeRecSplitDuration(
        menuItem: YzParamItem,
        rawValue: Any,
        ssid: String,
    ) {
        val isOldModel = ssid.contains("M500S") || ssid.contains("M500") || ssid.contains("M330MAX")
        if (isOldModel) {
            val pos = toInt(rawValue) ?: return
            menuItem.index?.forEachIndexed { index, mIndex ->
                if (mIndex == pos) {
                    // resTotalTime takes the number in the chosen label, or 0 if the label has no
                    // digits.
                    menuItem.pos = index
                    menuItem.value = menuItem.items?.getOrNull(index)
                    // 存储基准数值
                    resTotalTime = extractNumberFromString(menuItem.items?.getOrNull(index) ?: "0") ?: 0
                }
            }
        } else {
            val pos = toInt(rawValue) ?: return
            // Here the raw value is both the duration and the position. Because it is not
            // bounds-checked, a position past items leaves value null.
            resTotalTime = pos
            LogHelper.logError("bbbbb循环录制时间：$resTotalTime")
            menuItem.pos = pos
            menuItem.value = menuItem.items?.getOrNull(pos)
        }
    }

    /**
     * 默认
     */
    private fun mergeDefault(
        menuItem: YzParamItem,
        rawValue: Any,
        ssid: String,
        cameraList: List<YzCameraInfo>?,
    ) {
        when {
            menuItem.name == "car_plate" && rawValue is String -> {
                menuItem.value = rawValue
            }

            // Accepts numbers and numeric strings such as "2.0". Other strings fall through to the
            // text branch.
            rawValue is Number || (rawValue is String && rawValue.toDoubleOrNull() != null) -> {
                try {
                    val pos = toInt(rawValue) ?: return

                    val items = menuItem.items
                    if (!items.isNullOrEmpty()) {
                        // A position outside items is logged, and pos and value keep their
                        // previous contents.
                        if (pos in 0 until items.size) {
                            menuItem.pos = pos
                            menuItem.value = items[pos]
                            LogHelper.logDebug("Updated ${menuItem.name} to pos:$pos value:${menuItem.value}")
                        } else {
                            LogHelper.logError("Invalid position $pos for ${menuItem.name} with items size ${items.size}")
                        }
                    } else {
                        LogHelper.logError("Empty items for ${menuItem.name}")
                    }

                    // For switchcam on this model, pos is read as a camid, and its index in
                    // cameraList overrides the earlier choice. For example, camids [4,7] with a
                    // raw 7 give position 1. If no camera matches, the earlier result stays.
                    if (menuItem.name == "switchcam" && ssid.contains("M770Pro") && !cameraList.isNullOrEmpty()) {
                        val index = cameraList.indexOfFirst { it.camid == pos }
                        if (index != -1) {
                            menuItem.pos = index
                            menuItem.value = menuItem.items?.getOrNull(index)
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.logError("Number conversion failed for ${menuItem.name}: ${e.message}")
                }
            }

            else -> {
                // Values that are neither numbers nor numeric strings are stored as text.
                LogHelper.logError("Unexpected value type for ${menuItem.name}: ${rawValue::class.java.simpleName}")
                menuItem.value = rawValue.toString()
            }
        }
    }
}
