/*
 * Defines the advanced settings group, pairing each device command number with a display position.
 * Each sortNum is the previous entry's plus one, so WDR is 1, ParkingMode is 2 and SpeedAdjust is
 * 11.
 */
package com.ld.wifi.dashcam.datacover.sort

// 高级功能设置
enum class GsAdvancedSetting(
    override val cmd: Int,
    override val sortNum: Int
) : SettingItem {

    //宽动态增强
    WDR(1005, 1),

    //停车监控
    ParkingMode(1071, WDR.sortNum + 1),

    //停车监控灵敏度
    ParkingGSensor(1014, ParkingMode.sortNum + 1),

    //延时摄影工作时间
    TimeLapseParkingModeWorkingTime(1046, ParkingGSensor.sortNum + 1),

    // 延时摄影自动切换帧率
    TimeLapseFrameRate(1017, TimeLapseParkingModeWorkingTime.sortNum + 1),

    //疲劳驾驶提醒
    FatigueDrivingReminder(1041, TimeLapseFrameRate.sortNum + 1),

    // 格式化提醒
    FormatReminder(1042, FatigueDrivingReminder.sortNum + 1),

    //红外led灯
    IRLed(1043, FormatReminder.sortNum + 1),

    //超速警报开关
    OverSpeedSwitch(1085, IRLed.sortNum + 1),

    //超速警报
    OverSpeed(1084, OverSpeedSwitch.sortNum + 1),

    //车速校准
    SpeedAdjust(1040, OverSpeed.sortNum + 1);


    companion object {
        /**
         * This set is built on first read and then cached. It holds the eleven distinct command
         * numbers, so checking whether a cmd belongs to this group takes one lookup.
         */
        val allCmds: Set<Int> by lazy {
            values().mapTo(mutableSetOf()) { it.cmd }
        }
    }
}
