package com.ld.wifi.dashcam.datacover.sort

/**
 * GS settings order: cmd -> sortNum over the four GS groups (each group numbers from 1).
 */
val gsCmdToSortNumMap: Map<Int, Int> = (
    GsBasicSetting.values().toList() +
        GsAdvancedSetting.values().toList() +
        GsVideoWatermarkSetting.values().toList() +
        GsSystemSetting.values().toList()
    ).associate { it.cmd to it.sortNum }
