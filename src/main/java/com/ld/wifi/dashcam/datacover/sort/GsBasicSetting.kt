/*
 * Defines the basic settings group, pairing each device command number with a display position.
 * Each position is chained from the one before it, so VideoResolution is 1 and LanguageSettings is
 * 23. Inserting an entry therefore shifts every position after it.
 */
package com.ld.wifi.dashcam.datacover.sort

// 基础功能设置
enum class GsBasicSetting(override val cmd: Int, override val sortNum: Int) : SettingItem {
    //分辨率
    VideoResolution(1002, 1),

    //分段录制
    LoopRecording(1018, VideoResolution.sortNum + 1),

    //录音开关
    AudioRecording(1009, LoopRecording.sortNum + 1),

    //音量
    Volume(1010, AudioRecording.sortNum + 1),

    //Gsensor
    GSensor(1013, Volume.sortNum + 1),

    //视频编码格式
    EncodingFormat(1003, GSensor.sortNum + 1),

    //语音控制
    VoiceControl(1070, EncodingFormat.sortNum + 1),

    // 语音口令
    VoiceCommand(1072, VoiceControl.sortNum + 1),

    //屏幕待命
    ScreenDormant(1021, VoiceCommand.sortNum + 1),

    //启动声音
    BootSound(1012, ScreenDormant.sortNum + 1),

    //光源频率
    LightSourceFrequency(1007, BootSound.sortNum + 1),

    // 镜像翻转
    Mirror(1056, LightSourceFrequency.sortNum + 1),

    // 旋转
    Rotate(1083, Mirror.sortNum + 1),

    //同步系统日期时间
    SynchronizeDateTime(1023, Rotate.sortNum + 1),

    //时区
    TimeZone(1024, SynchronizeDateTime.sortNum + 1),

    //速度单位
    SpeedUnit(1020, TimeZone.sortNum + 1),

    //GPS信息
    GpsInformation(1026, SpeedUnit.sortNum + 1),

    //车牌号码
    CarPlateNumber(1027, GpsInformation.sortNum + 1),

    //自动关机
    AutoPowerOff(1022, CarPlateNumber.sortNum + 1),

    //按键音
    KeyTone(1011,AutoPowerOff.sortNum + 1),

    //移动侦测
    MotionDetection(1015, KeyTone.sortNum + 1),

    // 语音提示
    VoicePrompt(1069, MotionDetection.sortNum + 1),

    //语言设置
    LanguageSettings(1025, VoicePrompt.sortNum + 1);


    companion object {
        /**
         * Because it is lazy, the set is built from values() only on first access. All 23 command
         * numbers differ, so it has 23 elements.
         */
        val allCmds: Set<Int> by lazy {
            // mapTo fills a new mutable set, which is exposed only through the read-only Set type.
            values().mapTo(mutableSetOf()) { it.cmd }
        }
    }
}
