/*
 * Abstract base for live camera preview screens. initData registers on EventBus2, reads the stream
 * URL from the intent, starts an IjkPlayer-backed video view and creates the progress dialog and
 * preferences. Each onStart starts WiFiMonitorService. onPause stops and releases the player, and
 * onDestroy releases it again and unregisters from the bus. Helpers switch the recording and
 * stopped controls, the progress bar and the elapsed-time chronometer. The many empty hooks leave
 * screen-specific behaviour to subclasses, and the presenter comes from VideoMainPresenter.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.hi.HiViewModel;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;
import cn.com.privemex.utils.PreferencesUtil;

import com.jalnenor.indexplayer.edit.dialog.GlobalProgressDialog;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;

import pl.droidsonroids.gif.GifImageView;

import cn.com.jalnenor.dashcam.global.GlobalVariables;
import cn.com.privemex.base.BasePresenter;
import unnamed.CameraRepository;
import unnamed.EventBus2;
import unnamed.LoadingDialog;
import unnamed.VideoMainContract;
import unnamed.VideoMainPresenter;

public abstract class BaseIjkVideoActivity extends BaseMVPCompatActivity<VideoMainContract.Presenter> implements VideoMainContract.View, OnVideoViewStateChangeListener {
    @BindView(R.id.ijk_video)
    IjkVideoView video_view;

    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.ic_snapshot_img)
    ImageView ic_snapshot_img;
    @BindView(R.id.ijk_snap_shot)
    RelativeLayout ijk_snap_shot;
    @BindView(R.id.img_ijk_mode)
    ImageView img_ijk_mode;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.ijk_settings)
    RelativeLayout ijk_settings;
    @BindView(R.id.ijk_gallery)
    RelativeLayout ijk_gallery;
    @BindView(R.id.rl_mode)
    RelativeLayout rl_mode;
    @BindView(R.id.ijk_horizontal)
    ImageView ijk_horizontal;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.ijk_view)
    View ijk_view;
    @BindView(R.id.ijk_control)
    LinearLayout ijk_control;
    @BindView(R.id.ijk_snap_img_start)
    ImageView ijk_snap_img_start;
    @BindView(R.id.ijk_snap_img_stop)
    ImageView ijk_snap_img_stop;
    @BindView(R.id.ijk_img_capture)
    RelativeLayout ijk_img_capture;
    @BindView(R.id.img_ijk_switch)
    ImageView img_ijk_switch;
    @BindView(R.id.giv_demo)
    GifImageView gifImageView;
    //REC录制
    @BindView(R.id.tv_resolution)
    TextView tv_rec;
    @BindView(R.id.ijk_record)
    ImageView ijk_record;

    //视频录制
    @BindView(R.id.ijk_rel_record)
    RelativeLayout ijk_rel_record;
    @BindView(R.id.ijk_img_sd)
    RelativeLayout ijk_img_sd;
    @BindView(R.id.ijk_view_top)
    View ijk_view_top;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.vlc_video)
    SurfaceView vlc_video;
    @BindView(R.id.timer_ijk_video)
    Chronometer mTimer;
    @BindView(R.id.ijk_img_capture_h)
    RelativeLayout captureRL_horizontal;

    @BindView(R.id.ijk_switch)
    LinearLayout ijk_switch;

    protected int maxRetryCount = 5;
    protected int mode = 1;
    protected boolean mIsCreated = true;
    protected boolean autoRotate = true;
    protected String fileBrowseUrl;
    protected HiViewModel hiViewModel;


    protected boolean showControls = true;
    protected boolean enableSnapshot = true;
    protected boolean isConnected = true;
    protected boolean isRecording = false;
    /** Set once the camera answers that recording may be toggled; full-screen state; camera mode in use. */
    protected boolean enableRecord;
    protected boolean isFullscreen;
    protected int currentMode;

    protected boolean isMute = false;

    /**
     * Guards listener registration so that calling initVideo more than once adds this activity as
     * a state listener only the first time.
     */
    protected boolean mIsFirst = true;

    protected boolean isPaused = false;

    protected boolean isVideoMode = true;

    protected int playbackState = 0;


    /**
     * Created in initProgressDialog. dismissProgressDialog and cancelPendingWork call it without a
     * null check, so initData must have run first.
     */
    protected GlobalProgressDialog progressDialog;

    /**
     * Time of the last click isFastClick accepted. Rejected clicks leave it unchanged.
     */
    protected long lastClickTime;
    protected PreferencesUtil preferences;
    /**
     * Shared by subclasses for camera calls. cancelPendingWork clears its pending disposables.
     */
    protected CameraRepository remoteApi = new CameraRepository();

    protected String mediaFileName;


    @Override
    protected void initData() {
        super.initData();
        EventBus2.getDefault().register(this);
        // This is null when the extra is missing. initVideo passes the value to setUrl as it is,
        // while startPlayback skips a null URL.
        fileBrowseUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        // initVideo touches the bound views progress, ijk_horizontal and video_view, so binding
        // must be done before initData runs.
        initVideo();
        initProgressDialog();
        preferences = new PreferencesUtil(DashCamApplication.getContext(), true);

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public BasePresenter initPresenter() {
        return VideoMainPresenter.newInstance();
    }

    /**
     * Called from every onStart, so the start request repeats each time the screen becomes
     * visible. stopWiFiMonitorService is the matching stop.
     */
    protected void initStartService() { // 开启WiFi监听服务
        Intent intent = new Intent(this, WiFiMonitorService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android O the service is started as a foreground service, and the platform then
        // requires the service to call startForeground soon after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    protected void initVideo() {
        // The spinner is shown before playback starts and replaces the ijk_horizontal button until
        // hideProgress swaps them back.
        showProgress();
        IjkPlayer ijkPlayer = new IjkPlayer(this);
        // Player options come from the GlobalVariables singleton, so every screen built on this
        // class uses the same option set.
        ijkPlayer.setPlayerOptionSet(GlobalVariables.getInstance().getPlayerOptionSet());
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(ijkPlayer)
                .build();
        video_view.setPlayerConfig(playerConfig);//加载配置
        video_view.setUrl(fileBrowseUrl);
        video_view.start();//开始播放
        video_view.setScreenScale(3);

        if (mIsFirst) {
            video_view.addOnVideoViewStateChangeListener(this);
            mIsFirst = false;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ijk_switch.setVisibility(View.GONE);
        video_view.setKeepScreenOn(true);//设置屏幕常亮
        // This reads the declared layout height, not a measured one, so it is -1 or -2 if the
        // layout uses match_parent or wrap_content.
        frameLayoutHeight = frameLayout.getLayoutParams().height;
        mTimer.setVisibility(View.GONE);
        video_view.setVisibility(View.VISIBLE);
        vlc_video.setVisibility(View.GONE);
    }

    /*1.5秒内不允许重复点击*/
    @Override
    protected boolean isFastClick() {
        // Example: the last accepted click was at 10000 ms. A click at 11000 gives 1000 ms, so it
        // returns true and the time is kept. A click at 11600 gives 1600 ms, so it returns false
        // and stores 11600. An interval of 0 or less counts as not fast.
        long now = System.currentTimeMillis();
        long interval = now - lastClickTime;
        if (0L < interval && interval < 1500L) {
            return true;
        }
        lastClickTime = now;
        return false;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ijk_video;
    }


    @Override
    public void onImageSet() {
    }


    @Override
    public void onWifiValue(String status) {
        // A null status throws here. Any value other than "1" marks the link as lost, and "1" does
        // not set isConnected back to true.
        if (status.equals("1")) {
            showRecordingUi();
        } else {
            isConnected = false;
            showStoppedUi();
        }
    }

    /**
     * One visibility value is applied to the app bar and to both overlay views together.
     */
    protected void setControlsVisibility(int visibility) {
        app_bar.setVisibility(visibility);
        ijk_view.setVisibility(visibility);
        ijk_view_top.setVisibility(visibility);
    }


    protected void showLoadingMessage(String message) {
        LoadingDialog.showCancelable(this, message, false);
    }


    protected void dismissProgressDialog() {

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    public void initProgressDialog() {
        progressDialog = new GlobalProgressDialog.Builder(this)
                .setStyle(2)// 设置类型
                .setCancelable(true)
                .create();

        // When the user cancels the dialog, pending camera calls are dropped through remoteApi and
        // the dialog closes.
        progressDialog.setOnCancelCallback(this::cancelPendingWork);
    }

    /**
     * This is the exact inverse of showRecordingUi: the start icon shows, and the stop icon,
     * capture button, gif and REC label hide.
     */
    protected void showStoppedUi() {
        ijk_snap_img_start.setVisibility(View.VISIBLE);
        ijk_snap_img_stop.setVisibility(View.GONE);
        ijk_img_capture.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        tv_rec.setVisibility(View.GONE);
    }

    protected void showRecordingUi() {
        ijk_snap_img_start.setVisibility(View.GONE);
        ijk_snap_img_stop.setVisibility(View.VISIBLE);
        ijk_img_capture.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.VISIBLE);
        tv_rec.setVisibility(View.VISIBLE);
    }

    protected void showProgress() {

        // The checks keep the progress bar and ijk_horizontal mutually exclusive and skip calls
        // that would change nothing.
        if (progress.getVisibility() != View.VISIBLE) {
            progress.setVisibility(View.VISIBLE);
            ijk_horizontal.setVisibility(View.GONE);
        }
    }

    protected void hideProgress() {

        if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.GONE);
            ijk_horizontal.setVisibility(View.VISIBLE);
        }
    }

    protected void startRecordingTimer(int seconds) {
        // 计时从已录制的秒数开始
        mTimer.setBase(SystemClock.elapsedRealtime() + -seconds * 1000);
        mTimer.start();
    }
     protected void stopRecordingTimer() {
        mTimer.stop();
     }


    /**
     * Empty hooks that subclasses may override. This class never calls them itself.
     */
    protected void onPlaybackStopped(){

    }

    protected void onVideoPrepared(){

    }

    protected void onVideoStopped(){

    }

    protected void onRecordStarted(){

    }


    protected void onSnapshotTaken(){

    }

    protected void onSettingsChanged(){

    }

    protected void onPlaybackReady(){

    }


    private void cancelPendingWork(){
        // Clears the repository's disposables so that replies still in flight are dropped.
        remoteApi.clearDisposables();
        progressDialog.dismiss();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player was already released in onPause, so this release runs on a player that has
        // been released once already.
        video_view.release();
        EventBus2.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is torn down whenever the screen pauses. startPlayback can restart it from the
        // saved fileBrowseUrl.
        video_view.stopPlayback();//停止播放
        video_view.release();//释放播放器
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.initStartService();

    }

    protected void stopWiFiMonitorService() { // 关闭WiFi监听服务
        Intent intent = new Intent(this, WiFiMonitorService.class);
        stopService(intent);
    }

    @Override
    public void onWifiUpdated() {


    }


    @Override
    public void onWifiApplied() {


    }

    @Override
    public void onCommandFinished() {


    }

    public void onStatusRefreshed() {

    }



    protected void startPlayback() {
        // Without a URL nothing happens, so the view keeps whatever state onPause left it in.
        if (fileBrowseUrl != null) {
            video_view.setUrl(fileBrowseUrl);
            video_view.start();//开始播放
            video_view.setScreenScale(3);
        }
    }


    /**
     * Set in initView from the frame layout's declared height, and 0 until then.
     */
    protected int frameLayoutHeight = 0;

}
