/*
 * Shows a dash camera's live RTSP stream in an IjkVideoView and drives the camera through
 * CameraRepository commands: recording, snapshots, microphone, resolution, front/rear source,
 * SD-card state, and the jump to settings or the album. On each resume, loadInitialData chains
 * three queries in order: current setting values, then the active camera id (which chooses the
 * stream URL and starts playback), then recording status, which may auto-start recording. Camera
 * notifications reach rxBusEvent while the screen is resumed, become message codes, and are
 * applied by MsgHandler on the thread that created it. Recording, mic, orientation and URL state
 * are activity fields shared by click handlers, server callbacks and the handler. The SD and busy
 * flags live in AppConstants and decide which actions are allowed.
 */
package cn.com.jalnenor.dashcam.ui.activity.domestic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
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

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.dashcam.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.dashcam.model.bean.gs.GsSettingListBean;
import cn.com.jalnenor.dashcam.service.GSMessageService;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.jalnenor.dashcam.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.gs.GsCameraPhotosActivity;
import cn.com.jalnenor.dashcam.ui.widgets.TextImageView;
import cn.com.jalnenor.dashcam.ui.widgets.NoticeTip;
import com.jalnenor.common_xpopup.XPopup;
import cn.com.privemex.utils.PreferencesUtil;

import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.player.PlayerOptionSet;
import com.dueeeke.videoplayer.util.L;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import unnamed.AppConstants;
import unnamed.CameraRepository;
import unnamed.ViewAnimator;
import unnamed.Subscribe;
import unnamed.DialogHelper;
import unnamed.ConfirmDialog;
import unnamed.IpLogger;
import unnamed.EventDispatcher;
import unnamed.ToastUtil;
import unnamed.BaseObserver;
import unnamed.LogUtil;
import unnamed.AlertDialogHelper;

// 视频直播
@SuppressLint("SetTextI18n")
public class OldLiveGSActivity extends LiveActivity {
    // The <code>TAG</code> constant.
    private static final String TAG = "LiveNovaActivity";

    public static String extraValue;

    /**
     * MsgHandler switches on these codes. rxBusEvent posts the SD, camera, sound, emergency and
     * format codes after matching a notification substring. MsgHandler also handles a few bare
     * numeric codes that have no constant.
     */
    private static final int MSG_RECORD_STARTED = 1;
    private static final int MSG_RECORD_STOPPED = 2;
    private static final int MSG_SD_UNMOUNT = 3;
    private static final int MSG_CAM_FRONT = 4;
    private static final int MSG_SOUND_ON = 5;
    private static final int MSG_SOUND_OFF = 6;
    private static final int MSG_EMERG_START = 9;
    private static final int MSG_EMERG_STOP = 16;
    private static final int MSG_FORMAT_START = 17;
    private static final int MSG_FORMAT_OK = 18;
    private static final int MSG_FORMAT_FAILED = 19;

    /**
     * Portrait control container; setPortraitControlsVisibility hides it in landscape together
     * with the title, function area and device name.
     */
    @BindView(R.id.cl_control_v_devices_live)
    ConstraintLayout clControlV;

    /**
     * Portrait mic button. toggleMic and getCamValues switch its icon and text colour between the
     * red on state and the gray off state.
     */
    @BindView(R.id.tiv_mic_v_devices_live)
    TextImageView ijk_voice;

    /**
     * Record button shared by updatePlayUi, showPlayStatus, hidePlayStatus and the SD-status
     * paths, which each overwrite its text, colour and top icon.
     */
    @BindView(R.id.tiv_play_devices_live)
    TextImageView ijk_record;

    /**
     * SD label text, switched between card and no-card wording by refreshSdStatus, the SD_UNMOUNT
     * message and a failed startRecording.
     */
    @BindView(R.id.tiv_sd_devices_live)
    TextImageView ijk_img_sd;

    /**
     * Landscape back bar, shown only while isPortrait is false.
     */
    @BindView(R.id.ll_back_full_devices_live)
    LinearLayout mLiveBack;

    @BindView(R.id.ll_full_devices_live)
    LinearLayout mVertical;
    @BindView(R.id.ll_set_devices_live)
    LinearLayout mSettings;

    /**
     * Play/stop image that only updatePlayUi changes; showPlayStatus and hidePlayStatus leave it
     * alone.
     */
    @BindView(R.id.iv_play_devices_live)
    ImageView ivPlay;
    @BindView(R.id.cv_play_devices_live)
    CardView mRecord;

    @BindView(R.id.cv_mode_devices_live)
    CardView mSwitch;
    /**
     * Camera-switch button; its drawable is swapped between the front and rear selectors whenever
     * the active source is read or changed.
     */
    @BindView(R.id.iv_cam_devices_live)
    ImageView ivSwitchCam;
    @BindView(R.id.tiv_cam_devices_live)
    TextImageView mTvLiveText;
    /**
     * Front/rear badges for portrait and landscape, kept in step. Both are hidden when the
     * camera-id query fails.
     */
    @BindView(R.id.iv_cam_fr_devices_live)
    ImageView ivCamId;
    @BindView(R.id.iv_cam_fr_devices_live_h)
    ImageView ivCamIdH;

    @BindView(R.id.cv_mic_devices_live)
    CardView mVoice;
    @BindView(R.id.cv_resolution_devices_live)
    CardView mResolution;

    @BindView(R.id.cv_cam_devices_live)
    CardView mPicInPic;

    @BindView(R.id.tv_time_devices_live)
    TextView mTimer;
    /**
     * Loading spinner, shown by initVideo and hidden once onPlayStateChanged reports the playing
     * state.
     */
    @BindView(R.id.iv_progress_devices_live)
    ImageView mProgress;

    /**
     * Two resolution labels that every resolution update writes together.
     */
    @BindView(R.id.tv_resolution_devices_live)
    TextView mResolutionText;

    @BindView(R.id.tv_res_devices_live)
    TextView tvRes;

    @BindView(R.id.cl_function_devices_live)
    ConstraintLayout mFunction;

    @BindView(R.id.tv_devices_name_live)
    TextImageView tvDevicesName;

    /**
     * Player container. Its height is swapped between its saved portrait value and MATCH_PARENT on
     * rotation, and a tap on it toggles the control bar.
     */
    @BindView(R.id.fl_ijk_device_live)
    FrameLayout fl_ijk_device_live;
    @BindView(R.id.ijk_devices_live)
    IjkVideoView video_view;
    @BindView(R.id.cl_title_devices_live)
    ConstraintLayout cl_title_devices_live;
    /**
     * Kept after initImmersionBar so toggleFullScreen can flip fitsSystemWindows on each rotation.
     */
    private ImmersionBar immersionBar;

    @BindView(R.id.tv_time_h_devices_live)
    TextView mLiveVideoTimeH;

    @BindView(R.id.cl_control_h_devices_live)
    ConstraintLayout clControlH;

    @BindView(R.id.ll_play_v_devices_live)
    LinearLayout mLiveRecordH;

    /**
     * Portrait and landscape control bars that toggleControls animates; only the one matching
     * isPortrait is animated.
     */
    @BindView(R.id.ll_control_v_devices_live)
    LinearLayout llControlV;

    @BindView(R.id.ll_control_h_devices_live)
    LinearLayout llControlH;

    /**
     * Landscape mic icon; toggleMic and getCamValues update it alongside ijk_voice.
     */
    @BindView(R.id.tiv_mic_h_devices_live)
    TextImageView mMicImage;

    @BindView(R.id.ll_cap_h_devices_live)
    LinearLayout liveSnapshot;

    /**
     * Recording indicators for portrait and landscape. Only the portrait one receives the flash
     * GIF in onPlayStateChanged.
     */
    @BindView(R.id.gif_devices_live)
    GifImageView gifImageView;
    @BindView(R.id.gif_devices_live_h)
    GifImageView gifImageViewH;

    /**
     * Flipped by toggleFullScreen. It decides which control bar toggleControls animates and
     * whether the back key rotates or exits.
     */
    private boolean isPortrait = true; // 当前是否竖屏

    /**
     * Captured in initView before any rotation. A value of 0 makes the return to portrait leave
     * the container's layout params unchanged.
     */
    private int originalPlayerHeight = 0; // 原始高度

    /**
     * Set from the camera-id reply in getCamId, and to true by checkRearCamera when no rear camera
     * is reported; getCamId picks the stream URL from it.
     */
    private boolean isFrontCamera = true;   //是否为前摄

    /**
     * One client for all camera commands on this screen, released in onDestroy.
     */
    private CameraRepository camClient = new CameraRepository();
    /**
     * True while the play-state listener has not yet been added. initVideo adds it on the first
     * call and clears the flag, so later rebuilds do not register this activity twice.
     */
    private boolean listenerAdded = true; //直播监听器是否尚待添加

    /**
     * Starts true until a status query sets it. It picks recordoff or recordon on the record
     * button, must be false to open settings, the album or the resolution list, and must be true
     * to take a snapshot.
     */
    private boolean isRecording = true;//是否录像
    /**
     * Together with AppConstants.isLoggedIn, it lets the playing state load the flash GIF;
     * initView resets it to false.
     */
    private boolean showFlash = false;//本地是否显示flash
    /**
     * One visibility flag shared by both control bars and flipped on every container tap.
     */
    private boolean controlsVisible = true;//控制栏是否可见
    /**
     * Disposed by stopRecordUi and onDestroy whenever it is non-null.
     */
    private Disposable disposable;
    /**
     * getCamValues sets it from the camera's value with cmd 1009, and toggleMic flips it after
     * choosing the command.
     */
    private boolean micOn = true;//麦克风状态
    /**
     * Holds the integer that queryCardValue parses from the camera's reply.
     */
    private int cardValue = 0;
    private boolean hasPlayed = false;
    private String lastAction = "record";

    //失败时重试一次
    boolean canRetry = true;

    /**
     * Null until loadCameraCapability fills it from the capability entry with cmd 1002.
     * showResolutionPopup returns early while it is null.
     */
    private String[] options;//分辨率可选项
    private List<Integer> pendingCmds;
    private List<String> stringList;
    /**
     * Last known resolution id. findResolutionIndex looks it up in options to preselect the list
     * entry.
     */
    private String resolution;//分辨率值
    /**
     * Null until getCamId or a camera switch assigns one of the two stream URLs. playUrl does
     * nothing while it is null, and switchCamera skips its UI update in that case.
     */
    private String url; //播放地址
    /**
     * Set when the WiFi service binds and cleared if the connection drops.
     */
    private WiFiMonitorService wifiService;//监听WiFi变化

    /**
     * Non-null means a bind is in place. initStartService uses it as a guard, and both unbind
     * paths null it so onDestroy does not unbind again.
     */
    private WiFiServiceConnection serviceConnection;
    /**
     * Created in initData. getCamValues writes each current setting into it, keyed by the
     * setting's cmd.
     */
    private PreferencesUtil preferences;

    //消息处理
    private Handler handler;

    //刷新SD卡状态
    private void refreshSdStatus() {
        // Parses a reply of key=value lines and keeps the value after '=' from the last such line.
        // For example, "a=1\nsdStatus=3" yields "3". A line with several '=' keeps the text
        // between the first and second one.
        camClient.getCommand("get", "sdStatus", new BaseObserver<String>() {
            @Override
            protected void handleNext(String s) {
                String[] lines = s.split("\\n");
                String version = "";

                for (String line : lines) {
                    if (line.contains("=")) {
                        String[] e = line.split("=");

                        if (e.length >= 2) {
                            version = e[1].trim();
                        }
                    }
                }

                // Stored globally before the switch, so the delayed auto-start in
                // checkRecordingAndStart sees every value, including ones with no case here.
                AppConstants.sdCardStatus = version;

                if (version != null) {
                    // Every listed status except "5" sets isBusy and isWifiOn; "5" clears both,
                    // which blocks recording and the album. Statuses "1", "5" and "6" also reset
                    // the recording state. "1" and "6" warn that there is no card, and "2" asks
                    // for the card to be formatted.
                    switch (version) {
                        case "0":
                            Log.d("test", "sd卡状态 " + version);
                            AppConstants.isBusy = true;
                            AppConstants.isWifiOn = true;
                            ijk_img_sd.setText("SD卡");
                            break;

                        case "1":
                            AppConstants.isBusy = true;
                            AppConstants.isWifiOn = true;
                            isRecording = false;
                            stopRecordUi();
                            ijk_img_sd.setText("无SD卡");
                            // Overrides the label and icon that updatePlayUi(false), run inside
                            // stopRecordUi, has just set.
                            ijk_record.setText(R.string.live_video_start);
                            ijk_record.setDrawableTop(ijk_record, R.mipmap.devices_live_img_stop_v);
                            ShowWaitTypeDialog(getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                            break;

                        case "2":
                            AppConstants.isBusy = true;
                            AppConstants.isWifiOn = true;
                            ijk_img_sd.setText("SD卡");
                            ShowWaitTypeDialog(getResources().getString(R.string.settings_format_pls_tf_card), TipDialog.TYPE.WARNING);
                            break;

                        case "3":
                        case "4":
                        case "7":
                            AppConstants.isBusy = true;
                            AppConstants.isWifiOn = true;
                            ijk_img_sd.setText("SD卡");
                            break;

                        case "5":
                            AppConstants.isBusy = false;
                            AppConstants.isWifiOn = false;
                            isRecording = false;
                            stopRecordUi();
                            ijk_img_sd.setText("无SD卡");
                            break;

                        case "6":
                            AppConstants.isBusy = true;
                            AppConstants.isWifiOn = true;
                            isRecording = false;
                            stopRecordUi();
                            ijk_img_sd.setText("SD卡");
                            ijk_record.setText(R.string.live_video_start);
                            ijk_record.setDrawableTop(ijk_record, R.mipmap.devices_live_img_stop_v);
                            ShowWaitTypeDialog(getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                            break;

                        default:
                            break;
                    }
                }
            }

            // Errors are ignored, so the SD label and the global flags keep their earlier values.
            @Override
            protected void handleError(Throwable e) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_devices_live;
    }

    @Override
    protected void initData() {
        // loadCameraCapability runs with no emitter, so its reply only fills options and the
        // global topics, and nothing waits on it. initVideo starts the player with whatever url
        // holds at this point; getCamId later plays the real stream through playUrl.
        super.initData();
        preferences = new PreferencesUtil(DashCamApplication.getContext(), true);
        loadCameraCapability(null);
        initVideo();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).
                T(true).
                H2(R.color.white).
                b1();
    }

    /**
     * Creates a new IjkPlayer on every call: at startup, after a player error and after a
     * resolution change. The spinner shown first stays until onPlayStateChanged reports the
     * playing state.
     */
    protected void initVideo() {
        showProgress();

        IjkPlayer ijkPlayer = new IjkPlayer(this);
        ijkPlayer.setPlayerOptionSet(PlayerOptionSet.Gs63mlicon);

        video_view.setPlayerConfig(new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(ijkPlayer)
                .build());

        video_view.setUrl(url);
        video_view.start();
        video_view.setScreenScale(3);

        // Registers this activity as state listener only once, so repeated rebuilds do not deliver
        // each onPlayStateChanged callback more than once.
        if (listenerAdded) {
            video_view.addOnVideoViewStateChangeListener(this);
            listenerAdded = false;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Read before any orientation change, so it is the portrait height that toggleFullScreen
        // restores later.
        originalPlayerHeight = fl_ijk_device_live.getLayoutParams().height;

        // Built here on the UI thread. A Handler made with no Looper argument binds to the current
        // thread's Looper, so its messages run on the UI thread.
        handler = new MsgHandler(this);

        mTimer.setVisibility(View.INVISIBLE);
        mLiveVideoTimeH.setVisibility(View.INVISIBLE);

        // Fetched early because the delayed auto-start reads AppConstants.sdCardStatus.
        refreshSdStatus();

        tvDevicesName.setText(AppConstants.deviceModel);
        showFlash = false;

        playUrl();
    }

    @Override
    protected void onDestroy() {
        // Disposes the held subscription, releases the camera client and unbinds the WiFi service
        // only if neither exit path has already done so.
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        if (camClient != null) {
            camClient.release();
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    @OnClick({R.id.cl_cap_devices_live, R.id.cv_album_devices_live, R.id.cv_mic_devices_live,
            R.id.cv_cam_devices_live, R.id.cv_play_devices_live, R.id.iv_cam_devices_live,
            R.id.cv_resolution_devices_live, R.id.fl_ijk_device_live, R.id.ll_back_devices_live,
            R.id.ll_full_devices_live, R.id.ll_set_devices_live, R.id.ll_cap_h_devices_live,
            R.id.ll_mic_v_devices_live, R.id.ll_res_devices_live, R.id.ll_play_v_devices_live,
            R.id.ll_back_full_devices_live})
    public void onViewClicked(View view) {
        // Portrait and landscape versions of a control share one case. Capture, settings, album
        // and record return at once when isFastClick reports true; the other controls act on every
        // tap.
        switch (view.getId()) {
            case R.id.cl_cap_devices_live:
            case R.id.ll_cap_h_devices_live:
                if (isFastClick()) return;
                capturePhoto();
                break;
            case R.id.ll_back_devices_live:
                exitLive();
                break;
            case R.id.ll_set_devices_live:
                if (isFastClick()) return;
                openSettings();
                break;
            case R.id.cv_album_devices_live:
                if (isFastClick()) return;
                openAlbum();
                break;
            case R.id.fl_ijk_device_live:
                toggleControls();
                break;
            case R.id.cv_resolution_devices_live:
            case R.id.ll_res_devices_live:
                onResolutionClick();
                break;
            case R.id.cv_mic_devices_live:
            case R.id.ll_mic_v_devices_live:
                toggleMic();
                break;
            case R.id.cv_play_devices_live:
            case R.id.ll_play_v_devices_live:
                if (isFastClick()) return;
                // Recording can be toggled only while AppConstants.isBusy is set, and
                // refreshSdStatus sets it for every SD status except "5". The command is the
                // opposite of the local isRecording.
                if (AppConstants.isBusy) {
                    if (isRecording) {
                        setVideoRecord("recordoff");
                    } else {
                        setVideoRecord("recordon");
                    }
                } else {
                    showToast(R.string.live_no_tf);
                }
                break;
            case R.id.cv_cam_devices_live:
            case R.id.iv_cam_devices_live:
                // Both camera buttons first ask whether a rear camera exists; checkRearCamera then
                // picks the target from the stream currently in url.
                checkRearCamera(true);
                break;
            case R.id.ll_back_full_devices_live:
            case R.id.ll_full_devices_live:
                toggleFullScreen();
                break;
        }
    }

    /**
     * Resolution changes are offered only while not recording; otherwise a toast asks to stop
     * recording first.
     */
    private void onResolutionClick() {
        if (!isRecording) {
            showResolutionPopup();
        } else {
            ToastUtil.show(getResources().getString(R.string.live_stop_video));
        }
    }

    /**
     * Loads the capability list and the current values into DashCamApplication globals before
     * opening CameraSettingsActivity and finishing this screen. If the values query fails,
     * settings still open with only the topics refreshed. If the list query fails, settings open
     * with neither refreshed. A null list reply opens nothing.
     */
    private void openSettings() {
        if (!isRecording) {
            camClient.getSettingList("get", "CameraCapability", new BaseObserver<GsSettingListBean>() {
                @Override
                protected void handleNext(GsSettingListBean settingList) {
                    if (settingList != null) {
                        camClient.getSettingValues("get", "getcameravalues", new BaseObserver<GsGetSettingBean>() {
                            @Override
                            protected void handleNext(GsGetSettingBean GsGetSettingBean) {
                                if (GsGetSettingBean != null) {
                                    DashCamApplication.gsCurrentValues = GsGetSettingBean.getCurrentValues();
                                    DashCamApplication.gsSettingTopics = settingList.getMainTopic();
                                    startActivity(CameraSettingsActivity.class);
                                    finish();
                                    // openAlbum passes the same two transition resources, and
                                    // exitActivity passes them in the reverse order.
                                    overridePendingTransition(2130772114, 2130772116);
                                }
                            }

                            @Override
                            protected void handleError(Throwable e) {
                                DashCamApplication.gsSettingTopics = settingList.getMainTopic();
                                startActivity(CameraSettingsActivity.class);
                                finish();
                                overridePendingTransition(2130772114, 2130772116);
                            }
                        });
                    }
                }

                @Override
                protected void handleError(Throwable e) {
                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(2130772114, 2130772116);
                }
            });
        } else {
            ToastUtil.show(getResources().getString(R.string.live_stop_video));
        }
    }

    private void openAlbum() {
        // Needs isBusy set and recording stopped. When both fail, only the no-card toast is shown.
        if (AppConstants.isBusy) {
            if (!isRecording) {
                startActivity(GsCameraPhotosActivity.class);
                finish();
                overridePendingTransition(2130772114, 2130772116);
            } else {
                ToastUtil.show(getResources().getString(R.string.live_stop_video));
            }
        } else {
            ToastUtil.show(getResources().getString(R.string.live_no_tf));
        }
    }

    /**
     * Shows or hides the bar for the current orientation, then flips controlsVisible, the one flag
     * used for both bars.
     */
    private void toggleControls() {
        if (isPortrait) {
            if (controlsVisible) {
                ViewAnimator.getInstance().hide(llControlV, 300);
            } else {
                ViewAnimator.getInstance().show(llControlV, 300);
            }
        } else {
            if (controlsVisible) {
                ViewAnimator.getInstance().hide(llControlH, 300);
            } else {
                ViewAnimator.getInstance().show(llControlH, 300);
            }
        }
        controlsVisible = !controlsVisible;
    }

    /**
     * Sends the unregister request, unbinds and stops the services, then finishes without a
     * transition override. The request is asynchronous, so finishing does not wait for its reply.
     */
    private void exitLive() {
        unregisterListener();
        unbindAndStopService();
        finish();
    }

    /**
     * Nulls serviceConnection right after unbinding, so onDestroy does not try a second unbind.
     */
    private void unbindAndStopService() {
        unbindService(serviceConnection);
        serviceConnection = null;
        stopService(new Intent(this, GSMessageService.class));
    }

    private void showRearCameraNote() {
        AlertDialogHelper dialog = AlertDialogHelper.create(this);
        // The supplied callback is this::finish, so confirming the note closes the live screen.
        dialog.show(dialog, false, R.string.album_note, R.string.note_rear_camera, this::finish);
    }

    private void checkRearCamera(boolean tip) {
        // A reply containing both "OK" and "-1" counts as no rear camera. Otherwise it switches to
        // the opposite of the playing stream: front when url holds the rear stream, and rear for
        // any other url, including null.
        camClient.getCommand("get", "RearCamExisted", new BaseObserver<String>() {
            @Override
            protected void handleNext(String s) {
                if (s.contains("OK") && s.contains("-1")) {
                    showToast(R.string.live_no_rear);
                    isFrontCamera = true;
                } else if ("rtsp://192.168.1.1/liveRTSP/av5".equals(url)) {
                    switchCamera("front", tip);
                } else {
                    switchCamera("rear", tip);
                }
                // Runs after switchCamera has only been requested, so the dialog closes before
                // that reply arrives.
                StopWaitDialog();
            }

            @Override
            protected void handleError(Throwable e) {
                StopWaitDialog();
                showToast(R.string.dash_hi_setting_response);
            }
        });
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void toggleFullScreen() {
        if (isPortrait) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            fl_ijk_device_live.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            fl_ijk_device_live.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

            setPortraitControlsVisibility(View.GONE);
            setLandscapeControlsVisibility(View.VISIBLE);
            updatePlayUi(isRecording);

            if (immersionBar != null) {
                immersionBar.fitsSystemWindows(false);
            }
            isPortrait = false;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (originalPlayerHeight != 0) {
                fl_ijk_device_live.getLayoutParams().height = originalPlayerHeight;
                fl_ijk_device_live.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            setPortraitControlsVisibility(View.VISIBLE);
            setLandscapeControlsVisibility(View.GONE);
            updatePlayUi(isRecording);

            if (immersionBar != null) {
                immersionBar.fitsSystemWindows(true);
            }
            isPortrait = true;
        }
    }

    private void toggleMic() {
        // Each UI value is chosen from micOn before it flips. For example, with micOn true both
        // icons turn gray, SoundRecord OFF is sent, and micOn becomes false.
        ijk_voice.setDrawableTop(ijk_voice, micOn ? R.mipmap.devices_live_mic_off_g : R.mipmap.devices_live_mic_on_r);
        ijk_voice.setTextColor(micOn ? getResources().getColor(R.color.gray_live) : getResources().getColor(R.color.red_live));
        mMicImage.setDrawableLeft(mMicImage, micOn ? R.mipmap.devices_live_mic_off_g : R.mipmap.devices_live_mic_on_r);
        mMicImage.setTextColor(micOn ? getResources().getColor(R.color.gray_live) : getResources().getColor(R.color.white));
        ijk_record.setSelected(micOn);
        // The local flag flips right after the request is sent, without waiting for the reply;
        // setSoundRecord only reports the outcome.
        setSoundRecord(micOn ? "OFF" : "ON");
        micOn = !micOn;
    }

    /**
     * On "OK" it queries the recording status again, so isRecording and the UI follow the camera
     * rather than the command sent. A reply with "SD card error" or "709" forces the stopped
     * state. A transport error retries once: canRetry is cleared before the retry and set again
     * only by a reply, so a second error in a row ends the attempt.
     */
    private void setVideoRecord(String cmd) {
        DialogHelper.showLoading(this, R.string.main_loading);

        camClient.setCommand("set", "Video", cmd, new BaseObserver<String>() {
            @Override
            protected void handleNext(String s) {
                canRetry = true;
                StopWaitDialog();
                if (s.contains("OK")) {
                    queryRecordStatusWithLoading();
                } else if (s.contains("SD card error") || s.contains("709")) {
                    LogUtil.log("SD卡问题");
                    isRecording = false;
                    hidePlayStatus();
                    showToast(R.string.live_no_tf);
                }
            }

            @Override
            protected void handleError(Throwable e) {
                StopWaitDialog();
                if (canRetry) {
                    canRetry = false;
                    setVideoRecord(cmd);
                }
            }
        });
    }

    /**
     * The boolean parameter showToast does not hide the showToast method, because Java keeps
     * method and variable names apart. On "OK" with url set, it assigns the stream URL for the new
     * source, redraws the badges and switch button, refetches the resolution, refreshes the view
     * and plays again.
     */
    private void switchCamera(String cmd, boolean showToast) {
        camClient.setCommand("set", "Camera.Preview.Source.1.Camid", cmd, new BaseObserver<String>() {
            @Override
            protected void handleNext(String s) {
                // A front request without "OK" falls through to the last branch, which only closes
                // the dialog.
                if (cmd.equals("rear") && !s.contains("OK")) {
                    StopWaitDialog();
                    showToast(R.string.live_no_rear);
                } else if (s.contains("OK")) {
                    if (url != null) {
                        if ("rear".equals(cmd)) {
                            url = "rtsp://192.168.1.1/liveRTSP/av5";
                        } else {
                            url = "rtsp://192.168.1.1/liveRTSP/av4";
                        }

                        ivCamId.setImageResource(cmd.contains("front") ? R.mipmap.devices_img_live_f : R.mipmap.devices_img_live_r);
                        ivCamIdH.setImageResource(cmd.contains("front") ? R.mipmap.devices_img_live_f : R.mipmap.devices_img_live_r);
                        ivSwitchCam.setImageDrawable(cmd.contains("front") ? getResources().getDrawable(R.drawable.selector_live_cam_f_btn_bg) : getResources().getDrawable(R.drawable.selector_live_cam_r_btn_bg));
                        fetchResolution();
                        video_view.refresh();
                        playUrl();
                    }
                } else {
                    StopWaitDialog();
                }
            }

            @Override
            protected void handleError(Throwable e) {
                StopWaitDialog();
                showToast(R.string.dash_hi_setting_response);
            }
        });
    }

    private void toggleCamera(boolean showToast) {
        // Reads the active preview source and requests the other one. A reply without "OK", or
        // naming neither camera, only closes the dialog.
        camClient.getCommand("get", "Camera.Preview.Source.1.Camid", new BaseObserver<String>() {
            @Override
            protected void handleNext(String s) {
                if (s.contains("OK") && s.contains("front")) {
                    switchCamera("rear", showToast);
                } else if (s.contains("OK") && s.contains("rear")) {
                    switchCamera("front", showToast);
                } else {
                    StopWaitDialog();
                }
            }

            @Override
            protected void handleError(Throwable e) {
                StopWaitDialog();
                showToast(R.string.dash_hi_setting_response);
            }
        });
    }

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
     * Restarts playback on the current url with the existing player config and listener. Unlike
     * initVideo, it builds no new player and does nothing while url is null.
     */
    private void playUrl() {
        if (url != null) {
            video_view.setUrl(url);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    private void initStartService() {
        if (serviceConnection != null) return;
        serviceConnection = new WiFiServiceConnection();
        // The flag 1 is Context.BIND_AUTO_CREATE. This runs on every onStart but binds only once,
        // while unbinding happens in the exit paths or at destroy.
        bindService(new Intent(this, WiFiMonitorService.class), serviceConnection, 1);
    }

    /**
     * Shows the exception message and passes two actions, dialog::dismiss and exitActivity. The
     * second one unbinds, stops the service and closes the screen.
     */
    private void showErrorDialog(Throwable e) {
        AlertDialogHelper dialog = AlertDialogHelper.create(this);
        dialog.show(dialog, false, getResources().getString(R.string.album_note) + " : " + e.getMessage(), getResources().getString(R.string.wifi_connect_error), dialog::dismiss, () -> exitActivity());
    }

    /**
     * Unlike exitLive, it sends no unregister request and plays the transition pair in reverse
     * order.
     */
    private void exitActivity() {
        unbindAndStopService();
        finish();
        overridePendingTransition(2130772116, 2130772114);
    }

    private void queryCardValue() {
        // The reply value goes through Integer.parseInt, so a non-numeric value throws
        // NumberFormatException inside handleNext. Errors leave cardValue unchanged.
        camClient.queryNovaValue(1, 2016, new BaseObserver<NovaCamSDBean>() {
            @Override
            protected void handleNext(NovaCamSDBean novaCamSDBean) {
                cardValue = Integer.parseInt(novaCamSDBean.getValue());
                LogUtil.logTag("ltnq have", String.valueOf(cardValue));
            }

            @Override
            protected void handleError(Throwable e) {
            }
        });
    }

    /**
     * A reply containing "front" selects the front stream; any other reply selects the rear one.
     * Both badges and the switch button are updated, then playback starts. On error the badges are
     * hidden and url is set to the front stream without calling playUrl. Both paths complete the
     * emitter, so the concat chain moves on to the recording check.
     */
    private void getCamId(Emitter<Void> emitter) {
        LogUtil.log("getCamId()");
        camClient.getCommand("get", "Camera.Preview.Source.1.Camid", new BaseObserver<String>() {
            @Override
            protected void handleNext(String s) {
                isFrontCamera = s.contains("front");
                ivCamId.setVisibility(View.VISIBLE);
                ivCamIdH.setVisibility(View.VISIBLE);
                ivCamId.setImageResource(s.contains("front") ? R.mipmap.devices_img_live_f : R.mipmap.devices_img_live_r);
                ivCamIdH.setImageResource(s.contains("front") ? R.mipmap.devices_img_live_f : R.mipmap.devices_img_live_r);
                ivSwitchCam.setImageDrawable(s.contains("front") ? getResources().getDrawable(R.drawable.selector_live_cam_f_btn_bg) : getResources().getDrawable(R.drawable.selector_live_cam_r_btn_bg));
                if (isFrontCamera) {
                    url = "rtsp://192.168.1.1/liveRTSP/av4";
                } else {
                    url = "rtsp://192.168.1.1/liveRTSP/av5";
                }
                playUrl();
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void handleError(Throwable e) {
                ivCamId.setVisibility(View.GONE);
                ivCamIdH.setVisibility(View.GONE);
                url = "rtsp://192.168.1.1/liveRTSP/av4";
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }

    private void getCamValues(Emitter<Void> emitter) {
        // Replaces DashCamApplication.gsCurrentValues and stores each id in preferences under its
        // cmd. Cmd "1002" supplies the resolution text. Cmd "1009" sets micOn true only for the id
        // "ON"; any other id, such as "OFF", sets it false and shows the gray icons. A null bean
        // skips the loop, and the emitter completes on success, null and error alike.
        camClient.getSettingValues("get", "getcameravalues", new BaseObserver<GsGetSettingBean>() {
            @Override
            protected void handleNext(GsGetSettingBean GsGetSettingBean) {
                if (GsGetSettingBean != null) {
                    DashCamApplication.gsCurrentValues = GsGetSettingBean.getCurrentValues();
                    for (int i = 0; i < DashCamApplication.gsCurrentValues.size(); i++) {
                        GsGetSettingBean.CurrentValuesBean gsGetValues = DashCamApplication.gsCurrentValues.get(i);
                        preferences.putString(DashCamApplication.gsCurrentValues.get(i).getCmd(), DashCamApplication.gsCurrentValues.get(i).getId());
                        if ("1002".equals(DashCamApplication.gsCurrentValues.get(i).getCmd())) {
                            resolution = gsGetValues.getId();
                            mResolutionText.setText(resolution);
                            tvRes.setText(resolution);
                        }
                        if ("1009".equals(DashCamApplication.gsCurrentValues.get(i).getCmd())) {
                            if ("ON".equals(DashCamApplication.gsCurrentValues.get(i).getId())) {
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
                    }
                }
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void handleError(Throwable e) {
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }

    private void loadCameraCapability(Emitter<Void> emitter) {
        // For each item with cmd 1002 in any topic, rebuilds options from that item's option ids
        // in order; if several items match, the last one wins. Here cmd is compared as an int,
        // while the current-value code compares it with the string "1002". The emitter completes
        // on error and on a non-null reply, but not on a null reply.
        camClient.getSettingList("get", "CameraCapability", new BaseObserver<GsSettingListBean>() {
            @Override
            protected void handleNext(GsSettingListBean settingList) {
                if (settingList != null) {
                    DashCamApplication.gsSettingTopics = settingList.getMainTopic();
                    for (GsSettingListBean.MainTopicBean itemBean : DashCamApplication.gsSettingTopics) {
                        List<GsSettingListBean.MainTopicBean.ItemBean> items = itemBean.getItem();
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).getCmd() == 1002) {
                                options = new String[items.get(i).getOption().size()];
                                for (int j = 0; j < items.get(i).getOption().size(); j++) {
                                    options[j] = items.get(i).getOption().get(j).getId();
                                }
                            }
                        }
                    }
                    if (emitter != null) {
                        emitter.onComplete();
                    }
                }
            }

            @Override
            protected void handleError(Throwable e) {
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }

    private void showResolutionPopup() {
        // Does nothing until options is loaded. The list preselects the current resolution, or the
        // first entry when it is not found.
        if (options == null) return;
        int index = findResolutionIndex();
        new XPopup.Builder(this).maxHeight(800).setMaxWidth(600).asCenterList(options, index, R.color.red_live, (k, s) -> {
            onResolutionSelected(k, s);
        }).showList();
    }

    private void onResolutionSelected(int k, String s) {
        // k indexes options. The label s is not read, so the value sent is always the option id.
        ShowWaitDialog(getResources().getString(R.string.settings_in_settings));
        showProgress();
        setResolution(options[k]);
    }

    private void showResolutionPopupAlt() {
        // Same list as showResolutionPopup, but selecting an item shows only the wait dialog,
        // without the progress spinner.
        int index = findResolutionIndex();
        new XPopup.Builder(this).maxHeight(800).setMaxWidth(600).asCenterList(options, index, R.color.red_live, (k, s) -> onOptionSelected(k, s)).showList();
    }

    private void onOptionSelected(int k, String s) {
        ShowWaitDialog(getResources().getString(R.string.settings_in_settings));
        setResolution(options[k]);
    }

    /**
     * Linear search for resolution in options, returning 0 when there are no options, no match or
     * a null resolution. For example, options {A, B, C} with resolution B gives 1.
     */
    private int findResolutionIndex() {
        if (options == null || options.length < 1) return 0;
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(resolution)) {
                return i;
            }
        }
        return 0;
    }

    private void setResolution(String value) {
        // On "OK" it stores and shows the new value, reloads all current values (which also
        // resyncs the mic state), then calls initVideo to rebuild the player. A rejected reply or
        // an error only shows a toast and leaves resolution unchanged; the dialog closes in both
        // cases.
        camClient.setCommand("set", "Videores", value, new BaseObserver<String>() {
            @Override
            protected void handleNext(String s) {
                if (s.contains("OK")) {
                    ToastUtil.show(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_toast));
                    resolution = value;
                    mResolutionText.setText(resolution);
                    tvRes.setText(resolution);
                    getCamValues(null);
                    initVideo();
                } else {
                    ToastUtil.show(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
                }
                StopWaitDialog();
            }

            @Override
            protected void handleError(Throwable e) {
                ToastUtil.showError(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
                StopWaitDialog();
            }
        });
    }

    private void fetchResolution() {
        // A lighter form of getCamValues: it refreshes gsCurrentValues and the resolution labels
        // only, with no preferences, mic sync or emitter. Errors are ignored.
        camClient.getSettingValues("get", "getcameravalues", new BaseObserver<GsGetSettingBean>() {
            @Override
            protected void handleNext(GsGetSettingBean GsGetSettingBean) {
                if (GsGetSettingBean != null) {
                    DashCamApplication.gsCurrentValues = GsGetSettingBean.getCurrentValues();
                    for (int i = 0; i < DashCamApplication.gsCurrentValues.size(); i++) {
                        GsGetSettingBean.CurrentValuesBean gsGetValues = DashCamApplication.gsCurrentValues.get(i);
                        if ("1002".equals(DashCamApplication.gsCurrentValues.get(i).getCmd())) {
                            resolution = gsGetValues.getId();
                            mResolutionText.setText(resolution);
                            tvRes.setText(resolution);
                        }
                    }
                }
            }

            @Override
            protected void handleError(Throwable e) {
            }
        });
    }

    private void queryRecordStatus() {
        // Any reply containing "Recording" counts as recording, including one with "EmrRecording".
        // The flag, both indicators and a status toast follow from it. An error opens the
        // connection dialog, which offers to exit.
        camClient.getCommand("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
            @Override
            protected void handleNext(String s) {
                StopWaitDialog();
                isRecording = s.contains("Recording");
                // The show/hide call that follows sets the record button again and decides the
                // final GIF visibility. When stopped it leaves them INVISIBLE rather than the GONE
                // that updatePlayUi set.
                updatePlayUi(isRecording);

                if (isRecording) {
                    showPlayStatus();
                    setRecordingStatus(true);
                } else {
                    hidePlayStatus();
                    setRecordingStatus(false);
                }
            }

            @Override
            protected void handleError(Throwable e) {
                StopWaitDialog();
                showErrorDialog(e);
            }
        });
    }

    /**
     * Opens the loading dialog that queryRecordStatus closes when its reply arrives.
     */
    private void queryRecordStatusWithLoading() {
        DialogHelper.showLoading(this, R.string.main_loading);
        queryRecordStatus();
    }

    /**
     * Drives both GIFs and the record button from one flag. Recording shows live_video_start in
     * red with the play icon; stopped shows live_video_stop in gray with the stop icon. Hidden
     * GIFs get GONE here but INVISIBLE in hidePlayStatus, so whichever runs last decides whether
     * they keep their layout space.
     */
    private void updatePlayUi(boolean recording) {
        gifImageView.setVisibility(recording ? View.VISIBLE : View.GONE);
        gifImageViewH.setVisibility(recording ? View.VISIBLE : View.GONE);
        ijk_record.setText(recording ? R.string.live_video_start : R.string.live_video_stop);
        ijk_record.setTextColor(getResources().getColor(recording ? R.color.red_live : R.color.gray_live));
        ijk_record.setDrawableTop(ijk_record, recording ? R.mipmap.devices_live_img_play_v : R.mipmap.devices_live_img_stop_v);
        ivPlay.setImageResource(recording ? R.mipmap.devices_live_img_play_v : R.mipmap.devices_live_img_stop_v);
    }

    /**
     * Observable.concat subscribes to each step only after the previous one completes, so the
     * calls run as values, then camera id, then recording status. Each step completes from its
     * server callback, so a step that never completes holds back the later ones. onResume passes
     * false, which allows the auto-start.
     */
    private void loadInitialData(boolean responseFlag) {
        List<Observable<Void>> requestList = new ArrayList<>();
        Observable<Void> observable1 = Observable.create(e -> getCamValues(e));
        Observable<Void> observable2 = Observable.create(e -> getCamId(e));
        Observable<Void> observable3 = Observable.create(e -> checkRecordingAndStart(e, responseFlag));

        requestList.add(observable1);
        requestList.add(observable2);
        requestList.add(observable3);

        Observable.concat(requestList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * An "EmrRecording" reply shows the emergency dialog and skips the rest; isRecording is still
     * set true because that text contains "Recording". Otherwise the indicators follow
     * isRecording. When not recording and responseFlag is false, recording starts 100 ms later
     * through the handler, but only while the stored SD status is "0", "3" or "7".
     */
    private void checkRecordingAndStart(Emitter<Void> dataEmitter, boolean responseFlag) {
        camClient.getCommand("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
            @Override
            protected void handleNext(String s) {
                StopWaitDialog();
                boolean contains = s.contains("EmrRecording");
                isRecording = s.contains("Recording");

                if (contains) {
                    SYSDiaLogUtils.L(OldLiveGSActivity.this, SYSDiaLogUtils.SYSDiaLogType.DefaultTpye,
                                     getResources().getString(R.string.live_urgent_now));

                    if (dataEmitter != null) {
                        dataEmitter.onComplete();
                    }
                } else {
                    if (isRecording) {
                        showPlayStatus();
                        setRecordingStatus(true);
                    } else {
                        hidePlayStatus();
                        if (!responseFlag) {
                            LogUtil.log("自动开启录像");
                            handler.postDelayed(() -> {
                                // 仅在这些SD卡状态下自动开启录像
                                if (AppConstants.sdCardStatus.equals("0") || AppConstants.sdCardStatus.equals("3")
                                        || AppConstants.sdCardStatus.equals("7")) {
                                    startRecording();
                                }
                            }, 100);
                        }
                    }

                    if (dataEmitter != null) {
                        dataEmitter.onComplete();
                    }
                }
            }

            @Override
            protected void handleError(Throwable e) {
                StopWaitDialog();
                // The emitter completes before the error dialog opens, so the chain ends even if
                // the dialog is left open.
                if (dataEmitter != null) {
                    dataEmitter.onComplete();
                }
                showErrorDialog(e);
            }
        });
    }

    /**
     * On "OK" it shows the recording state and a toast at once, and queryRecordStatus then sets
     * the final state from the camera. An SD error reply also clears AppConstants.isBusy, which
     * blocks the record button and the album until refreshSdStatus sets it again. Transport errors
     * only close the dialog.
     */
    private void startRecording() {
        DialogHelper.showLoading(this, R.string.main_loading);
        camClient.setCommand("set", "Video", "recordon", new BaseObserver<String>() {
            @Override
            protected void handleNext(String s) {
                StopWaitDialog();
                if (s.contains("OK")) {
                    queryRecordStatus();
                    showPlayStatus();
                    setRecordingStatus(true);
                } else if (s.contains("SD card error") || s.contains("709")) {
                    LogUtil.log("SD卡问题");
                    isRecording = false;
                    hidePlayStatus();
                    showToast(R.string.live_no_tf);
                    ijk_img_sd.setText("无SD卡");
                    AppConstants.isBusy = false;
                }
            }

            @Override
            protected void handleError(Throwable e) {
                StopWaitDialog();
            }
        });
    }

    /**
     * Only reports the result with a toast and leaves micOn, which toggleMic has already flipped,
     * unchanged.
     */
    private void setSoundRecord(String command) {
        camClient.setCommand("set", "SoundRecord", command, new BaseObserver<String>() {
            @Override
            protected void handleNext(String s) {
                if (s.contains("OK")) {
                    ToastUtil.show(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtil.show(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable e) {
                ToastUtil.showError(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Sends the unregister request for AppConstants.selectedModel; the reply and any error are
     * ignored.
     */
    private void unregisterListener() {

        camClient.sendRequest("set", "unregister", AppConstants.selectedModel, new BaseObserver<String>() {
            @Override
            protected void handleNext(String s) {

            }

            @Override
            protected void handleError(Throwable e) {

            }
        });
    }

    /**
     * Gives the record button the same look as updatePlayUi(true), but leaves ivPlay as it was.
     */
    private void showPlayStatus() {
        LogUtil.log("showPlayStatus()");
        gifImageView.setVisibility(View.VISIBLE);
        gifImageViewH.setVisibility(View.VISIBLE);
        ijk_record.setDrawableTop(ijk_record, R.mipmap.devices_live_img_play_v);
        ijk_record.setText(R.string.live_video_start);
        ijk_record.setTextColor(getResources().getColor(R.color.red_live));
    }

    /**
     * Gives the stopped look with the GIFs INVISIBLE, leaving ivPlay as it was.
     */
    private void hidePlayStatus() {
        LogUtil.log("hidePlayStatus()");
        gifImageView.setVisibility(View.INVISIBLE);
        gifImageViewH.setVisibility(View.INVISIBLE);
        ijk_record.setDrawableTop(ijk_record, R.mipmap.devices_live_img_stop_v);
        ijk_record.setText(R.string.live_video_stop);
        ijk_record.setTextColor(getResources().getColor(R.color.gray_live));
    }

    /**
     * Only shows a toast; it changes no state.
     */
    private void setRecordingStatus(boolean start) {
        if (start) {
            showToast(R.string.live_video_start);
        } else {
            showToast(R.string.live_stopped_video);
        }
    }

    /**
     * Snapshots are sent only while isRecording is true; otherwise the user is asked to start
     * recording. "OK" reports a capture, "SD card error" reports no card, and any other reply or
     * error reports a failure; errors are also logged through IpLogger.
     */
    private void capturePhoto() {
        if (isRecording) {
            camClient.setCommand("set", "Video", "capture", new BaseObserver<String>() {
                @Override
                protected void handleNext(String s) {
                    if (s.contains("OK")) {
                        showToast(R.string.live_captured);
                    } else if (s.contains("SD card error")) {
                        showToast(R.string.live_no_tf);
                    } else {
                        showToast(R.string.live_capture_failed);
                    }
                }

                @Override
                protected void handleError(Throwable e) {
                    showToast(R.string.live_capture_failed);
                    IpLogger.e(String.valueOf(e));
                }
            });
        } else {
            ToastUtil.show(getResources().getString(R.string.live_start_video));
        }
    }

    /**
     * Shown at the bottom with duration 1000 through NoticeTip. The toast is skipped whenever
     * isFastClick(2000) returns true, so status toasts sent close together can suppress one
     * another.
     */
    private void showToast(int messageResId) {
        if (isFastClick(2000)) return;
        new NoticeTip.Builder(this)
                .setMessage(messageResId).setDuration(1000)
                .setGravity(Gravity.BOTTOM)
                .show();
    }

    @Override
    public void onPlayStateChanged(int playState) {
        LogUtil.logTag("kaka playState", String.valueOf(playState));
        switch (playState) {
            case 3: // playing
                hideProgress();
                // The flash GIF is loaded into the portrait indicator only when isBusy is set and
                // either isLoggedIn or showFlash is true.
                if (AppConstants.isBusy) {
                    if (AppConstants.isLoggedIn || showFlash) {
                        try {
                            // GifDrawable's constructor can throw IOException for a bad resource;
                            // the failure is only printed.
                            GifDrawable gif = new GifDrawable(getResources(), R.drawable.flash);
                            gifImageView.setImageDrawable(gif);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 1: // preparing
                DialogHelper.showLoadingText(this, getResources().getString(R.string.main_loading));
                break;
            case 2: // prepared
                TipDialog.I();
                // getVideoSize returns width then height, and they are only logged.
                int[] videoSize = video_view.getVideoSize();
                L.d("视频宽：" + videoSize[0]);
                L.d("视频高：" + videoSize[1]);
                break;
            case -1: // error: restart the player
                // Stopping and releasing first lets initVideo build a new player, so every error
                // state leads to a full rebuild.
                video_view.stopPlayback();
                video_view.release();
                initVideo();
                LogUtil.logError("GS 播放器错误");
                break;
            case 5: // playback completed
                video_view.refresh();
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    private void ShowWaitDialog(String text) {
        DialogHelper.showLoadingText(this, text);
    }

    private void ShowWaitTypeDialog(String text, TipDialog.TYPE type) {
        TipDialog.show(this, text, type);
    }

    private void StopWaitDialog() {
        TipDialog.I();
    }

    /**
     * A static nested class, so it holds no implicit reference to the activity. It keeps a plain
     * Activity field, used as the dialog context in the emergency and format cases, and a
     * WeakReference used everywhere else.
     */
    public static class MsgHandler extends Handler {
        Activity activity;

        WeakReference<OldLiveGSActivity> activityRef;

        MsgHandler(OldLiveGSActivity activity) {
            this.activity = activity;
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // Runs on the Looper of the thread that built it in initView, so view changes
            // triggered by bus events happen there.
            super.handleMessage(msg);
            switch (msg.what) {
                // Besides marking recording, it rereads cardValue from the camera.
                case MSG_RECORD_STARTED:
                    activityRef.get().isRecording = true;
                    activityRef.get().updatePlayUi(true);
                    activityRef.get().queryCardValue();
                    break;

                case MSG_RECORD_STOPPED:
                    activityRef.get().isRecording = false;
                    activityRef.get().updatePlayUi(false);
                    break;

                // Matches status "5" of refreshSdStatus, shows the no-card warning, then reads the
                // real SD status, which can set the flags again.
                case MSG_SD_UNMOUNT:
                    AppConstants.isBusy = false;
                    AppConstants.isWifiOn = false;
                    activityRef.get().isRecording = false;
                    activityRef.get().stopRecordUi();
                    activityRef.get().ijk_img_sd.setText("无SD卡");
                    activityRef.get().ijk_record.setText(R.string.live_video_start);
                    activityRef.get().ijk_record.setDrawableTop(activityRef.get().ijk_record, R.mipmap.devices_live_img_stop_v);
                    activityRef.get().ShowWaitTypeDialog(activityRef.get().getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                    activityRef.get().refreshSdStatus();
                    break;

                // When the rear stream is playing it switches back to front; with any url set it
                // reloads the capability options. The recording flag is cleared locally, without
                // asking the camera.
                case MSG_CAM_FRONT:
                    if (activityRef.get().url != null) {
                        if (activityRef.get().url.equals("rtsp://192.168.1.1/liveRTSP/av5")) {
                            activityRef.get().switchCamera("front", true);
                        }
                        activityRef.get().loadCameraCapability(null);
                    }
                    if (activityRef.get().isRecording) {
                        activityRef.get().isRecording = false;
                        activityRef.get().updatePlayUi(false);
                    }
                    break;

                // Both sound events flip the local mic state only when it differs from the
                // reported one. toggleMic also sends the matching SoundRecord command back to the
                // camera.
                case MSG_SOUND_ON:
                    if (!activityRef.get().micOn) activityRef.get().toggleMic();
                    break;

                case MSG_SOUND_OFF:
                    if (activityRef.get().micOn) activityRef.get().toggleMic();
                    break;

                case MSG_EMERG_START:
                    SYSDiaLogUtils.L(activity, SYSDiaLogUtils.SYSDiaLogType.DefaultTpye,
                            activityRef.get().getResources().getString(R.string.live_urgent_now));
                    break;

                case MSG_EMERG_STOP:
                    SYSDiaLogUtils.d();
                    break;

                // Shows a dialog for the format and clears the local recording state. The OK and
                // failure messages below take the same path.
                case MSG_FORMAT_START:
                    SYSDiaLogUtils.L(activity, SYSDiaLogUtils.SYSDiaLogType.DefaultTpye,
                            activityRef.get().getResources().getString(R.string.live_device_formatting));
                    if (activityRef.get().isRecording) {
                        activityRef.get().isRecording = false;
                        activityRef.get().updatePlayUi(false);
                    }
                    break;

                case MSG_FORMAT_OK:
                case MSG_FORMAT_FAILED:
                    SYSDiaLogUtils.d();
                    break;

                // Code 27 only rereads cardValue.
                case 27:
                    Log.i(TAG, "收到通知: 27, 重新计时");
                    activityRef.get().queryCardValue();
                    break;

                // Codes 29 and 8 show the rear-camera note, whose confirmation finishes the
                // activity.
                case 29:
                case 8:
                    activityRef.get().showRearCameraNote();
                    break;

                // Codes -11 and -7 clear the recording state locally and reset its UI.
                case -11:
                case -7:
                    Log.i(TAG, String.format("收到通知: %d, 停止录像状态", msg.what));
                    activityRef.get().isRecording = false;
                    activityRef.get().stopRecordUi();
                    break;
            }
        }
    }

    /**
     * Resets the record UI to stopped and disposes the held subscription. It leaves isRecording to
     * the caller, and every caller shown clears it first.
     */
    private void stopRecordUi() {
        updatePlayUi(false);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Views shown only in portrait: title bar, vertical controls, function area and device name.
     */
    private void setPortraitControlsVisibility(int visibility) {
        cl_title_devices_live.setVisibility(visibility);
        clControlV.setVisibility(visibility);
        mFunction.setVisibility(visibility);
        tvDevicesName.setVisibility(visibility);
    }

    /**
     * Views shown only in landscape: the back bar and the horizontal controls.
     */
    private void setLandscapeControlsVisibility(int visibility) {
        mLiveBack.setVisibility(visibility);
        clControlH.setVisibility(visibility);
    }

    @Subscribe(code = 9003)
    public void rxBusEvent(String did) {
        if (!"Sigmastar Heart Beat Packet\0".equals(did)) {
            if (did != null) {
                if (did.contains("SD_UNMOUNT")) {
                    handler.sendEmptyMessage(MSG_SD_UNMOUNT);
                } else if (did.contains("DISP CAMID FRONT")) {
                    handler.sendEmptyMessage(MSG_CAM_FRONT);
                    ToastUtil.showRes(R.string.note_rear_camera);
                } else if (did.contains("SOUNDRECORD_ON")) {
                    handler.sendEmptyMessage(MSG_SOUND_ON);
                } else if (did.contains("SOUNDRECORD_OFF")) {
                    handler.sendEmptyMessage(MSG_SOUND_OFF);
                } else if (did.contains("EMERG_RECORD_START")) {
                    handler.sendEmptyMessage(MSG_EMERG_START);
                } else if (did.contains("EMERG_RECORD_STOP")) {
                    handler.sendEmptyMessage(MSG_EMERG_STOP);
                } else if (did.contains("FORMAT_SD_START")) {
                    handler.sendEmptyMessage(MSG_FORMAT_START);
                } else if (did.contains("FORMAT_SD_OK")) {
                    handler.sendEmptyMessage(MSG_FORMAT_OK);
                } else if (did.contains("SD_FORMAT_FAILED")) {
                    handler.sendEmptyMessage(MSG_FORMAT_FAILED);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape returns to portrait instead of leaving; in portrait it runs exitLive.
        // For back, the method returns false and never calls super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPortrait) {
                toggleFullScreen();
            } else {
                exitLive();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void wifiStatus(boolean isMobileNetwork) {
        ConfirmDialog.show(this, getResources().getString(R.string.album_note),
                getResources().getString(R.string.dialog_activity_content)).setOnOkButtonClickListener((dialog, v) -> {
            finish();
            return false;
        });
    }

    /**
     * An inner class, so on connect it can register the enclosing activity as the service's
     * callback. onServiceDisconnected runs when the connection drops unexpectedly, and then
     * wifiService is cleared.
     */
    public class WiFiServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            wifiService = ((WiFiMonitorService.LocalBinder) service).getService();
            wifiService.setCallback(OldLiveGSActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            wifiService = null;
        }
    }

    @Override
    protected void onPause() {
        // Stops and releases the player and leaves the event bus, so notifications are not handled
        // while paused; onResume reverses both.
        super.onPause();
        video_view.stopPlayback();
        video_view.release();
        EventDispatcher.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume runs the values, camera-id and recording chain again with responseFlag
        // false. Returning to this screen can therefore start recording again under the SD
        // conditions in checkRecordingAndStart, and playUrl inside getCamId starts the stream
        // released in onPause.
        loadInitialData(false);
        EventDispatcher.getDefault().register(this);
        onLiveResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding happens here, before onResume, and initStartService's guard keeps later starts
        // from binding again.
        initStartService();
    }
}
