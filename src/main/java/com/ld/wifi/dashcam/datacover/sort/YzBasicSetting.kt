/*
 * Defines basic settings as pairs of a command code and a sort position numbered 1 to 23 by
 * declaration order; allCmds gathers the codes once, on first use.
 */
package com.ld.wifi.dashcam.datacover.sort

/**
 * 基础设置项
 */
enum class YzBasicSetting(override val cmd: Int, override val sortNum: Int) : SettingItem {
    RecResolution(200001, 1),
    LoopRecording(200002, RecResolution.sortNum + 1),
    AudioRecording(200003, LoopRecording.sortNum + 1),
    GSensor(200005, AudioRecording.sortNum + 1),
    VoiceControl(200017, GSensor.sortNum + 1),
    VoiceCommand(200018, VoiceControl.sortNum + 1),
    BootRingtone(200020, VoiceCommand.sortNum + 1),
    ScreenStandby(200021, BootRingtone.sortNum + 1),
    AutoOff(200032, ScreenStandby.sortNum + 1),
    LowPowerProtect(200036, AutoOff.sortNum + 1),
    /**
     * Sort position does not follow code order: Speaker has code 200004 yet sorts 11th, after
     * LowPowerProtect.
     */
    Speaker(200004, LowPowerProtect.sortNum + 1),

    /**
     * Inserting an entry means repointing the next entry's sortNum at it, or the two would share a
     * position.
     */
    LightSourceFrequency(200006, Speaker.sortNum + 1),
    VideoFlipMirror(200022, LightSourceFrequency.sortNum + 1),
    FrontRotate(200035, VideoFlipMirror.sortNum + 1),
    DriveTimelapseRate(200024, FrontRotate.sortNum + 1),
    SynchronizeDateTime(200015, DriveTimelapseRate.sortNum + 1),
    TimeFormat(200025, SynchronizeDateTime.sortNum + 1),
    HourType(200026, TimeFormat.sortNum + 1),
    SpeedUnit(200007, HourType.sortNum + 1),
    GpsInformation(200016, SpeedUnit.sortNum + 1),

    CarPlateNumber(200013, GpsInformation.sortNum + 1),
    KeyTone(200019, CarPlateNumber.sortNum + 1),
    /**
     * LanguageSettings ends the chain at 22 + 1 = 23.
     */
    LanguageSettings(200008, KeyTone.sortNum + 1),
    ;

    companion object {
        val allCmds by lazy {
            YzBasicSetting.values().mapTo(mutableSetOf()) { it.cmd }
        }
    }
}
