/*
 * Runs the live-view screen for one camera family. Button clicks go through onViewClicked into the
 * overridden hooks. These hooks flip local flags (enableSnapshot, isConnected, showControls,
 * isVideoMode, enableRecord) and the static AppConstants flags, then send numbered commands
 * through remoteApi or mPresenter. Each BaseObserver reply dismisses the loading dialog shown
 * before its request, then restarts the stream, changes the UI, or opens another activity and
 * finishes this one. Camera pushes with bus code 9002 reach rxBusEvent, which hands the status of
 * command 3020 to ActivityHandler. NovaMessageService is started in onStart and stopped when the
 * video is stopped.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam;

import cn.com.jalnenor.dashcam.utils.DownloadUtils;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import com.ld.wifi.dashcam.service.NovaMessageService;
import cn.com.privemex.global.GlobalApplication;

import com.kongzue.dialog.v3.TipDialog;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

import unnamed.AppConstants;
import unnamed.DialogHelper;
import unnamed.EventBus2;
import unnamed.IpLogger;
import unnamed.JsonUtil;
import unnamed.LoadingDialog;
import unnamed.BaseObserver;
import unnamed.Logger4;
import unnamed.LogUtil;
import unnamed.Subscribe;
import unnamed.ToastUtils2;
import unnamed.VideoMainPresenter;
import unnamed.AlertDialogHelper;

public class NovaVideoActivity extends BaseIjkVideoActivity {

    /**
     * Set in initData; rxBusEvent posts to it, so initData must have run before any code-9002
     * event is handled.
     */
    private Handler handler;

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    /**
     * Reached from the back button and from onKeyDown outside fullscreen. It posts event 10008
     * with value 6 to other subscribers, stops the message service and closes this screen.
     */
    @Override
    protected void onVideoStopped() {
        super.onVideoStopped();
        EventBus2.getInstance().post(10008, 6);
        stopWiFiMonitorService();
        finish();
    }

    /**
     * Settings are opened only when AppConstants.isBusy is true and isConnected is false.
     * Otherwise a toast is shown: live_stop_video when isConnected, live_no_tf when isBusy is
     * false. The requests are chained: command 3031 "all" fills DashCamApplication.novaSettings,
     * then 3017 fills VideoMainPresenter.cachedValue. If the first request fails, only the dialog
     * is dismissed. If the second fails, settings still open.
     */
    @Override
    public void onWifiApplied() {
        super.onWifiApplied();
        if (AppConstants.isBusy) {
            if (!isConnected) {
                showLoadingMessage(getResources().getString(R.string.main_loading));
                remoteApi.getCamSettingByType(1, 3031, "all", new BaseObserver<NovaCamBean>() {
                    @Override
                    protected void handleError(Throwable throwable) {
                        LoadingDialog.dismissLoading();
                    }

                    @Override
                    protected void handleNext(NovaCamBean nova) {
                        DashCamApplication.novaSettings = nova.getItem();
                        remoteApi.getSdCard(1, 3017, new BaseObserver<NovaCamSDBean>() {
                            @Override
                            protected void handleError(Throwable throwable) {
                                Logger4.error("jdoe sd", throwable.toString());
                                openCameraSettings();
                            }

                            @Override
                            protected void handleNext(NovaCamSDBean model) {
                                // The reply value must be a decimal integer string, because
                                // Long.parseLong throws on anything else.
                                VideoMainPresenter.cachedValue = DownloadUtils.formatFileSize(Long.parseLong(model.getValue()));
                                Logger4.debug("jdoe sd", model.getValue());
                                openCameraSettings();

                            }
                        });
                    }
                });
            } else {
                ToastUtils2.show(getResources().getString(R.string.live_stop_video));
            }
        } else {
            ToastUtils2.show(getResources().getString(R.string.live_no_tf));
        }
    }

    /**
     * When isLoggedIn is false, command 3001 with value 1 is sent first. Both the success and the
     * error callback set isLoggedIn to true and open CameraSettingsActivity, so the screen changes
     * whatever the reply.
     */
    public void openCameraSettings() {
        if (AppConstants.isLoggedIn) {
            startActivity(CameraSettingsActivity.class);
            finish();
            overridePendingTransition(2130772114, 2130772116);
        } else {
            showLoadingMessage(getResources().getString(R.string.main_loading));
            remoteApi.getWifiListPage(1, 3001, 1, new BaseObserver<CamListCmdBean>() {
                @Override
                protected void handleError(Throwable throwable) {
                    AppConstants.isLoggedIn = true;
                    LoadingDialog.dismissLoading();
                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(2130772114, 2130772116);
                }

                @Override
                protected void handleNext(CamListCmdBean model) {
                    AppConstants.isLoggedIn = true;
                    LoadingDialog.dismissLoading();
                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(2130772114, 2130772116);
                }
            });
        }
    }

    /**
     * enableSnapshot true means the screen is in portrait. Example: from true, the first branch
     * goes to landscape and leaves the flag false; the next call takes the second branch back to
     * portrait and sets the flag true. Back key, the horizontal button and the gallery button all
     * use this same toggle.
     */
    @Override
    protected void onVideoPrepared() {
        super.onVideoPrepared();
        // Toggle between fullscreen landscape and portrait layout
        if (enableSnapshot) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));

            setControlsVisibility(View.GONE);
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

            enableSnapshot = !enableSnapshot;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_all));

            setControlsVisibility(View.VISIBLE);
            captureRL_horizontal.setVisibility(View.GONE);

            img_ijk_switch.setVisibility(View.VISIBLE);
            img_ijk_mode.setVisibility(View.GONE);

            // Restores the saved portrait height only when a nonzero height was recorded. When it
            // is 0, the MATCH_PARENT size set in landscape stays.
            if (frameLayoutHeight != 0) {
                frameLayout.getLayoutParams().height = frameLayoutHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            enableSnapshot = true;
        }
    }

    /**
     * Gallery button. It leaves fullscreen first if needed, then needs SD present (isBusy) and no
     * active recording (isConnected false). Before the request, it sets isLoggedIn true and asks
     * the presenter to update 3001 with 2. onWifiUpdated is the hook that dismisses this dialog
     * and opens the photo list.
     */
    @Override
    protected void onSnapshotTaken() {
        super.onSnapshotTaken();
        if (!enableSnapshot) {
            onVideoPrepared();
        }
        if (AppConstants.isBusy) {
            if (!isConnected) {
                AppConstants.isLoggedIn = true;
                showLoadingMessage(getResources().getString(R.string.main_loading));
                mPresenter.updateWifi(1, 3001, 2);
            } else {
                ToastUtils2.show(getResources().getString(R.string.live_stop_video));
            }
        } else {
            ToastUtils2.show(getResources().getString(R.string.live_no_tf));
        }
    }

    /**
     * The live_captured toast is shown on every press. When AppConstants.enabled is true, presses
     * alternate. Example: with showControls true, setImage(1, 2017) is sent and the flag becomes
     * false; the next press only shows dash_ijk_snap and sets it back to true. onImageSet also
     * resets it to true when isLoggedIn is true.
     */
    @Override
    protected void onRecordStarted() {
        super.onRecordStarted();
        ToastUtils2.show(getResources().getString(R.string.live_captured));
        if (AppConstants.enabled) {
            if (showControls) {
                mPresenter.setImage(1, 2017);
            } else {
                ToastUtils2.show(getResources().getString(R.string.dash_ijk_snap));
            }
            showControls = !showControls;
        } else {
            ToastUtils2.show(getResources().getString(R.string.note_not_support));
        }
    }

    /**
     * Switches between two camera modes, keyed on isLoggedIn. When true, it sends 3001 with 0 and
     * streams the photo live-view link. When false, it sends 3001 with 1 and the movie link. In
     * either branch, this call releases the player, sets enableRecord and flips isLoggedIn.
     * Playback restarts with the new fileBrowseUrl only if both requests succeed.
     */
    @Override
    protected void onSettingsChanged() {
        super.onSettingsChanged();
        if (AppConstants.isLoggedIn) {
            showLoadingMessage(getResources().getString(R.string.dash_ijk_photograph));
            remoteApi.getWifiListPage(1, 3001, 0, new BaseObserver<CamListCmdBean>() {
                @Override
                protected void handleError(Throwable throwable) {
                    LoadingDialog.dismissLoading();
                }

                @Override
                protected void handleNext(CamListCmdBean model) {
                    remoteApi.getRtsp3(1, 2019, new BaseObserver<CamRtspBean>() {
                        @Override
                        protected void handleError(Throwable throwable) {
                            Log.e("jdoe", throwable.toString());
                            LoadingDialog.dismissLoading();
                        }

                        @Override
                        protected void handleNext(CamRtspBean model) {
                            fileBrowseUrl = model.getPhotoLiveViewLink();
                            Log.d("jdoe", model.getPhotoLiveViewLink());
                            LoadingDialog.dismissLoading();
                            video_view.start();
                        }
                    });
                }
            });
            // These steps run in this call without waiting for the replies above, so the old
            // stream is released before the new URL is set.
            showStoppedUi();
            isConnected = false;
            video_view.release();
            enableRecord = true;
            // isLoggedIn is true on this branch, so this sets it to false and the next tap takes
            // the else branch.
            AppConstants.isLoggedIn = !AppConstants.isLoggedIn;
        } else {
            showLoadingMessage(getResources().getString(R.string.dash_ijk_videotape));
            remoteApi.getWifiListPage(1, 3001, 1, new BaseObserver<CamListCmdBean>() {
                @Override
                protected void handleError(Throwable throwable) {
                    LoadingDialog.dismissLoading();
                }

                @Override
                protected void handleNext(CamListCmdBean model) {
                    remoteApi.getRtsp3(1, 2019, new BaseObserver<CamRtspBean>() {
                        @Override
                        protected void handleError(Throwable throwable) {
                            Log.e("jdoe", throwable.toString());
                            LoadingDialog.dismissLoading();
                        }

                        @Override
                        protected void handleNext(CamRtspBean model) {
                            fileBrowseUrl = model.getMovieLiveViewLink();
                            Log.d("jdoe", model.getMovieLiveViewLink());
                            LoadingDialog.dismissLoading();
                            video_view.start();
                        }
                    });
                }
            });
            isConnected = false;
            video_view.release();
            enableRecord = true;
            AppConstants.isLoggedIn = true;
        }

    }

    /**
     * Record-sound button. It alternates command 2007 between 1 and 0 and keeps ijk_record's
     * selected state in step with the value sent. Example: with isVideoMode true, it sends 1,
     * selects the button and sets the flag false. The next press sends 0, deselects the button and
     * sets the flag true.
     */
    @Override
    protected void onPlaybackReady() {
        super.onPlaybackReady();
        if (isVideoMode) {
            mPresenter.sendWifiCommandSilently(1, 2007, 1);
            ijk_record.setSelected(true);
            isVideoMode = !isVideoMode;
        } else {
            mPresenter.sendWifiCommandSilently(1, 2007, 0);
            ijk_record.setSelected(false);
            isVideoMode = true;
        }
    }

    /**
     * Snapshot button, gated on SD presence. When isLoggedIn is true, it toggles recording with
     * command 2001: 0 when isConnected is true, otherwise 1. isConnected is flipped here before
     * the reply arrives. When isLoggedIn is false, it sends capture command 1001 and only
     * dismisses the dialog on reply.
     */
    @Override
    protected void onPlaybackStopped() {
        super.onPlaybackStopped();
        if (AppConstants.isBusy) {
            if (AppConstants.isLoggedIn) {
                if (isConnected) {
                    showLoadingMessage(getResources().getString(R.string.main_loading));
                    sendCaptureMode(0);
                    isConnected = !isConnected;
                } else {
                    showLoadingMessage(getResources().getString(R.string.main_loading));
                    sendCaptureMode(1);
                    isConnected = true;
                }
            } else {
                showLoadingMessage(getResources().getString(R.string.live_capture));
                remoteApi.getCapture3(1, 1001, new BaseObserver<NovaCamPhotoBean>() {
                    @Override
                    protected void handleError(Throwable throwable) {
                        LoadingDialog.dismissLoading();
                        Logger4.debug("jdoe", String.valueOf(throwable));
                    }

                    @Override
                    protected void handleNext(NovaCamPhotoBean model) {
                        LoadingDialog.dismissLoading();
                    }
                });
            }
        } else {
            ToastUtils2.show(getResources().getString(R.string.live_no_tf));
        }
    }

    @Override
    public void onImageSet() {
        super.onImageSet();
        if (AppConstants.isLoggedIn) {
            showControls = true;
        }
    }

    /**
     * The handler is built here, so it is bound to the thread that calls initData.
     */
    @Override
    protected void initData() {
        super.initData();
        handler = new ActivityHandler(this);
    }

    /**
     * Called from every onStart. startService on an already running service delivers another start
     * request instead of creating a second instance.
     */
    @Override
    protected void initStartService() {
        super.initStartService();
        Intent serviceIntent = new Intent(this, NovaMessageService.class);
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(serviceIntent);
    }

    /**
     * Camera settings are loaded and the SD icon shown only when isBusy is true. The record button
     * starts selected unless preference "2007" holds something other than "1"; that key matches
     * the command sent in onPlaybackReady.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (AppConstants.isBusy) {
            mPresenter.loadCamSettings(this);
            ijk_img_sd.setVisibility(View.VISIBLE);
        } else {
            ijk_img_sd.setVisibility(View.GONE);
            ToastUtils2.show(getResources().getString(R.string.live_no_tf));
        }
        isFullscreen = false;

        showStoppedUi();
        ijk_record.setSelected(preferences.getString(String.valueOf(2007), "1").equals("1"));
        refreshState();
    }

    @Override
    protected void stopWiFiMonitorService() {
        super.stopWiFiMonitorService();
        Intent serviceIntent = new Intent(this, NovaMessageService.class);
        stopService(serviceIntent);
    }

    /**
     * Dismisses the pending dialog and reinitialises the video player.
     */
    @Override
    public void onCommandFinished() {
        super.onCommandFinished();
        LoadingDialog.dismissLoading();
        initVideo();
    }

    /**
     * The last step of the gallery flow started in onSnapshotTaken: it opens the photo list and
     * closes this screen.
     */
    @Override
    public void onWifiUpdated() {
        super.onWifiUpdated();
        LoadingDialog.dismissLoading();
        startActivity(CameraPhotosActivity.class);
        finish();
        overridePendingTransition(2130772114, 2130772116);
    }

    /**
     * Back never reaches super. In fullscreen (enableSnapshot false), it returns to portrait.
     * Otherwise it stops the video and finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!enableSnapshot) {
                onVideoPrepared();
            } else {
                onVideoStopped();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Case -1 tears the player down and rebuilds it. If enableRecord was set by a mode switch,
     * that case also calls refresh once and clears the flag. Case 3 hides progress and, with SD
     * present and either isLoggedIn or isFullscreen true, shows the flash GIF. Values not listed
     * here are ignored.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        Logger4.debug("asmith playState", String.valueOf(playState));
        switch (playState) {
            case -1:
                video_view.stopPlayback();
                video_view.release();
                initVideo();
                if (enableRecord) {
                    video_view.refresh();
                    enableRecord = !enableRecord;
                }
                break;
            case 1:
                DialogHelper.showWaiting(this, getResources().getString(R.string.main_loading));
                break;
            case 2:
                TipDialog.I();
                break;
            case 3:
                hideProgress();
                if (AppConstants.isBusy) {
                    if (AppConstants.isLoggedIn || isFullscreen) {
                        try {
                            // Loading the GIF resource can throw; the exception is only printed,
                            // so the GIF is simply not shown.
                            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                            gifImageView.setImageDrawable(gifDrawable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 5:
                video_view.refresh();
                break;
            default:

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback is started on every resume, including a return from another screen.
        startPlayback();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initStartService();
        // Camera settings are reloaded on each start, but only when the SD flag is set.
        if (AppConstants.isBusy) {
            mPresenter.loadCamSettings(this);
        }
    }

    private void refreshState() {
    }

    /**
     * The gallery, settings and snapshot buttons also pass through isFastClick, on top of the
     * binding's debouncing listener. Both capture buttons and img_ijk_mode lead to the same
     * onRecordStarted.
     */
    @OnClick({R.id.ijk_back, R.id.ijk_gallery, R.id.ijk_horizontal, R.id.ijk_img_capture, R.id.ijk_img_capture_h, R.id.ijk_rel_record, R.id.ijk_settings, R.id.ijk_snap_shot, R.id.img_ijk_mode, R.id.rl_mode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                //退出所有操作
                onVideoStopped();
                break;
            case R.id.ijk_gallery:
                if (isFastClick()) {
                    return;
                }

                onSnapshotTaken();
                break;
            case R.id.ijk_horizontal:
                //横竖屏切换
                onVideoPrepared();
                break;
            case R.id.ijk_img_capture:
                //录像或者拍照，抓拍
                onRecordStarted();
                break;
            case R.id.ijk_img_capture_h:
                //录像或者拍照，抓拍
                onRecordStarted();
                break;
            case R.id.ijk_rel_record:
                //dash和nova录制声音
                onPlaybackReady();
                break;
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
            case R.id.img_ijk_mode:
                //录像或者拍照，抓拍
                onRecordStarted();
                break;
            case R.id.rl_mode:
                onSettingsChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Only messages whose cmd is "3020" are acted on. Their status becomes the handler message's
     * what. Example: status 1 shows the recording UI and sends capture mode 1; see ActivityHandler
     * for the other values.
     */
    @Subscribe(code = 9002)
    public void rxBusEvent(String message) {
        CamListCmdBean CamListCmdBean = JsonUtil.parse(message, CamListCmdBean.class);
        if ("3020".equals(CamListCmdBean.getCmd())) {
            handler.sendEmptyMessage(CamListCmdBean.getStatus());
        }
    }

    /**
     * Sends command 2001 with captureMode. The UI changes only when the reply status is 0: mode 0
     * shows the stopped UI, mode 1 shows the recording UI and sets isFullscreen. Any other status
     * just closes the dialog. A socket timeout adds a toast.
     */
    private void sendCaptureMode(int captureMode) {
        remoteApi.getWifiListPage(1, 2001, captureMode, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleError(Throwable throwable) {
                LoadingDialog.dismissLoading();
                if (throwable instanceof SocketTimeoutException) {
                    ToastUtils2.show(R.string.dash_hi_setting_response);
                }
                IpLogger.e(String.valueOf(throwable));
            }

            @Override
            protected void handleNext(CamListCmdBean model) {
                LoadingDialog.dismissLoading();
                if (model.getStatus() == 0) {
                    if (captureMode == 0) {
                        showStoppedUi();
                    } else if (captureMode == 1) {
                        showRecordingUi();
                        isFullscreen = true;
                        refreshState();
                    }
                }
            }
        });
    }

    /**
     * Command 3014 replies with parallel lists, where status index i belongs to cmd index i, so
     * statusList must be at least as long as cmdList. Each pair is saved to preferences under the
     * cmd number as a string. Entry 2016 is also passed to onWifiValue, and a "0" there forces the
     * stopped UI.
     */
    private void queryCamStatus() {
        remoteApi.getSetting(1, 3014, new BaseObserver<NovaCamGetBean>() {
            @Override
            protected void handleError(Throwable throwable) {
            }

            @Override
            protected void handleNext(NovaCamGetBean tokenModel) {
                List<Integer> cmdList = tokenModel.getCmd();
                List<String> statusList = tokenModel.getStatus();
                for (int i = 0; i < cmdList.size(); i++) {
                    if (cmdList.get(i) == 2016) {
                        onWifiValue(statusList.get(i));
                        //如果Nova返回值是0，手动执行停止运行
                        if (statusList.get(i).equals("0")) {
                            showStoppedUi();
                        }
                    }
                    preferences.putString(cmdList.get(i).toString(), statusList.get(i));
                }
            }
        });
    }

    /**
     * Shows a note dialog whose callback finishes the activity.
     */
    private void showRearCameraNote() {
        AlertDialogHelper tMBuilder = AlertDialogHelper.create(this);
        tMBuilder.show(tMBuilder, false, R.string.album_note, R.string.note_rear_camera, this::finish);
    }

    /**
     * Turns camera status codes into UI actions on the handler's thread. 1 and 2 set isConnected,
     * switch the UI and send capture mode 1 or 0. 8 shows the rear-camera note. -7 re-reads camera
     * status and warns that the SD card is full. Other codes do nothing.
     */
    public static class ActivityHandler extends Handler {

        Activity activity;
        WeakReference<NovaVideoActivity> activityWeakReference;

        ActivityHandler(NovaVideoActivity dashCamActivity) {
            this.activity = dashCamActivity;
            this.activityWeakReference = new WeakReference<>(dashCamActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    activityWeakReference.get().isConnected = true;
                    activityWeakReference.get().showRecordingUi();
                    activityWeakReference.get().sendCaptureMode(1);
                    break;
                case 2:
                    activityWeakReference.get().isConnected = false;
                    activityWeakReference.get().showStoppedUi();
                    activityWeakReference.get().sendCaptureMode(0);
                    break;
                case 8:
                    activityWeakReference.get().showRearCameraNote();
                    break;
                case -7:
                    activityWeakReference.get().queryCamStatus();
                    // Uses the application context for the string, so the toast does not depend on
                    // the activity.
                    ToastUtils2.show(GlobalApplication.getContext().getResources().getString(R.string.nova_sd_full));
                    break;
            }
        }
    }

}
