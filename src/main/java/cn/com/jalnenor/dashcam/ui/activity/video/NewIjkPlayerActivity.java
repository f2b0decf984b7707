/*
 * Plays one dashcam recording, either a file on the connected camera (deviceType 0) or a local
 * file (deviceType 1), and hosts the actions around it: backend choice, SR overlay, map track,
 * plate recognition, clipping, download, share and delete. initIntentData fills the path fields
 * from the intent, and initView then picks the IjkPlayer or ExoMediaPlayer backend from the file
 * extension, the device model and the Wi-Fi SSID. Every backend switch goes through
 * setupVideoController, which rebuilds the controller and restarts playback. playerStateListener
 * reacts to play states by starting the map track, retrying once on ijk or starting recognition.
 * SR features stay hidden unless isSrReady holds, which needs a local file with valid GPS fixes
 * and a successful SR init. Camera deletes dispatch on AppConstants.counter to one of several
 * request styles, and each success ends with result code -8 and finish.
 */
package cn.com.jalnenor.dashcam.ui.activity.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.common_ar.VideoGpsProvider;
import cn.com.jalnenor.common_sr.SRServices;
import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.jieli.bean.ClientManager;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.ui.activity.video.recog.PlateRecogObserver;
import cn.com.jalnenor.dashcam.utils.NavaSSIDSaveUtils;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.jalnenor.lddialog.DialogHost;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.download.FileDownloader;
import cn.com.privemex.gps.GPSInfo;
import cn.com.privemex.utils.PreferencesUtil;

import com.amap.api.maps.MapView;
import com.jalnenor.common_download.downdialog.Fragmentdialog_Downloading;
import com.jalnenor.common_roomdb.VideoInfoRepository;
import com.jalnenor.indexplayer.edit.RxFFmpegUtil;
import com.jalnenor.indexplayer.edit.dialog.GlobalProgressDialog;
import com.jalnenor.logmanager.util.UtilsKt;
import com.dueeeke.videocontroller.CarLifeNoDownloadStandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.ExoMediaPlayer;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.player.PlayerOptionSet;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.AppConstants;
import unnamed.AppInfoUtils;
import unnamed.BaseObserver;
import unnamed.CameraApi;
import unnamed.CameraRepository;
import unnamed.DeviceListFileUtils;
import unnamed.DialogHelper;
import unnamed.DownloadItem;
import unnamed.EventBus2;
import unnamed.FileNameUtils;
import unnamed.FileProviderUtils;
import unnamed.HttpRequest2;
import unnamed.Logger4;
import unnamed.MapTrackController;
import unnamed.RetrofitHelper;
import unnamed.RxSchedulers;
import unnamed.ShareChooser;
import unnamed.ToastUtils2;
import unnamed.TimeUtils2;
import unnamed.ToolUtil;
import unnamed.VideoListener;

/**
 * 描述:使用的ijk播放器
 */
public class NewIjkPlayerActivity extends BaseCompatActivity {

    private static final String TAG = "NewIjkPlayerActivity";

    @BindView(R.id.ijk_share)
    ConstraintLayout ijk_share;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_ijkplayer;
    }

    @BindView(R.id.ijk_change_player)
    TextView tvChangePlayer;
    @BindView(R.id.bdmap_view)
    MapView mMapView;
    @BindView(R.id.video_view)
    IjkVideoView videoView;
    @BindView(R.id.video_down)
    ConstraintLayout video_down;
    @BindView(R.id.sr_preview_btn)
    ConstraintLayout srPreViewBtn;
    @BindView(R.id.sr_merge_btn)
    ConstraintLayout srMergeBtn;
    @BindView(R.id.video_del)
    ConstraintLayout mVideoDel;
    @BindView(R.id.tiv_down_img)
    TextView tivDownload;
    @BindView(R.id.sr_switch_img)
    ImageView sr_switch_img;
    @BindView(R.id.tv_preview_state)
    TextView mTvPreViewState;
    @BindView(R.id.ijk_path_name)
    TextView tvPathName;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.iv_video_del_bg)
    ImageView mIvVideoDelBg;
    /**
     * True while the IjkPlayer backend is active. Only setupVideoController writes it; the
     * change-player button reads it to pick the other backend, and local files pass it to the
     * controller as setIjkOrExo.
     */
    boolean usingIjkPlayer;
    private String downloadUrl;
    private MapTrackController mapPreview;
    private boolean isLocalVideo = false;
    /**
     * Main-looper handler shared by the plate-recognition delay, SR stream polling, the speed
     * refresh, the album dialog dismiss and the device delete retries; onPause removes every
     * callback on it at once.
     */
    private Handler handler = new Handler();
    /**
     * The first tap fills seekStart and the second fills seekEnd. Both stay set until a clip
     * succeeds or fails or the dialog is cancelled, and further taps are ignored meanwhile.
     */
    private String seekStart = null;
    private String seekEnd = null;
    private String timeRangeFormat = "StartTime：%s \n EndTime: %s";
    private boolean stateFlag = false;
    CarLifeNoDownloadStandardVideoController videoController;
    private RxFFmpegUtil rxFFmpegUtil;
    private String localDir;
    private String fileName;
    /**
     * Static, so every instance sees the value from the most recently read intent. Branches below
     * treat 0 as a camera file and 1 as a local file; other values skip both paths.
     */
    public static int deviceType;
    private String browseFile;
    private int videoDuration;
    private GlobalProgressDialog progressDialog;
    /**
     * Browse URL or local path. For camera files handled by checkYzPlaybackCapability it can be
     * replaced by the download URL once playUrl has taken the streaming form.
     */
    private String fileUrl;
    private String playUrl;
    private String localFile;
    private boolean isEmergency = false;
    private boolean playerToggle = true;
    /**
     * Cleared by onPause when it cancels a running download, so onRestart shows the failure toast
     * once and sets the flag back to true.
     */
    private boolean pausedForDownload = true;
    private String thumbnailUrl;
    private PlateRecogObserver plateRecogObserver;
    /**
     * Set by startSrPreview and cleared right after the one ijk retry on state -1. A second -1
     * therefore retries again only if a state 2 or 3 has reached startSrPreview in between.
     */
    private boolean srPreviewActive = true;
    /**
     * Set by the download dialog's onFinish and handed back as the isDownload extra by
     * finishWithDownloadResult.
     */
    private boolean downloadSaved = false;
    /**
     * Player position at the first edit tap. It is compared with the position at the second tap to
     * decide which end of the range comes first.
     */
    private int seekPosition = 0;
    private SRServices srServices = null;
    /**
     * hasGpsInfo, canShowSr (local file with GPS), srInitSuccess (the initSRView result) and
     * srAvailable together feed isSrReady. srAvailable is written as srInitSuccess && canShowSr,
     * or forced to false by resetSrState.
     */
    private boolean hasGpsInfo = false;
    private boolean srInitSuccess = false;
    private boolean canShowSr = false;
    private boolean srAvailable = false;
    /**
     * Path list handed whole to the client delete in counter 4; each confirm in that branch
     * appends localFile to it.
     */
    private List<String> deleteList = new ArrayList<>();
    private CameraRepository sessionHelper = new CameraRepository();
    /**
     * Flipped on each preview-button tap and passed as it stands to setHidePlateView; it starts
     * true.
     */
    private boolean plateTagVisible = true;
    /**
     * Index read from the intent and returned as the index extra when a camera delete succeeds.
     */
    private int filePos;
    private LegacyOnlineArController onlineArController;

    /**
     * One listener instance survives backend switches. Play states drive the map track, the SR
     * controls and plate recognition, and player states toggle the map.
     */
    private OnVideoViewStateChangeListener playerStateListener = new OnVideoViewStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
            Logger4.info("wawa playState-->" + playState);
            if (onlineArController != null) {
                onlineArController.handlePlayState(playState);
            }
            switch (playState) {
                // The log marks state -1 as a player error. The map track and the player are
                // released, and if startSrPreview has run since the last retry, playback restarts
                // on ijk through initIjkPlayerOptions.
                case -1:
                    if (mapPreview != null) {
                        mapPreview.release();
                        mapPreview = null;
                    }
                    TipDialog.I();
                    Logger4.info("NewIjkPlayer界面播放器错误");
                    playerToggle = false;
                    videoView.release();
                    // 出错后改用 ijk 播放器重试一次
                    if (srPreviewActive) {
                        initIjkPlayerOptions();
                        // Cleared only after initIjkPlayerOptions has rebuilt the controller and
                        // started the new URL.
                        srPreviewActive = false;
                    }
                    break;
                // State 1 shows a cancelable loading dialog.
                case 1: {
                    BaseCompatActivity activity = NewIjkPlayerActivity.this;
                    DialogHelper.showLoading(activity, activity.getResources().getString(R.string.main_loading))
                            .setCancelable(true);
                    break;
                }
                case 2:
                    TipDialog.I();
                    // At state 2 only a local file on Exo starts the map track. Every file reaches
                    // startSrPreview again at state 3.
                    if (deviceType == 1 && !usingIjkPlayer) {
                        startSrPreview();
                    }
                    break;
                case 3:
                    startSrPreview();
                    // Camera files never get a map track, and bindMapGpsCallback returns early
                    // when the preview button is hidden. In those cases the GPS callback never
                    // fires, so the controller's SR flags are applied here from the current state
                    // instead.
                    if (mapPreview == null || srPreViewBtn.getVisibility() != View.VISIBLE) {
                        Logger4.debug("SR_DBG|STATE_PLAYING baiduMap null or srPreViewBtn hidden, finalSrVisible=" + srAvailable);
                        boolean srVisible = isSrReady();
                        boolean synthesisVisible = canShowSynthesis("statePlayingFallback");
                        videoController.setSRFeature(synthesisVisible);
                        videoController.setSRShowDefaultImg(srVisible);
                    }
                    break;
                case 5:
                    TipDialog.I();
                    //车牌识别
                    try {
                        // Recognition starts 2 s after state 5. The runnable sits on handler, so
                        // an onPause inside that window cancels it through
                        // removeCallbacksAndMessages.
                        handler.postDelayed(() -> plateRecogObserver.startRecognition(), 2000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // State 117 releases the player but, unlike -1, makes no ijk retry.
                case 117:
                    TipDialog.I();
                    playerToggle = false;
                    videoView.release();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
            if (onlineArController != null) {
                onlineArController.notifyPlayerState(playerState);
            }
            // Player states 11 and 10 hide and show the map, and only when the video has GPS.
            if (11 == playerState) {
                if (hasGpsInfo && mMapView.getVisibility() == View.VISIBLE) {
                    mMapView.setVisibility(View.GONE);
                }
            } else if (10 == playerState && hasGpsInfo) {
                mMapView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Drops the SR service and clears srInitSuccess and srAvailable, so isSrReady stays false
     * until a full init. hasGpsInfo follows hasValidGps, canShowSr follows it together with
     * isLocalVideo, and the controller shows neither the SR feature nor the default image.
     */
    private void resetSrState(boolean hasValidGps, String source) {
        srServices = null;
        hasGpsInfo = hasValidGps;
        srInitSuccess = false;
        canShowSr = canShowSrFor(hasValidGps, source);
        srAvailable = false;
        videoController.setVideoHadGpsInfo(hasValidGps);
        videoController.setSRFeature(false);
        videoController.setSRShowDefaultImg(false);
        Logger4.debug("SR_DBG|resetSrState source=" + source + ", hasValidGps=" + hasValidGps);
    }

    /**
     * Attaches the track-draw listener that recomputes SR visibility once the map knows whether
     * the file has real GPS. It only binds for local entries, where initView made the preview
     * button visible and startSrPreview has created mapPreview.
     */
    private void bindMapGpsCallback() {
        if (mapPreview == null || srPreViewBtn.getVisibility() != View.VISIBLE) {
            Logger4.debug("SR_DBG|bind map GPS callback skipped");
            return;
        }
        mapPreview.setListener(new MapTrackController.TrackDrawListener() {
            @Override
            public void onDrawFinished(boolean hasRealGps) {
                Logger4.debug("SR_DBG|GPS callback videoHadGpsInfo=" + hasRealGps);
                // hasGpsInfo is written on the callback's own thread. The remaining work goes to
                // the UI thread because it touches views.
                hasGpsInfo = hasRealGps;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        canShowSr = canShowSrFor(hasRealGps, "gpsCallback");
                        // srInitSuccess keeps its initView value, so the map result can turn SR
                        // off but can turn it on only if initSRView had succeeded. Example: init
                        // returned true and the map reports false, so canShowSr and srAvailable
                        // become false, the plate UI returns and the map is hidden.
                        srAvailable = srInitSuccess && canShowSr;
                        Logger4.debug("SR_DBG|GPS callback final isSrInitSuccess=" + srInitSuccess + ", finalSrVisible=" + srAvailable);
                        videoController.setVideoHadGpsInfo(hasRealGps);
                        boolean srVisible = isSrReady();
                        boolean synthesisVisible = canShowSynthesis("gpsCallback");
                        videoController.setSRFeature(synthesisVisible);
                        videoController.setSRShowDefaultImg(srVisible);
                        if (srVisible) {
                            srMergeBtn.setVisibility(synthesisVisible ? View.VISIBLE : View.GONE);
                            // srServices is non-null here because srVisible came from isSrReady.
                            updateSrSwitchIcon(srServices.canShowSr());
                            mMapView.setVisibility(View.VISIBLE);
                        } else {
                            srMergeBtn.setVisibility(View.GONE);
                            if (isLocalVideo) {
                                hideMergeShowPlate();
                            }
                            mMapView.setVisibility(hasRealGps ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }
        });
        Logger4.debug("SR_DBG|map GPS callback bound before map init");
    }

    /**
     * With SR ready, the icon and label follow visible (open or close). Otherwise the icon follows
     * visible but the label is always the licence-plate text. The two SR labels are loaded by raw
     * resource id.
     */
    private void updateSrSwitchIcon(boolean visible) {
        Logger4.debug("SR_DBG|setIsShowSR isShow=" + visible + ", isSrAvailable=" + srAvailable);
        if (isSrReady()) {
            if (visible) {
                sr_switch_img.setImageResource(cn.com.jalnenor.common_sr.R.drawable.ic_sr_open_new);
                mTvPreViewState.setText(getString(2131952005));
            } else {
                sr_switch_img.setImageResource(cn.com.jalnenor.common_sr.R.drawable.ic_sr_close_new);
                mTvPreViewState.setText(getString(2131953511));
            }
        } else {
            if (visible) {
                sr_switch_img.setImageResource(R.mipmap.ic_licence_lecensenew);
                mTvPreViewState.setText(getResources().getString(R.string.local_btn_licence_plate));
            } else {
                sr_switch_img.setImageResource(R.mipmap.ic_lecense_new);
                mTvPreViewState.setText(getResources().getString(R.string.local_btn_licence_plate));
            }
        }
    }

    /**
     * Camera files ignore the tap. Without SR, the tap flips plateTagVisible and the plate view.
     * With SR, the tap flips the overlay through updateVisibility, whose returned state drives the
     * icon, and it still flips plateTagVisible.
     */
    private void onSrPreviewClicked() {
        Logger4.debug("SR_DBG|sr_preview_btn click, isSrAvailable=" + srAvailable
                + ", isVideoHadGpsInfo=" + hasGpsInfo
                + ", isPlateTag=" + plateTagVisible
                + ", canShowSr=" + canShowSr);
        if (!isLocalVideo) {
            Logger4.debug("SR_DBG|sr_preview_btn blocked, entry=" + getEntryType());
            return;
        }
        if (!isSrReady()) {
            plateTagVisible = !plateTagVisible;
            videoView.setHidePlateView(plateTagVisible);
            updateSrSwitchIcon(plateTagVisible);
            return;
        }
        boolean update = srServices.updateVisibility();
        Logger4.debug("SR_DBG|preViewSRSwitch result=" + update);
        updateSrSwitchIcon(update);
        plateTagVisible = !plateTagVisible;
        videoView.setHidePlateView(plateTagVisible);
    }

    /**
     * Guard for the controller callbacks. It returns true and logs source whenever isSrReady
     * fails, so those callbacks dereference srServices only when it is set.
     */
    private boolean shouldSkipSrFor(String source) {
        if (isSrReady()) {
            return false;
        }
        Logger4.debug("SR_DBG|" + source + " skip, finalSrVisible=" + srAvailable);
        return true;
    }

    /**
     * The single test behind every SR action; it needs both the derived flag and a live service
     * object.
     */
    private boolean isSrReady() {
        return srAvailable && srServices != null;
    }

    /**
     * True when the current file name is in the list that the download dialog's onFinish fills for
     * devices recognised by NavaSSIDSaveUtils; an empty name never matches.
     */
    private boolean isNovaDevice() {
        return !TextUtils.isEmpty(fileName) && DeviceListFileUtils.INSTANCE.containsNovaDevice(fileName);
    }

    /**
     * Synthesis needs SR ready and the file name in that list. For example, a local file with SR
     * ready that was downloaded from an unlisted device keeps the merge button hidden.
     */
    private boolean canShowSynthesis(String source) {
        boolean srReady = isSrReady();
        boolean synthesisDevice = isNovaDevice();
        boolean synthesisVisible = srReady && synthesisDevice;
        Logger4.debug("SR_DBG|synthesis source=" + source
                + ", srReady=" + srReady
                + ", isNovaDevice=" + synthesisDevice
                + ", finalSynthesisVisible=" + synthesisVisible);
        return synthesisVisible;
    }

    /**
     * SR is possible only for local files with at least one valid fix; camera files always get
     * false here.
     */
    private boolean canShowSrFor(boolean hasValidGps, String source) {
        boolean can = isLocalVideo && hasValidGps;
        Logger4.debug("SR_DBG|visibility source=" + source
                + ", entry=" + getEntryType()
                + ", isLocalVideo=" + isLocalVideo
                + ", hasValidGps=" + hasValidGps
                + ", canShowSr=" + can);
        return can;
    }

    /**
     * Returns labels used only in debug logs; a value other than 0 or 1 appears as UNKNOWN_
     * followed by the number.
     */
    private String getEntryType() {
        if (deviceType == 1) {
            return "DASH_LOCAL";
        }
        if (deviceType == 0) {
            return "DASH_DEVICE";
        }
        return "UNKNOWN_" + deviceType;
    }

    private void startSrPreview() {
        srPreviewActive = true;
        // Only local files get a map track, and not under the one app name excluded here. The
        // first call builds the track and binds the GPS callback before attach, so the listener is
        // in place when the track is attached. Later calls call onDetach on the existing track.
        if (deviceType == 1 && !AppInfoUtils.getAppName(this).equals("KaCam")) {
            if (mapPreview == null) {
                mapPreview = new MapTrackController(fileUrl);
                bindMapGpsCallback();
                mapPreview.attach(this, mMapView, videoView);
            } else {
                mapPreview.onDetach();
            }
        }
    }

    private void initIjkPlayerOptions() {
        Logger4.info("wawa:使用的ijk播放器");
        IjkPlayer ijkPlayer = new IjkPlayer(this);
        String deviceName = UtilsKt.getWifiSsid(this);
        // Local files keep the player's default option set. Camera files pick an option set by
        // model and SSID, and the first matching branch wins.
        if (deviceType != 1) {
            // The first, second and third tests are reversed: the literal contains the model, so
            // they match when deviceModel equals the literal or is a piece of it. For example, a
            // model of "F500" takes the first branch just as "F500H" does.
            if (("F500H").contains(AppConstants.deviceModel) && !AppConstants.deviceModel.isEmpty()) {
                ijkPlayer.setPlayerOptionSet(PlayerOptionSet.MstarF500H_Playback);
            } else if (("HS996S_Dynamic").contains(AppConstants.deviceModel)
                    || AppConstants.deviceModel.startsWith("M29_")
                    || AppConstants.deviceModel.contains("LNDU-S1G_")
                    || AppConstants.deviceModel.equals("LNDU-S2M_")
                    || AppConstants.deviceModel.equals("LNDU-S31")) {
                ijkPlayer.setPlayerOptionSet(PlayerOptionSet.RemotePlayback);
            } else if (("T625_Dynamic").contains(AppConstants.deviceModel)) {
                ijkPlayer.setPlayerOptionSet(PlayerOptionSet.MstarT625_Playback);
            } else if (AppConstants.deviceModel.contains("BL360") || deviceName.contains("BL360")  ) {
                ijkPlayer.setPlayerOptionSet(PlayerOptionSet.MstarT625_Playback);
            } else if (AppConstants.deviceModel.contains("M27") || AppConstants.deviceModel.equals("Z600S_Dynamic")
                    || deviceName.contains("DAI2223AA")|| deviceName.contains("M27")) {
                ijkPlayer.setPlayerOptionSet(PlayerOptionSet.MOTORCYCLE);
            } else if (AppConstants.deviceModel.contains("Z500S") || AppConstants.deviceModel.equals("F20")) {
                ijkPlayer.setPlayerOptionSet(PlayerOptionSet.Novatek);
            }  else if (AppConstants.deviceModel.contains("LNDU-GB-X9") || AppConstants.deviceModel.contains("LNDU-GB-X10")) {
                ijkPlayer.setPlayerOptionSet(PlayerOptionSet.BI_GB_X9);
            }else if (deviceName.contains("LNDU-HS880B-Max")) {
                ijkPlayer.setPlayerOptionSet(PlayerOptionSet.HS_880_B_MAX);
            } else if(AppConstants.deviceModel.contains("Z600X") || deviceName.contains("M500S_")){
                ijkPlayer.setPlayerOptionSet(PlayerOptionSet.Novatek_Z600X);
            } else if(AppConstants.deviceModel.toLowerCase().contains("4k") || AppConstants.deviceModel.toLowerCase().contains("m2")  || AppConstants.deviceModel.toLowerCase().contains("901")|| AppConstants.deviceModel.toLowerCase().contains("990")){
                ijkPlayer.setPlayerOptionSet(PlayerOptionSet.MstarT625_Playback);
            } else {
                ijkPlayer.setPlayerOptionSet(PlayerOptionSet.RemotePlayback);
            }
        }
        // The config must be on videoView before setupVideoController, so that the controller
        // rebuilt there plays on this backend.
        PlayerConfig config = new PlayerConfig.Builder()
                .setCustomMediaPlayer(ijkPlayer)
                .build();
        videoView.setPlayerConfig(config);
        setupVideoController(true);
    }

    /**
     * Exo counterpart of initIjkPlayerOptions. It uses no model-specific options and passes false
     * so the controller records the Exo backend.
     */
    private void useExoPlayer() {
        Logger4.info("wawa:使用exo播放器");
        ExoMediaPlayer exoMediaPlayer = new ExoMediaPlayer(this);
        PlayerConfig config = new PlayerConfig.Builder()
                .setCustomMediaPlayer(exoMediaPlayer)
                .build();
        videoView.setPlayerConfig(config);
        setupVideoController(false);
    }

    /**
     * Reads the intent first so that localDir and fileName are set, then greys the download label
     * if the file already sits in localDir. The EventBus2 registration is paired with the
     * unregister in onDestroy.
     */
    @Override
    protected void initData() {
        super.initData();
        EventBus2.getInstance().register(this);
        initIntentData();
        boolean exist = ToolUtil.fileExists(localDir + fileName);
        if (exist) {
            //存过，标记已保存
            tivDownload.setTextColor(getResources().getColor(R.color.mask_color));
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Keeps the window and the video surface awake for the whole playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoView.setKeepScreenOn(true);

        // Camera files from the Ro and Parking browse folders cannot be deleted here, so the
        // delete button is hidden.
        if (deviceType == 0) {
            if (browseFile.equals("Ro") || browseFile.equals("Parking")) {
                mVideoDel.setVisibility(View.GONE);
            }
        }
        // Cancelling the progress dialog cancels every FileDownloader task through
        // cancelProgressDownload.
        progressDialog = new GlobalProgressDialog.Builder(this)
                .setStyle(0)
                .setCancelable(true)
                .build();
        progressDialog.setOnCancelCallback(this::cancelProgressDownload);
        findViewById(R.id.ar_switch_btn).setVisibility(View.GONE);
        Logger4.debug("NewIjkPlayerActivity online AR skipped local=" + isLocalVideo
                + ", hostEnabled=false");

        //ijkPlayer配置当前类型
        String deviceName = UtilsKt.getWifiSsid(this);
        // Backend choice works in three tiers. MOV or TS URLs, or names starting with REC or SOS,
        // use Exo for one group of models and ijk otherwise. A second group of models or SSIDs
        // uses ijk for any file. For the rest, two models use Exo, MP4 URLs use ijk and anything
        // else uses Exo. For example, "A.mp4" on an unlisted model takes ijk, while "A.avi" takes
        // Exo.
        if (fileUrl.contains(".MOV") || fileUrl.contains(".mov")
                || fileUrl.contains(".TS") || fileUrl.contains(".ts")
                || fileName.startsWith("REC") || fileName.startsWith("SOS")) {
            if ((("HS996S_Dynamic").contains(AppConstants.deviceModel) && !AppConstants.deviceModel.isEmpty())
                    || AppConstants.deviceModel.startsWith("M29_")
                    || AppConstants.deviceModel.contains("DAI2223B")
                    || AppConstants.deviceModel.contains("S29")
                    || AppConstants.deviceModel.contains("T625_Dynamic")
                    || deviceName.contains("BL900")
                    || AppConstants.deviceModel.contains("LNDU-S1G_")
                    || AppConstants.deviceModel.equals("LNDU-S2M_")
                    || AppConstants.deviceModel.equals("LNDU-S31")
                    || AppConstants.deviceModel.contains("LNDU-GB-X10")) {
                useExoPlayer();
            } else {
                initIjkPlayerOptions();
            }
        } else if (AppConstants.deviceModel.contains("BL360")
                || AppConstants.deviceModel.contains("M27")
                || AppConstants.deviceModel.equals("Z600S_Dynamic")
                || deviceName.contains("BL360")
                || deviceName.contains("DAI2223AA")
                || deviceName.contains("M27")
                || deviceName.contains("S17")) {
            initIjkPlayerOptions();
        } else {
            if (AppConstants.deviceModel.contains("LNDU-Z500S") || AppConstants.deviceModel.contains("M63S") ) {
                useExoPlayer();
            } else if (fileUrl.contains(".MP4") || fileUrl.contains(".mp4")) {
                initIjkPlayerOptions();
            } else {
                useExoPlayer();
            }
        }
        //加入编辑
        setupVideoEdit();
        // Stream polling starts only for model names containing one literal, and onDestroy removes
        // it under the same test.
        if (!TextUtils.isEmpty(AppConstants.deviceModel) && AppConstants.deviceModel.contains("F500H")) {
            startSrPolling();
        }

        // videoController exists only once a backend has been chosen above, which is why the
        // controller calls come after that block.
        videoController.setIsLocalVideo(isLocalVideo);

        // The controller's own SR button shares onSrPreviewClicked with the layout button.
        videoController.getSrSwitchBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSrPreviewClicked();
            }
        });
        Logger4.debug("SR_DBG|initSR start fileUrl=" + fileUrl + ", fileName=" + fileName + ", entry=" + getEntryType() + ", isLocalVideo=" + isLocalVideo);
        // Camera files end setup here with SR off and both SR buttons hidden; nothing below runs
        // for them.
        if (!isLocalVideo) {
            resetSrState(false, "deviceEntry");
            srPreViewBtn.setVisibility(View.GONE);
            srMergeBtn.setVisibility(View.GONE);
            mIvVideoDelBg.setImageResource(R.mipmap.ic_empty);
            Logger4.debug("SR_DBG|device entry skip gps and sr init");
            return;
        }

        srPreViewBtn.setVisibility(View.VISIBLE);
        srMergeBtn.setVisibility(View.GONE);
        mIvVideoDelBg.setImageResource(R.mipmap.icon_local_del_new);
        Logger4.debug("SR_DBG|local entry load gps");
        // GPS fixes are read synchronously before any SR work, and a null list counts as zero
        // fixes.
        List<GPSInfo> rawGpsInfoList = VideoGpsProvider.loadGpsInfoListBlocking(
                fileUrl,
                fileName == null ? "" : fileName,
                -1
        );
        // Fixes at exactly 0.0 latitude or longitude are dropped. For example, 120 raw fixes of
        // which 20 are at (0,0) leave 100, so hasGpsInfo becomes true.
        List<GPSInfo> validGpsInfoList = filterValidGps(rawGpsInfoList);
        int rawGpsListSize = rawGpsInfoList != null ? rawGpsInfoList.size() : 0;
        int validGpsListSize = validGpsInfoList.size();
        hasGpsInfo = validGpsListSize > 0;
        videoController.setVideoHadGpsInfo(hasGpsInfo);
        Logger4.debug("SR_DBG|loadGps done, rawGpsListSize=" + rawGpsListSize + ", validGpsListSize=" + validGpsListSize);

        // Without a valid fix the file stays in plate mode and initSRView is never called.
        if (!hasGpsInfo) {
            resetSrState(false, "initNoGps");
            hideMergeShowPlate();
            updateSrSwitchIcon(plateTagVisible);
            Logger4.debug("SR_DBG|local entry no gps, skip sr init");
            return;
        }

        // initSRView gets the valid fixes, a supplier of the current position and an action that
        // pauses the video, so the overlay can read playback time and pause playback itself.
        srServices = new SRServices();
        srInitSuccess = srServices.initSRView(
                fileUrl,
                AppConstants.StoragePaths.pathLingduMovie,
                videoController.getSrRootView(),
                NewIjkPlayerActivity.this,
                validGpsInfoList,
                new Function0<Integer>() {
                    @Override
                    public Integer invoke() {
                        return (int) videoView.getCurrentPosition();
                    }
                },
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        videoView.pause();
                        return null;
                    }
                }
        );
        // canShowSr is true at this point (a local file with GPS), so srAvailable equals the init
        // result; the map's GPS callback may revise it later.
        canShowSr = canShowSrFor(hasGpsInfo, "init");
        srAvailable = srInitSuccess && canShowSr;
        Logger4.debug("SR_DBG|initSRView result=" + srInitSuccess + ", gpsListSize=" + validGpsListSize + ", finalSrVisible=" + srAvailable);
        boolean srVisible = isSrReady();
        boolean synthesisVisible = canShowSynthesis("init");
        videoController.setSRFeature(synthesisVisible);
        videoController.setSRShowDefaultImg(srVisible);
        // With SR ready, the switch starts in the open state. Otherwise plate mode shows the
        // current plateTagVisible.
        if (srVisible) {
            srMergeBtn.setVisibility(synthesisVisible ? View.VISIBLE : View.GONE);
            updateSrSwitchIcon(true);
        } else {
            hideMergeShowPlate();
            updateSrSwitchIcon(plateTagVisible);
        }
        Logger4.debug("SR_DBG|local entry sr init finish, finalSrVisible=" + srVisible + ", finalSynthesisVisible=" + synthesisVisible);
    }

    /**
     * Null input gives an empty list rather than null, so callers can read size directly.
     */
    private List<GPSInfo> filterValidGps(List<GPSInfo> srcList) {
        List<GPSInfo> validList = new ArrayList<>();
        if (srcList == null) {
            return validList;
        }
        for (GPSInfo info : srcList) {
            if (isValidGps(info)) {
                validList.add(info);
            }
        }
        return validList;
    }

    /**
     * A fix counts only if it is non-null and both coordinates differ from 0.0.
     */
    private boolean isValidGps(GPSInfo info) {
        return info != null
                && info.getLatitude() != 0.0
                && info.getLongitude() != 0.0;
    }

    /**
     * Posts the first poll at once; each run schedules the next one itself.
     */
    private void startSrPolling() {
        handler.post(srPollRunnable);
    }

    /**
     * Every 2 s, sends set StreamStatus ON through CameraRepository and ignores both the result
     * and any error, then reposts itself. It stops when onPause or onDestroy removes handler
     * callbacks.
     */
    Runnable srPollRunnable = new Runnable() {
        @Override
        public void run() {
            sessionHelper.getPropertyWithValue("set", "StreamStatus", "ON", new BaseObserver<String>() {
                @Override
                protected void handleError(Throwable e) {
                }

                @Override
                protected void handleNext(String s) {
                }
            });
            handler.postDelayed(this, 2000);
        }
    };

    /**
     * Maps the camera name to the extension a download is saved under (.MOV or .TS to .MP4, .mov
     * or .ts to .mp4) and looks for it in localDir. It then looks in the parking folder, where
     * only lower-case .ts is replaced. For example, "A.TS" checks localDir plus "A.MP4", then the
     * parking path with "A.TS" unchanged.
     */
    private boolean hasLocalCopy() {
        boolean local = false;
        String localDldFilePath = localDir + fileName
                .replace(".MOV", ".MP4")
                .replace(".mov", ".mp4")
                .replace(".TS", ".MP4")
                .replace( ".ts", ".mp4");
        boolean fileExists = ToolUtil.fileExists(localDldFilePath);
        if (fileExists) {
            local = true;
        } else {
            //原来ts存在本地吗
            String localTs = AppConstants.StoragePaths.pathLingduParking + fileName.replace(".ts", ".mp4");
            boolean exists = ToolUtil.fileExists(localTs);
            if (exists) {
                local = true;
            }
        }

        return local;
    }


    /**
     * Prefers downloadUrl and falls back to fileUrl. For counter 6, a URL on the device's RTSP
     * base gets the HTTP base instead, so the same file path is fetched over HTTP.
     */
    private String getDownloadUrl() {
        String url = "";
        if (!TextUtils.isEmpty(downloadUrl)) {
            url = downloadUrl;
        } else {
            url = fileUrl;
        }
        if (AppConstants.counter == 6) {
            if (!TextUtils.isEmpty(url) && url.contains(com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.169.1:554"))) {
                url = url.replace(com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.169.1:554"), com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1"));
            }
        }

        return url;
    }

    /**
     * Camera files take every value from intent extras. Local files take the path and duration
     * from the extras bundle and derive fileName from the path.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        Bundle extras = getIntent().getExtras();
        if (intent != null) {
            deviceType = intent.getIntExtra("arg_key_device", 0);
            if (deviceType == 0) {//是相机
                thumbnailUrl = intent.getStringExtra("arg_key_file_thumbnail_url");
                // downloadUrl and fileUrl start equal. checkYzPlaybackCapability may later split
                // playUrl from them.
                downloadUrl = fileUrl = intent.getStringExtra("arg_key_file_browse_url");
                browseFile = intent.getStringExtra("arg_key_file_browse_file");
                localFile = intent.getStringExtra("arg_key_file_browse_local_file");
                fileName = intent.getStringExtra("arg_key_file_browse_name");
                filePos = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
                gpsPath = intent.getStringExtra("arg_key_file_gps_path");
                Logger4.debug("YZ_DOWNLOAD|initIntent url=" + fileUrl
                        + ", downloadUrl=" + downloadUrl
                        + ", fileName=" + fileName
                        + ", gpsPath=" + gpsPath
                        + ", file=" + browseFile
                        + ", device=" + deviceType);
                // A URL containing EMER in any letter case marks the file as an emergency
                // recording.
                if (fileUrl.toUpperCase().contains("EMER")) {
                    isEmergency = true;
                }
                deviceSofter = intent.getStringExtra("arg_key_device_model_softer");
                Logger4.debug("YZ_DOWNLOAD|initIntent deviceSofter=" + deviceSofter);

                // Downloads of this browse folder land in localDir; initData, hasLocalCopy and
                // setupVideoController look there.
                localDir = ToolUtil.downloadDir + "/Lingdu/" + browseFile + "/";

                tvPathName.setText(FileNameUtils.getNameFromPath(fileUrl));
                mMapView.setVisibility(View.GONE);
                // Download is hidden for model names containing one literal and shown for all
                // others.
                if (AppConstants.deviceModel.contains("F500H")) {//F500H不可下载
                    video_down.setVisibility(View.GONE);
                } else {//除了F500H都可下载
                    video_down.setVisibility(View.VISIBLE);
                }
                isLocalVideo = false;
            } else if (deviceType == 1) {//是本地文件

                isLocalVideo = true;
                if (extras != null) {
                    fileUrl = extras.getString("arg_key_file_browse_local");
                    downloadUrl = fileUrl;
                    browseFile = intent.getStringExtra("arg_key_file_browse_file");
                    videoDuration = extras.getInt("arg_key_file_browse_videotime");
                }
                fileName = FileNameUtils.getNameFromPath(fileUrl);
                hideMergeShowPlate();
                Logger4.debug("SR_DBG|local entry, defer srMergeBtn until GPS decision, fileName=" + fileName);

                // 显示车牌识别
                plateRecogObserver.setPlayerView(videoView);
                plateRecogObserver.setVideoPath(fileUrl);
                plateRecogObserver.prepareFrames(fileName);

                video_down.setVisibility(View.GONE);
                ijk_share.setVisibility(View.VISIBLE);
                tvPathName.setText(FileNameUtils.getNameFromPath(fileUrl));

                if (AppInfoUtils.getAppName(this).equals("KaCam")) {
                    mMapView.setVisibility(View.GONE);
                }

                try {
                    // The reachability check does a DNS lookup, which Android refuses on the main
                    // thread, so it runs on a thread of its own.
                    new Thread(this::checkNetwork).start();
                } catch (Exception e) {

                }
            }
            Logger4.debug("SR_DBG|entry type=" + getEntryType() + ", isLocalVideo=" + isLocalVideo);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The recognition observer is created and tied to the lifecycle ahead of super.onCreate,
        // so it exists for initIntentData and for every lifecycle event from then on. The map view
        // receives onCreate afterwards, matching the forwarding in onResume, onPause,
        // onSaveInstanceState and onDestroy.
        plateRecogObserver = new PlateRecogObserver(this);
        getLifecycle().addObserver(plateRecogObserver);
        super.onCreate(savedInstanceState);

        mMapView.onCreate(savedInstanceState);
    }

    /**
     * Builds a fresh controller for the backend just set and starts playback. It runs on every
     * backend switch, so it also registers the state listener again, once, and sets the URL again.
     */
    private void setupVideoController(boolean usingIjkPlayer) {
        this.usingIjkPlayer = usingIjkPlayer;
        videoController = new CarLifeNoDownloadStandardVideoController(this);
        videoView.setVideoController(videoController);
        // Forwards controller events to SR. Start, pause and finish run or stop the SR timer,
        // replay resyncs the overlay to the current position, and synthesis opens the merge popup;
        // each is a no-op when SR is not ready.
        videoController.setVideoListener(new VideoListener() {
            @Override
            public void videoPlayerPause() {
                if (shouldSkipSrFor("videoPlayerPause")) {
                    return;
                }
                Logger4.debug("SR_DBG|videoPlayerPause, pauseSRPreView");
                srServices.stopTimer();
            }

            @Override
            public void toSRSynthesis() {
                if (!canShowSynthesis("toSRSynthesis")) {
                    return;
                }
                Logger4.debug("SR_DBG|toSRSynthesis, showMergeTip");
                srServices.showPopup();
            }

            @Override
            public void videoPlayerStart() {
                if (shouldSkipSrFor("videoPlayerStart")) {
                    return;
                }
                Logger4.debug("SR_DBG|videoPlayerStart, startSRPreView, position=" + videoView.getCurrentPosition());
                srServices.startTimer();
            }

            @Override
            public void videoPlayerFinish() {
                if (shouldSkipSrFor("videoPlayerFinish")) {
                    return;
                }
                Logger4.debug("SR_DBG|videoPlayerFinish, pauseSRPreView");
                srServices.stopTimer();
            }

            @Override
            public void shareVideo() {
                // Same share rule as the share button: below 15 the system chooser gets a
                // FileProvider URI; otherwise VideoShareActivity receives the path.
                videoView.pause();
                if (videoDuration < 15) {
                    new ShareChooser.Builder(NewIjkPlayerActivity.this)
                            .setType("video/*")
                            .setStream(FileProviderUtils.getFileProviderUri(mContext, new File(fileUrl)))
                            .setTitle(getResources().getString(R.string.settings_video_settings))
                            .build()
                            .show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("arg_key_file_browse_url", fileUrl);
                    startActivity(VideoShareActivity.class, intent);
                }
            }

            @Override
            public void srClose() {
                Logger4.debug("SR_DBG|controller srClose");
            }

            @Override
            public void videoRePlayer() {
                if (shouldSkipSrFor("videoRePlayer")) {
                    return;
                }
                Logger4.debug("SR_DBG|videoRePlayer, resetSRParView, position=" + videoView.getCurrentPosition());
                srServices.resetSRParView(new Function0<Integer>() {
                    @Override
                    public Integer invoke() {
                        return (int) videoView.getCurrentPosition();
                    }
                });
            }

            @Override
            public void srOpen() {
                Logger4.debug("SR_DBG|controller srOpen");
            }
        });
        String s = UtilsKt.getWifiSsid(this);
        // For models or SSIDs containing one literal, download and edit are turned off on every
        // controller rebuild.
        if (AppConstants.deviceModel.contains("M600") || s.contains("M600")) {
            video_down.setVisibility(View.GONE);
            videoController.setVisibleEdit(false);
        }
        videoView.removeOnVideoViewStateChangeListener(playerStateListener);
        videoView.addOnVideoViewStateChangeListener(playerStateListener);

        // For two SSID families, camera files play the URL from checkYzPlaybackCapability. Other
        // camera files play a saved copy when one exists, and the remote URL otherwise.
        if (deviceType == 0) {//是视频
            String manufacture = UtilsKt.getWifiSsid(DashCamApplication.getContext());
            if ((manufacture.contains("LNDU-GB-X9") || manufacture.contains("LNDU-GB-X10"))) {
                checkYzPlaybackCapability();
                videoView.setUrl(playUrl);
                videoView.setScreenScale(3);
                videoView.start();
            } else {
                if (ToolUtil.fileExists(localDir + fileName)) {
                    videoView.setUrl("file://" + localDir + fileName);
                    videoView.start();
                } else {
                    if (hasLocalCopy()) {
                        if (fileName.contains(".ts")) {
                            fileName = fileName.replace(".ts", ".mp4");
                        } else if (fileName.contains(".TS")) {
                            fileName = fileName.replace(".TS", ".MP4");
                        } else if (fileName.contains(".MOV")) {
                            fileName = fileName.replace(".MOV", ".MP4");
                        } else if (fileName.contains(".mov")) {
                            fileName = fileName.replace(".mov", ".mp4");
                        }
                        videoView.setUrl("file://" + localDir + fileName);
                        videoView.start();
                    } else {
                        videoView.setUrl(fileUrl);
                        videoView.setScreenScale(3);
                        videoView.start();
                    }
                }
            }
            // Editing is off for TS URLs and for a few named models or current files, and on for
            // other camera files. Local files always get it off below.
            if (fileUrl.contains(".TS") || fileUrl.contains(".ts")
                    || "BL360".equals(AppConstants.deviceModel) || AppConstants.currentFile.equals("GB-X6-DIS308-LD-LE") || AppConstants.currentFile.equals("DGKX6-KKA-ZXVI")) {//Parking TS文件不可编辑
                videoController.setVideoEdit(false);
            } else {
                videoController.setVideoEdit(true);
            }
        } else if (deviceType == 1) {
            if (usingIjkPlayer) {
                videoController.setIjkOrExo(0);
            } else {
                videoController.setIjkOrExo(1);
            }
            videoView.setVideoController(videoController);
            videoView.setUrl("file://" + fileUrl);
            videoView.start();
            videoController.setVideoEdit(false);
        }
        videoView.setVideoController(videoController);
    }

    @SuppressLint("CheckResult")
    private void showDeleteConfirm() {
        // Camera files confirm with the cannot-undo message and go to deleteByDeviceModel; local
        // files go to deleteLocalFile.
        if (deviceType == 0) {//是设备
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.album_del_undone));
            builder.setPositiveButton(getResources().getString(R.string.album_del), (di, which) -> deleteByDeviceModel(di, which));
            builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
            builder.create().show();
        } else if (deviceType == 1) {//是本地
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.album_del_confirm));
            builder.setPositiveButton(getResources().getString(R.string.album_del), (di, which) -> deleteLocalFile(di, which));
            builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
            builder.create().show();
        }
    }

    private String deviceSofter = "";
    private String gpsPath;
    private int controllerMode = 1;

    /**
     * Speed is the kB gained since the last call scaled to one second. For example, 512 kB more
     * after 2000 ms gives 512*1000/2000 = 256 kb/s. lastRxBytes and lastRxTime start at 0, so the
     * first reading spans from zero.
     */
    private void updateNetSpeed(TextView tv) {
        // 获取当前的流量数，单位是B，并转换成kb
        long nowTotalRxBytes = getTrafficKb(mContext);
        long nowTimeStamp = System.currentTimeMillis();//获取当前时间毫秒
        long speed = ((nowTotalRxBytes - lastRxBytes) * 1000 / (nowTimeStamp - lastRxTime));//毫秒转换

        lastRxTime = nowTimeStamp;
        lastRxBytes = nowTotalRxBytes;
        String downSpeed = String.valueOf(speed) + " kb/s";
        tv.setText("wifi-->" + downSpeed + ";\n" + " controller-->" + controllerMode);
    }

    /**
     * The app's UID counter only decides whether stats are supported. When they are, the value is
     * the device-wide received bytes divided by 1024; otherwise it is 0.
     */
    private long getTrafficKb(Context context) {
        int uid = context.getApplicationInfo().uid;
        long traffic = TrafficStats.getUidRxBytes(uid);
        if (traffic == TrafficStats.UNSUPPORTED) {
            return 0;
        } else {
            traffic = TrafficStats.getTotalRxBytes() / 1024;
            return traffic;
        }
    }

    /**
     * Empty, blank or the literal text "null" (any case) gives null, and the download then has no
     * GPS URL. Absolute http or https paths pass through. Anything else is appended to the device
     * HTTP base, so "/gps/a.txt" becomes that base plus "/gps/a.txt".
     */
    private String getGpsDownloadUrl() {
        String normalized;
        if (TextUtils.isEmpty(gpsPath)) {
            normalized = null;
        } else {
            normalized = gpsPath.trim();
        }
        if (TextUtils.isEmpty(normalized) || "null".equalsIgnoreCase(normalized)) {
            Logger4.debug("YZ_DOWNLOAD|gpsPath empty, skip gps download");
            return null;
        }
        if (normalized.startsWith("http://") || normalized.startsWith("https://")) {
            return normalized;
        }
        return com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1") + normalized;
    }

    /**
     * Returns with a toast when hasLocalCopy finds a saved copy. Otherwise it pauses and hands one
     * DownloadItem to the download dialog. For counter 6 the item also carries the GPS URL, and
     * the default model name is set to deviceSofter before initDownloadData reads it.
     */
    private void startVideoDownload() {
        if (hasLocalCopy()) {
            ToastUtils2.show(getResources().getString(R.string.album_file_exist));
            return;
        }
        videoView.pause();
        String urlStr = getDownloadUrl();
        DownloadItem item = new DownloadItem(fileName, urlStr);
        if (AppConstants.counter == 6) {
            item.gpsUrl = getGpsDownloadUrl();
            AppConstants.ModelNames.modelDefault = deviceSofter;
        }
        Logger4.debug("YZ_DOWNLOAD|initVideoDown fileName=" + fileName
                + ", url=" + urlStr
                + ", gpsPath=" + item.gpsUrl
                + ", model=" + AppConstants.counter
                + ", deviceSofter=" + AppConstants.ModelNames.modelDefault);
        Fragmentdialog_Downloading downloading = new Fragmentdialog_Downloading();
        List<DownloadItem> items = new ArrayList<>();
        items.add(item);
        String selectedModel = AppConstants.deviceModel;
        // Model names containing this literal download with setIsAac(true).
        if (selectedModel != null && selectedModel.contains("LNDU-S18")) {
            downloading.setIsAac(true);
        }
        downloading.initDownloadData(items, browseFile, AppConstants.ModelNames.modelDefault);
        downloading.setListener(new Fragmentdialog_Downloading.DownloadCallback() {
            @Override
            public void onFinish() {
                //是否包含此设备名称,存在即添加
                String deviceName = AppConstants.deviceModel;
                // Files from devices listed by NavaSSIDSaveUtils are recorded by name. Later,
                // canShowSynthesis can show the merge button when a local file of that name is
                // played.
                if (NavaSSIDSaveUtils.INSTANCE.containsDeviceName(deviceName)) {
                    DeviceListFileUtils.INSTANCE.addNovaDevice(fileName);
                }

                ToastUtils2.show(R.string.success_saved);
                downloadSaved = true;
            }

            @Override
            public void onCancel() {
            }
        });
        downloading.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Copies the file to the album and triggers a media scan on an IO thread. Back on the main
     * thread it shows the saved state and dismisses the dialog 2 s later through handler, so an
     * onPause before then drops the dismiss.
     */
    @SuppressLint("CheckResult")
    private void saveToAlbum(File file) {
        progressDialog.updateProgress(100, R.string.main_loading, true);

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The last argument is true only when the browse folder is Ro.
                ToolUtil.saveVideoToAlbum(DashCamApplication.getContext(), file.getPath(), TextUtils.equals(browseFile, "Ro"));
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file)));
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            progressDialog.updateProgress(100, R.string.album_download_saved, true);
                            handler.postDelayed(() -> progressDialog.dismiss(), 2000);
                        }
                    }
                });
    }

    /**
     * Builds the ffmpeg cutter on fileUrl and routes the player's edit taps to
     * onTimeRangeSelected. Cancel stops the running ffmpeg job through RxFFmpegInvoke.exit.
     */
    private void setupVideoEdit() {
        rxFFmpegUtil = new RxFFmpegUtil.Builder(this).setUrl(fileUrl).build();
        rxFFmpegUtil.setCallback(new RxFFmpegUtil.FFmpegCallback() {
            @Override
            public void onSuccess(String message) {
                // message is taken as the output path, so saveVideoInfo records its file name. The
                // range is then cleared for the next clip. onError clears seekStart and seekEnd
                // too.
                saveVideoInfo(message);
                ToastUtils2.show(message);
                seekStart = null;
                seekEnd = null;
                videoView.start();
            }

            @Override
            public void onError(String message) {
                ToastUtils2.show(message);
                seekStart = null;
                seekEnd = null;
            }

            @Override
            public void onCancel() {
                RxFFmpegInvoke.getInstance().exit();
            }
        });
        videoView.setVideoEdit(this::onTimeRangeSelected);
    }

    /**
     * Prefixes "00:" to the tapped time to form HH:mm:ss, so "01:23" becomes "00:01:23". The
     * dialog gets the earlier position first: with a first tap at 83 s and a second at 45 s, the
     * range shown is 00:00:45 to 00:01:23.
     */
    private void onTimeRangeSelected(String timeStr) {
        Logger4.log("ltnq seek", timeStr);
        if (seekStart == null) {
            seekStart = "00:" + timeStr;
            seekPosition = (int) videoView.getCurrentPosition();
        } else if (seekEnd == null) {
            seekEnd = "00:" + timeStr;
            if (seekPosition < (int) videoView.getCurrentPosition()) {
                showTimeRangeDialog(seekStart, seekEnd);
            } else {
                showTimeRangeDialog(seekEnd, seekStart);
            }
        }
    }

    /**
     * Confirm runs clipVideo with the ordered range. Cancel runs cancelTimeRange, which clears
     * both ends so the next tap starts a new range.
     */
    private void showTimeRangeDialog(String start, String end) {
        new LDDialog.Builder(this)
                .setTitle(getResources().getString(R.string.video_ijk_edittitle))
                .setContent(String.format(getResources().getString(R.string.video_ijk_edittitle_starttime), start) + "\n" + String.format(getResources().getString(R.string.video_ijk_edittitle_endtime), end))
                .setWidthRatio(0.8f)
                .setPositiveButton(getResources().getString(R.string.cam_album_confirm),
                        (dialog) -> clipVideo(start, end, dialog))
                .setNegativeButton(getResources().getString(R.string.album_cancel),
                        (dialog) -> cancelTimeRange(dialog))
                .show();
    }

    /**
     * Duration is end minus start, divided by 1000 and formatted. For example, 00:00:45 to
     * 00:01:23 gives a difference of 38000, so 38 goes to formatTime. Output goes to the Movie
     * folder when browseFile contains Movie, and to the Ro folder otherwise.
     */
    private void clipVideo(String start, String end, DialogHost dialog) {
        videoView.pause();
        DialogHelper.showLoading(this, getResources().getString(R.string.main_loading)).setCancelable(true);
        long startTime = TimeUtils2.parseTime(start, "HH:mm:ss");
        String time = TimeUtils2.formatTime((TimeUtils2.parseTime(end, "HH:mm:ss") - startTime) / 1000);
        //running ffmpeg clip video
        String outFolder = browseFile.contains("Movie") ? AppConstants.StoragePaths.pathLingduMovie : AppConstants.StoragePaths.pathLingduRo;
        rxFFmpegUtil.cutOnline(outFolder, start, time);
        dialog.dismiss();
    }

    private void cancelTimeRange(DialogHost dialog) {
        seekStart = null;
        seekEnd = null;
        dialog.dismiss();
    }

    /**
     * Removes the database record first, while fileName still names the file, then deletes the
     * file and its media row at the rebased path. It posts event 10008 with value 6 on EventBus2
     * and closes.
     */
    private void deleteLocalFile(DialogInterface di, int which) {
        deleteVideoInfo();
        ToolUtil.deleteFileAndMediaRow(this, ToolUtil.rebaseToDefaultSubDir(fileUrl));
        EventBus2.getInstance().post(10008, 6);
        finish();
    }

    /**
     * Resolves a fixed public host name. Only a non-loopback IPv4 answer counts as online, and any
     * throwable during the lookup gives false.
     */
    public boolean isNetworkAvailable() {
        try {
            InetAddress internetAddress = InetAddress.getByName("www.baidu.com");
            if (!internetAddress.isLoopbackAddress() && internetAddress instanceof Inet4Address) {
                Log.d("morse", "analysisNet onSuccess ");
                return true;
            } else {
                Log.d("morse", "analysisNet onFailure 0");
                return false;
            }
        } catch (Throwable throwable) {
            Log.d("morse", "analysisNet onFailure 1 " + throwable);
        }
        return false;
    }

    private void checkNetwork() {
        boolean connect = isNetworkAvailable();
        if (!connect) {
            ToastUtils2.show(getResources().getString(R.string.no_network));
        }
    }

    /**
     * Cancels every FileDownloader task, not only this file's, then closes the dialog.
     */
    private void cancelProgressDownload() {
        FileDownloader.cancelAll();
        progressDialog.dismiss();
    }

    private long lastRxBytes = 0;
    private long lastRxTime = 0;

    /**
     * While posted, refreshes the speed text in tvPathName once a second.
     */
    Runnable speedRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            updateNetSpeed(tvPathName);
            handler.postDelayed(this, 1000);
        }
    };

    @OnClick({R.id.ijk_back, R.id.ijk_change_player, R.id.ijk_share, R.id.video_down, R.id.sr_preview_btn, R.id.sr_merge_btn, R.id.video_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finishWithDownloadResult();
                break;
            case R.id.ijk_change_player:
                // Releases the current player, then builds the other backend. setupVideoController
                // picks the URL again and restarts playback from it.
                playerToggle = !playerToggle;
                videoView.release();
                if (usingIjkPlayer) {//用了IJK在切换做ExoPlayerView
                    useExoPlayer();
                } else {//用了ExoPlayer在切换做IJKPlayerView
                    initIjkPlayerOptions();
                }
                break;
            case R.id.ijk_share:
                videoView.pause();
                // videoDuration is read from extras only for local files. A camera entry leaves it
                // at 0 and so takes the chooser path.
                if (videoDuration < 15) {
                    new ShareChooser.Builder(NewIjkPlayerActivity.this)
                            .setType("video/*")
                            .setStream(FileProviderUtils.getFileProviderUri(mContext, new File(fileUrl)))
                            .setTitle(getResources().getString(R.string.settings_video_settings))
                            .build()
                            .show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("arg_key_file_browse_url", fileUrl);
                    startActivity(VideoShareActivity.class, intent);
                }
                break;
            case R.id.video_down:
                startVideoDownload();
                break;
            case R.id.sr_preview_btn:
                onSrPreviewClicked();
                break;
            // Tests synthesis again before srServices is touched, so a tap while SR is not ready
            // does nothing.
            case R.id.sr_merge_btn:
                if (!canShowSynthesis("sr_merge_btn")) {
                    return;
                }
                Logger4.debug("SR_DBG|sr_merge_btn click, showMergeTip");
                srServices.showPopup();
                break;
            case R.id.video_del:
                // Any URL containing Relevanting, compared without regard to case, is refused with
                // a toast instead of a confirm dialog.
                if (fileUrl.toLowerCase().contains("Relevanting".toLowerCase())) {//加锁
                    ToastUtils2.show("已经过滤了加锁文件");
                } else {//删除
                    showDeleteConfirm();
                }
                break;
        }
    }

    /**
     * Restores plate-mode UI: merge button hidden, and the plate label and icon shown regardless
     * of plateTagVisible.
     */
    public void hideMergeShowPlate() {
        Logger4.debug("SR_DBG|hideMergeShowCarNum");
        srMergeBtn.setVisibility(View.GONE);
        mTvPreViewState.setText(getResources().getString(R.string.local_btn_licence_plate));
        sr_switch_img.setImageResource(R.mipmap.ic_licence_lecensenew);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes through finishWithDownloadResult so the caller gets the isDownload flag;
        // returning false skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithDownloadResult();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithDownloadResult() {
        // Result code -9 carries whether a download finished during this screen.
        Intent intent = new Intent();
        intent.putExtra("isDownload", downloadSaved);
        setResult(-9, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The map track is released and the map view destroyed. The listener is removed before
        // releasePlayer, so state callbacks during release no longer reach it.
        if (onlineArController != null) {
            onlineArController.release();
            onlineArController = null;
        }
        super.onDestroy();
        if (mapPreview != null) {
            mapPreview.release();
            mapPreview = null;
        }
        if (mMapView != null) {
            mMapView.onDestroy();
            Logger4.debug("NewIjkPlayerActivity mapView onDestroy");
        }
        EventBus2.getInstance().unregister(this);
        videoView.removeOnVideoViewStateChangeListener(playerStateListener);
        if (videoView != null) {
            releasePlayer();
        }
        // Removes the stream poll under the same model test that started it.
        if (!TextUtils.isEmpty(AppConstants.deviceModel) && AppConstants.deviceModel.contains("F500H")) {
            handler.removeCallbacks(srPollRunnable);
        }
    }

    @Override
    protected void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
            Logger4.debug("NewIjkPlayerActivity mapView onPause");
        }
        super.onPause();
        if (onlineArController != null) {
            onlineArController.onPause();
        }
        if (handler != null) {
            // Clears every handler callback: the poll, the recognition delay, the dialog dismiss
            // and any pending delete retry.
            handler.removeCallbacksAndMessages(null);
        }
        // A download still running at pause is cancelled, and the flag set here makes onRestart
        // report the failure.
        if (progressDialog.isShowing()) {
            cancelProgressDownload();
            pausedForDownload = false;
        }
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Shows the failure toast once after a download cancelled by onPause, then re-arms the
        // flag.
        if (!pausedForDownload) {
            ToastUtils2.show(R.string.album_download_failed);
            pausedForDownload = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
            Logger4.debug("NewIjkPlayerActivity mapView onResume");
        }
        if (onlineArController != null) {
            onlineArController.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (videoView != null) {
            // Resumes playback on every start, undoing the pause from onPause.
            videoView.start();
        }
    }

    private void releasePlayer() {
        // Pause, stop and release run in that order, each on the same view.
        if (videoView != null) {
            videoView.pause();
            videoView.stopPlayback();
            videoView.release();
        }
    }

    @SuppressLint("CheckResult")
    private void deleteByDeviceModel(DialogInterface di, int which) {
        // Stops playback, then sends the delete according to AppConstants.counter. Success paths
        // end with result -8, the file index and finish; failure paths end with a toast.
        videoView.pause();
        videoView.stopPlayback();
        switch (AppConstants.counter) {
            case 1:
                // The player is released and the UI thread sleeps 300 ms before the request; the
                // next branch does the same with 250 ms.
                videoView.release();
                SystemClock.sleep(300);
                RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                        .setDel(localFile)
                        .compose(RxSchedulers.<String>ioToMain())
                        .subscribe(
                                this::onDeleteSucceededSetDel,
                                this::onDeleteFailedSetDel);
                break;
            case 2:
                videoView.release();
                SystemClock.sleep(250);
                RetrofitHelper.createXmlService("http://192.168.1.254", CameraApi.class).getDel(1, 4003, localFile)
                        .compose(RxSchedulers.<CamListCmdBean>ioToMain())
                        .subscribe(this::onCamDeleteResult, this::onCamDeleteFailed);
                break;
            case 3:
                // Models in this list use delNoEscape and the rest use the getProperty form, both
                // on the same base path.
                if (AppConstants.deviceModel.equals("F300")
                        || AppConstants.deviceModel.equals("BL990S")
                        || AppConstants.deviceModel.equals("F500H")
                        || AppConstants.deviceModel.equals("V680_Dynamic")
                        || AppConstants.deviceModel.equals("Z600S_Dynamic")
                        || AppConstants.deviceModel.equals("DAI2223B_Dynamic")
                        || AppConstants.deviceModel.equals("V530S_Dynamic")
                        || AppConstants.deviceModel.equals("A800WiFi_Dynamic")
                        || AppConstants.deviceModel.equals("T625_Dynamic")
                        || AppConstants.deviceModel.equals("LNDU-S1G_")
                        || AppConstants.deviceModel.equals("LNDU-S31")
                        || AppConstants.deviceModel.equals("LNDU-S2M_")
                        || AppConstants.deviceModel.equals("M2E_Dynamic")
                        || AppConstants.deviceModel.equals("HS996S_Dynamic")
                        || AppConstants.deviceModel.startsWith("M29_")) {
                    RetrofitHelper.createScalarsService("http://192.72.1.1/cgi-bin/", CameraApi.class).delNoEscape("del", localFile)
                            .compose(RxSchedulers.<String>ioToMain())
                            .subscribe(this::onDeleteSucceededNoEscape, this::onDeleteFailedNoEscape);
                } else {
                    RetrofitHelper.createScalarsService("http://192.72.1.1/cgi-bin/", CameraApi.class).getProperty("del", localFile)
                            .compose(RxSchedulers.<String>ioToMain())
                            .subscribe(this::onDeleteSucceededGet, this::onDeleteFailedGet);
                }
                break;
            case 4:
                // localFile is appended to deleteList, and the whole list goes to the client
                // delete; onDeleteResult treats 1 as success.
                deleteList.add(localFile);
                ClientManager.getClient().tryToDeleteFile(deleteList, this::onDeleteResult);
                break;
            case 5:
                // Two model names, or any path containing $, use delNoEscape; all others use
                // getProperty.
                if (AppConstants.deviceModel.contains("LNDU-S17")
                        || AppConstants.deviceModel.contains("DAI2223AA-5G")
                        || localFile.contains("$")) {
                    RetrofitHelper.createScalarsService("http://192.168.1.1/cgi-bin/", CameraApi.class).delNoEscape("del", localFile)
                            .compose(RxSchedulers.<String>ioToMain())
                            .subscribe(this::onDeleteSucceededNoEscapeDefault, this::onDeleteFailedNoEscapeDefault);
                } else {
                    RetrofitHelper.createScalarsService("http://192.168.1.1/cgi-bin/", CameraApi.class).getProperty("del", localFile)
                            .compose(RxSchedulers.<String>ioToMain())
                            .subscribe(this::onDeleteSucceededGetDefault, this::onDeleteFailedGetDefault);
                }
                break;
            default:
                videoView.release();
                // The device host prefix is stripped, leaving the path for deleteRemoteFile. The
                // request starts 1 s later with a progress dialog up.
                String path = localFile.replace(com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1"), "");
                showProgressDialog("删除中...");
                videoView.postDelayed(() -> deleteFromDevice(path), 1000);
                break;
        }
    }

    private void deleteFromDevice(String path) {
        deleteRemoteFile(path);
    }

    private int deleteRetryCount = 0;

    /**
     * Each attempt increments deleteRetryCount, which is kept for the activity's life. A reply
     * containing "result":0 finishes with -8. Any other reply retries after 2.5 s while the count
     * is below 6, so at most six requests go out. The sixth failure toasts, hides the dialog and,
     * for some models, rebuilds the ijk player that the default branch released.
     */
    private void deleteRemoteFile(String path) {
        deleteRetryCount++;
        HttpRequest2 req = new HttpRequest2("http://192.168.169.1/app/deletefile");
        String formatUrl = "?file=" + path;
        req.get(formatUrl,null, false,new HttpRequest2.DeleteCallback() {
            @Override
            public void onSuccess(Object o) {
                runOnUiThread(() -> {
                    if (o.toString().contains("\"result\":0")) {
                        hideProgressDialog();
                        ToastUtils2.show(getResources().getString(R.string.album_del_done));
                        Intent intent = new Intent();
                        intent.putExtra("index", filePos);
                        setResult(-8, intent);
                        finish();
                    } else {
                        if (deleteRetryCount < 6) {
                            handler.postDelayed(() -> {
                                deleteRemoteFile(path);
                            }, 2500);
                        } else {
                            ToastUtils2.show("文件删除失败");
                            hideProgressDialog();
                            if (AppConstants.deviceModel.contains("BL900")
                                    || AppConstants.deviceModel.contains("M600")
                                    || AppConstants.deviceModel.contains("LNDU_T650_")
                                    || AppConstants.pendingPath.contains("LNDU-GB-X9")
                                    || AppConstants.pendingPath.equals("LNDU-GB-X10")
                                    || AppConstants.deviceModel.contains("LNDU-M2I")
                                    || AppConstants.deviceModel.contains("LNDU-A901-4K")
                                    || AppConstants.deviceModel.contains("LNDU-M2J")
                                    || AppConstants.deviceModel.contains("M500") ) {
                                initIjkPlayerOptions();
                            }
                        }
                    }
                });
            }
            @Override
            public void onError(int e, String s) {
                runOnUiThread(() -> {
                    hideProgressDialog();
                    ToastUtils2.show("文件删除失败");
                });
            }
        });
    }

    /**
     * Status 0 is success, and the result then also carries the deleted path as mLocal; any other
     * status only toasts.
     */
    private void onCamDeleteResult(CamListCmdBean cmd) throws Exception {
        Logger4.error("ltnq", String.valueOf(cmd));
        if (cmd.getStatus() == 0) {
            ToastUtils2.show(getResources().getString(R.string.album_del_done));
            Intent intent = new Intent();
            intent.putExtra("index", filePos);
            intent.putExtra("mLocal", localFile);
            setResult(-8, intent);
            finish();
        } else {
            ToastUtils2.show(getResources().getString(R.string.album_del_failed));
        }
    }

    private void onCamDeleteFailed(Throwable throwable) throws Exception {
        Logger4.error("ltnq", String.valueOf(throwable));
        ToastUtils2.show(getResources().getString(R.string.album_del_failed));
    }

    public void checkYzPlaybackCapability() {
        // Reads the stored capability from preferences. For counter 6 with a value of 1 or 2, the
        // HTTP base in fileUrl becomes the RTSP base for playUrl. fileUrl then reverts to
        // getDownloadUrl, which prefers the original downloadUrl. For other counters, playUrl is
        // simply fileUrl.
        PreferencesUtil preferencesUtil = new PreferencesUtil(this, true);
        int yzValue = preferencesUtil.getInt("yz_playback_capability", 0);
        String before = fileUrl;
        playUrl = fileUrl;
        if (AppConstants.counter != 6) {
            Logger4.debug("YZ_DOWNLOAD|checkYZPlayBackCapability skip model=" + AppConstants.counter
                    + ", playUrl=" + playUrl + ", downloadUrl=" + getDownloadUrl());
            return;
        }
        if ((yzValue == 1 || yzValue == 2) && !TextUtils.isEmpty(before) && fileUrl.contains(com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1"))) {
            fileUrl = fileUrl.replace(com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1"), com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.169.1:554"));
        }
        playUrl = fileUrl;
        fileUrl = getDownloadUrl();
        Logger4.debug("YZ_DOWNLOAD|checkYZPlayBackCapability capability=" + yzValue
                + ", before=" + before
                + ", playUrl=" + playUrl
                + ", downloadUrl=" + fileUrl);
    }


    /*
    * save the video info to the database
    * */
    public void saveVideoInfo(String filePath) {
        // Skips paths without a slash and any deviceSofter that is null or at most 2 characters
        // long. Local entries keep deviceSofter at its empty initial value, so clips made from
        // them are not recorded.
        if(filePath == null || !filePath.contains("/") || deviceSofter == null || deviceSofter.length()<=2){
            Log.i("bieji","有异常");
            Log.i("bieji","filePath:"+filePath);
            Log.i("bieji","mDeviceSofter:"+deviceSofter);
            return;
        }
        // 获取文件名
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        Log.i("bieji","fileName:"+fileName);
        VideoInfoRepository.Companion.getInstance().insertVideoInfo(fileName,deviceSofter);
    }

    /**
     * Removes the record keyed by the fileName field; any exception is only printed and the delete
     * flow continues.
     */
    public void deleteVideoInfo(){
        try {
            Log.i("bieji","mFileName:"+fileName);
            VideoInfoRepository.Companion.getInstance().deleteVideoInfoByName(fileName);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only a result of 1 is success; any other value only toasts.
     */
    private void onDeleteResult(Integer result) {
        if (result.intValue() == 1) {
            ToastUtils2.show(getResources().getString(R.string.album_del_done));
            Intent intent = new Intent();
            intent.putExtra("index", filePos);
            setResult(-8, intent);
            finish();
        } else {
            ToastUtils2.show(getResources().getString(R.string.album_del_failed));
        }
    }

    /**
     * Any response counts as success for this request style; only an error reaches the failure
     * handler.
     */
    private void onDeleteSucceededSetDel(String response) throws Exception {
        Logger4.error("nq",String.valueOf(response));
        ToastUtils2.show(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", filePos);
        setResult(-8, intent);
        finish();
    }

    private void onDeleteFailedSetDel(Throwable throwable) throws Exception {
        Logger4.error("nq",String.valueOf(throwable));
        ToastUtils2.show(getResources().getString(R.string.album_del_failed));
    }

    /**
     * Stops the player again before finishing, as the two no-escape handlers and the other default
     * handler do.
     */
    private void onDeleteSucceededGet(String response) throws Exception {
        Logger4.error("nq",String.valueOf(response));
        videoView.pause();
        videoView.stopPlayback();
        ToastUtils2.show(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", filePos);
        setResult(-8, intent);
        finish();
    }

    private void onDeleteFailedGet(Throwable throwable) throws Exception {
        Logger4.error("nq",String.valueOf(throwable));
        ToastUtils2.show(getResources().getString(R.string.album_del_failed));
    }

    private void onDeleteSucceededNoEscape(String response) throws Exception {
        Logger4.error("nq",String.valueOf(response));
        videoView.pause();
        videoView.stopPlayback();
        ToastUtils2.show(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", filePos);
        setResult(-8, intent);
        finish();
    }

    private void onDeleteFailedNoEscape(Throwable throwable) throws Exception {
        Logger4.error("nq",String.valueOf(throwable));
        ToastUtils2.show(getResources().getString(R.string.album_del_failed));
    }

    private void onDeleteSucceededGetDefault(String response) throws Exception {
        Logger4.error("nq",String.valueOf(response));
        videoView.pause();
        videoView.stopPlayback();
        ToastUtils2.show(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", filePos);
        setResult(-8, intent);
        finish();
    }

    private void onDeleteFailedGetDefault(Throwable throwable) throws Exception {
        Logger4.error("nq",String.valueOf(throwable));
        ToastUtils2.show(getResources().getString(R.string.album_del_failed));
    }

    private void onDeleteSucceededNoEscapeDefault(String response) throws Exception {
        Logger4.error("nq",String.valueOf(response));
        videoView.pause();
        videoView.stopPlayback();
        ToastUtils2.show(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", filePos);
        setResult(-8, intent);
        finish();
    }

    private void onDeleteFailedNoEscapeDefault(Throwable throwable) throws Exception {
        Logger4.error("nq",String.valueOf(throwable));
        ToastUtils2.show(getResources().getString(R.string.album_del_failed));
    }

}
