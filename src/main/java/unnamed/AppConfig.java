/*
 * Holds the app's process-wide dashcam state and its tables of fixed strings and numeric codes,
 * with almost no logic. Mutable public static fields carry connection, device, SD-card and
 * recording state, so whatever one screen or service writes, every other reader sees. Nested
 * static classes group related constants: setting keys, command prefixes, model names, endpoint
 * strings, message and status codes, and intent argument keys. The only method, isExcludedModel,
 * checks a name against a fixed private list. StoragePaths, NetworkUrls and StorageConstants build
 * some strings while their class initializes, so what is set before their first use decides those
 * values.
 */
package unnamed;

import com.jalnenor.common_constant.AppHolder;
import com.ld.wifi.dashcam.util.TypeRecognitionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every member, including each nested class, is static, so the class is used as a shared namespace
 * and no instance is needed to reach any value. Fields are read and written without
 * synchronization, so a value written on one thread is not guaranteed to be visible at once on
 * another.
 */
public class AppConfig {

    /**
     * Null until assigned. NetworkUrls.HISNET_URL_CAMERA copies this value once, when NetworkUrls
     * initializes. A later change here does not reach that URL, and if the field is still null
     * then, the URL holds the text "null".
     */
    public static String cameraHost;
    /**
     * Null until assigned; no code in this class reads it.
     */
    public static String cameraDevice;

    /**
     * These literal strings are compile-time constants, so the compiler copies their values into
     * each class that uses them. Changing a value therefore takes effect only where the users are
     * recompiled too.
     */
    public static final String LINGDU = "Lingdu";
    public static final String DOMESTIC = "Domestic";
    public static final String KA_CAM = "KaCam";
    public static final String AZDOME = "AZDOME";
    public static final String LING = "Ling";
    public static final String PLAYER = "Player";
    public static final String IS_AGREEMENT = "IsAgreement";


    /**
     * Unlike the constants above, these model strings are not final, so any code may reassign
     * them. Every later comparison against them then uses the new text.
     */
    public static String MODEL_A305 = "A305";
    public static String MODEL_Z350 = "Z350";
    public static String MODEL_Z360 = "Z360";
    public static String MODEL_LS01 = "LS01";
    public static String MODEL_GS63 = "GS63";
    public static String MODEL_Z320 = "Z320";
    public static String MODEL_KPT = "KPT";
    public static String MODEL_V380 = "V380";
    public static String MODEL_XBLITZ_TRUE_4K = "XblitzTrue4K";

    /**
     * Starts true and stays so until some code assigns it; nothing in this class changes it.
     */
    public static boolean enabled = true;
    public final static String ZME_RECORD = "zMeRecord";
    /**
     * Static int with no initializer, so it starts at 0 and keeps whatever a caller last stored.
     */
    public static int sequence;
    /**
     * Each CODE_n simply equals n, so reordering or renaming them never changes the numbers sent
     * or compared.
     */
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    /**
     * STATE_0 and STATE_1 share the values 0 and 1 with StatusCodes.STATUS_0 and STATUS_1 and with
     * CODE_1. The compiler treats equal values as interchangeable, so only the name used at the
     * call site tells a reader which meaning is intended.
     */
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;

    /**
     * Each key's text equals its constant name, so code that looks a value up by the literal name
     * and code that uses the constant reach the same entry.
     */
    public static final String NOVA_SYNC_DATE_TIME = "NOVA_SYNC_DATE_TIME";
    public static final String NOVA_V300_LAST_PIP_INDICATOR = "NOVA_V300_LAST_PIP_INDICATOR";
    public static final String HI_SYNC_DATE_TIME = "HI_SYNC_DATE_TIME";
    public static final String YIZHI_SYNC_DATE_TIME = "YIZHI_SYNC_DATE_TIME";
    public static final String YIZHI_SD_INFO = "YIZHI_SD_INFO";
    public static final String HI_SD_INFO = "HI_SD_INFO";
    /**
     * flagF0 starts true, while pathJ0 and pathK0 start null. Callers that dereference the two
     * paths before they are assigned get a NullPointerException.
     */
    public static boolean flagF0 = true;
    public static String pathJ0 = null;
    public static String pathK0 = null;

    /**
     * State of the connected Wi-Fi dashcam, set by the LD connect dialog and the protocol
     * services, read by the LD live, setting and gallery screens. ssid is the model name taken
     * from the Wi-Fi name; connectType 1 HiSi, 2 Nova, 4 JieLi, 5 GS, 6 Yizhi.
     */
    public static String ssid = "";
    /** Wi-Fi name the connected Yizhi dashcam reports in its device info (empty before it is read). */
    public static String DF_WIFI_NAME = "";
    /**
     * Null until a stream address is stored. Unlike ssid and model, it has no empty-string
     * default, so string calls on it before assignment throw.
     */
    public static String rtspUrl;
    /**
     * Defaults to false, so before any SD query every reader treats the card as not ready.
     */
    public static boolean sdCardReady;
    /** Last GS SD status value ("5" = card not usable); null before the first query. */
    public static String sdStatus;
    /** Whether the GS card can be written (status not "5"). */
    public static boolean sdCardUsable;
    /** Key the GS device was registered with (Config.cgi register); sent again to unregister. */
    public static String registerKey;

    /** States of the LD live screen's stream (LDDashCamLiveActivity.liveStatus): playing, failed. */
    public static final int LIVE_STATUS_ACTIVE = 1;
    /**
     * Of the two live-status values shown, 1 means playing and 2 means failed. A freshly created
     * int field holds 0, which matches neither constant.
     */
    public static final int LIVE_LOADING_FAIL = 2;
    /** States of the LD live screen's button panel (LiveFunctionPanelView show*State). */
    public static final int STATUS_STANDBY_PREVIEW = 0;
    /**
     * The three panel states run 0, 1, 2. A panel field that is never assigned starts at 0 and so
     * shows the standby preview state by default.
     */
    public static final int STATUS_CONNECTED_VIDEO_1080P = 1;
    public static final int STATUS_CONNECTED_VIDEO_PLAYBACK_4K = 2;

    // Result codes of the LD setting sub-screens (setResult) as the setting screens check them.
    /** Row value changed (menu list screen). */
    public static final int RESULT_ITEM_VALUE = 1001;
    /** Row value and its display name changed (SD card, car plate screens). */
    public static final int RESULT_ITEM_VALUE_NAME = 1002;
    /** Whole row sent back as JSON "menuItemBean" (ADAS screen). */
    public static final int RESULT_MENU_ITEM_BEAN = 1003;
    /**
     * 1004 sits in the same range as the other result codes, but no alias below points at it. Only
     * code that names RESULT_FOURTH directly uses it.
     */
    public static final int RESULT_FOURTH = 1004;
    /**
     * These aliases are compile-time copies of the three base codes. RESULT_SD_CARD and
     * RESULT_CAR_PLATE are both 1002, so the result code alone cannot tell those two screens
     * apart. Java also rejects both names as case labels in one switch, because the labels would
     * be duplicates.
     */
    public static final int RESULT_MENU_LIST = RESULT_ITEM_VALUE;
    public static final int RESULT_SD_CARD = RESULT_ITEM_VALUE_NAME;
    public static final int RESULT_CAR_PLATE = RESULT_ITEM_VALUE_NAME;
    public static final int RESULT_ADAS_MAIN = RESULT_MENU_ITEM_BEAN;
    /** ADAS list screen back to the ADAS screen. */
    public static final int RESULT_ADAS_LIST = 1005;
    /**
     * RESULT_ADAS_SUB and RESULT_ADAS_LIST are both 1005. The aliases only rename codes; they
     * never add a new value.
     */
    public static final int RESULT_ADAS_SUB = RESULT_ADAS_LIST;
    /** ADAS result whose label comes from the switch state (Nova). */
    public static final int resultCodeA = RESULT_ADAS_MAIN;
    /** Yizhi sub-screen results that reload the Yizhi settings. */
    public static final int resultCodeB = 1006;
    /** Result after which the whole setting list is reloaded. */
    public static final int settingResultCode = 1007;
    /** Device model type of the LD settings (2 = ADAS resolution warning applies); nothing sets it yet. */
    public static int modelType;
    /** 1 = reload the settings after a factory reset; nothing sets it yet. */
    public static int factoryResetFlag;
    /** Device type the SD-card screen checks (5 = read the GS cached settings); nothing sets it yet. */
    public static int deviceType;
    /**
     * Both start as the empty string rather than null, so calls such as equals, startsWith or
     * isEmpty on them before a device is read return false or true instead of throwing.
     */
    public static String deviceModel = "";
    public static String model = "";
    /**
     * Unlike deviceModel and model, these four strings start null. Code must assign them before
     * calling string methods on them.
     */
    public static String deviceName;
    public static String firmwareVersion;
    public static String deviceIp;
    public static String gatewayIp;
    /**
     * All three default to false or 0. A connectType of 0, held before any connection, is outside
     * the listed connection codes, so any branch keyed on those codes takes none of them.
     */
    public static boolean wifiConnected;
    public static boolean novaConnected;
    public static int connectType;
    /**
     * isA305 and A305Sign default to false and A305SSID to the empty string. hiModel starts null.
     */
    public static boolean isA305;
    public static String A305SSID = "";
    public static boolean A305Sign;
    public static String hiModel;
    /** HaiSi preview: true while the rear camera ("camera=1") is the previewed one. */
    public static boolean isRearCamera;
    /** HaiSi record state: false after a start the device answers "ready" or "sd space is not enough". */
    public static boolean recording;
    /** HaiSi: the device answered a record start with "ready" (not yet recording). */
    public static boolean recordingReady;
    /** Live-screen switch states the protocol objects keep (micRecording: audio recording on). */
    public static final LiveSwitchState settingsState = new LiveSwitchState();

    /**
     * Plain holder with one mutable field. The only instance here lives in settingsState, whose
     * final modifier fixes the reference but not micRecording, which any code holding the
     * reference can change.
     */
    public static class LiveSwitchState {
        public boolean micRecording;
    }
    /**
     * netCtrlModel starts null, while soc starts as the empty string, so only soc can be read with
     * string methods before it is set.
     */
    public static String netCtrlModel;
    public static String soc = "";
    /**
     * Both are ordinary ArrayList instances shared by every caller and not synchronized. Because
     * the fields are not final, code may also swap in a new list; readers that cached the old
     * reference would then keep the old list.
     */
    public static List<String> gpsSatIds = new ArrayList<>();
    public static List<String> gpsSatSnr = new ArrayList<>();

    /**
     * Soft version the HiSi device reports in its about answer.
     */
    /** Whether the connected dashcam has a TF (SD) card slot; the SD-card row shows "no card" without it. */
    public static boolean IS_TF_SUPPORT = true;

    /** Product model and name the connected dashcam reports (empty before it is read). */
    public static String PRODUCT_MODEL = "";
    /**
     * Starts empty, like PRODUCT_MODEL, so a screen that shows it before the device answers prints
     * nothing rather than null.
     */
    public static String PRODUCT_NAME = "";

    /**
     * Text of the dashcam's "about" answer (and version), shown in settings.
     */
    public static class CamInfo {
        /**
         * A static field inside a nested class, so it is reached as CamInfo.getAbout. Despite the
         * name it is a String and not a method.
         */
        public static String getAbout = "";
    }

    /**
     * softVersion starts null, unlike the empty-string defaults of the neighbouring device
     * strings.
     */
    public static class SwiftPImpl {
        public static String softVersion;
    }

    /**
     * Two distinct key strings that differ only in the screen word, so a reader stored under one
     * is never found under the other.
     */
    public static final String ENTER_SETTING_CLOSE_RECORD = "enter_setting_close_record";
    public static final String ENTER_GALLERY_CLOSE_RECORD = "enter_gallery_close_record";

    /**
     * 协议类型
     */
    public static TypeRecognitionUtil.Protocols currentProtocol =
            TypeRecognitionUtil.Protocols.UN_KNOWN;

    /**
     * Holds only the scheme and colon. Because the field is not final, a reassignment changes the
     * prefix for every later reader.
     */
    public static String rtspPrefix = "rtsp:";
    /**
     * flagC0 starts false and flagZ starts true. Neither is changed anywhere in this class.
     */
    public static boolean flagC0 = false;
    public static boolean flagZ = true;


    /**
     * 媒体列表标题类型标志
     */
    public static final String TYPE_PICTURE = "type_picture";
    /**
     * Each type flag equals the lower-case form of its constant name. Comparisons with equals are
     * case-sensitive, so "TYPE_VIDEO" would not match.
     */
    public static final String TYPE_VIDEO = "type_video";
    public static final String TYPE_EMERGENCY = "type_emergency";

    /**
     * Three tag strings, each equal to its constant name written in camel case. A tag stored under
     * one name is only found again with the same exact text.
     */
    public static final String CAMERA_FRAGMENT = "CameraFragment";
    public static final String VIDEO_FRAGMENT = "VideoFragment";
    public static final String EMERGENCY_FRAGMENT = "EmergencyFragment";

    /**
     * These are boxed Integer objects. Integer.valueOf caches -128 to 127, so == against another
     * boxed 1 to 4 usually compares equal. The values 1001 to 1005 lie outside that cache, so two
     * separately boxed 1003 values can fail == while equals or unboxing returns true. These five
     * match the RESULT_* codes.
     */
    public static final Integer BOXED_1 = 1;
    public static final Integer BOXED_2 = 2;
    public static final Integer BOXED_3 = 3;
    public static final Integer BOXED_4 = 4;
    public static final Integer BOXED_1001 = 1001;
    public static final Integer BOXED_1002 = 1002;
    public static final Integer BOXED_1003 = 1003;
    public static final Integer BOXED_1004 = 1004;
    public static final Integer BOXED_1005 = 1005;

    /**
     * A fixed-size list from Arrays.asList, private to this class and read only by
     * isExcludedModel. Adding an entry means editing this literal.
     */
    private static final List<String> ALLOWED_MODELS = Arrays.asList(
            "M330",
            "DYDC1FHD",
            "AZDOME-AR09"
    );
    /**
     * Starts empty, so readers see "" rather than null before anything is assigned.
     */
    public static String textA0 = "";

    // Whether the model is one of the fixed models above
    public static boolean isExcludedModel(String model) {
        // Returns false for null before the lookup. Without this line, contains would still give
        // false, because the list holds no null entry.
        if (model == null) {
            return false;
        }
        // contains uses String.equals, so the match is exact and case-sensitive. A name equal to
        // the first entry returns true, while the same text in lower case or with a trailing space
        // returns false.
        return ALLOWED_MODELS.contains(model);
    }

    /**
     * Both flags start false and are changed only by code that assigns them directly.
     */
    public static boolean flagB0 = false;
    public static boolean flagD0 = false;

    /**
     * Version values are kept as the text "1", not as numbers. Comparing them with numbers needs
     * an explicit parse, and comparing them as strings orders "10" before "9".
     */
    public static String versionX = "1";
    public static String versionY = "1";

    /**
     * Four empty strings and four false flags. Like the other fields here, they keep whatever
     * value was last written.
     */
    public static String textP = "";
    public static String textQ = "";
    public static String textR = "";
    public static String textS = "";
    public static boolean flagT = false;
    public static boolean flagU = false;
    public static boolean flagV = false;
    public static boolean flagW = false;

    /**
     * Five shared, growable lists that start empty. Callers add to and clear the same instances.
     */
    public static List<String> listO0 = new ArrayList<>();
    public static List<String> listP0 = new ArrayList<>();
    /**
     * A fixed array of ten slots, all null at first. Index 0 to 9 is valid; index 10 throws
     * ArrayIndexOutOfBoundsException, and the array never grows.
     */
    public static String[] arrayQ0 = new String[10];
    public static List<String> listR0 = new ArrayList<>();
    public static List<String> listS0 = new ArrayList<>();
    public static List<String> listT0 = new ArrayList<>();

    /**
     * All fields are static with no initializers, so they start as null, 0 or false. pathsP stays
     * a null array reference until someone assigns a whole array.
     */
    public static class SettingsState {

        public static String modelName;
        public static String textA;
        public static int countB;
        public static String textC;
        public static int countD;
        public static String textE;
        public static int countF;
        public static boolean flagG;
        public static boolean flagH;
        public static boolean flagI;
        public static boolean flagJ;
        public static String textK;
        public static int countL;
        public static int countM;
        public static int countN;
        public static int countO;
        public static String[] pathsP;
    }

    /**
     * All five flags start false and are read and written directly, with nothing here resetting
     * them between connections.
     */
    public static class Flags {

        /** JieLi device: SD card present / in error (set by its message service and protocol). */
        public static boolean jlSdPresent;
        public static boolean jlSdError;
        public static boolean flagA;
        public static boolean flagB;
        public static boolean flagC;
    }

    /**
     * Two plain counters starting at 0. int arithmetic wraps past 2147483647 without an error.
     */
    public static class Counters {

        public static int countA;
        public static int countB;
    }

    /**
     * The short folder names are compile-time constants, and reading them does not initialize
     * StoragePaths. The first read of a *_PATH field does run the initializer, which calls
     * AppHolder.application.getPackageName(). If application is still null then, the initializer
     * fails with ExceptionInInitializerError, and each later use of the class throws
     * NoClassDefFoundError.
     */
    public static class StoragePaths {

        public static final String PHOTO = "Photo";
        public static final String RO = "Ro";
        public static final String LOCK = "LOCK";
        public static final String EMR = "EMR";
        public static final String MOVIE = "Movie";
        public static final String VIDEO = "Video";
        public static final String EMERGENCY = "Emergency";
        public static final String EVENT = "Event";
        public static final String NORMAL = "Normal";

        // /storage/emulated/0/Android/data/<包名>/files/Download/Lingdu/
        public static final String PHOTO_PATH = "/storage/emulated/0/Android/data/" + AppHolder.application.getPackageName() + "/files/Download/Lingdu/Photo/";
        /**
         * Each path is the download root plus one subfolder and a trailing slash. A caller appends
         * the file name directly, for example MOVIE_PATH + "a.mp4".
         */
        public static final String MOVIE_PATH = "/storage/emulated/0/Android/data/" + AppHolder.application.getPackageName() + "/files/Download/Lingdu/Movie/";
        public static final String RO_PATH = "/storage/emulated/0/Android/data/" + AppHolder.application.getPackageName() + "/files/Download/Lingdu/Ro/";
        public static final String PARKING_PATH = "/storage/emulated/0/Android/data/" + AppHolder.application.getPackageName() + "/files/Download/Lingdu/Parking/";
        /**
         * The shared prefix of the four subfolder paths above. All five strings are fixed once,
         * when the class initializes.
         */
        public static final String DOWNLOAD_ROOT_PATH = "/storage/emulated/0/Android/data/" + AppHolder.application.getPackageName() + "/files/Download/Lingdu/";

        /**
         * 视频分享的存放路径
         * /storage/emulated/0/Android/data/<包名>/files/Download/Lingdu/VideoShare/
         */

        public static final String VIDEO_SHARE_PATH = "/storage/emulated/0/Android/data/" + AppHolder.application.getPackageName() + "/files/Download/Lingdu/VideoShare/";
    }

    /**
     * Entries ending in "=" are key prefixes that a value is appended to: CAMERA_MENU_EV + "2"
     * gives "Camera.Menu.EV=2". Entries without "=" carry the bare key name.
     */
    public static class CameraParams {

        public static final String CAMERA_MENU_ADDLOGOSTAMP = "Camera.Menu.addLogoStamp=";
        /**
         * Differs from the entry above only in the case of "stamp". String comparison is
         * case-sensitive, so the two are distinct keys.
         */
        public static final String CAMERA_MENU_ADDLOGOSTAMP_2 = "Camera.Menu.addLogostamp=";
        public static final String CAMERA_MENU_SWITCHRINGING = "Camera.Menu.Switchringing=";
        public static final String CAMERA_MENU_ADDBOOTUPTONE = "Camera.Menu.addBootuptone=";
        public static final String CAMERA_MENU_DATEFORMAT = "Camera.Menu.Dateformat=";
        public static final String CAMERA_MENU_VIDEORES = "Camera.Menu.VideoRes=";
        public static final String CAMERA_MENU_EV = "Camera.Menu.EV=";
        public static final String CAMERA_MENU_LOOPINGVIDEO = "Camera.Menu.LoopingVideo=";
        public static final String CAMERA_MENU_GSENSOR = "Camera.Menu.GSensor=";
        /**
         * Holds the same text as CAMERA_MENU_ADDDATESTAMP further down, so either name produces
         * identical requests and equality checks.
         */
        public static final String CAMERA_MENU_ADDDATESTAMP_2 = "Camera.Menu.addDatestamp=";
        public static final String CAMERA_MENU_ADDSPEEDSTAMP = "Camera.Menu.addSpeedstamp=";
        public static final String CAMERA_MENU_ADDGPSSTAMP = "Camera.Menu.addGpsstamp=";
        public static final String CAMERA_MENU_ADDADAS = "Camera.Menu.addADAS=";
        public static final String CAMERA_MENU_ADDEDOGSTATE = "Camera.Menu.addEdogstate=";
        public static final String CAMERA_MENU_ADDPARKMODE = "Camera.Menu.addParkmode=";
        public static final String CAMERA_MENU_ADDLANGUAGE = "Camera.Menu.addLanguage=";
        public static final String CAMERA_MENU_ADDVOLUME = "Camera.Menu.addVolume=";
        public static final String CAMERA_MENU_ADDKEYSOUND = "Camera.Menu.addKeysound=";
        public static final String CAMERA_MENU_BOOTSOUND = "Camera.Menu.Bootsound=";
        public static final String CAMERA_MENU_ADDSPEEDUNIT = "Camera.Menu.addSpeedUnit=";
        public static final String CAMERA_MENU_FWVERSION = "Camera.Menu.FWversion=";
        public static final String CAMERA_MENU_ADDMIC = "Camera.Menu.addMIC=";
        public static final String CAMERA_MENU_MACHINETYPE = "Camera.Menu.MachineType=";
        /**
         * These two have no trailing "=", so they are used as names and not as prefixes for a
         * value.
         */
        public static final String CAMERA_MENU_MIDDLESTATUS = "Camera.Menu.MiddleStatus";
        public static final String CAMERA_MENU_REARSTATUS = "Camera.Menu.RearStatus";


        /**
         * A prefix like the menu keys above; a value is appended after the "=".
         */
        public static final String CAMERA_MENU_LCDPOWER = "Camera.Menu.LCDPower=";

        public static final String STRNAMEPATH = "StrNamePath";
        /**
         * The SD and thumbnail pairs share their folder names for photos and events. For video,
         * SD_NORMAL_F uses Normal while THUMB_VIDEO_F uses Video, so the two trees are not mirror
         * images.
         */
        public static final String SD_PHOTO_F = "/SD/Photo/F/";
        public static final String THUMB_PHOTO_F = "/thumb/Photo/F/";
        public static final String SD_EVENT_F = "/SD/Event/F/";
        public static final String THUMB_EVENT_F = "/thumb/Event/F/";
        public static final String SD_NORMAL_F = "/SD/Normal/F/";
        public static final String THUMB_VIDEO_F = "/thumb/Video/F/";
        /**
         * The bare roots keep both slashes, so a folder name joined to them needs no extra
         * separator.
         */
        public static final String SD = "/SD/";
        public static final String THUMB = "/thumb/";

        /**
         * Three type tags in capitals, plus "OK". String equals is case-sensitive, so "ok" would
         * not match.
         */
        public static final String IMG = "IMG";
        public static final String FILE = "FILE";
        public static final String EMER = "EMER";
        public static final String OK = "OK";

        /**
         * Lower-case verb and field names, paired with VIDEODURATION and its "=" prefix form.
         */
        public static final String GET = "get";
        public static final String SET = "set";
        public static final String PROPERTY = "property";
        public static final String VALUE = "value";
        public static final String VIDEODURATION = "VideoDuration";
        public static final String VIDEODURATION_2 = "VideoDuration=";
        /**
         * These numbers are not final, so unlike the constants around them they can be reassigned
         * at run time, and readers see the current value.
         */
        public static int INT_5 = 5;
        public static int INT_6 = 6;
        public static int INT_7 = 7;

        public static int INT_1009058 = 1009058;

        /**
         * CAMERA_MENU_TIMELAPSE here and CAMERA_MENU_TIMELAPSE_EQ below hold identical text, as do
         * CAMERA_MENU_ADDDATESTAMP and the _2 entry above.
         */
        public static final String CAMERA_MENU_SLOWMOTION = "Camera.Menu.Slowmotion=";
        public static final String CAMERA_MENU_TIMELAPSE = "Camera.Menu.Timelapse=";
        public static final String CAMERA_MENU_ADDDATESTAMP = "Camera.Menu.addDatestamp=";
        /**
         * Mode words kept in mixed case. Matching them against device text with equals requires
         * the same capitals.
         */
        public static final String RECORDING = "Recording";
        public static final String STANDBY = "Standby";
        public static final String VIDEOMODE = "Videomode";
        public static final String CAMERA_PREVIEW_RTSP_AV = "Camera.Preview.RTSP.av";
        public static final String CAMERA_PREVIEW_MJPEG_STATUS_STAR = "Camera.Preview.MJPEG.status.*";
        public static final String CARDV = "Cardv";
        public static final String HEARTBEAT = "heartbeat";
        public static final String CAMERA_MENU_STAR = "Camera.Menu.*";

        /**
         * FRONT and REAR are lower case, while MIDDLE starts with a capital. A caller that builds
         * a camera name must keep each spelling exactly.
         */
        public static final String TIMESETTINGS = "TimeSettings";
        public static final String CAMERA_PREVIEW_SOURCE_1_CAMID = "Camera.Preview.Source.1.Camid";
        public static final String FRONT = "front";
        public static final String MIDDLE = "Middle";
        public static final String REAR = "rear";


        /**
         * PHOTO, VIDEO and EVENT here repeat, with the same text, the folder words used in the SD
         * paths above.
         */
        public static final String SETCAMID = "setcamid";
        public static final String BL980WIFI = "BL980WiFi";
        public static final String PHOTO = "Photo";
        public static final String VIDEO = "Video";
        public static final String EVENT = "Event";
        public static final String VIDEORES = "Videores";
        public static final String EV = "EV";
        public static final String NET_WIFI_AP_CRYPTOKEY = "Net.WIFI_AP.CryptoKey";

        /**
         * Some model strings join words with a hyphen and others with an underscore. equals treats
         * the two separators as different, so each string matches only its exact spelling.
         */
        public static final String AZDOME_AR08 = "AZDOME-AR08";
        public static final String AZDOME_AR09 = "AZDOME-AR09";
        public static final String AZDOME_M63 = "AZDOME-M63";
        public static final String AZDOME_M590 = "AZDOME-M590";
        public static final String AZDOME_M520 = "AZDOME_M520";
        public static final String CAMERA_MENU_POWERSAVING = "Camera.Menu.PowerSaving=";
        public static final String STEREN_CCTV_9605 = "Steren CCTV-9605";
        public static final String CAMERA_MENU_FLICKER = "Camera.Menu.Flicker=";
        public static final String M590_DYNAMIC = "M590_Dynamic";
        public static final String CAMERA_MENU_ADDVOICECONTROL = "Camera.Menu.addVoiceControl=";
        public static final String M63 = "M63";

        public static final String CAMERA_MENU_ADDTIMEZONE = "Camera.Menu.addTimeZone=";

        public static final String AZDOME_M17 = "AZDOME_M17";
        public static final String VOICE_CONTROL_DESCRIBE = "voice_control_describe";
        public static final String AZDOME_BN03 = "AZDOME_BN03";

        /**
         * CAMERA_MENU_ADDEDOGSTATUS and the _EQ form below differ only by the trailing "=". The
         * _EQ form is for appending a value; the bare form is for matching a name.
         */
        public static final String CAMERA_MENU_ADDEDOGSTATUS = "Camera.Menu.addEdogstatus";
        public static final String HS996B = "HS996B";

        public static final String CAMERA_MENU_ADDEDOGSTATUS_EQ = "Camera.Menu.addEdogstatus=";

        public static final String PG17_C = "PG17-C";

        /**
         * The same bare and "=" pairing applies to the AccConnect key here and its _EQ form
         * further down.
         */
        public static final String CAMERA_MENU_ACCCONNECT = "Camera.Menu.AccConnect";
        public static final String VIETMAP_H9 = "VIETMAP_H9";

        public static final String CAMERA_MENU_ADDSDINFO = "Camera.Menu.addSDinfo";

        public static final String M300 = "M300";

        public static final String CAMERA_MENU_ACCCONNECT_EQ = "Camera.Menu.AccConnect=";

        public static final String AZDOME_M300 = "AZDOME_M300";
        public static final String CAMERA_MENU_TIMELAPSE_EQ = "Camera.Menu.Timelapse=";

        public static final String M330 = "M330";
        public static final String CAMERA_MENU_VOLUME_EQ = "Camera.Menu.Volume=";
        public static final String DYDC1FHD = "DYDC1FHD";
        public static final String CAMERA_MENU_RINGTONE_EQ = "Camera.Menu.Ringtone=";
        public static final String M300_DYNAMIC = "M300_Dynamic";

        public static final String CAMERA_MENU_TIMELAPSEPOWEROFF_EQ = "Camera.Menu.TimelapsePowerOff=";

        public static final String M300_JAPAN = "M300_JAPAN";
        public static final String CAMERA_MENU_MACHINESYSTEMTYPE_EQ = "Camera.Menu.MachineSystemType=";

        public static final String M300_JAPAN_DYNAMIC = "M300_JAPAN_dynamic";
        public static final String CAMERA_ADDEDOGINFO = "Camera.addEdoginfo";
        public static final String M300_RU_DYNAMIC = "M300_RU_Dynamic";

        public static final String CAMERA_ADDEDOGINFO_EQ = "Camera.addEdoginfo=";

        /**
         * Two more model words and the mode word Playback, all compared by exact text.
         */
        public static final String D100 = "D100";
        public static final String PLAYBACK = "Playback";

        public static final String LS07D = "LS07D";
        /**
         * Plain lower-case command words, except VIDEO_2, which repeats VIDEO above. RECORDON and
         * RECORDOFF are each single joined words.
         */
        public static final String EXIT = "exit";

        public static final String ENTER = "enter";
        public static final String VIDEO_2 = "Video";
        public static final String RECORDON = "recordon";
        public static final String RECORDOFF = "recordoff";
        public static final String RECORD = "record";
        /**
         * Stored with its spaces and capitals exactly, so only a reply with identical text matches
         * it.
         */
        public static final String SD_CARD_ERROR = "SD card error";
        public static final String CAPTURE = "capture";

        /**
         * M17_DYNAMIC and M17_DYNAMIC_2 hold identical text, so either name gives the same
         * comparison result.
         */
        public static final String M17_N = "M17_N";
        public static final String M17_DYNAMIC = "M17_Dynamic";
        public static final String M301_E_DYNAMIC = "M301_E_Dynamic";
        public static final String M301_R_DYNAMIC = "M301_R_Dynamic";
        public static final String M17_DYNAMIC_2 = "M17_Dynamic";

        public static final String PG19X_DYNAMIC = "PG19X_Dynamic";

        public static final String M520_DYNAMIC = "M520_Dynamic";
        public static final String AZDOME_PG17 = "AZDOME-PG17";
        public static final String AZDOME_S2M = "AZDOME-S2M";

        /**
         * The Dynamic variants end with the suffix "_Dynamic", except M300_JAPAN_DYNAMIC above,
         * whose suffix is lower case "_dynamic".
         */
        public static final String AR09_4K_DYNAMIC = "AR09-4K_Dynamic";
        public static final String PRIDO_X8 = "PRIDO-X8";
        public static final String LD01_DYNAMIC = "LD01_Dynamic";
        public static final String LD02LITE_DYNAMIC = "LD02Lite_Dynamic";
        public static final String LD02LIANTE_DYNAMIC = "LD02LianTe_Dynamic";
        /**
         * The same bare and "=" pairing applies to CamCurRearStatus.
         */
        public static final String CAMERA_MENU_CAMCURREARSTATUS = "Camera.Menu.CamCurRearStatus";
        public static final String CAMERA_MENU_CAMCURREARSTATUS_EQ = "Camera.Menu.CamCurRearStatus=";

    }

    /**
     * Every entry is a final literal, so comparisons with these names never change while the app
     * runs.
     */
    public static class ModelNames {

        /**
         * Variants of one model differ only in suffix (Pro, Max, S), so an exact match separates
         * them while a prefix test on the shorter name would also match the longer ones.
         */
        public static final String M550PRO = "M550Pro";
        public static final String M550MAX = "M550Max";
        public static final String PG17_MAX = "PG17-MAX";
        public static final String DT_4K2 = "DT-4K2";
        public static final String DTF_4K2 = "DTF-4K2";
        public static final String M590PRO = "M590Pro";
        public static final String M500 = "M500";
        public static final String M770PRO = "M770Pro";
        public static final String M200MAX = "M200Max";
        public static final String LNDU_M2I = "LNDU-M2I";
        public static final String LNDU_M2J = "LNDU-M2J";
        public static final String M500S = "M500S";
        public static final String X10 = "X10";
    }

    /**
     * Unlike ModelNames, this class also holds two storage keys and two mutable fields,
     * currentModel and version, both null until assigned.
     */
    public static class DeviceModels {

        /**
         * Two names here contain a space, which is part of the matched text.
         */
        public static final String M17_MAX = "M17 Max";
        public static final String M01_PRO = "M01 Pro";


        public static final String M550 = "M550";
        public static final String AZDOME_M10 = "AZDOME-M10";
        public static final String AZDOME_M660 = "AZDOME-M660";


        public static final String LD06 = "LD06";

        public static final String V100 = "V100";
        public static final String V300 = "V300";
        public static final String V620 = "V620";
        public static final String V630 = "V630";

        public static final String M17_PRO = "M17-Pro";

        /**
         * Two storage key strings kept among the model names. Each equals its own constant name.
         */
        public static final String NOVA_TF_STORAGE = "NOVA_TF_STORAGE";
        public static final String NOVA_TF_TOTAL_STORAGE = "NOVA_TF_TOTAL_STORAGE";

        public static final String Z600X = "Z600X";
        /**
         * Ends in an underscore. Under equals it matches only that exact text, with nothing after
         * the underscore.
         */
        public static final String LNDU_BL990X_ = "LNDU-BL990X_";

        public static final String M300S_XM = "M300S-XM";
        public static final String LINGDU_D200 = "LINGDU-D200";
        public static final String D200_DYNAMIC = "D200_Dynamic";

        public static final String M06 = "M06";

        /**
         * Null until set, so string calls on it before a device is identified throw
         * NullPointerException.
         */
        public static String currentModel;
        /** Firmware version string the Nova device reports (cmd 3012). */
        public static String version;
        /**
         * M01_MAX_ and M560_ also end in an underscore, and they follow the same exact-text rule.
         */
        public static final String M01_MAX_ = "M01 Max_";

        public static final String CARDV = "CARDV";
        public static final String M560_ = "M560_";

    }

    /**
     * These codes are strings, not ints. They are compared with equals against reply text: "5555"
     * equals CODE_5555, but the int 5555 boxed as an Integer does not.
     */
    public static class ResultCodes {

        public static final String SUCCESS = "Success";
        public static final String CODE_5555 = "5555";
        public static final String CODE_6666 = "6666";
        public static final String CODE_7777 = "7777";

    }

    /**
     * Connection and upload settings held as plain final strings. CAR_PARKING uses MQTT's
     * slash-separated topic levels, and a subscription must match both levels.
     */
    public static class MqttConfig {

        public final static String MQTT_BROKER_URL = "tcp://mqtt.service.example";
        public final static String CAR_PARKING = "car/parking";

        /**
         * A key string equal to the lower-case form of its constant name.
         */
        public final static String MQTT_KEY_DEVICE = "mqtt_key_device";

        /**
         * Ends with a slash, so a file name is appended directly to form the full target.
         */
        public final static String UPLOAD_URL = "http://upload.service.example:8899/static/upload/";

    }

    /**
     * 状态值
     */

    public static class StatusCodes {

        /**
         * Each STATUS_n equals n. The values jump from 9 to 16, so no constant exists for 10 to
         * 15.
         */
        public static final int STATUS_0 = 0;
        public static final int STATUS_1 = 1;
        public static final int STATUS_2 = 2;
        public static final int STATUS_3 = 3;
        public static final int STATUS_4 = 4;
        public static final int STATUS_5 = 5;
        public static final int STATUS_6 = 6;
        public static final int STATUS_7 = 7;
        public static final int STATUS_8 = 8;
        public static final int STATUS_9 = 9;
        public static final int STATUS_16 = 16;
        public static final int STATUS_17 = 17;
        public static final int STATUS_18 = 18;
        public static final int STATUS_19 = 19;
        public static final int STATUS_20 = 20;
        public static final int STATUS_21 = 21;
        public static final int STATUS_22 = 22;
        public static final int STATUS_23 = 23;
        public static final int STATUS_24 = 24;
    }

    /**
     * Mixes final endpoint strings with mutable ones (CAMERA_URL_BASE, LIVESTREAM_RTSP_URL, the
     * two media-list paths, FALLBACK_URL, the vf_list paths, DEFAULT_MODE), which any code may
     * replace at run time.
     */
    public static class NetworkUrls {
        /**
         * URL常量
         */

        public static String CAMERA_URL_BASE;
        /**
         * Some URLs end with a slash and some do not. A caller joining a path must add or omit the
         * separator to match the base it picks.
         */
        public static final String CGI_BIN_URL = "http://192.168.1.1/cgi-bin/";
        public static final String CAMERA_ROOT_URL = "http://192.168.1.1";
        public static final String HTTP_254_URL = "http://192.168.1.254";
        public static final String HOST_254 = "192.168.1.254";
        public static final String RTSP_XXX_MOV_URL = "rtsp://192.168.1.254/xxx.mov";
        public static final String HTTP_8192_URL = "http://192.168.1.254:8192";
        public static final String HTTP_CUSTOM_CMD_URL = "http://192.168.1.254/?custom=1&cmd=2018";
        /**
         * A bare port number kept as an int, apart from the host strings.
         */
        public static final int PORT_3333 = 3333;
        public static String LIVESTREAM_RTSP_URL = "rtsp://192.168.0.1:554/livestream/";
        /** JieLi device: paths of the front / rear media list files it announces. */
        public static String forwardMediaFilesList;
        public static String behindMediaFilesList;
        /**
         * Null until assigned, like the two media-list paths above.
         */
        public static String FALLBACK_URL;

        public static final String HTTP_0_1_URL = "http://192.168.0.1/";

        public static final String HISNET_URL = "http://192.168.0.1/cgi-bin/hisnet/";
        public static final String RTSP_264_XXX_URL = "rtsp://192.168.1.1:554/264_rt/XXX.sd";

        /**
         * Holds the same text as HISNET_URL, so the two names point at the same endpoint.
         */
        public static final String HTTP_HISNET_URL_2 = "http://192.168.0.1/cgi-bin/hisnet/";
        public static final String MEDIA_INFO_URL = "http://192.168.169.1/app/getmediainfo/";

        /**
         * The three root, cgi-bin and cdv bases of this host each end with a slash, but
         * HTTP_72_1_URL does not.
         */
        public static final String HTTP_169_1_URL = "http://192.168.169.1/";
        public static final String HTTP_72_1_URL =  "http://192.72.1.1";
        public static final String HTTP_72_1_CGI_URL =  "http://192.72.1.1/cgi-bin/";
        public static final String HTTP_72_1_CDV_URL =  "http://192.72.1.1/cdv/";
        public static final String HTTP_72_1_ROOT_URL = "http://192.72.1.1/";
        public static final String RTSP_72_1_LIVE_URL = "rtsp://192.72.1.1/liveRTSP/v1";

        /**
         * Ends with a slash, so an API path is appended directly.
         */
        public static final String TEST_API_URL = "http://test.service.example:8181/api/";
        /**
         * Both prefixes end at "id=", so the application id is appended directly to form a store
         * link.
         */
        public static final String MARKET_DETAILS_PREFIX = "market://details?id=";
        public static final String PLAY_STORE_DETAILS_PREFIX = "https://play.google.com/store/apps/details?id=";
        /**
         * Same text as RTSP_264_XXX_URL above. RTSP_REAR_SD_URL differs from it only in its last
         * path segment.
         */
        public static final String RTSP_XXX_MOV_URL_2 = "rtsp://192.168.1.1:554/264_rt/XXX.sd";
        public static final String RTSP_REAR_SD_URL = "rtsp://192.168.1.1:554/264_rt/rear.sd";
        public static final String HTTP_8080_URL = "http://192.168.1.1:8080/";

        /**
         * Built once, from the value cameraHost holds when NetworkUrls initializes, and fixed
         * after that because the field is final. If cameraHost is still null, the result contains
         * the text "null" instead of a host.
         */
        public static final String HISNET_URL_CAMERA = "http://" + AppConfig.cameraHost + "/cgi-bin/hisnet/";

        /**
         * Relative paths with no leading slash, differing only in the folder number 1 or 2. Being
         * mutable, they can be replaced with other paths.
         */
        public static String VF_LIST_PATH_1 = "storage/sd0/C/DCIM/1/vf_list.txt";
        public static String VF_LIST_PATH_2 = "storage/sd0/C/DCIM/2/vf_list.txt";

        /**
         * Mutable, starting at 1. Readers get whatever value was last stored.
         */
        public static int DEFAULT_MODE = 1;

    }

    /**
     * Most codes are ints, but MSG_3020, MSG_6806_TEXT and MSG_9999 are strings. Comparing the int
     * 6806 with "6806" never matches without Integer.parseInt or String.valueOf.
     */
    public static class MessageCodes {

        /**
         * MSG_3012_B and MSG_3012 are both 3012, as MSG_3101 and MSG_3101_B are both 3101. Java
         * rejects two equal values as case labels in one switch.
         */
        public static final int MSG_3012_B = 3012;
        public static final int MSG_3017 = 3017;
        public static final int MSG_3015 = 3015;
        public static final int MSG_3028 = 3028;
        public static final int MSG_3030 = 3030;

        public static final int MSG_3031 = 3031;
        public static final int MSG_3101 = 3101;
        public static final int MSG_4003 = 4003;
        public static final int MSG_3011 = 3011;
        public static final int MSG_3012 = 3012;
        public static final int MSG_3024 = 3024;
        public static final int MSG_6800 = 6800;
        public static final int MSG_6866 = 6866;
        public static final int MSG_6802 = 6802;

        public static final int MSG_6804 = 6804;
        public static final int MSG_6805 = 6805;
        public static final int MSG_6806 = 6806;
        public static final int MSG_6807 = 6807;
        public static final int MSG_6808 = 6808;
        public static final int MSG_6809 = 6809;
        public static final int MSG_6810 = 6810;
        public static final int MSG_6813 = 6813;
        public static final int MSG_6814 = 6814;
        public static final int MSG_2009 = 2009;
        public static final int MSG_6816 = 6816;
        public static final int MSG_6840 = 6840;
        public static final int MSG_7781 = 7781;
        public static final int MSG_6818 = 6818;
        public static final int MSG_6621 = 6621;
        public static final int MSG_9180 = 9180;
        public static final int MSG_6819 = 6819;
        public static final int MSG_6844 = 6844;
        public static final int MSG_6846  = 6846;
        public static final int MSG_6855 = 6855;
        public static final int MSG_3101_B = 3101;
        public static final int MSG_6820 = 6820;

        /**
         * MSG_1 equals 1, the same value as CODE_1 and STATE_1 in the outer class.
         */
        public static final int MSG_1 = 1;
        public static final String MSG_3020 = "3020";

        public static final String MSG_6806_TEXT = "6806";

        public static final String MSG_9999 = "9999";
        /**
         * MSG_1002 equals RESULT_ITEM_VALUE_NAME in value, though the two belong to different
         * groups of codes.
         */
        public static final int MSG_1002 = 1002;

        public static final int MSG_2001 = 2001;
        public static final int MSG_2002 = 2002;
        public static final int MSG_6836 = 6836;
        public static final int MSG_2003 = 2003;
        public static final int MSG_2004 = 2004;
        public static final int MSG_2005 = 2005;
        public static final int MSG_2006 = 2006;
        public static final int MSG_2007 = 2007;
        public static final int MSG_2008 = 2008;
        public static final int MSG_2011 = 2011;

        public static final int MSG_2012 = 2012;
        public static final int MSG_2015 = 2015;
        public static final int MSG_2016 = 2016;
        public static final int MSG_2019 = 2019;
        public static final int MSG_3001 = 3001;
        public static final int MSG_3005 = 3005;

        public static final int MSG_3006 = 3006;
        public static final int MSG_3007 = 3007;
        public static final int MSG_3008 = 3008;
        public static final int MSG_3009 = 3009;
        public static final int MSG_3014 = 3014;

    }

    /**
     * Each key is the lower-case form of its constant name. Keys that differ only by a trailing
     * character, such as ARG_KEY_FILE_BROWSE_NAME and ARG_KEY_FILE_BROWSE_NAME_, are distinct.
     */
    public static class ArgKeys {

        public static final String ARG_KEY_DEVICE = "arg_key_device";

        public static final String ARG_KEY_FILE_BROWSE_URL = "arg_key_file_browse_url";
        public static final String IS_ENTERRECORDER = "is_enterrecorder";
        public static final String ARG_KEY_FILE_BROWSE_LOCAL = "arg_key_file_browse_local";
        public static final String ARG_KEY_FILE_BROWSE_VIDEOTIME = "arg_key_file_browse_videotime";
        public static final String ARG_KEY_FILE_BROWSE_SELE = "arg_key_file_browse_sele";
        public static final String ARG_KEY_FILE_BROWSE_NAME = "arg_key_file_browse_name";
        public static final String ARG_KEY_FILE_BROWSE_NAME_ = "arg_key_file_browse_name_";
        public static final String ARG_KEY_FILE_BROWSE_LOCAL_FILE = "arg_key_file_browse_local_file";
        public static final String ARG_KEY_FILE_BROWSE_FILE = "arg_key_file_browse_file";
        public static final String ARG_KEY_FILE_BROWSE_FILE_POS = "arg_key_file_browse_file_pos";
        public static final String ARG_KEY_FILE_BROWSE_FILE_URL = "arg_key_file_browse_file_url";
        public static final String ARG_KEY_FILE_BROWSE_FILE_NAME = "arg_key_file_browse_file_name";
        public static final String ARG_KEY_FILE_BROWSE_FILE_NAME_PATH = "arg_key_file_browse_file_name_path";

        /**
         * The setting key groups differ only in their middle word, so storing under one group's
         * key and reading with another's finds nothing.
         */
        public static final String ARG_KEY_HI_SETTING = "arg_key_hi_setting";
        public static final String ARG_KEY_HI_SETTING_VALUE = "arg_key_hi_setting_value";
        public static final String ARG_KEY_HI_SETTING_TYPE = "arg_key_hi_setting_type";
        public static final String ARG_KEY_HI_SETTING_RESULT = "arg_key_hi_setting_result";
        public static final String ARG_KEY_HI_SETTING_CMD = "arg_key_hi_setting_cmd";

        public static final String ARG_KEY_JL_TITLE_NAME = "arg_key_jl_title_name";
        public static final String ARG_KEY_JL_TOPIC = "arg_key_jl_topic";
        public static final String ARG_KEY_JL_SETTING_VALUE = "arg_key_jl_setting_value";
        public static final String ARG_KEY_JL_SETTING_TYPE = "arg_key_jl_setting_type";
        public static final String ARG_KEY_JL_SETTING_RESULT = "arg_key_jl_setting_result";
        public static final String ARG_KEY_JL_SETTING_ITEMS = "arg_key_jl_setting_items";

        public static final String ARG_KEY_NOVA_SETTING_PICTURE = "arg_key_nova_setting_picture";

        public static final String ARG_KEY_MSTAR_SETTING = "arg_key_mstar_setting";
        public static final String ARG_KEY_MSTAR_SETTING_POSITION = "arg_key_mstar_setting_position";
        public static final String ARG_KEY_MSTAR_SETTING_EV_MODEL = "arg_key_mstar_setting_ev_model";

        public static final String ARG_KEY_MSTAR_MENU = "arg_key_mstar_menu";
        public static final String ARG_KEY_MSTAR_MENU_ITEM = "arg_key_mstar_menu_item";

        public static final String ARG_KEY_DASHCAM_SETTING_VIDEO_DOWN = "arg_key_dashcam_setting_video_down";
        /**
         * Ends with a colon rather than an underscore, so it departs from the naming pattern of
         * the other keys. Text appended to it follows the colon.
         */
        public static final String ARG_KEY_SR_MERGE_VISIABLE_FILE_ = "arg_key_sr_merge_visiable_file:";
        public static final String ARG_KEY_VIDEO_STATE = "arg_key_video_state";

        public static final String ARG_KEY_DEVICE_MODEL_SOFTER = "arg_key_device_model_softer";

        public static final String ARG_KEY_FILE_GPS_PATH = "arg_key_file_gps_path";
    }

    /**
     * Several entries repeat text: OK and OK_2, VIDEO and VIDEO_2. REBOOTSYSTEM and REBOOTSYSTEM_2
     * differ only in case, so they are distinct under equals and equal under equalsIgnoreCase.
     */
    public static class SettingKeys {

        // 设置项键
        public static final String NO = "no";
        public static final String OK = "OK";
        public static final String SET = "set";
        public static final String GET = "get";
        public static final String CAMERACAPABILITY = "CameraCapability";
        public static final String RESOLUTIONLIST = "ResolutionList";
        public static final String GETCAMERAVALUES = "getcameravalues";
        public static final String GETDIRCAPABILITY = "getdircapability";
        public static final String VIDEO = "Video";
        public static final String CAPTURE = "capture";
        public static final String EMRRECORDING = "EmrRecording";
        public static final String RECORDING = "Recording";
        public static final String RECORD = "record";
        public static final String RECORDON = "recordon";
        public static final String RECORDOFF = "recordoff";
        public static final String VIDEOMODE = "Videomode";
        public static final String SD_CARD_ERROR = "SD card error";
        public static final String VIDEORES = "Videores";
        public static final String OK_2 = "OK";
        public static final String VAL_5555 = "5555";
        public static final String CODEC_F = "CODEC_F";
        public static final String CODEC_R = "CODEC_R";
        public static final String FLICKER = "Flicker";
        public static final String PLAYBACKVOLUME = "PlaybackVolume";
        public static final String GSENSOR = "GSensor";
        public static final String PARKMODEGSENSOR = "ParkModeGSensor";
        public static final String PARKMODEMTDCT = "ParkModeMtDct";
        public static final String TIMELAPSE = "Timelapse";
        public static final String LOOPINGVIDEO = "LoopingVideo";
        public static final String SPEEDUNIT = "SpeedUnit";
        public static final String DORMANT = "Dormant";
        public static final String PARKMODE = "ParkMode";
        public static final String TIMEZONE = "TimeZone";
        public static final String LANGUAGE = "Language";
        public static final String GPSDISPLAY = "GPSDisplay";
        /**
         * ON and OFF are upper case, so a device reply of "on" or "off" fails an equals check
         * against them.
         */
        public static final String ON = "ON";
        public static final String OFF = "OFF";
        public static final String REARMIRROR = "RearMirror";

        public static final String LICENSEPLATEOSD = "LicensePlateOsd";
        public static final String TIMEOSD = "TimeOsd";
        public static final String LOGOOSD = "LogoOsd";
        public static final String GPSOSD = "GpsOsd";
        public static final String SOUNDRECORD = "SoundRecord";
        public static final String BEEP = "Beep";
        public static final String BOOTSOUND = "Bootsound";
        public static final String VOICEPROMPT = "VoicePrompt";
        public static final String SPEECHENABLE = "SpeechEnable";
        public static final String REARFLIP = "RearFlip";
        public static final String LIVESPEED = "LiveSpeed";
        public static final String CAR_NUM = "CAR_NUM";
        public static final String FACTORYRESET = "FactoryReset";

        public static final String REBOOTSYSTEM = "RebootSystem";
        /**
         * SDSTATUS starts with a lower-case letter, unlike most other keys here, and must be
         * matched with that spelling.
         */
        public static final String SD0 = "SD0";
        public static final String SDSTATUS = "sdStatus";
        public static final String CAMERA_PREVIEW_MJPEG_STATUS_STAR = "Camera.Preview.MJPEG.status.*";

        public static final String CAMERA_PREVIEW_SOURCE_1_CAMID = "Camera.Preview.Source.1.Camid";
        public static final String FRONT = "front";
        public static final String REAR = "rear";
        /**
         * REAR2 adds a digit to "rear", so an exact match on REAR does not pick it up, but a
         * startsWith test on REAR does.
         */
        public static final String REAR2 = "rear2";
        public static final String MIDDLE = "Middle";

        public static final String IMG = "IMG";
        public static final String FILE = "FILE";
        public static final String EMER = "EMER";

        public static final String PHOTO = "Photo";
        public static final String VIDEO_2 = "Video";
        public static final String EVENT = "Event";
        /**
         * The same path roots as CameraParams.SD and THUMB, with identical text.
         */
        public static final String _THUMB_ = "/thumb/";
        public static final String _SD_ = "/SD/";

        public static final String STRNAMEPATH = "StrNamePath";

        /**
         * Two presence names and two restart commands. REBOOTSYSTEM_2 is the lower-case form of
         * REBOOTSYSTEM.
         */
        public static final String REARCAMEXISTED = "RearCamExisted";
        public static final String MIDDLECAMEXISTED = "MiddleCamExisted";
        public static final String RESTARTWIFI = "RestartWifi";
        public static final String REBOOTSYSTEM_2 = "rebootsystem";

        public static final String NET_WIFI_AP_SSID = "Net.WIFI_AP.SSID";
        public static final String NET_WIFI_AP_CRYPTOKEY = "Net.WIFI_AP.CryptoKey";
        public static final String ADJUST_GPSSPEED = "ADJUST_GPSSPEED";

        public static final String SPEEDADJUST = "SpeedAdjust";
        public static final String FILLLIGHTMODE = "FillLightMode";
        public static final String FATIGUEREMINDER = "FatigueReminder";
        public static final String FORMATEREMINDER = "FormateReminder";

        /**
         * Three stream URLs that differ only in their last path segment.
         */
        public static final String RTSP_AV4 = "rtsp://192.168.1.1/liveRTSP/av4";
        public static final String RTSP_AV5 = "rtsp://192.168.1.1/liveRTSP/av5";
        public static final String RTSP_AV6 = "rtsp://192.168.1.1/liveRTSP/av6";

        /**
         * A bare key and its "=" prefix form. A value is appended to the prefix form.
         */
        public static final String CAMERA_MENU_VIDEORES = "Camera.Menu.VideoRes";
        public static final String CAMERA_MENU_VIDEORES_EQ = "Camera.Menu.VideoRes=";
        public static final String TIMELAPSETIME = "TimelapseTime";
        public static final String OVERSPEED = "OverSpeed";
        public static final String OVERSPEEDSWITCH = "OverSpeedSwitch";
    }

    /**
     * Holds model names, folder names, file extensions, setting names and event names together.
     * FRONT_EMR, FRONT_NORM, BACK_EMR and BACK_NORM are not final, which affects the directory
     * strings built from them below.
     */
    public static class StorageConstants {

        public static final String GS63E = "GS63E";
        public static final String KPT = "KPT";
        public static final String GS63E_ROVE = "GS63E-ROVE";
        public static final String LS01 = "LS01";
        public static final String Z320 = "Z320";
        public static final String M06P_ZX = "M06P-ZX";
        public static final String HIS83_ZX = "HIS83-ZX";
        public static final String Z320_Y100 = "Z320-Y100";
        public static final String Z380 = "Z380";
        public static final String G55H = "G55H";
        public static final String Y100 = "Y100";
        public static final String LS01_BN03 = "LS01-BN03";
        public static final String GS63PRO_ZX = "GS63Pro-ZX";
        public static final String AZDOME_GS63PRO_ = "AZDOME-GS63Pro-";
        public static final String AZDOME_PG17PRO = "AZDOME-PG17PRO";
        public static final String AZDOME_PG17ULTRA = "AZDOME-PG17Ultra";
        public static final String AZDOME_S28_ = "AZDOME-S28-";
        public static final String AZDOME_M300S_PRO = "AZDOME-M300S Pro";
        public static final String LINGDU_D600_PRO = "LINGDU-D600 Pro";
        public static final String AZDOME_GS63PRO_2_4G_ = "AZDOME-GS63Pro-2.4G_";
        public static final String AZDOME_GS63PRO_5G_ = "AZDOME-GS63Pro-5G_";
        public static final String AZDOME_S17 = "AZDOME-S17";
        public static final String AZDOME_S58 = "AZDOME-S58";
        public static final String PROVISION_X4G = "Provision X4G";
        public static final String AZDOME_S50 = "AZDOME-S50";
        public static final String M770PRO_ = "M770Pro_";

        /**
         * PHOTO and PHOTO_2 are both "photo", while PHOTO_3 is "Photo". equals treats the
         * capitalised form as a different folder name.
         */
        public static final String PHOTO = "photo";
        public static final String FRONT_PHOTO = "front_photo";
        public static final String BACK_PHOTO = "back_photo";

        public static final String PHOTO_2 = "photo";
        public static final String PHOTOS = "Photos";
        public static final String NORM = "norm";
        public static final String EMR = "emr";
        public static final String PHOTO_3 = "Photo";
        /**
         * These four names are mutable fields rather than constants. Reassigning one changes what
         * later readers see, but not the directory strings built from it when the class
         * initialized.
         */
        public static String FRONT_EMR = "front_emr";
        public static String FRONT_NORM = "front_norm";
        public static String BACK_EMR = "back_emr";
        public static String BACK_NORM = "back_norm";
        public static final String GS63T = "GS63T";
        public static final String GS63T_ZX = "GS63T-ZX";

        public static final String ORLLO = "ORLLO";
        public static final String GS63T_DA380B_ZX_BE = "GS63T-DA380B-ZX-BE";

        public static final String GS63E_XBLITZ = "GS63E-Xblitz";
        public static final String GS63S = "GS63S";
        public static final String GS63S_ZX = "GS63S-ZX";
        public static final String V380 = "V380";
        public static final String GS63S_V380 = "GS63S-V380";

        public static final String GS63S_UNIDEN = "GS63S-UNIDEN";
        public static final String W2_K4 = "W2-K4";

        public static final String GS63S_KAPKAM = "GS63S-KAPKAM";
        public static final String AZDOME_M06P = "AZDOME-M06P";

        public static final String GS63E_KAPTURE = "GS63E-KAPTURE";

        /**
         * The double slash is part of the literal prefix and is kept in every sd// path below.
         */
        public static final String SD__ = "sd//";
        public static final String SD__FRONT_PHOTO_ = "sd//front_photo/";
        public static final String SD__BACK_PHOTO_ = "sd//back_photo/";

        /**
         * Computed once, when the class initializes, from the four mutable names above. "sd//" +
         * "front_emr" + "/" gives "sd//front_emr/", and later changes to FRONT_EMR do not update
         * it.
         */
        public static final String SD_FRONT_EMR_DIR = "sd//" + FRONT_EMR + "/";
        public static final String SD_FRONT_NORM_DIR = "sd//" + FRONT_NORM + "/";
        public static final String SD_BACK_EMR_DIR = "sd//" + BACK_EMR + "/";
        public static final String SD_BACK_NORM_DIR = "sd//" + BACK_NORM + "/";

        /**
         * Extensions are upper case with a leading dot. endsWith is case-sensitive, so "clip.mp4"
         * does not end with _MP4.
         */
        public static final String _THM = ".THM";
        public static final String _MP4 = ".MP4";
        public static final String _LRV = ".LRV";
        public static final String _JPG = ".JPG";
        public static final String _DNG = ".DNG";


        /**
         * A single lower-case command word, kept apart from the upper-case setting names that
         * follow.
         */
        public static final String REGISTER = "register";

        /**
         * Setting names in mixed casing (AUDIO, TimeOSD, BitmapOSD). Each must be sent or matched
         * with exactly this spelling.
         */
        public static final String AUDIO = "AUDIO";
        public static final String EDGSOUND = "EDGSOUND";

        public static final String GPSOSD = "GPSOSD";
        public static final String CARNUMOSD = "CARNUMOSD";
        public static final String APP_SET_PAGE = "APP_SET_PAGE";
        public static final String PLAYBACK = "PLAYBACK";
        public static final String TIMEOSD = "TimeOSD";
        public static final String BITMAPOSD = "BitmapOSD";
        public static final String STRINGOSD = "StringOSD";
        public static final int LIMIT_1023 = 1023;
        public static final String GSR_SENSITIVITY = "GSR_SENSITIVITY";
        public static final String SCREEN_DORMANT = "SCREEN_DORMANT";
        public static final String VOLUME = "VOLUME";

        /**
         * Path fragments keep their leading slash. _RESET_CGI_ ends with "?", so query parameters
         * are appended directly after it.
         */
        public static final String NORM_REC = "NORM_REC";
        public static final String _CGI_BIN_HISNET = "/cgi-bin/hisnet";
        public static final String _RESET_CGI_ = "/reset.cgi?";
        public static final String IP_192_168_0_1 = "192.168.0.1";
        /**
         * Plain identifier strings compared by exact text.
         */
        public static final String CHIP_3516A = "3516A";
        public static final String HIMC = "himc";

        /**
         * Lower-case command words, separate from the upper-case event names below.
         */
        public static final String START = "start";
        public static final String STOP = "stop";
        public static final String TRIGGER = "trigger";
        public static final String EMRBEGIN = "emrbegin";

        /**
         * Upper-case event names, matched exactly against device messages. GPS_DATA_PACK_2 repeats
         * GPS_DATA_PACK.
         */
        public static final String STATEMNG_START = "STATEMNG_START";
        public static final String STATEMNG_STOP = "STATEMNG_STOP";
        public static final String STATEMNG_EMR_BEGIN = "STATEMNG_EMR_BEGIN";
        public static final String STATEMNG_EMR_END = "STATEMNG_EMR_END";
        public static final String GPS_DATA_PACK = "GPS_DATA_PACK";
        public static final String MD_MOTIONSTATE_CHANGE = "MD_MOTIONSTATE_CHANGE";
        public static final String STATEMNG_TRIGGER = "STATEMNG_TRIGGER";
        public static final String STATEMNG_SYSTEM_REBOOT = "STATEMNG_SYSTEM_REBOOT";
        public static final String AHDMNG_PLUG_CHANGE = "AHDMNG_PLUG_CHANGE";
        public static final String STORAGEMNG_DEV_CONNECTING = "STORAGEMNG_DEV_CONNECTING";
        public static final String STATEMNG_SD_AVAILABLE = "STATEMNG_SD_AVAILABLE";
        public static final String STORAGEMNG_DEV_UNPLUGED = "STORAGEMNG_DEV_UNPLUGED";
        public static final String FILEMNG_SPACE_FULL = "FILEMNG_SPACE_FULL";
        public static final String PDT_PARAM_CHANGE = "PDT_PARAM_CHANGE";
        public static final String RECMNG_FILE_END = "RECMNG_FILE_END";
        public static final String GPS_DATA_PACK_2 = "GPS_DATA_PACK";
        /**
         * Built like the other sd// prefixes but written out in full, so it does not depend on any
         * of the mutable folder names.
         */
        public static final String SD__PHOTO_ = "sd//photo/";

        /**
         * Two more setting names in upper-case underscore form.
         */
        public static final String REC_SPLIT_TIME = "REC_SPLIT_TIME";
        public static final String BACK_REC = "BACK_REC";


        /**
         * Setting names in camel case, unlike the upper-case names around them. wifiFrequency
         * starts with a lower-case letter.
         */
        public static final String PICTUREINPICTURE = "PictureInPicture";
        public static final String EXPOSURECOMPENSATION = "ExposureCompensation";
        public static final String WIFIFREQUENCY = "wifiFrequency";
        public static final String FATIGUEDRIVINGREMINDER = "FatigueDrivingReminder";
        public static final String STRING_MODE_OSD = "STRING_MODE_OSD";

        /**
         * The two reminder names differ in spelling from the reminder keys in SettingKeys, so text
         * for one does not match the other.
         */
        public static final String FORMATREMINDING = "FormatReminding";
        public static final String VOICECONTROL = "VoiceControl";
        public static final String LDC = "LDC";

        /**
         * Upper-case setting names. Each is a distinct key compared by exact text.
         */
        public static final String OSD = "OSD";
        public static final String WDR = "WDR";
        public static final String ANTI_FLICKER = "ANTI_FLICKER";
        public static final String MD_SENSITIVITY = "MD_SENSITIVITY";
        public static final String LAPSE_INTERVAL = "LAPSE_INTERVAL";
        public static final String USB_MODE = "USB_MODE";
        public static final String SPEED_UNITS = "SPEED_UNITS";
        public static final String SYS_DORMANT = "SYS_DORMANT";
        public static final String TIME_ZONE = "TIME_ZONE";

        /**
         * LANGUAGE and BOOTSOUND here are upper case, while SettingKeys spells Language and
         * Bootsound in mixed case, so the two classes' keys do not match under equals.
         */
        public static final String LANGUAGE = "LANGUAGE";
        public static final String PREVIEWPIP = "PreviewPIP";
        public static final String BOOTSOUND = "BOOTSOUND";




        /**
         * Upper-case setting names, with SpeedOsd the only camel-case entry in this group.
         */
        public static final String GSR_PARKING = "GSR_PARKING";
        public static final String REC_TYPE = "REC_TYPE";
        public static final String SPEEDOSD = "SpeedOsd";
        public static final String PARKING_MODE = "PARKING_MODE";

        /**
         * More upper-case setting names, compared by exact text.
         */
        public static final String MIRROR = "MIRROR";
        public static final String LIVE_SPEED = "LIVE_SPEED";
        public static final String DATE_FORMAT = "DATE_FORMAT";
        public static final String TIME_FORMAT = "TIME_FORMAT";
        public static final String DELAYED_SHUTDOWN = "DELAYED_SHUTDOWN";
        public static final String SCREEN_SAVER = "SCREEN_SAVER";
        public static final String OVERLAY_ICONS = "OVERLAY_ICONS";
        public static final String KEYTONE = "KEYTONE";
        public static final String WIFI_AUTO_OPEN = "WIFI_AUTO_OPEN";
        public static final String WAIT_CHARGING = "WAIT_CHARGING";
        public static final String PARKING_TIME = "PARKING_TIME";
        public static final String ADAS_PCWS = "ADAS_PCWS";
        public static final String ADAS_FCWS = "ADAS_FCWS";
        public static final String ADAS_LDWS = "ADAS_LDWS";
        /**
         * RecordTime is camel case. The two HI_TF keys follow the same pattern as the NOVA_TF keys
         * in DeviceModels.
         */
        public static final String RECORDTIME = "RecordTime";
        public static final String HI_TF_STORAGE = "HI_TF_STORAGE";
        public static final String HI_TF_TOTAL_STORAGE = "HI_TF_TOTAL_STORAGE";
        /**
         * The last four setting names of this group, all upper case.
         */
        public static final String BLACK_VIEW = "BLACK_VIEW";
        public static final String MEDIAMODE = "MEDIAMODE";
        public static final String ENC_PAYLOAD_TYPE = "ENC_PAYLOAD_TYPE";
        public static final String FLIP = "FLIP";

    }

    /**
     * Four key strings, each equal to the lower-case form of its constant name. A value stored
     * under one key is found only with that same text.
     */
    public static class MallConfig {

        public static final String IS_OPEN_MALL = "is_open_mall";
        public static final String MALL_URL = "mall_url";
        public static final String MALL_NO_SELECT_ICON = "mall_no_select_icon";
        public static final String MALL_SELECT_ICON = "mall_select_icon";
    }

}
