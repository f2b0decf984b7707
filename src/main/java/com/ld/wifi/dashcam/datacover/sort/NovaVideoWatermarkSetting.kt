/*
 * Defines video watermark settings as pairs of a command code and a sort position, numbered 1 to
 * 16 in declaration order; allCmds collects every code into one set.
 */
package com.ld.wifi.dashcam.datacover.sort

/**
 * 视频水印设置项
 */
enum class NovaVideoWatermarkSetting(override val cmd: Int, override val sortNum: Int) : SettingItem {
    LogoStamp(6839, 1),
    /**
     * Each sortNum is its predecessor's plus one, so ModelStamp gets 4; an entry may only refer to
     * one declared above it.
     */
    PvProLogoStamp(6789, LogoStamp.sortNum + 1),
    LogoStamp2(6780, PvProLogoStamp.sortNum + 1),
    ModelStamp(6642, LogoStamp2.sortNum + 1),
    DateTimeStamp(6788, ModelStamp.sortNum + 1),
    DateTimeStamp2(6777, DateTimeStamp.sortNum + 1),
    DateTimeStamp3(2008, DateTimeStamp2.sortNum + 1),
    GpsStamp(6779, DateTimeStamp3.sortNum + 1),
    GpsStamp2(9998, GpsStamp.sortNum + 1),
    GpsCoordinatesStamp(6804, GpsStamp2.sortNum + 1),
    SpeedStamp(6790, GpsCoordinatesStamp.sortNum + 1),
    SpeedStamp2(6778, SpeedStamp.sortNum + 1),
    CarPlateNumberStamp(6646, SpeedStamp2.sortNum + 1),
    CarPlateNumberStamp7781(7781, CarPlateNumberStamp.sortNum + 1),
    CarNumStamp(6840, CarPlateNumberStamp7781.sortNum + 1),
    TypeStamp(6781, CarNumStamp.sortNum + 1),
    ;

    companion object {
        val allCmds by lazy {
            NovaVideoWatermarkSetting.values().mapTo(mutableSetOf()) { it.cmd }
        }
    }
}
