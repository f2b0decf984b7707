/*
 * Lists advanced settings, each with a command number and a sort position one above the entry
 * before it, so positions run one to nine.
 */
package com.ld.wifi.dashcam.datacover.sort

enum class HiAdvancedSetting(
    override val cmd: Int,
    override val sortNum: Int
) : SettingItem {
    WDR(1005, 1),
    ParkingMode(1072, WDR.sortNum + 1),
    TimeLapseParkingModeWorkingTime(1046, ParkingMode.sortNum + 1),

    // 疲劳驾驶提醒
    FatigureDrivingReminder(1089, TimeLapseParkingModeWorkingTime.sortNum + 1),

    // ADAS 预警
    ADAS(6816, FatigureDrivingReminder.sortNum + 1),
    ADASFCWS(1059, ADAS.sortNum + 1),
    ADASLDWS(1061, ADASFCWS.sortNum + 1),
    ADASPCWS(1087, ADASLDWS.sortNum + 1),
    ADASFFW(1091, ADASPCWS.sortNum + 1);

    companion object {
        /**
         * LinkedHashSet keeps command numbers in declaration order.
         */
        val allCmds: Set<Int> by lazy { values().mapTo(LinkedHashSet()) { it.cmd } }
    }
}
