package com.ld.wifi.dashcam.datacover.sort

/**
 * HaiSi settings order: cmd -> sortNum over the four HaiSi groups (each group numbers from 1).
 */
val hiCmdToSortNumMap: Map<Int, Int> = (
    HiBasicSetting.values().toList() +
        HiAdvancedSetting.values().toList() +
        HiVideoWatermarkSetting.values().toList() +
        HiSystemSetting.values().toList()
    ).associate { it.cmd to it.sortNum }

/** ADAS warning sub-items (FCWS, LDWS, PCWS, FFW): shown inside the ADAS item, keyed by cmd text. */
val adasSet: Set<String> = setOf(
    HiAdvancedSetting.ADASFCWS.cmd.toString(),
    HiAdvancedSetting.ADASLDWS.cmd.toString(),
    HiAdvancedSetting.ADASPCWS.cmd.toString(),
    HiAdvancedSetting.ADASFFW.cmd.toString()
)

/**
 * OSD (watermark) commands, written with the NORM_REC work mode: WDR (1005), OSD, TimeOSD,
 * BitmapOSD, StringOSD, SpeedOsd, GPSOSD, CARNUMOSD, STRING_MODE_OSD.
 */
val hiCmdOSDSet: Set<String> = setOf("1005", "1006", "1034", "1035", "1036", "1038", "1042", "1043", "1047")
