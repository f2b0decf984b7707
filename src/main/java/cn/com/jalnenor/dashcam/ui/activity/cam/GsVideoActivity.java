/*
 * Runs a live-view screen for a camera reached through remoteApi: each action sends a text command
 * and reacts to the reply by searching it for markers such as "OK", "Recording", "Videomode" or
 * "SD card error". On each resume it reads the recording status, sends a record command when the
 * camera is not recording, and then starts playback. Button clicks arrive in onViewClicked, which
 * routes each view id to one of the inherited hook methods overridden here, and those hooks send
 * the commands. The inherited flags isConnected, enableRecord and enableSnapshot carry state
 * between the reply callbacks. Callers open a loading dialog before several commands, and the
 * reply handlers dismiss it.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import com.ld.wifi.dashcam.service.NovaMessageService;
import cn.com.jalnenor.dashcam.ui.activity.cam.mstar.MstarCameraPhotosActivity;

import com.kongzue.dialog.v3.TipDialog;

import pl.droidsonroids.gif.GifDrawable;

import unnamed.AlertDialogHelper;
import unnamed.BaseObserver;
import unnamed.DialogHelper;
import unnamed.EventBus2;
import unnamed.IpLogger;
import unnamed.LoadingDialog;
import unnamed.Logger4;
import unnamed.ToastUtils2;

public class GsVideoActivity extends BaseIjkVideoActivity {
    /**
     * Sends the record command and does not trust the reply alone: on "OK" it re-reads the preview
     * status, so the UI shows the mode the camera actually reports.
     */
    private void startRecording() {
        remoteApi.getGsPropertyValue("set", "Video", "record", new BaseObserver<String>() {
            @Override
            protected void handleNext(String s) {
                // Dismissed before branching, so any reply closes the dialog, including text that
                // matches no branch below.
                LoadingDialog.dismissLoading();
                if (s.contains("OK")) {
                    //开启录像
                    remoteApi.getGsProperty("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
                        @Override
                        protected void handleNext(String s) {
                            // A status reply needs both markers. Reply "Videomode Recording" gives
                            // the recording UI and isConnected true. "Videomode Standby" gives the
                            // stopped UI, shows the capture button and sets isConnected false.
                            // "Videomode" with neither word changes nothing.
                            if (s.contains("Videomode") && s.contains("Recording")) {
                                showRecordToast(true);
                                showRecordingUi();
                                isConnected = true;
                            } else if (s.contains("Videomode") && s.contains("Standby")) {
                                showRecordToast(false);
                                showStoppedUi();
                                //截屏 开
                                ijk_img_capture.setVisibility(View.VISIBLE);
                                isConnected = false;
                            }
                        }

                        // A failed status read is reported to the user; the UI keeps its previous state.
                        @Override
                        protected void handleError(Throwable e) {
                            ToastUtils2.show(getResources().getString(R.string.wifi_connect_error));
                        }
                    });

                } else if (s.contains("SD card error")) {
                    // The card error skips the status read and goes straight to the stopped state.
                    ToastUtils2.show(getResources().getString(R.string.live_no_tf));
                    showStoppedUi();
                    //截屏 开
                    ijk_img_capture.setVisibility(View.VISIBLE);
                    isConnected = false;
                }
            }

            @Override
            protected void handleError(Throwable e) {
                // A failed request only closes the dialog, and the UI and isConnected keep their
                // earlier values.
                LoadingDialog.dismissLoading();
            }
        });
    }

    /**
     * 检测状态
     */
    private void checkRecordingStatus() {
        // Any reply that is not both "Videomode" and "Recording" leads to startRecording,
        // including "Standby" and unexpected text. A failed read instead shows an alert whose
        // callback closes the screen.
        remoteApi.getGsProperty("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
            @Override
            protected void handleNext(String s) {
                Logger4.debug("yang", "MStarVideoActivity_onResumes:" + s);
                // Set before the branch, so isConnected is false whenever the reply lacks either
                // marker.
                isConnected = s.contains("Videomode") && s.contains("Recording") ? true : false;
                if (s.contains("Videomode") && s.contains("Recording")) {
                    showRecordToast(true);
                    showRecordingUi();
                } else {
                    //开启录像
                    startRecording();
                }
            }

            @Override
            protected void handleError(Throwable e) {
                Logger4.error("yang", "MStarVideoActivity_onResume_throwable:" + e.getMessage());
                AlertDialogHelper alertDialogHelper = AlertDialogHelper.create(GsVideoActivity.this);
                alertDialogHelper.show(alertDialogHelper, false,
                        getResources().getString(R.string.album_note) + ":" + e.getMessage(),
                        getResources().getString(R.string.wifi_connect_error),
                        () -> {
                            exitActivity();
                        });
            }

            private void exitActivity() {
                finish();
                // Called right after finish so that this transition replaces the default exit
                // animation.
                overridePendingTransition(2130772116, 2130772114);
            }
        });
    }

    /**
     * 刷新录音状态
     */
    private void refreshRecordStatus() {
        checkRecordingStatus();
    }

    /**
     * 设置录像摄像头
     * front: 前摄
     * rear: 后摄
     */
    private void setCameraId(final String cameraId) {
        //发送命令
        remoteApi.getGsPropertyValue("setcamid", "Camera.Preview.Source.1.Camid", cameraId, new BaseObserver<String>() {

            @Override
            protected void handleNext(String s) {
                // Order matters. A "rear" request without "OK" is checked first, so its no-rear
                // toast wins. Any other reply with "OK" refreshes the video view only when
                // fileBrowseUrl is set, and in that branch the loading dialog is not dismissed.
                // Any remaining reply, for example "front" without "OK", only dismisses the
                // dialog.
                if (cameraId.equals("rear") && !s.contains("OK")) {
                    LoadingDialog.dismissLoading();
                    ToastUtils2.show(getResources().getString(R.string.live_no_rear));
                } else if (s.contains("OK")) {
                    if (fileBrowseUrl != null) {
                        video_view.refresh();
                    }
                } else {
                    LoadingDialog.dismissLoading();
                }
            }

            @Override
            protected void handleError(Throwable e) {
                // A transport failure closes the dialog and reports that the setting got no
                // response.
                LoadingDialog.dismissLoading();
                showToast(getResources().getString(R.string.dash_hi_setting_response));
            }
        });
    }

    private void showRecordToast(boolean recording) {
        if (recording) {
            ToastUtils2.show(getResources().getString(R.string.live_video_start));
        } else {
            ToastUtils2.show(getResources().getString(R.string.live_stopped_video));
        }
    }

    /**
     * Reads the current source and requests the other one. If the reply lacks "OK" or names
     * neither camera, no request is sent and the loading dialog is dismissed.
     */
    private void toggleCamera() {
        //若此时为前摄,改成后摄; 后摄改成前摄
        remoteApi.getGsProperty("get", "Camera.Preview.Source.1.Camid", new BaseObserver<String>() {
            @Override
            protected void handleNext(String s) {
                if (s.contains("OK") && s.contains("front")) {
                    setCameraId("rear");
                }
                if (s.contains("OK") && s.contains("rear")) {
                    setCameraId("front");
                }
                if (!s.contains("OK") || (!s.contains("front") && !s.contains("rear"))) {
                    LoadingDialog.dismissLoading();
                }
            }

            @Override
            protected void handleError(Throwable e) {
                LoadingDialog.dismissLoading();
            }
        });
    }

    @Override
    public void onWifiApplied() {
        super.onWifiApplied();
        // Reads CameraCapability. If the reply contains "Recording", it shows the recording UI and
        // stays. Any other reply, or a failed request, clears enableRecord, opens
        // CameraSettingsActivity and finishes this screen.
        remoteApi.getGsProperty("get", "CameraCapability", new BaseObserver<String>() {
            @Override
            protected void handleNext(String s) {
                if (s.contains("Recording")) {
                    showRecordingUi();
                    isConnected = true;
                    ToastUtils2.show(getResources().getString(R.string.live_stop_video));
                } else {
                    // With enableRecord false, a later play state of -1 no longer triggers a
                    // refresh.
                    enableRecord = false;
                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(2130772114, 2130772116);
                }
            }

            @Override
            protected void handleError(Throwable e) {
                enableRecord = false;
                startActivity(CameraSettingsActivity.class);
                finish();
                overridePendingTransition(2130772114, 2130772116);
            }
        });
    }

    @Override
    protected void onVideoPrepared() {
        super.onVideoPrepared();
        // Each call flips the screen between two layouts, based on enableSnapshot. When the flag
        // is true, the screen goes fullscreen landscape, the controls are hidden, the frame fills
        // its parent and the flag becomes false. When it is false, the screen returns to portrait
        // with the controls shown, and the flag becomes true.
        if (enableSnapshot) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //强制为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));
            setControlsVisibility(View.GONE);
            captureRL_horizontal.setVisibility(View.VISIBLE);
            //改变布局中framelayout的大小,充满
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            enableSnapshot = !enableSnapshot;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //强制为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_all));
            setControlsVisibility(View.VISIBLE);
            captureRL_horizontal.setVisibility(View.GONE);
            // A frameLayoutHeight of 0 means no height was saved, so the frame keeps the
            // MATCH_PARENT sizes from landscape.
            if (frameLayoutHeight != 0) {
                frameLayout.getLayoutParams().height = frameLayoutHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            enableSnapshot = true;
        }

    }

    @Override
    protected void onVideoStopped() {
        super.onVideoStopped();
        // Used by both the back button and the back key: it posts an event on the bus, stops the
        // monitoring services and finishes.
        EventBus2.getInstance().post(10008, 6);
        showLoadingMessage(getResources().getString(R.string.toast_waiting));
        stopWiFiMonitorService();
        finish();
    }

    @Override
    protected void onRecordStarted() {
        super.onRecordStarted();
        showLoadingMessage(getResources().getString(R.string.live_capture));
        // Three outcomes: "OK" shows the captured toast, "SD card error" shows the no-card toast,
        // and any other reply or a failure shows the failure toast. Failures are also logged.
        remoteApi.getGsPropertyValue("set", "Video", "capture", new BaseObserver<String>() {
            @Override
            protected void handleNext(String s) {
                LoadingDialog.dismissLoading();
                if (s.contains("OK")) {
                    ToastUtils2.show(getResources().getString(R.string.live_captured));
                } else if (s.contains("SD card error")) {
                    ToastUtils2.show(getResources().getString(R.string.live_no_tf));
                } else {
                    ToastUtils2.show(getResources().getString(R.string.live_capture_failed));
                }
            }

            @Override
            protected void handleError(Throwable e) {
                LoadingDialog.dismissLoading();
                ToastUtils2.show(getResources().getString(R.string.live_capture_failed));
                IpLogger.e(String.valueOf(e));
            }
        });
    }

    @Override
    protected void onSnapshotTaken() {
        super.onSnapshotTaken();
        // Same capability check as onWifiApplied, but the target is the photo list. If the screen
        // is in landscape (enableSnapshot false), onVideoPrepared runs first to restore portrait
        // before leaving.
        remoteApi.getGsProperty("get", "CameraCapability", new BaseObserver<String>() {
            @Override
            protected void handleNext(String s) {
                if (s.contains("Recording")) {
                    showRecordingUi();
                    isConnected = true;
                    ToastUtils2.show(getResources().getString(R.string.live_stop_video));
                } else {
                    if (!enableSnapshot) {
                        onVideoPrepared();
                    }
                    LoadingDialog.dismissLoading();
                    startActivity(MstarCameraPhotosActivity.class);
                    finish();
                    overridePendingTransition(2130772114, 2130772116);
                }
            }

            // A failed read is ignored, and nothing is shown or changed.
            @Override
            protected void handleError(Throwable e) {

            }
        });
    }

    @Override
    protected void onSettingsChanged() {
        super.onSettingsChanged();
        //切换前后摄像头
        showLoadingMessage(getResources().getString(R.string.main_loading));
        toggleCamera();
    }

    @Override
    protected void onPlaybackReady() {
        super.onPlaybackReady();
    }

    @Override
    protected void onPlaybackStopped() {
        super.onPlaybackStopped();
        // startRecording dismisses this dialog when its first reply or error arrives.
        showLoadingMessage(getResources().getString(R.string.main_loading));
        startRecording();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The SD indicator and the record layout are hidden, so the capture button is the visible
        // action.
        ijk_img_sd.setVisibility(View.GONE);
        //停止
        ijk_rel_record.setVisibility(View.GONE);

        ijk_img_capture.setVisibility(View.VISIBLE);
    }

    @Override
    protected void stopWiFiMonitorService() {
        super.stopWiFiMonitorService();
        // Stops NovaMessageService in addition to the services the base class stops.
        stopService(new Intent(this, NovaMessageService.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to onVideoStopped, so it does the same cleanup as
        // the back button. Returning true keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onVideoStopped();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Toasts and the loading dialog are cleared so that none of them outlives the paused
        // screen.
        ToastUtils2.cancel();
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        Logger4.debug("kaka playState", String.valueOf(playState));
        // Only codes -1, 1, 2 and 3 are handled, and any other code is logged and ignored.
        switch (playState) {
            case -1:
                // Code -1 refreshes the view once and clears enableRecord, so a repeated -1 does
                // nothing until something sets the flag again.
                if (enableRecord) {
                    video_view.refresh();
                    enableRecord = !enableRecord;
                }
                break;
            case 1:
                DialogHelper.showLoading(GsVideoActivity.this, getResources().getString(R.string.main_loading));
                break;
            case 2:
                TipDialog.I();
                break;
            case 3:
                hideProgress();
                // The GifDrawable constructor can throw an IOException for the resource. The
                // exception is printed and the state still completes, so the dialog is dismissed
                // below.
                try {
                    GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                    gifImageView.setImageDrawable(gifDrawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LoadingDialog.dismissLoading();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume rechecks the recording state, which may send a record command, and then
        // starts playback.
        refreshRecordStatus();
        startPlayback();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initStartService();
    }

    @OnClick({R.id.ijk_settings, R.id.ijk_snap_shot, R.id.ijk_gallery, R.id.rl_mode, R.id.ijk_horizontal, R.id.ijk_back, R.id.ijk_img_capture, R.id.ijk_rel_record, R.id.img_ijk_mode, R.id.ijk_img_capture_h})
    public void onViewClicked(View view) {
        // Three ids share onRecordStarted. Only ijk_settings, ijk_snap_shot and ijk_gallery are
        // guarded by isFastClick and return early on a rejected click. ijk_rel_record reaches
        // onPlaybackReady, which only calls super.
        switch (view.getId()) {
            case R.id.ijk_settings:
                if (isFastClick()) {
                    return;
                }
                onWifiApplied();
                break;
            case R.id.ijk_snap_shot:
                if (isFastClick()) {
                    return;
                }
                onPlaybackStopped();
                break;
            case R.id.ijk_gallery:
                if (isFastClick()) {
                    return;
                }
                onSnapshotTaken();
                break;
            case R.id.rl_mode:
                onSettingsChanged();
                break;
            case R.id.ijk_horizontal:
                onVideoPrepared();
                break;
            case R.id.ijk_back:
                onVideoStopped();
                break;
            case R.id.ijk_img_capture:
            case R.id.img_ijk_mode:
            case R.id.ijk_img_capture_h:
                onRecordStarted();
                break;
            case R.id.ijk_rel_record:
                onPlaybackReady();
                break;
        }
    }
}
