/*
 * Defines the video watermark stamps, each with a command code and a list position, plus a set of
 * all their codes.
 */
package com.ld.wifi.dashcam.datacover.sort

enum class HiVideoWatermarkSetting(
    override val cmd: Int,
    override val sortNum: Int
) : SettingItem {
    /**
     * 品牌LOGO stamp
     * */
    LogoStamp(cmd = 0x040B, sortNum = 1),

    /**
     * MODEL stamp
     */
    ModelStamp(cmd = 0x0417, sortNum = LogoStamp.sortNum + 1),

    /**
     * 日期时间 stamp
     */
    DateTimeStamp(cmd = 0x040A, sortNum = ModelStamp.sortNum + 1),

    /**
     * GPS
     * */
    GpsStamp(cmd = 0x0412, sortNum = DateTimeStamp.sortNum + 1),

    /**
     * 速度
     * */
    SpeedStamp(cmd = 0x040E, sortNum = GpsStamp.sortNum + 1),

    /**
     * 车牌号
     * */
    CarPlateNumberStamp(cmd = 0x0413, sortNum = SpeedStamp.sortNum + 1);

    companion object {
        /**
         * Built once on first access and reused after that; the six distinct codes give a
         * six-element set.
         */
        val allCmds: Set<Int> by lazy { values().map { it.cmd }.toSet() }
    }
}
