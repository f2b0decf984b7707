/*
 * Lists basic settings, each pairing a command number with a sort position one above the previous
 * entry's, so the 23 positions run from one to 23.
 */
package com.ld.wifi.dashcam.datacover.sort

enum class HiBasicSetting(
    override val cmd: Int,
    override val sortNum: Int
) : SettingItem {
    VideoResolution(1002, 1),
    /**
     * Works because enum entries are built in declaration order, so VideoResolution already exists
     * here.
     */
    CameraProperties(1033, VideoResolution.sortNum + 1),
    LoopRecording(1018, CameraProperties.sortNum + 1),
    AudioRecording(1009, LoopRecording.sortNum + 1),
    Volume(1010, AudioRecording.sortNum + 1),
    GSensor(1013, Volume.sortNum + 1),

    EncodingFormat(1003, GSensor.sortNum + 1),

    ExposureCompensation(1090, EncodingFormat.sortNum + 1),

    // 语音指令
    VoiceControl(1081, ExposureCompensation.sortNum + 1),
    VoiceControl1(1084, VoiceControl.sortNum + 1),
    VoiceCommand(1088, VoiceControl1.sortNum + 1),

    // 屏幕保护
    ScreenSaver(1079, VoiceCommand.sortNum + 1),

    /**
     * Inserting an entry shifts every later position; SpeakerVolume here gets 13.
     */
    SpeakerVolume(10, ScreenSaver.sortNum + 1),
    BootRingtone(1012, SpeakerVolume.sortNum + 1),
    LightSourceFrequency(1007, BootRingtone.sortNum + 1),
    Mirror(1056, LightSourceFrequency.sortNum + 1),
    Rotate(1083, Mirror.sortNum + 1),
    DateTimeSYNC(1023, Rotate.sortNum + 1),
    DateTimeFormat(1076, DateTimeSYNC.sortNum + 1),
    TimeZone(1024, DateTimeFormat.sortNum + 1),
    SpeedUnit(1020, TimeZone.sortNum + 1), // 速度单位
    GpsInformation(1026, SpeedUnit.sortNum + 1),
    CarPlateNumber(1027, GpsInformation.sortNum + 1),
    ;

    companion object {
        /**
         * LinkedHashSet keeps declaration order and collapses a repeated command into one element.
         */
        val allCmds: Set<Int> by lazy { values().mapTo(LinkedHashSet()) { it.cmd } }
    }
}
