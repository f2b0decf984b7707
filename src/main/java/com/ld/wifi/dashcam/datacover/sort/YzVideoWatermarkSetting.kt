/*
 * Lists the video watermark group in display order. OsdMaster is 1, and the chained sortNums end
 * with WatermarkCarPlate at 8. The cmds match the watermark and osd parameters in yzParamToCmd.
 * allCmds builds its set lazily.
 */
package com.ld.wifi.dashcam.datacover.sort

/** 视频水印设置项 */
enum class YzVideoWatermarkSetting(override val cmd: Int, override val sortNum: Int) : SettingItem {
    OsdMaster(200011, 1),
    WatermarkLogo(200051, OsdMaster.sortNum + 1),
    WatermarkModel(200052, WatermarkLogo.sortNum + 1),
    WatermarkTime(200053, WatermarkModel.sortNum + 1),
    /** 日期时间戳归入视频水印分组 */
    DateTimestamp(200027, WatermarkTime.sortNum + 1),
    WatermarkGps(200054, DateTimestamp.sortNum + 1),
    WatermarkSpeed(200055, WatermarkGps.sortNum + 1),
    WatermarkCarPlate(200056, WatermarkSpeed.sortNum + 1);

    companion object {
        val allCmds: Set<Int> by lazy { entries.map { it.cmd }.toSet() }
    }
}
