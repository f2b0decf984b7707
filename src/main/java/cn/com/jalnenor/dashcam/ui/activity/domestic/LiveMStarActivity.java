/*
 * Runs the live-preview screen for a Wi-Fi camera. It plays the camera's stream in an IjkVideoView
 * and drives the device through string property get/set requests on CameraRepository, whose text
 * replies are searched for markers such as OK, Recording, ON or key=value lines. initView sets up
 * the player, the per-model resolution list, pollers and services, then runs an RxJava concat
 * chain that reads the menu, the record status, the device menu and the camera source in that
 * order, each step ending through its emitter. Shared fields such as recording, micOn, currentPath
 * and the inserted-camera flags are written by reply callbacks, event-bus handlers and click
 * handlers, and their UI updates go through MainThreadHandler messages or direct calls.
 * Self-reposting runnables on that handler poll status, heartbeat, stream keep-alive and network
 * speed until onDestroy clears it, and many steps branch on the model string in
 * AppConstants.deviceModel.
 */
package cn.com.jalnenor.dashcam.ui.activity.domestic;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarMenu;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarMenu2;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarMenuItem;
import cn.com.jalnenor.dashcam.service.F300MessageService;
import cn.com.jalnenor.dashcam.service.OLService;
import cn.com.jalnenor.dashcam.service.UdpService;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.jalnenor.dashcam.service.Z600MessageService;
import cn.com.jalnenor.dashcam.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.dashcam.ui.widgets.TextImageView;
import cn.com.jalnenor.dashcam.ui.widgets.NoticeTip;
import com.jalnenor.common_xpopup.XPopup;

import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.player.PlayerOptionSet;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import pl.droidsonroids.gif.GifImageView;

import unnamed.AppConstants;
import unnamed.BaseObserver;
import cn.com.jalnenor.dashcam.global.GlobalVariables;
import unnamed.CameraRepository;
import unnamed.CountdownTimer;
import unnamed.DebugLog3;
import unnamed.DeviceModelMapper;
import unnamed.DialogHelper;
import unnamed.EventBus2;
import unnamed.IpLogger;
import unnamed.LoadingDialog;
import unnamed.Logger4;
import com.kongzue.dialog.v3.MessageDialog;
import unnamed.DialogStateListener;
import unnamed.SpUtils;
import unnamed.NetworkUtils2;
import unnamed.Subscribe;
import unnamed.ToastUtils2;
import unnamed.ViewAnimator;

public class LiveMStarActivity extends LiveActivity {

    /**
     * Message codes for MainThreadHandler. Callbacks send them with sendEmptyMessage, so the view
     * work they trigger runs later in handleMessage on the handler's thread, in the order sent.
     * MSG_ENABLE_CAPTURE and MSG_SD_MISSING set the global AppConstants.isBusy to true and to
     * false, so whichever is handled last decides the flag.
     */
    private static final int MSG_REFRESH_RESOLUTION = 1;
    private static final int MSG_ENABLE_CAPTURE = 2;
    private static final int MSG_SD_MISSING = 3;
    private static final int MSG_SHOW_CONTROLS = 4;
    private static final int MSG_HIDE_CONTROLS = 5;
    private static final int MSG_PORTRAIT = 6;
    private static final int MSG_REFRESH_MIC = 7;
    private static final int MSG_MODEL_CHECK = 8;

    /**
     * Its own reference to the activity is weak, so a message still queued after the activity is
     * collected finds nothing and is dropped. It is built in initView with the no-argument Handler
     * constructor, so it runs on the Looper of the thread that called initView. Runnables posted
     * to it are separate objects and are removed in onDestroy.
     */
    private static class MainThreadHandler extends Handler {
        private final WeakReference<LiveMStarActivity> activityRef;

        MainThreadHandler(LiveMStarActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Drops the message once the activity has been collected; the cases below read the
            // reference again without a further check.
            if (activityRef.get() == null) return;

            switch (msg.what) {
                // Shows the part after the last '*' and stores it under the key fenbianlv_ddd. For
                // example, a resolution of 1920*1080 splits into 1920 and 1080, so both labels
                // show 1080. A value without '*', such as the initial H/D, is stored and shown
                // unchanged. resolution must not be null when this message is handled.
                case MSG_REFRESH_RESOLUTION:
                    String resolution = activityRef.get().resolution;
                    String displayRes;
                    if (resolution.contains("*")) {
                        String[] parts = resolution.split("\\*");
                        SpUtils.put(activityRef.get(), "fenbianlv_ddd", parts[parts.length - 1]);
                        displayRes = parts[parts.length - 1];
                    } else {
                        SpUtils.put(activityRef.get(), "fenbianlv_ddd", resolution);
                        displayRes = activityRef.get().resolution;
                    }
                    activityRef.get().mRes.setText(displayRes);
                    activityRef.get().mResH.setText(displayRes);
                    break;
                // Reached after a recording status reply or a successful playback exit; it turns
                // the album card and the landscape capture row back on.
                case MSG_ENABLE_CAPTURE:
                    activityRef.get().enableCaptureButtons();
                    AppConstants.isBusy = true;
                    break;
                // Reached on card loss: the SdStatus=UNREADY event, a Playback exit reply that
                // reports an SD card error, or an SDInfo reply containing OFF. The SD badge
                // switches to the missing icon and text, capture is disabled, the busy flag is
                // cleared and the record control goes back to its stopped look.
                case MSG_SD_MISSING:
                    activityRef.get().tvSdDevicesLive.setDrawableLeft(activityRef.get().tvSdDevicesLive, R.mipmap.domestic_live_no_sd);
                    activityRef.get().tvSdDevicesLive.setText("缺失");
                    activityRef.get().disableCaptureButtons();
                    AppConstants.isBusy = false;
                    activityRef.get().showStopIcon();
                    break;
                // Both codes lead to toggleControls. toggleControls itself queues
                // MSG_HIDE_CONTROLS with a 4-second delay, and that delayed message hides the
                // control bar automatically.
                case MSG_SHOW_CONTROLS:
                    activityRef.get().toggleControls("show");
                    break;
                case MSG_HIDE_CONTROLS:
                    activityRef.get().toggleControls("hide");
                    break;
                // Sent by back() and onResume, so a landscape screen returns to portrait through
                // setOrientation. setOrientation in turn sends MSG_SHOW_CONTROLS.
                case MSG_PORTRAIT:
                    activityRef.get().setOrientation("Portrait");
                    break;
                case MSG_MODEL_CHECK:
                    if (AppConstants.deviceModel.equals("D100")) {
                    }
                    break;
                // Reads micOn when the message is handled, not when it was sent, so several quick
                // toggles show only the final state. The vertical control gets red or gray text,
                // and both controls get the on or off icon.
                case MSG_REFRESH_MIC:
                    boolean activeActivity = activityRef.get().micOn;
                    activityRef.get().tivMicV.setTextColor(activeActivity ? activityRef.get().getResources().getColor(R.color.red_live) : activityRef.get().getResources().getColor(R.color.gray_live));
                    activityRef.get().tivMicV.setDrawableTop(activityRef.get().tivMicV, activeActivity ? R.mipmap.devices_live_mic_on_r : R.mipmap.devices_live_mic_off_g);
                    activityRef.get().tivMicH.setDrawableLeft(activityRef.get().tivMicH, activeActivity ? R.mipmap.devices_live_mic_on : R.mipmap.devices_live_mic_off);

                    break;
            }
        }
    }

    /**
     * A new instance is bound in every onResume. When the service connects, the activity registers
     * itself as the service callback, which is how wifiStatus is reached. onServiceDisconnected
     * only clears the reference and leaves the unbinding to onPause or stopMessageService.
     */
    public class WiFiServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            wifiMonitorService = ((WiFiMonitorService.LocalBinder) service).getService();
            wifiMonitorService.setCallback(LiveMStarActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            wifiMonitorService = null;
        }
    }
    @BindView(R.id.fl_ijk_device_live)
    FrameLayout frameLayout;
    @BindView(R.id.ijk_devices_live)
    IjkVideoView video_view;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.ll_control_v_devices_live)
    LinearLayout mLive;
    @BindView(R.id.ll_control_h_devices_live)
    LinearLayout mLinearBottom;


    //底部按钮状态
    @BindView(R.id.tv_time_devices_live)
    TextView mTimer;                        //录制时间
    @BindView(R.id.tv_time_h_devices_live)
    TextView mLiveVideoTimeH;
    @BindView(R.id.gif_devices_live_h)
    GifImageView gifImageViewH;
    @BindView(R.id.tiv_play_devices_live)
    TextImageView tivRecordV;
    @BindView(R.id.iv_play_devices_live)
    ImageView ivRecordH;
    //拍照
    @BindView(R.id.cv_album_devices_live)
    CardView cvGalley;
    @BindView(R.id.ll_cap_h_devices_live)
    LinearLayout llShot;
    //切换前后摄像头
    @BindView(R.id.iv_cam_devices_live)
    ImageView ivSwitchCam;
    @BindView(R.id.iv_cam_fr_devices_live)
    ImageView ivCamId;
    @BindView(R.id.iv_cam_fr_devices_live_h)
    ImageView ivCamIdH;
    @BindView(R.id.tv_resolution_devices_live)
    TextView mRes;
    @BindView(R.id.tv_res_devices_live)
    TextView mResH;
    @BindView(R.id.tiv_mic_v_devices_live)
    TextImageView tivMicV;
    @BindView(R.id.tiv_mic_h_devices_live)
    TextImageView tivMicH;


    @BindView(R.id.tv_devices_name_live)
    TextImageView tvDevicesName;
    @BindView(R.id.gif_devices_live)
    GifImageView gifImageView;
    @BindView(R.id.tiv_sd_devices_live)
    TextImageView tvSdDevicesLive;
    @BindView(R.id.cl_control_v_devices_live)
    ConstraintLayout clControlV;
    //水平按钮
    @BindView(R.id.cl_control_h_devices_live)
    ConstraintLayout clControlH;
    @BindView(R.id.cl_function_devices_live)
    ConstraintLayout mFunction;
    //进度执行进度
    @BindView(R.id.iv_progress_devices_live)
    ImageView mProgress;


    /**
     * Stream URL now playing. The camera-switch code compares it with frontPath, rearPath and
     * middlePath to tell which camera is shown. playVideo2 replaces only a null value with a
     * default, and several event handlers call equals on it, so it must be non-null by the time
     * those events arrive.
     */
    private String currentPath;
    private ImmersionBar immersionBar;

    /**
     * At most one timer is kept here. startRecordTimer stops the previous one before creating a
     * new one, and stopRecordTimer stops it without clearing the field.
     */
    private CountdownTimer recordCountdown;
    private String middlePath;
    private boolean landscape = false;
    /**
     * Whether the device reports recording. It is written by each status reply (true when the
     * reply contains Recording), by record events, by SD-loss handlers and through
     * setRecordingFlag. It is read to block resolution changes, photos on some models and camera
     * switching on one model, and to choose between recordon and recordoff.
     */
    private boolean recording = false;
    private String rearPath;
    private String frontPath;
    /**
     * Whether the control bar was last shown. A tap on the video area chooses hide or show from
     * it.
     */
    private boolean controlsVisible = false;
    private WiFiMonitorService wifiMonitorService;
    private WiFiServiceConnection wifiConnection;
    /**
     * Last known microphone state. toggleMic flips it before the request and flips it back on an
     * error or a non-OK reply. Menu reads and SoundRecord events overwrite it with the device's
     * value.
     */
    private boolean micOn = false;
    private CameraRepository apiClient;
    private Intent liveMessageIntent;

    /**
     * Whether the rear and middle cameras are connected, taken from menu lines (RearStatus,
     * rearcam, MiddleStatus) and from the INSERT and PULLOUT events. switchCameraV530 uses them to
     * pick the next camera, onSwitchCameraClicked to refuse a switch, and onResolutionSelected to
     * refuse a 2160 option when both cameras are in.
     */
    private boolean rearInserted = false;
    private boolean middleInserted = false;
    /**
     * Cleared while the rear or middle camera is shown, which makes showResolutionPicker refuse
     * with a warning. syncCameraSource sets it from whether the Camid reply mentions front, and
     * switchCameraSource sets it to true only for front.
     */
    private boolean camSwitchSupported = true;
    private Handler handler;


    /**
     * Portrait height of the video frame, saved in initView. Zero means it was never saved, and
     * setOrientation then leaves the size alone when returning to portrait.
     */
    private int originalFrameHeight = 0;
    /**
     * Current video resolution as the device reports it, shown through MSG_REFRESH_RESOLUTION. The
     * label shows H/D until a menu reply supplies Camera.Menu.VideoRes.
     */
    private String resolution = "H/D";
    /**
     * Choices for the resolution picker. initView fills it from resource arrays for some models
     * and leaves it null for a long model list. loadDeviceMenu later replaces it with the device
     * menu's videores items. While it is null, the picker does nothing and loadMenuSettings skips
     * resolution matching.
     */
    public String[] resolutionOptions;
    /**
     * Index of the option highlighted in the picker. It is set when a menu reply's resolution
     * contains an option, when the user applies one, or from the label text on click for three
     * models.
     */
    private int selectedIndex;

    private final String SHOW = "show";
    private final String HIDE = "hide";
    private final String LANDSCAPE = "Landscape";
    private final String PORTRAIT = "Portrait";

    /**
     * Lets refreshNetworkSpeed restart a stalled stream. It starts false, so before the first
     * onResume slow readings are only counted. onResume and onPause both set it to true, and
     * nothing in this class sets it back.
     */
    private boolean slowLinkRefreshEnabled = false;

    /**
     * State of refreshNetworkSpeed: the received total in KB at the last reading, the time of that
     * reading in milliseconds (zero before the first reading), and a count of consecutive slow
     * readings that starts at 1.
     */
    private long rxBytes = 0;
    private long lastRxTime = 0;
    private int speedLevel = 1;
    @SuppressLint("DefaultLocale")
    private long getRxBytesKb(Context mContext) {
        long bytes = TrafficStats.getUidRxBytes(mContext.getApplicationInfo().uid);
        if (bytes == TrafficStats.UNSUPPORTED) {
            return 0;
        }
        return TrafficStats.getTotalRxBytes() / 1024;//转为KB
    }
    /**
     * m星系统查询设备状态
     */
    Runnable statusQueryRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the preview status every 5 seconds. The reply is not parsed: both callbacks
            // only call TipDialog.I(). It is posted in initView for one model family and removed
            // in onDestroy.
            apiClient.getPropertyBasic("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
                @Override
                protected void handleError(Throwable error) {
                    TipDialog.I();
                }

                @Override
                protected void handleNext(String s) {
                    TipDialog.I();

                }
            });
            // The next run is scheduled right after the request is issued, not on its reply. The
            // cadence therefore stays at 5 seconds even when replies are slow, and requests may
            // overlap.
            handler.postDelayed(this, 5000);
        }
    };

    /**
     * Sends StreamStatus=ON every 2 seconds. It is posted only for F500H
     * and removed in onDestroy.
     */
    Runnable streamOnRunnable = new Runnable() {
        @Override
        public void run() {
            apiClient.getPropertyWithValue("set", "StreamStatus",
                    "ON", new BaseObserver<String>() {
                        @Override
                        protected void handleError(Throwable error) {
                        }

                        @Override
                        protected void handleNext(String s) {
                        }
                    });
            handler.postDelayed(this, 2000);
        }
    };

    /**
     * Sends the Cardv heartbeat every 5 seconds. initView posts it for two models only. It has no
     * removeCallbacks of its own and is stopped by removeCallbacksAndMessages(null) in onDestroy.
     */
    Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            DeviceHeartbeat();
            handler.postDelayed(this, 5000);
        }
    };

    /**
     * Samples received traffic once per second. refreshNetworkSpeed divides by the actual elapsed
     * milliseconds, so a late run still yields a per-second rate.
     */
    Runnable networkSpeedRunnable = new Runnable() {
        @Override
        public void run() {
            refreshNetworkSpeed(tvTips);
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Status poller started by checkPlayStatus after its first reply. Every 5 seconds it sets
     * recording from the preview status and switches the icons. Unlike queryRecordStatus, it never
     * sends a record command, so a stopped device stays stopped.
     */
    Runnable recordStatusRunnable = new Runnable() {
        @Override
        public void run() {
            apiClient.getPropertyBasic("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
                @Override
                protected void handleError(Throwable error) {
                    TipDialog.I();
                }

                @Override
                protected void handleNext(String s) {
                    TipDialog.I();
                    recording = s.contains("Recording");
                    if (recording) {
                        IpLogger.d("--------- showPlayStatus");
                        showPlayStatus3();
                        // Both messages are queued and handled after this callback returns: first
                        // the capture buttons are enabled and the busy flag set, then the
                        // model-check case runs.
                        handler.sendEmptyMessage(MSG_ENABLE_CAPTURE);
                        handler.sendEmptyMessage(MSG_MODEL_CHECK);
                    } else {
                        showStopIcon();

                    }
                }
            });

            handler.postDelayed(this, 5000);
        }
    };

    /**
     * OK handler of the rear-camera pull-out dialog. finish() only schedules the end of the
     * activity, so the flag reset after it still runs.
     */
    private boolean onExitConfirm(BaseDialog dialog, View v) {
        finish();
        rearInserted = false;
        return false;
    }

    /**
     * Adapters that let Observable.create take a method reference. The emitter goes to the request
     * method, which calls onComplete from its reply or error callback, and concat waits for that
     * before subscribing to the next step. A step that never completes stalls every step after it.
     */
    private void loadMenuSettingsStep(ObservableEmitter e) throws Exception {
        loadMenuSettings(e);
    }

    private void syncCameraSourceStep(ObservableEmitter e) throws Exception {
        syncCameraSource(e);
    }

    /**
     * OK handler of the non-cancelable Wi-Fi dialog from wifiStatus; pressing it closes this
     * screen.
     */
    private boolean onExitCancel(BaseDialog dialog, View v) {
        finish();
        return false;
    }

    /**
     * Replaces any running timer, then starts a CountdownTimer whose first argument is currentTime
     * + 1. For example, 59 recorded seconds with a 3-minute loop pass 60 and 180. The labels are
     * reset to 00:00 only when an older timer existed.
     */
    private void startRecordTimer(int currentTime, int totalTime) {
        Logger4.info("进入循环录影倒计时");
        if (recordCountdown != null) {
            recordCountdown.stop();
            mTimer.setText("00:00");
            mLiveVideoTimeH.setText("00:00");
        }
        recordCountdown = new CountdownTimer(currentTime + 1, totalTime, new CountdownTimer.TickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(String tickTime) {
                // Each tick writes the same text to the portrait and landscape time labels, so
                // both stay in step whichever layout is visible.
                mTimer.setText(tickTime);
                mLiveVideoTimeH.setText(tickTime);
            }

        });
        recordCountdown.start();
    }

    /**
     * Turns off clicks on the album card and the landscape capture row; the portrait capture
     * button is not touched. enableCaptureButtons undoes this.
     */
    private void disableCaptureButtons() {
        cvGalley.setClickable(false);
        llShot.setClickable(false);
    }

    /**
     * Starts or restarts playback of currentPath. Only a null path is replaced by the default
     * built through DeviceHost.url; an empty string is handed to the player as is.
     * setScreenScale(3) is applied after start on every call.
     */
    private void playVideo2() {
        IpLogger.d("playVideo()");
        if (currentPath == null) {
            currentPath = com.jalnenor.common_repository.DeviceHost.url("rtsp://192.72.1.1/liveRTSP/av4");
        }
        Logger4.info("sdfsdfsdf-->播放的地址："+currentPath);
        video_view.setUrl(currentPath);
        video_view.start();
        video_view.setScreenScale(3);
    }

    /**
     * Sends Cardv=heartbeat through the repository held by GlobalVariables rather than apiClient.
     * The reply and any error are ignored, so a missed heartbeat has no visible effect on this
     * screen.
     */
    private void DeviceHeartbeat() {
        GlobalVariables.getInstance().getRepository().getPropertyWithValue("set", "Cardv", "heartbeat", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable error) {
            }

            @Override
            protected void handleNext(String s) {
            }
        });
    }

    /**
     * Three guards run in this order. A non-switchable camera gets a warning dialog, an active
     * recording gets a toast, and a null option list returns silently. The popup highlights
     * selectedIndex and passes the chosen index and text to onResolutionSelected.
     */
    private void showResolutionPicker() {
        if (!camSwitchSupported) {
            TipDialog.show(this, "后置摄像头不支持切换分辨率", TipDialog.TYPE.WARNING);
            return;
        }
        if (recording) {
            showToast(R.string.live_stop_video);
            return;
        }
        if (resolutionOptions == null) {
            return;
        }
        new XPopup.Builder(this)
                .setPopupCallback(new DialogStateListener() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onShow() {

                    }
                })
                .maxHeight(650)
                .setMaxWidth(580)
                .asCenterList(resolutionOptions, selectedIndex, R.color.red_live, (pos, text) -> onResolutionSelected(pos, text)).showList();
    }

    /**
     * The controls are shown first, so they are visible after rotating, and toggleControls also
     * queues the 4-second hide. Portrait restores the saved frame height and turns
     * fitsSystemWindows back on. Landscape makes the frame fill the screen, hides the vertical
     * controls and uses the sensor, so either landscape side works.
     */
    private void setOrientation(String direction) {
        handler.sendEmptyMessage(MSG_SHOW_CONTROLS);
        switch (direction) {
            case "Portrait":
                // Cleared before the MSG_SHOW_CONTROLS sent above is handled, so the portrait bar
                // is the one animated. The 700 ms check below also reads this flag.
                landscape = false;
                tvDevicesName.setVisibility(View.VISIBLE);
                mFunction.setVisibility(View.VISIBLE);
                clControlV.setVisibility(View.VISIBLE);
                clControlH.setVisibility(View.GONE);
                // Leaves fullscreen 700 ms later through the handler, without blocking the main
                // thread, unless landscape was chosen again meanwhile.
                handler.postDelayed(() -> {
                    if (!landscape) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }, 700);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // Zero means initView never saved a height, and the current size is then kept.
                if (originalFrameHeight != 0) {
                    frameLayout.getLayoutParams().height = originalFrameHeight;
                    frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                if (immersionBar != null) {
                    immersionBar.fitsSystemWindows(true);
                }
                break;
            case "Landscape":
                // Set before the MSG_SHOW_CONTROLS sent at the top is handled, so that message
                // animates the landscape bar rather than the portrait one.
                landscape = true;
                tvDevicesName.setVisibility(View.INVISIBLE);
                mFunction.setVisibility(View.GONE);
                clControlV.setVisibility(View.GONE);
                clControlH.setVisibility(View.VISIBLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (immersionBar != null) {
                    immersionBar.fitsSystemWindows(false);
                }
                break;
        }
    }

    /**
     * Only one model reloads the menu when a camera is plugged in or pulled out. The call passes
     * no emitter, so it finishes on its own.
     */
    private void refreshMenu() {
        if (AppConstants.deviceModel.equals("V530S_Dynamic")) {
            loadMenuSettings(null);
        }
    }

    /**
     * Flips micOn first and sends the new state as ON or OFF. On an error or a reply without OK,
     * the expression !"ON".equals(sFalg) restores the old value. For example, off becomes on and
     * ON is sent; if that fails, the expression yields false again. One model family never gets a
     * request and only sees a not-supported toast.
     */
    private void toggleMic() {
        if (AppConstants.deviceModel.contains("BL990WiFi")) {
            showToast(R.string.note_not_support);
        } else {
            micOn = !micOn;
            String sFalg = micOn ? "ON" : "OFF";
            // Models in this list take the setting as SoundRecord, all others as addMIC.
            // loadMenuSettings uses the same list to choose which menu key the mic state is read
            // from, so the two lists must change together.
            if (AppConstants.deviceModel.contains("F300") || AppConstants.deviceModel.contains("D100") || AppConstants.deviceModel.equals("BL990S") || AppConstants.deviceModel.equals("F500H") || AppConstants.deviceModel.contains("HS996S_Dynamic") || AppConstants.deviceModel.contains("LNDU-S1G_") || "LNDU-S31".equals(AppConstants.deviceModel) || AppConstants.deviceModel.contains("LNDU-S2M_") || AppConstants.deviceModel.startsWith("M29_")||  AppConstants.deviceModel.contains("T625_Dynamic")  || AppConstants.deviceModel.contains("V680_Dynamic")|| AppConstants.deviceModel.equals("Z600S_Dynamic") || AppConstants.deviceModel.equals("DAI2223B_Dynamic") || AppConstants.deviceModel.equals("V530S_Dynamic") || AppConstants.deviceModel.equals("M2E_Dynamic")) {
                apiClient.getPropertyWithValue("set", "SoundRecord", sFalg, new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable error) {
                        micOn = !"ON".equals(sFalg);
                        showToast(R.string.dash_setting_error);
                    }

                    @Override
                    protected void handleNext(String s) {
                        if (s.contains("OK")) {
                            // For one model the icon is not refreshed from this reply. micOn still
                            // holds the toggled value, and a later SoundRecord event or menu read
                            // redraws the icon.
                            if (!"LNDU-S31".equals(AppConstants.deviceModel)) {
                                handler.sendEmptyMessage(MSG_REFRESH_MIC);
                            }
                            showToast(R.string.note_settings_done);
                        } else {
                            micOn = !"ON".equals(sFalg);
                        }
                    }
                });
            } else {
                apiClient.getPropertyWithValue("set", "addMIC", sFalg, new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable error) {
                        micOn = !"ON".equals(sFalg);
                        showToast(R.string.dash_setting_error);
                    }

                    @Override
                    protected void handleNext(String s) {
                        if (s.contains("OK")) {
                            handler.sendEmptyMessage(MSG_REFRESH_MIC);
                            showToast(R.string.note_settings_done);
                        } else {
                            micOn = !"ON".equals(sFalg);
                        }
                    }
                });
            }
        }
    }

    /**
     * Asks the device to switch the preview source. A rear request without OK means no rear
     * camera; any other non-OK reply, or an error, restarts the current stream. On OK the player
     * is refreshed, and loadCameraData re-reads the menu and the Camid, whose reply sets
     * currentPath and replays. The switch button then shows the other camera as its target.
     */
    private void switchCameraTo(String source) {
        apiClient.getPropertyWithValue("setcamid", "Camera.Preview.Source.1.Camid", source,
                new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable error) {
                        TipDialog.I();
                        showToast(R.string.dash_hi_setting_response);
                        playVideo2();
                    }

                    @Override
                    protected void handleNext(String s) {
                        if (source.equals("rear") && !s.contains("OK")) {
                            TipDialog.I();
                            showToast(R.string.live_no_rear);
                            playVideo2();
                        } else if (s.contains("OK")) {
                            if (video_view != null) {
                                showProgress();
                                video_view.refresh();
                                loadCameraData();
                                if (source.equals("rear")) {
                                    ivCamId.setImageResource(R.mipmap.devices_img_live_r);
                                    ivCamIdH.setImageResource(R.mipmap.devices_img_live_r);
                                    ivSwitchCam.setImageDrawable(getResources().getDrawable(R.drawable.selector_live_cam_f_btn_bg));
                                } else {
                                    ivCamId.setImageResource(R.mipmap.devices_img_live_f);
                                    ivCamIdH.setImageResource(R.mipmap.devices_img_live_f);
                                    ivSwitchCam.setImageDrawable(getResources().getDrawable(R.drawable.selector_live_cam_r_btn_bg));
                                }
                            }
                        } else {
                            TipDialog.I();
                            playVideo2();
                        }
                    }
                });
    }

    /**
     * Unbinds the Wi-Fi service when it is connected and clears wifiConnection, so onPause does
     * not unbind a second time. It then stops Z600MessageService for the listed models. It runs
     * from back() before finish.
     */
    private void stopMessageService() {
        if (wifiMonitorService != null) {
            unbindService(wifiConnection);
            wifiConnection = null;
            wifiMonitorService = null;
        }
        if ("Z600_Dynamic".equals(AppConstants.deviceModel) || AppConstants.deviceModel.equals("HS996S_Dynamic") || AppConstants.deviceModel.equals("LNDU-S1G_") || "LNDU-S31".equals(AppConstants.deviceModel) || AppConstants.deviceModel.equals("LNDU-S2M_") || AppConstants.deviceModel.startsWith("M29_") || AppConstants.deviceModel.equals("T625_Dynamic") || AppConstants.deviceModel.equals("V680_Dynamic") || AppConstants.deviceModel.equals("Z600S_Dynamic") || AppConstants.deviceModel.equals("DAI2223B_Dynamic") || AppConstants.deviceModel.equals("V530S_Dynamic") || AppConstants.deviceModel.equals("A800WiFi_Dynamic") || AppConstants.deviceModel.equals("S2C_Dynamic") || AppConstants.deviceModel.equals("HS880C_AIR_Dynamic") || AppConstants.deviceModel.equals("V280S PRO_Dynamic")) {
            stopService(liveMessageIntent);
        }
    }

    /**
     * Used by switchCameraV530. Any reply counts as success, and no OK is checked: the matching
     * path is played, the badges change, and camSwitchSupported becomes true only for front.
     * loadMenuSettings(null) then refreshes the mic, camera-presence and resolution state. The
     * value must match front, Middle or rear exactly.
     */
    private void switchCameraSource(String value) {
        apiClient.getPropertyWithValue("setcamid", "Camera.Preview.Source.1.Camid", value,
                new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable error) {
                        TipDialog.I();
                        showToast(R.string.dash_hi_setting_response);
                        playVideo2();
                    }

                    @Override
                    protected void handleNext(String s) {
                        TipDialog.I();
                        if (TextUtils.equals(value, "front")) {
                            setPlaybackUrl(frontPath);
                            ivCamId.setImageResource(R.mipmap.devices_img_live_f);
                            ivCamIdH.setImageResource(R.mipmap.devices_img_live_f);
                            ivSwitchCam.setImageDrawable(getResources().getDrawable(R.drawable.selector_live_cam_r_btn_bg));
                            camSwitchSupported = true;
                        } else if (TextUtils.equals(value, "Middle")) {
                            setPlaybackUrl(middlePath);
                            ivCamId.setImageResource(R.mipmap.ic_hifile_i);
                            ivCamIdH.setImageResource(R.mipmap.ic_hifile_i);
                            ivSwitchCam.setImageDrawable(getResources().getDrawable(R.drawable.selector_live_cam_r_btn_bg));
                            camSwitchSupported = false;
                        } else if (TextUtils.equals(value, "rear")) {
                            setPlaybackUrl(rearPath);
                            ivCamId.setImageResource(R.mipmap.devices_img_live_r);
                            ivCamIdH.setImageResource(R.mipmap.devices_img_live_r);
                            ivSwitchCam.setImageDrawable(getResources().getDrawable(R.drawable.selector_live_cam_f_btn_bg));
                            camSwitchSupported = false;
                        }
                        loadMenuSettings(null);
                    }
                });
    }

    /**
     * Pauses the stream, sends the new value, and refreshes the player whether the reply is OK or
     * not. Two models take the key VideoRes, the rest Videores. On OK, selectedIndex and
     * resolution change together, so the label and the picker highlight agree. On failure both
     * keep their old values.
     */
    private void applyResolution(int position, String resValue) {
        video_view.pause();
        if (AppConstants.deviceModel.equals("DAI2223B_Dynamic") || AppConstants.deviceModel.equals("V530S_Dynamic")) {
            apiClient.getPropertyWithValue("set", "VideoRes", resValue, new BaseObserver<String>() {
                @Override
                protected void handleError(Throwable error) {
                    TipDialog.I();
                    video_view.refresh();
                    showToast(R.string.dash_setting_error);
                }

                @Override
                protected void handleNext(String s) {
                    if (s.contains("OK")) {
                        showToast(R.string.note_settings_done);
                        selectedIndex = position;
                        resolution = resValue;
                        handler.sendEmptyMessage(MSG_REFRESH_RESOLUTION);
                    } else {
                        showToast(R.string.dash_setting_error);
                    }
                    video_view.refresh();
                }
            });
        } else {
            // Unlike the first branch, this one also shows the progress image before each refresh.
            apiClient.getPropertyWithValue("set", "Videores", resValue, new BaseObserver<String>() {
                @Override
                protected void handleError(Throwable error) {
                    TipDialog.I();
                    showProgress();
                    video_view.refresh();
                    showToast(R.string.dash_setting_error);
                }

                @Override
                protected void handleNext(String s) {
                    if (s.contains("OK")) {
                        showToast(R.string.note_settings_done);
                        selectedIndex = position;
                        resolution = resValue;
                        handler.sendEmptyMessage(MSG_REFRESH_RESOLUTION);
                    } else {
                        showToast(R.string.dash_setting_error);
                    }
                    showProgress();
                    video_view.refresh();
                }
            });

        }
    }

    /**
     * Picks the switch strategy per model. The options are: unsupported; a rear-status check that
     * toggles between two paths; the three-way cycle of switchCameraV530; a menu check that
     * toggles paths; or, by default, a Camid query that asks the device to change its own source.
     */
    private void onSwitchCameraClicked() {
        if (AppConstants.deviceModel.equals("Z300")) {
            TipDialog.I();
            showToast(R.string.note_not_support);
        } else if (AppConstants.deviceModel.equals("F500H")) {
            queryRearStatus();
        } else if (AppConstants.deviceModel.equals("V530S_Dynamic") || AppConstants.deviceModel.equals("LNDU-S31")) {
            switchCameraV530();
        } else if (AppConstants.deviceModel.equals("BL990S")) {
            apiClient.getPropertyBasic("get", "Camera.Menu.*", new BaseObserver<String>() {
                @Override
                protected void handleError(Throwable error) {
                    TipDialog.I();
                    ToastUtils2.show(getResources().getString(R.string.live_no_rear));
                }

                @Override
                protected void handleNext(String s) {
                    TipDialog.I();
                    // The menu reply holds one key=value entry per line. A line containing rearcam
                    // decides availability by containing the character 1 anywhere, so rearcam=1
                    // counts as present. When the rear camera is present, the playing path swaps
                    // between frontPath and rearPath, and the menu and record status are reloaded.
                    String[] settingsList = s.split("\\n");
                    for (String setting : settingsList) {
                        if (setting.contains("rearcam")) {
                            rearAvailable = setting.contains("1");
                            if (!rearAvailable) {
                                ToastUtils2.show(getResources().getString(R.string.live_no_rear));
                                return;
                            } else {
                                // currentPath is compared with equals, so it must be set. If it
                                // matches neither path, nothing changes.
                                if (currentPath.equals(rearPath)) {
                                    Logger4.info("sdfsdfsdf:FFFFF");
                                    currentPath = frontPath;
                                    ivCamId.setImageResource(R.mipmap.devices_img_live_f);
                                    ivCamIdH.setImageResource(R.mipmap.devices_img_live_f);
                                    if (null != currentPath) {
                                        playVideo2();
                                        video_view.refresh();
                                        loadMenuSettings(null);
                                        initVideoStatus2(null);
                                    }
                                } else if (currentPath.equals(frontPath)) {
                                    Logger4.info("sdfsdfsdf:RRRRRR");
                                    currentPath = rearPath;
                                    ivCamId.setImageResource(R.mipmap.devices_img_live_r);
                                    ivCamIdH.setImageResource(R.mipmap.devices_img_live_r);
                                    if (null != currentPath) {
                                        playVideo2();
                                        video_view.refresh();
                                        loadMenuSettings(null);
                                        initVideoStatus2(null);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } else {
            apiClient.getPropertyBasic("get", "Camera.Preview.Source.1.Camid", new BaseObserver<String>() {
                @Override
                protected void handleError(Throwable error) {
                    TipDialog.I();
                    showToast(R.string.dash_hi_setting_response);
                    playVideo2();
                }

                @Override
                protected void handleNext(String s) {
                    Logger4.info("sdfsdfsdf:---s-->"+s);
                    // For one model, with neither extra camera inserted, the switch is refused
                    // before the player is touched, so the current stream keeps playing.
                    if (!rearInserted && !middleInserted &&"LNDU-S31".equals(AppConstants.deviceModel)) {
                        TipDialog.I();
                        showToast(R.string.live_no_rear);
                        return;
                    }
                    // The running stream is stopped and released before asking for the other
                    // source. A new stream starts later from syncCameraSource through playVideo2,
                    // or directly from playVideo2 after a failed reply.
                    if (video_view.isPlaying()) {
                        video_view.stopPlayback();
                        video_view.release();
                    }
                    ivCamId.setVisibility(View.VISIBLE);
                    ivCamIdH.setVisibility(View.VISIBLE);
                    // The reply names the current source, so front leads to a rear request and
                    // rear to a front request. A reply with neither restarts the current stream.
                    if (s.contains("OK") && s.contains("front")) {
                        Logger4.info("sdfsdfsdf:FFFFF");
                        switchCameraTo("rear");
                    } else if (s.contains("OK") && s.contains("rear")) {
                        Logger4.info("sdfsdfsdf:RRRRRR");
                        switchCameraTo("front");
                    } else {
                        TipDialog.I();
                        playVideo2();
                    }
                }
            });
        }
    }


    /**
     * Recording look: the animated indicators are visible, the vertical button gets the play-state
     * icon and red text, and the horizontal button gets its play icon. showStopIcon reverses each
     * of these.
     */
    private void showPlayStatus3() {
        IpLogger.d("showPlayStatus()");
        gifImageView.setVisibility(View.VISIBLE);
        gifImageViewH.setVisibility(View.VISIBLE);
        tivRecordV.setDrawableTop(tivRecordV, R.mipmap.devices_live_img_play_v);
        tivRecordV.setText(R.string.live_video_start);
        tivRecordV.setTextColor(getResources().getColor(R.color.red_live));
        ivRecordH.setImageResource(R.mipmap.devices_live_img_play);
    }

    /**
     * The service intents are kept so initView can stop an earlier instance before starting a new
     * one, and onDestroy can stop them.
     */
    private Intent messageServiceIntent;
    private Intent udpServiceIntent;
    /**
     * ssid is written by readWifiInfo and parseSsid. rearAvailable comes from rearcam menu lines
     * and from RearCamCheckCallback through setRearAvailable.
     */
    private String ssid;
    private boolean rearAvailable;
    /**
     * Reads the rear status under the key spelled RearStarus. When the reply has both OK and ON,
     * it swaps currentPath between frontPath and rearPath and reloads the player, the menu and the
     * record status. Any other reply, or an error, only shows the no-rear toast. Integer events
     * 100 and 104 also reach this method.
     */
    private void queryRearStatus() {
        apiClient.getPropertyBasic("get", "Camera.Menu.RearStarus", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable error) {
                TipDialog.I();
                ToastUtils2.show(getResources().getString(R.string.live_no_rear));
            }

            @Override
            protected void handleNext(String s) {
                TipDialog.I();
                if (s.contains("OK") && s.contains("ON")) {
                    if (currentPath.equals(rearPath)) {
                        currentPath = frontPath;
                        ivCamId.setImageResource(R.mipmap.devices_img_live_f);
                        ivCamIdH.setImageResource(R.mipmap.devices_img_live_f);
                        if (null != currentPath) {
                            playVideo2();
                            video_view.refresh();
                            loadMenuSettings(null);
                            initVideoStatus2(null);
                        }
                    } else if (currentPath.equals(frontPath)) {
                        currentPath = rearPath;
                        ivCamId.setImageResource(R.mipmap.devices_img_live_r);
                        ivCamIdH.setImageResource(R.mipmap.devices_img_live_r);
                        if (null != currentPath) {
                            playVideo2();
                            video_view.refresh();
                            loadMenuSettings(null);
                            initVideoStatus2(null);
                        }
                    }
                } else {
                    ToastUtils2.show(getResources().getString(R.string.live_no_rear));
                }
            }
        });
    }


    /**
     * Checks visibility first, so repeated calls while switching set it only once. hideProgress,
     * called when the player reports state 3, is its counterpart.
     */
    private void showProgress() {
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cycle order: front goes to middle if inserted, else to rear if inserted, else nothing is
     * sent and playback restarts. Rear goes to front. Middle goes to rear if inserted, else to front. An unknown path
     * restarts playback.
     */
    private void switchCameraV530() {
        if (video_view.isPlaying()) {
            video_view.stopPlayback();
            video_view.release();
        }
        ivCamId.setVisibility(View.VISIBLE);
        ivCamIdH.setVisibility(View.VISIBLE);
        // TextUtils.equals treats two nulls as equal, so before any path is loaded a null
        // currentPath takes the front branch.
        if (TextUtils.equals(currentPath, frontPath)) {
            Logger4.debug("camSwitchInV530s:FFFFF");
            if (middleInserted) {
                switchCameraSource("Middle");
            } else if (rearInserted) {
                switchCameraSource("rear");
            } else {
                TipDialog.I();
                playVideo2();
            }
        } else if (TextUtils.equals(currentPath, rearPath)) {
            Logger4.debug("camSwitchInV530s:RRRRRR");
            switchCameraSource("front");
        } else if (TextUtils.equals(currentPath, middlePath)) {
            Logger4.debug("camSwitchInV530s:IIIIII");
            if (rearInserted) {
                switchCameraSource("rear");
            } else {
                switchCameraSource("front");
            }
        } else {
            TipDialog.I();
            playVideo2();
        }
    }

    /**
     * Picks the toast for the new state. It is reached from record callbacks through
     * showRecordToastNow.
     */
    private void updateRecordToast(boolean isRecording) {
        if (isRecording) {
            showToast(R.string.live_video_start);
        } else {
            showToast(R.string.live_stopped_video);
        }
    }

    /**
     * Some models cannot take a photo while recording and get a stop-recording toast instead.
     * Otherwise Video=capture is sent: OK means the photo was taken, a reply containing SD card
     * error means no card, and anything else, or an error, means failure.
     */
    private void capturePhoto() {
        if (("BL980WiFi".equals(AppConstants.deviceModel) || "BL990WiFi".equals(AppConstants.deviceModel) || "BL990".equals(AppConstants.deviceModel) || "HS880BWIFI".equals(AppConstants.deviceModel) || "HS996S_Dynamic".equals(AppConstants.deviceModel) || "LNDU-S2M_".equals(AppConstants.deviceModel)) && recording) {
            TipDialog.I();
            showToast(R.string.live_stop_video);
        } else {
            apiClient.getPropertyWithValue("set", "Video", "capture", new BaseObserver<String>() {
                @Override
                protected void handleError(Throwable error) {
                    TipDialog.I();
                    showToast(R.string.live_capture_failed);
                    IpLogger.e(String.valueOf(error));
                }

                @Override
                protected void handleNext(String s) {
                    TipDialog.I();
                    if (s.contains("OK")) {
                        showToast(R.string.live_captured);
                    } else {
                        if (s.contains("SD card error")) {
                            showToast(R.string.live_no_tf);
                        } else {
                            showToast(R.string.live_capture_failed);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows a one-second notice at the bottom. It is skipped whenever isFastClick(2000) returns
     * true, so a toast right after another may not appear.
     */
    private void showToast(int text) {
        if (isFastClick(2000)) {
            return;
        }
        new NoticeTip.Builder(this)
                .setMessage(text)
                .setDuration(1000)
                .setGravity(Gravity.BOTTOM)
                .show();
    }

    /**
     * Reads which source the device previews. A reply mentioning front allows switching and plays
     * frontPath; any other reply plays rearPath. In both cases the path is used only if non-empty,
     * and the stream is restarted on every reply. On error the camera badges are hidden. The
     * emitter completes on both paths, so the init chain moves on.
     */
    private void syncCameraSource(Emitter emitter) {
        apiClient.getPropertyBasic("get", "Camera.Preview.Source.1.Camid", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable error) {
                ivCamId.setVisibility(View.GONE);
                ivCamIdH.setVisibility(View.GONE);
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void handleNext(String s) {
                Logger4.info("sdfsdfsdf--->第二次获取-->"+s);
                camSwitchSupported = s.contains("front");
                if (camSwitchSupported) {
                    if (!TextUtils.isEmpty(frontPath)) {
                        currentPath = frontPath;
                    }
                } else {
                    if (!TextUtils.isEmpty(rearPath)) {
                        currentPath = rearPath;
                    }
                }
                playVideo2();
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Inverse of disableCaptureButtons, run from MSG_ENABLE_CAPTURE.
     */
    private void enableCaptureButtons() {
        cvGalley.setClickable(true);
        llShot.setClickable(true);
    }

    /**
     * 初始化分辨率显示
     */
    private void loadResolutionMenu() {
        // The reply loop reads resolutionOptions.length, so the array must be set before a
        // VideoRes line arrives. On error the label is still refreshed with the current value.
        apiClient.getPropertyBasic("get", "Camera.Menu.*", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable error) {
                handler.sendEmptyMessage(MSG_REFRESH_RESOLUTION);
                TipDialog.I();
            }

            @Override
            protected void handleNext(String s) {
                TipDialog.I();
                String[] split = s.split("\\n");
                for (String item : split) {
                    // Only newlines are split on, so the value after = may keep a trailing
                    // carriage return, which the contains test below still matches. The first
                    // option contained in the value wins: with the value 1080P30 and the options
                    // 1440P30 and 1080P30, the index is 1.
                    if (item.contains("Camera.Menu.VideoRes=")) {
                        String[] settingsList = item.split("=");
                        resolution = settingsList[1];
                        for (int i = 0; i < resolutionOptions.length; i++) {
                            if (resolution.contains(resolutionOptions[i])) {
                                selectedIndex = i;
                                break;
                            }
                        }
                        handler.sendEmptyMessage(MSG_REFRESH_RESOLUTION);
                    }
                }
            }
        });
    }

    /**
     * Stores the path even when it is empty, but plays and refreshes only a non-empty one. An
     * empty path therefore leaves the player as it was.
     */
    private void setPlaybackUrl(String value) {
        currentPath = value;
        if (!TextUtils.isEmpty(value)) {
            playVideo2();
            video_view.refresh();
        }
    }

    /**
     * Loads the device's menu description as a MstarMenu2. The front path becomes the playing path
     * at once and is played if non-empty; the rear and middle paths are kept for switching. The
     * videores entry, matched case-insensitively, replaces any resolutionOptions set in initView,
     * and loadResolutionMenu then selects the current value.
     */
    private void loadDeviceMenu(Emitter emitter) {
        IpLogger.info("请求设备可设置列表");
        apiClient.getMstarMenu2(new BaseObserver<MstarMenu2>() {
            @Override
            protected void handleError(Throwable error) {
                Logger4.error(error.getMessage());
                DebugLog3.log("Asher-Mstar:", "error:" + error.getMessage());
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void handleNext(MstarMenu2 menu2) {
                frontPath = menu2.getFrontPath();
                // currentPath is set even when the front path is empty, replacing any URL taken
                // from the intent; playback waits for a non-empty path.
                currentPath = frontPath;
                rearPath = menu2.getLiveRearPath();
                middlePath = menu2.getLiveMiddlePath();
                IpLogger.d("frontPath:" + frontPath + "\nliveRearPath:" + rearPath);
                if (!TextUtils.isEmpty(currentPath)) {
                    playVideo2();
                }

                List<MstarMenu> menuList = menu2.getMenuList();
                DebugLog3.log("Asher-Mstar:", "menuList:" + new Gson().toJson(menuList));
                for (int i = 0; i < menuList.size(); i++) {
                    MstarMenu dataBean = menuList.get(i);
                    IpLogger.info("");
                    String id = dataBean.getId().toLowerCase();
                    if ("videores".equals(id)) {
                        List<MstarMenuItem> itemList = dataBean.getItemList();
                        if (itemList != null) {
                            resolutionOptions = new String[itemList.size()];
                            for (int j = 0; j < itemList.size(); j++) {
                                // Two models list the item ids, the others the display text.
                                // selectedIndex is found by searching the VideoRes value for these
                                // strings, so the choice decides whether the current setting can
                                // be highlighted.
                                if (!AppConstants.deviceModel.equals("BL990") && !"LNDU-S31".equals(AppConstants.deviceModel)) {
                                    resolutionOptions[j] = itemList.get(j).getText();

                                } else {
                                    resolutionOptions[j] = itemList.get(j).getId();

                                }
                            }
                            loadResolutionMenu();
                        }
                    }
                }
                // Completes whether or not a videores entry was found; the error path completes as
                // well.
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }


    /**
     * Cuts a readable name out of a Wi-Fi SSID and drops the double quotes WifiInfo.getSSID puts
     * around UTF-8 names. With underscores, "CAM_1234" keeps only CAM. "CAM_1234_5G" keeps all
     * three parts, because the third is a band tag (5G, 5g, 2.4G or 2.4g), while "CAM_1234_XY"
     * keeps CAM_1234. With hyphens, "CAM-1234" gives CAM and "A-B-C" gives A-B. The result is also
     * stored in ssid.
     */
    private String parseSsid(String rawSsid) {
        if (rawSsid.contains("_")) {
            String[] split = rawSsid.split("_");
            // A single piece happens only when the underscore ends the string. For "CAM_ the first
            // character, the quote, and everything from the underscore on are cut, leaving CAM.
            if (split.length == 1) {
                ssid = rawSsid.substring(1, rawSsid.indexOf("_")).trim();
            } else if (split.length == 2) {
                ssid = split[0];
                ssid = ssid.replace("\"", "").trim();
            } else if (split.length > 2) {
                if (split[2].replace("\"", "").equals("5G")) {
                    ssid = split[0] + "_" + split[1] + "_5G";
                    ssid = ssid.replace("\"", "").trim();
                } else if (split[2].replace("\"", "").equals("5g")) {
                    ssid = split[0] + "_" + split[1] + "_5g";
                    ssid = ssid.replace("\"", "").trim();
                } else if (split[2].replace("\"", "").equals("2.4G")) {
                    ssid = split[0] + "_" + split[1] + "_2.4G";
                    ssid = ssid.replace("\"", "").trim();
                } else if (split[2].replace("\"", "").equals("2.4g")) {
                    ssid = split[0] + "_" + split[1] + "_2.4g";
                    ssid = ssid.replace("\"", "").trim();
                } else {
                    ssid = split[0] + "_" + split[1];
                    ssid = ssid.replace("\"", "").trim();
                }
            }
        } else if (rawSsid.contains("-")) {
            String[] split = rawSsid.split("-");
            if (split.length == 2) {
                ssid = split[0];
                ssid = ssid.replace("\"", "").trim();
            }
            if (split.length > 2) {
                ssid = split[0] + "-" + split[1];
                ssid = ssid.replace("\"", "").trim();
            } else if (split.length == 1) {
                ssid = rawSsid.substring(1, rawSsid.indexOf("-")).trim();
            }
        } else {
            ssid = rawSsid;
        }
        return ssid;
    }

    /**
     * One status read that updates the icons and then starts the recordStatusRunnable loop. Unlike
     * queryRecordStatus, it never starts recording itself.
     */
    private void checkPlayStatus() {
        apiClient.getPropertyBasic("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable error) {
                TipDialog.I();
            }

            @Override
            protected void handleNext(String s) {
                TipDialog.I();
                recording = s.contains("Recording");
                if (recording) {
                    IpLogger.d("--------- showPlayStatus");
                    showPlayStatus3();
                    handler.sendEmptyMessage(MSG_ENABLE_CAPTURE);
                    handler.sendEmptyMessage(MSG_MODEL_CHECK);
                } else {
                    showStopIcon();
                    IpLogger.d("自动开启录像");
                }
                // Polling starts only after a successful first reply; an error leaves
                // recordStatusRunnable unposted.
                handler.post(recordStatusRunnable);
            }
        });
    }

    /**
     * Does nothing when no timer was ever started. The field keeps the stopped timer, so a later
     * start stops it again without harm.
     */
    private void stopRecordTimer() {
        if (recordCountdown != null) {
            recordCountdown.stop();
            mTimer.setText("00:00");
            mLiveVideoTimeH.setText("00:00");
        }
    }

    /**
     * Re-reads the menu and then the current source after a successful switch. concat subscribes
     * to the second step only after the first completes. The create functions run on an io thread,
     * where they only issue requests; the Observables emit no items, only completion.
     */
    private void loadCameraData() {
        List<Observable<Void>> operationList = new ArrayList<>();
        operationList.add(Observable.create(this::loadMenuSettingsStep));
        operationList.add(Observable.create(this::syncCameraSourceStep));

        Observable.concat(operationList).subscribeOn(Schedulers.io()) // 子线程中执行
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中回调
                .subscribe();
    }

    /**
     * Reads whether the device is recording. When it is not, a record command follows 750 ms
     * later, chosen by model: recordon, Record or record. The emitter completes right after the
     * reply, so the init chain continues before that delayed command goes out. An error also
     * completes the emitter and shows a setting-error toast.
     */
    private void queryRecordStatus(Emitter emitter) {
        apiClient.getPropertyBasic("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable error) {
                TipDialog.I();
                if (emitter != null) {
                    emitter.onComplete();
                }
                ToastUtils2.show(R.string.dash_setting_error);
            }

            @Override
            protected void handleNext(String s) {
                TipDialog.I();
                recording = s.contains("Recording");
                if (recording) {
                    showPlayStatus3();
                    handler.sendEmptyMessage(MSG_ENABLE_CAPTURE);
                    handler.sendEmptyMessage(MSG_MODEL_CHECK);
                } else {
                    showStopIcon();
                    IpLogger.d("自动开启录像");
                    // The delayed start is posted on handler, so removeCallbacksAndMessages in
                    // onDestroy cancels it if the screen closes within the 750 ms.
                    handler.postDelayed(() -> {
                        if (AppConstants.deviceModel.equals("D100") || AppConstants.deviceModel.equals("F500H") || AppConstants.deviceModel.contains("LNDU-S1G_") || "LNDU-S31".equals(AppConstants.deviceModel)) {
                            startRecording(false, "recordon");
                        } else {
                            if (AppConstants.deviceModel.equals("M300") || AppConstants.deviceModel.equals("LNDU-S2M_")) {
                                startRecording(false, "Record");
                            } else {
                                startRecording(false, "record");
                            }
                        }
                    }, 750);
                }
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Called every second by networkSpeedRunnable. A reading under 20 KB/s counts as slow. After four slow
     * readings speedLevel reaches 5, and the fifth slow reading pauses and refreshes the player
     * and resets the level. Any reading at or above 20 resets it to 1.
     */
    private void refreshNetworkSpeed(TextView txt) {
        long total = getRxBytesKb(mContext);

        long now = System.currentTimeMillis();
        // Rate in KB per second. For example, 1500 KB now after 1480 KB one second earlier gives
        // (20 × 1000) / 1000 = 20, which is not slow. On the first call lastRxTime is zero, so the
        // divisor is the whole epoch time, the reading is near zero and counts as slow.
        final long value = (total - rxBytes) * 1000 / (now - lastRxTime);
        lastRxTime = now;
        rxBytes = total;
        if (value < 20) {
            // While slowLinkRefreshEnabled is false, the level stays at 5 and each further slow
            // reading does nothing.
            if (speedLevel > 4) {
                if (slowLinkRefreshEnabled) {
                    Logger4.info("网络较低 刷新一遍");
                    video_view.pause();
                    video_view.refresh();
                    speedLevel = 1;
                }
            } else {
                speedLevel++;
            }
        } else {
            speedLevel = 1;
        }
    }
    /**
     * Reads the phone's Wi-Fi connection. The device address is taken as the phone's subnet with
     * last octet 1: a phone at a.b.c.23 stores a.b.c.1 in AppConstants.selectedDevice and its own
     * address in selectedModel. Phones of the two brands checked read the SSID from the configured
     * network with the same network id; others use getSSID directly. Either way the name label
     * goes through updateDeviceName.
     */
    private void readWifiInfo() {
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();

        if (Build.BRAND.equals("HUAWEI") || Build.BRAND.equals("HONOR")) {
            ssid = connectionInfo.getSSID();
            int networkId = connectionInfo.getNetworkId();
            String ip = Formatter.formatIpAddress(connectionInfo.getIpAddress());
            String s = ip.substring(0, ip.lastIndexOf('.'));
            AppConstants.selectedDevice = s + ".1";
            AppConstants.selectedModel = ip;
            @SuppressLint("MissingPermission")
            List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();

            for (WifiConfiguration wifiConfiguration : list) {
                if (wifiConfiguration.networkId == networkId) {
                    ssid = wifiConfiguration.SSID;
                    updateDeviceName(ssid);
                    break;
                }
            }
        } else {
            String ip = Formatter.formatIpAddress(connectionInfo.getIpAddress());
            String s = ip.substring(0, ip.lastIndexOf('.'));
            AppConstants.selectedDevice = s + ".1";
            AppConstants.selectedModel = ip;
            ssid = connectionInfo.getSSID();
            updateDeviceName(ssid);
        }


        // The active network's string form is split on commas, and its first part is searched for
        // WIFI. When the phone is on another network, the name label is replaced with the
        // mobile-data text.
        if (NetworkUtils2.getActiveNetworkInfoIfAvailable(mContext) != null) {
            String[] gprsWi = String.valueOf(NetworkUtils2.getActiveNetworkInfoIfAvailable(mContext)).split(",");
            String s1 = gprsWi[0].contains("WIFI") ? "WiFi" : "移动数据";
            if (!gprsWi[0].contains("WIFI")) {
                tvDevicesName.setText(s1);
            }
        }
    }

    /**
     * Starts the 1-second speed sampler. Each call posts another copy of the same runnable;
     * initView calls it at most once.
     */
    private void postNetworkTip() {
        handler.post(networkSpeedRunnable);
    }

    /**
     * Opening the photo list is refused while the device reports recording. For the listed models
     * Playback=enter is sent first, and the photo screen opens whatever the reply; other models,
     * and a failed status read, open it directly. This screen finishes on every path that opens
     * the photo screen, so its onDestroy stops pollers and services.
     */
    private void openAlbum() {
        DialogHelper.showLoading(this, R.string.main_loading);
        apiClient.getPropertyBasic("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable error) {
                TipDialog.I();
                startActivity(MstarCameraPhotosActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }

            @Override
            protected void handleNext(String s) {
                TipDialog.I();
                if (s.contains("Recording")) {
                    showToast(R.string.live_stop_video);
                } else {
                    if ("Z280".equals(AppConstants.deviceModel) || AppConstants.deviceModel.equals("V280") || AppConstants.deviceModel.equals("D100") || AppConstants.deviceModel.equals("F500H") || AppConstants.deviceModel.equals("BL990S") || AppConstants.deviceModel.equals("HS996S_Dynamic") || AppConstants.deviceModel.equals("LNDU-S1G_") || "LNDU-S31".equals(AppConstants.deviceModel) || AppConstants.deviceModel.equals("LNDU-S2M_") || AppConstants.deviceModel.startsWith("M29_") || AppConstants.deviceModel.equals("T625_Dynamic") || AppConstants.deviceModel.equals("V680_Dynamic") || AppConstants.deviceModel.contains("LD-Dash") || AppConstants.deviceModel.contains("BL990") || AppConstants.deviceModel.equals("Z600S_Dynamic") || AppConstants.deviceModel.equals("DAI2223B_Dynamic") || AppConstants.deviceModel.equals("V530S_Dynamic") || AppConstants.deviceModel.equals("Z600_Dynamic") || AppConstants.deviceModel.equals("HS880BWIFI")) {
                        apiClient.getPropertyWithValue("set", "Playback", "enter",
                                new BaseObserver<String>() {
                                    @Override
                                    protected void handleError(Throwable error) {
                                        startActivity(MstarCameraPhotosActivity.class);
                                        finish();
                                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                    }

                                    @Override
                                    protected void handleNext(String s) {
                                        startActivity(MstarCameraPhotosActivity.class);
                                        finish();
                                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                    }
                                });
                    } else {
                        startActivity(MstarCameraPhotosActivity.class);
                        finish();
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                    }
                }
            }
        });
    }

    /**
     * Back in landscape only returns to portrait. In portrait it stops the Wi-Fi binding and the
     * message service before finishing.
     */
    private void back() {
        if (landscape) {
            handler.sendEmptyMessage(MSG_PORTRAIT);
        } else {
            stopMessageService();
            finish();
        }
    }

    /**
     * Same flow as openAlbum but without a loading dialog, with a shorter model list for the
     * Playback=enter step, and opening CameraSettingsActivity instead.
     */
    private void openSettings() {
        apiClient.getPropertyBasic("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable error) {
                startActivity(CameraSettingsActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }

            @Override
            protected void handleNext(String s) {
                if (s.contains("Recording")) {
                    showToast(R.string.live_stop_video);
                } else if (AppConstants.deviceModel.equals("F500H") || AppConstants.deviceModel.equals("BL990S") || AppConstants.deviceModel.equals("Z600S_Dynamic") || AppConstants.deviceModel.equals("DAI2223B_Dynamic") || AppConstants.deviceModel.equals("V530S_Dynamic") || AppConstants.deviceModel.equals("V680_Dynamic") || AppConstants.deviceModel.contains("LD-Dash") || AppConstants.deviceModel.contains("BL990")) {
                    apiClient.getPropertyWithValue("set", "Playback", "enter", new BaseObserver<String>() {
                        @Override
                        protected void handleError(Throwable error) {
                            startActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                        }

                        @Override
                        protected void handleNext(String s) {
                            startActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                        }
                    });
                } else {
                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                }
            }
        });
    }

    /**
     * Starts the 2-second StreamStatus sender; initView calls it once.
     */
    private void startStreamKeepAlive() {
        handler.post(streamOnRunnable);
    }

    /**
     * Stopped look. It is also applied on card loss and from RecordStatusCallback through
     * showStopIconNow.
     */
    private void showStopIcon() {
        gifImageView.setVisibility(View.INVISIBLE);
        gifImageViewH.setVisibility(View.INVISIBLE);
        tivRecordV.setDrawableTop(tivRecordV, R.mipmap.devices_live_img_stop_v);
        tivRecordV.setText(R.string.live_video_stop);
        tivRecordV.setTextColor(getResources().getColor(R.color.gray_live));
        ivRecordH.setImageResource(R.mipmap.devices_live_img_stop);
    }

    private void hideProgress() {
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the phone's local time as TimeSettings: year, month, day, hour, minute and second,
     * separated by $, in the default locale. The emitter completes on reply or error, so the
     * method can sit in an init chain.
     */
    private void syncTime(Emitter emitter) {
        long timestamp = System.currentTimeMillis();
        String param = new SimpleDateFormat("yyyy$MM$dd$HH$mm$ss", Locale.getDefault())
                .format(timestamp);
        apiClient.getPropertyWithValue("set", "TimeSettings"
                , param, new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable error) {
                        if (emitter!=null){
                            emitter.onComplete();
                        }
                    }

                    @Override
                    protected void handleNext(String s) {
                        if (emitter!=null){
                            emitter.onComplete();
                        }
                    }
                });
    }

    /**
     * Reads the whole menu and applies each key=value line to local state. The emitter completes
     * 100 ms after the reply or error, posted on handler, so the UI messages sent while parsing
     * are queued ahead of it. Clearing the handler in onDestroy drops that completion too.
     */
    private void loadMenuSettings(Emitter emitter) {
        apiClient.getPropertyBasic("get", "Camera.Menu.*", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable error) {

                handler.postDelayed(() -> {
                    if (emitter != null) {
                        emitter.onComplete();
                    }
                }, 100);
            }

            @Override
            protected void handleNext(String s) {
                String[] split = s.split("\\n");
                String json = new Gson().toJson(split);
                DebugLog3.log("Asher-Mstar:", "currentMenuList:" + json);
                for (String item : split) {
                    // For one model, a rearcam line also sets rearAvailable, which
                    // onSwitchCameraClicked and RearCamCheckCallback use.
                    if (AppConstants.deviceModel.equals("BL990S") && item.contains("rearcam")) {
                        rearAvailable = item.contains("1");
                    }

                    // Matched only when the options are loaded. Until then resolution is not
                    // updated from this reply, and the label keeps its last value.
                    if (item.contains("Camera.Menu.VideoRes=") && resolutionOptions != null) {
                        String[] settingsList = item.split("=");

                        resolution = settingsList[1];

                        for (int i = 0; i < resolutionOptions.length; i++) {
                            if (resolution.contains(resolutionOptions[i])) {
                                selectedIndex = i;
                                break;
                            }
                        }
                        handler.sendEmptyMessage(MSG_REFRESH_RESOLUTION);

                    }
                    if (AppConstants.deviceModel.contains("F300") || AppConstants.deviceModel.contains("D100") || AppConstants.deviceModel.equals("BL990S") || AppConstants.deviceModel.equals("F500H") || AppConstants.deviceModel.contains("HS996S_Dynamic") || AppConstants.deviceModel.contains("LNDU-S1G_") || "LNDU-S31".equals(AppConstants.deviceModel) || AppConstants.deviceModel.contains("LNDU-S2M_") || AppConstants.deviceModel.startsWith("M29_") || AppConstants.deviceModel.contains("T625_Dynamic") || AppConstants.deviceModel.contains("V680_Dynamic") || AppConstants.deviceModel.equals("Z600S_Dynamic") || AppConstants.deviceModel.equals("DAI2223B_Dynamic") || AppConstants.deviceModel.equals("V530S_Dynamic") || AppConstants.deviceModel.equals("M2E_Dynamic")) {
                        if (item.contains("SoundRecord")) {
                            // Example: Camera.Menu.SoundRecord=ON leaves ON, so micOn becomes
                            // true. A line with nothing after = leaves micOn and the icon alone.
                            String result = item.replace("Camera.Menu.SoundRecord=", "");
                            if (!result.isEmpty()) {
                                micOn = result.contains("ON");
                                handler.sendEmptyMessage(MSG_REFRESH_MIC);
                            }
                        }
                        // Each status line sets its flag from whether it contains ON anywhere, so
                        // every menu read that carries the key rewrites the flag. For these
                        // models, a rearcam line containing 1 also sets rearInserted; when both
                        // keys are present, the later line in the reply wins.
                        if (item.contains("Camera.Menu.MiddleStatus")) {
                            if (item.contains("ON")) {
                                middleInserted = true;
                            } else {
                                middleInserted = false;
                            }
                        }
                        if (item.contains("Camera.Menu.RearStatus")) {
                            if (item.contains("ON")) {
                                rearInserted = true;
                            } else {
                                rearInserted = false;
                            }
                        }
                        if (item.contains("rearcam")) {
                            if (item.contains("1")) {
                                rearInserted = true;
                            } else {
                                rearInserted = false;
                            }
                        }
                    } else {
                        if (item.contains("Camera.Menu.addMIC=")) {
                            String result = item.replace("Camera.Menu.addMIC=", "");
                            if (!result.isEmpty()) {
                                micOn = result.contains("ON");
                                handler.sendEmptyMessage(MSG_REFRESH_MIC);
                            }
                        }
                    }
                    if (item.contains("Camera.Menu.EdogStatus")) {
                        // The global flag is true only when the value, with carriage returns
                        // removed, is exactly Connection.
                        AppConstants.CameraCommands.flagCameraCommands = item.replace("Camera.Menu.EdogStatus=", "").replace("\r", "").equals("Connection");
                    }
                }

                handler.postDelayed(() -> {
                    if (emitter != null) {
                        // Any exception from onComplete is dropped, so it cannot escape the posted
                        // runnable.
                        try {
                            DebugLog3.log("Asher-Mstar:", "initMenu complete");
                            emitter.onComplete();
                        } catch (Exception ignored) {
                        }
                    }
                }, 100);
            }
        });
    }

    /**
     * isPlaying is true for user taps and for the emergency-end event, and false for the automatic
     * start in queryRecordStatus. value is the model's record command, and RecordStatusCallback
     * handles the reply.
     */
    private void startRecording(boolean isPlaying, String value) {
        IpLogger.d(String.format("initRecord(), isTouch: %b", isPlaying));
        apiClient.getPropertyWithValue("set", "Video", value, new RecordStatusCallback(this, isPlaying, value));
    }

    /**
     * Leaves playback mode on the device; for one model it reads the SD info instead. OK, or a
     * card present, enables capture. A reply with SD card error, or OFF, shows the no-card toast
     * and sends MSG_SD_MISSING. Errors are ignored.
     */
    private void stopPlaybackMode() {
        if (AppConstants.deviceModel.equals("Z300")) {
            apiClient.getPropertyBasic("get", "Camera.Menu.SDInfo", new BaseObserver<String>() {
                @Override
                protected void handleError(Throwable error) {

                }

                @Override
                protected void handleNext(String s) {
                    if (s.contains("OFF")) {
                        showToast(R.string.live_no_tf);
                        handler.sendEmptyMessage(MSG_SD_MISSING);
                    } else {
                        handler.sendEmptyMessage(MSG_ENABLE_CAPTURE);
                    }
                }
            });
        } else {
            apiClient.getPropertyWithValue("set", "Playback", "exit", new BaseObserver<String>() {
                @Override
                protected void handleError(Throwable error) {

                }

                @Override
                protected void handleNext(String s) {
                    if (s.contains("OK")) {
                        handler.sendEmptyMessage(MSG_ENABLE_CAPTURE);
                    } else {
                        if (s.contains("SD card error")) {
                            showToast(R.string.live_no_tf);
                            handler.sendEmptyMessage(MSG_SD_MISSING);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets the device-name label from an SSID. An SSID containing the first marker collapses to
     * it, and the default name is kept. Two other fixed substrings give fixed names, and any other
     * SSID goes through parseSsid. When DeviceModelMapper.isConnectionName accepts the current
     * model, three more substrings expand to full fixed names.
     */
    private void updateDeviceName(String SSID) {
        String name = "S6";
        if (SSID.contains("S6")) {
            SSID = "S6";
        }
        if (SSID.contains("LD-DashCam")) {
            name = "LD-DashCam";
        } else if (SSID.contains("LAMAX_S9D")) {
            name = "LAMAX_S9D";
        } else if (!SSID.contains("S6")) {
            name = parseSsid(SSID);
        } else if (SSID.contains("GS63M")) {
            name = "GS63M";
        }
        if (DeviceModelMapper.isConnectionName(AppConstants.deviceModel)) {
            if (name.contains("MobilCam")) {
                name = "MobilCam_M6";
            }
            if (name.contains("Apeman")) {
                name = "Apeman-C770";
            }
            if (name.contains("COOAU")) {
                name = "COOAU_D68";
            }
        }
        tvDevicesName.setText(name);
    }


    /**
     * show animates the bar of the current orientation over 300 ms and queues MSG_HIDE_CONTROLS 4
     * seconds later. If isFastClick(4000) returns true, no hide is queued and the bar stays until
     * tapped. Earlier hides are not removed from the queue, so after a quick repeat the bar can
     * hide sooner than 4 seconds.
     */
    private void toggleControls(String action) {
        switch (action) {
            case "show":
                controlsVisible = true;

                if (landscape) {
                    ViewAnimator.getInstance().show(mLinearBottom, 300);
                } else {
                    ViewAnimator.getInstance().show(mLive, 300);
                }
                if (isFastClick(4000)) {
                    return;
                }
                handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 4 * 1000);
                break;
            case "hide":
                controlsVisible = false;
                if (landscape) {
                    ViewAnimator.getInstance().hide(mLinearBottom, 300);
                } else {
                    ViewAnimator.getInstance().hide(mLive, 300);
                }
                break;
        }
    }

    /**
     * Shows the loading dialog, then reads the record status; one model waits 1000 ms before the
     * read. The emitter is passed through, so the init chain continues only after that reply.
     */
    private void initVideoStatus2(Emitter emitter) {
        IpLogger.d(String.format("initVideoStatus(), emitter: %b", emitter != null));
        DialogHelper.showLoading(this, R.string.main_loading);
        if (AppConstants.deviceModel.equals("F300")) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryRecordStatus(emitter);
                }
            }, 1000);
        } else
            queryRecordStatus(emitter);
    }

    /**
     * Loop-recording length and seconds already recorded, both set from device replies in
     * loadLoopingDuration. recordedSeconds is reset to zero on a record tap and on the
     * emergency-end event.
     */
    private int loopSeconds  = 0;  // 总录制时长（秒）
    private int recordedSeconds = 0; // 已录制时长（秒）

    /**
     * Three chained reads: the preview status sets recording, the menu gives the loop length, and
     * VideoDuration gives the elapsed seconds, after which the timer is started or stopped. For
     * example, LoopingVideo=3MIN becomes 3 × 60 = 180 and VideoDuration=42 becomes 42, so a
     * recording device starts the timer with 42 and 180. Without a LoopingVideo line, loopSeconds
     * keeps its previous value.
     */
    private void loadLoopingDuration() {
        apiClient.getPropertyBasic("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable error) {
                TipDialog.I();
            }

            @Override
            protected void handleNext(String s) {
                TipDialog.I();
                recording = s.contains("Recording");
                apiClient.getPropertyBasic("get", "Camera.Menu.*", new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable error) {

                    }

                    @Override
                    protected void handleNext(String s) {
                        String[] split = s.split("\\n");
                        for (String item : split) {
                            if (item.contains("Camera.Menu.LoopingVideo=")) {
                                String result = item.replace("Camera.Menu.LoopingVideo=", "").replace("\r", "");
                                int indexOf = result.indexOf("MIN");
                                String substring = result.substring(0, indexOf);
                                int seconds = Integer.parseInt(substring);
                                loopSeconds = seconds * 60;
                            }

                        }
                        apiClient.getPropertyBasic("get", "VideoDuration", new BaseObserver<String>() {
                            @Override
                            protected void handleError(Throwable error) {

                            }

                            @Override
                            protected void handleNext(String s) {
                                String[] split = s.split("\\n");
                                for (String item : split) {
                                    if (item.contains("VideoDuration")) {
                                        String s1 = item.replace("VideoDuration=", "").replace("\r", "");
                                        recordedSeconds = Integer.parseInt(s1);
                                        Logger4.debug("获取设备视频已录制时间："+recordedSeconds+"----录制总时长："+ loopSeconds);
                                        if (recording) {
                                            startRecordTimer(recordedSeconds,loopSeconds);
                                        } else {
                                            stopRecordTimer();
                                        }
                                    }
                                }

                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 使用链式调用执行一系列操作
     */
    private void runInitSequence() {
        List<Observable<Void>> operationList = new ArrayList<>();
        operationList.add(Observable.create(this::loadMenuSettingsRx));

        if (!AppConstants.deviceModel.equals("F500H")) {
            operationList.add(Observable.create(this::initVideoStatusRx));
        }
        operationList.add(Observable.create(this::loadDeviceMenuRx));
        operationList.add(Observable.create(this::syncCameraSourceRx));

        Observable.concat(operationList).subscribeOn(Schedulers.io()) // 子线程中执行
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中回调
                .subscribe();
    }

    /**
     * Same adapter pattern as loadMenuSettingsStep; runInitSequence uses these four.
     */
    private void loadMenuSettingsRx(ObservableEmitter e) throws Exception {
        loadMenuSettings(e);
    }

    private void initVideoStatusRx(ObservableEmitter e) throws Exception {
        initVideoStatus2(e);
    }

    private void loadDeviceMenuRx(ObservableEmitter e) throws Exception {
        loadDeviceMenu(e);
    }

    private void syncCameraSourceRx(ObservableEmitter e) throws Exception {
        syncCameraSource(e);
    }

    /**
     * Two models get an explicit on or off command, chosen from the recording flag. The others
     * always send a single command, Record or record, whatever the flag says.
     */
    private void startRecordingFromPlay() {
        if (AppConstants.deviceModel.equals("D100") || AppConstants.deviceModel.equals("F500H")){
            if (recording) {
                startRecording(true, "recordoff");
            } else {
                startRecording(true, "recordon");
            }
        } else {
            if (AppConstants.deviceModel.equals("M300")) {
                startRecording(true, "Record");
            } else {
                startRecording(true, "record");
            }
        }
    }

    /**
     * Turns the chosen entry into what the device expects; the loading dialog is shown before any
     * branch. One model sends the string at the same position in a resource array instead of the
     * shown text, and one first checks the rear camera through RearCamCheckCallback. Two models
     * turn a*b into bP, so 1920*1080 becomes 1080P. One model refuses any 2160 option while both
     * extra cameras are connected, and the rest send the text as is.
     */
    private void onResolutionSelected(int position, String resolutionValue) {
        DialogHelper.showLoading(this, R.string.main_loading);
        if ("LAMAX_S9D".equals(AppConstants.deviceModel)) {
            applyResolution(position, Arrays.asList(getResources().getStringArray(R.array.m_star_resolution_list)).get(position));
        } else if ("BL990S".equals(AppConstants.deviceModel)) {
            apiClient.getPropertyBasic("get", "Camera.Menu.*", new RearCamCheckCallback(this, resolutionValue, position));
        } else if (AppConstants.deviceModel.equals("DAI2223B_Dynamic") || AppConstants.deviceModel.equals("V530S_Dynamic")) {
            String[] s1 = resolutionValue.split("\\*");
            String adapterres = s1[s1.length - 1] + "P";
            applyResolution(position, adapterres);
        } else if ("LNDU-S31".equals(AppConstants.deviceModel)) {
           if (resolutionValue.contains("2160") && rearInserted && middleInserted) {
                TipDialog.I();
                ToastUtils2.show(getResources().getString(R.string.live_not_support_resolution));
            } else {
                applyResolution(position, resolutionValue);
            }
        } else {
            applyResolution(position, resolutionValue);
        }
    }

    private void reloadResolutionMenu() {
        loadResolutionMenu();
    }

    /**
     * Handles VideoRecord=OFF: stopped look, flag cleared and timer reset.
     */
    private void onRecordingStopped() {
        showStopIcon();
        recording = false;
        // 停止计时器
        stopRecordTimer();
    }

    /**
     * Handles VideoRecord=ON: sets the flag and the recording look.
     */
    private void onRecordingStarted() {
        recording = true;
        showPlayStatus3();
        // Only these models show and reload the loop timer when recording starts.
        if ("HS996S_Dynamic".equals(AppConstants.deviceModel) || AppConstants.deviceModel.startsWith("M29_") || "T625_Dynamic".equals(AppConstants.deviceModel) || AppConstants.deviceModel.equals("Z600S_Dynamic") || AppConstants.deviceModel.equals("LNDU-S1G_") || AppConstants.deviceModel.equals("LNDU-S2M_") || AppConstants.deviceModel.equals("DAI2223B_Dynamic") || AppConstants.deviceModel.equals("V530S_Dynamic") || "V680_Dynamic".equals(AppConstants.deviceModel)) {
            mTimer.setVisibility(View.VISIBLE);
            mLiveVideoTimeH.setVisibility(View.VISIBLE);
            loadLoopingDuration();
        }
    }

    /**
     * Starts the timer with 2 and 20, so the CountdownTimer receives 3 and 20, and shows a loading
     * dialog. The ERM_START handler schedules stopEmergencyRecord 21 seconds later.
     */
    private  void startEmergencyRecord() {
        startRecordTimer(2,20);
        LoadingDialog.showCancelable(LiveMStarActivity.this, getString(R.string.live_urgent_now), false);
    }

    /**
     * Returns when no loading dialog exists. Only a dialog still showing is dismissed, followed by
     * a reload of the normal loop timer. If ERM_END already dismissed it, the timer is left to the
     * record command.
     */
    private  void stopEmergencyRecord() {
        if (LoadingDialog.instance == null) {
            return;
        }
        if (LoadingDialog.instance.isShowing()) {
            LoadingDialog.dismissLoading();
            loadLoopingDuration();
        }
    }


    /**
     * The bar is kept in immersionBar so setOrientation can switch fitsSystemWindows when
     * rotating.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(LiveMStarActivity.this);
        immersionBar
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    /**
     * Chooses the live option set by model and stores a matching playback option set in
     * GlobalVariables. One model stores no playback set, leaving whatever was stored before. The
     * player must be configured here before playVideo2 sets a URL. The activity registers as state
     * listener, so onPlayStateChanged receives the player states.
     */
    protected void initVideo() {
        PlayerConfig playerConfig;
        showProgress();
        IjkPlayer player = new IjkPlayer(this);
        if (AppConstants.deviceModel.equals("D100") || AppConstants.deviceModel.equals("DAI2223B_Dynamic") || AppConstants.deviceModel.equals("V530S_Dynamic") || AppConstants.deviceModel.equals("Z600S_Dynamic")) {
            player.setPlayerOptionSet(PlayerOptionSet.MstarDt260);
            GlobalVariables.getInstance().setPlayerOptionSet(PlayerOptionSet.MstarDt260Playback);
        } else if (AppConstants.deviceModel.equals("F300")) {
            player.setPlayerOptionSet(PlayerOptionSet.MstarF300);
            GlobalVariables.getInstance().setPlayerOptionSet(PlayerOptionSet.PlayBack);
        } else if (AppConstants.deviceModel.equals("BL990S")) {
            player.setPlayerOptionSet(PlayerOptionSet.Bl990s);
            GlobalVariables.getInstance().setPlayerOptionSet(PlayerOptionSet.PlayBack);
        } else if (AppConstants.deviceModel.equals("F500H")) {
            player.setPlayerOptionSet(PlayerOptionSet.MstarF500H);
            GlobalVariables.getInstance().setPlayerOptionSet(PlayerOptionSet.PlayBack);
        }  else if ("T625_Dynamic".equals(AppConstants.deviceModel)) {
            player.setPlayerOptionSet(PlayerOptionSet.MstarF500H);
            GlobalVariables.getInstance().setPlayerOptionSet(PlayerOptionSet.PlayBack);
        }else if (AppConstants.deviceModel.equals("LNDU-S1G_")||AppConstants.deviceModel.equals("LNDU-S2M_")) {
            player.setPlayerOptionSet(PlayerOptionSet.MstarS1G);
            GlobalVariables.getInstance().setPlayerOptionSet(PlayerOptionSet.PlayBack);
        } else if (AppConstants.deviceModel.contains("M29_")) {
            player.setPlayerOptionSet(PlayerOptionSet.H880DMAX);
            GlobalVariables.getInstance().setPlayerOptionSet(PlayerOptionSet.PlayBack);

        } else if (AppConstants.deviceModel.contains("M2E_Dynamic") || AppConstants.deviceModel.contains("M20")|| AppConstants.deviceModel.contains("HS880C_AIR_Dynamic")) {
            player.setPlayerOptionSet(PlayerOptionSet.HS880HMAX);
            GlobalVariables.getInstance().setPlayerOptionSet(PlayerOptionSet.PlayBack);
        } else if ("HS996S_Dynamic".equals(AppConstants.deviceModel)) {
            player.setPlayerOptionSet(PlayerOptionSet.MstarHS996S);
            GlobalVariables.getInstance().setPlayerOptionSet(PlayerOptionSet.PlayBack);
        }  else if ("LNDU-S31".equals(AppConstants.deviceModel)) {
            player.setPlayerOptionSet(PlayerOptionSet.MstarV560);
        } else {
            player.setPlayerOptionSet(PlayerOptionSet.Mstar);
            GlobalVariables.getInstance().setPlayerOptionSet(PlayerOptionSet.PlayBack);
        }
        playerConfig = new PlayerConfig.Builder().usingSurfaceView().setCustomMediaPlayer(player).build();
        video_view.setPlayerConfig(playerConfig);
        video_view.addOnVideoViewStateChangeListener(this);
    }

    /**
     * Setup order matters: the handler and apiClient exist before anything posts or sends, the
     * player is configured before the first playVideo2, and runInitSequence starts after the
     * resolution list and starting path are chosen.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        long startTime =System.currentTimeMillis();
        Log.d("MethodTime", "MstarAT-initView() executed in " + startTime + " ms");
        Logger4.info("LiveMStarActivity");
        // 注册事件总线
        EventBus2.getDefault().register(this);
        // 视频播放期间保持屏幕常亮
        video_view.setKeepScreenOn(true);
        // 保存原始布局高度，用于恢复竖屏
        originalFrameHeight = frameLayout.getLayoutParams().height;
        // 初始化摄像设备通信客户端
        apiClient = new CameraRepository();
        handler = new LiveMStarActivity.MainThreadHandler(this);

        handler.sendMessageDelayed(Message.obtain(), 60 * 1000);
        Logger4.info("DF_SSID:" + AppConstants.deviceModel);
        // Created for every model. onResume starts it and stopMessageService stops it, each only
        // for the models in its own list.
        liveMessageIntent = new Intent(this, Z600MessageService.class);

        if (!TextUtils.isEmpty(AppConstants.deviceModel)) {
            tvDevicesName.setText(AppConstants.deviceModel);
        }
        if (AppConstants.deviceModel.equals("Z300")) {
            ivSwitchCam.setImageDrawable(getResources().getDrawable(R.drawable.selector_live_cam_f_btn_bg));
        }
        // 根据不同设备型号配置分辨率选项
        if ("BL980WiFi".equals(AppConstants.deviceModel) || "BL990WiFi".equals(AppConstants.deviceModel) || "BL990".equals(AppConstants.deviceModel) || "S6".equals(AppConstants.deviceModel) || AppConstants.deviceModel.equals("Z280") || AppConstants.deviceModel.equals("V280") || AppConstants.deviceModel.equals("F990") || AppConstants.deviceModel.equals("DT380")) {
            resolutionOptions = getResources().getStringArray(R.array.m_star_resolution_lists);

        } else if ("LAMAX_S9D".equals(AppConstants.deviceModel)) {
            resolutionOptions = getResources().getStringArray(R.array.star_resolution_list);
        } else if (AppConstants.deviceModel.equals("HS996B")) {
            resolutionOptions = new String[]{"1296P30", "1080P30"};
        } else if (AppConstants.deviceModel.equals("HS900")) {
            resolutionOptions = getResources().getStringArray(R.array.m_star_resolution_list_hs900);
        } else if (AppConstants.deviceModel.equals("F300")) {
            resolutionOptions = getResources().getStringArray(R.array.m_star_resolution_lists);
        } else if (AppConstants.deviceModel.equals("BL990S") || AppConstants.deviceModel.equals("F500H") || AppConstants.deviceModel.equals("Z600_Dynamic") || AppConstants.deviceModel.equals("HS996S_Dynamic")|| AppConstants.deviceModel.equals("LNDU-S1G_")|| "LNDU-S31".equals(AppConstants.deviceModel)|| AppConstants.deviceModel.equals("LNDU-S2M_")|| AppConstants.deviceModel.startsWith("M29_")|| AppConstants.deviceModel.equals("T625_Dynamic")|| AppConstants.deviceModel.equals("V680_Dynamic")|| AppConstants.deviceModel.equals("Z600S_Dynamic")|| AppConstants.deviceModel.equals("DAI2223B_Dynamic")|| AppConstants.deviceModel.equals("V530S_Dynamic")|| AppConstants.deviceModel.equals("A800WiFi_Dynamic")|| AppConstants.deviceModel.equals("V280S PRO_Dynamic")|| AppConstants.deviceModel.equals("HS880C_AIR_Dynamic")|| AppConstants.deviceModel.equals("S2C_Dynamic") || AppConstants.deviceModel.equals("HS880BWIFI")) {

        } else if (AppConstants.deviceModel.equals("HS880B")) {
            resolutionOptions = getResources().getStringArray(R.array.hs880_resolution_list);
        } else {
            resolutionOptions = getResources().getStringArray(R.array.m_star_resolution_list);
        }
        // One model only gets gray mic text. The listed models keep currentPath null, so
        // playVideo2 uses the default URL until loadDeviceMenu supplies paths. All others start
        // from the URL in the intent extra arg_key_file_browse_url.
        if (AppConstants.deviceModel.contains("BL990WiFi")) {
            tivMicH.setTextColor(getResources().getColor(R.color.gray_live));
        } else if ("HS996S_Dynamic".equals(AppConstants.deviceModel) || AppConstants.deviceModel.startsWith("M29_") || "V680_Dynamic".equals(AppConstants.deviceModel) || "A800WiFi_Dynamic".equals(AppConstants.deviceModel) || "LNDU-S1G_".equals(AppConstants.deviceModel)|| "LNDU-S31".equals(AppConstants.deviceModel)|| "LNDU-S2M_".equals(AppConstants.deviceModel)|| "T625_Dynamic".equals(AppConstants.deviceModel)|| "Z600S_Dynamic".equals(AppConstants.deviceModel)|| "HS880C_AIR_Dynamic".equals(AppConstants.deviceModel)|| "S2C_Dynamic".equals(AppConstants.deviceModel)|| "DAI2223B_Dynamic".equals(AppConstants.deviceModel)||AppConstants.deviceModel.equals("V530S_Dynamic")|| "V280S PRO_Dynamic".equals(AppConstants.deviceModel)) {

        } else {
            currentPath = getIntent().getStringExtra("arg_key_file_browse_url");
        }
        // Pollers and services are set up per model. One family gets the status poller and the
        // speed sampler. Among models outside the long negated list, one gets the speed sampler,
        // the stream keep-alive, checkPlayStatus and OLService, a few get F300MessageService, and
        // the rest get nothing extra. Models in the list get only the speed sampler.
        if (AppConstants.deviceModel.contains("BL990S")) {
            handler.post(statusQueryRunnable);
            postNetworkTip();
        } else if (!AppConstants.deviceModel.equals("D100") && !AppConstants.deviceModel.equals("V680_Dynamic") && !AppConstants.deviceModel.equals("Z600S_Dynamic") && !AppConstants.deviceModel.equals("DAI2223B_Dynamic") && !AppConstants.deviceModel.equals("V530S_Dynamic") && !AppConstants.deviceModel.equals("HS996S_Dynamic") && !AppConstants.deviceModel.equals("LNDU-S1G_") && !"LNDU-S31".equals(AppConstants.deviceModel) && !AppConstants.deviceModel.equals("LNDU-S2M_") && !AppConstants.deviceModel.startsWith("M29_") && !AppConstants.deviceModel.equals("V280S PRO_Dynamic") && !AppConstants.deviceModel.equals("HS880C_AIR_Dynamic") && !AppConstants.deviceModel.equals("S2C_Dynamic") && !AppConstants.deviceModel.equals("T625_Dynamic") && !AppConstants.deviceModel.equals("A800WiFi_Dynamic")) {
            if (AppConstants.deviceModel.contains("F500H")) {

                postNetworkTip();
                startStreamKeepAlive();
                checkPlayStatus();
                // Stops the service of an earlier intent before starting a new one, so only the
                // latest intent is tracked for onDestroy.
                if (udpServiceIntent != null) stopService(udpServiceIntent);
                udpServiceIntent = new Intent(this, OLService.class);
                startService(udpServiceIntent);
            } else if (AppConstants.deviceModel.contains("F300") || AppConstants.deviceModel.contains("BL990S") || AppConstants.deviceModel.contains("Z600_Dynamic") || AppConstants.deviceModel.contains("HS880BWIFI")) {
                if (messageServiceIntent != null) stopService(messageServiceIntent);
                messageServiceIntent = new Intent(this, F300MessageService.class);
                startService(messageServiceIntent);
            }
        } else {
            postNetworkTip();
        }
        initVideo();

        playVideo2();
        readWifiInfo();
        runInitSequence();
        // Badges start on the front camera; syncCameraSource hides them if its read fails.
        ivCamId.setImageResource(R.mipmap.devices_img_live_f);
        ivCamIdH.setImageResource(R.mipmap.devices_img_live_f);
        // Heartbeat for two models only; it runs until onDestroy clears the handler.
        if (AppConstants.deviceModel.equals("DAI2223B_Dynamic") || AppConstants.deviceModel.equals("V530S_Dynamic")){
            handler.post(heartbeatRunnable);
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_devices_live;
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    /**
     * Each self-reposting runnable is removed here. The final removeCallbacksAndMessages(null)
     * clears anything left, including recordStatusRunnable, heartbeatRunnable and pending delayed messages. A new
     * reposting runnable must be covered by this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AppConstants.deviceModel.contains("BL990S")) {
            handler.removeCallbacks(statusQueryRunnable);
        }
        if (AppConstants.deviceModel.contains("F500H")) {
            handler.removeCallbacks(streamOnRunnable);
            // The UDP service's running flag is cleared before the service is stopped.
            UdpService.setRunning(false);
            if (null != udpServiceIntent) stopService(udpServiceIntent);
            udpServiceIntent = null;
        }

        if (AppConstants.deviceModel.contains("F500H") || AppConstants.deviceModel.contains("D100") || AppConstants.deviceModel.equals("BL990S") || "V680_Dynamic".equals(AppConstants.deviceModel) || AppConstants.deviceModel.equals("Z600S_Dynamic") || AppConstants.deviceModel.equals("DAI2223B_Dynamic") || AppConstants.deviceModel.equals("V530S_Dynamic") || AppConstants.deviceModel.equals("A800WiFi_Dynamic") || AppConstants.deviceModel.equals("HS996S_Dynamic") || AppConstants.deviceModel.equals("LNDU-S1G_") || "LNDU-S31".equals(AppConstants.deviceModel) || AppConstants.deviceModel.equals("LNDU-S2M_") || AppConstants.deviceModel.startsWith("M29_") || AppConstants.deviceModel.equals("T625_Dynamic") || AppConstants.deviceModel.equals("HS880C_AIR_Dynamic") || AppConstants.deviceModel.equals("S2C_Dynamic") || "V280S PRO_Dynamic".equals(AppConstants.deviceModel))  {
            handler.removeCallbacks(networkSpeedRunnable);

        }

        // Stops F300MessageService using the model checks that initView used to start it.
        if (AppConstants.deviceModel.contains("F300") || AppConstants.deviceModel.contains("BL990S") || AppConstants.deviceModel.contains("Z600_Dynamic") || AppConstants.deviceModel.contains("HS880BWIFI")) {
            if (messageServiceIntent != null) stopService(messageServiceIntent);
            messageServiceIntent = null;
        }
        handler.removeCallbacksAndMessages(null);
        EventBus2.getDefault().unregister(this);
        stopRecordTimer();
    }

    /**
     * Back is always consumed here, so the system never finishes the screen directly; back()
     * chooses between rotating and leaving.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger4.info("ddd---->onNewIntent()");
    }

    /**
     * The player is stopped and released each time the screen leaves the foreground, and onResume
     * starts it again with playVideo2. The Wi-Fi binding made in onResume is undone here, so every
     * resume binds a fresh connection.
     */
    @Override
    protected void onPause() {
        super.onPause();
        TipDialog.I();
        video_view.stopPlayback();
        video_view.release();
        stopRecordTimer();
        if (wifiConnection != null) {
            unbindService(wifiConnection);
            wifiConnection = null;
            wifiMonitorService = null;
        }
        slowLinkRefreshEnabled = true;

    }

    /**
     * -1 refreshes the player and 1 shows a loading text. 2 and 3 call TipDialog.I(), and 3 also
     * hides the progress image. Other values are ignored.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        Log.d("ioioi", "playState---》" + playState);
        switch (playState) {
            case -1:
                video_view.refresh();
                TipDialog.I();
                Logger4.error("Mstar--playState：错误" + playState);
                Logger4.info("播放器错误");
                break;
            case 1:
                DialogHelper.showLoadingText(this, getResources().getString(R.string.main_loading));
                break;
            case 2:
                TipDialog.I();
                break;
            case 3:
                hideProgress();
                TipDialog.I();
                break;
            default:
                break;
        }

    }

    /**
     * Runs on every return to the foreground: rebinds the Wi-Fi monitor, restores portrait and
     * playback, and starts the loop timer and message service per model.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Logger4.info("ddd---->onResume()");
        DialogHelper.showLoading(this, R.string.main_loading);
        wifiConnection = new LiveMStarActivity.WiFiServiceConnection();
        // A new connection object is created on every resume and unbound again in onPause or
        // stopMessageService.
        bindService(new Intent(this, WiFiMonitorService.class), wifiConnection, BIND_AUTO_CREATE);
        // Two models re-read the current source on each resume, which also restarts playback.
        if (AppConstants.deviceModel.equals("BL990S") || AppConstants.deviceModel.equals("F500H")) {
            syncCameraSource(null);
        }
        playVideo2();
        // Every resume forces portrait through the handler, which also shows the controls and
        // leaves fullscreen 700 ms later in setOrientation.
        handler.sendEmptyMessage(MSG_PORTRAIT);
        refreshWifiState();
        // Models in this negated list get no record timer. Of them, only the three listed inside
        // also start Z600MessageService. Models outside the list show the timer, load the loop
        // length and start the service.
        if (!"Z600_Dynamic".equals(AppConstants.deviceModel) && !AppConstants.deviceModel.equals("T625_Dynamic") && !AppConstants.deviceModel.equals("HS996S_Dynamic") && !AppConstants.deviceModel.equals("LNDU-S1G_") && !"LNDU-S31".equals(AppConstants.deviceModel) && !AppConstants.deviceModel.equals("LNDU-S2M_") && !AppConstants.deviceModel.startsWith("M29_") && !AppConstants.deviceModel.equals("V680_Dynamic") && !AppConstants.deviceModel.equals("Z600S_Dynamic") && !AppConstants.deviceModel.equals("DAI2223B_Dynamic") && !AppConstants.deviceModel.contains("LD-Dash") && !AppConstants.deviceModel.contains("BL990") && !AppConstants.deviceModel.equals("V530S_Dynamic") && !AppConstants.deviceModel.equals("M2E_Dynamic")) {
            if ("V280S PRO_Dynamic".equals(AppConstants.deviceModel) || AppConstants.deviceModel.equals("HS880C_AIR_Dynamic")|| AppConstants.deviceModel.equals("S2C_Dynamic")) {
                startService(liveMessageIntent);
                mTimer.setVisibility(View.INVISIBLE);
                mLiveVideoTimeH.setVisibility(View.INVISIBLE);
            } else {
                mTimer.setVisibility(View.INVISIBLE);
                mLiveVideoTimeH.setVisibility(View.INVISIBLE);
            }
        } else {
            mTimer.setVisibility(View.VISIBLE);
            mLiveVideoTimeH.setVisibility(View.VISIBLE);
            loadLoopingDuration();
            startService(liveMessageIntent);

        }
        slowLinkRefreshEnabled = true;

    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger4.info("ddd---->onStart()");

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //  app 接收其他页面的广播进行处理
    private boolean dialogShown;

    /**
     * String events from EventBus2 with code 2020. Empty or null strings are ignored, and strings
     * matching no case have no effect.
     */
    @Subscribe(code = 2020)
    public void rxBusEvent(String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        switch (event) {
            case "finishLive":
                finish();
                break;
            // refreshMenu starts an asynchronous menu read before the flag is set. For the one
            // model that reads, a later reply carrying MiddleStatus overwrites the flag with the
            // device's value.
            case "MiddleCamera=INSERT":
                refreshMenu();
                middleInserted = true;
                ToastUtils2.show("检测到插拔中路摄像头");
                break;
            case "MiddleCamera=PULLOUT":
                refreshMenu();
                middleInserted = false;
                ToastUtils2.show("检测到插拔中路摄像头");
                break;
            case "RearCamera=INSERT":
                //分辨率同时连接两个摄像检查处理
            if ("2160P25fps".equals(resolution)) {
                //重新加载分辨率选项
                DialogHelper.showLoadingText(LiveMStarActivity.this, getResources().getString(R.string.main_loading));
                handler.postDelayed(() -> reloadResolutionMenu(), 3 * 1000);
            }
                refreshMenu();
                rearInserted = true;
                ToastUtils2.show(R.string.note_rear_camera);

                break;
            case "RearCamera=PULLOUT":
                // Pulling the rear camera while the front stream plays only updates the flag.
                // While another stream plays, a dialog opens whose OK closes the screen through
                // onExitConfirm. currentPath must be non-null here.
                if (currentPath.equals(frontPath)) {
                    refreshMenu();
                    ToastUtils2.show(R.string.note_rear_camera);
                    rearInserted = false;
                } else {
                    MessageDialog.show(LiveMStarActivity.this, getResources().getString(R.string.album_note), getResources().getString(R.string.note_rear_camera)).setOnOkButtonClickListener((dialog, v) -> onExitConfirm(dialog, v));
                }

                break;

            // A ready card sets both global flags to true. UNREADY sets them to false, clears
            // recording and goes through MSG_SD_MISSING.
            case "SdStatus=READY":
                tvSdDevicesLive.setDrawableLeft(tvSdDevicesLive, R.mipmap.devices_live_ime_sd);
                tvSdDevicesLive.setText("SD卡");
                AppConstants.isBusy = true;
                AppConstants.isWifiOn = true;

                break;
            case "SdStatus=UNREADY":
                AppConstants.isBusy = false;
                AppConstants.isWifiOn = false;
                recording = false;
                handler.sendEmptyMessage(MSG_SD_MISSING);
                showToast(R.string.live_no_tf);
                break;

            // runOnUiThread runs the body at once when already on the main thread and otherwise
            // posts it there.
            case "VideoRecord=ON": {
                runOnUiThread(() -> {
                    onRecordingStarted();
                });
            }

            break;
            case "VideoRecord=OFF": {
                runOnUiThread(() -> {
                    onRecordingStopped();
                });
            }
            break;
            // The listed models ignore these events; their mic state comes only from toggleMic
            // replies and menu reads.
            case "SoundRecord=ON":
                if (!AppConstants.deviceModel.equals("LNDU-S2M_")
                        && !"DAI2223B_Dynamic".equals(AppConstants.deviceModel)
                        && !AppConstants.deviceModel.startsWith("M29_")
                        && !AppConstants.deviceModel.startsWith("HS996S_Dynamic")
                        && !AppConstants.deviceModel.startsWith("M2E_Dynamic")) {
                    micOn = true;
                    handler.sendEmptyMessage(MSG_REFRESH_MIC);
                }

                break;
            case "SoundRecord=OFF":
                if (!AppConstants.deviceModel.equals("LNDU-S2M_")
                        && !"DAI2223B_Dynamic".equals(AppConstants.deviceModel)
                        && !AppConstants.deviceModel.startsWith("M29_")
                        && !AppConstants.deviceModel.startsWith("HS996S_Dynamic")
                        && !AppConstants.deviceModel.startsWith("M2E_Dynamic")) {
                    micOn = false;
                    handler.sendEmptyMessage(MSG_REFRESH_MIC);
                }

                break;
            // For two models, the emergency timer starts now and stopEmergencyRecord runs 21
            // seconds later, one second after the 20-second count.
            case "ERM_START":
                if (AppConstants.deviceModel.equalsIgnoreCase("DAI2223B_Dynamic")||AppConstants.deviceModel.equalsIgnoreCase("T625_Dynamic")){
                    Logger4.info("紧急录像");
                    handler.post(this::startEmergencyRecord);

                    handler.postDelayed(this::stopEmergencyRecord,21 * 1000);
                }
                break;
            // End of the emergency recording: the loading dialog is dismissed through the handler,
            // the elapsed count is reset, and recordon is sent as if tapped.
            case "ERM_END":
                if (AppConstants.deviceModel.equalsIgnoreCase("DAI2223B_Dynamic")||AppConstants.deviceModel.equalsIgnoreCase("T625_Dynamic")){
                    Logger4.info("停止紧急录像");
                    handler.post(LoadingDialog::dismissLoading);
                    recordedSeconds = 0;
                    startRecording(true, "recordon");
                }
                break;
        }
    }

    /**
     * Called through the callback registered in WiFiServiceConnection. The isWifiOn value is not
     * read. The first call shows a non-cancelable notice whose OK closes the screen; later calls
     * do nothing.
     */
    @Override
    public void wifiStatus(boolean isWifiOn) {
        if (!dialogShown) {
            dialogShown = true;
            MessageDialog.build(LiveMStarActivity.this).setCancelable(false)
                    .setTitle(getResources().getString(R.string.album_note))
                    .setMessage(getResources().getString(R.string.dialog_activity_content))
                    .setOnOkButtonClickListener((dialog, v) -> onExitCancel(dialog, v)).show();
        }
    }

    /**
     * Integer events with code 49142. 101 only warns about the rear camera. 100 warns while the
     * front plays and otherwise re-checks the rear through queryRearStatus. 104 returns while the
     * rear plays and otherwise re-checks. 102 marks the card missing and recording stopped, and
     * 103 marks the card ready.
     */
    @Subscribe(code = 49142)
    public void rxBusEvent(Integer event) {
        switch (event) {
            case 101:
                ToastUtils2.show(R.string.note_rear_camera);
                break;
            case 100:
                if (currentPath.equals(frontPath)) {
                    ToastUtils2.show(R.string.note_rear_camera);
                } else {
                    queryRearStatus();
                }
                break;
            case 104:
                if (currentPath.equals(rearPath)) {
                   return;
                } else {
                    queryRearStatus();
                }
                break;
            case 102:
                AppConstants.isBusy = false;
                AppConstants.isWifiOn = false;
                tvSdDevicesLive.setDrawableLeft(tvSdDevicesLive, R.mipmap.domestic_live_no_sd);
                tvSdDevicesLive.setText("缺失");
                recording = false;
                showStopIcon();
                showToast(R.string.live_no_tf);
                break;
            case 103:
                tvSdDevicesLive.setDrawableLeft(tvSdDevicesLive, R.mipmap.devices_live_ime_sd);
                tvSdDevicesLive.setText("SD卡");
                AppConstants.isBusy = true;
                AppConstants.isWifiOn = true;
                break;

        }
    }

    /**
     * Clicks on the listed views; several handlers return early when isFastClick or
     * isPhotoFastClick returns true.
     */
    @OnClick({R.id.fl_ijk_device_live, R.id.ll_back_devices_live, R.id.ll_back_full_devices_live,
            R.id.ll_set_devices_live, R.id.ll_full_devices_live, R.id.cv_play_devices_live,
            R.id.ll_play_v_devices_live, R.id.cl_cap_devices_live, R.id.ll_cap_h_devices_live,
            R.id.cv_album_devices_live, R.id.cv_mode_devices_live, R.id.cv_resolution_devices_live,
            R.id.cv_mic_devices_live, R.id.ll_mic_v_devices_live, R.id.cv_cam_devices_live,
            R.id.ll_res_devices_live})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_resolution_devices_live:
            case R.id.ll_res_devices_live:
                // For three models, selectedIndex is recomputed from the label by finding the
                // first option that contains it, so the label 1080 matches 1920*1080. This keeps
                // the highlight right, because MSG_REFRESH_RESOLUTION shows only the part after *.
                if (AppConstants.deviceModel.equals("DAI2223B_Dynamic") || AppConstants.deviceModel.equals("V530S_Dynamic") || AppConstants.deviceModel.equals("LNDU-S2M_")) {
                    String nowResolution = mRes.getText().toString();
                    if (resolutionOptions != null) {
                        for (int i = 0; i < resolutionOptions.length; i++) {
                            if (resolutionOptions[i].contains(nowResolution)) {
                                selectedIndex = i;
                                break;
                            }
                        }
                    }else {
                        Logger4.error("videoResStrings is null");
                    }
                }
                showResolutionPicker();
                break;

            case R.id.ll_full_devices_live:
                setOrientation(landscape ? "Portrait" : "Landscape");
                break;
            case R.id.cl_cap_devices_live:
            case R.id.ll_cap_h_devices_live:
                if (AppConstants.deviceModel.contains("LNDU-S31")) {
                    if (isPhotoFastClick()) {
                        return;
                    }
                }else {
                    if (isFastClick()) {
                        return;
                    }
                }
                // The loading dialog is shown before the request; capturePhoto's callbacks call
                // TipDialog.I() on every path.
                DialogHelper.showLoading(this, R.string.main_loading);
                capturePhoto();


                break;
            case R.id.cv_play_devices_live:
            case R.id.ll_play_v_devices_live:
                if (isFastClick()) {
                    return;
                }
                // recordedSeconds is reset before the command, which goes out 500 ms after the tap
                // under a loading dialog.
                recordedSeconds=0;
                DialogHelper.showLoading(this, R.string.main_loading);
                handler.postDelayed(() -> {
                    startRecordingFromPlay();
                }, 500);
                break;
            case R.id.cv_cam_devices_live:
            case R.id.iv_cam_devices_live:
                if (isPhotoFastClick()) {
                    return;
                }
                DialogHelper.showLoading(this, R.string.main_loading);
                // For one model the switch is refused while the device is recording.
                if (AppConstants.deviceModel.equals("HS880B") && recording) {
                    showToast(R.string.live_stop_video);
                } else {
                    onSwitchCameraClicked();
                }
                break;
            case R.id.cv_mic_devices_live:
            case R.id.ll_mic_v_devices_live:
                if (isFastClick()) {
                    return;
                }
                toggleMic();
                break;
            case R.id.cv_mode_devices_live:
            case R.id.iv_mode_devices_live:
                showToast(R.string.note_not_support);
                break;
            case R.id.cv_album_devices_live:
                if (isFastClick()) {
                    return;
                }
                openAlbum();
                break;

            case R.id.ll_back_devices_live:
            case R.id.ll_back_full_devices_live:

                if (isFastClick()) {
                    return;
                }
                back();
                break;
            case R.id.ll_set_devices_live:
                if (isFastClick()) {
                    return;
                }
                openSettings();
                break;
            case R.id.fl_ijk_device_live:
                // A tap on the video area toggles the control bar.
                String flag = controlsVisible ? "hide" : "show";
                toggleControls(flag);
                break;

        }
    }

    // Accessors of the callback classes of this screen (PreviewStatusRunnable/Callback,
    // RecordStatusCallback, RearCamCheckCallback).
    static CameraRepository getApiClient(LiveMStarActivity activity) {
        return activity.apiClient;
    }

    /**
     * Callback classes that post through this handler have that work cleared by
     * removeCallbacksAndMessages in onDestroy.
     */
    static Handler getHandler(LiveMStarActivity activity) {
        return activity.handler;
    }

    static boolean isRecording(LiveMStarActivity activity) {
        return activity.recording;
    }

    /**
     * Changes only the flag; icons and timer are updated separately through showPlayIconNow,
     * showStopIconNow and the timer accessors.
     */
    static void setRecordingFlag(LiveMStarActivity activity, boolean value) {
        activity.recording = value;
    }

    static int getLoopSeconds(LiveMStarActivity activity) {
        return activity.loopSeconds;
    }

    static int getRecordedSeconds(LiveMStarActivity activity) {
        return activity.recordedSeconds;
    }

    static boolean isRearAvailable(LiveMStarActivity activity) {
        return activity.rearAvailable;
    }

    static void setRearAvailable(LiveMStarActivity activity, boolean value) {
        activity.rearAvailable = value;
    }

    /**
     * Goes through applyResolution, which pauses the stream first.
     */
    static void applyResolutionNow(LiveMStarActivity activity, int position, String resValue) {
        activity.applyResolution(position, resValue);
    }

    static void showPlayIconNow(LiveMStarActivity activity) {
        activity.showPlayStatus3();
    }

    static void showStopIconNow(LiveMStarActivity activity) {
        activity.showStopIcon();
    }

    static void showRecordToastNow(LiveMStarActivity activity, boolean isRecording) {
        activity.updateRecordToast(isRecording);
    }

    static void startRecordTimerNow(LiveMStarActivity activity, int currentTime, int totalTime) {
        activity.startRecordTimer(currentTime, totalTime);
    }

    static void stopRecordTimerNow(LiveMStarActivity activity) {
        activity.stopRecordTimer();
    }

    static void disableCaptureButtonsNow(LiveMStarActivity activity) {
        activity.disableCaptureButtons();
    }

    static void showToastRes(LiveMStarActivity activity, int text) {
        activity.showToast(text);
    }
}
