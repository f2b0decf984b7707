/*
 * Application class that starts the app's modules in a fixed order, loads version and label data,
 * and measures the screen. Only after privacy consent stored in preferences does it initialize
 * Mapbox, register a connectivity receiver that also sets up plate recognition, and check the
 * current Wi-Fi. The receiver and refreshWifiSsid pass the SSID to updateCameraState, which turns
 * a known camera model substring into AppConstants.isConnected and an EventBus2 event 10006
 * carrying "1" or "0". Static lists of camera, local and preview files, settings lists and screen
 * metrics serve as shared state that other screens read and replace through the setters here.
 */
package cn.com.jalnenor.dashcam.global;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import cn.com.jalnenor.community.App;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.constant.DashCamFileLocal;
import cn.com.jalnenor.dashcam.constant.DashCamFilePreview;
import cn.com.jalnenor.dashcam.constant.DeviceType;
import cn.com.jalnenor.dashcam.jieli.bean.DeviceSettingInfo;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.dashcam.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.dashcam.model.bean.gs.GsSettingListBean;
import cn.com.jalnenor.dashcam.model.bean.jl.JlSettingListBean;
import cn.com.privemex.utils.PreferencesUtil;

import com.dueeeke.videoplayer.util.L;
import com.hyperai.hyperlpr3.HyperLPR3;
import com.hyperai.hyperlpr3.bean.HyperLPRParameter;
import com.kongzue.dialog.util.DialogSettings;
import com.ld.wifi.dashcam.IndexInitializer;
import com.ld.wifi.dashcam.theme.DashcamThemePreset;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import unnamed.AdvertisingSdk;
import unnamed.AppConstants;
import unnamed.AppContextHolder;
import unnamed.AppRuntime;
import unnamed.CrashHandler;
import unnamed.EventBus2;
import unnamed.IpLogger;
import unnamed.LogWriter;
import unnamed.Logger4;
import unnamed.SdkInitializer;
import unnamed.SdkRegistry;
import unnamed.StartupInitializer;
import unnamed.ToolUtil;

public class DashCamApplication extends App {
    /**
     * Assigned partway through onCreate; before that point getInstance and getContext return null.
     */
    public static DashCamApplication instance;
    private String appLabel;
    private String versionName; // 版本名称
    /**
     * Static, yet written by the instance method setVersionCode and by onCreate.
     */
    private static int versionCode; // 版本号
    public static boolean sportCameraFlag = true;
    /** While set, an SSID containing modelA305 turns AppConstants.enabled off on connect. */
    public static boolean sportCameraFlagDev = false;
    /**
     * These lists are created in onCreate. downloadFiles, unlike the others, stays null until
     * setDownloadFiles is called.
     */
    public static List<DashCamFileLocal> localFiles;
    public static List<DashCamFilePreview> previewFiles;
    public static List<DashCamFile> cameraFiles;
    public static List<DashCamFile> checkedFiles;
    public static List<DashCamFile> remoteFiles;
    public static List<DashCamFile> downloadFiles;
    /** Photo, movie and locked lists of the last full Nova listing; each album tab reads its own. */
    public static List<DashCamFile> mDashFilePhoto = new java.util.ArrayList<>();
    public static List<DashCamFile> mDashFileMovie = new java.util.ArrayList<>();
    public static List<DashCamFile> mDashFileRo = new java.util.ArrayList<>();

    public static boolean initialized = false;

    public static List<NovaCamSettingBean> novaSettings = new ArrayList<>();
    public static List<HiSettingListBean.MainTopicBean> hiSettingTopics = new ArrayList<>();
    public static List<HiGetSettingBean.CurrentValuesBean> hiCurrentValues = new ArrayList<>();
    public static List<GsSettingListBean.MainTopicBean> gsSettingTopics = new ArrayList<>();
    public static List<GsGetSettingBean.CurrentValuesBean> gsCurrentValues = new ArrayList<>();
    public static List<JlSettingListBean.MenuListBean> jlMenus = new ArrayList<>();


    private static DeviceSettingInfo deviceSettingInfo = new DeviceSettingInfo();
    public static PreferencesUtil preferences;

    public static String intToIp(int i) {
        return (i & 0xFF) + "." +
                (i >> 8 & 0xFF) + "." +
                (i >> 16 & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    private void scheduleLoggerInit() {
        // The Handler binds to the looper of the calling thread, which is the main thread when
        // onCreate calls this, and initLogger runs 1500 ms later.
        new android.os.Handler().postDelayed(this::initLogger, 1500);
    }

    private void initLogger() {
        IpLogger.init(new LogWriter(getDownloadDir() + "/logger"));
    }

    public static final String defaultCameraHost = "192.168.1.254";


    /**
     * Creates the logger subfolder if it is missing and returns its parent, the app's external
     * Downloads directory. It throws NullPointerException when that directory is unavailable.
     */
    public String getDownloadDir() {
        File downloadDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        Objects.requireNonNull(downloadDir);
        File file = new File(downloadDir.getPath() + "/logger");
        if(!file.exists()) {
            file.mkdirs();
        }
        File downloadDir1 = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        Objects.requireNonNull(downloadDir1);
        return downloadDir1.getPath();
    }

    private void refreshWifiSsid() {
        try {
            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // ssid format: "xxx" or xxx
            String ssid = wifiInfo.getSSID();
            updateCameraState(ssid);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Substrings looked for in the SSID; the match is case-sensitive.
     */
    public static String modelA305 = "A305";
    public static String modelZ350 = "Z350";
    public static String modelZ360 = "Z360";
    public static String modelLS01 = "LS01";
    public static String modelGS63 = "GS63";
    public static String modelZ320 = "Z320";
    public static String modelKPT = "KPT";
    public static String modelV380 = "V380";

    public ConnectionChangeReceiver connectionReceiver;
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void registerConnectionReceiver(){
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        connectionReceiver = new ConnectionChangeReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, the receiver is registered with an explicit export flag; older
            // versions use the two-argument call.
            registerReceiver(connectionReceiver, intentFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(connectionReceiver, intentFilter);
        }


        HyperLPRParameter parameter = new HyperLPRParameter()
                .setDetLevel(1)
                .setMaxNum(2)
                .setRecConfidenceThreshold(0.80f);
        HyperLPR3.getInstance().init(this, parameter);
    }

    /**
     * 保存设置语言
     *
     * @param language 语言
     */
    private void saveLanguage(int language) {
        preferences.putInt("Language", language);
    }

    public static Context getContext() {
        return instance;
    }

    public static DashCamApplication getInstance() {
        return instance;
    }

    /**
     * Returns the name of the running process with the given pid, or null if none is found.
     */
    public static String getProcessNameByPid(Context context, int pid) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    @Override
    protected boolean shouldInitFourthModule() {
        return false;
    }

    public void setAppLabel(String label) {
        appLabel = label;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public void setVersionName(String name) {
        versionName = name;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Returns 0 until onCreate reads the package info.
     */
    public static int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int code) {
        versionCode = code;
    }

    public static DeviceSettingInfo getDeviceSettingInfo() {
        return deviceSettingInfo;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Locale locale = getResources().getConfiguration().getLocales().get(0);
        String language = locale.getLanguage();
        String country = locale.getCountry();
    }


    public static String getChannel(Context context) {
        // Returns the "channel" meta-data value, or an empty string when the package lookup fails;
        // a missing key gives null from Bundle.getString.
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString("channel");
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }

    @Override
    public void onCreate() {
        // WebView's data directory suffix has to be set before any WebView is created in the
        // process, which is why that step comes early here.
        super.onCreate();

        // Initialize Wi-Fi module early
        IndexInitializer.initWifiModule(this, DashcamThemePreset.NORMAL_LIGHT, false);
        Logger4.info("Application WiFi module initialized; Mapbox deferred until privacy consent");
        initFourthModule();
        com.ld.wifi.dashcam.theme.DashcamThemeManager.applyAndPersistPreset(com.ld.wifi.dashcam.theme.DashcamThemePreset.NORMAL_LIGHT);
        Logger4.info("Application dashcam theme applied: NORMAL_LIGHT");

        initWebViewDataDirectory();

        StartupInitializer.init(this);
        // Only from here on do getInstance and AppContextHolder see this object; the initializers
        // above run without it.
        instance = this;
        AppContextHolder.init(this);
        PackageManager packageManager = this.getPackageManager();

        AppRuntime.INSTANCE.init(this);

        // app的名称
        if (TextUtils.isEmpty(appLabel)) {
            appLabel = this.getApplicationInfo().loadLabel(packageManager).toString();
        }

        // 版本号
        try {
            versionCode = packageManager.getPackageInfo(this.getPackageName(), 0).versionCode;
            versionName = packageManager.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // preferences must exist before the consent check below and before initMapboxIfAgreed,
        // which returns early while preferences is null.
        preferences = new PreferencesUtil(this, true);
        RxFFmpegInvoke.getInstance().setDebug(false);
        initScreenMetrics();

        scheduleLoggerInit();

        boolean agreed = preferences.getBoolean("IsAgreement", false);
        // Without consent, Mapbox, the connectivity receiver, the first Wi-Fi check, the OTA check
        // and the log switches are all skipped; unregisterConnectionReceiver allows for the
        // missing receiver.
        if (agreed) {
            // 隐私已同意时，初始化 Mapbox
            initMapboxIfAgreed("application_start");

            this.registerConnectionReceiver();


            // Posts the initial camera connection state at once, instead of waiting for the first
            // connectivity broadcast.
            refreshWifiSsid();
            // Fetches the published firmware index (cloud setting) when the internet is reachable.
            unnamed.OtaUtils.INSTANCE.checkWifiOnStart();
            // 日志
            L.setDebug(false);
            Logger4.setEnabled(false);//通用log
        }

        // These lists are replaced on every onCreate, so they start empty in each new process.
        localFiles = new ArrayList<>();
        previewFiles = new ArrayList<>();
        cameraFiles = new ArrayList<>();
        checkedFiles = new ArrayList<>();
        remoteFiles = new ArrayList<>();
        DeviceType.setCurrentDevice(DeviceType.Devices.DRIVING_RECORD);

        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;// 弹出框样式

        SdkRegistry.INSTANCE.register(this);

        ToolUtil.createAppDirs();
        SdkInitializer.INSTANCE.initialize(this);

        CrashHandler.getInstance().init(this);

        initAdvertisingSdk();
    }

    /**
     * Initializes the advertising SDK. A failure is only logged so that it cannot stop the app from starting.
     */
    private void initAdvertisingSdk() {
        try {
            AdvertisingSdk.init(this);
            Logger4.info("Application advertising SDK initialized");
        } catch (Exception e) {
            Logger4.error("Application advertising SDK initialization failed: "
                    + e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }


    public class ConnectionChangeReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // getApplicationContext used below comes from the enclosing application, not from the
            // context passed in.
            if (context == null || intent == null) {
                return;
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    return;
                }

                NetworkInfo networkInfo = null;
                try {
                    networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager == null) {
                    return;
                }

                // When the Wi-Fi network info can't be read, networkInfo is null; the code then
                // falls through to the SSID check whenever Wi-Fi is enabled.
                if (networkInfo != null && !networkInfo.isConnected()) {
                    // 脱离wifi状态
                    EventBus2.getInstance().post(10006, "0");
                    AppConstants.isConnected = false;
                } else {
                    if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                        // 校验开关状态
                        refreshWifiSsid();
                    }
                }
            }

        }
    }

    private void updateCameraState(String ssid) {
        // A null SSID or one with no listed model counts as the wrong network. An SSID such as
        // "\"A305_ab\"" sets isConnected and posts "1".
        if (ssid!=null && (ssid.contains(modelA305)||ssid.contains(modelZ360)||ssid.contains(modelLS01)
                ||ssid.contains(modelGS63)||ssid.contains(modelKPT)||ssid.contains(modelZ320)
                ||ssid.contains(modelV380)||ssid.contains(modelZ350))){
            // 连接到摄像机
            AppConstants.isConnected = true;
            EventBus2.getInstance().post(10006, "1");
            if (sportCameraFlagDev && ssid.contains(modelA305)) {
                AppConstants.enabled = false;
            }
        }else {
            // 连接错误WIFI
            EventBus2.getInstance().post(10006, "0");
            AppConstants.isConnected = false;
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterConnectionReceiver();
    }

    private void unregisterConnectionReceiver(){
        // The receiver is only registered after privacy consent.
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
        }
    }
    public static int screenShortSide=-1,screenLongSide=-1;

    public static float density=-1.0f;
    public static int densityDpi=-1;

    /**
     * 获取屏幕像素密度以及屏幕短边、长边的像素数
     */
    public void initScreenMetrics() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrices = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrices);
        // Dividing by 1.0f leaves the value unchanged.
        density = metrices.density / 1.0f;
        densityDpi = metrices.densityDpi;
        screenShortSide = metrices.widthPixels;
        screenLongSide = metrices.heightPixels;
        // The sides are swapped when the display is landscape: 2340x1080 gives short side 1080 and
        // long side 2340, the same as 1080x2340 in portrait.
        if (screenShortSide > screenLongSide) {
            screenLongSide = metrices.widthPixels;
            screenShortSide = metrices.heightPixels;
        }

    }

    /**
     * Gives WebView its own data directory in processes other than the main one on Android 9+.
     */
    private void initWebViewDataDirectory() {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                String processName = Application.getProcessName();
                // Only processes whose name differs from the package name get a suffix, so the
                // main process keeps the default WebView directory.
                if (!processName.equals(getPackageName())) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.getMessage());
        }
    }

    /**
     * These setters replace the static lists through an instance; every reader sees the new list
     * object, not a copy.
     */
    public void setCheckedFiles(List<DashCamFile> files) {
        this.checkedFiles = files;
    }

    public void setDownloadFiles(List<DashCamFile> files) {
        this.downloadFiles = files;
    }

    public void setDashCamFilePhoto(List<DashCamFile> files) {
        mDashFilePhoto = files;
    }

    public void setDashCamFileMovie(List<DashCamFile> files) {
        mDashFileMovie = files;
    }

    public void setDashCamFileRo(List<DashCamFile> files) {
        mDashFileRo = files;
    }

    public void setCameraFiles(List<DashCamFile> files) {
        this.cameraFiles = files;
    }

    public void setRemoteFiles(List<DashCamFile> files){
        this.remoteFiles = files;
    }

    public void setLocalFiles(List<DashCamFileLocal> files) {
        this.localFiles = files;
    }

    /**
     * 在用户同意隐私权限后，初始化 Mapbox。此方法确保 Mapbox 不会在用户未同意隐私之前初始化。
     */
    public void initMapboxIfAgreed(String trigger) {
        // preferences is null before onCreate creates it, so an early call logs a skip instead of
        // throwing.
        if (preferences == null || !preferences.getBoolean("IsAgreement", false)) {
            Logger4.info("Application Mapbox init skipped: privacy not agreed, trigger=" + trigger);
            return;
        }
        Logger4.info("Application Mapbox init starting after privacy consent, trigger=" + trigger);
        com.ld.wifi.dashcam.IndexInitializer.initMapbox(this);
        Logger4.info("Application Mapbox init finished, trigger=" + trigger);
    }
}
