/*
 * Each Nova basic setting is paired with the device command number it uses and its place in this
 * group's menu order. Each sort number is the previous entry's number plus one, so the order
 * follows declaration from 1 upward. The companion collects every command of the group into one
 * set.
 */
package com.ld.wifi.dashcam.datacover.sort

/**
 * The sort numbers run from VideoResolution at 1 to LanguageSettings at 30. To insert an entry in
 * the middle, point it at the entry before it, and point the entry after it at the new one.
 */
enum class NovaBasicSetting(override val cmd: Int, override val sortNum: Int) : SettingItem {
    VideoResolution(2002, 1),// 视频分辨率
    /**
     * This can read VideoResolution.sortNum because enum entries are built in declaration order.
     * Only entries declared above can be referenced this way.
     */
    LoopRecording(2003, VideoResolution.sortNum + 1),// 循环录像
    AudioRecording(2007, LoopRecording.sortNum + 1),// 音频录制
    GSensor(2011, AudioRecording.sortNum + 1),// 重力感应
    EncodingFormat(6605, GSensor.sortNum + 1),// 编码格式
    ExposureCompensation(2005, EncodingFormat.sortNum + 1),// 曝光补偿

    VoiceControl(6607, ExposureCompensation.sortNum + 1),// 语音控制
    /**
     * VoiceControl2 has a command separate from VoiceControl's (6813 vs 6607) and sorts directly
     * after it. VoiceCommand2 follows VoiceCommand in the same way.
     */
    VoiceControl2(6813, VoiceControl.sortNum + 1),// 语音控制
    VoiceCommand(6608, VoiceControl2.sortNum + 1),// 语音命令
    VoiceCommand2(6814, VoiceCommand.sortNum + 1),// 语音命令

    ScreenSaver(6837, VoiceCommand2.sortNum + 1),// 屏幕保护
    SpeakerVolume(6807, ScreenSaver.sortNum + 1),// 扬声器音量
    BootRingtone(6808, SpeakerVolume.sortNum + 1),// 开机铃声
    LightSourceFrequency(6809, BootRingtone.sortNum + 1),// 光源频率

    CabinMirror(6849, LightSourceFrequency.sortNum + 1),// 机舱镜像
    CabinRotate(6850, CabinMirror.sortNum + 1),// 机舱旋转
    RearMirror(6793, CabinRotate.sortNum + 1),// 后视镜
    RearRotate(6794, RearMirror.sortNum + 1),// 后视旋转

    SynchronizeDateTime(6615, RearRotate.sortNum + 1),// 同步日期时间
    DateTimeSYNC(3005, SynchronizeDateTime.sortNum + 1),// 日期时间同步
    DateTimeFormat(6791, DateTimeSYNC.sortNum + 1),// 日期时间格式
    TimeZone(6800, DateTimeFormat.sortNum + 1),// 时区
    SpeedUnit(6805, TimeZone.sortNum + 1),// 速度单位
    GpsInformation(6806, SpeedUnit.sortNum + 1),// GPS 信息
    CarPlateNumber(6810, GpsInformation.sortNum + 1),// 车牌号码

    AutoShutdown(6621, CarPlateNumber.sortNum + 1),// 自动关机
    KeySound(6622, AutoShutdown.sortNum + 1),// 按键声
    MotionDetection(6623, KeySound.sortNum + 1),// 运动检测
    VoiceFeedback(6624, MotionDetection.sortNum + 1),// 语音反馈

    LanguageSettings(3008, VoiceFeedback.sortNum + 1);// 语言设置

    companion object {
        /**
         * The set is built on first access. LinkedHashSet keeps declaration order and keeps only
         * the first copy of a repeated command.
         */
        val allCmds: Set<Int> by lazy { values().mapTo(LinkedHashSet()) { it.cmd } }
    }
}
