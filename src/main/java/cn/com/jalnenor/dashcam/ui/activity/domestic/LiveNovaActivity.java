/*
 * Runs the live preview screen for a Wi-Fi dash camera. It plays the camera stream in an
 * IjkVideoView, reads and sets camera state through numbered commands sent with CameraRepository,
 * and handles recording, snapshots, mode, resolution, microphone and PiP view. On start it reads
 * the settings list, the resolution list, the current status and the card storage one after
 * another. The results go into shared state that click handlers and timers read later:
 * cmdList/valueList, the global novaSettings, and prefs keyed by command number. Event-bus
 * messages with cmd 3020 become MessageHandler codes that update the recording flag, the clock,
 * the microphone icons and the card state. A numbered preview session with timestamps and a
 * 5-second health log traces player states, and buffering or player errors rebuild the player.
 */
package cn.com.jalnenor.dashcam.ui.activity.domestic;

import cn.com.jalnenor.dashcam.utils.DownloadUtils;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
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

import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.jieli.bean.TimeFormate;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamResolutionBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.DashCamResolutionListBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSettingListBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.TfCardStateCmdBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import com.ld.wifi.dashcam.service.NovaMessageService;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.jalnenor.dashcam.ui.activity.cam.CameraPhotosActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.dashcam.ui.widgets.TextImageView;
import cn.com.jalnenor.dashcam.utils.NavaSSIDSaveUtils;
import com.jalnenor.common_xpopup.XPopup;
import cn.com.privemex.utils.PreferencesUtil;

import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.player.PlayerOptionSet;
import com.dueeeke.videoplayer.util.L;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import unnamed.AlertDialogHelper;
import cn.com.jalnenor.dashcam.global.GlobalVariables;
import unnamed.AppConstants;
import unnamed.BaseObserver;
import unnamed.CameraRepository;
import unnamed.DialogHelper;
import unnamed.EventBus2;
import unnamed.IpLogger;
import unnamed.JsonUtil;
import unnamed.LogUtil;
import unnamed.Logger4;
import unnamed.NovaSettingUtils;
import unnamed.OtaUtils;
import unnamed.Subscribe;
import unnamed.RxSchedulers;
import unnamed.SpUtils;
import unnamed.ToastUtils2;
import unnamed.ViewAnimator;

/**
 * Extends LiveActivity and registers itself both as the video view's state listener and as the
 * callback of the bound WiFiMonitorService; the fields below are shared by the command callbacks,
 * the MessageHandler and the player listener.
 */
@SuppressLint("SetTextI18n")
public class LiveNovaActivity extends LiveActivity {
    /**
     * Compared with the trimmed firmware version in isM2sModel; together with a model name
     * containing "M2S" it selects a dedicated player option set and allows buffering rebuilds.
     */
    private static final String M2S_SWCVP_VERSION = "LNDU-M2S-SWCVP-V0.0.1-260423";
    private static final String TAG = "LiveNovaActivity_TAG";
    /**
     * Delay between two preview health log lines; scheduleHealthLog uses it for the first post and
     * watchdogTask for every repost.
     */
    private static final long HEALTH_LOG_INTERVAL_MS = 5000L;
    /**
     * Sentinel returned by getCurrentResolutionPosition when no status list is loaded yet; it
     * cannot clash with a real position because positions start at 0.
     */
    private static final int REQUEST_ERROR = -99;
    /**
     * Formatted used space of the card from command 3017, static so other screens can read it;
     * also stored in prefs under "TF card storage".
     */
    public static String tfCardStorage;
    /**
     * Formatted card total from command 6825, or from the total field of the 3017 reply when this
     * value is still "0B".
     */
    public String tfTotalStorage;
    @BindView(R.id.cv_cam_devices_live)
    CardView mPicInPic;
    @BindView(R.id.iv_progress_devices_live)
    ImageView mProgress;
    @BindView(R.id.cl_title_devices_live)
    ConstraintLayout cl_title_devices_live;
    @BindView(R.id.cl_function_devices_live)
    ConstraintLayout mFunction;
    @BindView(R.id.ll_line)
    LinearLayout llLine;
    @BindView(R.id.layout_line_f)
    ConstraintLayout mLayoutLineF;
    @BindView(R.id.tiv_line)
    TextImageView tivLine;
    @BindView(R.id.ll_set_devices_live)
    LinearLayout mSettings;
    @BindView(R.id.ll_full_devices_live)
    LinearLayout mVertical;
    @BindView(R.id.cv_resolution_devices_live)
    CardView mResolution;
    @BindView(R.id.tv_resolution_devices_live)
    TextView mResolutionText;
    @BindView(R.id.tiv_cam_devices_live)
    TextImageView mTvLiveText;
    @BindView(R.id.ijk_devices_live)
    IjkVideoView video_view;
    @BindView(R.id.cl_control_v_devices_live)
    ConstraintLayout clControlV;
    @BindView(R.id.cl_control_h_devices_live)
    ConstraintLayout clControlH;
    @BindView(R.id.ll_control_v_devices_live)
    LinearLayout llControlV;
    @BindView(R.id.ll_control_h_devices_live)
    LinearLayout llControlH;
    @BindView(R.id.ll_cap_h_devices_live)
    LinearLayout liveSnapshot;
    @BindView(R.id.gif_devices_live)
    GifImageView gifImageView;
    @BindView(R.id.gif_devices_live_h)
    GifImageView gifImageViewH;
    @BindView(R.id.fl_ijk_device_live)
    FrameLayout fl_ijk_device_live;
    @BindView(R.id.tv_devices_name_live)
    TextImageView tvDevicesName;
    @BindView(R.id.tv_res_devices_live)
    TextView tvRes;
    @BindView(R.id.tv_time_devices_live)
    TextView mTimer;
    @BindView(R.id.tv_time_h_devices_live)
    TextView mLiveVideoTimeH;
    @BindView(R.id.cv_play_devices_live)
    CardView mRecord;
    @BindView(R.id.tiv_play_devices_live)
    TextImageView ijk_record;
    @BindView(R.id.ll_play_v_devices_live)
    LinearLayout mLiveRecordH;
    @BindView(R.id.tiv_sd_devices_live)
    TextImageView ijk_img_sd;
    @BindView(R.id.iv_play_devices_live)
    ImageView ivPlay;
    @BindView(R.id.iv_cam_fr_devices_live)
    ImageView ivCamId;
    @BindView(R.id.iv_cam_fr_devices_live_h)
    ImageView ivCamIdH;
    @BindView(R.id.cv_mode_devices_live)
    CardView mSwitch;
    @BindView(R.id.cv_mic_devices_live)
    CardView mVoice;
    @BindView(R.id.tiv_mic_v_devices_live)
    TextImageView ijk_voice;
    @BindView(R.id.tiv_mic_h_devices_live)
    TextImageView mMicImage;
    @BindView(R.id.iv_cam_devices_live)
    ImageView ivSwitchCam;
    @BindView(R.id.ll_back_full_devices_live)
    LinearLayout mLiveBack;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Command value cache keyed by the command number as text, for example "2003" for the loop
     * setting; created in initData and read by the PiP dialog, the loop time and the settings
     * code.
     */
    PreferencesUtil prefs;
    private ImmersionBar immersionBar;
    /**
     * Display names of the resolutions in the same order as the global DashCamResolutionListBean
     * list, so a picker position maps straight to a list entry; null until queryResolutionList
     * succeeds.
     */
    private String[] resolutionNames;
    private String videoUrl;
    /**
     * True while the portrait layout is shown; toggleFullScreen flips it and the back key uses it
     * to leave landscape before exiting.
     */
    private boolean isPortrait = true;
    /**
     * Portrait height of the video frame, read in initView before any change so toggleFullScreen
     * can restore it; 0 means no restore.
     */
    private int originalVideoHeight = 0;
    private CameraRepository api = new CameraRepository();
    private WifiServiceConnection serviceConnection;
    private WiFiMonitorService wifiService;
    /**
     * Option indices of the view settings 3028 and 6855, appended on each settings reply.
     */
    private List<String> indexList = new ArrayList<>();
    /**
     * Maps option index to option id for the frame-rate settings 6803 and 6796; queryCurrentState
     * derives periodSeconds from it.
     */
    private Map<Integer, String> fpsOptions = new HashMap<>();
    /**
     * Maps option index to option id for the view settings 3028 and 6855; cleared on each settings
     * reply and used to pick the camera icon.
     */
    Map<Integer, String> settingValues = new HashMap<>();
    /**
     * cmdList and valueList are parallel lists from the status reply of 3014: valueList.get(i) is
     * the current value of cmdList.get(i). Both stay null until the first reply, which the PiP
     * button and getCurrentResolutionPosition check.
     */
    private List<Integer> cmdList;
    private List<String> valueList;
    /**
     * Seconds between ticks of the recording clock; 1 by default and raised from the frame-rate
     * setting, so each shown step then takes longer in real time.
     */
    private int periodSeconds = 1;
    /**
     * Command number of the PiP setting for this model: 3028, or 6855 on LNDU-S41. It is set in
     * initView before the settings reply compares the list with it.
     */
    int settingCmd;
    private int lastCommand = 0;
    /**
     * True until the player state listener is registered; initVideo flips it after the first
     * registration so rebuilt players do not add it again.
     */
    private boolean listenerAdded = true;
    /**
     * Recording flag, starting true; toggleRecording, setRecording, the status reply and
     * MessageHandler change it, and clock ticks reset the clock text and dispose it when they find
     * it false.
     */
    private boolean isRecording = true;
    /**
     * Set after a successful start-recording reply; lets the flash GIF load on the playing state
     * even outside video mode.
     */
    private boolean gifFlashEnabled = false;
    /**
     * Alternation flag for toggleControls, shared by both orientations, so after a rotation the
     * next tap continues the same alternation.
     */
    private boolean controlsVisible = true;
    /**
     * True when the settings list contains settingCmd; gates the PiP dialog and the look of the
     * PiP button.
     */
    private boolean pipEnabled = false;
    /**
     * Set once a settings list contains the resolution command 2002; nothing here clears it again.
     */
    private boolean resolutionSupported = false;
    /**
     * Microphone state as shown; toggleMicrophone flips it before the camera answers and
     * restoreMicrophone puts it back when the request fails.
     */
    private boolean micOn = true;
    /**
     * True once a status reply lists command 1002; switchMode refuses to act without it.
     */
    private boolean modelSupported = false;
    /**
     * Whether the default model name contains "M90"; such models hide the camera icons and skip
     * the default front icon.
     */
    private boolean isM90;
    /**
     * Buffering rebuilds since the last playing state; retryPlayerError allows three and the
     * playing state resets it to 0.
     */
    private int bufferingRetryCount = 0;
    /**
     * Last player state code; Integer.MIN_VALUE until the first callback, which getPlayerStateName
     * logs as UNKNOWN.
     */
    private int playState = Integer.MIN_VALUE;
    /**
     * Start of the current preview session in elapsedRealtime milliseconds; 0 means no session is
     * open, which the watchdog and the elapsed-time helpers check.
     */
    private long sessionStartMs;
    /**
     * Session number, incremented per session so log lines of one player run can be grouped.
     */
    private long previewSession;
    /**
     * preparedMs, firstFrameMs and bufferingStartMs are elapsedRealtime stamps inside the session;
     * 0 means the event has not happened yet.
     */
    private long preparedMs;
    private long firstFrameMs;
    private long bufferingStartMs;
    /**
     * Time of the previous play state callback, used to log how long each state lasted.
     */
    private long lastPlayStateMs;
    /**
     * True while the guide line overlay is hidden by the user; it starts false, so the first tap
     * hides the overlay.
     */
    private boolean lineHidden = false;
    /**
     * Set when the status reply lists command 6816; makes the line button visible and lets full
     * screen show the line overlay.
     */
    private boolean showLineButton = false;
    /**
     * Loop segment length in seconds from setting 2003; 0 when unknown, which sends
     * startRecordTimer into its endless count.
     */
    private int loopTimeSeconds = 0;
    /**
     * Seconds the camera reports for the running clip via command 2016; used as the clock offset
     * when the clock is resynced.
     */
    private int freeTimeSeconds = 0;
    /**
     * The MessageHandler created in initView; it carries notification codes and every delayed
     * post, so methods that post must not run before initView.
     */
    private Handler handler;
    /**
     * Subscription of the running recording clock; each new clock disposes the previous one so
     * only one timer writes the clock texts.
     */
    private Disposable timerDisposable;
    // Periodically logs preview health while playing or buffering
    private final Runnable watchdogTask = new Runnable() {
        @Override
        public void run() {
            // The task reposts itself only while a session is open and the state is playing (3) or
            // buffering (6); any other state, or endPreviewSession zeroing sessionStartMs, ends
            // the chain at its next run.
            if (sessionStartMs != 0L && (playState == 3 || playState == 6)) {
                Logger4.info("LiveNova previewHealth session=" + previewSession
                        + " state=" + getPlayerStateName(playState)
                        + " elapsedMs=" + (SystemClock.elapsedRealtime() - sessionStartMs)
                        + " " + getPlayerSnapshot());
                if (handler != null) {
                    handler.postDelayed(this, HEALTH_LOG_INTERVAL_MS);
                }
            }
        }
    };

    /**
     * True only when the model name contains "M2S" and the trimmed firmware version equals
     * M2S_SWCVP_VERSION; a null model name yields false.
     */
    private boolean isM2sModel() {
        String ssid = AppConstants.deviceModel;
        return ssid != null
                && ssid.contains("M2S")
                && M2S_SWCVP_VERSION.equals(getAppVersion());
    }

    /**
     * Re-reads the loop length from the cached 2003 value and, while recording, restarts the clock
     * for the rest of the segment. Example: a 180 s loop with freeTimeSeconds 40 calls
     * startRecordTimer(140, 42), so the first tick shows 42.
     */
    private void refreshLoopTimer() {
        loopTimeSeconds = getLoopTimeSeconds();
        if (isRecording) {
            startRecordTimer(loopTimeSeconds - freeTimeSeconds, freeTimeSeconds + 2);
        }
    }

    /**
     * Runs 4 s after a buffering callback and rebuilds the player only if the state is still
     * buffering (6), the model is an M2S firmware match, F20 or LNDU-BL990X_, and fewer than three
     * rebuilds happened since the last playing state.
     */
    private void retryPlayerError(int what) {
        if (playState == 6
                && (isM2sModel()
                || AppConstants.deviceModel.equals("F20")
                || AppConstants.deviceModel.equals("LNDU-BL990X_"))
                && bufferingRetryCount < 3) {
            Logger4.info("LiveNova bufferingWatchdog retry=" + (bufferingRetryCount + 1)
                    + " version=" + getAppVersion());
            // The old player is stopped and released before initVideo attaches a new IjkPlayer;
            // initVideo also opens a new preview session.
            video_view.stopPlayback();
            video_view.release();
            initVideo();
            TipDialog.I();
            Logger4.v("联咏--playState：错误" + what);
            Logger4.error("播放器错误");
            bufferingRetryCount++;
        }
    }

    /**
     * Path of the resolution button: shows the wait dialog and the progress spinner, then runs
     * changeResolution; the spinner is hidden again when the player next reports playing.
     */
    private void selectResolutionWithWait(int position, String text) {
        ShowWaitDialog(getResources().getString(R.string.settings_in_settings));
        showProgress();
        changeResolution(position);
    }

    /**
     * Same as selectResolutionWithWait but without the spinner; used by showResolutionPicker.
     */
    private void selectResolutionAfterWait(int position, String text) {
        ShowWaitDialog(getResources().getString(R.string.settings_in_settings));
        changeResolution(position);
    }

    /**
     * OK handler of the Wi-Fi dialog: finishes the screen and returns false to the dialog
     * listener.
     */
    private boolean onExitDialogConfirm(BaseDialog dialog, View v) {
        finish();
        return false;
    }

    /**
     * Undoes initStartService: unbinds WiFiMonitorService through the connection made there and
     * stops NovaMessageService.
     */
    private void stopMessageService() {
        unbindService(serviceConnection);
        Intent intent = new Intent(LiveNovaActivity.this, NovaMessageService.class);
        stopService(intent);
    }

    /**
     * Last step of reopenStream: sends 2015 with parameter 1 and, on a reply, starts and refreshes
     * the player before completing the emitter; an error goes to the emitter and ends the chain.
     */
    private void openStream(Emitter<Void> emitter) {
        Logger4.info("LiveNova openStream version=" + getAppVersion()
                + " url=" + getRedactedUrl());
        api.getWifiListPage(1, 2015, 1, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleError(Throwable e) {
                emitter.onError(e);
                TipDialog.I();
            }

            @Override
            protected void handleNext(CamListCmdBean camListCmdBean) {
                video_view.start();
                video_view.refresh();
                emitter.onComplete();
                TipDialog.I();
            }
        });
    }

    /**
     * Turns a player state code into a log name; onPlayStateChanged reacts to the same codes, for
     * example 3 playing, 6 buffering and -1 error. Any other code, including the initial
     * Integer.MIN_VALUE, is UNKNOWN.
     */
    private String getPlayerStateName(int state) {
        switch (state) {
            case -1:
                return "ERROR";
            case 0:
                return "IDLE";
            case 1:
                return "PREPARING";
            case 2:
                return "PREPARED";
            case 3:
                return "PLAYING";
            case 4:
                return "PAUSED";
            case 5:
                return "COMPLETED";
            case 6:
                return "BUFFERING";
            case 7:
                return "BUFFERED";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Builds one log fragment with position, buffer percent, TCP speed and Wi-Fi details; an
     * exception while reading the player becomes text, so the health log does not throw.
     */
    private String getPlayerSnapshot() {
        try {
            return "positionMs=" + video_view.getCurrentPosition()
                    + " bufferedPercent=" + video_view.getBufferedPercentage()
                    + " tcpSpeed=" + video_view.getTcpSpeed()
                    + " " + getWifiSnapshot();
        } catch (Exception e) {
            return "playerSnapshotError=" + e.getClass().getSimpleName()
                    + " message=" + e.getMessage();
        }
    }

    /**
     * Reads the current Wi-Fi connection; a missing manager or connection info yields a marker
     * text instead of an exception.
     */
    private String getWifiSnapshot() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "wifiManager=null";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return "wifiInfo=null";
        }
        return "wifi=" + info.getSSID()
                + " rssi=" + info.getRssi()
                + " linkSpeed=" + info.getLinkSpeed()
                + " networkId=" + info.getNetworkId();
    }

    // Strips the query and any user info from the stream URL before logging
    private String getRedactedUrl() {
        if (TextUtils.isEmpty(videoUrl)) {
            return "";
        }
        String url = videoUrl;
        int queryStart = url.indexOf('?');
        if (queryStart >= 0) {
            url = url.substring(0, queryStart);
        }
        int schemeEnd = url.indexOf("://");
        int atPos;
        if (schemeEnd < 0) {
            atPos = -1;
        } else {
            atPos = url.indexOf('@', schemeEnd + 3);
        }
        if (atPos > schemeEnd) {
            url = url.substring(0, schemeEnd + 3) + "<redacted>@" + url.substring(atPos + 1);
        }
        return url;
    }

    /**
     * Firmware version from AppConstants, trimmed, or an empty string when null; used in log lines
     * and in isM2sModel.
     */
    private String getAppVersion() {
        String version = AppConstants.firmwareVersion;
        return version == null ? "" : version.trim();
    }

    /**
     * Milliseconds since the session start, or 0 when no session is open, so log lines never show
     * the full elapsedRealtime value.
     */
    private long getSessionElapsedMs(long now) {
        return sessionStartMs == 0 ? 0 : now - sessionStartMs;
    }

    /**
     * Opens a new session: a session still open is logged as superseded, the pending health log is
     * cancelled, the number is incremented and all milestone stamps go back to 0 so prepared and
     * first-frame times are measured from this start.
     */
    private void startPreviewSession(String trigger) {
        long now = SystemClock.elapsedRealtime();
        if (sessionStartMs != 0) {
            Logger4.info("LiveNova previewSessionSuperseded session=" + previewSession
                    + " reason=" + trigger
                    + " elapsedMs=" + getSessionElapsedMs(now)
                    + " state=" + getPlayerStateName(playState));
        }
        cancelHealthLog();
        previewSession++;
        sessionStartMs = now;
        preparedMs = 0;
        firstFrameMs = 0;
        bufferingStartMs = 0;
        Logger4.info("LiveNova previewSessionStart session=" + previewSession
                + " trigger=" + trigger
                + " version=" + getAppVersion()
                + " url=" + getRedactedUrl()
                + " " + getWifiSnapshot());
    }

    /**
     * Closes the session if one is open, logging its state, duration and time to first frame (0
     * when no frame was shown); zeroing sessionStartMs stops the watchdog chain and lets
     * startPreview open a fresh session.
     */
    private void endPreviewSession(String trigger) {
        cancelHealthLog();
        if (sessionStartMs != 0) {
            long now = SystemClock.elapsedRealtime();
            Logger4.info("LiveNova previewSessionEnd session=" + previewSession
                    + " reason=" + trigger
                    + " state=" + getPlayerStateName(playState)
                    + " elapsedMs=" + getSessionElapsedMs(now)
                    + " firstFrameElapsedMs=" + (firstFrameMs == 0 ? 0 : firstFrameMs - sessionStartMs));
            sessionStartMs = 0;
        }
    }

    /**
     * Starts the 5 s health log only when a handler exists and a session is open; removing the
     * task first keeps a single chain when playing and buffering callbacks follow each other.
     */
    private void scheduleHealthLog() {
        if (handler == null || sessionStartMs == 0) {
            return;
        }
        handler.removeCallbacks(watchdogTask);
        handler.postDelayed(watchdogTask, HEALTH_LOG_INTERVAL_MS);
    }

    private void cancelHealthLog() {
        if (handler != null) {
            handler.removeCallbacks(watchdogTask);
        }
    }

    /**
     * Reads device state in a fixed order: settings list, resolution list, current status, card
     * total, card used space. Observable.concat subscribes to each step only after the previous
     * one completes, so the status step can use settingValues, fpsOptions and resolutionNames from
     * the first two. An error in one of the first three steps ends the chain, later steps are
     * skipped and the error consumer discards the error.
     */
    private void loadDeviceState() {
        List<Observable<Void>> obsList = new ArrayList<>();
        Observable<Void> mDevicesSettingsRef = Observable.create(this::querySettings);
        Observable<Void> mResolutionRef = Observable.create(this::queryResolutionList);
        Observable<Void> mCurrentRef = Observable.create(this::queryCurrentState);
        Observable<Void> mTotalRef = Observable.create(this::queryTfTotalStorage);
        Observable<Void> mStorageRef = Observable.create(this::queryTfStorage);
        obsList.add(mDevicesSettingsRef);
        obsList.add(mResolutionRef);
        obsList.add(mCurrentRef);
        obsList.add(mTotalRef);
        obsList.add(mStorageRef);
        // Each step must call onComplete or onError from its reply callback; a step that does
        // neither holds the chain at that point.
        Observable<Void> observable = Observable.concat(obsList);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ignored -> {
        }, e -> {
        });
    }

    /**
     * Run on handler code 11: stops the stream with 2015 parameter 0, reloads the status, then
     * starts the stream again with 2015 parameter 1, each step after the previous reply. A failed
     * stop or status query skips the restart.
     */
    private void reopenStream() {
        List<Observable<Void>> obsList = new ArrayList<>();
        Observable<Void> mDevicesStopRef = Observable.create(this::stopStream);
        Observable<Void> mCurrentRef = Observable.create(this::queryCurrentState);
        Observable<Void> mOpenStreamRef = Observable.create(this::openStream);
        obsList.add(mDevicesStopRef);
        obsList.add(mCurrentRef);
        obsList.add(mOpenStreamRef);
        Observable<Void> observable = Observable.concat(obsList);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ignored -> {
        }, e -> {
        });
    }

    /**
     * Sends 2015 with parameter 0; on a reply it stops local playback and completes so the next
     * step runs.
     */
    private void stopStream(Emitter<Void> emitter) {
        api.getWifiListPage(1, 2015, 0, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleError(Throwable e) {
                emitter.onError(e);
                TipDialog.I();
            }

            @Override
            protected void handleNext(CamListCmdBean camListCmdBean) {
                video_view.stopPlayback();
                emitter.onComplete();
            }
        });
    }

    /**
     * Sends 2015 with the given parameter; on success the player pauses for 0 and refreshes for
     * any other value. Errors are ignored, so the player keeps its current state.
     */
    private void switchLiveStream(final int par) {
        api.getWifiListPage(1, 2015, par, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleError(Throwable e) {
            }

            @Override
            protected void handleNext(CamListCmdBean camListCmdBean) {
                Logger4.info(getClass().getName() + " /?custom=1&cmd=2015&par=" + par + " - 成功");
                if (par == 0) {
                    video_view.pause();
                } else {
                    video_view.refresh();
                }
            }
        });
    }

    /**
     * Order of steps: pause the stream (2015 par 0), wait 500 ms, send the new index with 2002,
     * wait 500 ms, then resume (2015 par 1). Each wait is a delayed post on the handler, so no
     * thread is blocked. The stream is resumed whether or not the change succeeded.
     */
    private void changeResolution(final int position) {
        switchLiveStream(0);
        handler.postDelayed(() -> {
            // position indexes both the global resolution list and resolutionNames, which
            // queryResolutionList fills in the same order; the bean's index text is what goes out
            // as the 2002 parameter.
            final String index = GlobalVariables.getInstance().getDashCamResolutionListBeans().get(position).getIndex();
            api.getWifiListPage(1, 2002, Integer.parseInt(index), new BaseObserver<CamListCmdBean>() {
                @Override
                protected void handleError(Throwable e) {
                    handler.postDelayed(() -> switchLiveStream(1), 500L);
                }

                @Override
                protected void handleNext(CamListCmdBean camListCmdBean) {
                    // Updating valueList and prefs keeps getCurrentResolutionPosition and the
                    // settings code in step with the new resolution without another status query.
                    updateCachedValue(2002, index);
                    prefs.putString(Integer.toString(2002), index);
                    handler.postDelayed(() -> switchLiveStream(1), 500L);
                    String name = resolutionNames[position];
                    mResolutionText.setText(name);
                    tvRes.setText(name);
                }
            });
        }, 500L);
    }

    /**
     * Writes value into valueList at the first position whose command equals cmd; if cmd is not in
     * cmdList nothing changes. Needs cmdList and valueList from a status reply.
     */
    void updateCachedValue(int cmd, String value) {
        for (int i = 0; i < cmdList.size(); i++) {
            if (cmdList.get(i) == cmd) {
                valueList.set(i, value);
                break;
            }
        }
    }

    /**
     * Reads the card total with 6825; an empty value counts as 0 bytes. Both outcomes complete the
     * emitter when there is one, so a failed read does not stop the chain.
     */
    private void queryTfTotalStorage(Emitter<Void> emitter) {
        api.getSdCard(1, 6825, new BaseObserver<NovaCamSDBean>() {
            @Override
            protected void handleError(Throwable e) {
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void handleNext(NovaCamSDBean sdBean) {
                tfTotalStorage = DownloadUtils.formatFileSize(Long.parseLong(TextUtils.isEmpty(sdBean.getValue()) ? "0" : sdBean.getValue()));
                prefs.putString("TF card total storage", tfTotalStorage);
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Reads used space with 3017; when the total is still "0B" it also takes the total from this
     * reply, an empty total counting as 0. The emitter completes on error too.
     */
    private void queryTfStorage(Emitter<Void> emitter) {
        api.getSdCard(1, 3017, new BaseObserver<NovaCamSDBean>() {
            @Override
            protected void handleError(Throwable e) {
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void handleNext(NovaCamSDBean nSdBean) {
                tfCardStorage = DownloadUtils.formatFileSize(Long.parseLong(nSdBean.getValue()));
                prefs.putString("TF card storage", tfCardStorage);
                if (TextUtils.equals("0B", tfTotalStorage)) {
                    tfTotalStorage = DownloadUtils.formatFileSize(Long.parseLong(TextUtils.isEmpty(nSdBean.getTotal()) ? "0" : nSdBean.getTotal()));
                    prefs.putString("TF card total storage", tfTotalStorage);
                }
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }

    // Recorded time of the current clip
    private void queryRecordedTime() {
        // freeTimeSeconds becomes the seconds value from the 2016 reply; toggleFullScreen,
        // refreshLoopTimer and MessageHandler use it as the clock offset.
        api.getSdCard(1, 2016, new BaseObserver<NovaCamSDBean>() {
            @Override
            protected void handleError(Throwable e) {
            }

            @Override
            protected void handleNext(NovaCamSDBean nSdBean) {
                freeTimeSeconds = Integer.parseInt(nSdBean.getValue());
                Logger4.info("dev have " + freeTimeSeconds);
            }
        });
    }

    /**
     * Asks for the resolution list with 3030, replaces the global DashCamResolutionListBean list,
     * builds resolutionNames in the same order and, if novaSettings has no 2002 entry yet, inserts
     * a MOVIE_SIZE setting built from these options at the front. It must run after querySettings,
     * which replaces novaSettings.
     */
    private void queryResolutionList(Emitter<Void> emitter) {
        Logger4.info("********** 2 ********** request");
        api.getResolution3(1, 3030, new BaseObserver<CamResolutionBean>() {
            @Override
            protected void handleError(Throwable e) {
                Log.e(TAG, "查询分辨率列表: " + e.getMessage());
                emitter.onError(e);
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            protected void handleNext(CamResolutionBean camResolutionBean) {
                Logger4.info("********** 2 ********** onNextResponse");
                NovaCamSettingBean resolutionBean = new NovaCamSettingBean();
                resolutionBean.setName("MOVIE_SIZE");
                resolutionBean.setCmd(2002);
                List<NovaCamSettingListBean> menu = new ArrayList<>();
                NovaCamSettingListBean menuBean = new NovaCamSettingListBean();
                List<NovaCamSettingItemBean> optionList = new ArrayList<>();
                //格式化分辨率
                List<DashCamResolutionListBean> list = GlobalVariables.getInstance().getDashCamResolutionListBeans();
                list.clear();
                list.addAll(camResolutionBean.getItem());
                resolutionNames = new String[camResolutionBean.getItem().size()];
                // Name rules in order: size, "P" and frame rate ("1920*1080" and "30" give
                // "1920*1080 P30"); a frame rate of "-1" leaves the size and a trailing space; a
                // null frame rate gives "Pnull", which is removed and trimmed; F20 and
                // LNDU-BL990X_ use the size alone; sizes starting with "FHD" use the bean name;
                // last, "*" becomes "x", so the first example shows "1920x1080 P30".
                for (int i = 0; i < camResolutionBean.getItem().size(); i++) {
                    DashCamResolutionListBean eachBean = list.get(i);
                    if (!"-1".equals(eachBean.getFrameRate())) {
                        resolutionNames[i] = String.format("%s P%s", eachBean.getSize(), eachBean.getFrameRate());
                    } else {
                        resolutionNames[i] = String.format("%s %s", eachBean.getSize(), eachBean.getFrameRate().replace("-1", ""));
                    }
                    if (resolutionNames[i] != null && resolutionNames[i].contains("Pnull")) {
                        resolutionNames[i] = resolutionNames[i].replace("Pnull", "").toString().trim();
                    }
                    if (AppConstants.deviceModel.equals("LNDU-BL990X_") || AppConstants.deviceModel.equals("F20")) {
                        resolutionNames[i] = eachBean.getSize();
                    }
                    if (eachBean.getSize().startsWith("FHD")) {
                        resolutionNames[i] = eachBean.getName();
                    }
                    resolutionNames[i] = resolutionNames[i].replace("*", "x");
                    NovaCamSettingItemBean itemBean = new NovaCamSettingItemBean();
                    // Option ids join size and raw frame rate, and the option index is the numeric
                    // form of the index text sent with 2002.
                    itemBean.setId(eachBean.getSize() + " " + eachBean.getFrameRate());
                    itemBean.setIndex(Integer.parseInt(camResolutionBean.getItem().get(i).getIndex()));
                    optionList.add(itemBean);
                }
                menuBean.setOption(optionList);
                resolutionBean.setMenu(menu);
                menu.add(menuBean);
                //判断是否已经同步分辨率
                boolean hasResolution = DashCamApplication.novaSettings.stream()
                        .filter(LiveNovaActivity::isResolutionSetting)
                        .findFirst()
                        .isPresent();
                Logger4.info("hasResolution:" + hasResolution);

                List<NovaCamSettingBean> novaSettings = DashCamApplication.novaSettings;

                // The entry goes to position 0 so resolution is listed first; the presence check
                // above keeps repeated loads from adding a second 2002 entry.
                if (!hasResolution) {
                    novaSettings.add(0, resolutionBean);
                }

                emitter.onComplete();
            }
        });
    }

    // 判断是否为分辨率设置项（cmd 2002）
    private static boolean isResolutionSetting(NovaCamSettingBean bean) {
        return String.valueOf(bean.getCmd()).equals("2002");
    }

    /**
     * Shows the options of settingCmd with the stored one selected; onSettingSelected sends the
     * choice. Labels come from a string resource named "pip_<id>", or "four_way_pip_<id>" on
     * LNDU-S41: the lower-cased name wins over the exact name, and the raw id is used when neither
     * exists. Example: id "1T1F" first tries "pip_1t1f".
     */
    private void showPipDialog() {
        if (pipEnabled) {
            final List<NovaCamSettingItemBean> optionList = NovaSettingUtils.getOptions(DashCamApplication.novaSettings, settingCmd);
            String[] optionNames = new String[optionList.size()];
            int i = 0;
            for (NovaCamSettingItemBean option : optionList) {
                String currentCustomPipKey = String.format("pip_%s", option.getId());
                //判断该机型是否四路
                if ("LNDU-S41".equals(AppConstants.deviceModel)) {
                    currentCustomPipKey = String.format("four_way_pip_%s", option.getId());
                }

                int currentNameId = getResources().getIdentifier(currentCustomPipKey.toLowerCase(), "string", getPackageName());
                int newCustomNameId = getResources().getIdentifier(currentCustomPipKey, "string", getPackageName());
                String optionText = option.getId();
                if (newCustomNameId > 0) {
                    optionText = getResources().getString(newCustomNameId);
                }
                if (currentNameId > 0) {
                    optionText = getResources().getString(currentNameId);
                }
                optionNames[i++] = optionText;
            }
            // The stored value of settingCmd, "0" when absent, is turned into a list position for
            // the initial selection.
            int settingValue = Integer.parseInt(prefs.getString(Integer.toString(settingCmd), "0"));
            int settingOptionPosition = NovaSettingUtils.getOptionPosition(DashCamApplication.novaSettings, settingCmd, settingValue);
            new XPopup.Builder(this)
                    .maxHeight(800)
                    .asCenterList(optionNames, settingOptionPosition, R.color.red_live, (position, item) -> onSettingSelected(position, item))
                    .showList();

        } else {
            ToastUtils2.show(R.string.note_not_support);
        }
    }

    /**
     * Converts the cached loop setting (prefs "2003", default "1") to seconds through its option
     * id. Example: an option whose id is "LoopRecording3min" becomes "3min", "min" is found at 1,
     * "3" is parsed and 180 is returned. An empty value, an unknown index, an id without "min" or
     * text before it that is not a number all give 0.
     */
    private int getLoopTimeSeconds() {
        String value = prefs.getString("2003", "1");
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        int index = Integer.parseInt(value);
        NovaCamSettingItemBean itemBean = NovaSettingUtils.findItemById(DashCamApplication.novaSettings, 2003, index);
        if (itemBean == null) {
            return 0;
        }
        String itemValue = itemBean.getId().toLowerCase().replace("looprecording", "");
        int minutePos = itemValue.indexOf("min");
        if (minutePos >= 0) {
            try {
                String minuteValue = itemValue.substring(0, minutePos);
                int minutes = Integer.parseInt(minuteValue);
                return minutes * 60;
            } catch (NumberFormatException e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Reads all command values with 3014, keeps the lists in cmdList/valueList and each value in
     * prefs, then updates the screen per command. The emitter is null when onRestart calls it, so
     * nothing waits for completion then.
     */
    private void queryCurrentState(Emitter<Void> emitter) {
        Logger4.info("********** 3 ********** request");
        api.getSetting(1, 3014, new BaseObserver<NovaCamGetBean>() {
            @Override
            protected void handleError(Throwable e) {
                Log.e(TAG, "查询当前状态: " + e.getMessage());
                if (emitter != null) {
                    emitter.onError(e);
                }
            }

            @Override
            protected void handleNext(NovaCamGetBean camBean) {
                Logger4.info("********** 3 ********** onNextResponse");
                cmdList = camBean.getCmd();
                valueList = camBean.getStatus();
                // Listing 1002 at all, whatever its value, enables mode switching.
                for (Integer integer : cmdList) {
                    if (integer == 1002) {
                        modelSupported = true;
                        break;
                    }
                }
                for (int i = 0; i < cmdList.size(); i++) {
                    // prefs is written before the per-command handling, so the 2003 case below
                    // reads this reply's loop value through getLoopTimeSeconds.
                    prefs.putString(cmdList.get(i).toString(), valueList.get(i));
                    // With value "1" the recording UI is shown and the recorded seconds are
                    // fetched. Any other value sends a start with a card present, starting the
                    // clock from 0 with the loop length known at this point (this reply's only if
                    // 2003 came earlier in the list), or shows the stopped state without a card.
                    if (cmdList.get(i) == 2001) {
                        if (valueList.get(i).equals("1")) {
                            setRecordingUi(true);//车机录像中
                            queryRecordedTime();
                        } else {
                            if (AppConstants.hasTfCard) {
                                setRecording(1, true);
                                Log.d(TAG, "setVideoDashCam---queryCurrentState");
                                if (loopTimeSeconds >= 0) {
                                    startRecordTimer(loopTimeSeconds, 0);
                                }
                                isRecording = true;
                            } else {
                                isRecording = false;
                                stopRecordingUi();
                            }
                        }
                    }
                    // The value is a resolution index; the name at the same position in
                    // resolutionNames is shown, or empty text when no entry matches or the names
                    // are not loaded.
                    if (cmdList.get(i) == 2002) {
                        String resolution = valueList.get(i);
                        String item = "";
                        List<DashCamResolutionListBean> resolutionList = GlobalVariables.getInstance().getDashCamResolutionListBeans();
                        //分辨率格式化
                        for (int j = 0; j < resolutionList.size(); j++) {
                            if (resolutionList.get(j).getIndex().equals(resolution)) {
                                if (resolutionNames != null) {
                                    item = resolutionNames[j];
                                }
                                break;
                            }
                        }
                        mResolutionText.setText(item);
                        tvRes.setText(item);
                    }
                    if (cmdList.get(i) == 2003) {
                        loopTimeSeconds = getLoopTimeSeconds();
                        Logger4.info("LiveNovaActivity_TAG getStatus.get(i): " + valueList.get(i));
                        Logger4.info("LiveNovaActivity_TAG mLoopTime: " + loopTimeSeconds);
                    }
                    // The 6802 value is an option position in the first menu of the matching
                    // setting; that option's id is saved under "6802" with SpUtils.
                    if (cmdList.get(i) == 6802) {
                        String index = valueList.get(i);
                        for (int j = 0; j < DashCamApplication.novaSettings.size(); j++) {
                            if (DashCamApplication.novaSettings.get(j).getCmd() == 6802) {
                                int indexNum = Integer.parseInt(index);
                                NovaCamSettingItemBean itemBean = DashCamApplication.novaSettings.get(j).getMenu().get(0).getOption().get(indexNum);
                                SpUtils.put(LiveNovaActivity.this, "6802", itemBean.getId());
                            }
                        }
                    }
                    // Value "1" shows the microphone as on, any other value as off.
                    if (cmdList.get(i) == 2007) {
                        String index = valueList.get(i);
                        if (index.equals("1")) {
                            micOn = true;
                            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.devices_live_mic_on_r);
                            ijk_voice.setTextColor(getResources().getColor(R.color.red_live));
                            mMicImage.setDrawableLeft(mMicImage, R.mipmap.devices_live_mic_on);
                        } else {
                            micOn = false;
                            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.devices_live_mic_off_g);
                            ijk_voice.setTextColor(getResources().getColor(R.color.gray_live));
                            mMicImage.setDrawableLeft(mMicImage, R.mipmap.devices_live_mic_off);
                        }
                    }
                    // The value is an option index mapped through settingValues to an id that
                    // picks the icon: 1T1F and FRONT the front icon, 2T2F and BEHIND the rear one,
                    // 3T3F a third icon without touching the switch button, and any other id hides
                    // the icon. A missing id leaves the icons unchanged.
                    if (cmdList.get(i) == 3028) {
                        String index = valueList.get(i);
                        String idValue = settingValues.get(Integer.parseInt(index));
                        if (!TextUtils.isEmpty(idValue)) {
                            if ("1T1F".equals(idValue)) {
                                ivCamId.setVisibility(View.VISIBLE);
                                ivCamId.setImageResource(R.mipmap.ic_hifile_f);
                                ivCamIdH.setImageResource(R.mipmap.ic_hifile_f);
                                ivSwitchCam.setImageDrawable(getResources().getDrawable(R.drawable.selector_live_cam_f_btn_bg));
                            } else if ("2T2F".equals(idValue)) {
                                ivCamId.setVisibility(View.VISIBLE);
                                ivCamId.setImageResource(R.mipmap.ic_hifile_r);
                                ivCamIdH.setImageResource(R.mipmap.ic_hifile_r);
                                ivSwitchCam.setImageDrawable(getResources().getDrawable(R.drawable.selector_live_cam_r_btn_bg));
                            } else if ("3T3F".equals(idValue)) {
                                ivCamId.setVisibility(View.VISIBLE);
                                ivCamId.setImageResource(R.mipmap.ic_hifile_i);
                                ivCamIdH.setImageResource(R.mipmap.ic_hifile_i);
                            } else if ("BEHIND".equals(idValue)) {
                                ivCamId.setVisibility(View.VISIBLE);
                                ivCamId.setImageResource(R.mipmap.ic_hifile_r);
                                ivCamIdH.setImageResource(R.mipmap.ic_hifile_r);
                                ivSwitchCam.setImageDrawable(getResources().getDrawable(R.drawable.selector_live_cam_r_btn_bg));
                            } else if ("FRONT".equals(idValue)) {
                                ivCamId.setVisibility(View.VISIBLE);
                                ivCamId.setImageResource(R.mipmap.ic_hifile_f);
                                ivCamIdH.setImageResource(R.mipmap.ic_hifile_f);
                                ivSwitchCam.setImageDrawable(getResources().getDrawable(R.drawable.selector_live_cam_f_btn_bg));
                            } else {
                                ivCamId.setVisibility(View.GONE);

                            }
                        }
                    }
                    // Same lookup for LNDU-S41's 6855 with four ids and only the portrait icon; an
                    // unknown or missing id changes nothing.
                    if ("LNDU-S41".equals(AppConstants.deviceModel) && cmdList.get(i) == 6855) {
                        String index = valueList.get(i);
                        String idValue = settingValues.get(Integer.parseInt(index));
                        switch (idValue == null ? "" : idValue) {
                            case "1T1F":
                                ivCamId.setVisibility(View.VISIBLE);
                                ivCamId.setImageResource(R.mipmap.ic_hifile_f);
                                break;
                            case "2T2F":
                                ivCamId.setVisibility(View.VISIBLE);
                                ivCamId.setImageResource(R.mipmap.ic_hifile_r);
                                break;
                            case "3T3L":
                                ivCamId.setVisibility(View.VISIBLE);
                                ivCamId.setImageResource(R.mipmap.ic_hifile_x);
                                break;
                            case "4T4R":
                                ivCamId.setVisibility(View.VISIBLE);
                                ivCamId.setImageResource(R.mipmap.ic_hifile_y);
                                break;
                            default:
                                break;
                        }
                    }
                    if (cmdList.get(i) == 6803 || cmdList.get(i) == 6796) {
                        String index = valueList.get(i);
                        if (fpsOptions.get(Integer.parseInt(index)) != null) {
                            String value = fpsOptions.get(Integer.parseInt(index));
                            // periodSeconds is 30 divided by the rate: 1 → 30, 2 → 15, 5 → 6, 0.5
                            // → 60, 0.2 → 150. The recording clock advances one step per that many
                            // real seconds. A value not in this list keeps the previous period,
                            // and nothing is done when the index has no option in fpsOptions.
                            if (value.toLowerCase().equals("1s") || value.toLowerCase().equals("1fps")) {
                                periodSeconds = 30;
                            } else if (value.toLowerCase().equals("2s") || value.toLowerCase().equals("2fps")) {
                                periodSeconds = 15;
                            } else if (value.toLowerCase().equals("5s") || value.toLowerCase().equals("5fps")) {
                                periodSeconds = 6;
                            } else if (value.toLowerCase().equals("0.5s") || value.toLowerCase().equals("0.5fps")
                                    || value.toLowerCase().toLowerCase().equals("1/2s") || value.toLowerCase().equals("1/2fps")) {
                                periodSeconds = 60;
                            } else if (value.toLowerCase().equals("0.2s") || value.toLowerCase().equals("0.2fps")
                                    || value.toLowerCase().toLowerCase().equals("1/5s") || value.toLowerCase().equals("1/5fps")) {
                                periodSeconds = 150;
                            }
                        }
                    }
                    // Value "1" opens the wait dialog with the live_urgent_now text; any other
                    // value closes the wait dialog.
                    if (cmdList.get(i) == 6846) {
                        if (TextUtils.equals(valueList.get(i), "1")) {
                            showEmrDialog(false);
                        } else {
                            showEmrDialog(true);
                        }
                    }
                    // Only the presence of 6816 matters; its value is not read.
                    if (cmdList.get(i) == 6816) {
                        showLineButton = true;
                        llLine.setVisibility(View.VISIBLE);
                    }

                }
                // When neither view setting is reported and the model is not M90, both
                // orientations show the default front icon.
                if (!cmdList.contains(3028) && !cmdList.contains(6855) && !isM90) {
                    ivCamId.setVisibility(View.VISIBLE);
                    ivCamIdH.setVisibility(View.VISIBLE);
                    ivCamId.setImageResource(R.mipmap.devices_img_live_f);
                    ivCamIdH.setImageResource(R.mipmap.devices_img_live_f);
                    ivSwitchCam.setImageDrawable(getResources().getDrawable(R.drawable.selector_live_cam_f_btn_bg));
                }
                if (emitter != null) {
                    emitter.onComplete();
                }

            }
        });
    }


    /**
     * Reads the full settings list with 3031 "all" and replaces the global novaSettings. It
     * rebuilds settingValues from 3028/6855 options and fpsOptions from 6803/6796 options; when
     * both frame-rate settings exist the later one wins, since each clears the map. PiP is enabled
     * only when the list contains settingCmd, and resolution when 2002 is present; disablePip runs
     * first so a list without settingCmd leaves PiP off.
     */
    private void querySettings(Emitter<Void> emitter) {
        Logger4.info("********** 1 ********** request");
        api.getCamSettingByType(1, 3031, "all", new BaseObserver<NovaCamBean>() {
            @Override
            protected void handleError(Throwable e) {
                Log.e(TAG, "querySettings: " + e.getMessage());
                emitter.onError(e);
            }

            @Override
            protected void handleNext(NovaCamBean camBean) {
                DashCamApplication.novaSettings = camBean.getItem();
                settingValues.clear();
                Logger4.info("********** 1 ********** onNextResponse");
                disablePip();
                for (NovaCamSettingBean mSetting : camBean.getItem()) {
                    if (mSetting.getCmd() == 3028 || mSetting.getCmd() == 6855) {
                        for (NovaCamSettingListBean itemStr : mSetting.getMenu()) {
                            for (NovaCamSettingItemBean itemBean : itemStr.getOption()) {
                                indexList.add(itemBean.getIndex().toString());
                                settingValues.put(itemBean.getIndex(), itemBean.getId());
                            }
                        }
                    }
                    if (mSetting.getCmd() == 6803 || mSetting.getCmd() == 6796) {
                        fpsOptions.clear();
                        for (NovaCamSettingListBean itemStr : mSetting.getMenu()) {
                            for (NovaCamSettingItemBean itemBean : itemStr.getOption()) {
                                fpsOptions.put(itemBean.getIndex(), itemBean.getId());
                            }
                        }
                    }
                }
                for (NovaCamSettingBean cam : camBean.getItem()) {
                    if (cam.getCmd() == settingCmd) {
                        enablePip();
                    }
                    if (cam.getCmd() == 2002) {
                        resolutionSupported = true;
                        mResolution.setEnabled(true);
                    }
                }

                emitter.onComplete();
            }
        });
    }

    /**
     * Toggles between video and photo mode with 3001, sending 0 when currently in video mode and 1
     * otherwise, only when 1002 was listed and nothing is recording. The player is released at
     * once and only sendDeviceMode's success path starts the preview again;
     * AppConstants.isVideoMode flips before the reply.
     */
    private void switchMode() {
        if (!modelSupported) {
            Logger4.info("wwww: nModel");
            ToastUtils2.show(R.string.note_not_support);
        } else {
            if (!isRecording) {
                if (AppConstants.isVideoMode) {
                    ShowWaitDialog(getResources().getString(R.string.settings_in_settings));
                    sendDeviceMode(0);
                    stopRecordingUi();
                    isRecording = false;
                    video_view.release();
                    // Leaving video mode disables the record and resolution buttons and resets
                    // both clock texts.
                    ijk_record.setTextColor(getResources().getColor(R.color.mask_color));
                    mRecord.setEnabled(false);
                    mResolution.setEnabled(false);
                    mTimer.setText("00:00");
                    mLiveVideoTimeH.setText("00:00");
                    AppConstants.isVideoMode = false;
                } else {
                    ShowWaitDialog(getResources().getString(R.string.settings_in_settings));
                    sendDeviceMode(1);
                    isRecording = false;
                    video_view.release();
                    ijk_record.setTextColor(getResources().getColor(R.color.black));
                    mRecord.setEnabled(true);

                    if (pipEnabled) {
                        if (resolutionSupported) {
                            mResolution.setEnabled(true);
                        } else {
                            mResolution.setEnabled(true);
                        }
                    } else {
                        mResolution.setEnabled(true);
                    }
                    AppConstants.isVideoMode = true;
                }
            } else {
                ToastUtils2.show(getResources().getString(R.string.live_stop_video));
            }
        }
    }

    /**
     * Sends the mode with 3001; success shows the done tip and restarts the preview, failure only
     * shows the error tip.
     */
    private void sendDeviceMode(final int mode) {
        api.getWifiListByType(1, 3001, mode, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleError(Throwable e) {
                ShowWaitTypeDialog(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
            }

            @Override
            protected void handleNext(CamListCmdBean camListCmdBean) {
                ShowWaitTypeDialog(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                startPreview();
            }
        });
    }

    /**
     * Starts or stops recording with 2001, only with a card and in video mode; in photo mode the
     * tap does nothing. The recording UI flips before the request, and setRecording rolls it back
     * when the request fails.
     */
    private void toggleRecording() {
        if (AppConstants.hasTfCard) {
            if (AppConstants.isVideoMode) {
                setRecordingUi(!isRecording);
                if (isRecording) {
                    //点击关闭录像
                    ShowWaitDialog(getResources().getString(R.string.main_loading));
                    setRecording(0, true);
                    Log.d(TAG, "setVideoDashCam---点击关闭录像");
                    mTimer.setText("00:00");
                    mLiveVideoTimeH.setText("00:00");
                    isRecording = !isRecording;
                } else {
                    //点击开启录像
                    mTimer.setText("00:00");
                    mLiveVideoTimeH.setText("00:00");
                    ShowWaitDialog(getResources().getString(R.string.main_loading));
                    setRecording(1, true);
                    Log.d(TAG, "setVideoDashCam---点击开启录像");
                    // A start begins a fresh segment: the loop length is re-read and the clock
                    // starts at 0.
                    loopTimeSeconds = getLoopTimeSeconds();
                    startRecordTimer(loopTimeSeconds, 0);
                    isRecording = true;
                }
            }
        } else {
            ToastUtils2.show(getResources().getString(R.string.live_no_tf));
        }
    }

    /**
     * Sets both GIF indicators, the record button label, colour and icon, and the play icon;
     * isRecording and the clock are left as they are.
     */
    private void setRecordingUi(boolean recording) {
        gifImageView.setVisibility(recording ? View.VISIBLE : View.GONE);
        gifImageViewH.setVisibility(recording ? View.VISIBLE : View.GONE);
        ijk_record.setText(recording ? R.string.live_video_start : R.string.live_video_stop);
        ijk_record.setTextColor(getResources().getColor(recording ? R.color.red_live : R.color.gray_live));
        ijk_record.setDrawableTop(ijk_record, recording ? R.mipmap.devices_live_img_play_v : R.mipmap.devices_live_img_stop_v);
        ivPlay.setImageResource(recording ? R.mipmap.devices_live_img_play_v : R.mipmap.devices_live_img_stop_v);
    }

    /**
     * Shows the stopped UI, resets both clock texts and disposes the running clock so no later
     * tick overwrites "00:00".
     */
    private void stopRecordingUi() {
        setRecordingUi(false);
        mTimer.setText("00:00");
        mLiveVideoTimeH.setText("00:00");
        Disposable disposable = timerDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Mapping used by the bounded clock: with total 180, ticks 0, 1, 2 become 180, 179, 178.
     */
    private static Long countDown(int total, Long tick) throws Exception {
        return total - tick;
    }

    // Shows the recording clock: counts within a loop segment when remaining > 0, otherwise counts up
    private void startRecordTimer(final int remaining, final int offset) {
        // Bounded branch: interval emits tick 0, 1, ... every periodSeconds seconds,
        // take(remaining) stops after remaining ticks, and the shown value remaining - (remaining
        // - tick) + offset equals tick + offset. Example: remaining 140, offset 40 shows 40 up to
        // 179, then onComplete starts the next segment from 0.
        if (remaining > 0) {
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }
            // The previous clock is disposed just above and onSubscribe stores this one, so only
            // one clock updates the texts.
            Observable.interval(periodSeconds, TimeUnit.SECONDS).take(remaining).map(tick -> countDown(remaining, tick))
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onNext(Long value) {
                            if (isRecording) {
                                mTimer.setText(TimeFormate.getTimeFormatValue(remaining - value.longValue() + offset));
                                mLiveVideoTimeH.setText(TimeFormate.getTimeFormatValue(remaining - value.longValue() + offset));
                            } else {
                                if (timerDisposable != null) {
                                    timerDisposable.dispose();
                                }
                                mTimer.setText("00:00");
                                mLiveVideoTimeH.setText("00:00");
                            }
                        }

                        @Override
                        public void onComplete() {
                            // Completion starts the next loop segment with offset 0; a loop length
                            // of 0 moves to the endless branch.
                            startRecordTimer(loopTimeSeconds, 0);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (timerDisposable != null) {
                                timerDisposable.dispose();
                            }
                            mTimer.setText("00:00");
                            mLiveVideoTimeH.setText("00:00");
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            timerDisposable = disposable;
                        }
                    });
        } else {
            // With no positive remaining time the clock counts up from offset without end;
            // interval never completes by itself, so only dispose or a tick that finds isRecording
            // false stops it.
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }
            Observable.interval(periodSeconds, TimeUnit.SECONDS).compose(RxSchedulers.ioToMain())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onNext(Long value) {
                            if (isRecording) {
                                mTimer.setText(TimeFormate.getTimeFormatValue(value.longValue() + offset));
                                mLiveVideoTimeH.setText(TimeFormate.getTimeFormatValue(value.longValue() + offset));
                            } else {
                                if (timerDisposable != null) {
                                    timerDisposable.dispose();
                                }
                                mTimer.setText("00:00");
                                mLiveVideoTimeH.setText("00:00");
                            }
                        }

                        @Override
                        public void onComplete() {
                            startRecordTimer(loopTimeSeconds, 0);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (timerDisposable != null) {
                                timerDisposable.dispose();
                            }
                            mTimer.setText("00:00");
                            mLiveVideoTimeH.setText("00:00");
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            timerDisposable = disposable;
                        }
                    });
        }
    }

    /**
     * Confirm action of the rear camera dialog: reloads the whole device state, refreshes the
     * player and closes the dialog.
     */
    private void onRearCameraConfirm(AlertDialogHelper aviationDialog) {
        loadDeviceState();
        video_view.refresh();
        aviationDialog.dismiss();
    }

    /**
     * Switches between portrait and landscape full screen. While recording it first stops the
     * clock and asks 2016 for the recorded seconds, then, with a card, restarts the clock from
     * that offset so it follows the camera's count after the switch.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void toggleFullScreen() {
        if (isRecording) {
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            api.getSdCard(1, 2016, new BaseObserver<NovaCamSDBean>() {
                @Override
                protected void handleError(Throwable e) {

                }

                @Override
                protected void handleNext(NovaCamSDBean nSdBean) {
                    freeTimeSeconds = Integer.parseInt(nSdBean.getValue());
                    Log.d("test", "mHaveTime == " + freeTimeSeconds);
                    if (timerDisposable != null) {
                        timerDisposable.dispose();
                    }
                    String formatTime = TimeFormate.getTimeFormatValue(freeTimeSeconds);
                    mTimer.setText(formatTime);
                    mLiveVideoTimeH.setText(formatTime);
                    if (AppConstants.hasTfCard) {
                        startRecordTimer(loopTimeSeconds - freeTimeSeconds, freeTimeSeconds);
                    }
                    Logger4.info("dev have " + freeTimeSeconds);
                }
            });
        }
        // The tip becomes visible when leaving portrait and is hidden again when returning.
        tvTips.setVisibility(isPortrait ? View.INVISIBLE : View.VISIBLE);
        if (isPortrait) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            fl_ijk_device_live.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            fl_ijk_device_live.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            setPortraitControlsVisibility(View.GONE);
            setLandscapeControlsVisibility(View.VISIBLE);
            // setRecordingUi re-applies the recording look to the controls of the new orientation.
            setRecordingUi(isRecording);
            if (showLineButton) {
                tivLine.setDrawableLeft(tivLine, R.mipmap.jiaozhunxian2);
                mLayoutLineF.setVisibility(View.VISIBLE);
            }
            if (immersionBar != null) {
                immersionBar.fitsSystemWindows(false);
            }
            isPortrait = !isPortrait;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // A height of 0 captured in initView skips the restore, leaving the full-size
            // parameters.
            if (originalVideoHeight != 0) {
                fl_ijk_device_live.getLayoutParams().height = originalVideoHeight;
                fl_ijk_device_live.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            setPortraitControlsVisibility(View.VISIBLE);
            setLandscapeControlsVisibility(View.GONE);
            setRecordingUi(isRecording);
            if (showLineButton) {
                tivLine.setDrawableLeft(tivLine, R.mipmap.jiaozhunxianoff2);
                mLayoutLineF.setVisibility(View.GONE);
            }
            if (immersionBar != null) {
                immersionBar.fitsSystemWindows(true);
            }
            isPortrait = true;
        }
    }

    /**
     * Marks PiP available and enables its button with the red icon and text.
     */
    private void enablePip() {
        IpLogger.log("开启画中画功能");
        pipEnabled = true;
        mPicInPic.setEnabled(true);
        mTvLiveText.setTextColor(getResources().getColor(R.color.black));
        mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.devices_live_cam_f_red);
        mTvLiveText.setTextColor(getResources().getColor(R.color.red_live));
    }

    /**
     * Sends 3005 with the current time text from LogUtil; the emitter completes on success and on
     * error alike, so a chain does not stop at this step.
     */
    private void syncTime(Emitter<Void> emitter) {
        api.getDelList(1, 3005, LogUtil.getNowTimeString(), new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleError(Throwable e) {
                Log.d("test", "自动同步时间  " + "错误" + e.getMessage());
                emitter.onComplete();
            }

            @Override
            protected void handleNext(CamListCmdBean camListCmdBean) {
                Log.d("test", "自动同步时间  " + camListCmdBean.toString());
                emitter.onComplete();
            }
        });
    }

    /**
     * Marks PiP unavailable and greys its button; querySettings calls it before checking the new
     * list.
     */
    private void disablePip() {
        IpLogger.tag(TAG).d("disablePip()");
        pipEnabled = false;
        mPicInPic.setEnabled(false);
        mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.devices_live_cam_f_gray);
        mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
    }

    /**
     * Sends 2001 with mode 0 to stop or 1 to start. isShow is false only for the echo sent from
     * notification code 1; it controls the success tip and the rollback on error. Status 0 updates
     * the UI, -11 shows nova_sd_full and the stopped state, -13 shows dash_hi_setting_fast, and
     * any other status the error tip.
     */
    private void setRecording(final int mode, final boolean isShow) {
        api.getWifiListPage(1, 2001, mode, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleError(Throwable e) {
                IpLogger.e(String.valueOf(e));
                StopWaitDialog();
                // The notification echo (isShow false) follows a state the device already
                // reported, so only the other callers roll the UI back.
                if (isShow) {
                    // Rollback: a failed stop (mode 0) leaves recording on and code 27 resyncs the
                    // clock from the camera; a failed start shows the stopped state.
                    isRecording = mode == 0;
                    if (isRecording) {
                        setRecordingUi(true);
                        handler.sendEmptyMessage(27);
                    } else {
                        stopRecordingUi();
                    }
                }
            }

            @Override
            protected void handleNext(CamListCmdBean camListCmdBean) {
                if (camListCmdBean.getStatus() == 0) {
                    // Mode 0 leaves isRecording alone here; toggleRecording has already cleared
                    // it.
                    if (mode == 0) {
                        stopRecordingUi();
                    } else if (mode == 1) {
                        setRecordingUi(true);//车机录像中
                        gifFlashEnabled = true;
                        queryRecordedTime();
                    }
                    if (isShow) {
                        ShowWaitTypeDialog(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                    }
                } else if (camListCmdBean.getStatus() == -11) {
                    ShowWaitTypeDialog(getResources().getString(R.string.nova_sd_full), TipDialog.TYPE.WARNING);
                    stopRecordingUi();
                    isRecording = false;
                } else if (camListCmdBean.getStatus() == -13) {
                    ShowWaitTypeDialog(getResources().getString(R.string.dash_hi_setting_fast), TipDialog.TYPE.WARNING);
                } else {
                    ShowWaitTypeDialog(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                }
            }
        });
    }

    /**
     * Sets the card icon from AppConstants.hasTfCard; an exception while setting it is swallowed.
     */
    private void updateSdIcon() {
        try {
            if (AppConstants.hasTfCard) {
                ijk_img_sd.setDrawableLeft(ijk_img_sd, R.mipmap.devices_live_ime_sd);
            } else {
                ijk_img_sd.setDrawableLeft(ijk_img_sd, R.mipmap.domestic_live_no_sd);
            }
        } catch (Exception e) {

        }
    }

    /**
     * true closes the wait dialog and false opens it with the live_urgent_now text; the status
     * value 6846 and codes 6847/6848 drive it.
     */
    private void showEmrDialog(boolean finished) {
        if (finished) {
            StopWaitDialog();
        } else {
            ShowWaitDialog(getString(R.string.live_urgent_now));
        }
    }

    /**
     * Starts videoUrl on the current player; nothing happens without a URL. A new session opens
     * only when none is open, as after onPause, or the player is idle, so repeated calls during
     * one run keep the timings.
     */
    private void startPreview() {
        if (videoUrl != null) {
            if (sessionStartMs == 0 || playState == 0) {
                startPreviewSession("resume");
            }
            Logger4.info("LiveNova initVideoStart state=" + getPlayerStateName(playState)
                    + " session=" + previewSession
                    + " version=" + getAppVersion()
                    + " url=" + getRedactedUrl());
            video_view.setUrl(videoUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    /**
     * ShowWaitDialog, StopWaitDialog and ShowWaitTypeDialog wrap the dialog helpers so all
     * callbacks show and close the wait and tip dialogs the same way.
     */
    private void ShowWaitDialog(String message) {
        DialogHelper.showWaitDialog(this, message);
    }

    private void StopWaitDialog() {
        TipDialog.I();
    }

    void ShowWaitTypeDialog(String message, TipDialog.TYPE type) {
        TipDialog.show(this, message, type);
    }


    /**
     * Opens the camera's photo list: leaves full screen first, needs a card and no recording, then
     * sends 3001 with 2 and opens CameraPhotosActivity unless the reply status is -13, in which
     * case the screen stays. isVideoMode is set to true before the request.
     */
    private void openAlbum() {
        AppConstants.domesticFlag = true;
        if (!isPortrait) {
            toggleFullScreen();
        }
        if (!AppConstants.hasTfCard) {
            ToastUtils2.show(getResources().getString(R.string.live_no_tf));
            return;
        }
        if (isRecording) {
            ToastUtils2.show(getResources().getString(R.string.live_stop_video));
            return;
        }
        AppConstants.isVideoMode = true;
        ShowWaitDialog(getResources().getString(R.string.main_loading));
        api.getWifiListByType(1, 3001, 2, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleError(Throwable e) {
                if (timerDisposable != null) {
                    timerDisposable.dispose();
                }
                ShowWaitTypeDialog(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
            }

            @Override
            protected void handleNext(CamListCmdBean camListCmdBean) {
                StopWaitDialog();
                if (camListCmdBean.getStatus() == -13) {
                    Logger4.info("camListCmdBean.getStatus() == -13");
                } else {
                    if (timerDisposable != null) {
                        timerDisposable.dispose();
                    }
                    startActivity(CameraPhotosActivity.class);
                    finish();
                    overridePendingTransition(2130772114, 2130772116);
                }
            }
        });

    }

    /**
     * Takes a photo. F500H cameras use 1001 only outside video mode and ignore the tap otherwise.
     * Other models use 2017 while recording if AppConstants.snapshotWhileRecording allows it, 1001
     * when idle in photo mode, and show live_start_video when idle in video mode. Status -13 shows
     * the busy toast instead of the success tip.
     */
    private void capture() {
        if (AppConstants.deviceModel.equals("F500H")) {
            if (!AppConstants.isVideoMode) {
                ShowWaitDialog(getResources().getString(R.string.main_loading));
                api.getCapture3(1, 1001, new BaseObserver<NovaCamPhotoBean>() {
                    @Override
                    protected void handleError(Throwable e) {
                        ShowWaitTypeDialog(getResources().getString(R.string.live_capture_failed), TipDialog.TYPE.ERROR);
                        Logger4.info("dev " + e);
                    }

                    @Override
                    protected void handleNext(NovaCamPhotoBean nCamBean) {
                        if (nCamBean != null && nCamBean.getStatus() == -13) {
                            ToastUtils2.show(getResources().getString(R.string.live_device_busy));
                        } else {
                            ShowWaitTypeDialog(getResources().getString(R.string.live_captured), TipDialog.TYPE.SUCCESS);
                        }
                    }
                });
            }
        } else {
            if (isRecording) {
                if (AppConstants.snapshotWhileRecording) {
                    ShowWaitDialog(getResources().getString(R.string.main_loading));
                    api.getImage(1, 2017, new BaseObserver<CamListCmdBean>() {
                        @Override
                        protected void handleError(Throwable e) {
                            ShowWaitTypeDialog(getResources().getString(R.string.live_capture_failed), TipDialog.TYPE.ERROR);
                        }

                        @Override
                        protected void handleNext(CamListCmdBean camListCmdBean) {
                            if (camListCmdBean != null && camListCmdBean.getStatus() == -13) {
                                ToastUtils2.show(getResources().getString(R.string.live_device_busy));
                                StopWaitDialog();
                            } else {
                                ShowWaitTypeDialog(getResources().getString(R.string.live_captured), TipDialog.TYPE.SUCCESS);
                            }
                        }
                    });
                }
            } else {
                if (!AppConstants.isVideoMode) {
                    ShowWaitDialog(getResources().getString(R.string.main_loading));
                    api.getCapture3(1, 1001, new BaseObserver<NovaCamPhotoBean>() {
                        @Override
                        protected void handleError(Throwable e) {
                            ShowWaitTypeDialog(getResources().getString(R.string.live_capture_failed), TipDialog.TYPE.ERROR);
                            Logger4.info("dev " + e);
                        }

                        @Override
                        protected void handleNext(NovaCamPhotoBean nCamBean) {
                            if (nCamBean != null && nCamBean.getStatus() == -13) {
                                ToastUtils2.show(getResources().getString(R.string.live_device_busy));
                            } else {
                                ShowWaitTypeDialog(getResources().getString(R.string.live_captured), TipDialog.TYPE.SUCCESS);
                            }
                        }
                    });
                } else {
                    ToastUtils2.show(getResources().getString(R.string.live_start_video));
                }
            }
        }
    }

    /**
     * Without a card the picker opens in any mode unless PiP is on without resolution support;
     * with a card it also needs video mode and no recording.
     */
    private void checkAndShowResolutionPicker() {
        if (!AppConstants.hasTfCard) {
            if ((pipEnabled && !resolutionSupported)) {
                ToastUtils2.show(R.string.note_not_support);
            } else {
                showResolutionPicker();
            }
            return;
        }
        if (AppConstants.isVideoMode) {
            if (!isRecording) {
                if ((pipEnabled && !resolutionSupported)) {
                    ToastUtils2.show(R.string.note_not_support);
                } else {
                    showResolutionPicker();
                }
            } else {
                ToastUtils2.show(getResources().getString(R.string.live_stop_video));
            }
        } else {
            ToastUtils2.show(R.string.note_not_support_on_photo);
        }
    }

    /**
     * Resolution button path: allowed only when not recording, and uses the dialog variant that
     * also shows the spinner.
     */
    private void onResolutionClicked() {
        if (!isRecording) {
            showResolutionDialog();
        } else {
            ToastUtils2.show(getResources().getString(R.string.live_stop_video));
        }
    }

    /**
     * Binds WiFiMonitorService, whose connection passes this activity to the service with
     * setCallback, and starts NovaMessageService; stopMessageService undoes both.
     */
    private void initStartService() {
        serviceConnection = new WifiServiceConnection();
        Intent bindIntent = new Intent(this, WiFiMonitorService.class);
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
        Intent serviceIntent = new Intent(LiveNovaActivity.this, NovaMessageService.class);
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(serviceIntent);
    }

    /**
     * Stores the bound WiFiMonitorService and registers the activity as its callback on connect;
     * the reference is cleared on disconnect.
     */
    public class WifiServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            wifiService = ((WiFiMonitorService.LocalBinder) service).getService();
            wifiService.setCallback(LiveNovaActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            wifiService = null;
        }
    }

    /**
     * Keeps the ImmersionBar so toggleFullScreen can switch fitsSystemWindows per orientation.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).init();
    }

    /**
     * The progress spinner is shown by initVideo and the resolution button path and hidden when
     * the player reaches the playing state.
     */
    protected void hideProgress() {
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }

    protected void showProgress() {
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a new session, creates an IjkPlayer with an option set chosen by model name (DNT308,
     * LNDU-BL990X_, F20, M2S with firmware match or its fallback, otherwise Novatek), starts
     * videoUrl and registers the state listener on the first call only. The DNT308, M2S and
     * default branches also record Novatek as the global option set; BL990X and F20 leave the
     * global untouched.
     */
    protected void initVideo() {
        startPreviewSession("initVideo");
        showProgress();
        IjkPlayer mIjkPlayer = new IjkPlayer(this);
        String playerOptionName = "Novatek";
        if (AppConstants.deviceModel.equals("DNT308")) {
            mIjkPlayer.setPlayerOptionSet(PlayerOptionSet.MS_WIFI_DNT308);
            GlobalVariables.getInstance().setPlayerOptionSet(PlayerOptionSet.Novatek);
        } else if (AppConstants.deviceModel.equals("LNDU-BL990X_")) {
            Logger4.info(TAG + " MS_WIFI_BL990X option");
            mIjkPlayer.setPlayerOptionSet(PlayerOptionSet.MS_WIFI_BL990X);
        } else if (AppConstants.deviceModel.equals("F20")) {
            Logger4.info(TAG + " MS_WIFI_F20 option");
            mIjkPlayer.setPlayerOptionSet(PlayerOptionSet.MS_WIFI_F20);
        } else if (AppConstants.deviceModel.contains("M2S")) {
            if (isM2sModel()) {
                playerOptionName = "M2S_SWCVP_260423";
                mIjkPlayer.setPlayerOptionSet(PlayerOptionSet.M2S_SWCVP_260423);
            } else {
                playerOptionName = "HS880CMAX(fallback-Novatek)";
                mIjkPlayer.setPlayerOptionSet(PlayerOptionSet.HS880CMAX);
            }
            GlobalVariables.getInstance().setPlayerOptionSet(PlayerOptionSet.Novatek);
        } else {
            mIjkPlayer.setPlayerOptionSet(PlayerOptionSet.Novatek);
            GlobalVariables.getInstance().setPlayerOptionSet(PlayerOptionSet.Novatek);
        }
        PlayerConfig build;
        Logger4.info("LiveNova initVideo ssid=" + AppConstants.deviceModel
                + " version=" + getAppVersion()
                + " option=" + playerOptionName
                + " mediaCodec=false url=" + getRedactedUrl()
                + " " + getWifiSnapshot());
        build = new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(mIjkPlayer)
                .build();
        video_view.setPlayerConfig(build);
        video_view.setUrl(videoUrl);
        video_view.start();
        video_view.setScreenScale(3);
        if (listenerAdded) {
            video_view.addOnVideoViewStateChangeListener(this);
            listenerAdded = !listenerAdded;
        }
    }

    /**
     * Turns message codes into screen updates. Codes come from rxBusEvent, which forwards the
     * status of 3020 events, and from setRecording (27); delayed Runnables also run on it. It
     * reaches the activity through activityRef.
     */
    public static class MessageHandler extends Handler {
        Activity host;
        WeakReference<LiveNovaActivity> activityRef;

        MessageHandler(LiveNovaActivity activity) {
            this.host = activity;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // Code 2 changes only the flag and UI; the clock keeps its subscription until its
                // next tick sees the cleared flag and disposes it.
                case 2:
                    activityRef.get().isRecording = false;
                    activityRef.get().setRecordingUi(false);
                    break;
                // Code 1 sets the flag and UI to recording, sends 2001 mode 1 without a tip and
                // restarts the clock from the camera's recorded seconds. Example: loop 180 and 40
                // s recorded give startRecordTimer(140, 40).
                case 1:
                    activityRef.get().isRecording = true;
                    activityRef.get().setRecordingUi(true);
                    activityRef.get().setRecording(1, false);
                    Log.d(TAG, "setVideoDashCam---handleMessage 1");
                    activityRef.get().api.getSdCard(1, 2016, new BaseObserver<NovaCamSDBean>() {
                        @Override
                        protected void handleError(Throwable e) {

                        }

                        @Override
                        protected void handleNext(NovaCamSDBean nSdBean) {
                            activityRef.get().freeTimeSeconds = Integer.parseInt(nSdBean.getValue());
                            if (activityRef.get().timerDisposable != null) {
                                activityRef.get().timerDisposable.dispose();
                            }

                            if (AppConstants.hasTfCard) {
                                activityRef.get().startRecordTimer(activityRef.get().loopTimeSeconds - activityRef.get().freeTimeSeconds, activityRef.get().freeTimeSeconds);
                            }
                        }
                    });
                    break;
                // Codes -7 and -11 both clear the flag and show the stopped state with the clock
                // disposed.
                case -7:
                case -11:
                    Log.i(TAG, String.format("收到通知: %d, 停止录像状态", message.what));
                    activityRef.get().isRecording = false;
                    activityRef.get().stopRecordingUi();
                    break;
                // Codes 8 and 29 show the rear camera dialog.
                case 8:
                case 29:
                    activityRef.get().showRearCameraDialog();
                    break;
                // Codes 4 and 5 set the microphone icons and micOn to on and off.
                case 4:
                    activityRef.get().ijk_voice.setDrawableTop(activityRef.get().ijk_voice, R.mipmap.devices_live_mic_on_r);
                    activityRef.get().ijk_voice.setTextColor(activityRef.get().getResources().getColor(R.color.red_live));
                    activityRef.get().mMicImage.setDrawableLeft(activityRef.get().mMicImage, R.mipmap.devices_live_mic_on);
                    activityRef.get().mMicImage.setTextColor(activityRef.get().getResources().getColor(R.color.white));
                    activityRef.get().ijk_record.setSelected(true);
                    activityRef.get().micOn = true;
                    break;
                case 5:
                    activityRef.get().ijk_voice.setDrawableTop(activityRef.get().ijk_voice, R.mipmap.devices_live_mic_off_g);
                    activityRef.get().ijk_voice.setTextColor(activityRef.get().getResources().getColor(R.color.gray_live));
                    activityRef.get().mMicImage.setDrawableLeft(activityRef.get().mMicImage, R.mipmap.devices_live_mic_off);
                    activityRef.get().mMicImage.setTextColor(activityRef.get().getResources().getColor(R.color.gray_live));
                    activityRef.get().ijk_record.setSelected(false);
                    activityRef.get().micOn = false;
                    break;
                // Code 27 resyncs the clock from 2016 without touching the recording flag.
                case 27:
                    Log.i(TAG, "收到通知: " + "27, " + "重新计时");
                    activityRef.get().api.getSdCard(1, 2016, new BaseObserver<NovaCamSDBean>() {
                        @Override
                        protected void handleError(Throwable e) {

                        }

                        @Override
                        protected void handleNext(NovaCamSDBean nSdBean) {
                            activityRef.get().freeTimeSeconds = Integer.parseInt(nSdBean.getValue());
                            if (activityRef.get().timerDisposable != null) {
                                activityRef.get().timerDisposable.dispose();
                            }
                            if (AppConstants.hasTfCard) {
                                activityRef.get().startRecordTimer(activityRef.get().loopTimeSeconds - activityRef.get().freeTimeSeconds, activityRef.get().freeTimeSeconds);
                            }
                        }
                    });
                    break;
                case 11:
                    activityRef.get().reopenStream();
                    break;
                // Codes -21 and -22 set whether a card is present and refresh its icon.
                case -21:
                    AppConstants.hasTfCard = true;
                    activityRef.get().updateSdIcon();
                    break;
                case -22:
                    AppConstants.hasTfCard = false;
                    activityRef.get().updateSdIcon();
                    break;
                // Code 6847 opens and 6848 closes the wait dialog.
                case 6847:
                    activityRef.get().showEmrDialog(false);
                    break;
                case 6848:
                    activityRef.get().showEmrDialog(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Saves the model name, registers for event-bus messages, loads prefs, reads the stream URL
     * from the intent extra "arg_key_file_browse_url", starts the services and builds the player.
     * The URL must be read before initVideo, which hands it to the player.
     */
    @Override
    protected void initData() {
        super.initData();
        if (!TextUtils.isEmpty(AppConstants.deviceModel)) {
            NavaSSIDSaveUtils.INSTANCE.saveDeviceName(AppConstants.deviceModel);
        }
        IpLogger.log("进入LiveNovaActivity");
        EventBus2.getInstance().register(this);
        prefs = new PreferencesUtil(DashCamApplication.getContext(), true);
        int pid = prefs.getInt("Domestic", 0);
        // A stored "Domestic" value of 1 or 2 sets the domestic flag; any other value leaves it as
        // it is.
        if (pid == 1 || pid == 2) {
            AppConstants.domesticFlag = true;
        }
        videoUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        Logger4.info("LiveNova initData ssid=" + AppConstants.deviceModel
                + " version=" + getAppVersion()
                + " url=" + getRedactedUrl());
        initStartService();
        initVideo();
    }

    /**
     * Captures the portrait video height, creates the handler, picks settingCmd for the model,
     * starts loadDeviceState, shows the SSID and card state and starts the preview. settingCmd
     * must be set before loadDeviceState because querySettings compares the list with it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        originalVideoHeight = fl_ijk_device_live.getLayoutParams().height;
        handler = new MessageHandler(this);
        String model = AppConstants.ModelNames.modelDefault;
        if (model != null) {
            isM90 = model.contains("M90");
        }
        settingCmd = 3028;
        if ("LNDU-S41".equals(AppConstants.deviceModel)) {
            settingCmd = 6855;
        }
        if (isM90) {
            IpLogger.log("---isM90---");
            ivCamId.setVisibility(View.GONE);
            ivCamIdH.setVisibility(View.GONE);
        }
        disablePip();
        loadDeviceState();
        WifiManager wifiManager = (WifiManager) LiveNovaActivity.this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String uSsid = wifiInfo.getSSID();
        Logger4.info("LiveNova wifiSnapshot " + getWifiSnapshot());
        tvDevicesName.setText(uSsid);
        if (AppConstants.hasTfCard) {
            ijk_img_sd.setDrawableLeft(ijk_img_sd, R.mipmap.devices_live_ime_sd);
        } else {
            ijk_img_sd.setDrawableLeft(ijk_img_sd, R.mipmap.domestic_live_no_sd);
        }
        ijk_img_sd.setText("");
        // The recording look starts on whenever a card is present; the status reply later corrects
        // it.
        setRecordingUi(AppConstants.hasTfCard);
        if (!AppConstants.hasTfCard) {
            mSwitch.setEnabled(false);
            ToastUtils2.show(getResources().getString(R.string.live_no_tf));
        }
        gifFlashEnabled = false;

        startPreview();
        // 1.2 s later refreshLoopTimer reads the loop length from prefs and, if recording, starts
        // the clock.
        handler.postDelayed(this::refreshLoopTimer, 1200L);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_devices_live;
    }

    /**
     * Dispatches the bound views. Capture, album, record, resolution and settings taps are skipped
     * when isFastClick reports a fast repeat; the others run on every tap.
     */
    @OnClick({R.id.cl_cap_devices_live, R.id.cv_album_devices_live, R.id.cv_cam_devices_live,
            R.id.cv_mic_devices_live, R.id.cv_mode_devices_live, R.id.cv_play_devices_live,
            R.id.cv_resolution_devices_live, R.id.fl_ijk_device_live, R.id.ll_back_devices_live,
            R.id.ll_back_full_devices_live, R.id.ll_full_devices_live, R.id.ll_res_devices_live,
            R.id.ll_line, R.id.ll_set_devices_live,
            R.id.ll_cap_h_devices_live, R.id.ll_play_v_devices_live, R.id.ll_mic_v_devices_live})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_cap_devices_live:
            case R.id.ll_cap_h_devices_live:
                if (!isFastClick()) {
                    capture();
                }
                break;
            case R.id.cv_album_devices_live:
                if (!isFastClick()) {
                    openAlbum();
                }
                break;
            case R.id.cv_cam_devices_live:
            case R.id.iv_cam_devices_live:
                // The PiP dialog is offered only when the status lists 3028 or 6855 and nothing is
                // recording; otherwise the tap only logs or shows the stop-recording toast.
                if (cmdList != null && (cmdList.contains(3028) || cmdList.contains(6855))) {
                    if (!isRecording) {
                        showPipDialog();
                    } else {
                        ToastUtils2.show(getResources().getString(R.string.live_stop_video));
                    }
                } else {
                    Log.d(TAG, "onViewClicked: " + "!getCmd.contains(3028)");
                    return;
                }

                break;
            case R.id.cv_mic_devices_live:
            case R.id.ll_mic_v_devices_live:
                toggleMicrophone();
                break;
            case R.id.cv_mode_devices_live:
            case R.id.iv_mode_devices_live:
                switchMode();
                break;
            case R.id.cv_play_devices_live:
            case R.id.ll_play_v_devices_live:
                if (!isFastClick()) {
                    toggleRecording();
                }
                break;
            case R.id.cv_resolution_devices_live:
            case R.id.ll_res_devices_live:
                if (!isFastClick()) {
                    onResolutionClicked();
                }
                break;
            case R.id.fl_ijk_device_live:
                toggleControls();
                break;
            case R.id.ll_back_devices_live:
                exitLive();
                break;
            case R.id.ll_back_full_devices_live:
            case R.id.ll_full_devices_live:
                toggleFullScreen();
                break;
            case R.id.ll_set_devices_live:
                if (!isFastClick()) {
                    onSettingsClicked();
                }
                break;
            // Flips the guide line overlay and its icon.
            case R.id.ll_line:
                lineHidden = !lineHidden;
                if (!lineHidden) {
                    tivLine.setDrawableLeft(tivLine, R.mipmap.jiaozhunxian2);
                    mLayoutLineF.setVisibility(View.VISIBLE);
                } else {
                    tivLine.setDrawableLeft(tivLine, R.mipmap.jiaozhunxianoff2);
                    mLayoutLineF.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives JSON strings posted under code 9002; for cmd "3020" the status becomes the message
     * code handled by MessageHandler.
     */
    @Subscribe(code = 9002)
    public void rxBusEvent(String message) {
        CamListCmdBean cam = JsonUtil.parse(message, CamListCmdBean.class);
        if ("3020".equals(cam.getCmd())) {
            Log.d(TAG, "setVideoDashCam---收到3020消息");
            handler.sendEmptyMessage(cam.getStatus());
        }
    }


    /**
     * Alternates showing and hiding the control bar of the current orientation with a 300 ms
     * animation.
     */
    private void toggleControls() {
        if (isPortrait) {
            if (controlsVisible) {
                ViewAnimator.getInstance().show(llControlV, 300L);
                controlsVisible = !controlsVisible;
            } else {
                ViewAnimator.getInstance().hide(llControlV, 300L);
                controlsVisible = true;
            }
        } else {
            if (controlsVisible) {
                ViewAnimator.getInstance().show(llControlH, 300L);
                controlsVisible = !controlsVisible;
            } else {
                ViewAnimator.getInstance().hide(llControlH, 300L);
                controlsVisible = true;
            }
        }
    }


    /**
     * The icons and micOn flip before 2007 is sent, and they are restored if the command fails
     * or the camera rejects it.
     */
    private void toggleMicrophone() {
        if (!isRecording) {
            ijk_voice.setDrawableTop(ijk_voice, micOn ? R.mipmap.devices_live_mic_off_g : R.mipmap.devices_live_mic_on_r);
            ijk_voice.setTextColor(micOn ? getResources().getColor(R.color.gray_live) : getResources().getColor(R.color.red_live));
            mMicImage.setDrawableLeft(mMicImage, micOn ? R.mipmap.devices_live_mic_off : R.mipmap.devices_live_mic_on);
            mMicImage.setTextColor(micOn ? getResources().getColor(R.color.gray_live) : getResources().getColor(R.color.white));
            ijk_record.setSelected(micOn);
            setMicrophone(micOn ? 0 : 1);
            micOn = !micOn;
        } else {
            ToastUtils2.show(getResources().getString(R.string.live_stop_video));
        }
    }

    /**
     * Sends 2007 with 0 for off or 1 for on. A failed request or a non-zero status restores the
     * previous state: mode 0 means the microphone was on before, so restoreMicrophone(true) runs.
     */
    private void setMicrophone(final int mode) {
        api.getWifiListByType(1, 2007, mode, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleError(Throwable e) {
                restoreMicrophone(mode == 0);
            }

            @Override
            protected void handleNext(CamListCmdBean t) {
                if (t.getStatus() != 0) {
                    restoreMicrophone(mode == 0);
                }
            }
        });
    }

    /**
     * Sets micOn and both microphone icons and text colours to the given state.
     */
    private void restoreMicrophone(boolean on) {
        micOn = on;
        ijk_voice.setDrawableTop(ijk_voice, on ? R.mipmap.devices_live_mic_on_r : R.mipmap.devices_live_mic_off_g);
        ijk_voice.setTextColor(getResources().getColor(on ? R.color.red_live : R.color.gray_live));
        mMicImage.setDrawableLeft(mMicImage, on ? R.mipmap.devices_live_mic_on : R.mipmap.devices_live_mic_off);
        mMicImage.setTextColor(getResources().getColor(on ? R.color.white : R.color.gray_live));
    }

    /**
     * Opens settings; with a card this is refused while recording, without one it always proceeds.
     */
    public void onSettingsClicked() {
        AppConstants.domesticFlag = true;
        if (AppConstants.hasTfCard) {
            if (!isRecording) {
                openSettings();
            } else {
                ToastUtils2.show(getResources().getString(R.string.live_stop_video));
            }
        } else {
            openSettings();
        }
    }

    /**
     * In video mode it re-reads the status with 3014 into cmdList, valueList and prefs, then opens
     * CameraSettingsActivity even if the read failed. In photo mode it first sends 3001 with 1 and
     * marks video mode, then opens settings after either outcome with a done or error tip.
     */
    private void openSettings() {
        IpLogger.log("initSetting:" + AppConstants.isVideoMode);
        if (AppConstants.isVideoMode) {
            api.getSetting(1, 3014, new BaseObserver<NovaCamGetBean>() {
                @Override
                protected void handleError(Throwable e) {
                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(2130772114, 2130772116);
                }

                @Override
                protected void handleNext(NovaCamGetBean camBean) {
                    cmdList = camBean.getCmd();
                    valueList = camBean.getStatus();
                    for (int i = 0; i < cmdList.size(); i++) {
                        prefs.putString(cmdList.get(i).toString(), (valueList.get(i)));
                    }
                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(2130772114, 2130772116);
                }
            });

        } else {
            ShowWaitDialog(getResources().getString(R.string.main_loading));
            api.getWifiListPage(1, 3001, 1, new BaseObserver<CamListCmdBean>() {
                @Override
                protected void handleError(Throwable e) {
                    if (timerDisposable != null) {
                        timerDisposable.dispose();
                    }
                    AppConstants.isVideoMode = true;
                    ShowWaitTypeDialog(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(2130772114, 2130772116);
                }

                @Override
                protected void handleNext(CamListCmdBean camListCmd) {
                    if (timerDisposable != null) {
                        timerDisposable.dispose();
                    }
                    AppConstants.isVideoMode = true;
                    ShowWaitTypeDialog(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(2130772114, 2130772116);
                }
            });
        }
    }

    /**
     * Shows the resolution list with the current one selected; without a loaded status list no
     * dialog appears.
     */
    private void showResolutionPicker() {
        int currentPosition = getCurrentResolutionPosition();
        if (REQUEST_ERROR == currentPosition) {
            Logger4.error("LiveNovaActivity_TAG system request error");
            return;
        }
        new XPopup.Builder(this)
                .maxHeight(800)
                .setMaxWidth(600)
                .asCenterList(resolutionNames, currentPosition, R.color.red_live, (position, item) -> selectResolutionAfterWait(position, item))
                .showList();

    }

    /**
     * Same list for the resolution button, routed through selectResolutionWithWait.
     */
    private void showResolutionDialog() {
        int currentPosition = getCurrentResolutionPosition();
        if (REQUEST_ERROR == currentPosition) {
            Logger4.error("LiveNovaActivity_TAG system request error");
            return;
        }
        new XPopup.Builder(this)
                .maxHeight(800)
                .setMaxWidth(600)
                .asCenterList(resolutionNames, currentPosition, R.color.red_live, (position, item) -> {
                    selectResolutionWithWait(position, item);
                }).showList();
    }

    /**
     * Converts the picked list position to the option index of settingCmd and sends it;
     * CamListCallback receives the reply together with that index.
     */
    private void onSettingSelected(int position, String item) {
        ShowWaitDialog(getResources().getString(R.string.settings_in_settings));
        int index = NovaSettingUtils.getIndexById(DashCamApplication.novaSettings, settingCmd, position);
        api.getWifiListPage(1, settingCmd, index, new CamListCallback(this, index));
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    /**
     * Player state listener: logs each change with how long the previous state lasted, tracks
     * buffering spells, then reacts per state. this.playState is stored before the switch, so the
     * delayed buffering check reads the state that is current when it runs.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        long now = SystemClock.elapsedRealtime();
        long durationMs = lastPlayStateMs == 0 ? 0 : now - lastPlayStateMs;
        Logger4.info("LiveNova playState=" + getPlayerStateName(playState)
                + " code=" + playState
                + " session=" + previewSession
                + " previous=" + getPlayerStateName(this.playState)
                + " durationMs=" + durationMs
                + " sessionElapsedMs=" + getSessionElapsedMs(now)
                + " bufferingCount=" + bufferingRetryCount);
        // A buffering spell starts on entering 6 and ends at the next playing state (3); its
        // duration is logged once and bufferingStartMs goes back to 0.
        if (playState == 6 && this.playState != 6) {
            bufferingStartMs = now;
            Logger4.info("LiveNova bufferingStart version=" + getAppVersion()
                    + " session=" + previewSession
                    + " ssid=" + AppConstants.deviceModel
                    + " " + getWifiSnapshot());
        } else if (playState == 3 && bufferingStartMs != 0) {
            Logger4.info("LiveNova bufferingEnd session=" + previewSession
                    + " durationMs=" + (now - bufferingStartMs));
            bufferingStartMs = 0;
        }
        this.playState = playState;
        lastPlayStateMs = now;
        switch (playState) {
            case 3:
                if (firstFrameMs == 0) {
                    firstFrameMs = now;
                    Logger4.info("LiveNova previewFirstFrame session=" + previewSession
                            + " elapsedMs=" + getSessionElapsedMs(now)
                            + " preparedToFirstFrameMs=" + (preparedMs == 0 ? 0 : now - preparedMs));
                }
                hideProgress();
                GifDrawable gifDrawable;
                // The flash GIF loads only with a card and either video mode or a start-recording
                // reply seen on this screen.
                if (AppConstants.hasTfCard && (AppConstants.isVideoMode || gifFlashEnabled)) {
                    try {
                        gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                        gifImageView.setImageDrawable(gifDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                bufferingRetryCount = 0; // 播放正常，重置重试次数
                scheduleHealthLog();
                break;
            case 2:
                TipDialog.I();
                if (preparedMs == 0) {
                    preparedMs = now;
                    Logger4.info("LiveNova previewPrepared session=" + previewSession
                            + " elapsedMs=" + getSessionElapsedMs(now));
                }
                // The video size is read for logging only.
                int[] videoSize = video_view.getVideoSize();
                L.d("视频宽：" + videoSize[0]);
                L.d("视频高：" + videoSize[1]);
                break;
            // On completion the player is refreshed so the live view continues.
            case 5:
                video_view.refresh();
                break;
            case 6:
                scheduleHealthLog();
                Logger4.info("LiveNova bufferingWatchdog scheduled session=" + previewSession
                        + " version=" + getAppVersion());
                // After 4 s retryPlayerError rebuilds the player if it is still buffering; each
                // buffering callback posts its own check.
                handler.postDelayed(() -> retryPlayerError(playState), 4000L);
                break;
            case 1:
                DialogHelper.showWaitDialog(this, getResources().getString(R.string.main_loading));
                break;
            // On error the health log stops and the player is rebuilt at once, which opens a new
            // session; unlike buffering, no retry count limits this path.
            case -1:
                Logger4.info("LiveNova playerError code=" + playState
                        + " version=" + getAppVersion()
                        + " session=" + previewSession
                        + " ssid=" + AppConstants.deviceModel
                        + " sessionElapsedMs=" + getSessionElapsedMs(now)
                        + " url=" + getRedactedUrl()
                        + " " + getWifiSnapshot());
                cancelHealthLog();
                video_view.stopPlayback();
                video_view.release();
                initVideo();
                TipDialog.I();
                Logger4.v("联咏--playState：错误" + playState);
                Logger4.error("播放器错误");
                break;
            default:
                break;
        }
    }

    /**
     * Back leaves landscape first and otherwise exits through exitLive; super.onKeyDown is reached
     * only for other keys.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPortrait) {
                toggleFullScreen();
            } else {
                exitLive();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Leaves the screen: stops the clock, unregisters from the event bus, unbinds and stops the
     * services and finishes; when nothing is recording it then sends 2001 mode 1.
     */
    private void exitLive() {
        Disposable _disposable = this.timerDisposable;
        if (_disposable != null) {
            _disposable.dispose();
        }
        EventBus2.getInstance().unregister(this);
        stopMessageService();
        finish();
        if (!isRecording) {
            setRecording(1, true);
            Log.d(TAG, "setVideoDashCam---返回时开始录像");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Reloads the status on return to the screen; the null emitter means no chain waits on this
     * call.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        queryCurrentState(null);
    }

    /**
     * onPause released the player, so startPreview starts it again; the card state is read anew.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger4.info("LiveNova onResume version=" + getAppVersion());
        OtaUtils.INSTANCE.checkForUpdate(this, getSupportFragmentManager());
        startPreview();
        refreshWifiState();
        queryTfCardState(); // TF卡状态查询
    }

    /**
     * Reads the card state with 3024. "1" and "0" set presence directly. Other codes: 3024, 3026
     * and 3027 mean no card with live_tf_error; 3025 a card with live_tf_format; 3028 a card; 3029
     * a card with live_tf_full; anything else no card. The icon is refreshed afterwards.
     */
    private void queryTfCardState() {
        api.getTfCardState3(1, 3024, new BaseObserver<TfCardStateCmdBean>() {
            @Override
            protected void handleError(Throwable e) {
                Log.d(TAG, "onErrorResponse22:" + e.getMessage());
            }

            @Override
            protected void handleNext(TfCardStateCmdBean tfCardStateCmdBean) {
                String state = tfCardStateCmdBean.getTfCardState();
                if (!"1".equals(state) && !"0".equals(state)) {
                    if ("3024".equals(state) || "3026".equals(state) || "3027".equals(state)) {
                        AppConstants.hasTfCard = false;
                        ToastUtils2.show(R.string.live_tf_error);
                    } else if ("3025".equals(state)) {
                        AppConstants.hasTfCard = true;
                        ToastUtils2.show(R.string.live_tf_format);
                    } else if ("3028".equals(state)) {
                        AppConstants.hasTfCard = true;
                    } else if ("3029".equals(state)) {
                        AppConstants.hasTfCard = true;
                        ToastUtils2.show(R.string.live_tf_full);
                    } else {
                        AppConstants.hasTfCard = false;
                    }
                } else {
                    AppConstants.hasTfCard = Integer.parseInt(state) == 1;
                }
                updateSdIcon();
            }
        });
    }

    /**
     * Whatever connectStatus is, each call shows a dialog whose OK button finishes the screen.
     */
    @Override
    public void wifiStatus(boolean connectStatus) {
        MessageDialog.show(LiveNovaActivity.this,
                        getResources().getString(R.string.album_note),
                        getResources().getString(R.string.dialog_activity_content))
                .setOnOkButtonClickListener(this::onExitDialogConfirm);
    }

    /**
     * No dialog while the screen is finishing; confirming reloads state through
     * onRearCameraConfirm.
     */
    private void showRearCameraDialog() {
        if (isFinishing()) {
            Logger4.error(TAG + " LiveNovaActivity is Finishing");
            return;
        }
        final AlertDialogHelper aviationDialog = AlertDialogHelper.create(this);
        aviationDialog.show(aviationDialog, false, R.string.album_note, R.string.note_rear_camera, () -> onRearCameraConfirm(aviationDialog));
    }

    /**
     * Finds the list position of the current 2002 value. Returns REQUEST_ERROR when no status is
     * loaded, and 0 when 2002 is absent or its value matches no entry.
     */
    private int getCurrentResolutionPosition() {
        if (cmdList == null) {
            Logger4.error(TAG + " getCmd is null");
            return REQUEST_ERROR;
        }
        int currentPosition = 0;
        for (int i = 0; i < cmdList.size(); i++) {
            if (cmdList.get(i) == 2002) {
                String resolution = valueList.get(i);
                List<DashCamResolutionListBean> resolutionList = GlobalVariables.getInstance().getDashCamResolutionListBeans();
                //分辨率显示格式化
                for (int j = 0; j < resolutionList.size(); j++) {
                    if (resolutionList.get(j).getIndex().equals(resolution)) {
                        currentPosition = j;
                        break;
                    }
                }
                break;
            }
        }
        return currentPosition;
    }

    /**
     * Landscape controls are the back button and the horizontal control bar.
     */
    private void setLandscapeControlsVisibility(int visibility) {
        mLiveBack.setVisibility(visibility);
        clControlH.setVisibility(visibility);
    }

    /**
     * Portrait controls are the title, the vertical control bar, the function area and the device
     * name.
     */
    private void setPortraitControlsVisibility(int visibility) {
        cl_title_devices_live.setVisibility(visibility);
        clControlV.setVisibility(visibility);
        mFunction.setVisibility(visibility);
        tvDevicesName.setVisibility(visibility);
    }

    /**
     * Closes the session and releases the player; onResume starts it again through startPreview.
     */
    @Override
    protected void onPause() {
        super.onPause();
        endPreviewSession("onPause");
        video_view.stopPlayback();
        video_view.release();
    }

    /**
     * Closes any open session, unregisters from the event bus and disposes the clock so no tick
     * writes to the views after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        endPreviewSession("onDestroy");
        EventBus2.getInstance().unregister(this);
        Disposable _disposable = this.timerDisposable;
        if (_disposable != null) {
            _disposable.dispose();
        }
    }
}
