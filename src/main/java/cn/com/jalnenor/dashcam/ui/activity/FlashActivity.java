/*
 * Splash screen that decides between a first-run consent flow and a normal startup. If the
 * "APP_PROTOCOL" preference is unset, a popup that cannot be dismissed asks for consent; agreeing
 * records the flags, initialises crash reporting and the index database, and opens the main screen
 * with no ad. Otherwise it requests the current ad picture, deletes a stored download file, and
 * one second later runs startup initialisation. It then hands off through PrivacyChecker to one of
 * two callbacks: an ad-SDK path when the "dddddddd" preference is empty, and an image path when it
 * is not. Those package-level callbacks reach the private ad fields and startMainActivity through
 * the static accessors at the end.
 */
package cn.com.jalnenor.dashcam.ui.activity;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.com.jalnenor.community.bean.AdvertisementPicEntity;
import cn.com.jalnenor.community.repository.FindRepository;
import cn.com.jalnenor.community.ui.activity.NewCommunityMainActivity;
import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.service.ImageIntentService;
import cn.com.jalnenor.dashcam.service.MessageService;
import cn.com.jalnenor.dashcam.ui.widgets.FlashProtocolPopup;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.jalnenor.lddialog.DialogHost;
import cn.com.privemex.global.GlobalApplication;
import cn.com.privemex.utils.PreferencesUtil;

import com.jalnenor.common_xpopup.XPopup;
import com.jalnenor.fourth.IndexInitializer;
import com.jalnenor.mixpush.core.utils.OsTypeUtil;
import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

import unnamed.AdConfig;
import unnamed.ArouterRouter;
import unnamed.BaseObserver;
import unnamed.NativeAdSource;
import unnamed.NetworkUtil;
import unnamed.NotificationChannelFactory;
import unnamed.PreferenceKeys;
import unnamed.PrivacyChecker;
import unnamed.RxSchedulers;
import unnamed.SpUtils;
import unnamed.StatUtil;
import unnamed.ToolUtil;
import unnamed.VersionConstants;
import unnamed.WindowHelper;

public class FlashActivity extends FragmentActivity {
    ImageView flash_img;
    private FrameLayout adContainer;
    private NativeAdSource adHelper;
    /**
     * Overwritten in onCreate from AdConfig; SplashAdCallback reads it to decide whether to show
     * the SDK ad.
     */
    private boolean adEnabled = true;
    /**
     * Counts "暂不" presses in showDialog: 0 becomes 1, 1 becomes 2, and the third press, seeing 2,
     * exits the app.
     */
    private int clickNum = 0;
    /**
     * Kept so onNewProtocolAgreed can dismiss it, since the popup is built not to dismiss on
     * confirm.
     */
    FlashProtocolPopup protocolPopup;
    private PreferencesUtil preferences;

    /**
     * Every call resets the configuration to defaults, for example a font scale of 1.0, so system
     * font size settings don't change this screen's layout; this applies to the framework's own
     * calls too.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    protected void initView() {
        // The overload taking a flags argument exists only from API 26, hence the split.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            registerReceiver(mReceiver, new IntentFilter("cn.com.jalnenor.dashcam"), 4);
        } else {
            registerReceiver(mReceiver, new IntentFilter("cn.com.jalnenor.dashcam"));

        }
        //实例化存储类
        preferences = new PreferencesUtil(this, true);
        //如果未同意新用户隐私政策
        if (!preferences.getBoolean("APP_PROTOCOL", false)) {
            showProtocolPopup();
        } else {
            loadAdvertisement();
            scheduleDelayedStart();
        }
    }

    /**
     * Sends the real display size, including system bars, with the ad request; the request runs
     * only when a network is connected and its errors are ignored.
     */
    private void loadAdvertisement() {
        FindRepository mRepository = new FindRepository();
        //获取屏幕分辨率
        DisplayMetrics metric = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getRealMetrics(metric);
        if (NetworkUtil.isConnected(FlashActivity.this)) {
            mRepository.getAdvertisementPic2(metric.widthPixels, metric.heightPixels).compose(RxSchedulers.applySchedulers())
                    .subscribe(new BaseObserver<AdvertisementPicEntity>() {
                        @Override
                        protected void handleNext(AdvertisementPicEntity advertisementPicEntity) {
                            if (advertisementPicEntity.getCode() == 200) {
                                // An empty URL clears "dddddddd"; a URL different from the stored
                                // one is saved and handed to ImageIntentService; the same URL as
                                // before triggers nothing.
                                adUrl = advertisementPicEntity.getData().getAdUrl();
                                if (TextUtils.isEmpty(adUrl)) {
                                    SpUtils.put(FlashActivity.this, "dddddddd", "");
                                } else {
                                    if (!preferences.getString(PreferenceKeys.AD_URL, "").equals(adUrl)) {
                                        preferences.putString(PreferenceKeys.AD_URL, adUrl);
                                        ImageIntentService.Companion.start(FlashActivity.this, adUrl);
                                    }
                                }
                            }
                        }

                        @Override
                        protected void handleError(Throwable e) {
                        }
                    });
        }
        /**
         * 删除视频下载文件
         */
        if (!preferences.getString("arg_key_dashcam_setting_video_down", "1")
                .equals("1")) {
            // A stored value of "1", the default, means no file; any other value is treated as a
            // path and that file is deleted if it exists.
            if (ToolUtil.fileExists(preferences.getString("arg_key_dashcam_setting_video_down", "1"))) {
                ToolUtil.forceDelete(new File(preferences.getString("arg_key_dashcam_setting_video_down", "1")));
            }
        }

    }

    private String adUrl;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Becomes null when the broadcast carries no "rid" extra.
            VersionConstants.rid = intent.getStringExtra("rid");
        }
    };

    //顶部开屏广告逻辑
    private void scheduleDelayedStart() {
        // Runs onAgreementAccepted on the main looper after 1000 ms.
        new Handler(getMainLooper()).postDelayed(this::onAgreementAccepted, 1000);
    }

    /**
     * Already on the main thread here, so each runOnUiThread below runs its action immediately.
     */
    private void onAgreementAccepted() {
        preferences.putInt("Domestic", 1);
        preferences.putBoolean("IsAgreement", true);
        trackEvent("privacy_approved_startup");
        MobSDK.submitPolicyGrantResult(true);
        initStartService();
        ToolUtil.getCacheDir();
        initCrashReportOnUi();
        runOnUiThread(this::initIndexerFromStart);
        runOnUiThread(this::initRid);
        //判断本地是否存在广告图片
        String uri = (String) SpUtils.get(this, "dddddddd", "");
        if (TextUtils.isEmpty(uri)) {
            new PrivacyChecker(new SplashAdCallback(this));
        } else {
            new PrivacyChecker(new SplashImageCallback(this, uri));
        }
    }


    private void initIndexerFromStart() {
        IndexInitializer.INSTANCE.initDatabase(getApplication());
    }

    /**
     * Crash uploads are enabled when the current process name equals the package name, or when the
     * name can't be found (null).
     */
    private void initCrashReport() {
        String packageName = getPackageName();
        String processName = DashCamApplication.getProcessNameByPid(this, android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * Not cancelable; "去同意" only closes this dialog, while "暂不" goes through the refusal counter.
     */
    private void showDialog() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setMessage("您需要同意《示例隐私协议》,才能继续使用我们的服务哦!");
        builder.setCancelable(false);
        builder.setPositiveButton("去同意", (di, which) -> dismissDialog(di, which));
        builder.setNegativeButton("暂不", (di, which) -> onExitDialogNegative(di, which));
        builder.show();
    }

    private static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    private void onExitDialogNegative(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (clickNum == 2) {
            clickNum = 0;
            finishAffinity();
            System.exit(0);
        } else {
            clickNum++;
        }

    }

    /**
     * Consent dialog whose two links open the protocol page with "click" set to 1 or 2; agreeing
     * records consent, and refusing shows the reminder dialog.
     */
    private void showPrivacyDialog() {
        new LDDialog.Builder(this)
                .setTitle("温馨提示")
                .setContent("感谢您使用示例应用! <br>" +
                        "1.隐私政策已明确:<br>" +
                        "  (1)《隐私政策》中关于个人设备的用户信息的收集和使用的说明。<br>" +
                        "  (2)《隐私政策》中与第三方SDK服务商数据共享、相关信息收集和使用说明。<br>" +
                        "2.为了向您提供更优质的出行服务,我们会根据您使用服务的具体功能搜集使用信息(如记录仪WiFi的连接权限、存储权限、位置信息、设备信息等)<br>" +
                        "3.保护用户个人信息是示例公司的一项基本原则，我们会采取安全防护措施来保护您的信息安全；<br>" +
                        "4.请您在使用前仔细阅读并确认您已经充分理解本<a href=\"/link/click1\" >《服务条款和用户条款》</a>、<a href=\"/link/click2\" >《隐私协议》</a>的内容。如您同意,请点击“同意”开始使用我们的产品及服务。")
                .setCancelable(true)
                .setWidthRatio(0.75f)
                .setCanceledOnTouchOutside(false)
                .setServiceLinkListener(dialog -> onServiceAgreementClick(dialog))
                .setPrivacyLinkListener(dialog -> onPrivacyLinkClick(dialog))
                .setPositiveButton("同意", dialog -> onLegacyProtocolAgreed(dialog))
                .setNegativeButton("不同意", dialog -> onLegacyProtocolRefused(dialog))
                .show();
    }

    private static void onServiceAgreementClick(DialogHost dialog) {
        Bundle bundle = new Bundle();
        bundle.putInt("click", 1);
        ArouterRouter.navigate("/me/protocol", bundle);
    }

    private static void onPrivacyLinkClick(DialogHost dialog) {
        Bundle bundle = new Bundle();
        bundle.putInt("click", 2);
        ArouterRouter.navigate("/me/protocol", bundle);
    }

    /**
     * Stores the same three flags as onNewProtocolAgreed, then opens the main screen and finishes
     * the splash without showing any ad.
     */
    private void onLegacyProtocolAgreed(DialogHost dialog) {
        preferences.putBoolean("APP_PROTOCOL", true);
        preferences.putBoolean("IsAgreement", true);
        preferences.putInt("Domestic", 1);
        trackEvent("legacy_protocol_confirm");
        initCrashReportOnUi();
        runOnUiThread(this::initIndexerAfterLegacy);
        dialog.dismiss();
        startMainActivity();
        finish();
    }

    private void initIndexerAfterLegacy() {
        IndexInitializer.INSTANCE.initDatabase(getApplication());
    }

    private void onLegacyProtocolRefused(DialogHost dialog) {
        showDialog();
    }

    /**
     * Back press, outside touch and confirm all leave the popup open, so only the agree and exit
     * callbacks close it.
     */
    private void showProtocolPopup() {
        protocolPopup = new FlashProtocolPopup(this);
        protocolPopup.setCallbacks(this::onNewProtocolAgreed, this::exitApp);
        protocolPopup.setSpanClickListener(tag -> openProtocolPage(tag));
        new XPopup.Builder(FlashActivity.this)
                .dismissOnBackPressed(Boolean.FALSE)
                .dismissOnTouchOutside(false)
                .dismissOnConfirm(Boolean.FALSE)
                .asCustom(protocolPopup)
                .show();
    }

    private void onNewProtocolAgreed() {
        preferences.putBoolean("APP_PROTOCOL", true);
        preferences.putBoolean("IsAgreement", true);
        preferences.putInt("Domestic", 1);
        trackEvent("new_protocol_confirm");
        initCrashReportOnUi();
        runOnUiThread(this::initIndexerAfterProtocol);
        protocolPopup.dismiss();
        startMainActivity();
        finish();
    }

    private void initIndexerAfterProtocol() {
        IndexInitializer.INSTANCE.initDatabase(getApplication());
    }

    /**
     * finishAffinity closes this task's activities and System.exit then ends the process.
     */
    private void exitApp() {
        finishAffinity();
        System.exit(0);
    }

    /**
     * Tag 1 maps to "click" 1 and any other tag to 2; "isFlash" marks the protocol page as opened
     * from the splash.
     */
    private static void openProtocolPage(int tag) {
        Bundle bundle = new Bundle();
        if (tag == 1) {
            bundle.putInt("click", 1);
        } else {
            bundle.putInt("click", 2);
        }
        bundle.putBoolean("isFlash", true);
        ArouterRouter.navigate("/me/protocol", bundle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so the window setup comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // On API 28 and later the layout extends into the display cutout on the short edges.
            WindowHelper.setCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);
        adContainer = findViewById(R.id.ad_container);
        adHelper = new NativeAdSource(this);
        // adHelper and adEnabled are set before initView so they are ready when the delayed
        // callbacks read them through the static accessors.
        adEnabled = AdConfig.INSTANCE.isEnabled(this);
        initView();
        // Only the two vendor checks below create a channel, and each uses its own channel id.
        if (OsTypeUtil.isOppoPhone()) {
            createOppoNotificationChannel();
        } else if (OsTypeUtil.isHonor()) {
            createHonorNotificationChannel();
        }
    }

    private void createOppoNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationChannelFactory.create("device_reminder_channel", "设备提醒通知", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("车辆震动、设备告警等提醒");
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nm.createNotificationChannel(channel);
        }
    }

    private void createHonorNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationChannelFactory.create("ld_general", "设备提醒通知", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("车辆震动、设备告警等提醒");
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        unregisterReceiver(mReceiver);
        adHelper.release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("bieji", "test start onNewIntent");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("bieji", "onStart onStart");
        // Every start writes 1 for "open_link_num" and deletes the plain files, not subfolders, in
        // the app's framePhoto folder.
        StatUtil.putInt(this, "open_link_num", 1);
        String videoPath = "/storage/emulated/0/Android/data/" + GlobalApplication.c().getPackageName() + "/" + "files" + "/" + "framePhoto/";
        File filePath = new File(videoPath);
        if (filePath.exists() && filePath.isDirectory()) {
            File[] files = filePath.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        file.delete();
                    }
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // These flags are cleared when the user touches the screen, so they are applied again
            // whenever focus returns.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    // Hide nav bar and status bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * 初始化服务
     */
    private void initStartService() {
        try {
            // Any exception from starting MessageService is only printed, so startup continues
            // without the service.
            Intent service = new Intent(FlashActivity.this, MessageService.class);
            service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startService(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCrashReportOnUi() {
        runOnUiThread(this::initCrashReport);
    }

    private void initRid() {
        VersionConstants.init(true, getApplicationContext());
    }

    /**
     * Passes the event tag to the application's initMapboxIfAgreed.
     */
    private void trackEvent(String flash) {
        ((DashCamApplication) getApplication()).initMapboxIfAgreed(flash);
    }

    /**
     * Copies the splash's launch extras to the main screen; it does not finish the splash itself.
     */
    private void startMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, NewCommunityMainActivity.class);
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
    }

    /**
     * Package-level accessors that let the splash callback classes read private fields.
     */
    static NativeAdSource getAdHelper(FlashActivity activity) {
        return activity.adHelper;
    }

    static FrameLayout getAdContainer(FlashActivity activity) {
        return activity.adContainer;
    }

    static boolean isAdEnabled(FlashActivity activity) {
        return activity.adEnabled;
    }

    /**
     * Only starts the main screen, so every caller calls finish on the activity itself.
     */
    static void openMainAndFinish(FlashActivity activity) {
        activity.startMainActivity();
    }

}
