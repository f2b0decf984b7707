/*
 * Lists the system settings group in display order. Each sortNum chains from the one before, so
 * WiFiName is 1 and FirmwareVersion is 8. allCmds lazily collects the group's cmds into a set on
 * first access.
 */
package com.ld.wifi.dashcam.datacover.sort

enum class YzSystemSetting(override val cmd: Int, override val sortNum: Int) : SettingItem {
    WiFiName(200101, 1),
    WiFiPassword(200102, WiFiName.sortNum + 1),
    WiFiBand(200014, WiFiPassword.sortNum + 1),
    SDCardInformation(200103, WiFiBand.sortNum + 1),
    FormatReminder(200033, SDCardInformation.sortNum + 1),
    FactoryReset(200104, FormatReminder.sortNum + 1),
    AppVersion(200105, FactoryReset.sortNum + 1),
    FirmwareVersion(200106, AppVersion.sortNum + 1);

    companion object {
        val allCmds: Set<Int> by lazy { entries.map { it.cmd }.toSet() }
    }
}
