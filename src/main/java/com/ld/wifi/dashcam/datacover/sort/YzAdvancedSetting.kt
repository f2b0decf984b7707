/*
 * Defines advanced settings as pairs of a command code and a sort position, chained so Wdr is 1
 * and IrMode 14; allCmds gathers every code.
 */
package com.ld.wifi.dashcam.datacover.sort

/**
 * 高级设置项
 */
enum class YzAdvancedSetting(override val cmd: Int, override val sortNum: Int) : SettingItem {
    Wdr(200034, 1),
    ParkingMonitor(200009, Wdr.sortNum + 1),
    ParkMode(200028, ParkingMonitor.sortNum + 1),
    ParkGSensor(200031, ParkMode.sortNum + 1),
    TimelapseRate(200029, ParkGSensor.sortNum + 1),
    ParkRecordTime(200030, TimelapseRate.sortNum + 1),
    FatigueDrivingWarn(200046, ParkRecordTime.sortNum + 1),
    Adas(200010, FatigueDrivingWarn.sortNum + 1),

    AdasFcw(200040, Adas.sortNum + 1),
    AdasLdw(200041, AdasFcw.sortNum + 1),
    AdasPcw(200042, AdasLdw.sortNum + 1),
    AdasFmw(200043, AdasPcw.sortNum + 1),
    AdasHmw(200044, AdasFmw.sortNum + 1),

    IrMode(200045, AdasHmw.sortNum + 1),
    ;

    companion object {
        /**
         * Built once on first access; the set keeps declaration order, and any repeated code would
         * appear once.
         */
        val allCmds by lazy {
            YzAdvancedSetting.values().mapTo(mutableSetOf()) { it.cmd }
        }
    }
}
