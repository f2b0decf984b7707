/*
 * Holds the values the rest of the program shares: fixed string keys, device folder paths, command
 * words and numeric command codes. They are grouped into nested static classes by camera family or
 * purpose, alongside non-final static fields that act as program-wide mutable state. There are no
 * methods, so callers read and write these fields directly, and a value written by one part of the
 * program is what others read afterwards. Final fields built only from literals are compile-time
 * constants and are inlined where used. Final fields built from non-final fields are computed
 * once, when their enclosing class is initialized.
 */
package cn.com.privemex.constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用常量工具类
 */
public class Constant {

    /**
     * The five variant names are distinct literals; bAPPVerSion below is a separate mutable flag
     * that starts false and is not derived from them.
     */
    public static final String APPVERSION_A = "AZDOME";
    public static final String APPVERSION_D = "Domestic";
    public static final String APPVERSION_K = "KaCam";
    public static final String APPVERSION_L = "Ling";
    public static final String APPVERSION_P = "Player";
    public static boolean bAPPVerSion = false;

    /**
     * These values are the names themselves, so changing one changes the name under which data is
     * looked up, and anything stored under the old name is no longer found by it.
     */
    public static final String PREFERENCES = "zMeRecord";

    public static final String COMMUNITY_LIKE_LIST = "SharedPreferences_like_list";
    public static final String COMMUNITY_FOLLOWED_LIST = "SharedPreferences_followed_list";

    public static final String COMMUNITY_MSG_I = "SharedPreferences_msg_inform";
    public static final String COMMUNITY_MSG_C = "SharedPreferences_msg_comment";
    public static final String COMMUNITY_MSG_F = "SharedPreferences_msg_follow";

    /**
     * Within each group of three the values are distinct, so any one value identifies exactly one
     * fragment or one media type.
     */
    public static final String CURRENT_FRAGMENT_CAMERA = "CameraFragment";
    public static final String CURRENT_FRAGMENT_EMER = "EmergencyFragment";
    public static final String CURRENT_FRAGMENT_VIDEO = "VideoFragment";

    public static final String TYPE_VIDEO = "type_video";
    public static final String TYPE_PIC = "type_picture";
    public static final String TYPE_EMER = "type_emergency";

    /**
     * Hisilicon and HIPOST_RECORD start false and HI_STATUS_SD starts as "1"; all three are
     * non-final, so these are only starting values that other code may replace at run time.
     */
    public static boolean Hisilicon = false;
    public static boolean HIPOST_RECORD = false;

    public static String HI_STATUS_SD = "1";

    /**
     * ip and clientIP have no initializer and read as null until something assigns them.
     */
    public static String ip;
    public static String clientIP;
    /**
     * isFormatSD, isDashCamSD and bConnected start false, while nModel starts true; the differing
     * defaults decide the outcome of any check that runs before the first assignment.
     */
    public static boolean isFormatSD = false;
    public static boolean isDashCamSD = false;
    public static boolean nModel = true;
    public static boolean bConnected = false;

    public static final int ACTIVITY_FOR_RESULT_REQUEST_CODE = 1;
    public static final int ACTIVITY_FOR_RESULT_CODE_POSITION = 2;

    /**
     * Not_Support starts true, so it reads as set until code clears it.
     */
    public static boolean Not_Support = true;

    /**
     * GpsX and GpsY are two independent lists created empty at class load; nothing here keeps
     * their sizes in step, so code pairing their elements by index has to add to both.
     */
    public static List<String> GpsX = new ArrayList<>();
    public static List<String> GpsY = new ArrayList<>();

    /**
     * The array has ten slots, all null until written; valid indexes are 0 to 9, and index 10 or
     * above throws ArrayIndexOutOfBoundsException. Because the field is non-final, a different
     * array may also be assigned, which changes the length every reader sees.
     */
    public static String[] FilePath = new String[10];// FilePath 本地文件路径

    /**
     * The two message identifiers differ from each other and from RX_DEVICES_POP, so a receiver
     * can tell the three apart by value alone.
     */
    public static final int RX_COMMUNITY_REFRESH_MSG = 0x2537;
    public static final int RX_COMMUNITY_UPDATE_TIME_MSG = 0x2538;

    public static String DF_SSID;

    /**
     * Both are non-final defaults; MovieLiveIp holds only the scheme part of a stream address, so
     * more text has to be appended before it forms a complete location.
     */
    public static String MStar_WIFI = "LD-DashCam";
    public static String MovieLiveIp = "rtsp:";

    /**
     * These three are non-final even though they serve as key names, so an assignment anywhere
     * changes the key that every later reader uses.
     */
    public static String DEVICE_TYPE = "device_type";
    public static String DEVICE_VERSION = "device_version";
    public static String ADVERTISEMENT_URL = "advertisement_url";

    /*************************************** 行车记录仪 ********************************************/

    public static final int DASH_DEVICE = 0; // 行车记录仪设备操作
    public static final int DASH_LOCAL = 1; // 行车记录仪连接设备或本地文件

    public static final int RX_DEVICES_POP = 0x6F894; // 消息

    /**
     * DASHCA_MODEL starts at DASH_DEVICE (0) and afterwards holds whichever of DASH_DEVICE or
     * DASH_LOCAL was last assigned.
     */
    public static int DASHCA_MODEL = DASH_DEVICE;

    /**
     * The core codes 1 to 3 reuse the same numbers as DASHCAM_D_NEW, DASHCAM_C_NEW and
     * DASHCAM_A_OLD, so a bare int such as 2 cannot say which group it came from; the field
     * holding it decides which meaning applies.
     */
    public static final int DASHCAM_HI_VERSION = 1; // 海思内核
    public static final int DASHCAM_NOVA_VERSION = 2; // Nova内核
    public static final int DASHCAM_MSTAR_VERSION = 3; //MStar 内核
    public static String liveWifiNameStr;

    public static final int DASHCAM_D_NEW = 1;
    public static final int DASHCAM_C_NEW = 2;
    public static final int DASHCAM_A_OLD = 3;

    /**
     * liveWifiNameStr and these three have no initializer and read as null until assigned.
     */
    public static String DASHCAM_HI;
    public static String DASHCAM_HI_NET;
    public static String DASHCAM_HI_WIFI;


    /**
     * Groups the string fragments for one camera family: device-side folder paths, command words,
     * menu parameter names and network name prefixes. Each folder path starts and ends with a
     * slash, so it can sit between a host and a file name by plain concatenation.
     */
    public static class DashCam_Mstar {
        public static final String MS_DASH_NAME_PATH = "StrNamePath";   // 本地文件路径
        /**
         * Media and thumbnail folders come in pairs, but not every pair swaps cleanly: photos and
         * events go from "/SD/Photo/F/" to "/thumb/Photo/F/" by changing only the first segment,
         * while videos under "/SD/Normal/F/" have thumbnails under "/thumb/Video/F/", so that one
         * path cannot be derived by swapping the prefix.
         */
        public static final String MS_DASH_FILE_NAME_PHOTO = "/SD/Photo/F/"; // 照片文件路径
        public static final String MS_DASH_FILE_NAME_POHOTO_ = "/thumb/Photo/F/";
        public static final String MS_DASH_FILE_NAME_VIDEO = "/SD/Normal/F/"; // 视频文件路径
        public static final String MS_DASH_FILE_NAME_VIDEO_ = "/thumb/Video/F/"; // 视频缩略图路径
        public static final String MS_DASH_FILE_NAME_MEDIA_SD = "/SD/"; // 文件路径
        public static final String MS_DASH_FILE_NAME_MEDIA_THUMB = "/thumb/";
        public static final String MS_DASH_FILE_NAME_ERROR = "/SD/Event/F/"; // 紧急文件路径
        public static final String MS_DASH_FILE_NAME_ERROR_ = "/thumb/Event/F/"; // 紧急文件缩略图路径

        /**
         * These tags are distinct from one another; note MS_DASH_EMERGENCY_NAME is "EMER", not the
         * "EMR" used by DashPath.DASH_FILE_EMR.
         */
        public static final String MS_DASH_FILE_NAME = "FILE"; // 文件
        public static final String MS_DASH_IMG_NAME = "IMG"; // 图
        public static final String MS_DASH_EMERGENCY_NAME = "EMER"; // 事故

        /**
         * The three cache names equal the middle folder names of the thumbnail paths above, and
         * MS_CACHE_VIDEO has the same value as MS_VIDEO and DashPath.DASH_FILE_VIDEO; equal
         * compile-time constants cannot both be case labels in one switch.
         */
        public static final String MS_CACHE_VIDEO = "Video";
        public static final String MS_CACHE_PHOTO = "Photo";
        public static final String MS_CACHE_EVENT = "Event";

        /**
         * MS_MENU and MS_VALUE end in ".*", unlike the single-setting names further down, which
         * end in "=".
         */
        public static final String MS_GET = "get";
        public static final String MS_SET = "set";
        public static final String MS_MENU = "Camera.Menu.*";
        public static final String MS_VALUE = "Camera.Preview.MJPEG.status.*";
        public static final String MS_MODIFY_WIFI = "Net.WIFI_AP.CryptoKey";

        public static final String MS_RTSP = "Camera.Preview.RTSP.av"; // RTSP

        public static final String MS_EXIT = "exit"; // rtsp exit
        public static final String MS_ENTER = "enter"; // rtsp enter

        public static final String MS_VIDEO = "Video";
        /**
         * Each menu name ends with "=", so appending a value directly gives a name=value pair; for
         * example MS_VIDEO_MIC followed by v yields "Camera.Menu.addMIC=v". MS_VIDEO_RES_SET and
         * MS_VIDEO_EV_SET carry no "=".
         */
        public static final String MS_VIDEO_E_DOG = "Camera.Menu.addEdogstate="; // 电子狗
        public static final String MS_VIDEO_KEY_TONE = "Camera.Menu.addKeysound="; // 按键声音
        public static final String MS_VIDEO_ADAS = "Camera.Menu.addADAS=";
        public static final String MS_MACHINE_TYPE = "Camera.Menu.MachineType="; // 机器类型
        public static final String MS_VIDEO_RES = "Camera.Menu.VideoRes="; // 视频分辨率
        public static final String MS_VIDEO_RES_SET = "Videores"; // 视频分辨率 Set
        public static final String MS_VIDEO_DATE_STAMP = "Camera.Menu.addDatestamp="; // 时间水印
        public static final String MS_VIDEO_GPS_STAMP = "Camera.Menu.addGpsstamp="; // GPS 水印
        public static final String MS_VIDEO_MIC = "Camera.Menu.addMIC="; // 麦克风
        public static final String MS_VIDEO_LOOP = "Camera.Menu.LoopingVideo="; // 录像循环
        public static final String MS_VIDEO_EV = "Camera.Menu.EV="; // 曝光度
        public static final String MS_VIDEO_EV_SET = "EV"; // 曝光度 Set
        public static final String MS_VIDEO_G_SENSOR = "Camera.Menu.GSensor="; // G-Sensor
        public static final String MS_VIDEO_PARKING = "Camera.Menu.addParkmode="; // 驻车
        public static final String MS_VIDEO_VOLUME = "Camera.Menu.addVolume="; //音量
        public static final String MS_VIDEO_VERSION = "Camera.Menu.FWversion="; //版本
        public static final String MS_VIDEO_LANGUAGE = "Camera.Menu.addLanguage="; //语言
        public static final String MS_VIDEO_SPEED_STAMP = "Camera.Menu.addSpeedstamp="; //车速水印
        public static final String MS_VIDEO_SPEED_UNIT = "Camera.Menu.addSpeedUnit="; //公/英/里单位
        public static final String MS_VIDEO_MODE = "Videomode"; //录像模式
        public static final String MS_RECORD = "record"; //开始录像
        public static final String MS_CAPTURE = "capture"; //图片
        /**
         * The state words differ in case, so an exact string comparison has to match "Standby",
         * "Recording", "Playback" and "OK" as written.
         */
        public static final String MS_STANDBY = "Standby"; //正常待机
        public static final String MS_RECORDING = "Recording"; //正在录像
        public static final String MS_PLAYBACK = "Playback"; //回放中
        public static final String MS_OK = "OK"; //成功
        public static final String MS_SD_ERROR = "SD card error"; //SD卡内存不足，或无SD卡
        public static final String MS_TIME = "TimeSettings"; //时间日期

        /**
         * The two values after MS_CAM_ID are the choices listed for it; MS_SET_CAM_ID is a
         * separate all-lower-case word.
         */
        public static final String MS_CAM_ID = "Camera.Preview.Source.1.Camid"; //前后录切换
        public static final String MS_CAM_ID_FRONT = "front"; //前录
        public static final String MS_CAM_ID_REAR = "rear"; //后录
        public static final String MS_SET_CAM_ID = "setcamid";

        /**
         * The existing comments call these prefixes, and some overlap: any name starting with
         * MStar_WIFI's default value also starts with MS_WIFI_HS900's value, and the short values
         * "S6" and "S04" match any name beginning with those letters, so when prefixes are tested
         * in turn the order of tests decides which one wins.
         */
        public static final String MS_WIFI_HS900 = "LD-Dash"; // WiFi命名前缀
        public static final String MS_WIFI_Z300 = "Z300"; // WiFi命名前缀
        public static final String MS_WIFI_BL900 = "LNDU_S1K_"; // WiFi命名前缀
        public static final String MS_WIFI_T650 = "LNDU_T650_"; // WiFi命名前缀
        public static final String MS_WIFI_X10 = "LNDU-GB-X10"; // WiFi命名前缀
        public static final String MS_WIFI_X9 = "LNDU-GB-X9"; // WiFi命名前缀
        public static final String MS_WIFI_S6 = "S6"; // WiFi命名前缀
        public static final String MS_WIFI_S04 = "S04"; // WiFi命名前缀
        public static final String MS_WIFI_BL980 = "BL980WiFi"; // WiFi命名前缀
        public static final String MS_WIFI_BL990 = "BL990WiFi"; // WiFi命名前缀
        public static final String MS_WIFI_LAMAX_S9D = "LAMAX_S9D"; // WiFi命名前缀
        public static final String MS_WIFI_VIETMAP_G39 = "VIETMAP_G39"; // WiFi命名前缀
    }

    /**
     * Two cached settings that start at 0 and may be overwritten at run time; the explicit
     * initializers give the same value the fields would get by default.
     */
    public static class DashCam_Mstar_Resolution {// MStar 分辨率

        public static int getMstarResolution = 0;
        public static int getMstarExposure = 0;
    }

    /**
     * These statuses are strings, not numbers, so String equality only succeeds on exact text;
     * "5555" with surrounding whitespace would not equal DASH_ERROR.
     */
    public static class DashCam_Hi_STATUS {
        public static final String DASH_SUCCESS = "Success";
        public static final String DASH_ERROR = "5555";
        public static final String DASH_ERROR_USB = "6666";
        public static final String DASH_ERROR_OCCUPY = "7777";

    }

    /**
     * Holds last known settings as mutable statics: int fields default to 0, boolean to false, and
     * String and array fields to null, so readers see those values before the first assignment;
     * the explicit 0 on getRec_int, getHvideo_int and getSleep_int is the same value.
     */
    public static class DashCam_Hi_Resolution {

        public static String getSens;
        public static int getSens_int;
        public static int getResolution_int;
        public static int getDuration_int;
        public static int getGSR_int;
        public static int getRec_int = 0;
        public static int getHvideo_int = 0;
        public static int getSleep_int = 0;
        public static String getResolution;
        public static String getAbout;
        public static String getSleep;

        public static boolean getAudio;
        public static boolean getDashcam;
        public static boolean getLDC;
        public static boolean getOSD;
        public static String[] RES_HI_Strings;


    }

    /**
     * Collects the string pieces for another camera family: endpoint paths, file suffixes,
     * device-side folder names, model strings, event names and setting keys. Some folder names are
     * non-final and are read once to build final paths when this class is initialized.
     */
    public static class DashCam_Hi {


        public static final String CGI_IP = "192.168.0.1";
        public static final String CGI_PATH = "/cgi-bin/hisnet";

        public static final String DASH_SETTING_REGISTER = "register";
        public static final String CGI_RESET = "/reset.cgi?";// 注意结尾有个: “?”

        public static final String SPORT_CAMERA_NETWORK_PREFIX = "3516A";
        public static final String SPORT_CAMERA_NETWORK_PREFIX2 = "himc";

        /**
         * The suffixes are upper case, so a case-sensitive endsWith check against a lower-case
         * name such as "clip.mp4" returns false.
         */
        public static final String FILE_SUFIX_MP4 = ".MP4";
        public static final String FILE_SUFIX_DNG = ".DNG";
        public static final String FILE_SUFIX_LRV = ".LRV";
        public static final String FILE_SUFFIX_THM = ".THM";
        public static final String FILE_SUFIX_JPG = ".JPG";

        /***************************************
         * START 海思路径
         ********************************************/

        /**
         * 前摄 emr
         */
        public static String DASH_FILE_FRONT_EMR = "front_emr";

        /**
         * 前摄 norm
         */
        public static String DASH_FILE_FRONT_NORM = "front_norm";

        /**
         * 后摄 emr
         */
        public static String DASH_FILE_BACK_EMR = "back_emr";

        /**
         * 后摄 norm
         */
        public static String DASH_FILE_BACK_NORM = "back_norm";

        /**
         * 前摄 Photo
         */
        public static final String DASH_FILE_FRONT_PHOTO = "front_photo";

        /**
         * 后摄 Photo 后摄文件路径
         */
        public static final String DASH_FILE_BACK_PHOTO = "back_photo";

        /**
         * Photo 路径
         */
        public static final String DASH_FILE_NAME_POHOTO = "sd//photo/";
        /**
         * DASH_FILE_NAME_POHOTO_HI is the "sd//" prefix that every folder path in this class
         * begins with, including the four built from the non-final camera folder names.
         */
        public static final String DASH_FILE_NAME_POHOTO_HI = "sd//";

        public static final String DASH_FILE_NAME_FRONT_POHOTO = "sd//front_photo/";
        public static final String DASH_FILE_NAME_BACK_POHOTO = "sd//back_photo/";

        /**
         * Model strings overlap: HI_GS63S is a prefix of HI_GS63S_V380, HI_GS63S_ZX,
         * HI_GS63S_KAPKAM and HI_GS63S_UNIDEN, HI_GS63T of HI_GS63T_ZX and HI_GS63T_BE, HI_LS01 of
         * HI_LS01_M6 and HI_LS01_BN03, and HI_Z320 of HI_Y100_DIS103A, so a startsWith test has to
         * try the longer names first to tell them apart.
         */
        public static final String HI_V380 = "V380";
        public static final String HI_GS33H = "DSH-1252";
        public static final String HI_GS55H = "G55H";
        public static final String HI_GS63E = "GS63E";
        public static final String HI_GS63S = "GS63S";
        public static final String HI_GS63S_V380 = "GS63S-V380";
        public static final String HI_GS63T = "GS63T";
        public static final String HI_GS63T_ZX = "GS63T-ZX";
        public static final String HI_GS63E_ROVE = "GS63E-ROVE";
        public static final String HI_GS63E_KAPTURE = "GS63E-KAPTURE";
        public static final String HI_GS63E_KPT = "KPT";
        public static final String HI_GS63E_XBLITZ = "GS63E-Xblitz";
        public static final String HI_GS63S_M06P = "AZDOME-M06P";
        public static final String HI_GS63T_BE = "GS63T-DA380B-ZX-BE";
        public static final String HI_True_4K = "True-4K-DA380B-Xblitz-BE";
        public static final String HI_GS63S_ZX = "GS63S-ZX";
        public static final String HI_Y100 = "Y100";
        public static final String HI_LS01 = "LS01";
        public static final String HI_M06P_ZX = "M06P-ZX";
        public static final String HI_Y100_DIS103A = "Z320-Y100";
        public static final String HI_Z320 = "Z320";
        public static final String HI_Z380 = "Z380";
        public static final String HI_LS01_M6 = "LS01-M6";
        public static final String HI_LS01_BN03 = "LS01-BN03";
        public static final String HI_HIS83_ZX = "HIS83-ZX";
        public static final String HI_GS63S_KAPKAM = "GS63S-KAPKAM";
        public static final String HI_GS63S_UNIDEN = "GS63S-UNIDEN";
        public static final String HI_GS63S_W2_K4 = "W2-K4";
        public static final String HI_ORLLO = "ORLLO";

        /**
         * 前摄/后摄文件路径
         */
        public static final String DASH_FILE_NAME_FRONT_EMR = "sd//" + DASH_FILE_FRONT_EMR + "/";
        /**
         * Like the line above, these are final but not compile-time constants, since the folder
         * names they read are non-final; each is computed once when DashCam_Hi is initialized,
         * e.g. "sd//" + "front_norm" + "/" gives "sd//front_norm/", and later assignments to the
         * folder names leave them unchanged.
         */
        public static final String DASH_FILE_NAME_FRONT_NORM = "sd//" + DASH_FILE_FRONT_NORM + "/";
        public static final String DASH_FILE_NAME_BACK_EMR = "sd//" + DASH_FILE_BACK_EMR + "/";
        public static final String DASH_FILE_NAME_BACK_NORM = "sd//" + DASH_FILE_BACK_NORM + "/";

        /**
         * 照片
         */
        public final static String DASH_FILE_PHOTO = "photo";
        /**
         * DASH_FILE_PHOTO_Z380 equals DASH_FILE_PHOTO, so the two cannot be told apart by value;
         * the Z380 front and back names "norm" and "emr" are the same words that end the normal
         * and emergency folder names above.
         */
        public final static String DASH_FILE_PHOTO_Z380 = "photo";
        public final static String DASH_FILE_PHOTO_G55 = "Photos";
        public final static String DASH_FILE_BACK_Z380 = "emr";
        public final static String DASH_FILE_BACK_GS33H = "Rear_Photos"; // 33H 后置照片
        public final static String DASH_FILE_FRONT_Z380 = "norm";
        public final static String DASH_FILE_FRONT_GS33H = "Front_Photos"; // 33H 前置照片

        /***************************************
         * END 海思路径
         ********************************************/

        public static final String DASH_TRIGGER = "trigger";
        /**
         * These are lower-case action words, distinct from the upper-case event names that follow.
         */
        public static final String DASH_START = "start";
        public static final String DASH_STOP = "stop";

        public static final String DASH_EMRBEGIN = "emrbegin";                    // 紧急录像
        public final static String DASH_AHDMNG_PLUG_CHANGE = "AHDMNG_PLUG_CHANGE";        // AHD 热插拔
        public static final String DASH_STATEMNG_STOP = "STATEMNG_STOP";                // 正常停止录像
        public static final String DASH_STATEMNG_START = "STATEMNG_START";                // 开始录像
        public static final String DASH_STATEMNG_SYSTEM_REBOOT = "STATEMNG_SYSTEM_REBOOT";            // 重启
        /**
         * Not every event name carries the STATEMNG_ prefix: MD_MOTIONSTATE_CHANGE, GPS_DATA_PACK
         * and AHDMNG_PLUG_CHANGE do not, so matching events on that prefix alone would miss them;
         * DASH_STATEMNG_STATEMNG_TRIGGER's value has the prefix only once.
         */
        public static final String DASH_STATEMNG_MD_MOTIONSTATE_CHANGE = "MD_MOTIONSTATE_CHANGE";        // 报警
        public static final String DASH_STATEMNG_GPS_DATA_PACK = "GPS_DATA_PACK";                // 得到GPS数据包
        public static final String DASH_STATEMNG_EMR_BEGIN = "STATEMNG_EMR_BEGIN";                // 开始紧急录像
        public static final String DASH_STATEMNG_EMR_END = "STATEMNG_EMR_END";                    // 结束紧急录像
        public static final String DASH_STATEMNG_STATEMNG_TRIGGER = "STATEMNG_TRIGGER";

        /**
         * Most keys are upper case with underscores, but SpeedOSD, TimeOSD, BitmapOSD, StringOSD
         * and PreviewPIP are mixed case, and "OSD" is also the ending of GPSOSD, CARNUMOSD and
         * others, so keys are only told apart when compared whole and with case.
         */
        public static final String DASH_SETTING_REC_SPLIT_TIME = "REC_SPLIT_TIME";                // 录像分段时长
        public static final String DASH_SETTING_LAPSE_INTERVAL = "LAPSE_INTERVAL";
        public static final String DASH_SETTING_SCREEN_DORMANT = "SCREEN_DORMANT";
        public static final String DASH_SETTING_SYS_DORMANT = "SYS_DORMANT";
        public static final String DASH_SETTING_TIME_ZONE = "TIME_ZONE";
        public static final String DASH_SETTING_OSD = "OSD";
        public static final String DASH_SETTING_APP_SET_PAGE = "APP_SET_PAGE";
        public static final String DASH_SETTING_REC_TYPE = "REC_TYPE";
        public static final String DASH_SETTING_GSR_SENSITIVITY = "GSR_SENSITIVITY";
        public static final String DASH_SETTING_GSR_PARKING = "GSR_PARKING";
        public static final String DASH_SETTING_MD_SENSITIVITY = "MD_SENSITIVITY";
        public static final String DASH_SETTING_LDC = "LDC";
        public static final String DASH_SETTING_MEDIAMODE = "MEDIAMODE";
        public static final String DASH_SETTING_GPSOSD = "GPSOSD";
        public static final String DASH_SETTING_SPEEDOSD = "SpeedOSD";
        public static final String DASH_SETTING_BOOTSOUND = "BOOTSOUND";
        public static final String DASH_SETTING_CARNUMOSD = "CARNUMOSD";
        public static final String DASH_SETTING_BLACK_VIEW = "BLACK_VIEW";
        public static final String DASH_SETTING_SPEED_UNITS = "SPEED_UNITS";
        public static final String DASH_SETTING_FLIP = "FLIP";
        public static final String DASH_SETTING_BACK_REC = "BACK_REC";
        public static final String DASH_SETTING_WDR = "WDR";
        public static final String DASH_SETTING_VOLUME = "VOLUME";
        public static final String DASH_SETTING_ANTI_FLICKER = "ANTI_FLICKER";
        public static final String DASH_SETTING_NORM_REC = "NORM_REC";
        public static final String DASH_SETTING_AUDIO = "AUDIO";
        public static final String DASH_SETTING_PLAYBACK = "PLAYBACK";
        public static final String DASH_SETTING_LANGUAGE = "LANGUAGE";
        public static final String DASH_SETTING_TIMEOSD = "TimeOSD";
        public static final String DASH_SETTING_BITMAPOSD = "BitmapOSD";
        public static final String DASH_SETTING_STRINGOSD = "StringOSD";
        public static final String DASH_SETTING_EDGSOUND = "EDGSOUND";
        public static final String DASH_SETTING_USB_MODE = "USB_MODE";
        public static final String DASH_SETTING_PIP = "PreviewPIP";
        public static final String DASH_SETTING_ENC_PAYLOAD_TYPE = "ENC_PAYLOAD_TYPE";


    }

    /**
     * Local folder names for saved media; DASH_FILE_EMR and DASH_FILE_EMERGENCY are two different
     * names, and DASH_FILE_VIDEO shares its value with DashCam_Mstar.MS_VIDEO.
     */
    public static class DashPath {
        public static final String DASH_FILE_MOVIE_IN_LOCAL = "Movie";
        public static final String DASH_FILE_MOVIE = "CommunityMV";
        public static final String DASH_FILE_VIDEO = "Video";
        public static final String DASH_FILE_EMERGENCY = "Emergency";
        public static final String DASH_FILE_RO = "Ro";
        public static final String DASH_FILE_EMR = "EMR";
        public static final String DASH_FILE_PHOTO = "Photo";
    }

    /**
     * MQTT_IMG_NAME ends with a slash so a file name can follow directly, and MQTT_TCPIC uses "/",
     * the MQTT topic level separator, giving a two-level topic.
     */
    public static class DashCam_Mqtt {
        public static final String MQTT_HOST = "tcp://mqtt.cloud-service.example";
        public static final String MQTT_IMG_NAME = "http://files.cloud-service.example:8899/static/upload/";
        public static final String MQTT_KEY_DEVICE = "mqtt_key_device";
        public static final String MQTT_TCPIC = "car/parking";
    }

    /**
     * 拍照、录制、本地路径
     */
    public static class DashFilePath {
        /**
         * The split literals are joined at compile time, so each field is still a constant;
         * DASH_CACHE and DASH_CAPTURE start with a slash while DASH_NAME and DASH_NAME_GPS do not,
         * so only the first two can be appended to a base directory without adding a separator.
         */
        public static final String DASH_NAME = "Ling" + "du"; // 相册文件夹名称
        public static final String DASH_NAME_GPS = "Ling" + "duGps"; // 相册文件夹名称
        public static final String DASH_CACHE = "/Ling" + "du/.cache"; // 相册缓存文件
        public static final String DASH_CAPTURE = "/Screenshot/"; // 截图,直播
    }

    /**
     * GS63M WIFI 前缀
     */
    public static class DashCam_Gs {// gs63M

        public static final String GS_WIFI_GS63M = "GS63M";
    }

    public static class DashCam_Gp {// gp
        public static final String GP_MEDIA_KEY = "gp_media_key";
    }

    /**
     * Camera 使用类
     */
    public static class Url {

        /**
         * Hosts differ in form: HOST_IP has no scheme while MS_IP, DASH_HIIP and HOST do, and
         * DASH_HIIP ends with a slash where MS_IP and HOST do not, so a path appended to the
         * latter two needs its own leading slash.
         */
        public static final String HOST_IP = "192.168.1.254"; // gp
        public static final String MS_IP = "http://192.72.1.1"; // Mstar
        public static final String DASH_POHOTO = "http://192.168.1.254/?custom=1&cmd=2018";
        public static final String DASH_HIIP = "http://192.168.0.1/"; // HI
        /**
         * HIRTSP has no initializer and is null until assigned; HIRTSP_REAR is non-final and ends
         * with a slash, so text appended to it becomes the last path segment.
         */
        public static String HIRTSP;
        public static String HIRTSP_REAR = "rtsp://192.168.0.1:554/livestream/";

        public static final String GSRTSP_FRONT = "rtsp://192.168.1.1/liveRTSP/av4"; // gs63m 前摄
        public static final String GSRTSP_BACK = "rtsp://192.168.1.1/liveRTSP/av5"; // gs63m 后摄
        public static final String GSRTSP_INTERNAL = "rtsp://192.168.1.1/liveRTSP/av6"; // gs63m
        public static final String MSRTSP = "rtsp://192.72.1.1/liveRTSP/v1"; // Mstar RTSP
        public static final String HIHOST = "http://192.168.0.1/cgi-bin/hisnet/"; // HI/Nova
        /**
         * HIHOST_ is final but not a compile-time constant, since it reads the non-final
         * Constant.ip; it is built once when Url is initialized and keeps that text even if ip
         * changes later, unlike HIHOST above, which is a fixed literal.
         */
        public static final String HIHOST_ = "http://" + Constant.ip + "/cgi-bin/hisnet/"; // HI/Nova

        /**
         * The literal pieces are folded at compile time, so JLRTSP_REAR is one constant holding
         * the placeholder text exactly as written.
         */
        public static final String JLRTSP_REAR = "rtsp://192.168.1.1:554/264_rt/" + "XXX" + ".sd"; // JL 后摄

        public static final String LIVE_VIEW_RTSP_VIDEO = "rtsp://192.168.1.254/xxx.mov"; // rtsp 前缀
        public static final String LIVE_VIEW_HTTP_VIDEO = "http://192.168.1.254:8192"; // http 前缀

        public static final String MSHOST = "http://192.72.1.1/cgi-bin/"; // Mstar
        public static final String HOST = "http://192.168.1.254"; // Gp2,Novatek
        public static final String PHONE_HOST = "http://test.cloud-service.example:8181/api/";

        public static final String BiHost = "http://192.168.169.1/app/getmediainfo/"; // BI
        /**
         * Both store links end with "id=", so the application identifier is appended to complete
         * them.
         */
        public static final String Mobile_Browser = "https://play.google.com/store/apps/details?id=";
        public static final String APP_Store = "market://details?id=";

        /**
         * Held as an int; a socket port has to lie between 0 and 65535.
         */
        public static final int SERVER_PORT_DEFAULT = 3333;
    }

    /**
     * Every key value in this class is distinct, but ARG_KEY_FILE_BROWSE_NAME and
     * ARG_KEY_FILE_BROWSE_NAME_ differ only by a trailing underscore, so using one in place of the
     * other reads a different entry.
     */
    public static class BundleKeyConstant {

        public static final String ARG_KEY_DEVICE = "arg_key_device";

        public static final String ARG_KEY_FILE_BROWSE_SELE = "arg_key_file_browse_sele";
        public static final String ARG_KEY_FILE_BROWSE_LOCAL = "arg_key_file_browse_local";
        public static final String ARG_KEY_FILE_BROWSE_LOCAL_FILE = "arg_key_file_browse_local_file";
        public static final String ARG_KEY_FILE_BROWSE_URL = "arg_key_file_browse_url";
        public static final String ARG_KEY_FILE_BROWSE_NAME = "arg_key_file_browse_name";
        public static final String ARG_KEY_FILE_BROWSE_NAME_ = "arg_key_file_browse_name_";
        public static final String ARG_KEY_FILE_BROWSE_FILE = "arg_key_file_browse_file";
        public static final String ARG_KEY_FILE_BROWSE_FILE_NAME = "arg_key_file_browse_file_name";
        public static final String ARG_KEY_FILE_BROWSE_FILE_POS = "arg_key_file_browse_file_pos";
        public static final String ARG_KEY_FILE_BROWSE_FILE_NAME_PATH = "arg_key_file_browse_file_name_path";
        public static final String ARG_KEY_FILE_BROWSE_FILE_URL = "arg_key_file_browse_file_url";
        public static final String ARG_KEY_FILE_BROWSE_VIDEOTIME = "arg_key_file_browse_videotime";

        public static final String ARG_KEY_NOVA_SETTING = "arg_key_nova_setting_picture";

        /**
         * These two are plain phrases containing spaces rather than arg_key_ names.
         */
        public static final String NOVA_TF_STORAGE = "TF card storage";
        public static final String NOVA_TF_TOTAL_STORAGE = "TF card total storage";

        public static final String ARG_KEY_IMAGE_BROWSE_URL = "arg_key_image_browse_url";

        public static final String ARG_KEY_HI_SETTING_VALUE = "arg_key_hi_setting_value";
        public static final String ARG_KEY_HI_SETTING_CMD = "arg_key_hi_setting_cmd";
        public static final String ARG_KEY_HI_SETTING_RESULT = "arg_key_hi_setting_result";
        public static final String ARG_KEY_HI_SETTING = "arg_key_hi_setting";
        public static final String ARG_KEY_HI_SETTING_TYPE = "arg_key_hi_setting_type";

        public static final String ARG_KEY_MSTAR_SETTING = "arg_key_mstar_setting";
        public static final String ARG_KEY_MSTAR_SETTING_POS = "arg_key_mstar_setting_position";
        public static final String ARG_KEY_MSTAR_SETTING_EV_MODEL = "arg_key_mstar_setting_ev_model";


        public static final String ARG_KEY_DASHCAM_SETTING_VIDEO_DOWN = "arg_key_dashcam_setting_video_down";

    }

    /**
     * Numeric command codes written in hex; no two are equal, and declaration order does not
     * follow numeric order (MOVIE_AUTO is declared before the smaller MOVIE_SENSITINITY), so a new
     * code has to be checked against the whole list for clashes.
     */
    public static class Cmd {
        public static final int MOVIE_START_RECORD = 0x7D1; //Start record
        public static final int DASH_CUSTOM = 0x1;          //Custom command flag

        public static final int GET_ALL_SETTING = 0xBD7; //Get All setting Item Switch
        public static final int MOVIE_SETTING_MODE = 0xBB9; //Record mode  录制模式
        public static final int MOVIE_REC_SIZE = 0x7D2; //Working size
        public static final int MOVIE_REC_CYCLE = 0x7D3; //Loop record
        public static final int MOVIE_HDR = 0x7D4;   //WDR on/off
        public static final int MOVIE_EV = 0x7D5;   //Exposure setting
        public static final int MOVIE_DETECTION = 0x7D6; // 碰撞录像设定
        public static final int MOVIE_AUDIO = 0x7D7; //Recording audio
        public static final int MOVIE_GPS = 0x7D8; //GPS Settings
        public static final int MOVIE_AUTO = 0x7DC;
        public static final int MOVIE_SENSITINITY = 0x7DB; //Collision sensitivity   碰撞灵敏度
        public static final int MOVIE_POST_RECORD = 0xBD4; //Record after reversing
        public static final int MOVIE_SETTING_TV_MODE = 0xBC1;
        public static final int MOVIE_SETTING_TIME = 0xBBE;
        public static final int MOVIE_SETTING_DATE = 0xBBD;
        public static final int MOVIE_SHUT_DOWN = 0xBBF; //Shut down
        public static final int MOVIE_LIVEVIEW_FMT = 0x7E3;               // LiveView Format
        public static final int MOVIE_RECORDING_TIME = 0x7E0;            // get recording time

        public static final int GET_CURRENT_STATE = 0xBC6; // 返回Camera状态（正在录像 or 正在回放……）
        public static final int GET_FILE_LIST = 0xBC7; // File List
        public static final int GET_CURRENT_ABOUT = 0xBC4; // Camera Version
        public static final int GET_ALL_DASHCAM_STOP = 0xC1D; // 停止Live, 停止录像
        public static final int GET_CURRENT_STATE_SD = 0xBC9; //返回SD卡存储空间 ：1,SD卡存在， 2总容量，3可用容量  (mb)


        //wifi APP
        public static final int WIFIAPP_CMD_DELETE_ONE_FILE = 0xFA3;
    }
}
