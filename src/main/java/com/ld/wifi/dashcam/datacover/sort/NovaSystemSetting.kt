package com.ld.wifi.dashcam.datacover.sort

/**
 * Nova 系统设置（设备信息类）。
 *
 * 与 [NovaBasicSetting]、[NovaAdvancedSetting] 的 **sortNum 独立编号**（均从 1 起）。
 */
enum class NovaSystemSetting(override val cmd: Int, override val sortNum: Int) : SettingItem {
    /**
     * Numbering restarts at 1, so WiFiName and VideoResolution both have sortNum 1.
     * FirmwareVersion ends at 7.
     */
    WiFiName(6651, 1),// WiFi 名称
    WiFiPassword(6652, WiFiName.sortNum + 1),// WiFi 密码
    WiFiBands(6653, WiFiPassword.sortNum + 1),// WiFi 频率
    SDCardInformation(6654, WiFiBands.sortNum + 1),// SD 卡信息

    /** 默认出厂设置 */
    DefaultSetting(6655, SDCardInformation.sortNum + 1),// 默认出厂设置
    AppVersion(6656, DefaultSetting.sortNum + 1),// APP 版本
    FirmwareVersion(6688, AppVersion.sortNum + 1);// 固件版本

    companion object {
        /**
         * Built once, on first read, in declaration order.
         */
        val allCmds: Set<Int> by lazy { values().mapTo(LinkedHashSet()) { it.cmd } }
    }
}
