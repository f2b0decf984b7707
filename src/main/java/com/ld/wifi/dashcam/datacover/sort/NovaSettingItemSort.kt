/*
 * These helpers control which parking-monitor child items in a setting list are shown. A list of
 * beans is checked against command sets: if a main parking item (6802 or 3101) reads as off, the
 * beans for 6820 and 9968 are hidden. One helper scans the whole list and sets the flags. The
 * other takes a newly chosen value and also pushes each change to the adapter. The sort-number map
 * is merged from all four groups, so a command found in two groups keeps the later group's number.
 */
package com.ld.wifi.dashcam.datacover.sort

import com.ld.wifi.dashcam.adapter.LDDashCamSettingAdapter
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean

/**
 * Nova 设置菜单项排序（仅含 Nova）。
 *
 * 分组与 sortNum 定义在 [NovaBasicSetting] / [NovaAdvancedSetting] / [NovaVideoWatermarkSetting] /
 * [NovaSystemSetting]，各组 sortNum 独立。
 */
val novaCmdToSortNumMap: Map<Int, Int> = (
    NovaBasicSetting.values().toList() +
        NovaAdvancedSetting.values().toList() +
        NovaVideoWatermarkSetting.values().toList() +
        NovaSystemSetting.values().toList()
    ).associate { it.cmd to it.sortNum }

/** 停车监控相关的主设置项 */
val novaParkingMonitorCmds: Set<Int> = setOf(
    6802,
    3101,
)

/** 主开关关闭时隐藏的子项 */
val novaParkingMonitorDependentCmds: Set<Int> = setOf(
    6820,
    9968,
)

/**
 * 对全表应用停车监控相关子项显隐。
 */
fun applyNovaParkingMonitorChildVisibility(menuList: Iterable<SettingItemBean>) {
    // One main item being off is enough to hide the children, even if the other main item is on.
    val parkingOff = menuList.any { bean ->
        bean.cmd in novaParkingMonitorCmds &&
            isNovaParkingMonitorOff(bean.itemValueName, bean.itemValue)
    }
    val childVisible = !parkingOff
    menuList.forEach { bean ->
        if (bean.cmd in novaParkingMonitorDependentCmds) {
            bean.isVisible = childVisible
        }
    }
}

/** 是否为 Nova 停车监控主设置项 */
fun isNovaParkingMonitorCmd(cmd: Int): Boolean = cmd in novaParkingMonitorCmds

/**
 * 判断停车监控是否选择「关闭」。
 *
 * itemValueName 以 off 开头（不区分大小写），或 itemValue 去空白后为 "0" 时视为关闭。
 */
fun isNovaParkingMonitorOff(itemValueName: String?, itemValue: String? = null): Boolean {
    // The name is checked first. "off" and "off3s" both count as off because only the prefix is
    // tested. A null or blank name falls through to the value check.
    if (!itemValueName.isNullOrBlank()) {
        val name = itemValueName.lowercase()
        if (name.startsWith("off")) return true
    }
    // A null value becomes empty, which is not off. " 0 " trims to "0" and counts as off, but "00"
    // does not.
    val value = itemValue?.trim().orEmpty()
    if (value == "0" || value.equals("0", ignoreCase = true)) return true
    return false
}

/**
 * 根据当前停车监控选项隐藏/显示或恢复子项的可见性，并刷新 UI。
 *
 * @param itemValueName 新选中的选项内部名（如 "off"、"off3s"）
 * @param itemValue 可选，按数值判断是否关闭
 */
fun setNovaParkingDependentMenuVisibility(
    menuList: List<SettingItemBean>?,
    adapter: LDDashCamSettingAdapter?,
    itemValueName: String?,
    itemValue: String? = null
) {
    // Only the passed-in value is used here; other main items in the list are not checked.
    val childVisible = !isNovaParkingMonitorOff(itemValueName, itemValue)
    // A null list does nothing. Each index is the bean's position in menuList and is passed to the
    // adapter as is.
    menuList?.forEachIndexed { index, bean ->
        if (bean.cmd in novaParkingMonitorDependentCmds) {
            bean.isVisible = childVisible
            adapter?.updateItemVisible(index, childVisible)
        }
    }
}
