/*
 * Defines the system settings group with chained display positions. SDCardInformation adds 3
 * instead of 1, giving WiFi 1, SDCardInformation 4, DefaultSetting 5 and AppVersion 6.
 */
package com.ld.wifi.dashcam.datacover.sort

// 系统设置
enum class GsSystemSetting(override val cmd: Int, override val sortNum: Int) : SettingItem {
    //WiFi
    WiFi(1031, 1),

    // SDCard卡信息
    SDCardInformation(1028, WiFi.sortNum + 3),

    //恢复默认设置
    DefaultSetting(1030, SDCardInformation.sortNum + 1),

    // 应用版本
    AppVersion(1032, DefaultSetting.sortNum + 1);


    companion object {
        /**
         * Lazily collects the four command numbers of this group.
         */
        val allCmds: Set<Int> by lazy {
            values().mapTo(mutableSetOf()) { it.cmd }
        }
    }
}
