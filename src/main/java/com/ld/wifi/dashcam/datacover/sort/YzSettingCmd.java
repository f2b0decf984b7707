package com.ld.wifi.dashcam.datacover.sort;

import androidx.annotation.NonNull;
import kotlin.Metadata;

@Metadata(
        mv = {1, 9, 0},
        k = 1,
        xi = 48,
        d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b8\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000f\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0010\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0011\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0012\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0013\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0014\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0015\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0016\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0017\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0018\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0019\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u001a\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u001b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u001c\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u001d\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u001e\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u001f\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010 \u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010!\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\"\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010#\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010$\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010%\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010&\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010'\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010(\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010)\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010*\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010+\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010,\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010-\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010.\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010/\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u00100\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u00101\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u00102\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u00103\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u00104\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u00105\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u00106\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u00107\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u00108\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u00109\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010:\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010;\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006<",
        d2 = {"Lcom/ld/wifi/dashcam/datacover/sort/YzSettingCmd;", "", "()V", "ADAS", "", "ADAS_FCW", "ADAS_FMW", "ADAS_HMW", "ADAS_LDW", "ADAS_PCW", "APP_VERSION", "AUDIO_RECORDING", "AUTO_OFF", "BACKCAM_DIR", "BOOT_RINGTONE", "CAR_PLATE", "DATE_TIMESTAMP", "DRIVE_TIMELAPSE_RATE", "FACTORY_RESET", "FATIGUE_DRIVING_WARN", "FIRMWARE_VERSION", "FORMAT_REMINDER", "FRONT_ROTATE", "GPS_INFO", "G_SENSOR", "HOUR_TYPE", "IR_MODE", "KEY_TONE", "LANGUAGE", "LIGHT_SOURCE_FREQUENCY", "LOOP_RECORDING", "LOW_POWER_PROTECT", "OSD_MASTER", "PARKING_MONITOR", "PARK_G_SENSOR", "PARK_MODE", "PARK_RECORD_TIME", "REC_RESOLUTION", "SCREEN_STANDBY", "SD_CARD", "SPEAKER", "SPEED_UNIT", "SWITCH_CAMERA", "SYNC_TIME", "TIMELAPSE_RATE", "TIME_FORMAT", "UNKNOWN", "VIDEO_FLIP_MIRROR", "VOICE_COMMAND", "VOICE_CONTROL", "WATERMARK_CAR_PLATE", "WATERMARK_GPS", "WATERMARK_LOGO", "WATERMARK_MODEL", "WATERMARK_SPEED", "WATERMARK_TIME", "WDR", "WIFI_BAND", "WIFI_NAME", "WIFI_PASSWORD", "module-wifi-dashcam_domesticRelease"}
)
public final class YzSettingCmd {

    /** 录像分辨率 */
    public static final int REC_RESOLUTION = 200001;
    /** 循环录像 */
    public static final int LOOP_RECORDING = 200002;
    /** 录制音频 */
    public static final int AUDIO_RECORDING = 200003;
    /** 扬声器 */
    public static final int SPEAKER = 200004;
    /** 重力感应 */
    public static final int G_SENSOR = 200005;
    /** 灯光频率 */
    public static final int LIGHT_SOURCE_FREQUENCY = 200006;
    /** 速度单位 */
    public static final int SPEED_UNIT = 200007;
    /** 语言 */
    public static final int LANGUAGE = 200008;
    /** 停车监控 */
    public static final int PARKING_MONITOR = 200009;
    public static final int ADAS = 200010;
    public static final int OSD_MASTER = 200011;
    public static final int SWITCH_CAMERA = 200012;
    /** 车牌信息 */
    public static final int CAR_PLATE = 200013;
    /** WiFi 频段 */
    public static final int WIFI_BAND = 200014;
    /** 同步手机时间 */
    public static final int SYNC_TIME = 200015;
    /** GPS 定位 */
    public static final int GPS_INFO = 200016;
    /** 语音控制 */
    public static final int VOICE_CONTROL = 200017;
    /** 语音命令 */
    public static final int VOICE_COMMAND = 200018;
    /** 按键声 */
    public static final int KEY_TONE = 200019;
    /** 开关机铃声 */
    public static final int BOOT_RINGTONE = 200020;
    /** 屏幕待机 */
    public static final int SCREEN_STANDBY = 200021;
    public static final int VIDEO_FLIP_MIRROR = 200022;
    public static final int BACKCAM_DIR = 200023;
    public static final int DRIVE_TIMELAPSE_RATE = 200024;
    public static final int TIME_FORMAT = 200025;
    public static final int HOUR_TYPE = 200026;
    public static final int DATE_TIMESTAMP = 200027;
    public static final int PARK_MODE = 200028;
    public static final int TIMELAPSE_RATE = 200029;
    public static final int PARK_RECORD_TIME = 200030;
    public static final int PARK_G_SENSOR = 200031;
    public static final int AUTO_OFF = 200032;
    public static final int FORMAT_REMINDER = 200033;
    public static final int WDR = 200034;
    public static final int FRONT_ROTATE = 200035;
    public static final int LOW_POWER_PROTECT = 200036;
    public static final int ADAS_FCW = 200040;
    public static final int ADAS_LDW = 200041;
    public static final int ADAS_PCW = 200042;
    public static final int ADAS_FMW = 200043;
    public static final int ADAS_HMW = 200044;
    public static final int FATIGUE_DRIVING_WARN = 200046;
    public static final int IR_MODE = 200045;
    public static final int WATERMARK_LOGO = 200051;
    public static final int WATERMARK_MODEL = 200052;
    public static final int WATERMARK_TIME = 200053;
    public static final int WATERMARK_GPS = 200054;
    public static final int WATERMARK_SPEED = 200055;
    public static final int WATERMARK_CAR_PLATE = 200056;
    public static final int WIFI_NAME = 200101;
    public static final int WIFI_PASSWORD = 200102;
    public static final int SD_CARD = 200103;
    public static final int FACTORY_RESET = 200104;
    public static final int APP_VERSION = 200105;
    public static final int FIRMWARE_VERSION = 200106;
    public static final int UNKNOWN = 209999;

    @NonNull
    public static final YzSettingCmd INSTANCE = new YzSettingCmd();

    private YzSettingCmd() {
    }
}
