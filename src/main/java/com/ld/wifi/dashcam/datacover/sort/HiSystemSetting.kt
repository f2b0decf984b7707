/*
 * Pairs each system setting with a command code and a list position, and collects all the codes
 * into one set for membership checks.
 */
package com.ld.wifi.dashcam.datacover.sort

enum class HiSystemSetting(
    override val cmd: Int,
    override val sortNum: Int
) : SettingItem {
    WiFiName(cmd = 0x0001, sortNum = 1),
    /**
     * Each position is the previous entry's plus one, so positions run consecutively and
     * FirmwareVersion ends at 7.
     */
    WiFiPassword(cmd = 0x0002, sortNum = WiFiName.sortNum + 1),
    WiFiBands(cmd = 0x0444, sortNum = WiFiPassword.sortNum + 1),
    SDCardInformation(cmd = 0x0004, sortNum = WiFiBands.sortNum + 1),
    DefaultSetting(cmd = 0x0005, sortNum = SDCardInformation.sortNum + 1),
    AppVersion(cmd = 0x0006, sortNum = DefaultSetting.sortNum + 1),
    FirmwareVersion(cmd = 0x0007, sortNum = AppVersion.sortNum + 1);

    companion object {
        val allCmds: Set<Int> by lazy { values().map { it.cmd }.toSet() }
    }
}
