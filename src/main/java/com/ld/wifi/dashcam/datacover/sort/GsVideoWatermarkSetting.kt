/*
 * Lists video watermark settings, each pairing a command number with a position counting up from
 * one in declaration order.
 */
package com.ld.wifi.dashcam.datacover.sort

enum class GsVideoWatermarkSetting(
    override val cmd: Int,
    override val sortNum: Int
) : SettingItem {
    LogoStamp(1035, 1),
    DateTimeStamp(1034, LogoStamp.sortNum + 1),
    GpsStamp(1036, DateTimeStamp.sortNum + 1),
    SpeedStamp(1038, GpsStamp.sortNum + 1),
    LiveSpeed(1075, SpeedStamp.sortNum + 1),
    CarPlateNumberStamp(1006, LiveSpeed.sortNum + 1),
    ;

    companion object {
        /**
         * Built once on first access, in declaration order.
         */
        val allCmds: Set<Int> by lazy { values().mapTo(LinkedHashSet()) { it.cmd } }
    }
}
