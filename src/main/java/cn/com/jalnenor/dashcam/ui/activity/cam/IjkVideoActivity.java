/*
 * Plays a camera's live stream in an IjkPlayer-backed view and lets the user control the camera
 * from it: start or stop recording, take a photo, switch audio, swap cameras, go full screen, or
 * leave for the settings or album screens. Most actions branch on AppConstants.counter. Each
 * branch sends commands through the shared CameraRepository or the presenter and updates the views
 * from the reply callbacks. Device push messages reach rxBusEvent, which turns them into numeric
 * codes for MessageHandler; that handler changes the same idle and busy flags the click handlers
 * read. The lifecycle methods manage the player and services: onStart starts the services and
 * recording, onPause releases the player, and onResume rebuilds or restarts it.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiGetSettingBean;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import com.ld.wifi.dashcam.data.bean.haisi.HiSocketMessage;
import cn.com.jalnenor.dashcam.model.bean.hi.HiViewModel;
import cn.com.jalnenor.dashcam.service.MessageService;
import com.ld.wifi.dashcam.service.NovaMessageService;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.jalnenor.dashcam.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;
import cn.com.privemex.utils.PreferencesUtil;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.L;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import unnamed.AlertDialogHelper;
import cn.com.jalnenor.dashcam.global.GlobalVariables;
import unnamed.AppConstants;
import unnamed.BaseObserver;
import cn.com.privemex.base.BasePresenter;
import unnamed.CameraApi;
import unnamed.CameraRepository;
import unnamed.DeviceModelMapper;
import unnamed.DialogHelper;
import unnamed.EventBus2;
import unnamed.IpLogger;
import unnamed.JsonUtil;
import unnamed.ScriptVarUtils;
import unnamed.LoadingDialog;
import unnamed.Logger4;
import unnamed.RetrofitHelper;
import unnamed.RxSchedulers;
import unnamed.Subscribe;
import unnamed.ToastUtils2;
import unnamed.VideoMainContract;
import unnamed.VideoMainPresenter;

public class IjkVideoActivity extends BaseMVPCompatActivity<VideoMainContract.Presenter> implements VideoMainContract.View {

    /**
     * Stream URL read from the launch intent extra arg_key_file_browse_url. initVideo hands it to
     * the player as it is, while resumePlayback and the counter-1 camera switch skip the player
     * when it is null.
     */
    private String fileBrowseUrl;

    private int retryLimit = 5;

    private int countdown = 1;

    /**
     * Starts true, so the first capture tap sends a request. Counter 1 uses it as a lock against
     * overlapping triggers. Counter 2 flips it on every tap, and onImageSet sets it again while
     * isLoggedIn is true.
     */
    private boolean captureReady = true;

    /**
     * True while the normal portrait layout is shown and false in full screen. The back key and
     * openGallery check it so they can leave full screen first.
     */
    private boolean portrait = true;

    /**
     * Allows one refresh of the player from the error branch of stateListener, which then clears
     * it. onStart and the counter-2 camera switch set it again. The paths that leave for the
     * settings screen clear it first, so a late error does not trigger a refresh.
     */
    private boolean playbackReady = true;

    /**
     * True whenever the recording UI is shown: the code sets it next to showRecordingUi calls and
     * clears it next to resetSnapshotUi calls. takeSnapshot reads it to choose between stop and
     * start, and the counter-2 settings and gallery paths refuse to continue while it is true.
     */
    private boolean idle = true;

    /**
     * Set by push code 5 and cleared by code 6. While it is true, the counter-1 settings, gallery
     * and camera-switch paths show live_urgent_now instead of sending commands.
     */
    private boolean busy = false;

    /**
     * Set after setCameraMode(1) succeeds. Together with AppConstants.isBusy, it makes the playing
     * state of stateListener load the flash GIF even when isLoggedIn is false.
     */
    private boolean snapshotPending = false;

    /**
     * Lets initVideo register stateListener on the first call only. video_view is reused across
     * calls, so registering again would add the same listener a second time.
     */
    private boolean firstInit = true;

    /**
     * Set when the NORM_REC BLACK_VIEW query answers OFF. switchCamera then refuses the swap with
     * live_no_rear.
     */
    private boolean blackViewOff = false;

    /**
     * Holds the opposite of ijk_record's selected state: true means the next toggleAudio sends the
     * enabling value. toggleAudio and onRecordStateChanged update the flag and the icon together.
     */
    private boolean audioOn = true;

    /**
     * Position of the next response from the concat in openSettings. parseSettingResponse
     * increments it before deciding which setting the response holds.
     */
    private int settingIndex = 0;

    /**
     * Most device commands on this screen go through this client. Each call takes a BaseObserver
     * whose handleNext or handleError runs the follow-up UI work on reply.
     */
    private CameraRepository commandClient = new CameraRepository();

    /**
     * Frame height captured in initView. A value of 0 means nothing was captured, and
     * toggleFullScreen then leaves the frame size alone when it returns to portrait.
     */
    private int portraitHeight = 0;

    /**
     * Created in initData. rxBusEvent posts its translated codes here, so the view changes run in
     * MessageHandler on the looper this handler was built on.
     */
    private Handler uiHandler;

    /**
     * Created in initView, and only on counter 1. Its current value is observed to keep the audio
     * icon in sync, and onStart passes it to the presenter.
     */
    private HiViewModel viewModel;

    /**
     * Turns numeric codes into flag and view changes. Codes 1 and 3 mean recording started and
     * codes 2 and 4 mean it stopped. Codes 5 and 6 are the EMR begin and end events that set and
     * clear busy. Code 7 is a plug change that closes the screen, code 8 shows the rear-camera
     * dialog, and code 9 is a motion-state change that carries its argument in obj.
     */
    public static class MessageHandler extends Handler {

        Activity hostActivity;

        WeakReference<IjkVideoActivity> activityRef;

        MessageHandler(IjkVideoActivity activity) {
            hostActivity = activity;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes come from rxBusEvent. On counter 1 they are mapped from event ids. On counter
            // 2 the status of a 3020 message is used directly as the code, so a status outside
            // these cases is ignored.
            switch (msg.what) {
                // Recording started: idle is set to match the recording UI, and the device info
                // query is sent again.
                case 3:
                    activityRef.get().idle = true;
                    activityRef.get().showRecordingUi();
                    activityRef.get().queryDeviceInfo();
                    break;
                case 7:
                    // Shows note_rear_camera as a toast and closes the screen at once. Code 8
                    // instead waits for the user to answer a dialog.
                    ToastUtils2.show(activityRef.get().mContext.getResources().getString(R.string.note_rear_camera));
                    activityRef.get().finish();
                    break;
                case 8:
                    activityRef.get().showRearCameraNote();
                    break;
                case 1:
                    activityRef.get().idle = true;
                    activityRef.get().showRecordingUi();
                    activityRef.get().queryDeviceInfo();
                    break;
                // Recording stopped; handled the same way as code 2.
                case 4:
                    activityRef.get().idle = false;
                    activityRef.get().resetSnapshotUi();
                    break;
                case 5:
                    // While busy is true the counter-1 navigation and switch paths are blocked.
                    // The loading dialog opened here is closed by code 6.
                    activityRef.get().busy = true;
                    activityRef.get().showLoading(activityRef.get().getResources()
                            .getString(R.string.live_urgent_now));
                    break;
                case 6:
                    activityRef.get().busy = false;
                    LoadingDialog.dismissLoading();
                    break;

                case 2:
                    activityRef.get().idle = false;
                    activityRef.get().resetSnapshotUi();
                    break;

                case 9:
                    // The motion-state argument alone decides the UI. Unlike codes 1 to 4, this
                    // case leaves idle unchanged, so the next record tap still acts on the
                    // previous recording state.
                    if (msg.obj.equals("1")) {
                        activityRef.get().showRecordingUi();
                    } else {
                        activityRef.get().resetSnapshotUi();
                    }

                    break;
            }
        }
    }

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    @BindView(R.id.ijk_video)
    IjkVideoView video_view;

    @BindView(R.id.vlc_video)
    SurfaceView vlc_video;

    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @BindView(R.id.ijk_horizontal)
    ImageView ijk_horizontal;

    @BindView(R.id.ijk_settings)
    RelativeLayout ijk_settings;       //进入设置页

    @BindView(R.id.ijk_gallery)
    RelativeLayout ijk_gallery;         //进入相册

    @BindView(R.id.ic_snapshot_img)
    ImageView ic_snapshot_img;

    @BindView(R.id.ijk_img_capture)
    RelativeLayout ijk_img_capture;

    @BindView(R.id.img_ijk_switch)
    ImageView img_ijk_switch;

    @BindView(R.id.ijk_rel_record)
    RelativeLayout ijk_rel_record;

    @BindView(R.id.ijk_record)
    ImageView ijk_record;


    @BindView(R.id.ijk_img_sd)
    RelativeLayout ijk_img_sd;


    @BindView(R.id.timer_ijk_video)
    Chronometer mTimer;

    @BindView(R.id.giv_demo)
    GifImageView gifImageView;

    @BindView(R.id.ijk_snap_img_start)
    ImageView ijk_snap_img_start;

    @BindView(R.id.ijk_snap_img_stop)
    ImageView ijk_snap_img_stop;

    @BindView(R.id.ijk_snap_shot)
    RelativeLayout ijk_snap_shot;

    //全屏，拍照
    @BindView(R.id.ijk_img_capture_h)
    RelativeLayout captureRL_horizontal;

    @BindView(R.id.ijk_control)
    LinearLayout ijk_control;

    @BindView(R.id.rl_mode)
    RelativeLayout rl_mode;

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;

    @BindView(R.id.ijk_view)
    View ijk_view;

    @BindView(R.id.ijk_view_top)
    View ijk_view_top;

    @BindView(R.id.img_ijk_mode)
    ImageView img_ijk_mode;

    private long lastTapTime;

    /**
     * Recording label, shown and hidden together with the other recording views.
     */
    @BindView(R.id.tv_resolution)
    TextView tv_rec;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ijk_video;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration lets rxBusEvent receive code-9002 events. onDestroy unregisters, so the two
        // calls must stay paired.
        EventBus2.getDefault().register(this);
        Intent intent = getIntent();
        fileBrowseUrl = intent.getStringExtra("arg_key_file_browse_url");
        // Builds the player and starts the stream before prefs and uiHandler exist; initVideo
        // reads neither of them.
        initVideo();
        prefs = new PreferencesUtil(DashCamApplication.getContext(), true);
        uiHandler = new MessageHandler(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }

    /**
     * 初始化Presenter
     * MVP
     */
    @Override
    public BasePresenter initPresenter() {

        return VideoMainPresenter.newInstance();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Read before any full-screen change, so toggleFullScreen can restore the portrait height
        // later.
        portraitHeight = frameLayout.getLayoutParams().height;
        mTimer.setVisibility(View.GONE);
        video_view.setVisibility(View.VISIBLE);
        // Only the IjkVideoView renders; the SurfaceView stays hidden.
        vlc_video.setVisibility(View.GONE);

        // AppConstants.counter selects the device family and its command set. 1 uses the Hi
        // classes (HiViewModel, MessageService), 2 the Nova ones (NovaMessageService,
        // getWifiListByType) and 3 the mstar queries. The same three-way split recurs in every
        // handler below.
        switch (AppConstants.counter) {
            case 1:
                viewModel = ViewModelProviders.of(this).get(HiViewModel.class);
                startService(new Intent(IjkVideoActivity.this, MessageService.class));
                // The reply is a list of variable declarations. ScriptVarUtils fills resultMap
                // from it, and the previewcamid entry is kept in previewCamId.
                commandClient.getSwitchStatus3(new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable throwable) {

                    }

                    @Override
                    protected void handleNext(String s) {
                        Map<String, String> resultMap = new TreeMap<>();
                        ScriptVarUtils.parseVarDeclarations(s, resultMap);
                        previewCamId = resultMap.get("previewcamid");
                    }
                });
                // The sdstatus value is stored in AppConstants.firmwareVersion, which takeSnapshot
                // and openGallery later switch on. "0" means no card and "2" to "4" a card fault;
                // both clear isBusy and hide the card icon. "1" sets isBusy and shows the
                // recording UI and the card icon. Any other value, or a missing entry, changes no
                // flag or view.
                commandClient.getSdStatusInfo(new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable throwable) {

                    }

                    @Override
                    protected void handleNext(String s) {
                        Map<String, String> resultMap = new TreeMap<>();
                        ScriptVarUtils.parseVarDeclarations(s, resultMap);
                        String firmwareVersion = resultMap.get("sdstatus");
                        Logger4.debug("ltnq", firmwareVersion);
                        AppConstants.firmwareVersion = firmwareVersion;
                        if (firmwareVersion != null)
                            switch (firmwareVersion) {
                                case "0":
                                    AppConstants.isBusy = false;
                                    AppConstants.isWifiOn = false;
                                    resetSnapshotUi();
                                    ijk_img_sd.setVisibility(View.GONE);
                                    ToastUtils2.show(getResources()
                                            .getString(R.string.live_no_tf));
                                    break;
                                case "1":
                                    AppConstants.isBusy = true;
                                    AppConstants.isWifiOn = true;
                                    showRecordingUi();
                                    ijk_img_sd.setVisibility(View.VISIBLE);
                                    break;
                                case "2":
                                case "3":
                                case "4":
                                    AppConstants.isBusy = false;
                                    AppConstants.isWifiOn = true;
                                    resetSnapshotUi();
                                    ijk_img_sd.setVisibility(View.GONE);
                                    ToastUtils2.show(getResources()
                                            .getString(R.string.note_f_tf_card));
                                    break;
                            }
                    }
                });


                // onRecordStateChanged receives each value the view model publishes while this
                // activity is started, so the audio icon and audioOn follow the device.
                viewModel.getCurrent().observe(this, this::onRecordStateChanged);
                //verify whether the rear camera is plugged in.
                commandClient.getSettingByWorkMode("NORM_REC", "BLACK_VIEW", new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable throwable) {

                    }

                    @Override
                    protected void handleNext(String s) {
                        Map<String, String> resultMap = new TreeMap<>();
                        ScriptVarUtils.parseVarDeclarations(s, resultMap);
                        // Only an exact OFF sets the flag. An error or any other value leaves
                        // blackViewOff false, so switchCamera still tries the swap.
                        if (Objects.equals(resultMap.get("value"), "OFF")) {
                            blackViewOff = true;
                        }
                    }
                });
                // Fills Constant.FilePath with the folder names the device reports. For example, a
                // capability of front_norm,front_photo gives a two-entry array. An error or a null
                // reply installs the default list of six folders instead.
                commandClient.getDirCapability(new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable throwable) {
                        Constant.FilePath = new String[]{"front_emr", "front_norm",
                                "back_emr", "back_norm", "front_photo", "back_photo"};
                    }

                    @Override
                    protected void handleNext(String s) {
                        if (s != null) {
                            Map<String, String> resultMap = new TreeMap<>();
                            ScriptVarUtils.parseVarDeclarations(s, resultMap);
                            Constant.FilePath = resultMap.get("capability").split(",");
                            Logger4.debug("ltnq", resultMap.get("capability"));
                        } else {
                            Constant.FilePath = new String[]{"front_emr", "front_norm",
                                    "back_emr", "back_norm", "front_photo", "back_photo"};
                        }

                    }
                });
                queryDeviceInfo();
                break;
            case 2:
                ijk_rel_record.setVisibility(View.GONE);
                // On counter 2, isBusy decides whether settings are loaded and the card icon is
                // shown. Without it, the card-missing toast appears.
                if (AppConstants.isBusy) {
                    mPresenter.loadCamSettings(this);
                    ijk_img_sd.setVisibility(View.VISIBLE);
                } else {
                    ijk_img_sd.setVisibility(View.GONE);
                    ToastUtils2.show(getResources()
                            .getString(R.string.live_no_tf));
                }
                // Clearing snapshotPending means that only isLoggedIn can make the playing state
                // load the flash GIF, until setCameraMode(1) succeeds again.
                snapshotPending = false;
                resetSnapshotUi();
                // Key 2007 is the same id that toggleAudio sends on counter 2. A missing
                // preference counts as "1", so the icon then starts selected.
                ijk_record.setSelected(prefs.getString(String.valueOf(2007), "1").equals("1"));
                queryDeviceInfo();
                break;
            case 3:
                // Counter 3 has no card icon or audio toggle on this screen.
                ijk_img_sd.setVisibility(View.GONE);
                ijk_rel_record.setVisibility(View.GONE);
                break;
        }

    }


    /**
     * Sends the about query on counter 1 and does nothing on other counters. MessageHandler and
     * setCameraMode call it again after recording starts.
     */
    private void queryDeviceInfo() {
        if (AppConstants.counter == 1) {
            commandClient.getAbout3(new BaseObserver<String>() {
                @Override
                protected void handleError(Throwable throwable) {

                }

                @Override
                protected void handleNext(String s) {
                    Map<String, String> resultMap = new TreeMap<>();
                    ScriptVarUtils.parseVarDeclarations(s, resultMap);
                }
            });
        }
    }

    /**
     * Passes finish as the dialog callback, so the screen closes only after the user answers. Code
     * 7 closes it at once instead.
     */
    private void showRearCameraNote() {
        AlertDialogHelper alertDialog =
                AlertDialogHelper.create(this);
        alertDialog.show(alertDialog, false,
                R.string.album_note,
                R.string.note_rear_camera, this::finish);
    }

    /**
     * Presenter callback with the device recording status. "1" shows the recording UI and any
     * other value shows the stopped UI, with idle set to match.
     */
    @Override
    public void onWifiValue(String recordStatus) {
        if (recordStatus.equals("1")) {
            idle = true;
            showRecordingUi();
        } else {
            idle = false;
            resetSnapshotUi();
        }

    }

    /**
     * Runs when the presenter reports a finished command. It closes the loading dialog and
     * rebuilds the player that switchCamera released on counter 2.
     */
    @Override
    public void onCommandFinished() {

        LoadingDialog.dismissLoading();
        initVideo();
    }

    @Override
    public void onWifiApplied() {

    }

    /**
     * Re-arms the counter-2 capture toggle, but only while isLoggedIn is true.
     */
    @Override
    public void onImageSet() {
        if (AppConstants.isLoggedIn) {
            captureReady = true;
        }
    }

    /**
     * Reached after the updateWifi call in openGallery on counter 2. It opens the album and
     * finishes this screen, and onPause then releases the player.
     */
    @Override
    public void onWifiUpdated() {
        if (AppConstants.counter == 2) {
            LoadingDialog.dismissLoading();
            startActivity(CameraPhotosActivity.class);
            finish();
            overridePendingTransition(2130772114, 2130772116);
        }
    }

    /**
     * Leaves the live view for CameraSettingsActivity after a handshake that differs per counter.
     * Counter 1 stops recording first; dashcam models also read four settings, and other models
     * fetch the current setting values. Counter 2 needs a card and no active recording. Counter 3
     * refuses while the MJPEG status reports Recording. On counter 1 a failure keeps the screen
     * open with a toast, while on counters 2 and 3 a failed request still opens settings.
     */
    @SuppressLint("CheckResult")
    public void openSettings() {
        switch (AppConstants.counter) {
            case 1:
                if (!busy) {
                    idle = true;
                    showLoading(getResources().getString(R.string.main_loading));
                    if (DeviceModelMapper.isDashcamModel(AppConstants.currentFile)) {
                        // The settings reads use a fixed base URL, and each response is handed to
                        // parseSettingResponse as a String.
                        CameraApi cameraApi = RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class);
                        Observable<String> ldcSetting = cameraApi.getSetting("NORM_REC", "LDC");
                        Observable<String> osdSetting = cameraApi.getSetting("NORM_REC", "OSD");
                        // parseSettingResponse relies on this order of responses
                        settingIndex = 0;
                        // The concat subscription and the stop command below run independently of
                        // each other, so the settings screen can open before all four responses
                        // are parsed.
                        Observable.concat(ldcSetting, cameraApi.getSetting("NORM_REC", "MEDIAMODE"), osdSetting,
                                cameraApi.getSetting("NORM_REC", "ENC_PAYLOAD_TYPE"))
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe(s -> parseSettingResponse(s), e -> logSettingError(e));
                        // Recording is stopped before leaving. If that fails, the loading dialog
                        // closes and the screen stays open.
                        commandClient.setWork3("stop", new BaseObserver<String>() {
                            @Override
                            protected void handleError(Throwable throwable) {
                                LoadingDialog.dismissLoading();
                                ToastUtils2.show(R.string.dash_setting_error);
                            }

                            @Override
                            protected void handleNext(String s) {
                                LoadingDialog.dismissLoading();
                                // Clearing playbackReady keeps the error branch of stateListener
                                // from calling refresh while the screen closes.
                                playbackReady = false;
                                startActivity(CameraSettingsActivity.class);
                                finish();
                                overridePendingTransition(2130772114, 2130772116);
                            }
                        });
                    } else {
                        commandClient.setWork3("stop", new BaseObserver<String>() {
                            @Override
                            protected void handleError(Throwable throwable) {
                                LoadingDialog.dismissLoading();
                                ToastUtils2.show(R.string.dash_setting_error);
                            }

                            @Override
                            protected void handleNext(String s) {
                                // After stopping, non-dashcam models fetch all current setting
                                // values and store them in DashCamApplication.hiCurrentValues
                                // before the settings screen opens.
                                commandClient.getCameraValues(new BaseObserver<HiGetSettingBean>() {
                                    @Override
                                    protected void handleError(Throwable throwable) {
                                        LoadingDialog.dismissLoading();
                                        ToastUtils2.show(R.string.dash_setting_error);
                                    }

                                    @Override
                                    protected void handleNext(HiGetSettingBean settingBean) {
                                        LoadingDialog.dismissLoading();
                                        // The old map is cleared before it is replaced. A null
                                        // bean therefore leaves hiCurrentValues empty rather than
                                        // stale.
                                        DashCamApplication.hiCurrentValues.clear();
                                        if (settingBean != null) {
                                            DashCamApplication.hiCurrentValues = settingBean.getCurrentValues();
                                        }
                                        playbackReady = false;
                                        startActivity(CameraSettingsActivity.class);
                                        finish();
                                        overridePendingTransition(2130772114, 2130772116);
                                    }
                                });
                            }
                        });
                    }
                } else {
                    ToastUtils2.show(getResources()
                            .getString(R.string.live_urgent_now));
                }
                break;
            case 2:
                // Counter 2 needs a card (isBusy) and no active recording (idle false). With
                // isLoggedIn true, settings open at once. Otherwise command 3001 with value 1 is
                // sent first, the same command switchCamera sends when it sets isLoggedIn, and
                // settings open whatever the reply.
                if (AppConstants.isBusy) {
                    if (!idle) {
                        if (AppConstants.isLoggedIn) {
                            startActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(2130772114, 2130772116);
                        } else {
                            showLoading(getResources().getString(R.string.main_loading));
                            commandClient.getWifiListByType(1, 3001, 1, new BaseObserver<CamListCmdBean>() {
                                @Override
                                protected void handleError(Throwable throwable) {
                                    LoadingDialog.dismissLoading();
                                    startActivity(CameraSettingsActivity.class);
                                    finish();
                                    overridePendingTransition(2130772114, 2130772116);
                                }

                                @Override
                                protected void handleNext(CamListCmdBean camListCmdBean) {
                                    LoadingDialog.dismissLoading();
                                    startActivity(CameraSettingsActivity.class);
                                    finish();
                                    overridePendingTransition(2130772114, 2130772116);
                                }
                            });
                        }
                    } else {
                        ToastUtils2.show(getResources()
                                .getString(R.string.live_stop_video));
                    }
                } else {
                    ToastUtils2.show(getResources()
                            .getString(R.string.live_no_tf));
                }
                break;
            case 3:
                // The MJPEG status string decides. If it contains Recording, the screen stays with
                // live_stop_video and the recording UI; any other reply, or an error, opens
                // settings.
                commandClient.getPropertyBasic("get", "Camera.Preview.MJPEG.status.*",
                        new BaseObserver<String>() {
                            @Override
                            protected void handleError(Throwable throwable) {
                                playbackReady = false;
                                startActivity(CameraSettingsActivity.class);
                                finish();
                                overridePendingTransition(2130772114, 2130772116);
                            }

                            @Override
                            protected void handleNext(String s) {
                                if (s.contains("Recording")) {
                                    showRecordingUi();
                                    idle = true;
                                    ToastUtils2.show(getResources()
                                            .getString(R.string.live_stop_video));
                                } else {
                                    playbackReady = false;
                                    startActivity(CameraSettingsActivity.class);
                                    finish();
                                    overridePendingTransition(2130772114, 2130772116);
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Receives device push messages posted under code 9002 and turns them into MessageHandler
     * codes instead of touching views directly. Counter 1 parses a HiSocketMessage with Gson and
     * maps its event id; for example, STATEMNG_START becomes 3 and STATEMNG_STOP becomes 4.
     * Counter 2 parses a CamListCmdBean and forwards its status as the code. Counter 3 messages
     * are only logged.
     */
    @Subscribe(code = 9002)
    public void rxBusEvent(String message) {
        Logger4.debug("kaka Socket", message);
        switch (AppConstants.counter) {


            case 1:
                HiSocketMessage socketMessage = new Gson().fromJson(message, HiSocketMessage.class);
                Logger4.debug("kaka Socket eventid", socketMessage.getEventid());
                switch (socketMessage.getEventid()) {
                    case "AHDMNG_PLUG_CHANGE":
                        uiHandler.sendEmptyMessage(7);
                        break;
                    case "STATEMNG_EMR_BEGIN":
                        uiHandler.sendEmptyMessage(5);
                        break;
                    case "STATEMNG_EMR_END":
                        uiHandler.sendEmptyMessage(6);
                        break;
                    case "STATEMNG_STOP":
                        uiHandler.sendEmptyMessage(4);
                        break;
                    case "STATEMNG_START":
                        uiHandler.sendEmptyMessage(3);
                        break;
                    case "MD_MOTIONSTATE_CHANGE":
                        // The motion-state argument travels in obj, because sendEmptyMessage
                        // cannot carry a payload.
                        Message msg1 = new Message();
                        msg1.what = 9;
                        msg1.obj = socketMessage.getArg1();
                        uiHandler.sendMessage(msg1);
                        break;

                    default:
                        break;
                }

                break;

            case 2:
                CamListCmdBean camListCmdBean = JsonUtil.parse(message, CamListCmdBean.class);
                // Only cmd 3020 is forwarded. For example, a status of 1 runs the
                // recording-started handling and 2 the stopped handling.
                if ("3020".equals(camListCmdBean.getCmd())) {
                    uiHandler.sendEmptyMessage(camListCmdBean.getStatus());
                }
                break;


        }


    }


    @OnClick({R.id.rl_mode, R.id.ijk_settings, R.id.ijk_gallery,
            R.id.ijk_back, R.id.ijk_snap_shot, R.id.ijk_img_capture, R.id.ijk_img_capture_h,
            R.id.img_ijk_mode, R.id.ijk_horizontal, R.id.ijk_rel_record})
    public void onViewClicked(View view) {
        // Settings, gallery and snapshot drop rapid repeat taps through isFastClick. The capture
        // buttons rely on captureReady instead, and the two full-screen capture controls share the
        // portrait capture path.
        switch (view.getId()) {
            //返回
            case R.id.ijk_back:
                handleBack();
                break;
            //进入设置
            case R.id.ijk_settings:
                if (isFastClick()) {
                    return;
                }
                openSettings();
                break;
            case R.id.ijk_gallery:
                if (isFastClick()) {
                    return;
                }
                openGallery();
                break;
            case R.id.rl_mode:
                switchCamera();
                break;
            case R.id.ijk_rel_record:
                toggleAudio();
                break;
            case R.id.ijk_snap_shot:
                if (isFastClick()) {
                    return;
                }
                takeSnapshot();
                break;
            case R.id.ijk_img_capture:
                takeCapture();
                break;
            case R.id.ijk_img_capture_h:
            case R.id.img_ijk_mode:
                takeCapture();
                break;
            case R.id.ijk_horizontal:
                toggleFullScreen();
                break;
        }
    }

    /**
     * Starts or stops recording on the device. Counter 1 sends stop or start depending on idle and
     * the card state. Counter 2 switches the camera mode, or sends a capture when isLoggedIn is
     * false. Counter 3 sends the record command and then reads the status back.
     */
    private void takeSnapshot() {
        switch (AppConstants.counter) {


            case 1:
                // A null status becomes the empty string, which matches no case, so taps made
                // before the sdstatus reply arrives do nothing.
                switch (Objects.toString(AppConstants.firmwareVersion, "")) {
                    //无卡
                    case "0":
                        ToastUtils2.show(getResources()
                                .getString(R.string.live_no_tf));
                        break;
                    case "1":
                        // idle true means the recording UI is shown, so this tap stops recording.
                        // On success idle flips to false; on failure the recording UI is shown
                        // again and idle stays true.
                        if (idle) {
                            commandClient.setWork3("stop", new BaseObserver<String>() {
                                @Override
                                protected void handleError(Throwable throwable) {
                                    showRecordingUi();
                                }

                                @Override
                                protected void handleNext(String s) {
                                    resetSnapshotUi();
                                    idle = !idle;
                                }
                            });
                        } else {
                            // A failed start shows the stopped UI and keeps idle false; a
                            // successful start shows the recording UI and sets idle true.
                            commandClient.setWork3("start", new BaseObserver<String>() {
                                @Override
                                protected void handleError(Throwable throwable) {
                                    idle = false;
                                    resetSnapshotUi();
                                }

                                @Override
                                protected void handleNext(String s) {
                                    showRecordingUi();
                                    idle = true;
                                }
                            });
                        }
                        break;
                    case "2":
                    case "3":
                    case "4":
                        ToastUtils2.show(getResources()
                                .getString(R.string.note_f_tf_card));
                        break;
                }
                break;

            case 2:
                if (AppConstants.isBusy) {
                    if (AppConstants.isLoggedIn) {
                        // idle is flipped before the reply arrives, and setCameraMode restores it
                        // on error. For example, idle true sends action 0 and sets idle false; if
                        // the request fails, idle goes back to true.
                        if (idle) {
                            showLoading(getResources().getString(R.string.main_loading));
                            setCameraMode(0);
                            idle = !idle;
                        } else {
                            showLoading(getResources().getString(R.string.main_loading));
                            setCameraMode(1);
                            idle = true;
                        }
                    } else {
                        // With isLoggedIn false, the tap sends capture command 1001 instead of
                        // changing the recording state. The reply only closes the loading dialog.
                        showLoading(getResources().getString(R.string.live_capture));
                        commandClient.getCapture3(1, 1001, new BaseObserver<NovaCamPhotoBean>() {
                            @Override
                            protected void handleError(Throwable throwable) {
                                Logger4.debug("ltnq", String.valueOf(throwable));
                                LoadingDialog.dismissLoading();
                            }

                            @Override
                            protected void handleNext(NovaCamPhotoBean photoBean) {
                                LoadingDialog.dismissLoading();
                            }
                        });

                    }

                } else {
                    ToastUtils2.show(getResources()
                            .getString(R.string.live_no_tf));
                }
                break;

            case 3:
                showLoading(getResources().getString(R.string.main_loading));
                checkRecordStatus();
                break;
        }


    }

    /**
     * Sends the record command and, when the reply contains OK, reads the MJPEG status to learn
     * the result. Videomode with Recording shows the recording UI, Videomode with Standby shows
     * the stopped UI, and other replies change nothing. A reply containing SD card error shows the
     * card-missing toast and the stopped UI instead.
     */
    private void checkRecordStatus() {
        commandClient.getPropertyWithValue("set", "Video",
                "record", new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable throwable) {
                        LoadingDialog.dismissLoading();
                    }

                    @Override
                    protected void handleNext(String s) {
                        LoadingDialog.dismissLoading();
                        if (s.contains("OK")) {
                            commandClient.getPropertyBasic("get", "Camera.Preview.MJPEG.status.*",
                                    new BaseObserver<String>() {
                                        @Override
                                        protected void handleError(Throwable throwable) {
                                            ToastUtils2.show(getResources().getString(R.string.wifi_connect_error));
                                        }

                                        @Override
                                        protected void handleNext(String s) {
                                            if (s.contains("Videomode")
                                                    && s.contains("Recording")) {
                                                showRecordingUi();
                                                idle = true;
                                            } else if (s.contains("Videomode") &&
                                                    s.contains("Standby")) {
                                                resetSnapshotUi();
                                                idle = false;
                                            }
                                        }
                                    });
                        } else if (s.contains("SD card error")) {
                            ToastUtils2.show(getResources().getString(R.string.live_no_tf));
                            resetSnapshotUi();
                            idle = false;
                        }
                    }
                });
    }

    private void stopServicesAndFinish() {
        stopServices();
        finish();
    }

    /**
     * WiFiMonitorService is stopped on every counter and NovaMessageService only on counter 2.
     * handleBack reaches this method through stopServicesAndFinish.
     */
    private void stopServices() {
        if (AppConstants.counter == 2) {
            stopService(new Intent(this, NovaMessageService.class));
        }
        stopService(new Intent(this, WiFiMonitorService.class));
    }

    /**
     * captureReady blocks overlapping triggers on counter 1. It is restored on a "Success" reply,
     * at once when the request fails, or one second after any other reply.
     */
    private void takeCapture() {
        switch (AppConstants.counter) {
            case 1:
                if (captureReady) {
                    captureReady = false;
                    showLoading(getResources().getString(R.string.live_capture));
                    commandClient.setWork3("trigger", new BaseObserver<String>() {
                        @Override
                        protected void handleError(Throwable throwable) {
                            Logger4.debug("ltnq throwable", String.valueOf(throwable));
                            LoadingDialog.dismissLoading();
                            captureReady = true;
                            // Timeouts show dash_hi_setting_response and other failures show
                            // dash_setting_error. In both cases captureReady is restored at once.
                            if (throwable instanceof SocketTimeoutException) {
                                ToastUtils2.show(R.string.dash_hi_setting_response);
                            } else {
                                ToastUtils2.show(R.string.dash_setting_error);
                            }
                        }

                        @Override
                        protected void handleNext(String s) {
                            if (s.contains("Success")) {
                                ToastUtils2.show(getResources()
                                        .getString(R.string.live_captured));
                                LoadingDialog.dismissLoading();
                                captureReady = true;
                            } else {
                                ToastUtils2.show(getResources()
                                        .getString(R.string.dash_setting_error));
                                // The delay emits once after one second and then completes.
                                // onComplete, not onNext, closes the dialog and re-arms
                                // captureReady, so taps within that second get the
                                // dash_hi_setting_fast toast.
                                Observable.interval(1, TimeUnit.SECONDS)
                                        .take(1)
                                        .map(index -> countdown - index)
                                        .compose(RxSchedulers.applySchedulers())
                                        .subscribe(new Observer<Long>() {

                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                subscription = d;
                                            }

                                            @Override
                                            public void onNext(Long aLong) {

                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onComplete() {
                                                LoadingDialog.dismissLoading();
                                                captureReady = true;
                                            }
                                        });
                            }
                        }
                    });
                } else {
                    ToastUtils2.show(getResources().getString(R.string.dash_hi_setting_fast));
                }
                break;

            case 2:
                // captureReady alternates on each tap. A tap while it is true sends capture 2017
                // and clears it; the next tap only shows dash_ijk_snap and sets it again.
                // onImageSet can re-arm it earlier, but only in video mode.
                ToastUtils2.show(getResources().getString(R.string.live_captured));
                // Counter-2 capture needs AppConstants.enabled. Without it, note_not_support is
                // shown and captureReady keeps its value.
                if (AppConstants.enabled) {
                    if (captureReady) {
                        mPresenter.setImage(1, 2017);
                    } else {
                        ToastUtils2.show(getResources()
                                .getString(R.string.dash_ijk_snap));
                    }
                    captureReady = !captureReady;
                } else {
                    ToastUtils2.show(getResources().getString(R.string.note_not_support));
                }
                break;
            case 3:
                showLoading(getResources().getString(R.string.live_capture));
                // Counter 3 treats any reply as success; only a failed request shows
                // live_capture_failed.
                commandClient.getPropertyWithValue("set", "Video", "capture", new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable throwable) {
                        ToastUtils2.show(getResources()
                                .getString(R.string.live_capture_failed));
                        IpLogger.e(String.valueOf(throwable));
                        LoadingDialog.dismissLoading();
                    }

                    @Override
                    protected void handleNext(String s) {
                        ToastUtils2.show(getResources()
                                .getString(R.string.live_captured));
                        LoadingDialog.dismissLoading();
                    }
                });
                break;
        }


    }

    private void openGallery() {
        // Leaves full screen first, so portrait orientation and the controls are restored before
        // navigating.
        if (!portrait) {
            toggleFullScreen();
        }
        switch (AppConstants.counter) {
            case 1:
                switch (Objects.toString(AppConstants.firmwareVersion, "")) {
                    //无卡
                    case "0":
                        ToastUtils2.show(getResources()
                                .getString(R.string.live_no_tf));
                        break;

                    case "1":
                        // With a ready card and busy false, recording is stopped first. Dashcam
                        // models then set APP_SET_PAGE to 1 before the album opens, and other
                        // models switch to PLAYBACK through openHiPhotos. The loading dialog stays
                        // open across these requests until the last callback closes it.
                        if (!busy) {
                            showLoading(getResources()
                                    .getString(R.string.main_loading));
                            commandClient.setWork3("stop", new BaseObserver<String>() {
                                @Override
                                protected void handleError(Throwable throwable) {
                                    LoadingDialog.dismissLoading();
                                    if (throwable instanceof SocketTimeoutException) {
                                        ToastUtils2.show(R.string.dash_hi_setting_response);
                                    } else {
                                        ToastUtils2.show(R.string.dash_setting_error);
                                    }

                                }

                                @Override
                                protected void handleNext(String s) {
                                    if (DeviceModelMapper.isDashcamModel(AppConstants.currentFile)) {
                                        commandClient.setSetting4("APP_SET_PAGE", "1", new BaseObserver<String>() {
                                            @Override
                                            protected void handleError(Throwable throwable) {
                                                ToastUtils2.show(R.string.dash_setting_error);
                                                LoadingDialog.dismissLoading();
                                            }

                                            @Override
                                            protected void handleNext(String s) {
                                                LoadingDialog.dismissLoading();
                                                startActivity(HiCameraPhotosActivity.class);
                                                finish();
                                                overridePendingTransition(2130772114, 2130772116);
                                            }
                                        });

                                    } else {
                                        openHiPhotos();
                                    }

                                }
                            });

                        } else {
                            ToastUtils2.show(getResources()
                                    .getString(R.string.live_urgent_now));
                        }
                        break;
                    case "2":
                    case "3":
                    case "4":
                        ToastUtils2.show(getResources()
                                .getString(R.string.note_f_tf_card));
                        break;
                }
                break;


            case 2:
                if (AppConstants.isBusy) {
                    if (!idle) {
                        // isLoggedIn is set before entering playback, so switchCamera will treat
                        // the device as being in video mode afterwards; onWifiUpdated opens
                        // the album.
                        AppConstants.isLoggedIn = true;
                        showLoading(getResources()
                                .getString(R.string.main_loading));
                        mPresenter.updateWifi(1, 3001, 2);
                    } else {
                        ToastUtils2.show(getResources()
                                .getString(R.string.live_stop_video));
                    }
                } else {
                    ToastUtils2.show(getResources()
                            .getString(R.string.live_no_tf));
                }
                break;
            case 3:
                // Counter 3 checks the MJPEG status. A Recording reply keeps the screen with a
                // toast, and any other reply opens MstarCameraPhotosActivity. A request error does
                // nothing.
                commandClient.getPropertyBasic("get", "Camera.Preview.MJPEG.status.*",
                        new BaseObserver<String>() {
                            @Override
                            protected void handleError(Throwable throwable) {

                            }

                            @Override
                            protected void handleNext(String s) {
                                if (s.contains("Recording")) {
                                    showRecordingUi();
                                    idle = true;
                                    showToast(getString(R.string.live_stop_video));
                                } else {
                                    LoadingDialog.dismissLoading();
                                    startActivity(MstarCameraPhotosActivity.class);
                                    finish();
                                    overridePendingTransition(2130772114, 2130772116);
                                }

                            }
                        });
                break;
        }
    }


    /**
     * Second step of the counter-1 gallery path. It switches the device to PLAYBACK work mode and
     * opens the album on success, and it closes the loading dialog that openGallery opened in
     * either case.
     */
    private void openHiPhotos() {
        commandClient.setWorkMode3("PLAYBACK", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                LoadingDialog.dismissLoading();
                ToastUtils2.show(R.string.dash_setting_error);
            }

            @Override
            protected void handleNext(String s) {
                LoadingDialog.dismissLoading();
                startActivity(HiCameraPhotosActivity.class);
                finish();
                overridePendingTransition(2130772114, 2130772116);

            }
        });
    }


    /**
     * Swaps the previewed camera. Counter 1 asks the device which camera is active, sends that
     * number back through getSwitchByCmd, then sets the stream URL again. Counter 2 toggles
     * between the two modes tracked by isLoggedIn, and onCommandFinished rebuilds the player.
     * Counter 3 only reports that the swap is unsupported, and only in portrait.
     */
    private void switchCamera() {
        switch (AppConstants.counter) {
            case 1:
                if (!busy) {
                    showLoading(getResources()
                            .getString(R.string.main_loading));
                    if (!blackViewOff) {
                        commandClient.getSwitch3(new BaseObserver<String>() {
                            @Override
                            protected void handleError(Throwable throwable) {
                                LoadingDialog.dismissLoading();
                            }

                            @Override
                            protected void handleNext(String s) {
                                // Only a reply containing Success is parsed. The camera entry sets
                                // AppConstants.isActive when it is "1" and is passed on as an
                                // integer; for example, "0" calls getSwitchByCmd(0).
                                if (s.contains("Success")) {
                                    Map<String, String> resultMap = new TreeMap<>();
                                    ScriptVarUtils.parseVarDeclarations(s, resultMap);
                                    AppConstants.isActive = resultMap
                                            .get("camera").equals("1");
                                    commandClient.getSwitchByCmd(Integer.parseInt(resultMap.get("camera")),
                                            new BaseObserver<String>() {
                                                @Override
                                                protected void handleError(Throwable throwable) {
                                                    LoadingDialog.dismissLoading();
                                                }

                                                @Override
                                                protected void handleNext(String s) {

                                                    if (fileBrowseUrl != null) {
                                                        // The stream URL is set again so the player follows
                                                        // the switched camera.
                                                        video_view.setUrl(fileBrowseUrl);
                                                    }

                                                    LoadingDialog.dismissLoading();
                                                }
                                            });
                                } else {
                                    LoadingDialog.dismissLoading();
                                    ToastUtils2.show("切换失败!");
                                }
                            }
                        });
                    } else {
                        LoadingDialog.dismissLoading();
                        ToastUtils2.show(getResources()
                                .getString(R.string.live_no_rear));
                    }
                } else {
                    ToastUtils2.show(getResources()
                            .getString(R.string.live_urgent_now));
                }
                break;
            case 2:
                // Counter-2 switching needs a stream prefix that contains http:.
                if (AppConstants.rtspPrefix.contains("http:")) {
                    if (AppConstants.isLoggedIn) {
                        // With isLoggedIn true, command 3001 is sent with 0, the icon rotates to
                        // 180, the stopped UI is shown and isLoggedIn becomes false. The else
                        // branch sends 1, rotates to 360 and sets isLoggedIn true. Both branches
                        // release the stream until the presenter reports back.
                        img_ijk_switch.animate().rotation(180);
                        mPresenter.sendWifiCommand(1, 3001, 0);
                        showLoading(getResources()
                                .getString(R.string.dash_ijk_photograph));
                        resetSnapshotUi();
                        idle = false;
                        // The player is released here and playbackReady is re-armed;
                        // onCommandFinished rebuilds it through initVideo once the presenter reports
                        // the switch.
                        video_view.release();
                        playbackReady = true;
                        AppConstants.isLoggedIn = !AppConstants.isLoggedIn;
                    } else {
                        img_ijk_switch.animate().rotation(360);
                        mPresenter.sendWifiCommand(1, 3001, 1);
                        showLoading(getResources()
                                .getString(R.string.dash_ijk_videotape));
                        idle = false;
                        video_view.release();
                        playbackReady = true;
                        AppConstants.isLoggedIn = true;
                    }
                } else {
                    ToastUtils2.show(getResources()
                            .getString(R.string.note_not_support));
                }
                break;


            case 3:
                if (portrait) {
                    ToastUtils2.show(getResources()
                            .getString(R.string.note_not_support));
                }
                break;
        }

    }

    /**
     * Switches the audio setting. Counter 1 sends AUDIO 1 or 0 and changes the icon, audioOn and
     * DeviceState.isDeviceParking only when the reply contains Success; failures restore audioOn.
     * Counter 2 sends command 2007 without waiting for a reply and updates the icon at once.
     */
    private void toggleAudio() {
        switch (AppConstants.counter) {
            case 1:
                showLoading(getResources()
                        .getString(R.string.main_loading));
                // For example, with audioOn true the tap sends "1". A Success reply selects the
                // icon and sets audioOn false, so the next tap sends "0".
                if (audioOn) {
                    commandClient.setSetting4("AUDIO", "1", new BaseObserver<String>() {

                        @Override
                        protected void handleError(Throwable throwable) {
                            LoadingDialog.dismissLoading();
                            audioOn = true;
                            ToastUtils2.show(R.string.dash_setting_error);
                        }

                        @Override
                        protected void handleNext(String s) {
                            LoadingDialog.dismissLoading();
                            if (s.contains("Success")) {
                                ijk_record.setSelected(true);
                                AppConstants.DeviceState.isDeviceParking = true;
                                audioOn = !audioOn;
                            } else {
                                audioOn = true;
                                ToastUtils2.show(R.string.dash_setting_error);
                            }
                        }
                    });
                } else {
                    commandClient.setSetting4("AUDIO", "0", new BaseObserver<String>() {
                        @Override
                        protected void handleError(Throwable throwable) {
                            LoadingDialog.dismissLoading();
                            audioOn = false;
                            ToastUtils2.show(R.string.dash_setting_error);
                        }

                        @Override
                        protected void handleNext(String s) {
                            LoadingDialog.dismissLoading();

                            if (s.contains("Success")) {
                                ijk_record.setSelected(false);
                                AppConstants.DeviceState.isDeviceParking = false;
                                audioOn = true;
                            } else {
                                audioOn = false;
                                ToastUtils2.show(getResources()
                                        .getString(R.string.dash_setting_error));
                            }
                        }
                    });
                }
                break;


            case 2:
                if (audioOn) {
                    mPresenter.sendWifiCommandSilently(1, 2007, 1);
                    ijk_record.setSelected(true);
                    audioOn = !audioOn;
                } else {
                    mPresenter.sendWifiCommandSilently(1, 2007, 0);
                    ijk_record.setSelected(false);
                    audioOn = true;
                }
                break;
        }

    }

    /**
     * Called from onStart, so the services start again whenever the screen becomes visible after
     * stopServices. WiFiMonitorService starts on every counter, plus the message service that
     * matches the counter; counter 3 gets none.
     */
    private void initStartService() {
        Intent service = new Intent(IjkVideoActivity.this, WiFiMonitorService.class);
        service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(service);
        switch (AppConstants.counter) {
            case 1:
                Intent intent = new Intent(IjkVideoActivity.this, MessageService.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startService(intent);
                break;
            case 2:
                Intent novaServiceIntent = new Intent(IjkVideoActivity.this, NovaMessageService.class);
                novaServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startService(novaServiceIntent);
                break;
        }
    }

    /**
     * Stopped state: the start icon is shown, and the stop icon, the in-view capture button, the
     * recording GIF and the label are hidden. showRecordingUi is its inverse, and callers set idle
     * alongside.
     */
    private void resetSnapshotUi() {
        ijk_snap_img_start.setVisibility(View.VISIBLE);
        ijk_snap_img_stop.setVisibility(View.GONE);
        ijk_img_capture.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        tv_rec.setVisibility(View.GONE);
    }

    private void showRecordingUi() {
        ijk_snap_img_start.setVisibility(View.GONE);
        ijk_snap_img_stop.setVisibility(View.VISIBLE);
        ijk_img_capture.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.VISIBLE);
        tv_rec.setVisibility(View.VISIBLE);
    }


    private PreferencesUtil prefs;

    private String previewCamId;

    /**
     * Disposable of the one-second delay in the counter-1 capture path.
     */
    private Disposable subscription;

    /**
     * Builds a new IjkPlayer with the global option set on a SurfaceView, points the view at
     * fileBrowseUrl and starts playback. It runs at setup, in onResume for counter 1, after
     * onCommandFinished and from the error branch of stateListener, so each call replaces the
     * player config.
     */
    private void initVideo() {
        showProgress();
        // 使用IjkPlayer解码
        IjkPlayer ijkPlayer = new IjkPlayer(this);

        ijkPlayer.setPlayerOptionSet(GlobalVariables.getInstance().getPlayerOptionSet());
        video_view.setPlayerConfig(
                new PlayerConfig.Builder().usingSurfaceView().setCustomMediaPlayer(ijkPlayer)
                        .build());

        video_view.setUrl(fileBrowseUrl);

        video_view.start();
        video_view.setScreenScale(3);
        if (firstInit) {
            video_view.addOnVideoViewStateChangeListener(stateListener);
            firstInit = !firstInit;
        }
    }

    /**
     * Restarts the stream with the existing player config instead of building a new one, and does
     * nothing when no URL was passed.
     */
    private void resumePlayback() {
        if (fileBrowseUrl != null) {
            video_view.setUrl(fileBrowseUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    /**
     * Sends command 2001 with action 0 or 1. A reply with status 0 applies the new UI: 0 shows the
     * stopped UI, and 1 shows the recording UI and sets snapshotPending. On error, idle is set
     * from the action, because the caller flipped it before sending. A non-zero status leaves the
     * UI and idle as the caller left them.
     */
    private void setCameraMode(int action) {
        commandClient.getWifiListByType(1, 2001, action,
                new BaseObserver<CamListCmdBean>() {
                    @Override
                    protected void handleError(Throwable throwable) {
                        IpLogger.e(String.valueOf(throwable));
                        LoadingDialog.dismissLoading();
                        idle = action == 0;
                    }

                    @Override
                    protected void handleNext(CamListCmdBean camListCmdBean) {
                        LoadingDialog.dismissLoading();
                        if (camListCmdBean.getStatus() == 0) {
                            if (action == 0) {
                                resetSnapshotUi();
                            } else if (action == 1) {
                                showRecordingUi();
                                snapshotPending = true;
                                queryDeviceInfo();
                            }
                        }
                    }
                });
    }

    /**
     * The spinner takes the place of the full-screen button while the stream loads. The visibility
     * checks make repeated calls leave the state unchanged.
     */
    private void showProgress() {
        if (progress.getVisibility() != View.VISIBLE) {
            progress.setVisibility(View.VISIBLE);
            ijk_horizontal.setVisibility(View.GONE);
        }
    }

    private void hideProgress() {
        if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.GONE);
            ijk_horizontal.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading(String msg) {
        LoadingDialog.showCancelable(this, msg,
                false);
    }

    /**
     * Entering full screen hides the status bar, asks for sensor landscape, hides the app bar and
     * spacer views, and lets the frame fill the window. Counter 1 also shows the landscape capture
     * button, and counter 3 swaps the switch icon for the mode button. Leaving reverses all of
     * this for every counter and restores portraitHeight.
     */
    private void toggleFullScreen() {
        if (portrait) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));
            setControlsVisibility(View.GONE);
            switch (AppConstants.counter) {
                case 1:
                    captureRL_horizontal.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    img_ijk_switch.setVisibility(View.GONE);
                    img_ijk_mode.setVisibility(View.VISIBLE);
                    break;
            }
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            portrait = !portrait;
        } else {
            getWindow()
                    .clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_all));
            setControlsVisibility(View.VISIBLE);
            captureRL_horizontal.setVisibility(View.GONE);
            img_ijk_switch.setVisibility(View.VISIBLE);
            img_ijk_mode.setVisibility(View.GONE);
            if (portraitHeight != 0) {
                frameLayout.getLayoutParams().height = portraitHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            portrait = true;
        }
    }

    private void setControlsVisibility(int visibility) {
        app_bar.setVisibility(visibility);
        ijk_view.setVisibility(visibility);
        ijk_view_top.setVisibility(visibility);
    }

    /**
     * The base is moved back by countDown seconds, so the chronometer starts with that much time
     * already elapsed. For example, 5 sets the base 5000 ms before now and the display starts at
     * 00:05.
     */
    private void startTimer(int countDown) {
        mTimer.setBase(SystemClock.elapsedRealtime() + countDown * -1000);
        mTimer.start();
    }

    private void stopTimer() {
        mTimer.stop();
    }

    /**
     * Reacts to play states reported by the video view. Errors rebuild the player on counters 1
     * and 2. Playing hides the spinner and may load the flash GIF. Preparing shows a waiting
     * dialog, prepared logs the video size, and completion refreshes the stream.
     */
    private OnVideoViewStateChangeListener stateListener = new OnVideoViewStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {

        }

        @Override
        public void onPlayStateChanged(int playState) {
            Logger4.debug("kaka playState", String.valueOf(playState));
            switch (playState) {

                // error
                case -1:

                    // Counters 1 and 2 rebuild the player from scratch. Afterwards refresh is also
                    // called, once per arming of playbackReady; for counter 3 that refresh is the
                    // only recovery.
                    if (AppConstants.counter == 1) {
                        video_view.stopPlayback();
                        video_view.release();
                        initVideo();

                    }
                    if (AppConstants.counter == 2) {
                        video_view.stopPlayback();
                        video_view.release();
                        initVideo();
                    }
                    if (playbackReady) {
                        video_view.refresh();
                        playbackReady = !playbackReady;
                    }
                    break;
                // playing
                case 3:
                    hideProgress();

                    if (AppConstants.counter == 3) {
                        try {
                            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                            gifImageView.setImageDrawable(gifDrawable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // The flash GIF also loads when a card is present and either isLoggedIn is
                    // true or setCameraMode(1) has succeeded. A failed decode is printed, and the
                    // GIF view keeps its previous image.
                    if (AppConstants.isBusy && (AppConstants.isLoggedIn || snapshotPending)) {
                        try {
                            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                            gifImageView.setImageDrawable(gifDrawable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    break;
                // preparing
                case 1:
                    BaseCompatActivity activity = IjkVideoActivity.this;
                    DialogHelper.showWaiting(
                            activity,
                            activity.getResources().getString(R.string.main_loading));
                    break;
                // prepared
                case 2:
                    TipDialog.I();
                    // getVideoSize returns the width then the height, and both are logged.
                    int[] videoSize = video_view.getVideoSize();
                    L.d("视频宽：" + videoSize[0]);
                    L.d("视频高：" + videoSize[1]);
                    break;
                // playback completed
                case 5:

                    // On counters 1 and 2 a completed stream is refreshed so the live preview
                    // keeps running; on counter 3 it stays stopped.
                    if (AppConstants.counter == 1) {
                        video_view.refresh();
                    }
                    if (AppConstants.counter == 2) {
                        video_view.refresh();
                    }


                    break;
            }
        }
    };

    /**
     * On counter 1 the client is unregistered from the device with AppConstants.selectedModel
     * before leaving, and the screen closes whether that request succeeds or fails. Other counters
     * stop the services and finish at once.
     */
    private void handleBack() {
        if (AppConstants.counter == 1) {
            commandClient.setClient3("unregister",
                    AppConstants.selectedModel, new BaseObserver<String>() {
                        @Override
                        protected void handleError(Throwable throwable) {
                            stopServicesAndFinish();
                        }

                        @Override
                        protected void handleNext(String s) {
                            stopServicesAndFinish();
                        }
                    });
        } else {
            stopServicesAndFinish();
        }
    }

    /**
     * A null value from the view model is ignored. Otherwise the icon follows the value and
     * audioOn takes the opposite, so the next toggleAudio sends the other value.
     */
    private void onRecordStateChanged(Boolean selected) {
        if (selected != null) {
            ijk_record.setSelected(selected);
            audioOn = !selected;
        }
    }


    /**
     * Returns the value entry of a declaration-style reply, or null when there is none.
     * parseSettingResponse calls it twice per case, which parses the reply twice.
     */
    private String parseValue(String result) {
        Map<String, String> resultMap = new TreeMap<>();
        ScriptVarUtils.parseVarDeclarations(result, resultMap);
        return resultMap.get("value");
    }

    /**
     * Each response from the concat in openSettings advances settingIndex by one, so case 1 is
     * LDC, 2 is MEDIAMODE, 3 is OSD and 4 is ENC_PAYLOAD_TYPE. openSettings resets the field to 0
     * before each concat, so a fifth or later response matches no case.
     * Reordering the concat sources changes which setting each case decodes.
     */
    private void parseSettingResponse(String response) throws Exception {
        settingIndex += 1;
        switch (settingIndex) {
            case 1:
                // LDC ON or OFF sets DeviceState.isDeviceOnline; any other value keeps the
                // previous one.
                if (parseValue(response) != null) {
                    switch (parseValue(response)) {
                        case "ON":
                            AppConstants.DeviceState.isDeviceOnline = true;
                            break;
                        case "OFF":
                            AppConstants.DeviceState.isDeviceOnline = false;
                            break;
                    }
                }

                break;
            case 2:
                // The raw MEDIAMODE string is kept in deviceName and mapped to deviceType. Models
                // whose currentFile starts with GS63S report full width-by-height strings and
                // others the short form, and the two tables differ: 1080P30 gives 3, but
                // 1920x1080P30 gives 4. An unlisted value leaves deviceType unchanged.
                AppConstants.DeviceState.deviceName = parseValue(response);
                if (AppConstants.currentFile.startsWith("GS63S")) {
                    String resolution = AppConstants.DeviceState.deviceName;
                    if (resolution != null) {
                        switch (resolution) {
                            case "2560x1440P30":
                                AppConstants.DeviceState.deviceType = 1;
                                break;
                            case "3840x2160P30":
                                AppConstants.DeviceState.deviceType = 0;
                                break;
                            case "2304x1296P30":
                                AppConstants.DeviceState.deviceType = 2;
                                break;
                            case "1920x1080P30":
                                AppConstants.DeviceState.deviceType = 4;
                                break;
                            case "1920x1080P60":
                                AppConstants.DeviceState.deviceType = 3;
                                break;
                            case "1280x720P30":
                                AppConstants.DeviceState.deviceType = 5;
                                break;
                        }
                    }
                } else {
                    String resolution = AppConstants.DeviceState.deviceName;
                    if (resolution != null) {
                        switch (resolution) {
                            case "2160P30":
                                AppConstants.DeviceState.deviceType = 0;
                                break;
                            case "720P30":
                                AppConstants.DeviceState.deviceType = 4;
                                break;
                            case "1080P30":
                                AppConstants.DeviceState.deviceType = 3;
                                break;
                            case "1296P30":
                                AppConstants.DeviceState.deviceType = 2;
                                break;
                            case "1440P30":
                                AppConstants.DeviceState.deviceType = 1;
                                break;
                        }
                    }
                }
                break;
            case 3:
                // OSD "0" and "1" map to isDeviceRecording false and true; other values leave it
                // unchanged.
                if (parseValue(response) != null) {
                    switch (parseValue(response)) {
                        case "0":
                            AppConstants.DeviceState.isDeviceRecording = false;
                            break;
                        case "1":
                            AppConstants.DeviceState.isDeviceRecording = true;
                            break;
                    }
                }
                break;
            case 4:
                // ENC_PAYLOAD_TYPE H264 stores 0 and H265 stores 1 in DeviceState.deviceWidth;
                // other codecs leave it unchanged.
                if (parseValue(response) != null) {
                    switch (parseValue(response)) {
                        case "H264":
                            AppConstants.DeviceState.deviceWidth = 0;
                            break;
                        case "H265":
                            AppConstants.DeviceState.deviceWidth = 1;
                            break;
                        default:
                            break;
                    }
                }

                break;
        }

    }

    /**
     * Error consumer for the settings concat. An error ends the concat, so the settings later in
     * the order are not read or counted.
     */
    private static void logSettingError(Throwable e) throws Exception {
        Logger4.error("ltnq", e.toString());
    }

    @Override
    protected void onDestroy() {
        // Releases the player and stops event delivery to rxBusEvent.
        super.onDestroy();
        video_view.release();
        EventBus2.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves full screen. In portrait it goes through handleBack instead of super,
        // so on counter 1 the client unregister is sent before the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!portrait) {
                toggleFullScreen();
            } else {
                handleBack();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Playback stops while the screen is hidden. onResume restarts it, and on counter 1
        // rebuilds the player.
        super.onPause();
        video_view.stopPlayback();
        video_view.release();
    }

    /**
     * Counter 1 rebuilds the player, and shows the recording UI if a card is ready. Counter 2
     * restarts the stream on the existing config. Counter 3 reads the MJPEG status to set idle and
     * the UI, and shows a dialog that closes the screen if the camera cannot be reached.
     */
    @Override
    protected void onResume() {
        super.onResume();
        switch (AppConstants.counter) {
            case 1:
                if (AppConstants.isBusy) {
                    showRecordingUi();
                }
                initVideo();
                break;
            case 2:
                resumePlayback();
                break;
            case 3:
                commandClient.getPropertyBasic("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
                    private void closePage() {
                        finish();
                        overridePendingTransition(2130772116, 2130772114);
                    }

                    @Override
                    protected void handleError(Throwable throwable) {
                        AlertDialogHelper alertDialog = AlertDialogHelper.create(IjkVideoActivity.this);
                        alertDialog.show(alertDialog, false,
                                getResources().getString(R.string.album_note),
                                getResources().getString(R.string.wifi_connect_error),
                                () -> closePage());
                    }

                    @Override
                    protected void handleNext(String s) {
                        // idle is computed directly from the status, so it matches the UI chosen
                        // just below.
                        idle = s.contains("Videomode") && s.contains("Recording");
                        if (s.contains("Videomode") && s.contains("Recording")) {
                            showRecordingUi();
                        } else {
                            resetSnapshotUi();
                        }
                    }
                });
                resumePlayback();
                break;
        }
    }

    /**
     * Re-arms playbackReady and starts the services each time the screen becomes visible. Counter
     * 1 sends the start command and reads the state from the reply. Counter 2 loads settings only
     * when a card is present.
     */
    @Override
    protected void onStart() {
        super.onStart();
        playbackReady = true;
        initStartService();
        switch (AppConstants.counter) {
            case 1:
                commandClient.setWork3("start", new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable throwable) {
                        resetSnapshotUi();
                    }

                    @Override
                    protected void handleNext(String s) {
                        // The text after the first 14 characters is split on double quotes. For
                        // example, a remainder of a="x ready"; splits into a=, x ready and ;, and
                        // because the second piece ends with ready the card is treated as not
                        // recording. Any other shape shows the recording UI.
                        String[] parts = s.substring(14).split("\"");
                        if (parts.length > 1 && parts[1].endsWith("ready")) {
                            AppConstants.isBusy = false;
                            AppConstants.isWifiOn = true;
                            resetSnapshotUi();
                        } else {
                            showRecordingUi();
                            idle = true;
                        }
                    }
                });
                mPresenter.loadHiSettings(viewModel);
                if (AppConstants.isBusy) {
                    showRecordingUi();
                }
                resumePlayback();
                break;
            case 2:
                if (AppConstants.isBusy) {
                    mPresenter.loadCamSettings(this);
                }
                break;
        }
    }

}
