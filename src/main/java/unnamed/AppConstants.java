/*
 * Holds the app's shared configuration as public static fields grouped into nested classes:
 * setting keys and command strings sent to cameras, model-name strings, URLs, message and result
 * codes, argument keys and storage paths. Alongside the final constants are mutable static fields
 * that any class can read and assign directly, so they act as process-wide state. These include
 * device selection, connection and recording flags, shared lists and device state.
 * Urls.urlCamCurrent is the only method, and it builds a URL from selectedDevice each time it is
 * called. Some path fields are computed once during class initialization from other fields, so the
 * order in which those fields are declared matters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static. The final String and int fields set from literals are compile-time
 * constants, so the compiler copies their values into the classes that use them, and a changed
 * value reaches those classes only after they are recompiled.
 */
public class AppConstants {
    // region 全局状态/标志
    public static boolean enabled = true;
    public static int counter;
    /**
     * Idle is 0 and active is 1, so an int field left at its default already reads as stateIdle.
     */
    public static final int stateIdle = 0;
    public static final int stateActive = 1;
    public static final String zMeRecordTag = "zMeRecord";
    public static boolean isActive;
    /**
     * These three start as empty strings rather than null, so isEmpty() or equals() on them cannot
     * throw unless something assigns null.
     */
    public static String currentFile = "";
    public static String currentUrl = "";
    public static String currentName = "";
    /**
     * Null until assigned. Urls.urlCamCurrent() reads this field on each call, so the URL carries
     * the device selected at that time.
     */
    public static String selectedDevice;
    /**
     * Like selectedDevice, this starts as null, so a string method called on it before assignment
     * throws NullPointerException.
     */
    public static String selectedModel;
    /**
     * Not final. Every RTSP constant in Urls begins with this text, so startsWith(rtspPrefix)
     * separates those stream URLs from the http and https ones there.
     */
    public static String rtspPrefix = "rtsp:";

    /**
     * The four fragment tags have distinct values, so each one identifies a single fragment kind.
     */
    public static final String cameraFragmentTag = "CameraFragment";
    public static final String videoFragmentTag = "VideoFragment";
    public static final String emergencyFragmentTag = "EmergencyFragment";
    public static final String parkingFragmentTag = "ParkingFragment";

    /**
     * The media type labels all begin with "type_" and are distinct from one another.
     */
    public static final String typePicture = "type_picture";
    public static final String typeVideo = "type_video";
    public static final String typeEmergency = "type_emergency";
    public static final String typeParking = "type_parking";

    /**
     * Brand identifiers are compared as exact text, and String.equals is case-sensitive, so a
     * brand received in another case will not match them.
     */
    public static final String brandDomestic = "Domestic";
    public static final String brandPartnerCam = "KaCam";
    public static final String brandPartnerDash = "AZDOME";
    public static final String brandOwn = "Ling";
    public static final String brandPlayer = "Player";
    public static final String keyIsAgreement = "IsAgreement";

    /**
     * Declared in the order 1, 2, 3, 51, 4, 5, 6. The values are distinct, so all of them can be
     * case labels in one switch, but 51 lies outside the run from 1 to 6.
     */
    public static final int typeCode1 = 1;
    public static final int typeCode2 = 2;
    public static final int typeCode3 = 3;
    public static final int typeCode51 = 51;
    public static final int typeCode4 = 4;
    public static final int typeCode5 = 5;
    public static final int typeCode6 = 6;

    /**
     * Group codes 1 to 3 use the same ints as typeCode1 to typeCode3, so an int alone cannot tell
     * a group code from a type code; the calling context has to.
     */
    public static final int groupCode1 = 1;
    public static final int groupCode2 = 2;
    public static final int groupCode3 = 3;
    // endregion

    // region 设置键
    public static class SettingKeys {


        /**
         * These keys mix cases (Timelapse, GPSDisplay, CAR_NUM, sdStatus), and Java string
         * comparison is case-sensitive, so each must be used exactly as spelled.
         */
        public static final String keyTimelapse = "Timelapse";
        public static final String keyFillLightMode = "FillLightMode";
        public static final String keyTimelapseTime = "TimelapseTime";
        public static final String keyFatigueReminder = "FatigueReminder";
        public static final String keyLoopingVideo = "LoopingVideo";
        public static final String keyFormatReminder = "FormatReminder";
        public static final String keySpeedUnit = "SpeedUnit";
        public static final String keySpeedOsd = "SpeedOsd";
        public static final String keyDormant = "Dormant";

        public static final String keyParkMode = "ParkMode";
        public static final String keyTimeZone = "TimeZone";
        public static final String keyLanguage = "Language";
        public static final String keyGpsDisplay = "GPSDisplay";
        /**
         * valueOn and valueOff are upper case, while valueNo below is lower-case "no"; equals()
         * against a reply matches only the exact case.
         */
        public static final String valueOn = "ON";
        public static final String valueOff = "OFF";
        public static final String keyRearMirror = "RearMirror";
        public static final String keyLicensePlateOsd = "LicensePlateOsd";
        public static final String keyTimeOsd = "TimeOsd";
        public static final String keyLogoOsd = "LogoOsd";
        public static final String keyGpsOsd = "GpsOsd";
        public static final String keySoundRecord = "SoundRecord";
        public static final String keyBeep = "Beep";
        public static final String keyBootsound = "Bootsound";
        public static final String keyVoicePrompt = "VoicePrompt";
        public static final String keyEdogEnable = "EDogEnable";
        public static final String keySpeechEnable = "SpeechEnable";
        public static final String keyCarNum = "CAR_NUM";
        public static final String keyFactoryReset = "FactoryReset";
        public static final String keyRebootSystem = "RebootSystem";
        public static final String keySd0 = "SD0";
        public static final String valueNo = "no";
        /**
         * valueOk here and valueOkStatus further down both hold "OK", so either one matches the
         * same reply.
         */
        public static final String keySdStatus = "sdStatus";
        public static final String valueOk = "OK";

        public static final String keyResolutionList = "ResolutionList";


        /**
         * cmdSet and cmdGet hold the same strings as CameraCommands.cmdSetJ and cmdGetJ, so the
         * two pairs give the same result in comparisons.
         */
        public static final String cmdSet = "set";
        /**
         * keyMjpegStatus ends with the characters ".*" as part of its text and is the same string
         * as CameraCommands.cmdMjpegStatus; keySourceCamId equals CameraCommands.cmdSourceCamId.
         */
        public static final String keyMjpegStatus = "Camera.Preview.MJPEG.status.*";
        public static final String cmdGet = "get";
        public static final String keySourceCamId = "Camera.Preview.Source.1.Camid";
        public static final String keyCameraCapability = "CameraCapability";
        /**
         * The camera position names differ in case: "front", "rear" and "rear2" are lower case,
         * while camMiddle is "Middle". CameraCommands.camRear2 holds "rear", not "rear2", so the
         * two same-named fields are not interchangeable.
         */
        public static final String camFront = "front";
        public static final String cmdGetCameraValues = "getcameravalues";
        public static final String camMiddle = "Middle";
        /**
         * keyVideo and folderVideo both hold "Video". prefixImg, prefixFile and prefixEmer match
         * CameraCommands.typeImg, typeFile and typeEmer.
         */
        public static final String keyVideo = "Video";
        public static final String camRear = "rear";
        public static final String cmdCapture = "capture";
        public static final String camRear2 = "rear2";
        public static final String keyEmrRecording = "EmrRecording";
        /**
         * With startsWith, prefixImg matches a name such as "IMG0001.JPG", and prefixEmer matches
         * one such as "EMER0001.MP4".
         */
        public static final String prefixImg = "IMG";
        public static final String keyRecording = "Recording";
        public static final String prefixFile = "FILE";
        /**
         * "record" is a prefix of both "recordon" and "recordoff", so a startsWith test on
         * cmdRecord also matches them, and only equals() tells the three apart.
         */
        public static final String cmdRecord = "record";
        public static final String prefixEmer = "EMER";
        public static final String cmdRecordOn = "recordon";
        public static final String folderPhoto = "Photo";
        public static final String cmdRecordOff = "recordoff";
        public static final String folderVideo = "Video";
        public static final String keyVideoMode = "Videomode";
        public static final String folderEvent = "Event";

        public static final String msgSdCardError = "SD card error";
        /**
         * pathThumb and pathSd begin and end with "/", so appending a folder gives, for example,
         * "/SD/" + "Photo" = "/SD/Photo". They equal CameraCommands.pathThumbRoot and pathSdRoot.
         */
        public static final String pathThumb = "/thumb/";
        public static final String keyVideoRes = "Videores";
        public static final String pathSd = "/SD/";
        public static final String keyRecordTime = "RecordTime";
        public static final String keyStrNamePath = "StrNamePath";

        /**
         * valuePort5555 has the same text as ResultCodes.okCode5555, so a string equal to one is
         * equal to the other.
         */
        public static final String valueOkStatus = "OK";
        public static final String keyRearCamExisted = "RearCamExisted";
        public static final String valuePort5555 = "5555";
        public static final String keyMiddleCamExisted = "MiddleCamExisted";
        public static final String keyCodecFront = "CODEC_F";
        public static final String keyRestartWifi = "RestartWifi";
        public static final String keyCodecRear = "CODEC_R";

        /**
         * cmdRebootSystemLower is all lower case, while keyRebootSystem above is "RebootSystem",
         * so the two strings are not equal.
         */
        public static final String cmdRebootSystemLower = "rebootsystem";
        public static final String keyFlicker = "Flicker";
        /**
         * keyWifiApCryptoKey holds the same string as CameraCommands.keyCryptoKey.
         */
        public static final String keyWifiApSsid = "Net.WIFI_AP.SSID";
        public static final String keyPlaybackVolume = "PlaybackVolume";
        public static final String keyWifiApCryptoKey = "Net.WIFI_AP.CryptoKey";
        public static final String keyGSensor = "GSensor";
        /**
         * keyMenuVideoRes is the bare key, and keyMenuVideoResEq adds "=", so appending a value to
         * the latter gives an assignment such as "Camera.Menu.VideoRes=1080P". It equals
         * CameraCommands.cmdVideoRes.
         */
        public static final String keyMenuVideoRes = "Camera.Menu.VideoRes";
        public static final String keyParkModeGSensor = "ParkModeGSensor";
        public static final String keyMenuVideoResEq = "Camera.Menu.VideoRes=";
        public static final String keyParkModeMtDct = "ParkModeMtDct";
        public static final String keySpeedAdjust = "SpeedAdjust";


    }
    // endregion

    public static class MediaKeys {
        public static final String keyGpMedia = "gp_media_key";
    }

    /**
     * Mutable record of the connected device, shared by every reader. The String and array fields
     * start as null, the ints as 0 and the booleans as false until something assigns them.
     */
    public static class DeviceState {
        public static String deviceName;
        public static String deviceUrl;
        /**
         * Null until assigned, so reading its length or an element before then throws
         * NullPointerException.
         */
        public static String[] deviceFiles;


        public static int deviceId;
        public static int deviceType;
        public static int deviceStatus;
        public static int deviceWidth;
        public static int deviceHeight;

        /**
         * Battery and signal are plain ints with no range enforced here.
         */
        public static int deviceBattery;
        public static int deviceSignal;

        public static String deviceSerial;
        public static String deviceVersion;


        public static boolean isDeviceOnline;
        public static boolean isDeviceRecording;
        public static boolean isDeviceParking;
        public static boolean isDeviceMuted;

        /** Hi camera settings the live screen reads from the camera (list positions, codec 0=H264/1=H265). */
        public static String[] resolutions;
        /**
         * List positions start at 0, the first entry. While resolutions is still null, indexing it
         * with resolutionPosition throws NullPointerException.
         */
        public static int resolutionPosition;
        public static int recordTimePosition;
        public static int sensitivityPosition;
        public static int parkingSensitivity;
        public static int intervalPosition;
        /**
         * Defaults to 0, the first of the two codec values given in the comment above.
         */
        public static int encodeType;
        public static boolean bootSound;
        public static String mediaMode;
        /** Also read from the camera by VideoMainPresenter: firmware version, OSD/LDC/audio switches, screen-sleep list position. */
        public static String softVersion;
        /**
         * These three switches start false and screenDormantIndex starts at 0 until the camera
         * values are read.
         */
        public static boolean osdEnabled;
        public static boolean ldcEnabled;
        public static boolean audioEnabled;
        public static int screenDormantIndex;

    }

    /**
     * Both counters start at 0. Nothing here resets them, so they keep their values until a caller
     * assigns new ones.
     */
    public static class Counters {
        public static int retryCount;
        public static int errorCount;
    }

    /**
     * These flags start false, so anything that reads them before they are set treats Wi-Fi, GPS
     * and SD as not ready.
     */
    public static class FlagState {

        public static boolean isWifiReady;
        public static boolean isGpsReady;
        public static boolean isSdReady;
    }

    /**
     * Both start as empty strings, not null.
     */
    public static String deviceModel = "";
    public static String pendingPath = "";

    /**
     * Live screens' camera state: TF card present, video (not photo) mode, domestic camera open.
     * The camera starts in video mode: the connect dialog puts it there (3001 par=1).
     */
    public static boolean hasTfCard;
    public static boolean isVideoMode = true;
    /**
     * Defaults to false, unlike isVideoMode on the line above.
     */
    public static boolean domesticFlag;


    /**
     * isReady, isConnected and isBusy all default to false.
     */
    public static boolean isReady;

    public static boolean isConnected;
    public static boolean isBusy;
    /**
     * Both default to "1" rather than empty or null.
     */
    public static String firmwareVersion = "1";
    public static String sdCardStatus = "1";
    /**
     * Starts true, so a reader sees the logged-in state before any code has set it.
     */
    public static boolean isLoggedIn = true;

    public static boolean isWifiOn;
    public static boolean isPaused;
    /** Live screens: a snapshot may be taken while recording; the record button shows its running label. */
    public static boolean snapshotWhileRecording = true;
    public static boolean showRecordingLabel = true;


    /**
     * These shared lists start empty but are not final. Reassigning one swaps the instance every
     * class sees, while add or remove changes it in place. ArrayList does no synchronization of
     * its own.
     */
    public static List<String> recordingList = new ArrayList<>();
    public static List<String> fileList = new ArrayList<>();

    /**
     * Holds ten slots, indexes 0 to 9, each null until set; index 10 or higher throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String[] slotNames = new String[10];
    public static List<String> pendingList = new ArrayList<>();
    public static List<String> selectedList = new ArrayList<>();
    public static List<String> tempList = new ArrayList<>();


    // region 响应码
    public static class ResultCodes {
        /**
         * Result codes are strings, not ints, so they must be compared with equals().
         * errorCode2222 includes the minus sign, so "-2222" matches it and "2222" does not.
         */
        public static final String successCode = "Success";

        public static final String okCode6666 = "6666";
        public static final String okCode5555 = "5555";
        public static final String okCode7777 = "7777";
        public static final String errorCode2222 = "-2222";


    }
    // endregion

    // region CAMERA相关常量
    public static class CameraConstants {
        // 机型名称
        public static final String modelGs63eKaptureName = "GS63E-KAPTURE";
        /**
         * modelGs63e's text begins the values of modelGs63eKaptureName, modelGs63eRove and
         * modelGs63eXblitz, and modelGs63 begins every GS63 model value. A startsWith or contains
         * test on a short name therefore also matches the longer ones, and an exact match needs
         * equals().
         */
        public static final String modelGs63e = "GS63E";
        public static final String modelKpt = "KPT";
        public static final String modelGs63eRove = "GS63E-ROVE";

        /**
         * In the same way, modelLs01 begins modelLs01Bn03 and modelLs01M6, and modelZ320 begins
         * modelZ320Y100.
         */
        public static final String modelLs01 = "LS01";
        public static final String modelZ320 = "Z320";
        public static final String modelM06pZx = "M06P-ZX";

        public static final String modelHis83Zx = "HIS83-ZX";
        public static final String modelZ320Y100 ="Z320-Y100";

        public static final String modelZ380 = "Z380";
        public static final String modelG55h = "G55H";
        public static final String modelDsh1252 = "DSH-1252";
        public static final String modelBl360 = "BL360";
        /**
         * modelY100's text also appears inside modelZ320Y100, so contains() on it matches both.
         */
        public static final String modelY100 = "Y100";
        public static final String modelLs01Bn03 = "LS01-BN03";
        public static final String modelLs01M6 = "LS01-M6";
        /**
         * Model names are compared case-sensitively, and this value mixes upper and lower case, so
         * an upper-cased copy of it would not be equal.
         */
        public static final String modelTrue4kDa380b = "True-4K-DA380B-Xblitz-BE";
        public static final String modelVietmapR99 = "VIETMAP_R99";
        public static final String modelGbX6Dis308 = "GB-X6-DIS308-LD-LE";
        public static final String modelDgkx6 = "DGKX6-KKA-ZXVI";
        public static final String modelG3518Fv = "G3518-FV";
        /**
         * modelT650's text appears inside modelLndut650, so contains() on it matches both.
         */
        public static final String modelT650 = "T650";
        public static final String modelGs63 = "GS63";
        public static final String modelLndut650 = "LNDU-T650";
        
        /**
         * Unlike the hisnet URLs in Urls, pathHisNet has no trailing slash, so a script name
         * appended to it needs its own leading "/".
         */
        public static final String pathHisNet = "/cgi-bin/hisnet";
        /**
         * Ends with "?", so appending "a=1" gives "/reset.cgi?a=1".
         */
        public static final String pathResetCgi = "/reset.cgi?";
        /**
         * typePhoto and typePhotoAlt hold the same string, so they give the same result wherever
         * they are compared.
         */
        public static final String typePhoto = "photo";
        public static final String typeFrontPhoto = "front_photo";
        public static final String typeBackPhoto = "back_photo";
        public static final String typePhotoAlt = "photo";

        // 机型编号
        public static final String modelGs63t = "GS63T";
        /**
         * modelGs63t's text begins modelGs63tZx and modelGs63tDa380b.
         */
        public static final String modelGs63tZx = "GS63T-ZX";

        /**
         * These folder names start with a capital and use underscores, while the type strings
         * above are lower case ("front_photo", "back_photo"), so the two sets never compare equal.
         */
        public static final String folderPhotos = "Photos";
        /**
         * typeNorm and typeEmr are the endings of frontNorm/backNorm and frontEmr/backEmr below.
         */
        public static final String typeNorm = "norm";

        public static final String typeEmr = "emr";
        public static final String folderFrontPhotos = "Front_Photos";
        public static final String folderRearPhotos = "Rear_Photos";
        public static final String modelOrllo = "ORLLO";
        public static final String modelGs63tDa380b = "GS63T-DA380B-ZX-BE";
        public static final String modelGs63eXblitz = "GS63E-Xblitz";
        /**
         * modelGs63s begins the four GS63S values below it, and modelV380's text sits inside
         * modelGs63sV380.
         */
        public static final String modelGs63s = "GS63S";
        public static final String modelGs63sZx = "GS63S-ZX";
        public static final String modelV380 = "V380";
        public static final String modelGs63sV380 = "GS63S-V380";
        public static final String modelGs63sUniden = "GS63S-UNIDEN";
        public static final String modelW2K4 = "W2-K4";
        public static final String modelGs63sKapkam = "GS63S-KAPKAM";
        public static final String modelAzdomeM06p = "AZDOME-M06P";

        /**
         * The value is spelled ADAS_LDWSSENSITIY, and comparisons need exactly that text.
         */
        public static final String keyAdasLdwsSensitivity = "ADAS_LDWSSENSITIY";
        public static final String keyAudioValid = "AUDIO_VALID";

        public static final String keyParkingModeType = "PARKING_MODE_TYPE";
        /**
         * Extensions are upper case with a leading dot. endsWith is case-sensitive, so a name
         * ending in ".mp4" does not match extMp4 unless its case is changed first.
         */
        public static final String extThm = ".THM";
        public static final String extMp4 = ".MP4";
        public static final String extLrv = ".LRV";
        public static final String extJpg = ".JPG";
        public static final String extDng = ".DNG";
        public static final String cmdRegister = "register";
        public static final String typeAudio = "AUDIO";
        public static final String soundEdog = "EDGSOUND";
        /**
         * Several keys here share a name with SettingKeys but differ in case: "GPSOSD" versus
         * "GpsOsd", and keyTimeOsdCaps "TimeOSD" versus "TimeOsd".
         */
        public static final String keyGpsOsdCaps = "GPSOSD";
        public static final String keyCarNumOsd = "CARNUMOSD";
        public static final String keyAppSetPage = "APP_SET_PAGE";
        public static final String keyPlayback = "PLAYBACK";
        public static final String keyTimeOsdCaps = "TimeOSD";
        public static final String keyBitmapOsd = "BitmapOSD";
        public static final String keyStringOsd = "StringOSD";
        public static final String keyGsrSensitivity = "GSR_SENSITIVITY";
        public static final String keyScreenDormant = "SCREEN_DORMANT";
        public static final String keyVolume = "VOLUME";
        public static final String keyNormRec = "NORM_REC";
        public static final String keyBlackView = "BLACK_VIEW";
        public static final String keyMediaMode = "MEDIAMODE";
        public static final String keyEncPayloadType = "ENC_PAYLOAD_TYPE";
        public static final String keyFlip = "FLIP";
        public static final String keyLdc = "LDC";
        /**
         * Same host as Urls.urlGateway0 and urlHisNet, but without a scheme or path.
         */
        public static final String ipDefaultGateway = "192.168.0.1";
        public static final String keyOsd = "OSD";
        public static final String keyWdr = "WDR";
        public static final String chip3516a = "3516A";
        public static final String keyAntiFlicker = "ANTI_FLICKER";
        public static final String chipHimc = "himc";
        public static final String cmdStart = "start";
        public static final String keyMdSensitivity = "MD_SENSITIVITY";
        public static final String cmdStop = "stop";
        public static final String keyLapseInterval = "LAPSE_INTERVAL";
        public static final String cmdTrigger = "trigger";
        public static final String keyUsbMode = "USB_MODE";
        public static final String cmdEmrBegin = "emrbegin";
        public static final String keySpeedUnits = "SPEED_UNITS"; 
        /**
         * The STATEMNG_ event names come in pairs (START/STOP, EMR_BEGIN/EMR_END,
         * AUDIO_ON/AUDIO_OFF) and are interleaved with unrelated key names.
         */
        public static final String stateMngStart = "STATEMNG_START";
        public static final String keySysDormant = "SYS_DORMANT";
        public static final String stateMngStop = "STATEMNG_STOP";
        /**
         * keyTimeZone2, keyLanguage2 and keyBootsound2 are upper-case forms. Their SettingKeys
         * counterparts "TimeZone", "Language" and "Bootsound" are different strings.
         */
        public static final String keyTimeZone2 = "TIME_ZONE";
        public static final String stateMngEmrBegin = "STATEMNG_EMR_BEGIN";
        public static final String keyLanguage2 = "LANGUAGE";
        public static final String stateMngEmrEnd = "STATEMNG_EMR_END";
        public static final String keyPreviewPip = "PreviewPIP";
        public static final String stateMngAudioOn = "STATEMNG_AUDIO_ON";
                public static final String keyBootsound2 = "BOOTSOUND";
        public static final String stateMngAudioOff = "STATEMNG_AUDIO_OFF";
        public static final String keyGsrParking = "GSR_PARKING";
        public static final String gpsDataPack = "GPS_DATA_PACK";
        public static final String keyRecType = "REC_TYPE";
        public static final String mdMotionStateChange = "MD_MOTIONSTATE_CHANGE";
        public static final String keyRecSplitTime = "REC_SPLIT_TIME";
        public static final String stateMngTrigger = "STATEMNG_TRIGGER";
        public static final String keyBackRec = "BACK_REC";
        public static final String stateMngSystemReboot = "STATEMNG_SYSTEM_REBOOT";
        /**
         * Unlike the other keys ending in 2, keySpeedOsd2 is the same string as
         * SettingKeys.keySpeedOsd.
         */
        public static final String keySpeedOsd2 = "SpeedOsd";
        public static final String ahdMngPlugChange = "AHDMNG_PLUG_CHANGE";
        public static final String keyParkingTime = "PARKING_TIME";
        public static final String pdtParamChange = "PDT_PARAM_CHANGE";
        public static final String keyAdjustGpsSpeed = "ADJUST_GPSSPEED";
        public static final String stateMngSdFormat = "STATEMNG_SD_FORMAT";

        // Folder setting 相关常量及变量
        public static String frontEmr = "front_emr";
        public static String frontNorm = "front_norm";
        public static String backEmr = "back_emr";
        public static String backNorm = "back_norm";

                /**
                 * The sd paths are relative and begin with "sd//"; the doubled slash is part of
                 * each value.
                 */
                public static final String keyVoiceControl = "VoiceControl";     public static final String pathSdPhoto = "sd//photo/";
        public static final String keyAdasSpeed = "ADAS_SPEED";          public static final String pathSd2 = "sd//";
        public static final String keyFatigueDrTime = "FATIGUEDR_TIME";          public static final String pathSdFrontPhoto = "sd//front_photo/";
        public static final String keyFormatAlert = "FORMAT_ALERT";          public static final String pathSdBackPhoto = "sd//back_photo/";
        /**
         * Java runs static initializers in textual order, so frontEmr and the other folder fields
         * already hold their values here. For example, pathSdDeviceA becomes "sd//" + "front_emr"
         * + "/" = "sd//front_emr/".
         */
        public static final String keyStreamingRearCam = "STREAMING_REARCAM";        public static final String pathSdDeviceA = "sd//" + frontEmr + "/";
        public static final String keyAdasFvsa = "ADAS_FVSA";        public static final String pathSdDeviceB = "sd//" + frontNorm + "/";
        public static final String keyAdasLdws = "ADAS_LDWS";        public static final String pathSdDeviceC = "sd//" + backEmr + "/";
       public static final String pathSdDeviceD = "sd//" + backNorm + "/";
    }
    // endregion

    // region 参数键
    public static class ArgKeys {
        /**
         * Each key starts with "arg_key_" and the keys are distinct. argFileBrowseName is a prefix
         * of argFileBrowseNameTail, which ends in "_", so appending 0 to the latter gives
         * "arg_key_file_browse_name_0", and a startsWith test on argFileBrowseName matches both.
         */
        public static final String argNovaSettingPicture = "arg_key_nova_setting_picture";
        public static final String argMstarSetting = "arg_key_mstar_setting";
        public static final String argMstarSettingPosition = "arg_key_mstar_setting_position";
        public static final String argMstarSettingList = "arg_key_mstar_setting_list";
        public static final String argMstarSettingRes = "arg_key_mstar_setting_res";
        public static final String argMstarSettingEvModel = "arg_key_mstar_setting_ev_model";
        public static final String argMstarMenu = "arg_key_mstar_menu";
        public static final String argMstarMenuItem = "arg_key_mstar_menu_item";
        public static final String argDashcamSettingVideoDown = "arg_key_dashcam_setting_video_down";
        public static final String argImageBrowseUrl = "arg_key_image_browse_url";
        public static final String argGsSettingValue = "arg_key_gs_setting_value";
        public static final String argVideoState = "arg_key_video_state";
        public static final String argDeviceModelSofter = "arg_key_device_model_softer";
        public static final String argDevice = "arg_key_device";

        // 缩略图URL
        public static final String argFileThumbnailUrl = "arg_key_file_thumbnail_url";
        // 浏览文件URL
        public static final String argFileBrowseUrl = "arg_key_file_browse_url";
        // 浏览本地标志
        public static final String argFileBrowseLocal = "arg_key_file_browse_local";
        // 视频时长
        public static final String argFileBrowseVideoTime = "arg_key_file_browse_videotime";
        // 浏览选中
        public static final String argFileBrowseSele = "arg_key_file_browse_sele";
        // 浏览文件名
        public static final String argFileBrowseName = "arg_key_file_browse_name";
        // 浏览文件名前缀
        public static final String argFileBrowseNameTail = "arg_key_file_browse_name_";
        // 本地文件浏览
        public static final String argFileBrowseLocalFile = "arg_key_file_browse_local_file";
        // 文件浏览
        public static final String argFileBrowseFile = "arg_key_file_browse_file";
        // 文件浏览位置
        public static final String argFileBrowseFilePos = "arg_key_file_browse_file_pos";
        // 文件GPS路径
        public static final String argFileGpsPath = "arg_key_file_gps_path";
        // 文件浏览URL
        public static final String argFileBrowseFileUrl = "arg_key_file_browse_file_url";
        // 文件浏览名
        public static final String argFileBrowseFileName = "arg_key_file_browse_file_name";
        // 文件浏览名路径
        public static final String argFileBrowseFileNamePath = "arg_key_file_browse_file_name_path";
        // 设置
        public static final String argHiSetting = "arg_key_hi_setting";
        // 设置值
        public static final String argHiSettingValue = "arg_key_hi_setting_value";
        // 设置类型
        public static final String argHiSettingType = "arg_key_hi_setting_type";
        // 设置结果
        public static final String argHiSettingResult = "arg_key_hi_setting_result";
        // 设置命令
        public static final String argHiSettingCmd = "arg_key_hi_setting_cmd";
        // 标题名
        public static final String argJlTitleName = "arg_key_jl_title_name";
        // 主题
        public static final String argJlTopic = "arg_key_jl_topic";
        // setting value
        public static final String argJlSettingValue = "arg_key_jl_setting_value";
        // setting type
        public static final String argJlSettingType = "arg_key_jl_setting_type";
		/**
		 * The jl and hi groups each have their own value, type and result keys, so using a hi key
		 * in place of a jl key refers to a different entry.
		 */
		public static final String argJlSettingResult = "arg_key_jl_setting_result";
        // setting items
        public static final String argJlSettingItems = "arg_key_jl_setting_items";
    }
    // endregion

    // region MESSAGE消息码
    public static class MessageCodes {
        /**
         * These are compile-time int constants with distinct values, so any of them can serve as
         * case labels in one switch. They are declared out of numeric order (3103 follows 6817,
         * and 2009 follows 6818), so declaration order says nothing about value.
         */
        public static final int codeOne = 1;
        public static final int code1002 = 1002;
        public static final int code2001 = 2001;
        public static final int code2002 = 2002;
        public static final int code2003 = 2003;
        public static final int code2004 = 2004;
        public static final int code2005 = 2005;
        public static final int code2006 = 2006;
        public static final int code2007 = 2007;
        public static final int code2008 = 2008;
        public static final int code2011 = 2011;
        public static final int code2012 = 2012;
        public static final int code3001 = 3001;
        public static final int code3005 = 3005;
        public static final int code3008 = 3008;
        public static final int code3006 = 3006;
        public static final int code3007 = 3007;
        public static final int code3009 = 3009;
        public static final int code3012 = 3012;
        public static final int code3015 = 3015;
        public static final int code4003 = 4003;
        public static final int code6796 = 6796;
        public static final int code6800 = 6800;
        public static final int code6803 = 6803;
        public static final int code6804 = 6804;
        public static final int code6805 = 6805;
        public static final int code6806 = 6806;
        public static final int code6807 = 6807;
        public static final int code6808 = 6808;
        public static final int code6809 = 6809;
        public static final int code6810 = 6810;
        public static final int code6814 = 6814;
        public static final int code6815 = 6815;
        public static final int code6816 = 6816;
        public static final int code6817 = 6817;
        public static final int code3103 = 3103;
        public static final int code3011 = 3011;
        public static final int code3014 = 3014;
        public static final int code3017 = 3017;
        public static final int code3028 = 3028;
        public static final int code3101 = 3101;
        public static final int code6788 = 6788;
        public static final int code6789 = 6789;
        public static final int code6793 = 6793;
        public static final int code6794 = 6794;
        public static final int code6851 = 6851;
        public static final int code6852 = 6852;
        public static final int code6853 = 6853;
        public static final int code6854 = 6854;
        public static final int code6855 = 6855;
        public static final int code6837 = 6837;
        public static final int code6791 = 6791;
        public static final int code6836 = 6836;
        public static final int code6838 = 6838;
        public static final int code6839 = 6839;
        public static final int code6840 = 6840;
        public static final int code6841 = 6841;
        public static final int code6818 = 6818;
        public static final int code2009 = 2009;
        public static final int code2016 = 2016;
        public static final int code9952 = 9952;
        public static final int code2019 = 2019;
        public static final int code9967 = 9967;
        public static final int code9968 = 9968;
        public static final int code6802 = 6802;
        public static final int code6820 = 6820;
        public static final int code3024 = 3024;
        public static final int code3031 = 3031;

    }
    // endregion

    // region URL配置
    public static class Urls {
        /**
         * Bases that end in "/" (urlCgiBin, urlCamera169, urlGateway0, urlHisNet) take a relative
         * path directly. Those without one (urlGateway1, urlCamera169Base, urlGateway254,
         * urlGateway254Port) need a leading "/" on whatever is appended.
         */
        public static final String urlCgiBin = "http://192.168.1.1/cgi-bin/";
        public static final String urlGateway1 = "http://192.168.1.1";
        public static final String urlCamera169 = "http://192.168.169.1/";
        public static final String urlCamera169Base = "http://192.168.169.1";
        public static final String rtspCamera169 = "rtsp://192.168.169.1:554";
        /**
         * A key string, not a URL, even though it sits in this class.
         */
        public static final String keyPlaybackCapability = "yz_playback_capability";

        /**
         * customBaseUrl and customStreamUrl are null until assigned, and concatenating a null
         * inserts the text "null".
         */
        public static String customBaseUrl;
        public static final String urlWeixinOauth = "https://api.weixin.qq.com/sns/oauth2";
        public static final String urlGateway254 = "http://192.168.1.254";
        public static final String hostGateway254 = "192.168.1.254";
        public static final String rtspGateway254 = "rtsp://192.168.1.254/xxx.mov";
        public static final String urlGateway254Port = "http://192.168.1.254:8192";
        public static final String urlGateway254Custom = "http://192.168.1.254/?custom=1&cmd=2018";
        /**
         * An int, so it must be turned into text when building a URL; for example, ":" +
         * portCamera gives ":3333".
         */
        public static final int portCamera = 3333;
        /**
         * Not final and ends with "/", so appending a stream name yields a path under
         * /livestream/.
         */
        public static String rtspLivestream = "rtsp://192.168.0.1:554/livestream/";
        public static String customStreamUrl;
        public static final String urlGateway0 = "http://192.168.0.1/";
        public static String urlCamCurrent() {
            return "http://" + AppConstants.selectedDevice + "/cgi-bin/hisnet/";
        }
        /**
         * urlHisNet and urlHisNet2 hold the same string, and so do rtspHisNet and
         * rtspCamera169Xxx.
         */
        public static final String urlHisNet = "http://192.168.0.1/cgi-bin/hisnet/";
        public static final String rtspHisNet = "rtsp://192.168.1.1:554/264_rt/XXX.sd";
        public static final String urlHisNet2 = "http://192.168.0.1/cgi-bin/hisnet/";
        /**
         * urlGateway72Cgi and urlGateway72Cdv extend urlGateway72 with "/cgi-bin/" and "/cdv/".
         */
        public static final String urlGateway72 = "http://192.72.1.1";
        public static final String urlGateway72Cgi = "http://192.72.1.1/cgi-bin/";
        public static final String rtspGateway72Av4 = "rtsp://192.72.1.1/liveRTSP/av4";
        public static final String rtspGateway72V1 = "rtsp://192.72.1.1/liveRTSP/v1";
        public static final String urlGateway72Cdv = "http://192.72.1.1/cdv/";
        public static final String urlTestApi = "http://test.dashcam.example:8181/api/";
        /**
         * Both end with "id=", so appending an application id gives a store details link. The
         * first uses the market: scheme handled on Android, and the second is the https web form.
         */
        public static final String urlMarketDetails = "market://details?id=";
        public static final String urlPlayStoreDetails = "https://play.google.com/store/apps/details?id=";
        public static final String rtspCamera169Xxx = "rtsp://192.168.1.1:554/264_rt/XXX.sd";
        /**
         * Differs from rtspHisNet only in its last segment, "rear.sd" instead of "XXX.sd".
         */
        public static final String rtspRearSd = "rtsp://192.168.1.1:554/264_rt/rear.sd";
        public static final String urlCamera8080 = "http://192.168.1.1:8080/";
        /** Live stream URL of the connected camera (Jieli front/rear, Hi livestream channel). */
        public static String urlDynamicH;
        /**
         * Like urlDynamicH, this is null until assigned.
         */
        public static String urlDynamicI;
        /**
         * Relative paths with no leading slash: sd1 points to DCIM/1 and sd0 to DCIM/2, and both
         * end in vf_list.txt.
         */
        public static String pathSd1List = "storage/sd1/C/DCIM/1/vf_list.txt";
        public static String pathSd0List = "storage/sd0/C/DCIM/2/vf_list.txt";
        /**
         * Not final, so any assignment changes it for every reader.
         */
        public static int intDefaultOne = 1;
    }

    // endregion

    // region MQTT配置
    public static class MqttConfig {
        public static final String mqttBrokerUrl = "tcp://mqtt.dashcam.example";
        /**
         * The topic uses "/" as its level separator, as MQTT topics do.
         */
        public static final String mqttParkingTopic = "car/parking";
        public static final String mqttKeyDevice = "mqtt_key_device";
        public static final String uploadBaseUrl = "http://fleet.dashcam.example:8899/static/upload/";

    }
    // endregion

    // region 存储路径
    public static class StoragePaths {
        /**
         * Holds the same "Photo" as SettingKeys.folderPhoto and CameraCommands.typePhoto2.
         */
        public static final String folderPhotoStore = "Photo";
        public static final String pathRo = "/Ro";
        public static final String nameLock = "LOCK";
        /**
         * pathEmrWindows is the Java literal "\\EMR", which is one backslash followed by EMR, four
         * characters in all; pathEmr uses a forward slash.
         */
        public static final String pathEmr = "/EMR";
        public static final String pathEmrWindows = "\\EMR";

        public static final String nameMovie = "Movie";
        public static final String nameVideo = "Video";


        public static final String nameRelevanting = "Relevanting";
        public static final String nameNormal = "Normal";


        public static final String nameParking = "Parking";
        public static final String nameEvent = "Event";
        public static final String nameDcim1 = "DCIM1";
        public static final String namePicture1 = "PICTURE1";
        public static final String nameEvent1 = "EVENT1";
        public static final String nameEmergency = "Emergency";
        /**
         * These paths are built from ToolUtil.downloadDir once, when StoragePaths initializes, so
         * each value is fixed from then on. Every one ends with "/", and pathLingdu is the parent
         * folder of the other six.
         */
        public static final String pathLingduPhoto = ToolUtil.downloadDir + "/DashRec/Photo/";
        public static final String pathLingduMovie = ToolUtil.downloadDir + "/DashRec/Movie/";
        public static final String pathLingduRo = ToolUtil.downloadDir + "/DashRec/Ro/";
        public static final String pathLingduParking = ToolUtil.downloadDir + "/DashRec/Parking/";
        public static final String pathLingduVideoShare = ToolUtil.downloadDir + "/DashRec/VideoShare/";
        public static final String pathLingdu = ToolUtil.downloadDir + "/DashRec/";
        public static final String pathLingduCut = ToolUtil.downloadDir + "/DashRec/Cut/";
    }

    // endregion
    // region 支持的CAMERA机型常量
    public static class ModelNames {
        /**
         * modelZ600x's text is contained in CameraCommands.modelLnduZ600x, so contains() on it
         * matches both.
         */
        public static final String modelLndus41 = "LNDU-S41";
        public static final String modelLndu500s = "LNDU-Z500S";
        public static final String modelZ600x = "Z600X";

        /**
         * Not final and starts as an empty string.
         */
        public static String modelDefault = "";
    }

    // endregion
    // region Camera Commands
    public static class CameraCommands {

        /**
         * cmdMjpegStatus, cmdSourceCamId, camFront2, camMiddle2 and valueVideoMode repeat
         * SettingKeys values exactly. cmdMenuAll ends with the same ".*" characters.
         */
        public static final String cmdMjpegStatus = "Camera.Preview.MJPEG.status.*";
        public static final String cmdMenuAll = "Camera.Menu.*";
        public static final String cmdSourceCamId = "Camera.Preview.Source.1.Camid";
        public static final String camFront2 = "front";
        public static final String camRear2 = "rear";
        public static final String camMiddle2 = "Middle";
        public static final String valueVideoMode = "Videomode";

        /**
         * capture, record, recordon and recordoff equal the SettingKeys forms; enter and exit have
         * no counterpart there.
         */
        public static final String cmdCapture2 = "capture";
        public static final String cmdRecord2 = "record";
        public static final String cmdRecordOn2 = "recordon";
        public static final String cmdRecordOff2 = "recordoff";
        public static final String cmdEnter = "enter";
        public static final String cmdExit = "exit";


        /**
         * Many model values end in "_Dynamic", and modelM29, modelLnduS1g, modelLnduS2m and
         * modelLndubl990x end with a bare underscore. The underscore is part of each value, so
         * equals() must include it.
         */
        public static final String modelZ600Dynamic = "Z600_Dynamic";
        public static final String modelHs880bWifi = "HS880BWIFI";
        public static final String modelHs996sDynamic = "HS996S_Dynamic";
        public static final String modelM29 = "M29_";
        public static final String modelV680Dynamic = "V680_Dynamic";
        public static final String modelT625Dynamic = "T625_Dynamic";
        public static final String modelA800WifiDynamic = "A800WiFi_Dynamic";
        public static final String modelZ600sDynamic = "Z600S_Dynamic";
        public static final String modelDai2223bDynamic = "DAI2223B_Dynamic";
        public static final String modelDai2223aa5g = "DAI2223AA-5G";
        public static final String modelV530sDynamic = "V530S_Dynamic";
        public static final String modelHs880cAirDynamic = "HS880C_AIR_Dynamic";
        public static final String modelS2cDynamic = "S2C_Dynamic";
        public static final String modelHs880dDynamic = "HS880D_Dynamic";
        public static final String modelLnduS19 = "LNDU-S19";
        public static final String modelS04 = "S04";
        public static final String modelLnduS1g = "LNDU-S1G_";
        public static final String modelS6 = "S6";
        public static final String modelLnduS2m = "LNDU-S2M_";
        public static final String modelVietmapG39 = "VIETMAP_G39";
        public static final String modelLnduS17 = "LNDU-S17";
        public static final String modelLamaxS9d = "LAMAX_S9D";
        public static final String modelLnduZ600x = "LNDU-Z600X";
        public static final String modelBl980WifiName = "BL980WiFi";
        public static final String modelLndubl990x = "LNDU-BL990X_";
        public static final String modelBl990Wifi = "BL990WiFi";
        public static final String modelF20 = "F20";
        /**
         * modelBl990's text appears in modelLndubl990x, modelBl990Wifi, modelDynamicBl990 and
         * modelBl990s, so contains() on it matches all of them.
         */
        public static final String modelBl990 = "BL990";
        /**
         * modelLnduS17Pro and modelV280sPro contain a space, which must be kept when comparing.
         */
        public static final String modelLnduS17Pro = "LNDU-S17 Pro";
        public static final String modelDynamicBl990 = "dynamic-BL990";
        public static final String modelM2eDynamic = "M2E_Dynamic";
        public static final String modelV560Dynamic = "V560_Dynamic";
        public static final String modelM20 = "M20";
        public static final String modelLnduS31 = "LNDU-S31";
        public static final String modelM2s = "M2S";
        public static final String modelZ300 = "Z300";
        public static final String modelHs900 = "HS900";
        public static final String modelLdDash = "LD-Dash";
        public static final String modelZ280 = "Z280";
        public static final String modelHs996b = "HS996B";
        public static final String modelV280 = "V280";
        public static final String modelDja2311s1c = "DJA2311-S1C";
        public static final String modelM200l = "M200L";
        public static final String modelHs880b = "HS880B";
        public static final String modelF990 = "F990";
        public static final String modelDt380 = "DT380";
        public static final String modelD100 = "D100";
        public static final String modelF300 = "F300";
        public static final String modelBl990s = "BL990S";
        public static final String modelF500h = "F500H";
        public static final String modelDnt308 = "DNT308";
        public static final String modelM300 = "M300";


        public static final String modelV280sPro = "V280S PRO_Dynamic";


        /**
         * The commands that end in "=" take a value appended after them; for example, cmdVolume +
         * "5" gives "Camera.Menu.Volume=5". The bare forms, such as cmdEdogStatusGet,
         * cmdAccConnectStatus, cmdMiddleStatus and cmdRearStatus, carry no "=".
         */
        public static final String cmdRtspAv = "Camera.Preview.RTSP.av";
        public static final String cmdHeartbeat = "heartbeat";
        public static final String cmdAddDrivingWarn = "Camera.Menu.addDrivingWarn=";

        public static final String cmdAddVoiceControl = "Camera.Menu.addVoiceControl=";
        /**
         * cmdAddSdInfo and cmdAddSdInfo2 hold the same string, as do cmdAddEdogStatusEq and
         * cmdAddEdogStatus.
         */
        public static final String cmdAddSdInfo = "Camera.Menu.addSDinfo=";
        /**
         * cmdAddEdogInfo and its "=" form have no Menu segment: "Camera.addEdoginfo", unlike the
         * Camera.Menu. names around them.
         */
        public static final String cmdAddEdogInfo = "Camera.addEdoginfo";
        public static final String cmdAddEdogInfoEq = "Camera.addEdoginfo=";
        public static final String cmdAddEdogStatusBare = "Camera.Menu.addEdogstatus";
        public static final String cmdAddEdogStatusEq = "Camera.Menu.addEdogstatus=";
        public static final String cmdEdogStatusGet = "Camera.Menu.EdogStatus";
        public static final String cmdEdogStatusEq = "Camera.Menu.EdogStatus=";

        public static final String cmdAddLanguage = "Camera.Menu.addLanguage=";
        public static final String cmdAddVolume = "Camera.Menu.addVolume=";
        public static final String cmdAddMic = "Camera.Menu.addMIC=";
        public static final String cmdAddKeySound = "Camera.Menu.addKeysound=";
        public static final String cmdAddDateStamp = "Camera.Menu.addDatestamp=";
        public static final String cmdAddSpeedStamp = "Camera.Menu.addSpeedstamp=";
        public static final String cmdAddGpsStamp = "Camera.Menu.addGpsstamp=";
        public static final String cmdAddParkMode = "Camera.Menu.addParkmode=";
        public static final String cmdAddEdogState = "Camera.Menu.addEdogstate=";
        public static final String cmdAddEdogStatus = "Camera.Menu.addEdogstatus=";
        public static final String cmdAddAdas = "Camera.Menu.addADAS=";
        public static final String cmdAccConnectStatus = "Camera.Menu.AccConnectStatus";
        public static final String cmdAccConnectStatusEq = "Camera.Menu.AccConnectStatus=";
        public static final String cmdAccConnect = "Camera.Menu.AccConnect";
        public static final String cmdAddSdInfo2 = "Camera.Menu.addSDinfo=";
        public static final String cmdFwVersion = "Camera.Menu.FWversion=";
        public static final String cmdMachineType = "Camera.Menu.MachineType=";
        public static final String cmdVolume = "Camera.Menu.Volume=";
        public static final String cmdVideoRes = "Camera.Menu.VideoRes=";
        public static final String cmdEv = "Camera.Menu.EV=";
        public static final String cmdLcdPower = "Camera.Menu.LCDPower=";
        public static final String cmdPowerSaving = "Camera.Menu.PowerSaving=";
        public static final String cmdRecStamp = "Camera.Menu.RecStamp=";
        /**
         * Has no "Camera.Menu." prefix; the full text is just "VideoDuration=".
         */
        public static final String cmdVideoDuration = "VideoDuration=";
        public static final String cmdTimelapse = "Camera.Menu.Timelapse=";
        public static final String cmdTimelapsePowerOff = "Camera.Menu.TimelapsePowerOff=";
        public static final String cmdLoopingVideo = "Camera.Menu.LoopingVideo=";
        public static final String cmdFlicker = "Camera.Menu.Flicker=";
        public static final String cmdGSensor = "Camera.Menu.GSensor=";
        public static final String cmdMiddleStatus = "Camera.Menu.MiddleStatus";
        public static final String cmdRearStatus = "Camera.Menu.RearStatus";
        public static final String cmdEdogVersion = "Camera.Menu.EdogVersion=";
        public static final String cmdEdogRadar = "Camera.Menu.Radar=";
        public static final String cmdEdogModeSetting = "Camera.Menu.edogModesetting=";
        public static final String cmdEdogRadarMode = "Camera.Menu.edogRadarmode=";
        public static final String cmdEdogCruiseSpeed = "Camera.Menu.edogCruisespeedsetting=";
        public static final String cmdEdogVersionInfo = "Camera.Menu.edogVersionInfo=";
        public static final String cmdEdogSpeedTrim = "Camera.Menu.edogSpeedtrimming=";
        public static final String cmdSpeedLimitAlert = "Camera.Menu.SpeedLimitAlert=";
        public static final String cmdSpeedAdjust = "Camera.Menu.Speedadjust=";

        public static final String cmdAddSpeedUnit = "Camera.Menu.addSpeedUnit=";


        /**
         * cmdGetJ and cmdSetJ equal SettingKeys.cmdGet and cmdSet.
         */
        public static final String cmdSetCamId = "setcamid";
        public static final String cmdGetJ = "get";
        public static final String cmdSetJ = "set";


        // 常用参数键
        public static final String keyProperty = "property";
        /**
         * keyCryptoKey, keyVideoResJ and keyStrNamePath2 repeat SettingKeys.keyWifiApCryptoKey,
         * keyVideoRes and keyStrNamePath.
         */
        public static final String keyValue = "value";
        public static final String keyEv = "EV";
        public static final String keyCryptoKey = "Net.WIFI_AP.CryptoKey";
        public static final String keyVideoResJ = "Videores";
        public static final String keyStreamStatus = "StreamStatus";
        public static final String keyVideoDuration = "VideoDuration";
        public static final String keyTimeSettings = "TimeSettings";

        /**
         * typeParking2 and typeEvent equal StoragePaths.nameParking and nameEvent, and cmdVideo,
         * typeVideo2 and StoragePaths.nameVideo all hold "Video".
         */
        public static final String typeParking2 = "Parking";
        public static final String typeRecord = "Record";
        public static final String typeEvent = "Event";
        public static final String typePlayback = "Playback";

        public static final String cmdVideo = "Video";
        public static final String typeVideo2 = "Video";
        public static final String typeRecording = "Recording";
        public static final String typePhoto2 = "Photo";

        public static final String typeEmer = "EMER";
        public static final String typeImg = "IMG";
        public static final String typeFile = "FILE";

        /**
         * valueOkJ and valueOn2 equal SettingKeys.valueOk and valueOn. valueDynamic is lower case,
         * so it does not equal the "_Dynamic" ending of the model names.
         */
        public static final String valueOn2 = "ON";
        public static final String valueDynamic = "dynamic";
        public static final String valueStandby = "Standby";
        public static final String valueOkJ = "OK";


        public static final String keyStrNamePath2 = "StrNamePath";


        // storage 相关
        public static final String msgSdCardError2 = "SD card error";
        /**
         * Each SD path here has a thumb path that replaces "/SD/" with "/thumb/", as with
         * "/SD/Photo/F/" and "/thumb/Photo/F/".
         */
        public static final String pathSdPhotoF = "/SD/Photo/F/";
        public static final String pathThumbPhotoF = "/thumb/Photo/F/";

        public static final String pathSdEventF = "/SD/Event/F/";
        public static final String pathThumbEventF = "/thumb/Event/F/";


        /**
         * Here the SD and thumb tails differ: Normal on the SD side and Video on the thumb side.
         */
        public static final String pathSdNormalF = "/SD/Normal/F/";
        public static final String pathThumbVideoF = "/thumb/Video/F/";
        /**
         * pathSdRoot and pathThumbRoot equal SettingKeys.pathSd and pathThumb. pathMmc is an
         * absolute mount path that ends in "/".
         */
        public static final String pathSdRoot = "/SD/";
        public static final String pathMmc = "/mnt/mmc/";
        public static final String pathThumbRoot = "/thumb/";


        /**
         * Mutable flag that stays false until something sets it.
         */
        public static boolean flagCameraCommands;


    }
// endregion


}
