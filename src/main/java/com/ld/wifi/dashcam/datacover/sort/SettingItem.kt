package com.ld.wifi.dashcam.datacover.sort

/**
 * One entry of a settings-page order table: the device command and its place (sortNum) in its
 * group. The per-family enums (Hi/Gs/Nova/Yz Basic, Advanced, VideoWatermark, System) implement it.
 */
interface SettingItem {
    val cmd: Int
    val sortNum: Int
}
