package cn.com.jalnenor.dashcam.ui.activity.domestic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.jieli.bean.TimeFormate;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiSettingListBean;
import com.ld.wifi.dashcam.data.bean.haisi.HiSocketMessage;
import cn.com.jalnenor.dashcam.model.bean.hi.HiViewModel;
import cn.com.jalnenor.dashcam.service.MessageService;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.jalnenor.dashcam.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.dashcam.ui.widgets.DialogActivity;
import cn.com.jalnenor.dashcam.ui.widgets.TextImageView;
import com.jalnenor.common_xpopup.XPopup;
import com.jalnenor.common_xpopup.core.BasePopupView;
import cn.com.privemex.utils.PreferencesUtil;

import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.player.PlayerOptionSet;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

import cn.com.jalnenor.dashcam.global.GlobalVariables;
import unnamed.AppConstants;
import unnamed.BaseObserver;
import unnamed.CameraApi;
import unnamed.CameraHttpClient;
import unnamed.CameraRepository;
import com.jalnenor.fourth.NetWorkUtil;
import unnamed.DeviceModelMapper;
import unnamed.DialogHelper;
import unnamed.EventBus2;
import unnamed.ScriptVarUtils;
import unnamed.LoadingDialog;
import unnamed.Logger4;
import com.kongzue.dialog.v3.MessageDialog;
import unnamed.DialogStateListener;
import unnamed.RetrofitHelper;
import unnamed.RxSchedulers;
import unnamed.Subscribe;
import unnamed.ToastUtils2;
import unnamed.VideoMainPresenter;
import unnamed.ViewAnimator;

/**
 * Extends LiveActivity and overrides its hooks: layout id, initView, initData, initImmersionBar,
 * the player state callbacks and wifiStatus. Nested callback classes and anonymous listeners reach
 * private state through the static helpers defined below the handler.
 */
public class LiveHiActivity extends LiveActivity {
    // ===== static fields =====
    public static String liveUrl;

    /**
     * Kept so toggleFullScreen can turn fitsSystemWindows off in landscape and back on in
     * portrait. It stays null until initImmersionBar runs, which is why toggleFullScreen checks it
     * before use.
     */
    private ImmersionBar immersionBar;
    /**
     * True while the portrait layout is active. toggleFullScreen flips it at the end of each
     * switch, and onKeyDown, openAlbum, toggleControls and setBottomControlsVisible read it to
     * choose their behaviour.
     */
    private boolean portrait = true;
    @BindView(R.id.ijk_devices_live)
    IjkVideoView video_view;
    @BindView(R.id.fl_ijk_device_live)
    FrameLayout fl_ijk_device_live;
    /**
     * Portrait height of the player frame, captured in initView before any full-screen switch so
     * toggleFullScreen can restore it. While it stays 0, the restore step is skipped.
     */
    private int defaultVideoHeight = 0;

    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.ll_set_devices_live)
    LinearLayout mSettings;
    @BindView(R.id.cl_title_devices_live)
    ConstraintLayout cl_title_devices_live;
    @BindView(R.id.ll_control_v_devices_live)
    LinearLayout mLive;
    @BindView(R.id.ll_control_h_devices_live)
    LinearLayout mLinearBottom_;

    @BindView(R.id.cv_mode_devices_live)
    CardView mSwitch;
    @BindView(R.id.cv_cam_devices_live)
    CardView mPicInPic;

    @BindView(R.id.iv_cam_devices_live)
    ImageView ivSwitchCam;
    @BindView(R.id.tv_devices_name_live)
    TextImageView tvDevicesName;
    @BindView(R.id.iv_cam_fr_devices_live)
    ImageView mFr_devices;
    @BindView(R.id.iv_cam_fr_devices_live_h)
    ImageView mRf_devices;
    @BindView(R.id.gif_devices_live)
    GifImageView gifImageView;

    @BindView(R.id.tiv_play_devices_live)
    TextImageView ijk_record;
    @BindView(R.id.tiv_sd_devices_live)
    TextImageView ijk_img_sd_no;
    @BindView(R.id.tiv_mic_v_devices_live)
    TextImageView ijk_voice;

    @BindView(R.id.tiv_captrue)
    TextImageView tivCaptrue;

    @BindView(R.id.ll_back_full_devices_live)
    LinearLayout mLiveBack;
    @BindView(R.id.ll_full_devices_live)
    LinearLayout mVertical;
    @BindView(R.id.cl_function_devices_live)
    ConstraintLayout mFunction;

    @BindView(R.id.ll_play_v_devices_live)
    LinearLayout mLiveRecordH;
    @BindView(R.id.cl_control_h_devices_live)
    ConstraintLayout mLinearBottom;

    @BindView(R.id.tiv_mic_h_devices_live)
    TextImageView mMicImage;
    @BindView(R.id.tv_time_h_devices_live)
    TextView mLiveVideoTimeH;
    @BindView(R.id.cv_mic_devices_live)
    CardView cvMicDevicesLive;
    /**
     * Repository for the Retrofit-based commands. Anonymous observers reach it through the static
     * getCommandApi.
     */
    private CameraRepository commandApi = new CameraRepository();

    @BindView(R.id.tv_resolution_devices_live)
    TextView mResolutionText;
    // ===== fields =====
    private String previewCamId;
    /**
     * Stream address taken from the launching intent's arg_key_file_browse_url extra. When it is
     * null, playVideo does nothing and the channel callbacks skip setUrl.
     */
    private String playUrl;
    /**
     * Current MEDIAMODE value. queryMediaMode sets it from the camera and ResolutionCallback sets
     * it from the chosen list entry. queryMediaMode uses it to find resolutionIndex, and
     * switchCamera uses it to decide on the LS01-M6 toast.
     */
    private String mediaMode;
    /**
     * Resolution names the camera offers. It starts as ten null slots and queryMediaMode replaces
     * it with the split capability list. openSettings hands this same array object, not a copy, to
     * AppConstants.DeviceState.resolutions.
     */
    private String[] resolutionList = new String[10];
    /**
     * Handle for the running record timer. Each timer's onSubscribe stores it through
     * setTimerDisposable, and it is disposed when recording stops, in full-screen switches, before
     * each restart and in onDestroy.
     */
    private Disposable timerDisposable;

    @BindView(R.id.iv_progress_devices_live)
    ImageView mProgress;
    @BindView(R.id.tv_res_devices_live)
    TextView tvRes;
    /**
     * Value that takePhoto's failure delay subtracts its tick from. With a single tick of 0, the
     * mapped value is 1.
     */
    protected int countdownBase = 1;
    /**
     * a new capture may be requested
     */
    private boolean photoReady = true;
    /**
     * refresh the player once after a playback error
     */
    private boolean needRefresh = true;
    /**
     * the video view state listener has not been added yet
     */
    private boolean firstInit = true;

    /**
     * Whether the camera is recording, as last read from brecing in a getworkstate.cgi answer or
     * as set by a command result. It starts true. toggleRecord uses it to choose stop or start,
     * showResolutionPopup refuses to open while it is set, and timer ticks dispose their own timer
     * once it turns false.
     */
    private boolean recording = true;
    /**
     * emergency recording in progress
     */
    private boolean emrRecording = false;
    @BindView(R.id.tv_time_devices_live)
    TextView mTimer;
    private boolean pendingUpdate = false;
    /**
     * Tracks whether the bar toggled by tapping the video is shown. One flag serves both the
     * portrait and the landscape bar, and toggleControls flips it whichever bar it animates.
     */
    private boolean controlsVisible = true;
    private boolean settingsDirty = false;
    /**
     * Set when the BLACK_VIEW query reports the rear camera off. While it is set, switchCamera
     * only writes a log line.
     */
    private boolean rearCameraOff = false;
    /**
     * When true, capture, record toggle, resolution, album, camera switch, settings and
     * full-screen requests either return early or show a warning.
     */
    private boolean urgentMode = false;
    /**
     * Becomes true at the first playing state. After that, initView's channel callback may close
     * the wait dialog itself; before it, only the playing state closes the dialog.
     */
    private boolean videoLoaded = false;
    private boolean wifiReady = true;
    private boolean pendingSwitch = true;
    /**
     * Mirror of the camera microphone state. toggleMic flips it only after the camera answers
     * Success. The view-model observer, handler codes 17 and 18, and queryAudioState also write
     * it.
     */
    private boolean audioEnabled = true;
    /**
     * Set by wifiStatus. Once it is true, the preparing play state no longer opens a loading
     * dialog.
     */
    private boolean previewPending = false;
    /**
     * Recording segment length in seconds, taken from REC_SPLIT_TIME in initData as 60, 120, 180
     * or 300. It is 0 until that answer arrives, and unlisted values leave it unchanged. After a
     * countdown completes, its value is the next segment's duration.
     */
    private int recordSplitSeconds = 0;
    /**
     * Seconds already recorded in the current segment, taken from recordTimeCouter in
     * toggleFullScreen and in handler codes 5, 6 and 7.
     */
    private int recordElapsed = 0;
    /**
     * Position of the current mode in resolutionList, found by queryMediaMode and set by
     * ResolutionCallback. onResolutionSelected ignores a choice equal to it.
     */
    private int resolutionIndex = 0;
    /**
     * Seconds between timer ticks. loadSettings sets it to 30, 15, 6, 60 or 150 from the cmd 1017
     * value, or back to 1 for off. Each tick still adds one second to the shown time.
     */
    private int timerInterval = 1;
    /**
     * Step counters that let each concat subscriber tell which request an answer belongs to,
     * because Observable.concat emits answers in the order of its sources. loadSettings resets the
     * first three counters and openSettings resets cameraSettingStep.
     */
    private int wifiSettingStep = 0;
    private int audioSettingStep = 0;
    private int encodeSettingStep = 0;
    private int cameraSettingStep = 0;
    private long lastUpdateTime;
    private int defaultMode = 1;

    /**
     * Obtained in initView. Its getCurrent live data carries the AUDIO setting as a Boolean and
     * drives onAudioStateChanged.
     */
    private HiViewModel hiViewModel;
    /**
     * Only one Wi-Fi warning is shown at a time: wifiStatus returns early while this dialog's
     * isShow is set.
     */
    private MessageDialog wifiDialog;
    /**
     * Non-null while bound to WiFiMonitorService. unbindMonitorService clears it, so a second
     * unbind call is skipped.
     */
    private WifiServiceConnection serviceConnection;
    /**
     * Service instance handed over by WifiServiceConnection. It is cleared again when the service
     * disconnects.
     */
    private WiFiMonitorService wifiService;
    /**
     * Created in initData. It runs the net speed loop, the delayed work-state checks and every
     * message code that rxBusEvent posts.
     */
    private MessageHandler handler;
    private PreferencesUtil preferences;
    /**
     * Last resolution popup shown. An emergency-begin event dismisses it if it is still showing.
     */
    private BasePopupView popupView;

    /**
     * Reposts itself every 1000 ms after initData first posts it, until onDestroy removes it. Each
     * run takes one traffic sample.
     */
    Runnable netSpeedTask = new Runnable() {
        @Override
        public void run() {
            updateNetSpeed(tvDevicesName);
            handler.postDelayed(this, 1000L);
        }
    };
    /**
     * Previous traffic sample for updateNetSpeed. Both fields start at 0, so the first run
     * measures from zero bytes and from time zero.
     */
    private long lastRxKb = 0;
    private long lastSpeedTime = 0;

    /**
     * Layout whose views the BindView fields above refer to.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_devices_live;
    }

    /**
     * Refreshes the cached device settings each time onStart runs. It starts three concat chains
     * of Retrofit string requests, each handled by its own step-counting apply method, and three
     * CameraRepository calls for split time, capability topics and current values. Concat runs a
     * chain's requests one after another and emits their answers in that order, which the step
     * counters rely on. The three chains run alongside each other. Failures are only logged,
     * except the split-time lookup, which shows a toast.
     */
    @SuppressLint("CheckResult")
    public void loadSettings(HiViewModel hiViewModel) {
        HiViewModel finalHiViewModel = hiViewModel;
        // Reset before subscribing, so each chain's first answer arrives as step 1 in its apply
        // method.
        wifiSettingStep = 0;
        audioSettingStep = 0;
        encodeSettingStep = 0;
        // Service at the camera's hisnet CGI address. The calls below return response bodies as
        // String, which the apply methods parse with DeviceModelMapper.
        CameraApi api = RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class);
        Observable<String> wifiObservable = api.getWifi();
        Observable<String> resolutionObservable = api.getSetting("NORM_REC", "MEDIAMODE");
        Observable<String> sleepObservable = api.getSetting("SCREEN_DORMANT");
        Observable<String> shockObservable = api.getSetting("GSR_SENSITIVITY");
        Observable<String> ldcObservable = api.getSetting("NORM_REC", "LDC");
        Observable<String> osdObservable = api.getSetting("NORM_REC", "OSD");
        Observable<String> audioObservable = api.getSetting("AUDIO");
        Observable<String> exposureObservable = api.getSetting("NORM_REC", "ENC_PAYLOAD_TYPE");
        Observable<String> bootSoundObservable = api.getSetting("BOOTSOUND");
        Observable<String> parkingObservable = api.getSetting("GSR_PARKING");
        Observable<String> lapseObservable = api.getSetting("LAPSE_INTERVAL");

        // The order inside concat is the step order in applyWifiSettings: Wi-Fi credentials,
        // NORM_REC MEDIAMODE, SCREEN_DORMANT, then GSR_SENSITIVITY.
        Observable<String> wifiResProvider = Observable.concat(wifiObservable,
                resolutionObservable,
                sleepObservable,
                shockObservable);
        // applyAudioSettings reads these as steps 1 to 3: NORM_REC LDC, NORM_REC OSD, then AUDIO.
        Observable<String> audioResProvider = Observable.concat(ldcObservable,
                osdObservable,
                audioObservable);
        // applyEncodeSettings reads these as steps 1 to 4: ENC_PAYLOAD_TYPE, BOOTSOUND,
        // GSR_PARKING, then LAPSE_INTERVAL.
        Observable<String> recordResProvider = Observable.concat(exposureObservable,
                bootSoundObservable,
                parkingObservable,
                lapseObservable);
        // Each chain has its own error logger. In RxJava an error ends a concat chain, so the
        // answers after a failed request in that chain are not delivered and their fields keep
        // their old values.
        wifiResProvider.compose(RxSchedulers.ioToMain()).subscribe(this::applyWifiSettings, LiveHiActivity::logWifiError);
        audioResProvider.compose(RxSchedulers.ioToMain()).subscribe(responseBody -> applyAudioSettings(finalHiViewModel, responseBody), LiveHiActivity::logVoiceError);
        recordResProvider.compose(RxSchedulers.ioToMain()).subscribe(this::applyEncodeSettings, LiveHiActivity::logRecordError);
        // The split value is matched against hi_duration_list_en and its index is stored as
        // intervalPosition; with no match the old position stays. Step 4 of applyEncodeSettings
        // also writes intervalPosition, from the reduction list, so whichever answer lands last
        // decides the value.
        commandApi.getSettingByType("REC_SPLIT_TIME", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                ToastUtils2.show(R.string.dash_setting_error);
            }

            @Override
            protected void handleNext(String string) {
                String value = DeviceModelMapper.parseValue(string);
                if (value != null) {
                    List<String> rrList = Arrays.asList(DashCamApplication.getContext().getResources().getStringArray(R.array.hi_duration_list_en));
                    // There is no break, so if the list held the value twice, the later index
                    // would be kept.
                    for (int i = 0; rrList.size() > i; i++) {
                        if ((rrList.get(i)).equals(DeviceModelMapper.parseValue(string))) {
                            AppConstants.DeviceState.intervalPosition = i;
                        }
                    }
                }
            }
        });
        // Stores the main topics in DashCamApplication.hiSettingTopics. A null bean leaves the
        // previous topics in place.
        commandApi.getCameraCapability(new BaseObserver<HiSettingListBean>() {
            @Override
            protected void handleError(Throwable throwable) {
                Logger4.error("ltnq", String.valueOf(throwable));
            }

            @Override
            protected void handleNext(HiSettingListBean hiSettingListBean) {
                if (hiSettingListBean != null) {
                    DashCamApplication.hiSettingTopics = hiSettingListBean.getMainTopic();
                }
            }
        });


        // Stores the camera's current values globally, then scans them for the tick interval.
        commandApi.getCameraValues(new BaseObserver<HiGetSettingBean>() {
            @Override
            protected void handleError(Throwable e) {
                Logger4.error("ltnq", String.valueOf(e));
            }

            @Override
            protected void handleNext(HiGetSettingBean hiGetSettingBean) {
                if (hiGetSettingBean != null) {
                    DashCamApplication.hiCurrentValues = hiGetSettingBean.getCurrentValues();
                }
                // The loop runs over the stored list even when the bean was null, so in that case
                // it scans the values cached earlier.
                for (HiGetSettingBean.CurrentValuesBean item : DashCamApplication.hiCurrentValues) {
                    // For the entry with cmd 1017, the id picks the tick interval,
                    // case-insensitively. For example, "2S" or "2fps" gives 15 seconds per tick,
                    // "0.5s" or "1/2s" gives 60, and "off" gives 1. Ids not listed leave
                    // timerInterval unchanged.
                    if (item.getCmd() == 1017) {
                        String str = item.getId();
                        if(str.toLowerCase().equals("1s") || str.toLowerCase().equals("1fps")){
                            setTimerInterval(LiveHiActivity.this, 30);
                        }else if(str.toLowerCase().equals("2s") || str.toLowerCase().equals("2fps")){
                            setTimerInterval(LiveHiActivity.this, 15);
                        }else if(str.toLowerCase().equals("5s") || str.toLowerCase().equals("5fps")){
                            setTimerInterval(LiveHiActivity.this, 6);
                        }else if(str.toLowerCase().equals("0.5s") || str.toLowerCase().equals("0.5fps") || str.toLowerCase().toLowerCase().equals("1/2s") || str.toLowerCase().equals("1/2fps")){
                            setTimerInterval(LiveHiActivity.this, 60);
                        }else if(str.toLowerCase().equals("0.2s") || str.toLowerCase().equals("0.2fps") || str.toLowerCase().equals("1/5s") || str.toLowerCase().equals("1/5fps")){
                            setTimerInterval(LiveHiActivity.this, 150);
                        }else if(str.toLowerCase().equals("off")){
                            setTimerInterval(LiveHiActivity.this, 1);
                        }
                    }
                }
            }
        });

    }

    /**
     * Prepares the cached settings and opens CameraSettingsActivity, finishing this activity.
     * Dashcam models (DeviceModelMapper.isDashcamModel on currentFile) re-read four NORM_REC
     * parameters and the resolution position, then stop recording in a way that depends on the
     * model family. Other models fetch capabilities, send a stop command and reload current values
     * first. In urgentMode only a toast is shown. When currentFile is null, nothing happens beyond
     * setting recording.
     */
    @SuppressLint("CheckResult")
    public void openSettings() {
        if (!urgentMode) {
            // Set true before any request. The success paths do not clear it; they finish the
            // activity.
            recording = true;
            if (AppConstants.currentFile!=null){
                // Shares the array reference, not a copy, with the shared DeviceState.
                AppConstants.DeviceState.resolutions = resolutionList;
                ShowWaitDialog(getResources().getString(R.string.main_loading));
                Log.d("ltnq-----", String.valueOf(DeviceModelMapper.isDashcamModel(AppConstants.currentFile))+"----------"+AppConstants.currentFile);
                if( DeviceModelMapper.isDashcamModel(AppConstants.currentFile)){
                    CameraApi api = RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/",CameraApi.class);
                    Observable<String> camParamsObservable = api.getSetting("NORM_REC", "LDC");
                    Observable<String> resolutionObservable = api.getSetting("NORM_REC", "MEDIAMODE");
                    Observable<String> watermarkObservable = api.getSetting("NORM_REC", "OSD");
                    Observable<String> exposureObservable = api.getSetting("NORM_REC", "ENC_PAYLOAD_TYPE");
                    // Reset so that applyCameraSettings sees the LDC answer as step 1, MEDIAMODE
                    // as 2, OSD as 3 and ENC_PAYLOAD_TYPE as 4.
                    cameraSettingStep = 0;
                    Observable.concat(camParamsObservable,
                                    resolutionObservable,
                                    watermarkObservable,
                                    exposureObservable
                            )
                            .compose(RxSchedulers.ioToMain())
                            .subscribe(this::applyCameraSettings, LiveHiActivity::logCameraError);

                    // A second MEDIAMODE read, through CameraHttpClient, sets resolutionPosition.
                    // Unless AppConstants.currentUrl starts with GS63E-Xblitz, the value is looked
                    // up in hi_resolution_list_s_zx; for GS63E-Xblitz, resolutionIndex from
                    // queryMediaMode is used. Step 2 of applyCameraSettings also writes
                    // resolutionPosition, so the later of the two answers wins.
                    CameraHttpClient.request("getcamparam.cgi?" + "&-workmode=NORM_REC&-type=MEDIAMODE", new CameraHttpClient.CameraResponseCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String s = (String) response;
                                    if (DeviceModelMapper.parseValue(s) != null) {
                                        if(!AppConstants.currentUrl.startsWith("GS63E-Xblitz")){
                                            List<String> rrList = Arrays.asList(DashCamApplication.getContext().getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                                            for (int i = 0; rrList.size() > i; i++) {
                                                if ((rrList.get(i)).equals(DeviceModelMapper.parseValue(s))) {
                                                    AppConstants.DeviceState.resolutionPosition = i;
                                                    // return leaves the Runnable at the first match, so
                                                    // the earliest matching index is kept.
                                                    return;
                                                }
                                            }
                                        }else{
                                            AppConstants.DeviceState.resolutionPosition = getResolutionIndex(LiveHiActivity.this);
                                        }

                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(int i, String s) {

                        }
                    });

                    // V380 and KPT models use CameraRepository. They read the work state, read it
                    // again, and send stop only when brecing is true, then open settings. Other
                    // dashcam models send workmodecmd stop directly and open settings whatever the
                    // answer body says.
                    if(AppConstants.currentFile.startsWith("V380") || AppConstants.currentFile.startsWith("KPT")){
                        commandApi.getWorkState3( new BaseObserver<String>() {
                            @Override
                            protected void handleError(Throwable throwable) {
                                hideWaitDialog(LiveHiActivity.this);
                                ToastUtils2.show(R.string.dash_setting_error);
                            }

                            @Override
                            protected void handleNext(String s) {
                                // The first work-state answer is not parsed; only the second
                                // request's answer is read.
                                commandApi.getWorkState3( new BaseObserver<String>() {
                                    @Override
                                    protected void handleError(Throwable throwable) {
                                        hideWaitDialog(LiveHiActivity.this);
                                        ToastUtils2.show(R.string.dash_setting_error);
                                    }

                                    @Override
                                    protected void handleNext(String s) {
                                        Map<String, String> data = new TreeMap<>();
                                        ScriptVarUtils.parseVarDeclarations(s, data);
                                        // The stop is sent only when brecing is exactly the string
                                        // "true". A missing key or any other value opens settings
                                        // at once.
                                        if (Objects.equals(data.get("brecing"), "true")) {
                                            commandApi.setWork3("stop", new BaseObserver<String>() {
                                                @Override
                                                protected void handleError(Throwable throwable) {
                                                    hideWaitDialog(LiveHiActivity.this);
                                                    ToastUtils2.show(R.string.dash_setting_error);
                                                }

                                                @Override
                                                protected void handleNext(String s) {
                                                    hideWaitDialog(LiveHiActivity.this);
                                                    // Clearing needRefresh keeps onPlayStateChanged from
                                                    // calling refresh after a player error while the
                                                    // screen is closing.
                                                    LiveHiActivity.this.needRefresh = false;
                                                    LiveHiActivity.this.startActivity(CameraSettingsActivity.class);
                                                    LiveHiActivity.this.finish();
                                                    LiveHiActivity.this.overridePendingTransition(2130772114, 2130772116);

                                                }
                                            });
                                        } else {
                                            hideWaitDialog(LiveHiActivity.this);
                                            LiveHiActivity.this.needRefresh = false;
                                            LiveHiActivity.this.startActivity(CameraSettingsActivity.class);
                                            LiveHiActivity.this.finish();
                                            LiveHiActivity.this.overridePendingTransition(2130772114, 2130772116);

                                        }
                                    }
                                });
                            }
                        });
                    }else {
                        // The stop answer's body is not checked: any successful request opens
                        // settings, and only a transport failure keeps the user here with a toast.
                        CameraHttpClient.request("workmodecmd.cgi?-cmd=stop",new CameraHttpClient.CameraResponseCallback(){
                            @Override
                            public void onSuccess(Object o) {
                                runOnUiThread(new Runnable(){
                                    @Override
                                    public void run() {
                                        String str = (String) o;
                                        hideWaitDialog(LiveHiActivity.this);
                                        LiveHiActivity.this.needRefresh = false;
                                        LiveHiActivity.this.startActivity(CameraSettingsActivity.class);
                                        LiveHiActivity.this.finish();
                                        LiveHiActivity.this.overridePendingTransition(2130772114, 2130772116);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(int i, String s) {
                                runOnUiThread(new Runnable(){
                                    @Override
                                    public void run() {
                                        hideWaitDialog(LiveHiActivity.this);
                                        ToastUtils2.show(R.string.dash_setting_error);
                                    }
                                });
                            }
                        });
                    }
                }else{
                    // For non-dashcam models there are three steps, in order: capabilities, stop
                    // recording, current values. Settings open only after all three succeed. A
                    // failure at any step hides the wait dialog and shows a toast; a capability
                    // failure means no stop command is sent.
                    commandApi.getCameraCapability(new BaseObserver<HiSettingListBean>() {
                        @Override
                        protected void handleError(Throwable throwable) {
                            runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                    hideWaitDialog(LiveHiActivity.this);
                                    ToastUtils2.show(R.string.dash_setting_error);
                                }
                            });
                        }

                        @Override
                        protected void handleNext(HiSettingListBean hiSettingListBean) {
                            // The chain goes on even when the bean is null; only the cached topics
                            // stay unchanged.
                            if (hiSettingListBean != null) {
                                DashCamApplication.hiSettingTopics = hiSettingListBean.getMainTopic();
                            }
                            CameraHttpClient.request("workmodecmd.cgi?-cmd=stop", new CameraHttpClient.CameraResponseCallback(){
                                @Override
                                public void onSuccess(Object o) {
                                    // The stop answer's body is not checked here either; any
                                    // successful request moves on to reading current values.
                                    getCommandApi(LiveHiActivity.this).getCameraValues(new  BaseObserver<HiGetSettingBean>() {
                                        @Override
                                        protected void handleError(Throwable e) {
                                            hideWaitDialog(LiveHiActivity.this);
                                            ToastUtils2.show(R.string.dash_setting_error);
                                        }

                                        @Override
                                        protected void handleNext(HiGetSettingBean hiGetSettingBean) {

                                            hideWaitDialog(LiveHiActivity.this);
                                            // The existing list is cleared first. A null bean
                                            // therefore leaves an empty list, while a non-null
                                            // bean replaces the list object outright.
                                            DashCamApplication.hiCurrentValues.clear();
                                            if (hiGetSettingBean != null) {
                                                DashCamApplication.hiCurrentValues = hiGetSettingBean.getCurrentValues();
                                            }
                                            LiveHiActivity.this.needRefresh = false;
                                            LiveHiActivity.this.startActivity(CameraSettingsActivity.class);
                                            LiveHiActivity.this.finish();
                                            LiveHiActivity.this.overridePendingTransition(2130772114, 2130772116);

                                        }
                                    });
                                }

                                @Override
                                public void onFailure(int i, String s) {
                                    runOnUiThread(new Runnable(){
                                        @Override
                                        public void run() {
                                            hideWaitDialog(LiveHiActivity.this);
                                            ToastUtils2.show(R.string.dash_setting_error);
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            }
        } else {
            ToastUtils2.show(getResources().getString(R.string.live_urgent_now));
        }
    }

    /**
     * One-time setup. It creates the handler, reads the Domestic preference, starts the player,
     * reads the split time, queries the media mode (and the audio state on BL360), checks the work
     * state after 1300 ms and starts the net speed loop. The handler must exist before the delayed
     * check and netSpeedTask are posted on it.
     */
    @Override
    protected void initData() {
        super.initData();
        handler = new MessageHandler(this);

        // A stored Domestic value of 1 or 2 sets AppConstants.isReady; any other value leaves it
        // as it was.
        preferences = new PreferencesUtil(DashCamApplication.getContext(), true);
        int foo = preferences.getInt("Domestic", 0);
        if (foo == 1 || foo == 2) {
            AppConstants.isReady = true;

        }

        // Read before initVideo, which passes it to setUrl.
        playUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        initVideo();
        // Unlike the same lookup in loadSettings, this one converts the split value to seconds for
        // the record timer and saves it as REC_SPLIT_TIME, where queryRecordTime reads it back.
        // For example, "2MINS" gives 120. Values not listed here, and errors, leave both
        // recordSplitSeconds and the stored preference unchanged.
        commandApi.getSettingByType("REC_SPLIT_TIME", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {

            }

            @Override
            protected void handleNext(String s) {
                String split = DeviceModelMapper.parseValue(s);
                if (split == null) {
                    return;
                }
                switch (split) {
                    case "1MIN":
                        recordSplitSeconds = 60;
                        preferences.putString("REC_SPLIT_TIME", "60");
                        break;
                    case "2MIN":
                    case "2MINS":
                        recordSplitSeconds = 120;
                        preferences.putString("REC_SPLIT_TIME", "120");
                        break;
                    case "3MIN":
                    case "3MINS":
                        recordSplitSeconds = 180;
                        preferences.putString("REC_SPLIT_TIME", "180");
                        break;
                    case "5MIN":
                    case "5MINS":
                        recordSplitSeconds = 300;
                        preferences.putString("REC_SPLIT_TIME", "300");
                        break;
                }


            }
        });
        queryMediaMode();

        // The AUDIO_VALID check runs only when the selected device is BL360.
        if (AppConstants.selectedDevice.equals("BL360")) {
            queryAudioState();
        }
        // About 1300 ms after setup, reads brecing and emrrecord into the two flags. During
        // emergency recording it passes the live_urgent_now text to SYSDiaLogUtils.L. On GS63Pro
        // it first zeroes both timer labels and disposes the timer. A failed request changes
        // nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CameraHttpClient.request("getworkstate.cgi", new CameraHttpClient.CameraResponseCallback() {

                    @Override
                    public void onSuccess(Object response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String xml = (String) response;
                                Map<String, String> data = new TreeMap<>();
                                ScriptVarUtils.parseVarDeclarations(xml, data);
                                recording = Objects.equals(data.get("brecing"), "true");
                                emrRecording = Objects.equals(data.get("emrrecord"), "true");
                                if (emrRecording) {
                                    if ("GS63Pro".equals(AppConstants.currentFile)) {
                                        mTimer.setText("00:00");
                                        mLiveVideoTimeH.setText("00:00");
                                        if (timerDisposable != null) {
                                            timerDisposable.dispose();
                                        }
                                    }
                                    SYSDiaLogUtils.L(LiveHiActivity.this, SYSDiaLogUtils.SYSDiaLogType.DefaultTpye, getResources().getString(R.string.live_urgent_now));
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                });
            }
        }, 1300);
        // Starts the one-second speed loop; onDestroy removes it.
        handler.post(netSpeedTask);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).init();
    }


    /**
     * Builds a new IjkPlayer with the Hisilicon option set and starts playUrl in the video view.
     * It runs from initData, from onResume and after each player error, so it has to cope with
     * repeated calls. The state listener is added only on the first call, so it is not registered
     * twice.
     */
    protected void initVideo() {
        Logger4.info("连接4 海思视频初始化开始");
        showProgress();
        //使用IjkPlayer解码
        IjkPlayer ijkPlayer = new IjkPlayer(this);
        // The option set is stored in GlobalVariables as well as on this player, before the config
        // is built.
        GlobalVariables.getInstance().setPlayerOptionSet(PlayerOptionSet.Hisilicon);
        ijkPlayer.setPlayerOptionSet(PlayerOptionSet.Hisilicon);
        video_view.setPlayerConfig(new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(ijkPlayer)        //设置视频解码器
                .build());
        video_view.setUrl(playUrl);
        video_view.start();
        // playVideo passes the same scale value, so both start paths show the same scaling.
        video_view.setScreenScale(3);
        if (firstInit) {
            video_view.addOnVideoViewStateChangeListener(this);
            firstInit = false;
        }

    }

    /**
     * Sets up the views and sends the startup queries: preview camera id and channel, rear-camera
     * state (BLACK_VIEW) and the folder capability list. The video-loading dialog opened here is
     * closed by the first playing state, by the channel callback once the video is loaded, or by a
     * channel failure.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        Logger4.info("连接4 进入海思直播预览界面LiveHiActivity");
        // Captured before any full-screen switch so the portrait height can be restored.
        defaultVideoHeight = fl_ijk_device_live.getLayoutParams().height;
        mSwitch.setEnabled(false);
        videoLoaded = false;
        ShowWaitDialog(getResources().getString(R.string.main_video_loading));
        // Dashcam models hide both timer labels; other models show them starting at 00:00.
        if (DeviceModelMapper.isDashcamModel(AppConstants.currentFile)){
            mTimer.setVisibility(View.INVISIBLE);
            mLiveVideoTimeH.setVisibility(View.INVISIBLE);
        }else{
            mTimer.setText("00:00");
            mLiveVideoTimeH.setText("00:00");
        }

        if (!TextUtils.isEmpty(AppConstants.selectedDevice)) {
            tvDevicesName.setText(AppConstants.selectedDevice);
        }
        // When the phone's Wi-Fi name contains S12L, that name becomes AppConstants.currentUrl and
        // the capture button is drawn greyed. onViewClicked separately skips capture when
        // currentFile contains S12.
        if (NetWorkUtil.getWifiName(mContext).contains("S12L")){
            AppConstants.currentUrl = NetWorkUtil.getWifiName(mContext);
            tivCaptrue.setDrawableLeft(tivCaptrue, R.mipmap.devices_live_img_cap_unable);
            tivCaptrue.setTextColor(getResources().getColor(R.color.gray_live));
        }
        hiViewModel =ViewModelProviders.of(this).get(HiViewModel.class);
        // Asks which camera is being previewed, selects that channel with getcamchnl and
        // re-applies the stream URL. It also sets the icons: id "0" shows the front images, any
        // other id the rear ones.
        CameraHttpClient.request("getpreviewcamid.cgi?", new CameraHttpClient.CameraResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String xml = (String) response;
                            Map<String, String> data = new TreeMap<>();
                            ScriptVarUtils.parseVarDeclarations(xml, data);
                            previewCamId = data.get("previewcamid");
                            int id=0;
                            // A previewcamid that is missing or not a number returns here, so
                            // neither the channel request nor the icon update runs.
                            try{
                                id = Integer.parseInt(previewCamId);
                            } catch (Exception e) {
                                return;
                            }
                            CameraHttpClient.request("getcamchnl.cgi?" + "&-camid=" + id, new CameraHttpClient.CameraResponseCallback() {
                                @Override
                                public void onSuccess(Object response) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String xml = (String) response;
                                            // Re-applies the same playUrl after the channel
                                            // request. The answer body itself is not read.
                                            if (playUrl != null) {
                                                video_view.setUrl(playUrl);
                                            }
                                            // If playback has already reached the playing state,
                                            // the dialog is closed here; otherwise
                                            // onPlayStateChanged closes it when playback starts.
                                            if (videoLoaded) {
                                                hideWaitDialog(LiveHiActivity.this);
                                            }
                                            // Reloads the resolution labels after the channel
                                            // change.
                                            reloadMediaMode(LiveHiActivity.this);
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(int i, String s) {
                                    LiveHiActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d("test", "stop  egetSwitchStatus");
                                            hideWaitDialog(LiveHiActivity.this);
                                        }
                                    });
                                }
                            });
                            // These lines run right after the channel request is sent, not in its
                            // callback, so the icons change before the camera answers.
                            ivSwitchCam.setImageDrawable(previewCamId.equals("0") ? getResources().getDrawable(R.drawable.selector_live_cam_f_btn_bg) : getResources().getDrawable(R.drawable.selector_live_cam_r_btn_bg));
                            mFr_devices.setImageResource(previewCamId.equals("0") ? R.mipmap.devices_img_live_f : R.mipmap.devices_img_live_r);
                            mRf_devices.setImageResource(previewCamId.equals("0") ? R.mipmap.devices_img_live_f : R.mipmap.devices_img_live_r);
                    }
                });
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });


        LiveHiActivity activity = this;
        // Links the AUDIO value that loadSettings posts to the microphone views.
        hiViewModel.getCurrent().observe(this, value -> activity.onAudioStateChanged(value));

        // Reads BLACK_VIEW. When the body contains "2222" or its value is OFF, the rear camera
        // counts as off: picture-in-picture and the switch button are disabled and both labels
        // show the front image. Any other value enables switching. A failed request changes
        // nothing.
        CameraHttpClient.request("getcamparam.cgi?" + "-workmode=NORM_REC&-type=BLACK_VIEW", new CameraHttpClient.CameraResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String xml = (String) response;
                        if (xml.contains("2222")) {
                            rearCameraOff = true;
                            mPicInPic.setEnabled(false);
                            ivSwitchCam.setEnabled(false);
                            mFr_devices.setImageResource(R.mipmap.devices_img_live_f);
                            mRf_devices.setImageResource(R.mipmap.devices_img_live_f);
                        } else {
                            Map<String, String> data = new TreeMap<>();
                            ScriptVarUtils.parseVarDeclarations(xml, data);
                            if (Objects.equals(data.get("value"), "OFF")) {
                                rearCameraOff = true;
                                mPicInPic.setEnabled(false);
                                ivSwitchCam.setEnabled(false);
                                ivSwitchCam.setImageDrawable(getResources().getDrawable(R.drawable.selector_live_cam_f_btn_bg));
                                mFr_devices.setImageResource(R.mipmap.devices_img_live_f);
                                mRf_devices.setImageResource(R.mipmap.devices_img_live_f);
                            } else {
                                ivSwitchCam.setEnabled(true);
                                rearCameraOff = false;
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });

        // Reads the folder capability list into Constant.FilePath and sorts each name into
        // AppConstants lists. Names containing photo go to pendingList; norm or normal go to
        // selectedList; emr, protected, locked or event go to tempList. The checks run in that
        // order, so a name such as front_photo_emr lands only in pendingList. An error or a null
        // body falls back to a fixed list of six folders.
        commandApi.getDirCapability(new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                // The trailing comma adds no empty entry, because String.split drops trailing
                // empty strings.
                Constant.FilePath = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
            }

            @Override
            protected void handleNext(String string) {
                if (string != null) {
                    // Cleared before refilling, so entries from an earlier answer do not remain.
                    // The error path leaves the lists untouched.
                    AppConstants.pendingList.clear();
                    AppConstants.selectedList.clear();
                    AppConstants.tempList.clear();
                    Map<String, String> s = new TreeMap<>();
                    ScriptVarUtils.parseVarDeclarations(string, s);
                    Constant.FilePath = s.get("capability").split(",");

                    Logger4.debug("ltnq", "文件列表: "+s.get("capability"));
                    for (String item : Constant.FilePath){
                        if (item.toLowerCase().contains("photo")){
                            AppConstants.pendingList.add(item);

                        }else if (item.toLowerCase().contains("norm") || item.toLowerCase().contains("normal")){
                            AppConstants.selectedList.add(item);

                        }else if (item.toLowerCase().contains("emr") || item.toLowerCase().contains("protected") || item.toLowerCase().contains("locked") || item.toLowerCase().contains("event")){
                            AppConstants.tempList.add(item);
                        }
                    }
                } else {
                    Constant.FilePath = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
                }
            }
        });
    }

    /**
     * Spinner image shown while the video starts. The playing state hides it through hideProgress.
     */
    protected void showProgress() {
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    protected void hideProgress() {
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes what initData and onResume started: unregisters from EventBus2, disposes the record
     * timer and removes the speed loop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus2.getDefault().unregister(LiveHiActivity.this);
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        handler.removeCallbacks(netSpeedTask);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!portrait) {
                toggleFullScreen();
            } else {
                unregisterAndExit();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        video_view.stopPlayback();
        video_view.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus2.getDefault().register(LiveHiActivity.this);
        querySdStatus();
        if (AppConstants.isBusy){
            showRecordStarted();
        }
        initVideo();
        refreshWifiState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initStartService();
        loadSettings(hiViewModel);
        playVideo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unbindMonitorService();
    }

    /**
     * Views shown in portrait and hidden in full screen. setBottomControlsVisible handles the
     * opposite set.
     */
    private void setTopControlsVisible(int visibility) {
        cl_title_devices_live.setVisibility(visibility);
        mFunction.setVisibility(visibility);
        mLive.setVisibility(visibility);
        mFr_devices.setVisibility(visibility);
        tvDevicesName.setVisibility(visibility);
        mTvTips.setVisibility(visibility);
    }

    /**
     * mLinearBottom changes only when portrait is true at call time. toggleFullScreen updates
     * portrait after calling this method.
     */
    private void setBottomControlsVisible(int visibility) {
        mLinearBottom_.setVisibility(visibility);
        mLiveBack.setVisibility(visibility);
        mRf_devices.setVisibility(visibility);
        if (portrait) {
            mLinearBottom.setVisibility(visibility);
        }
    }

    /**
     * Restarts playback on the existing view without building a new player. It is skipped when
     * playUrl is null.
     */
    private void playVideo() {
        if (playUrl != null) {
            video_view.setUrl(playUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    /**
     * Handles the four answers of the first loadSettings chain in order: Wi-Fi credentials into
     * VideoMainPresenter.wifiInfo, MEDIAMODE into resolutionPosition, the SCREEN_DORMANT value
     * matched against the duration list into recordTimePosition, and GSR_SENSITIVITY into
     * sensitivityPosition.
     */
    private void applyWifiSettings(String responseBody) {
        // The counter is raised before the switch, so the first answer is case 1. loadSettings
        // resets it before each load. Answers past the fourth match no case and are dropped.
        wifiSettingStep++;
        switch (wifiSettingStep) {
            case 1:
                // The body is parsed before the null check. The keys are copied only for a
                // non-null body, and a missing key is copied as null.
                Map<String, String> data = new TreeMap<>();
                ScriptVarUtils.parseVarDeclarations(responseBody, data);
                if (responseBody != null) {
                    VideoMainPresenter.wifiInfo.setWifissid(data.get("wifissid"));
                    VideoMainPresenter.wifiInfo.setWifiPassword(data.get("wifikey"));
                    VideoMainPresenter.wifiInfo.setWifichannel(data.get("wifichannel"));
                }
                break;
            case 2:
                // A MEDIAMODE value found in hi_resolution_list_s_zx sets resolutionPosition; with
                // no match the old position stays.
                String value = DeviceModelMapper.parseValue(responseBody);
                if (value != null) {
                    List<String> rrList = Arrays.asList(DashCamApplication.getContext().getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                    for (int i = 0; rrList.size() > i; i++) {
                        if ((rrList.get(i)).equals(DeviceModelMapper.parseValue(responseBody))) {
                            AppConstants.DeviceState.resolutionPosition = i;
                            break;
                        }
                    }
                }
                // the resolution answer is also checked against the duration list
            case 3:
                // A match returns at once; with no match recordTimePosition keeps its old value.
                if (DeviceModelMapper.parseValue(responseBody) != null) {

                    List<String> rrList = Arrays.asList(DashCamApplication.getContext().getResources().getStringArray(R.array.hi_duration_list_en));
                    for (int i = 0; rrList.size() > i; i++) {
                        if ((rrList.get(i)).equals(DeviceModelMapper.parseValue(responseBody))) {
                            AppConstants.DeviceState.recordTimePosition = i;
                            return;
                        }
                    }
                }
                break;
            case 4:
                if (DeviceModelMapper.parseValue(responseBody) != null) {
                    // There is no break, so if the value appeared twice, its later index would be
                    // stored.
                    List<String> rrList = Arrays.asList(DashCamApplication.getContext().getResources().getStringArray(R.array.hi_sensitivity_list_en));
                    for (int i = 0; rrList.size() > i; i++) {
                        if ((rrList.get(i)).equals(DeviceModelMapper.parseValue(responseBody))) {
                            AppConstants.DeviceState.sensitivityPosition = i;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Logs a failed request in the first chain; the rest of that chain is not delivered.
     */
    private static void logWifiError(Throwable throwable) {
        Logger4.error("ltnq", throwable.toString());
    }

    /**
     * Handles the LDC, OSD and AUDIO answers in that order. LDC "ON"/"OFF" is stored in
     * DeviceState.isDeviceOnline, and OSD "0"/"1" in isDeviceRecording. AUDIO posts a Boolean to
     * the view model, which redraws the microphone through onAudioStateChanged, and also sets
     * isDeviceParking. Values not listed leave the fields unchanged.
     */
    private void applyAudioSettings(HiViewModel liveHiViewModel, String responseBody) {
        audioSettingStep++;
        switch (audioSettingStep) {
            case 1:
                if (DeviceModelMapper.parseValue(responseBody) != null) {
                    switch (DeviceModelMapper.parseValue(responseBody)) {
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
                if (DeviceModelMapper.parseValue(responseBody) != null) {
                    switch (DeviceModelMapper.parseValue(responseBody)) {
                        case "0":
                            AppConstants.DeviceState.isDeviceRecording = false;
                            break;
                        case "1":
                            AppConstants.DeviceState.isDeviceRecording = true;
                            break;
                    }
                }
                break;
            case 3:
                if (DeviceModelMapper.parseValue(responseBody) != null) {
                    // Any value other than "1", such as "0", posts false.
                    liveHiViewModel.getCurrent().setValue(DeviceModelMapper.parseValue(responseBody).equals("1"));
                    switch (DeviceModelMapper.parseValue(responseBody)) {
                        case "0":
                            AppConstants.DeviceState.isDeviceParking = false;
                            break;
                        case "1":
                            AppConstants.DeviceState.isDeviceParking = true;
                            break;
                    }
                }

                break;
        }
    }

    private static void logVoiceError(Throwable throwable) {
        Logger4.error("ltnq", throwable.toString());
    }

    /**
     * Handles the ENC_PAYLOAD_TYPE, BOOTSOUND, GSR_PARKING and LAPSE_INTERVAL answers in order.
     * H264 sets encodeType to 0 and H265 to 1. Boot sound "0"/"1" becomes false/true. The last two
     * values are looked up in the sensitivity and reduction lists. Values not listed leave the
     * fields unchanged.
     */
    private void applyEncodeSettings(String responseBody) {
        encodeSettingStep++;
        switch (encodeSettingStep) {
            case 1:
                if (DeviceModelMapper.parseValue(responseBody) != null) {
                    switch (DeviceModelMapper.parseValue(responseBody)) {
                        case "H264":
                            AppConstants.DeviceState.encodeType = 0;
                            break;
                        case "H265":
                            AppConstants.DeviceState.encodeType = 1;
                            break;
                    }
                }
                break;
            case 2:
                if (DeviceModelMapper.parseValue(responseBody) != null) {
                    switch (DeviceModelMapper.parseValue(responseBody)) {
                        case "0":
                            AppConstants.DeviceState.bootSound = false;
                            break;
                        case "1":
                            AppConstants.DeviceState.bootSound = true;
                            break;
                    }
                }
                break;
            case 3:
                if (DeviceModelMapper.parseValue(responseBody) != null) {
                    List<String> rrList = Arrays.asList(DashCamApplication.getContext().getResources().getStringArray(R.array.hi_sensitivity_list_en));
                    // There is no break, so a value listed twice would store its later index.
                    for (int i = 0; rrList.size() > i; i++) {
                        if ((rrList.get(i)).equals(DeviceModelMapper.parseValue(responseBody))) {
                            AppConstants.DeviceState.parkingSensitivity = i;
                        }
                    }
                }
                break;
            case 4:
                if (DeviceModelMapper.parseValue(responseBody) != null) {
                    List<String> rrList = Arrays.asList(DashCamApplication.getContext().getResources().getStringArray(R.array.hi_reduction_list_s));
                    for (int i = 0; rrList.size() > i; i++) {
                        if ((rrList.get(i)).equals(DeviceModelMapper.parseValue(responseBody))) {
                            AppConstants.DeviceState.intervalPosition = i;
                        }
                    }
                }
                break;
        }
    }

    private static void logRecordError(Throwable throwable) {
        Logger4.error("ltnq", throwable.toString());
    }

    /**
     * Handles openSettings' chain of LDC, MEDIAMODE, OSD and ENC_PAYLOAD_TYPE answers. It writes
     * the same DeviceState fields as the loadSettings chains. In step 2 it also stores the raw
     * media mode and chooses which resolution list to search, based on the Wi-Fi name and the
     * model.
     */
    private void applyCameraSettings(String responseBody) {
        // Raised before the switch. openSettings resets it before the camera chain, so the first
        // answer is case 1.
        cameraSettingStep++;
        switch (cameraSettingStep) {
            case 1:
                if (DeviceModelMapper.parseValue(responseBody) != null) {
                    switch (DeviceModelMapper.parseValue(responseBody)) {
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
                // Stored even when the parsed value is null.
                AppConstants.DeviceState.mediaMode = DeviceModelMapper.parseValue(responseBody);
                String[] list;
                // A GS63S-ZX Wi-Fi name searches hi_resolution_list_s_en only for GS63S models and
                // searches nothing otherwise. GS63E-Xblitz searches the live resolutionList after
                // copying resolutionIndex. Every other name searches hi_resolution_list_s_zx.
                if ((AppConstants.currentUrl.startsWith("GS63S-ZX"))) {
                    if (AppConstants.currentFile.startsWith("GS63S")) {
                        list = getApplicationContext().getResources().getStringArray(R.array.hi_resolution_list_s_en);
                    } else {
                        list = null;
                    }
                } else if (AppConstants.currentUrl.startsWith("GS63E-Xblitz") ){
                    list = resolutionList;
                    AppConstants.DeviceState.resolutionPosition = resolutionIndex;
                }else{
                    list = getApplicationContext().getResources().getStringArray(R.array.hi_resolution_list_s_zx);
                }
                // With no list or no value, resolutionPosition keeps whatever was set above or
                // before.
                if (DeviceModelMapper.parseValue(responseBody) != null && list!=null) {
                    for (int i = 0; list.length > i; i++) {
                        if ((list[i]).equals(DeviceModelMapper.parseValue(responseBody))) {
                            AppConstants.DeviceState.resolutionPosition = i;
                            break;
                        }
                    }
                }
                break;
            case 3:
                if (DeviceModelMapper.parseValue(responseBody) != null) {
                    switch (DeviceModelMapper.parseValue(responseBody)) {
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
                if (DeviceModelMapper.parseValue(responseBody) != null) {
                    switch (DeviceModelMapper.parseValue(responseBody)) {
                        case "H264":
                            AppConstants.DeviceState.encodeType = 0;
                            break;
                        case "H265":
                            AppConstants.DeviceState.encodeType = 1;
                            break;
                    }
                }
                break;
        }
    }

    private static void logCameraError(Throwable throwable) {
        Logger4.error("ltnq", throwable.toString());
    }

    /**
     * Reads sdstatus and drives the recording UI from it. "0" shows live_no_tf; "1" goes on to a
     * work-state check; "2" and "3" show note_f_tf_card; "4" shows note_pls_check_tf_card. Each
     * status except "1" sets recording false and resets the record look. A failed request changes
     * nothing.
     */
    private void querySdStatus() {
        CameraHttpClient.request("getsdstatus.cgi?", new CameraHttpClient.CameraResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String xml = (String) response;
                        Map<String, String> data = new TreeMap<>();
                        ScriptVarUtils.parseVarDeclarations(xml, data);
                        String cardStatus = data.get("sdstatus");
                        Logger4.debug("ltnq SD卡状态", cardStatus + " 正常");
                        Log.d("test", "sd卡状态 " + cardStatus);
                        // The value is stored in AppConstants.firmwareVersion before the null
                        // check; toggleRecord and openAlbum switch on it. A missing key stores
                        // null, and both methods then do nothing.
                        AppConstants.firmwareVersion = cardStatus;
                        if (cardStatus != null) {
                            switch (cardStatus) {
                                case "0":
                                    // isBusy later gates photo capture, onResume's record look and
                                    // handler codes 5 and 7. Status "1" sets it true; the other
                                    // listed statuses set it false.
                                    AppConstants.isBusy = false;
                                    AppConstants.isWifiOn = false;

                                    recording = false;
                                    ijk_img_sd_no.setVisibility(View.VISIBLE);
                                    ijk_img_sd_no.setText(getString(R.string.live_tf_miss));
                                    ijk_record.setText(R.string.live_video_stop);
                                    ijk_record.setDrawableTop(ijk_record, R.mipmap.devices_live_img_stop_v);
                                    showTipDialog(LiveHiActivity.this, getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                                    recording = false;
                                    resetRecordState(LiveHiActivity.this);
                                    break;
                                case "1":
                                    Log.d("test", "sd卡状态 " + cardStatus);
                                    AppConstants.isBusy = true;
                                    AppConstants.isWifiOn = true;
                                    // For status "1" the recording look is restored first, then
                                    // the work state decides what follows. If recording is already
                                    // on, the counter is read after 1300 ms. If it is off, GS63
                                    // devices only get the stopped look, while other devices are
                                    // sent a start command.
                                    restoreRecordUi(LiveHiActivity.this);
                                    ijk_img_sd_no.setVisibility(View.VISIBLE);

                                    CameraHttpClient.request("getworkstate.cgi", new CameraHttpClient.CameraResponseCallback() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    String xml1 = (String) o;
                                                    Map<String, String> data1 = new TreeMap<>();
                                                    ScriptVarUtils.parseVarDeclarations(xml1, data1);
                                                    recording = Objects.equals(data1.get("brecing"), "true");
                                                    if (!recording) {
                                                        if (AppConstants.selectedDevice.contains("GS63")) {
                                                            resetRecordState(LiveHiActivity.this);
                                                        } else {
                                                            CameraHttpClient.request("workmodecmd.cgi?-cmd=start", new CameraHttpClient.CameraResponseCallback() {
                                                                @Override
                                                                public void onSuccess(Object o) {

                                                                    runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            String xml1 = (String) o;
                                                                            if (xml1 == null) {
                                                                                return;
                                                                            }
                                                                            // Success schedules the counter read 1300 ms later
                                                                            // rather than at once.
                                                                            if (xml1.contains("Success")) {
                                                                                handler.postDelayed(new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        refreshRecordTime(LiveHiActivity.this);
                                                                                    }
                                                                                }, 1300);
                                                                            } else {
                                                                                // Any other body is cut after its first 14
                                                                                // characters and split on double quotes. For
                                                                                // example, a tail of "Device not ready" (in quotes)
                                                                                // splits into an empty string and Device not ready;
                                                                                // that piece ends with ready, so the stopped look is
                                                                                // shown and isBusy is cleared. Bodies of 14
                                                                                // characters or fewer give an empty array and take
                                                                                // the else branch.
                                                                                String[] s1 = xml1.length() > 14 ? xml1.substring(14).split("\"") : new String[0];
                                                                                if (s1.length > 1 && s1[1].endsWith("ready")) {
                                                                                    AppConstants.isBusy = false;
                                                                                    AppConstants.isWifiOn = true;
                                                                                    resetRecordState(LiveHiActivity.this);
                                                                                } else {
                                                                                    refreshRecordTime(LiveHiActivity.this);
                                                                                    restoreRecordUi(LiveHiActivity.this);
                                                                                    recording = true;
                                                                                }
                                                                            }


                                                                        }
                                                                    });
                                                                }

                                                                @Override
                                                                public void onFailure(int i, String s) {
                                                                    runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            // A failed start request resets the record look and
                                                                            // calls hideWaitDialog.
                                                                            resetRecordState(LiveHiActivity.this);
                                                                            hideWaitDialog(LiveHiActivity.this);
                                                                        }
                                                                    });
                                                                }
                                                            });
                                                        }
                                                    } else {

                                                        handler.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                refreshRecordTime(LiveHiActivity.this);
                                                            }
                                                        }, 1300);
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(int i, String s) {
                                            LiveHiActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // If the work-state read fails, the record toggle
                                                    // runs anyway, using the status just stored and the
                                                    // old recording flag.
                                                    triggerRecordToggle(LiveHiActivity.this);
                                                }
                                            });
                                        }
                                    });
                                    break;
                                case "2":
                                case "3":
                                    Log.d("test", "sd卡状态 " + cardStatus);
                                    AppConstants.isBusy = false;
                                    AppConstants.isWifiOn = true;
                                    recording = false;
                                    ijk_img_sd_no.setDrawableLeft(ijk_img_sd_no, R.mipmap.domestic_live_no_sd);
                                    ijk_img_sd_no.setText(getString(R.string.live_tf_miss));
                                    ijk_record.setText(R.string.live_video_start);
                                    ijk_record.setDrawableTop(ijk_record, R.mipmap.devices_live_img_play_v);
                                    showTipDialog(LiveHiActivity.this, getResources().getString(R.string.note_f_tf_card), TipDialog.TYPE.WARNING);
                                    recording = false;
                                    resetRecordState(LiveHiActivity.this);
                                    break;
                                case "4":
                                    Log.d("test", "sd卡状态 " + cardStatus);
                                    AppConstants.isBusy = false;
                                    AppConstants.isWifiOn = true;
                                    recording = false;
                                    ijk_img_sd_no.setVisibility(View.GONE);
                                    ijk_record.setText(R.string.live_video_start);
                                    ijk_record.setDrawableTop(ijk_record, R.mipmap.devices_live_img_play_v);
                                    showTipDialog(LiveHiActivity.this, getResources().getString(R.string.note_pls_check_tf_card), TipDialog.TYPE.WARNING);
                                    recording = false;
                                    resetRecordState(LiveHiActivity.this);
                                    break;
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(int i, String s) {
                LiveHiActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    /**
     * Reads recordTimeCouter, the seconds already recorded, and starts the timer with the rest of
     * the segment from the saved REC_SPLIT_TIME. For example, a saved 180 and a counter of 50
     * start a 130-tick countdown whose labels show 50, 51 and so on through TimeFormate. With
     * nothing saved, the duration is negative and the count-up branch runs.
     */
    private void queryRecordTime() {

        CameraHttpClient.request("getrecordtimecounter.cgi", new CameraHttpClient.CameraResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String xml = (String) response;
                        Map<String, String> data = new TreeMap<>();
                        ScriptVarUtils.parseVarDeclarations(xml, data);
                        // An empty or missing counter leaves the current timer as it is.
                        if (TextUtils.isEmpty(data.get("recordTimeCouter"))) {
                            return;
                        }
                        int elapsed = Integer.parseInt((data.get("recordTimeCouter")));
                        startTimer(LiveHiActivity.this, Integer.parseInt(preferences.getString("REC_SPLIT_TIME", "0")) - elapsed, elapsed);
                    }
                });
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });

    }

    /**
     * Shows recording time on both timer labels. A positive duration counts down that many ticks,
     * after which onComplete starts a new timer with a full recordSplitSeconds segment from 0. A
     * zero or negative duration runs an open-ended count-up. In both branches, a tick that finds
     * recording false disposes the timer and shows 00:00.
     */
    private void startRecordTimer(int duration, int initialElapsed) {
        if (duration > 0) {
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }
            // countdownValue turns raw tick t into duration - t, and onNext subtracts that from
            // duration again, so the shown value is t plus initialElapsed. For example, duration
            // 60 and initialElapsed 10 show 10, 11, 12 for raw ticks 0, 1, 2. Ticks arrive every
            // timerInterval seconds.
            Observable.interval(timerInterval, TimeUnit.SECONDS).take(duration).map(tick -> countdownValue(duration, tick)).
                    compose(RxSchedulers.ioToMain()).
                    subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Stored so later restarts, stop paths and onDestroy can dispose this
                            // subscription.
                            setTimerDisposable(LiveHiActivity.this, d);
                        }

                        @Override
                        public void onNext(Long tick) {
                            if (isRecording(LiveHiActivity.this)) {
                                String time = TimeFormate.getTimeFormatValue(duration - tick + initialElapsed);
                                mTimer.setText(time);
                                mLiveVideoTimeH.setText(time);
                            } else {
                                if (getTimerDisposable(LiveHiActivity.this) != null) {
                                    getTimerDisposable(LiveHiActivity.this).dispose();
                                }
                                mTimer.setText("00:00");
                                mLiveVideoTimeH.setText("00:00");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getTimerDisposable(LiveHiActivity.this) != null) {
                                getTimerDisposable(LiveHiActivity.this).dispose();
                            }
                            mTimer.setText("00:00");
                            mLiveVideoTimeH.setText("00:00");
                        }

                        @Override
                        public void onComplete() {
                            // Starts the next segment. If recordSplitSeconds is still 0, the new
                            // timer takes the count-up branch.
                            startTimer(LiveHiActivity.this, recordSplitSeconds, 0);
                        }
                    });
        } else {
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }
            // Without take, the interval keeps ticking until it is disposed.
            Observable.interval(timerInterval, TimeUnit.SECONDS)
                    .compose(RxSchedulers.ioToMain()).
                    subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            setTimerDisposable(LiveHiActivity.this, d);
                        }

                        @Override
                        public void onNext(Long tick) {
                            if (isRecording(LiveHiActivity.this)) {
                                String sec = TimeFormate.getTimeFormatValue(tick + initialElapsed);
                                mTimer.setText(sec);
                                mLiveVideoTimeH.setText(sec);
                            } else {
                                if (getTimerDisposable(LiveHiActivity.this) != null) {
                                    getTimerDisposable(LiveHiActivity.this).dispose();
                                }
                                mTimer.setText("00:00");
                                mLiveVideoTimeH.setText("00:00");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getTimerDisposable(LiveHiActivity.this) != null) {
                                getTimerDisposable(LiveHiActivity.this).dispose();
                            }
                            mTimer.setText("00:00");
                            mLiveVideoTimeH.setText("00:00");
                        }

                        @Override
                        public void onComplete() {
                            startTimer(LiveHiActivity.this, recordSplitSeconds, 0);
                        }
                    });
        }
    }

    @OnClick({
            R.id.ll_cap_h_devices_live,
            R.id.cl_cap_devices_live,

            R.id.ll_mic_v_devices_live,
            R.id.cv_mic_devices_live,

            R.id.ll_play_v_devices_live,
            R.id.cv_play_devices_live,

            R.id.cv_album_devices_live,
            R.id.iv_cam_devices_live,
            R.id.cv_cam_devices_live,

            R.id.ll_res_devices_live,
            R.id.cv_resolution_devices_live,

            R.id.ll_set_devices_live,

            R.id.ll_full_devices_live,
            R.id.ll_back_full_devices_live,

            R.id.ll_back_devices_live,
            R.id.fl_ijk_device_live,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_cap_h_devices_live:
            case R.id.cl_cap_devices_live:
                if (urgentMode) {
                    return;
                }
                Log.d("test", "拍照"+AppConstants.currentFile );
                // Models whose currentFile contains S12 skip capture entirely.
                if (!AppConstants.currentFile.contains("S12")){
                    takePhoto();
                }
                break;
            case R.id.ll_mic_v_devices_live:
            case R.id.cv_mic_devices_live:
                toggleMic();
                break;
            case R.id.ll_play_v_devices_live:
            case R.id.cv_play_devices_live:
                if (urgentMode) {
                    return;
                }
                if (isFastClick()) {
                    return;
                }
                // The work state is re-read before toggling. Emergency recording blocks the toggle
                // with a toast; otherwise recording is refreshed from brecing, so toggleRecord
                // sends the opposite command. If the read fails, the toggle still runs with the
                // old flag.
                CameraHttpClient.request("getworkstate.cgi", new CameraHttpClient.CameraResponseCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String xml = (String) o;
                                Map<String, String> data = new TreeMap<>();
                                ScriptVarUtils.parseVarDeclarations(xml, data);
                                recording = Objects.equals(data.get("brecing"), "true");
                                emrRecording = Objects.equals(data.get("emrrecord"), "true");
                                if (emrRecording){
                                    ToastUtils2.show(R.string.live_emrrecord_recording_tips);
                                    return;
                                }
                                triggerRecordToggle(LiveHiActivity.this);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        LiveHiActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                triggerRecordToggle(LiveHiActivity.this);
                            }
                        });
                    }
                });

                break;
            case R.id.cv_album_devices_live:
                if (isFastClick()) {
                    return;
                }
                // Most devices open the album directly. BL360 and the two listed models first
                // check the work state and refuse with a toast while recording. A failed check
                // does nothing.
                if (!"BL360".equals(AppConstants.selectedDevice) && !AppConstants.currentFile.equals("GB-X6-DIS308-LD-LE") && !AppConstants.currentFile.equals("DGKX6-KKA-ZXVI")) {
                    openAlbum();
                    break;
                }
                CameraHttpClient.request("getworkstate.cgi", new CameraHttpClient.CameraResponseCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String xml = (String) o;
                                Map<String, String> data = new TreeMap<>();
                                ScriptVarUtils.parseVarDeclarations(xml, data);
                                recording = Objects.equals(data.get("brecing"), "true");
                                emrRecording = Objects.equals(data.get("emrrecord"), "true");
                                if (recording){
                                    ToastUtils2.show(R.string.live_stop_video);
                                }else{
                                    launchAlbum(LiveHiActivity.this);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        LiveHiActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                });
                break;
            case R.id.ll_back_full_devices_live:
            case R.id.ll_full_devices_live:
                toggleFullScreen();
                break;
            case R.id.ll_res_devices_live:
            case R.id.cv_resolution_devices_live:
                if (urgentMode) {
                    return;
                }
                showResolutionPopup();
                break;

            case R.id.ll_back_devices_live:
                unregisterAndExit();
                break;
            case R.id.fl_ijk_device_live:
                toggleControls();
                break;
            case R.id.cv_cam_devices_live:
            case R.id.iv_cam_devices_live:
                if (isFastClick()) {
                    return;
                }
                switchCamera();
                break;

            case R.id.ll_set_devices_live:
                if (isFastClick()) {
                    return;
                }
                // Same gate as the album: most devices open settings directly, while BL360 and the
                // two listed models check the work state first. Here a failed check shows a toast.
                if (!"BL360".equals(AppConstants.selectedDevice) && !AppConstants.currentFile.equals("GB-X6-DIS308-LD-LE") && !AppConstants.currentFile.equals("DGKX6-KKA-ZXVI")) {
                    openSettings();
                    break;
                }
                CameraHttpClient.request("getworkstate.cgi", new CameraHttpClient.CameraResponseCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String xml = (String) o;
                                Map<String, String> data = new TreeMap<>();
                                ScriptVarUtils.parseVarDeclarations(xml, data);
                                recording = Objects.equals(data.get("brecing"), "true");
                                emrRecording = Objects.equals(data.get("emrrecord"), "true");
                                if (recording){
                                    ToastUtils2.show(R.string.live_stop_video);
                                }else{
                                    openSettings();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        LiveHiActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils2.show(R.string.dash_setting_error);
                            }
                        });
                    }
                });

                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    /**
     * Reacts to the player's play-state codes; the log text beside each case names it. Only -1, 1,
     * 2, 3 and 5 do more than log.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        Logger4.debug("kaka video info", String.valueOf(playState));
        switch (playState) {
            case -1:
                // An error state tears the player down and rebuilds it. refresh is also called
                // only the first time, because needRefresh is cleared afterwards; openSettings
                // clears it before leaving.
                video_view.stopPlayback();
                video_view.release();
                initVideo();
                if (needRefresh) {
                    video_view.refresh();
                    needRefresh = false;
                }
                break;
            case 0:
                Logger4.info("连接4 海思 Hi--playState：关闭" + playState);
                break;
            case 1:
                Logger4.info("连接4 海思 Hi--playState：准备1" + playState);
                // Once wifiStatus has set previewPending, the preparing state no longer opens a
                // loading dialog.
                if (!previewPending) {
                    DialogHelper.showLoading(LiveHiActivity.this, getResources().getString(R.string.main_loading));
                }
                break;
            case 2:
                Logger4.info("连接4 海思 Hi--playState：准备2" + playState);
                TipDialog.I();
                break;
            case 3:
                Logger4.info("连接4 海思 Hi--playState：播放" + playState + " 海思出流成功，关闭预览页");
                hideProgress();
                // The first playing state calls StopWaitDialog and marks the video loaded. From
                // then on, initView's channel callback may close the dialog itself.
                if (!videoLoaded) {
                    StopWaitDialog();
                    videoLoaded = true;
                }
                break;
            case 4:
                Logger4.info("连接4 海思 Hi--playState：暂停" + playState);
                break;
            case 5:
                Logger4.info("连接4 海思 Hi--playState：回放完成" + playState);
                // A completed stream is refreshed rather than left stopped.
                video_view.refresh();
                break;
            case 6:
                Logger4.info("连接4 海思 Hi--playState：缓冲1" + playState);
                break;
            case 7:
                Logger4.info("连接4 海思 Hi--playState：缓冲2" + playState);
                break;
            default:
                break;
        }
    }

    /**
     * Binds WiFiMonitorService so that wifiStatus callbacks arrive, and starts MessageService. The
     * binding is released in onStop or releaseAndFinish.
     */
    private void initStartService() {
        serviceConnection = new WifiServiceConnection();
        Intent intent = new Intent(this, WiFiMonitorService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        Intent intent2 = new Intent(this, MessageService.class);
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent2);
    }

    /**
     * Reads the current MEDIAMODE into mediaMode, then the MEDIAMODE capability list. A capability
     * of exactly 1080P30 sets AppConstants.isActive and shows that label. Otherwise the list is
     * split on commas into resolutionList, and the entry containing mediaMode becomes
     * resolutionIndex and the shown label. Runs at startup and, through reloadMediaMode, after
     * channel, resolution and plug changes.
     */
    private void queryMediaMode() {
        CameraHttpClient.request("getcamparam.cgi?" + "&-workmode=NORM_REC&-type=MEDIAMODE", new CameraHttpClient.CameraResponseCallback() {
            @Override
            public void onSuccess(Object response) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String xml = (String) response;
                        hideWaitDialog(LiveHiActivity.this);
                        Logger4.debug("ltnq 获取当前分辨率", DeviceModelMapper.parseValue(xml));
                        mediaMode = DeviceModelMapper.parseValue(xml);
                        CameraHttpClient.request("getcamparamcapability.cgi?" + "&-workmode=NORM_REC&-type=MEDIAMODE", new CameraHttpClient.CameraResponseCallback() {
                            @Override
                            public void onSuccess(Object o) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String xml1 = (String) o;
                                        Map<String, String> data1 = new TreeMap<>();
                                        ScriptVarUtils.parseVarDeclarations(xml1, data1);
                                        Logger4.debug("ltnq 获取ALL分辨率", data1.get("capability"));
                                        if (Objects.equals(data1.get("capability"), "1080P30")) {
                                            AppConstants.isActive = true;
                                            mResolutionText.setText(data1.get("capability"));
                                            tvRes.setText(data1.get("capability"));
                                        } else {
                                            AppConstants.isActive = false;
                                            resolutionList = null;
                                            resolutionList = Objects.requireNonNull(data1.get("capability")).split(",");
                                            // The match uses contains, not equals, and has no
                                            // break. With mediaMode 1080P30 and a list of 1440P30
                                            // and 1080P30, index 1 is chosen; if several entries
                                            // contain the value, the last one wins.
                                            for (int i = 0; i < resolutionList.length; i++) {
                                                if (resolutionList[i].contains(getMediaMode(LiveHiActivity.this))) {
                                                    resolutionIndex = i;
                                                    if (AppConstants.currentFile.startsWith("KPT")){
                                                        // KPT models show 2160P30 as 4K UHD on both labels.
                                                        if (resolutionList[i].equals("2160P30")){
                                                            mResolutionText.setText("4K UHD");
                                                            tvRes.setText("4K UHD");
                                                        }else {
                                                            mResolutionText.setText(resolutionList[i]);
                                                            tvRes.setText(resolutionList[i]);
                                                        }
                                                    }else {
                                                        mResolutionText.setText(resolutionList[i]);
                                                        tvRes.setText(resolutionList[i]);
                                                    }
                                                }
                                            }
                                            // For KPT, entry 0 is renamed to 4K UHD in the list
                                            // itself, whatever it held. onResolutionSelected sends
                                            // 2160P30 whenever 4K UHD is picked.
                                            if (AppConstants.currentFile.startsWith("KPT")){
                                                resolutionList[0] = "4K UHD";
                                            }
                                        }
                                        // The wait dialog is ended after each answer and on each
                                        // failure, so it closes even when the second request
                                        // fails.
                                        hideWaitDialog(LiveHiActivity.this);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(int i, String s) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideWaitDialog(LiveHiActivity.this);
                                    }
                                });
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(int i, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideWaitDialog(LiveHiActivity.this);
                    }
                });
            }
        });
    }

    /**
     * Checks AUDIO_VALID. A value of "0" greys both microphone views, disables the mic card and
     * clears audioEnabled if it was set. Other values and failures change nothing.
     */
    private void queryAudioState() {
        CameraHttpClient.request("getcommparam.cgi?&-type=AUDIO_VALID", new CameraHttpClient.CameraResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String xml = (String) response;
                        if (DeviceModelMapper.parseValue(xml) != null && DeviceModelMapper.parseValue(xml).equals("0")) {
                            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.devices_live_mic_off_g);
                            ijk_voice.setTextColor(getResources().getColor(R.color.gray_live));
                            mMicImage.setDrawableLeft(mMicImage, R.mipmap.devices_live_mic_off);
                            mMicImage.setTextColor(getResources().getColor(R.color.gray_live));
                            cvMicDevicesLive.setEnabled(false);
                            if (audioEnabled) {
                                // This runs only while audioEnabled is true, so it passes false to
                                // the record button's selected state.
                                ijk_record.setSelected(!audioEnabled);
                                audioEnabled = false;
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    /**
     * 分辨率选择
     */
    private void showResolutionPopup() {
        // The popup opens only when recording is false; otherwise a warning is shown.
        if (recording){
            ShowWaitTypeDialog(getResources().getString(R.string.live_stop_video), TipDialog.TYPE.WARNING);
        }else {
            LiveHiActivity activity = this;
            // When isActive is false, the popup lists resolutionList with resolutionIndex
            // selected. When it is true, the popup lists only 1080P30, and that choice goes to
            // onPresetSelected, which has an empty body. isActive is written by queryMediaMode,
            // switchCamera and queryRearCamera.
            if (!AppConstants.isActive)
                popupView = new XPopup.Builder(this)
                        .setPopupCallback(new DialogStateListener(){
                            @Override
                            public void onShow() {
                            }
                            @Override
                            public void onDismiss() {
                            }
                        })
                        .maxHeight(650)
                        .setMaxWidth(580)
                        .asCenterList(resolutionList, resolutionIndex, R.color.red_live, (position, text) -> activity.onResolutionSelected(position, text)).showList();
            else popupView = new XPopup.Builder(this)
                    .setPopupCallback(new DialogStateListener(){
                        @Override
                        public void onShow() {
                        }
                        @Override
                        public void onDismiss() {
                        }
                    }) .maxHeight(650) .setMaxWidth(580).asCenterList(new String[]{"1080P30"},
                            0,
                            R.color.red_live,
                            (position, text) -> onPresetSelected(position, text)).showList();
        }
    }

    /**
     * Sends the chosen mode unless it is already current. ResolutionCallback updates the index and
     * labels only after the camera answers.
     */
    private void onResolutionSelected(int position, String text) {
        if (resolutionIndex == position) return;
        ShowWaitDialog(getResources().getString(R.string.settings_in_settings));
        if (AppConstants.currentFile.startsWith("KPT")){
            if (resolutionList[position].equals("4K UHD")){
                setResolutionOnCamera(position, "2160P30");
            }else {
                setResolutionOnCamera(position, resolutionList[position]);
            }
        }else {
            setResolutionOnCamera(position, resolutionList[position]);
        }
    }

    private static void onPresetSelected(int position, String text) {

    }


    /**
     * Draws the new microphone state first, then sends AUDIO with "1" to turn it on or "0" to turn
     * it off. On Success audioEnabled flips. On any other body or on failure, the views are
     * redrawn from the unchanged audioEnabled, which undoes the early redraw.
     */
    private void toggleMic() {
        ShowWaitDialog(getResources().getString(R.string.main_loading));
        boolean foo = !audioEnabled;
        String voiceToggle = foo ? "1" : "0";

        updateMicView(!audioEnabled);

        CameraHttpClient.request("setcommparam.cgi?&-type=AUDIO&-value=" + voiceToggle, new CameraHttpClient.CameraResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String xml = (String) response;
                        hideWaitDialog(LiveHiActivity.this);
                        if (xml.contains("Success")) {
                            // These two take the value from before the flip on the next line.
                            ijk_record.setSelected(audioEnabled);
                            AppConstants.DeviceState.isDeviceParking = audioEnabled;
                            audioEnabled = !audioEnabled;

                        } else {
                            updateMicView(audioEnabled);
                            showTipDialog(LiveHiActivity.this, getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                            ToastUtils2.show(R.string.dash_setting_error);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int i, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideWaitDialog(LiveHiActivity.this);
                        updateMicView(audioEnabled);
                        ToastUtils2.show(R.string.dash_setting_error);
                    }
                });
            }
        });
    }

    /**
     * Acts on the sdstatus value that querySdStatus stored in firmwareVersion. "1" sends stop
     * while recording and start otherwise. "0" and "2" to "4" zero the labels and show a notice.
     * null or any other value does nothing.
     */
    private void toggleRecord() {
        if (AppConstants.firmwareVersion == null) {
            return;
        }
        switch (AppConstants.firmwareVersion) {
            case "1":
                ShowWaitDialog(getResources().getString(R.string.main_loading));
                sendWorkModeCommand(recording ? "stop" : "start");
                break;
            case "0":
                mTimer.setText("00:00");
                mLiveVideoTimeH.setText("00:00");
                showTipDialog(LiveHiActivity.this, getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                break;
            case "2":
            case "3":
            case "4":
                mTimer.setText("00:00");
                mLiveVideoTimeH.setText("00:00");
                showTipDialog(LiveHiActivity.this, getResources().getString(R.string.note_f_tf_card), TipDialog.TYPE.WARNING);
                break;

        }
    }

    /**
     * CommandCallback keeps only a weak reference to the activity and applies the result on the UI
     * thread.
     */
    private void sendWorkModeCommand(String actionCommand) {
        CameraHttpClient.request("workmodecmd.cgi?-cmd=" + actionCommand, new CommandCallback(this, actionCommand));
    }

    /**
     * Shows the stopped look, zeroes both labels and disposes the timer if it is still running.
     * resetRecordState is its static entry point.
     */
    private void resetRecordUi() {
        ijk_record.setDrawableTop(ijk_record, R.mipmap.devices_live_img_stop_v);
        ijk_record.setTextColor(getResources().getColor(R.color.gray_live));
        ijk_record.setText(R.string.live_video_stop);
        gifImageView.setVisibility(View.GONE);
        mTimer.setText("00:00");
        mLiveVideoTimeH.setText("00:00");

        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Shows the recording look (red text, animation visible, domestic_live_stop_video icon)
     * without touching the timer. The label text changes only when recording is true and
     * showRecordingLabel is set.
     */
    private void showRecordStarted() {
        if (recording && AppConstants.showRecordingLabel) {
            ijk_record.setText(R.string.live_video_start);
        }
        gifImageView.setVisibility(View.VISIBLE);
        ijk_record.setTextColor(getResources().getColor(R.color.red_live));
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
    }

    /**
     * Sets the record button and its animation from one flag; toggleFullScreen calls it after each
     * orientation change so the button matches recording.
     */
    private void updateRecordUi(boolean recordingOn) {
        gifImageView.setVisibility(recordingOn ? View.VISIBLE : View.GONE);
        ijk_record.setText(recordingOn ? R.string.live_video_start : R.string.live_video_stop);
        ijk_record.setTextColor(getResources().getColor(recordingOn ? R.color.red_live : R.color.gray_live));
        ijk_record.setDrawableTop(ijk_record, recordingOn ? R.mipmap.devices_live_img_play_v : R.mipmap.devices_live_img_stop_v);
    }

    private void updateMicView(boolean isOn) {
        ijk_voice.setDrawableTop(ijk_voice, isOn ? R.mipmap.devices_live_mic_on_r : R.mipmap.devices_live_mic_off_g);
        ijk_voice.setTextColor(isOn ? getResources().getColor(R.color.red_live) : getResources().getColor(R.color.gray_live));
        mMicImage.setDrawableLeft(mMicImage, isOn ? R.mipmap.devices_live_mic_on : R.mipmap.devices_live_mic_off);
        mMicImage.setTextColor(getResources().getColor(isOn ? R.color.white : R.color.gray_live));
    }

    /**
     * Leaves full screen first, then acts on the stored card status. For "1", the camera is set to
     * APP_SET_PAGE 1 and recording is stopped, then HiCameraPhotosActivity opens and this activity
     * finishes. BL360 sets the page and then stops. Other models except V380 and KPT stop and then
     * set the page. V380 and KPT check the work state and stop only when brecing is true, and they
     * need Success in the stop answer.
     */
    private void openAlbum() {
        if (urgentMode) {
            return;
        }
        if (!portrait) {
            toggleFullScreen();
        }
        if (AppConstants.currentFile != null && AppConstants.firmwareVersion != null) {
            switch (AppConstants.firmwareVersion) {
                case "0":
                    ShowWaitTypeDialog(getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                    break;
                case "1":
                    ShowWaitDialog(getResources().getString(R.string.main_loading));
                    if (!AppConstants.currentFile.startsWith("V380") && !AppConstants.currentFile.startsWith("KPT")) {
                        if ("BL360".equals(AppConstants.selectedDevice)) {
                            CameraHttpClient.request("setcommparam.cgi?&-type=APP_SET_PAGE&-value=1", new CameraHttpClient.CameraResponseCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    CameraHttpClient.request("workmodecmd.cgi?-cmd=stop", new CameraHttpClient.CameraResponseCallback() {
                                        @Override
                                        public void onSuccess(Object o2) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideWaitDialog(LiveHiActivity.this);
                                                    LiveHiActivity.this.startActivity(HiCameraPhotosActivity.class);
                                                    LiveHiActivity.this.finish();
                                                    LiveHiActivity.this.overridePendingTransition(2130772114, 2130772116);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(int i, String s) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideWaitDialog(LiveHiActivity.this);
                                                    showTipDialog(LiveHiActivity.this, getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                                }
                                            });
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(int i, String s) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showTipDialog(LiveHiActivity.this, getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                        }
                                    });
                                }
                            });
                            // break leaves the switch, so the stop-first path below does not run
                            // as well.
                            break;
                        }
                        CameraHttpClient.request("workmodecmd.cgi?-cmd=stop", new CameraHttpClient.CameraResponseCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                CameraHttpClient.request("setcommparam.cgi?&-type=APP_SET_PAGE&-value=1", new CameraHttpClient.CameraResponseCallback() {
                                    @Override
                                    public void onSuccess(Object o2) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideWaitDialog(LiveHiActivity.this);
                                                LiveHiActivity.this.startActivity(HiCameraPhotosActivity.class);
                                                LiveHiActivity.this.finish();
                                                LiveHiActivity.this.overridePendingTransition(2130772114, 2130772116);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(int i, String s) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showTipDialog(LiveHiActivity.this, getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onFailure(int i, String s) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showTipDialog(LiveHiActivity.this, getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                    }
                                });
                            }
                        });
                        // Leaves the switch so the V380/KPT path below is skipped.
                        break;
                    }
                    CameraHttpClient.request("getworkstate.cgi", new CameraHttpClient.CameraResponseCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String xml = (String) o;
                                    Map<String, String> data = new TreeMap<>();
                                    ScriptVarUtils.parseVarDeclarations(xml, data);
                                    if (Objects.equals(data.get("brecing"), "true")) {
                                        CameraHttpClient.request("workmodecmd.cgi?-cmd=stop", new CameraHttpClient.CameraResponseCallback() {
                                            @Override
                                            public void onSuccess(Object o1) {
                                                if (((String) o1).contains("Success")) {
                                                    CameraHttpClient.request("setcommparam.cgi?&-type=APP_SET_PAGE&-value=1", new CameraHttpClient.CameraResponseCallback() {
                                                        @Override
                                                        public void onSuccess(Object o2) {
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    hideWaitDialog(LiveHiActivity.this);
                                                                    LiveHiActivity.this.startActivity(HiCameraPhotosActivity.class);
                                                                    LiveHiActivity.this.finish();
                                                                    LiveHiActivity.this.overridePendingTransition(2130772114, 2130772116);
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onFailure(int i, String s) {
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    showTipDialog(LiveHiActivity.this, getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                                                }
                                                            });
                                                        }
                                                    });
                                                } else {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            hideWaitDialog(LiveHiActivity.this);
                                                            showTipDialog(LiveHiActivity.this, getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void onFailure(int i, String s) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        hideWaitDialog(LiveHiActivity.this);
                                                        showTipDialog(LiveHiActivity.this, getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        CameraHttpClient.request("setcommparam.cgi?&-type=APP_SET_PAGE&-value=1", new CameraHttpClient.CameraResponseCallback() {
                                            @Override
                                            public void onSuccess(Object o1) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        hideWaitDialog(LiveHiActivity.this);
                                                        LiveHiActivity.this.startActivity(HiCameraPhotosActivity.class);
                                                        LiveHiActivity.this.finish();
                                                        LiveHiActivity.this.overridePendingTransition(2130772114, 2130772116);
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onFailure(int i, String s) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showTipDialog(LiveHiActivity.this, getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    });
                    break;
                case "2":
                case "3":
                case "4":
                    ShowWaitTypeDialog(getResources().getString(R.string.note_f_tf_card), TipDialog.TYPE.WARNING);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Repository version of the album hand-over: PLAYBACK work mode, then APP_SET_PAGE 1, then
     * HiCameraPhotosActivity. When the second step fails, it calls LoadingDialog.dismissLoading
     * instead of hideWaitDialog.
     */
    private void openPlayback() {
        commandApi.setWorkMode3("PLAYBACK", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                hideWaitDialog(LiveHiActivity.this);
                ToastUtils2.show(R.string.dash_setting_error);
            }

            @Override
            protected void handleNext(String s) {
                getCommandApi(LiveHiActivity.this).setSetting4("APP_SET_PAGE", "1", new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable throwable) {
                        ToastUtils2.show(R.string.dash_setting_error);
                        LoadingDialog.dismissLoading();
                    }

                    @Override
                    protected void handleNext(String s) {
                        hideWaitDialog(LiveHiActivity.this);
                        LiveHiActivity.this.startActivity(HiCameraPhotosActivity.class);
                        LiveHiActivity.this.finish();
                        LiveHiActivity.this.overridePendingTransition(2130772114, 2130772116);
                    }
                });
            }
        });
    }

    /**
     * Asks the camera to swap the previewed camera with voswitch.cgi, then selects the reported
     * camera with getcamchnl and refreshes the stream. When rearCameraOff is set it only logs; in
     * urgentMode it shows a warning. On LS01-M6 at 1080P60 a toast is shown, but the switch still
     * goes ahead.
     */
    private void switchCamera() {
        Logger4.debug("ltnq", AppConstants.currentUrl);
        Log.d("test", "isUrgent = " + urgentMode);
        if(!urgentMode){
            if (!rearCameraOff) {
                ShowWaitDialog(getResources().getString(R.string.main_loading));
                if (AppConstants.currentUrl.contains("LS01-M6") && mediaMode != null && mediaMode.contains("1080P60")) {
                    ToastUtils2.show(R.string.live_recording_m6);
                }

                CameraHttpClient.request("voswitch.cgi", new CameraHttpClient.CameraResponseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String xml = (String) response;
                                // An answer containing neither Success nor camera counts as a
                                // failure.
                                if (!xml.contains("Success")&&!xml.contains("camera")) {
                                    hideWaitDialog(LiveHiActivity.this);
                                    showTipDialog(LiveHiActivity.this, getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                } else {
                                    Map<String, String> data = new TreeMap<>();
                                    ScriptVarUtils.parseVarDeclarations(xml, data);
                                    // camera "1" sets isActive, which limits the resolution popup
                                    // to 1080P30. "0" shows the front icons; any other value shows
                                    // the rear ones.
                                    AppConstants.isActive = Objects.equals(data.get("camera"), "1");
                                    ivSwitchCam.setImageDrawable(data.get("camera").equals("0") ? getResources().getDrawable(R.drawable.selector_live_cam_f_btn_bg) : getResources().getDrawable(R.drawable.selector_live_cam_r_btn_bg));
                                    mFr_devices.setImageResource(data.get("camera").equals("0") ? R.mipmap.devices_img_live_f : R.mipmap.devices_img_live_r);
                                    mRf_devices.setImageResource(data.get("camera").equals("0") ? R.mipmap.devices_img_live_f : R.mipmap.devices_img_live_r);
                                    // Throws before parseInt when the answer has no camera key.
                                    Objects.requireNonNull(data.get("camera"));
                                    CameraHttpClient.request("getcamchnl.cgi?" + "&-camid=" + Integer.parseInt(data.get("camera")), new CameraHttpClient.CameraResponseCallback() {
                                        @Override
                                        public void onSuccess(Object response) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    String xml = (String) response;
                                                    if (playUrl != null) {
                                                        video_view.setUrl(playUrl);
                                                        // Here the view is also refreshed after setUrl,
                                                        // which initView's channel callback does not do.
                                                        video_view.refresh();
                                                    }
                                                    hideWaitDialog(LiveHiActivity.this);
                                                    reloadMediaMode(LiveHiActivity.this);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(int i, String s) {

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideWaitDialog(LiveHiActivity.this);
                                                }
                                            });

                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideWaitDialog(LiveHiActivity.this);
                            }
                        });
                    }
                });
            } else {
                Log.d("test", "没插后路");
            }
        }else {
            ShowWaitTypeDialog(getResources().getString(R.string.live_urgent_now), TipDialog.TYPE.WARNING);
        }
    }

    /**
     * ResolutionCallback receives the list position so it can update resolutionIndex once the
     * camera answers.
     */
    private void setResolutionOnCamera(int position, String value) {
        CameraHttpClient.request("setcamparam.cgi?" + "&-workmode=NORM_REC&-type=MEDIAMODE&-value=" + value, new ResolutionCallback(this, position));
    }

    /**
     * Asks the camera to unregister this client for selectedModel, then releases and finishes
     * whatever the outcome. Only on success does it also post code 10008 with 6 on EventBus2.
     */
    private void unregisterAndExit() {
        commandApi.setClient3("unregister", AppConstants.selectedModel, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                finishAndRelease(LiveHiActivity.this);
            }

            @Override
            protected void handleNext(String string) {
                EventBus2.getDefault().post(10008, 6);
                finishAndRelease(LiveHiActivity.this);
            }
        });
    }

    /**
     * Re-reads BLACK_VIEW after a plug change (handler code 7). Both labels go back to the front
     * image, and switching is enabled unless the value is OFF. OFF also clears isActive and sets
     * rearCameraOff. Unlike initView, this does not check for the "2222" body.
     */
    private void queryRearCamera() {
        ShowWaitDialog(getResources().getString(R.string.note_rear_camera));
        CameraHttpClient.request("getcamparam.cgi?" + "-workmode=NORM_REC&-type=BLACK_VIEW", new CameraHttpClient.CameraResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String xml = (String) response;
                        Map<String, String> data = new TreeMap<>();
                        ScriptVarUtils.parseVarDeclarations(xml, data);
                        mFr_devices.setImageResource(R.mipmap.devices_img_live_f);
                        mRf_devices.setImageResource(R.mipmap.devices_img_live_f);
                        ivSwitchCam.setEnabled(!Objects.equals(data.get("value"), "OFF"));
                        mPicInPic.setEnabled(!Objects.equals(data.get("value"), "OFF"));
                        if (Objects.equals(data.get("value"), "OFF")) {
                            AppConstants.isActive = false;
                        }
                        //true：没插后路关闭
                        if (Objects.equals(data.get("value"), "OFF")) {
                            rearCameraOff = true;
                            ivSwitchCam.setImageDrawable(getResources().getDrawable(R.drawable.selector_live_cam_f_btn_bg));
                            Log.d("test", "拔掉后置");
                        } else {
                            rearCameraOff = false;
                        }
                        StopWaitDialog();
                    }
                });
            }

            @Override
            public void onFailure(int i, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StopWaitDialog();
                    }
                });
            }
        });
    }

    /**
     * Sends a trigger only when isBusy is set, which status "1" does; otherwise it does nothing.
     * photoReady blocks a second capture until an answer arrives. Success frees it at once, any
     * other body frees it after a one-second delay, and an error leaves it false, so the next tap
     * only shows dash_hi_setting_fast and re-arms it.
     */
    private void takePhoto() {
        if (AppConstants.isBusy){
            if (photoReady) {
                photoReady = false;
                ShowWaitDialog(getResources().getString(R.string.main_loading));
                commandApi.setWork3("trigger",new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable throwable) {
                        Logger4.debug("ltnq throwable", String.valueOf(throwable));
                        hideWaitDialog(LiveHiActivity.this);
                        if (throwable instanceof SocketTimeoutException) {
                            // 超时异常
                            ToastUtils2.show(R.string.dash_hi_setting_response);
                        } else {
                            // 其他异常
                            ToastUtils2.show(R.string.dash_setting_error);
                        }
                    }

                    @Override
                    protected void handleNext(String s) {
                        Log.d("test", "抓拍结果 = " + s);
                        if (s.contains("Success")){
                            showTipDialog(LiveHiActivity.this, getResources().getString(R.string.live_captured), TipDialog.TYPE.SUCCESS);
                            photoReady = true;
                        } else {
                            showTipDialog(LiveHiActivity.this, getResources().getString(R.string.live_capture_failed), TipDialog.TYPE.ERROR);
                            // A one-tick timer delays the re-enable by about one second; only its
                            // onComplete does anything.
                            Observable.interval(1, TimeUnit.SECONDS)
                                    .take(1)
                                    .map((tick) -> (countdownBase - tick))
                                    .compose(RxSchedulers.ioToMain())
                                    .subscribe(new Observer<Long>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Long tick) {
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {
                                            hideWaitDialog(LiveHiActivity.this);
                                            photoReady = true;
                                        }
                                    });
                        }
                    }
                });
            } else {
                photoReady = true;
                ShowWaitTypeDialog(getResources().getString(R.string.dash_hi_setting_fast), TipDialog.TYPE.WARNING);

            }
        }
    }

    /**
     * OK-button handler of the Wi-Fi dialog: finishes the activity. The false return value goes
     * back to the dialog library's listener.
     */
    private boolean onDialogCancel(BaseDialog dialog, View v) {
        finish();
        return false;
    }

    /**
     * Runs the codes that rxBusEvent posts. Codes 1, 5, 6, 7, 9, 16, 17 and 18 are handled; 3 and
     * 4 fall to default and do nothing. Each case reaches the activity through activityRef and the
     * static accessors.
     */
    public static class MessageHandler extends Handler {
        /**
         * Strong reference used only as the Context for the reboot dialog intent.
         */
        Activity activity;
        WeakReference<LiveHiActivity> activityRef;

        MessageHandler(LiveHiActivity activity) {
            this.activity = activity;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 17 comes from STATEMNG_AUDIO_ON and code 18 from STATEMNG_AUDIO_OFF. Both
                // set audioEnabled and redraw the microphone without sending any request.
                case 17:
                    //打开音频
                    setAudioEnabled(activityRef.get(), true);
                    setMicViewState(activityRef.get(), true);

                    break;
                // Code 16, from STATEMNG_SD_FORMAT. If the camera is not recording, it runs the
                // record toggle. If it is recording, it sends stop, waits 1300 ms and sends start,
                // updating the record view and the flag at each step.
                case 16:
                    //去格式sd卡状态
                    showWaitMessage(activityRef.get(), activityRef.get().getResources().getString(R.string.main_loading));
                    CameraHttpClient.request("getworkstate.cgi", new CameraHttpClient.CameraResponseCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            activityRef.get().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String xml = (String) o;
                                    Map<String, String> data = new TreeMap<>();
                                    ScriptVarUtils.parseVarDeclarations(xml, data);
                                    boolean isReproduction = Objects.equals(data.get("brecing"), "true");
                                    setRecording(activityRef.get(), isReproduction);
                                    if (!isRecording(activityRef.get())) {


                                        triggerRecordToggle(activityRef.get());

                                        hideWaitDialog(activityRef.get());
                                    } else {

                                        CameraHttpClient.request("workmodecmd.cgi?-cmd=stop", new CameraHttpClient.CameraResponseCallback() {

                                            @Override
                                            public void onSuccess(Object response) {
                                                activityRef.get().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        hideWaitDialog(activityRef.get());
                                                        updateRecordView(activityRef.get(), false);
                                                        setRecording(activityRef.get(), false);
                                                        resetRecordState(activityRef.get());
                                                        activityRef.get().handler.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                CameraHttpClient.request("workmodecmd.cgi?-cmd=start", new CameraHttpClient.CameraResponseCallback() {

                                                                    @Override
                                                                    public void onSuccess(Object o) {
                                                                        activityRef.get().runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                hideWaitDialog(activityRef.get());
                                                                                updateRecordView(activityRef.get(), true);
                                                                                setRecording(activityRef.get(), true);
                                                                                refreshRecordTime(activityRef.get());
                                                                                restoreRecordUi(activityRef.get());
                                                                                hideWaitDialog(activityRef.get());
                                                                            }
                                                                        });
                                                                    }

                                                                    @Override
                                                                    public void onFailure(int i, String s) {
                                                                        activityRef.get().runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                showTipDialog(activityRef.get(), activityRef.get().getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                                                                updateRecordView(activityRef.get(), true);
                                                                                setRecording(activityRef.get(), false);
                                                                                hideWaitDialog(activityRef.get());
                                                                            }
                                                                        });
                                                                    }
                                                                });
                                                            }
                                                        }, 1300);
                                                    }
                                                });

                                            }

                                            @Override
                                            public void onFailure(int i, String s) {
                                                activityRef.get().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        showTipDialog(activityRef.get(), activityRef.get().getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                                        updateRecordView(activityRef.get(), false);
                                                        setRecording(activityRef.get(), true);
                                                        hideWaitDialog(activityRef.get());
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            activityRef.get().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideWaitDialog(activityRef.get());
                                }
                            });
                        }
                    });


                    break;
                case 18:
                    //关闭音频
                    setAudioEnabled(activityRef.get(), false);
                    setMicViewState(activityRef.get(), false);
                    break;
                // Code 1, from STATEMNG_SYSTEM_REBOOT, opens DialogActivity in a new task.
                case 1:
                    Log.d("test", "弹出");
                    Intent intent = new Intent(activity, DialogActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activityRef.get().startActivity(intent);
                    break;
                // Code 5, from STATEMNG_EMR_BEGIN, acts only while isBusy. It zeroes the labels,
                // disposes the timer, re-reads the counter and counts down to the split time plus
                // 20 seconds (45 seconds on LNDU-T650). For example, a split of 60 and a counter
                // of 10 give a 70-tick countdown showing 10, 11 and onward.
                case 5:
                    // 紧急录像
                    if (!AppConstants.isBusy) break;
                    activityRef.get().mTimer.setText("00:00");
                    activityRef.get().mLiveVideoTimeH.setText("00:00");

                    if (getTimerDisposable(activityRef.get()) != null) {
                        getTimerDisposable(activityRef.get()).dispose();

                    }
                    CameraHttpClient.request("getrecordtimecounter.cgi", new CameraHttpClient.CameraResponseCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            activityRef.get().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String xml = (String) response;
                                    Map<String, String> data = new TreeMap<>();
                                    ScriptVarUtils.parseVarDeclarations(xml, data);
                                    Objects.requireNonNull(data.get("recordTimeCouter"));
                                    setRecordElapsed(activityRef.get(), Integer.parseInt((data.get("recordTimeCouter"))));
                                    if (AppConstants.selectedDevice.contains("LNDU-T650")){
                                        startTimer(activityRef.get(), 45, getRecordElapsed(activityRef.get()));
                                    }else {
                                        startTimer(activityRef.get(), (getRecordSplitSeconds(activityRef.get()) + 20) - getRecordElapsed(activityRef.get()), getRecordElapsed(activityRef.get()));
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(int i, String s) {

                        }
                    });

                    SYSDiaLogUtils.L(activity, SYSDiaLogUtils.SYSDiaLogType.DefaultTpye, activityRef.get().getResources().getString(R.string.live_urgent_now));
                    break;
                // Code 6, from STATEMNG_EMR_END, restarts the timer for the rest of the normal
                // segment. It then calls SYSDiaLogUtils.d(), sets recording and shows the
                // recording look.
                case 6:
                    // 紧急录像结束
                    activityRef.get().mTimer.setText("00:00");
                    activityRef.get().mLiveVideoTimeH.setText("00:00");
                    if (getTimerDisposable(activityRef.get()) != null) {
                        getTimerDisposable(activityRef.get()).dispose();
                    }
                    CameraHttpClient.request("getrecordtimecounter.cgi", new CameraHttpClient.CameraResponseCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            activityRef.get().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String xml = (String) response;
                                    Map<String, String> data = new TreeMap<>();
                                    ScriptVarUtils.parseVarDeclarations(xml, data);
                                    Objects.requireNonNull(data.get("recordTimeCouter"));
                                    setRecordElapsed(activityRef.get(), Integer.parseInt((data.get("recordTimeCouter"))));
                                    // For example, a split of 120 and a counter of 30 give a
                                    // 90-tick countdown labelled from 30.
                                    startTimer(activityRef.get(), (getRecordSplitSeconds(activityRef.get())) - getRecordElapsed(activityRef.get()), getRecordElapsed(activityRef.get()));
                                }
                            });
                        }

                        @Override
                        public void onFailure(int i, String s) {

                        }
                    });

                    SYSDiaLogUtils.d();

                    setRecording(activityRef.get(), true);
                    restoreRecordUi(activityRef.get());
                    break;
                // Code 7, from AHDMNG_PLUG_CHANGE, acts only while isBusy. It re-reads the rear
                // camera and the media mode. While recording, it restarts the timer from the
                // counter; otherwise it marks recording and reads the counter through
                // refreshRecordTime.
                case 7:
                    if (!AppConstants.isBusy) break;
                    refreshRearCamera(activityRef.get());
                    ToastUtils2.show(R.string.note_rear_camera);
                    reloadMediaMode(activityRef.get());

                    if (isRecording(activityRef.get())) {
                        activityRef.get().mTimer.setText("00:00");
                        activityRef.get().mLiveVideoTimeH.setText("00:00");
                        if (getTimerDisposable(activityRef.get()) != null) {
                            getTimerDisposable(activityRef.get()).dispose();
                        }
                        CameraHttpClient.request("getrecordtimecounter.cgi", new CameraHttpClient.CameraResponseCallback() {
                            @Override
                            public void onSuccess(Object response) {
                                activityRef.get().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String xml = (String) response;
                                        Map<String, String> data = new TreeMap<>();
                                        ScriptVarUtils.parseVarDeclarations(xml, data);
                                        Objects.requireNonNull(data.get("recordTimeCouter"));
                                        setRecordElapsed(activityRef.get(), Integer.parseInt((data.get("recordTimeCouter"))));
                                        startTimer(activityRef.get(), (getRecordSplitSeconds(activityRef.get())) - getRecordElapsed(activityRef.get()), getRecordElapsed(activityRef.get()));
                                    }
                                });
                            }

                            @Override
                            public void onFailure(int i, String s) {

                            }
                        });
                        hideWaitDialog(activityRef.get());
                        setRecording(activityRef.get(), true);
                        restoreRecordUi(activityRef.get());
                    } else {

                        setRecording(activityRef.get(), true);
                        restoreRecordUi(activityRef.get());
                        refreshRecordTime(activityRef.get());

                    }
                    break;
                // Code 9, from MD_MOTIONSTATE_CHANGE: arg1 "1" shows the recording look, and
                // anything else shows the stopped look, which also disposes the timer.
                case 9:
                    if (msg.obj.equals("1")) {
                        restoreRecordUi(activityRef.get());
                    } else {
                        resetRecordState(activityRef.get());
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Switches between portrait and sensor landscape. While recording, it also disposes the timer
     * and asks the camera for its counter, and the answer restarts the timer with the rest of the
     * segment. Landscape stretches the player frame and shows the horizontal controls; portrait
     * restores the captured height.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void toggleFullScreen() {
        if(urgentMode){
            return;
        }

        if (recording) {
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            CameraHttpClient.request("getrecordtimecounter.cgi", new CameraHttpClient.CameraResponseCallback() {
                @Override
                public void onSuccess(Object response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String xml = (String) response;
                            Map<String, String> data = new TreeMap<>();
                            ScriptVarUtils.parseVarDeclarations(xml, data);
                            Objects.requireNonNull(data.get("recordTimeCouter"));
                            recordElapsed = Integer.parseInt((data.get("recordTimeCouter")));
                            startTimer(LiveHiActivity.this, (recordSplitSeconds) - recordElapsed, recordElapsed);
                        }
                    });
                }

                @Override
                public void onFailure(int i, String s) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        }

        if (portrait) {

            // Landscape: full-screen window flag, sensor landscape orientation, and the player
            // frame set to MATCH_PARENT in both directions.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            fl_ijk_device_live.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            fl_ijk_device_live.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            setTopControlsVisible(View.GONE);
            setBottomControlsVisible(View.VISIBLE);

            // resetRecordUi runs synchronously and disposes the timer, and the counter request
            // above restarts it when its answer arrives later. updateRecordUi then redraws the
            // button from recording.
            resetRecordUi();
            updateRecordUi(recording);

            if (immersionBar != null) {
                immersionBar.fitsSystemWindows(false);
            }
            portrait = false;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // If the height was never captured (0), the frame keeps MATCH_PARENT after leaving
            // full screen.
            if (defaultVideoHeight != 0) {
                fl_ijk_device_live.getLayoutParams().height = defaultVideoHeight;
                fl_ijk_device_live.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            setTopControlsVisible(View.VISIBLE);
            setBottomControlsVisible(View.GONE);

            // In portrait, showRecordStarted runs first and updateRecordUi second, so the final
            // look follows recording.
            showRecordStarted();
            updateRecordUi(recording);

            if (immersionBar != null) {
                immersionBar.fitsSystemWindows(true);
            }
            portrait = true;
        }

    }

    /**
     * Tapping the video hides or shows the vertical bar in portrait, or the horizontal bar in
     * landscape, with a 300 ms animation.
     */
    private void toggleControls() {
        if (portrait) {
            if (controlsVisible) {
                ViewAnimator.getInstance().hide(mLive, 300L);
                controlsVisible = !controlsVisible;
            } else {
                ViewAnimator.getInstance().show(mLive, 300L);
                controlsVisible = !controlsVisible;
            }

        } else {
            if (controlsVisible) {
                ViewAnimator.getInstance().hide(mLinearBottom_, 300L);
                controlsVisible = !controlsVisible;
            } else {
                ViewAnimator.getInstance().show(mLinearBottom_, 300L);
                controlsVisible = !controlsVisible;
            }
        }


    }

    /**
     * Receives the AUDIO value from the view model. null is ignored; otherwise both microphone
     * views are redrawn and audioEnabled follows the value.
     */
    private void onAudioStateChanged(Boolean value) {
        if (value != null) {
            ijk_voice.setDrawableTop(ijk_voice, value ? R.mipmap.domestic_live_mic_on_r : R.mipmap.devices_live_mic_off_g);
            ijk_voice.setTextColor(value ? getResources().getColor(R.color.red_live) : getResources().getColor(R.color.gray_live));
            mMicImage.setDrawableLeft(mMicImage, value ? R.mipmap.devices_live_mic_on : R.mipmap.devices_live_mic_off);
            mMicImage.setTextColor(value ? getResources().getColor(R.color.white) : getResources().getColor(R.color.gray_live));
            audioEnabled = value;
        }
    }

    /**
     * Computes received kilobytes per second since the previous run. For example, 512 more KB
     * after 1000 ms gives 512.
     */
    private void updateNetSpeed(TextImageView textImageView) {
        long rxKb = getRxTrafficKb(mContext);

        long curTime = System.currentTimeMillis();

        long rxSpeed = ((rxKb - lastRxKb) * 1000L / (curTime - lastSpeedTime));

        lastSpeedTime = curTime;
        lastRxKb = rxKb;

        // the computed speed is not shown anywhere
        String.valueOf(rxSpeed);
    }

    /**
     * Returns 0 when the per-UID statistics report UNSUPPORTED. Otherwise it returns the
     * device-wide received bytes divided by 1024, truncated.
     */
    private long getRxTrafficKb(Context context) {
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0L
                : TrafficStats.getTotalRxBytes() / 1024L;
    }

    /**
     * Maps interval tick t to duration - t. startRecordTimer's onNext subtracts it from duration
     * again.
     */
    private static Long countdownValue(int duration, Long tick) throws Exception {
        return duration - tick;
    }

    @Subscribe(code = 9002)
    public void rxBusEvent(String s) {
        if (s.contains("BindException")) {

            MessageService.suppressErrors = true;
        }
        HiSocketMessage hiSocketMessage = new Gson().fromJson(s, HiSocketMessage.class);
        switch (hiSocketMessage.getEventid()) {
            case "AHDMNG_PLUG_CHANGE":
                handler.sendEmptyMessage(7);
                break;
            case "MD_MOTIONSTATE_CHANGE":
                // For code 9 the motion state's arg1 travels in obj.
                Message message = new Message();
                message.what = 9;
                message.obj = hiSocketMessage.getArg1();
                handler.sendMessage(message);
                break;
            case "STATEMNG_STOP":
                handler.sendEmptyMessage(4);
                break;
            case "STATEMNG_START":
                handler.sendEmptyMessage(3);
                break;
            case "STATEMNG_EMR_BEGIN":
                handler.sendEmptyMessage(5);
                if (popupView != null){
                    if (popupView.isShow()){
                        popupView.dismiss();
                    }
                }
                break;
            case "STATEMNG_EMR_END":
                handler.sendEmptyMessage(6);
                break;
            case "STATEMNG_AUDIO_ON":
                handler.sendEmptyMessage(17);
                break;
            case "STATEMNG_AUDIO_OFF":
                handler.sendEmptyMessage(18);
                break;
            case "STATEMNG_SD_FORMAT":
                //去格式sd卡状态
                handler.sendEmptyMessage(16);

                break;
            case "STATEMNG_SYSTEM_REBOOT":
                handler.sendEmptyMessage(1);
                break;
        }
    }

    @Override
    public void wifiStatus(boolean status) {

        Log.d("test", "预览");
        previewPending = true;
        if (wifiDialog != null && wifiDialog.isShow) {
            return;
        }
        LiveHiActivity activity = this;
        wifiDialog = MessageDialog.show(LiveHiActivity.this, getResources().getString(R.string.album_note), getResources().getString(R.string.dialog_activity_content)).setOnOkButtonClickListener(
                (dialog, v) -> {
                    return activity.onDialogCancel(dialog, v);
                }
        );
    }

    /**
     * A second call finds serviceConnection null and skips unbindService.
     */
    private void unbindMonitorService() {
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    /**
     * Unbinds, finishes and disposes the timer. unregisterAndExit reaches it through
     * finishAndRelease after the unregister request.
     */
    private void releaseAndFinish() {
        unbindMonitorService();
        finish();
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    /**
     * The static helpers from here on let MessageHandler, CommandCallback and the anonymous
     * callbacks read and write private fields and methods by passing the activity in.
     */
    static void finishAndRelease(LiveHiActivity activity) {
        activity.releaseAndFinish();
    }

    static int getResolutionIndex(LiveHiActivity activity) {
        return activity.resolutionIndex;
    }

    static void setMicViewState(LiveHiActivity activity, boolean isOn) {
        activity.updateMicView(isOn);
    }

    static int getRecordSplitSeconds(LiveHiActivity activity) {
        return activity.recordSplitSeconds;
    }

    static void setRecordElapsed(LiveHiActivity activity, int value) {
        activity.recordElapsed = value;
    }

    static PreferencesUtil getPreferences(LiveHiActivity activity) {
        return activity.preferences;
    }

    static void setRearCameraOff(LiveHiActivity activity, boolean off) {
        activity.rearCameraOff = off;
    }

    static boolean isEmrRecording(LiveHiActivity activity) {
        return activity.emrRecording;
    }

    static void setEmrRecording(LiveHiActivity activity, boolean value) {
        activity.emrRecording = value;
    }

    static int getRecordElapsed(LiveHiActivity activity) {
        return activity.recordElapsed;
    }

    static WiFiMonitorService getWifiService(LiveHiActivity activity) {
        return activity.wifiService;
    }

    static void setWifiService(LiveHiActivity activity, WiFiMonitorService value) {
        activity.wifiService = value;
    }

    /**
     * Shows a TipDialog of the given type; the failure paths usually pair it with hideWaitDialog.
     */
    static void showTipDialog(LiveHiActivity instance, String msg, TipDialog.TYPE level) {
        instance.ShowWaitTypeDialog(msg, level);

    }

    static void resetRecordState(LiveHiActivity activity) {
        activity.resetRecordUi();
    }

    /**
     * Takes the service from its LocalBinder and registers this activity as its callback, which is
     * how wifiStatus gets called. A disconnect clears the stored service.
     */
    public class WifiServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            setWifiService(LiveHiActivity.this, ((WiFiMonitorService.LocalBinder) service).getService());
            getWifiService(LiveHiActivity.this).setCallback(LiveHiActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            setWifiService(LiveHiActivity.this, null);
        }
    }

    private void ShowWaitDialog(String msg) {
        // Loading dialogs open through DialogHelper.showLoading; StopWaitDialog and hideWaitDialog
        // call TipDialog.I().
        DialogHelper.showLoading(this, msg);
    }

    private void ShowWaitTypeDialog(String msg, TipDialog.TYPE level) {
        TipDialog.show(this, msg, level);
    }

    private void StopWaitDialog() {
        TipDialog.I();
    }

    static void hideWaitDialog(LiveHiActivity activity) {
        activity.StopWaitDialog();
    }

    static void showWaitMessage(LiveHiActivity activity, String msg) {
        activity.ShowWaitDialog(msg);
    }

    /**
     * Entry point used by callbacks and MessageHandler; startRecordTimer holds the duration rules.
     */
    static void startTimer(LiveHiActivity activity, int duration, int initialElapsed) {
        activity.startRecordTimer(duration, initialElapsed);
    }

    static String getPreviewCamId(LiveHiActivity activity) {
        return activity.previewCamId;
    }

    static String getPlayUrl(LiveHiActivity activity) {
        return activity.playUrl;
    }

    static String getMediaMode(LiveHiActivity activity) {
        return activity.mediaMode;
    }

    static boolean isVideoLoaded(LiveHiActivity activity) {
        return activity.videoLoaded;
    }

    static void reloadMediaMode(LiveHiActivity activity) {
        activity.queryMediaMode();
    }

    static CameraRepository getCommandApi(LiveHiActivity activity) {
        return activity.commandApi;
    }

    static void setAudioEnabled(LiveHiActivity activity, boolean value) {
        activity.audioEnabled = value;
    }

    static void refreshRearCamera(LiveHiActivity activity) {
        activity.queryRearCamera();
    }

    static void refreshRecordTime(LiveHiActivity activity) {
        activity.queryRecordTime();
    }

    static void triggerRecordToggle(LiveHiActivity activity) {
        activity.toggleRecord();
    }

    static void launchAlbum(LiveHiActivity activity) {
        activity.openAlbum();
    }

    static void updateRecordView(LiveHiActivity activity, boolean recordingOn) {
        activity.updateRecordUi(recordingOn);
    }

    static boolean isRecording(LiveHiActivity activity) {
        return activity.recording;
    }

    static void setRecording(LiveHiActivity activity, boolean value) {
        activity.recording = value;
    }

    static void setTimerInterval(LiveHiActivity activity, int interval) {
        activity.timerInterval = interval;
    }

    static void setNeedRefresh(LiveHiActivity activity, boolean needReload) {
        activity.needRefresh = needReload;
    }

    static String[] getResolutionList(LiveHiActivity activity) {
        return activity.resolutionList;
    }

    static void setResolutionList(LiveHiActivity activity, String[] resolution) {
        activity.resolutionList = resolution;
    }

    static void setResolutionIndex(LiveHiActivity activity, int index) {
        activity.resolutionIndex = index;
    }

    static void restoreRecordUi(LiveHiActivity activity) {
        activity.showRecordStarted();
    }

    static Disposable getTimerDisposable(LiveHiActivity activity) {
        return activity.timerDisposable;
    }

    static void setTimerDisposable(LiveHiActivity activity, Disposable value) {
        activity.timerDisposable = value;
    }

    /**
     * Applies the answer to a workmodecmd start or stop. Success sets recording to whether the
     * command was start and redraws the button; after start the counter is read to restart the
     * timer, after stop the labels are zeroed and the timer disposed. A non-Success body whose
     * quoted part after index 14 ends with ready sets recording and shows the recording look;
     * other bodies show an error. The wait dialog is hidden after each answer except a null body.
     */
    private static class CommandCallback implements CameraHttpClient.CameraResponseCallback {
        private final WeakReference<LiveHiActivity> activity;
        private final String actionCommand;

        public CommandCallback(LiveHiActivity activity, String actionCommand) {
            this.activity = new WeakReference<>(activity);
            this.actionCommand = actionCommand;
        }

        @Override
        public void onSuccess(Object response) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String xml = (String) response;
                    if (xml == null) {
                        return;
                    }
                    if (xml.contains("Success")) {
                        boolean started = "start".equals(actionCommand);
                        setRecording(activity.get(), started);
                        updateRecordView(activity.get(), started);
                        if (started) {
                            refreshRecordTime(activity.get());
                        } else {
                            activity.get().mTimer.setText("00:00");
                            activity.get().mLiveVideoTimeH.setText("00:00");
                            if (getTimerDisposable(activity.get()) != null) {
                                getTimerDisposable(activity.get()).dispose();
                            }
                        }
                    } else {
                        // For example, a tail of "Device not ready" (in quotes) splits into an
                        // empty string and Device not ready, so s[1] ends with ready.
                        String[] s = xml.length() > 14 ? xml.substring(14).split("\"") : new String[0];
                        if (s.length > 1 && s[1].endsWith("ready")) {
                            setRecording(activity.get(), true);
                            restoreRecordUi(activity.get());
                        } else {
                            showTipDialog(activity.get(), activity.get().getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                        }
                    }
                    hideWaitDialog(activity.get());
                }
            });
        }

        @Override
        public void onFailure(int i, String s) {
            // A transport failure shows an error and hides the wait dialog without changing
            // recording.
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showTipDialog(activity.get(), activity.get().getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                    hideWaitDialog(activity.get());
                }
            });
        }
    }

    /**
     * Inner class, so it reads and writes the outer activity's fields directly. The weak reference
     * is used only to reach runOnUiThread. For any answer body it adopts the chosen position,
     * updates mediaMode and both labels, reloads the media mode from the camera and sets recording
     * false; a null resolutionList stops it first. A failure only calls StopWaitDialog.
     */
    class ResolutionCallback implements CameraHttpClient.CameraResponseCallback {
        private final int position;
        private final WeakReference<LiveHiActivity> activity;

        public ResolutionCallback(LiveHiActivity activity, int position) {
            this.activity = new WeakReference<>(activity);
            this.position = position;
        }

        @Override
        public void onSuccess(Object response) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (resolutionList == null) {
                        return;
                    }
                    resolutionIndex = position;
                    mediaMode = resolutionList[position];
                    Log.d("test", "分辨率:" + position);
                    mResolutionText.setText(resolutionList[position]);
                    tvRes.setText(resolutionList[position]);
                    reloadMediaMode(LiveHiActivity.this);
                    StopWaitDialog();
                    recording = false;
                }
            });
        }

        @Override
        public void onFailure(int i, String s) {
            activity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StopWaitDialog();
                }
            });
        }
    }

}
