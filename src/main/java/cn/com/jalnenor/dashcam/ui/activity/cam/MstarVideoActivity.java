/*
 * Live-view screen for a dashcam. It overrides the hooks of BaseIjkVideoActivity so that each
 * button sends a get or set property request through remoteApi and then branches on substrings of
 * the text reply, such as OK, Recording, Videomode, Standby or SD card error. onViewClicked maps
 * view ids to those hooks. onResume checks the camera's status, which can send the record command,
 * then calls startPlayback. onPlayStateChanged shows and hides the loading dialog as the player
 * moves through its states. The hooks share state: enableSnapshot tracks the orientation toggle,
 * enableRecord allows one player refresh, and isConnected follows the reported recording status.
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

import unnamed.BaseObserver;
import unnamed.DialogHelper;
import unnamed.EventBus2;
import unnamed.IpLogger;
import unnamed.Logger4;
import unnamed.AlertDialogHelper;
import unnamed.LoadingDialog;
import unnamed.ToastUtils2;

/**
 * 视频播放页面
 */

public class MstarVideoActivity extends BaseIjkVideoActivity {
    /**
     * Reached from the three capture buttons. It shows a loading message, then sends
     * set/Video/capture, and both callbacks dismiss that loading message.
     */
    @Override
    protected void onRecordStarted() {
        super.onRecordStarted();
        showLoadingMessage(getResources().getString(R.string.live_capture));
        //拍照
        remoteApi.getPropertyWithValue("set", "Video", "capture", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
                LoadingDialog.dismissLoading();
                ToastUtils2.show(getResources().getString(R.string.live_capture_failed));
                IpLogger.e(String.valueOf(e));
            }

            @Override
            protected void handleNext(String s) {
                LoadingDialog.dismissLoading();
                // Checks run in order: a reply holding OK counts as success, one holding SD card
                // error shows the no-TF toast, and any other reply shows the failure toast.
                if (s.contains("OK")) {
                    ToastUtils2.show(getResources().getString(R.string.live_captured));
                } else if (s.contains("SD card error")) {
                    ToastUtils2.show(getResources().getString(R.string.live_no_tf));
                } else {
                    ToastUtils2.show(getResources().getString(R.string.live_capture_failed));
                }
            }
        });
    }

    /**
     * Gallery button. It asks for the MJPEG status and opens the photo browser only when the
     * camera is not recording.
     */
    @Override
    protected void onSnapshotTaken() {
        super.onSnapshotTaken();
        remoteApi.getPropertyBasic("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
            }

            @Override
            protected void handleNext(String s) {
                // While recording, the camera stays here: the recording UI is shown and a toast
                // asks the user to stop video first.
                if (s.contains("Recording")) {
                    showRecordingUi();
                    isConnected = true;
                    ToastUtils2.show(getResources().getString(R.string.live_stop_video));
                } else {
                    // enableSnapshot is false only while landscape is active, because
                    // onVideoPrepared clears it there, so this call restores portrait before
                    // leaving.
                    if (!enableSnapshot) {
                        onVideoPrepared();
                    }
                    LoadingDialog.dismissLoading();
                    //进入图片浏览界面
                    startActivity(MstarCameraPhotosActivity.class);
                    finish();
                    overridePendingTransition(2130772114, 2130772116);
                }
            }
        });
    }

    /**
     * Front/rear switch button. The loading message stays up until switchCamera or setCameraSource
     * dismisses it.
     */
    @Override
    protected void onSettingsChanged() {
        super.onSettingsChanged();
        showLoadingMessage(getResources().getString(R.string.main_loading));
        switchCamera();
    }

    /**
     * Record button; sendRecordCommand sends the record command and dismisses this loading message
     * when the reply comes back.
     */
    @Override
    protected void onPlaybackStopped() {
        super.onPlaybackStopped();
        showLoadingMessage(getResources().getString(R.string.main_loading));
        sendRecordCommand();
    }

    @Override
    protected void onPlaybackReady() {
        super.onPlaybackReady();
    }

    /**
     * Orientation toggle. With enableSnapshot true it goes to fullscreen landscape and clears the
     * flag; with it false it goes back to portrait and sets the flag. Trace: true → tap →
     * landscape, false → tap → portrait, true.
     */
    @Override
    protected void onVideoPrepared() {
        super.onVideoPrepared();
        if (enableSnapshot) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //强制为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));
            setControlsVisibility(View.GONE);
            captureRL_horizontal.setVisibility(View.VISIBLE);
            // In landscape the container fills the parent in both directions.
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
            // A frameLayoutHeight of 0 means no height was saved, so the layout params are left as
            // they are, which may still be MATCH_PARENT from landscape.
            if (frameLayoutHeight != 0) {
                frameLayout.getLayoutParams().height = frameLayoutHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            enableSnapshot = true;
        }
    }

    /**
     * Exit path for the back button and the back key: it posts 10008 with value 6 on EventBus2,
     * shows a wait message, stops the services and finishes.
     */
    @Override
    protected void onVideoStopped() {
        super.onVideoStopped();
        EventBus2.getInstance().post(10008, 6);
        showLoadingMessage(getResources().getString(R.string.toast_waiting));
        stopWiFiMonitorService();
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * This screen hides the SD icon and the record button and shows the capture button instead.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ijk_img_sd.setVisibility(View.GONE);
        ijk_rel_record.setVisibility(View.GONE);
        ijk_img_capture.setVisibility(View.VISIBLE);
    }

    /**
     * Also stops NovaMessageService, on top of whatever the base method stops.
     */
    @Override
    protected void stopWiFiMonitorService() {
        super.stopWiFiMonitorService();
        stopService(new Intent(this, NovaMessageService.class));
    }

    /**
     * Cancels toasts and closes the loading dialog so neither stays on screen after the activity
     * is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ToastUtils2.cancel();
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    /**
     * Play-state codes handled: 1 shows loading, 3 hides the progress bar, starts the flash GIF
     * and dismisses loading, 2 calls TipDialog.I(), and -1 may refresh the player. Other codes are
     * ignored.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        Logger4.debug("robin playState", String.valueOf(playState));
        switch (playState) {
            //播放器大图片loading
            case 1:
                DialogHelper.showLoadingDialog(this, getResources().getString(R.string.main_loading));
                break;
            //播放器隐藏图片loading并隐藏当前进度条
            case 3:
                hideProgress();
                try {
                    // The GifDrawable constructor can throw, so the failure is caught here and the
                    // loading dialog below is still dismissed.
                    GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                    gifImageView.setImageDrawable(gifDrawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LoadingDialog.dismissLoading();
                break;
            case 2:
                TipDialog.I();
                break;
            case -1:
                // Refreshes only once: enableRecord becomes false, so further -1 states do nothing
                // while it stays false.
                if (enableRecord) {
                    video_view.refresh();
                    enableRecord = !enableRecord;
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onVideoStopped and returning true consumes it, so the default
        // back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onVideoStopped();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status check is asynchronous, so startPlayback runs before its reply arrives.
        onResumeCheck();
        startPlayback();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Called on every onStart, not only the first one.
        initStartService();
    }

    @OnClick({R.id.ijk_snap_shot, R.id.img_ijk_mode, R.id.ijk_back, R.id.ijk_settings, R.id.ijk_gallery, R.id.rl_mode,
            R.id.ijk_horizontal, R.id.ijk_img_capture, R.id.ijk_img_capture_h, R.id.ijk_rel_record})
    public void onViewClicked(View view) {
        // isFastClick guards the three buttons that start a request and may leave the screen; the
        // other buttons act on every click.
        switch (view.getId()) {
            case R.id.ijk_snap_shot://录像
                if (isFastClick()) {
                    return;
                }
                onPlaybackStopped();
                break;
            case R.id.img_ijk_mode:
            // All three capture ids, portrait and landscape, take the same path.
            case R.id.ijk_img_capture:
            case R.id.ijk_img_capture_h:
                //拍照
                onRecordStarted();
                break;
            case R.id.ijk_back://返回
                onVideoStopped();
                break;
            case R.id.ijk_settings://菜单项设置
                if (isFastClick()) {
                    return;
                }
                onWifiApplied();
                break;
            case R.id.ijk_gallery://显示相册
                if (isFastClick()) {
                    return;
                }
                onSnapshotTaken();
                break;
            case R.id.ijk_horizontal://横竖屏切换
                onVideoPrepared();
                break;
            case R.id.rl_mode://相机切换前后
                onSettingsChanged();
                break;
            case R.id.ijk_rel_record:
                onPlaybackReady();
                break;
        }
    }

    /**
     * Settings button. The same status check as the gallery path, except that a failed request
     * still opens CameraSettingsActivity.
     */
    @Override
    public void onWifiApplied() {
        super.onWifiApplied();
        remoteApi.getPropertyBasic("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
                enableRecord = false;
                startActivity(CameraSettingsActivity.class);
                finish();
                overridePendingTransition(2130772114, 2130772116);
            }

            @Override
            protected void handleNext(String s) {
                if (s.contains("Recording")) {
                    showRecordingUi();
                    isConnected = true;
                    ToastUtils2.show(getResources().getString(R.string.live_stop_video));
                } else {
                    enableRecord = false;
                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(2130772114, 2130772116);
                }
            }
        });
    }

    /**
     * out_id is "front" or "rear", as passed by switchCamera.
     */
    private void setCameraSource(String out_id) {
        remoteApi.getPropertyWithValue("setcamid", "Camera.Preview.Source.1.Camid", out_id, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
                LoadingDialog.dismissLoading();
                showToast(getResources().getString(R.string.dash_hi_setting_response));
            }

            @Override
            protected void handleNext(String s) {
                // A rear request without OK means there is no rear camera. On an OK reply the
                // loading message stays up until play state 3 dismisses it, after the player has
                // been refreshed.
                if (out_id.equals("rear") && !s.contains("OK")) {
                    LoadingDialog.dismissLoading();
                    ToastUtils2.show(getResources().getString(R.string.live_no_rear));
                } else if (s.contains("OK")) {
                    if (null != fileBrowseUrl) {
                        video_view.refresh();
                    }
                } else {
                    LoadingDialog.dismissLoading();
                }
            }
        });
    }

    //切换摄像头
    private void switchCamera() {
        // Reads the current camera and asks for the other one; for example, a reply holding OK and
        // front leads to setCameraSource("rear").
        remoteApi.getPropertyBasic("get", "Camera.Preview.Source.1.Camid", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
                LoadingDialog.dismissLoading();
            }

            @Override
            protected void handleNext(String s) {
                if (s.contains("OK") && s.contains("front")) {
                    setCameraSource("rear");
                }
                if (s.contains("OK") && s.contains("rear")) {
                    setCameraSource("front");
                }
                // Dismisses the loading message when no switch request was sent, that is, when the
                // reply lacks OK or names neither camera.
                if (!s.contains("OK") || (!s.contains("front") && !s.contains("rear"))) {
                    LoadingDialog.dismissLoading();
                }
            }
        });
    }

    private void checkStatusOnResume() {

        // On failure an alert shows the error message, and confirming it finishes the activity
        // with the two animations passed in reverse order to the forward transitions.
        remoteApi.getPropertyBasic("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                Logger4.error("alex", "MStarVideoActivity_onResume_throwable:"
                        + throwable.getMessage());
                AlertDialogHelper alertDialogHelper =
                        AlertDialogHelper.create(MstarVideoActivity.this);
                alertDialogHelper.show(alertDialogHelper, false,
                        getResources().getString(R.string.album_note) + ":"
                                + throwable.getMessage(), getResources().getString(
                                R.string.wifi_connect_error),
                        () -> {
                            finish();
                            overridePendingTransition(2130772116, 2130772114);
                        });
            }

            @Override
            protected void handleNext(String s) {

                Logger4.debug("alex", "MStarVideoActivity_onResumes:"
                        + s);
                // isConnected is true only if the reply contains both Videomode and Recording.
                isConnected = s.contains("Videomode") && s.contains("Recording");
                if (s.contains("Videomode") && s.contains("Recording")) {
                    showRecordToast(true);
                    showRecordingUi();

                } else {

                    // Any other status sends the record command, so a camera found idle on resume
                    // is asked to start recording.
                    toggleRecording();
                }
            }
        });
    }

    private void onResumeCheck() {
        checkStatusOnResume();
    }

    private void showRecordToast(boolean turnOn) {
        if (turnOn) {
            ToastUtils2.show(getResources().getString(R.string.live_video_start));
        } else {
            ToastUtils2.show(getResources().getString(R.string.live_stopped_video));
        }
    }

    private void toggleRecording() {
        sendRecordCommand();
    }

    private void sendRecordCommand() {
        // set/Video/record toggles recording. On OK a second status query finds the new state,
        // since the first reply does not say which state the camera is in.
        remoteApi.getPropertyWithValue("set", "Video", "record", new BaseObserver<String>() {

            @Override
            protected void handleError(Throwable throwable) {
                LoadingDialog.dismissLoading();
            }

            @Override
            protected void handleNext(String s) {
                LoadingDialog.dismissLoading();
                if (s.contains("OK")) {
                    remoteApi.getPropertyBasic("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {
                        @Override
                        protected void handleError(Throwable e) {
                            ToastUtils2.show(getResources().getString(R.string.wifi_connect_error));
                        }

                        @Override
                        protected void handleNext(String msg) {
                            // Recording shows the start toast and the recording UI, Standby shows
                            // the stopped UI and the capture button, and any other reply leaves
                            // the UI unchanged.
                            if (msg.contains("Videomode") && msg.contains("Recording")) {
                                showRecordToast(true);
                                showRecordingUi();
                                isConnected = true;
                            } else if (msg.contains("Videomode") && msg.contains("Standby")) {
                                showRecordToast(false);
                                showStoppedUi();
                                ijk_img_capture.setVisibility(View.VISIBLE);
                                isConnected = false;
                            }
                        }
                    });
                } else if (s.contains("SD card error")) {
                    // With an SD card error the UI is set to stopped, whatever the camera's actual
                    // state.
                    ToastUtils2.show(getResources().getString(R.string.live_no_tf));
                    showStoppedUi();
                    ijk_img_capture.setVisibility(View.VISIBLE);
                    isConnected = false;
                }
            }
        });
    }
}
