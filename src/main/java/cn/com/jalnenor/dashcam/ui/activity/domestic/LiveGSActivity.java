package cn.com.jalnenor.dashcam.ui.activity.domestic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import cn.com.jalnenor.dashcam.jieli.bean.TimeFormate;
import cn.com.jalnenor.dashcam.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.dashcam.model.bean.gs.GsLiveResolutionAvailableBean;
import cn.com.jalnenor.dashcam.model.bean.gs.GsSettingListBean;
import cn.com.jalnenor.dashcam.service.GSMessageService;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.jalnenor.dashcam.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.gs.GsCameraPhotosActivity;
import cn.com.jalnenor.dashcam.ui.widgets.NoticeTip;
import cn.com.jalnenor.dashcam.ui.widgets.TextImageView;
import com.jalnenor.common_xpopup.XPopup;
import cn.com.privemex.utils.PreferencesUtil;

import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.player.PlayerOptionSet;
import com.dueeeke.videoplayer.util.L;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import unnamed.AlertDialogHelper;
import com.kongzue.dialog.v3.MessageDialog;
import unnamed.AppConstants;
import unnamed.BaseObserver;
import unnamed.CameraRepository;
import unnamed.DialogHelper;
import unnamed.EventBus2;
import unnamed.IpLogger;
import unnamed.LoadingDialog;
import unnamed.Logger4;
import unnamed.Subscribe;
import unnamed.RxSchedulers;
import unnamed.ToastUtils2;
import unnamed.ViewAnimator;

@SuppressLint("SetTextI18n")
public class LiveGSActivity extends LiveActivity {
    private static final String TAG = "LiveGSActivity";
    private static final int MSG_PREVIEW_START = 1;
    private static final int MSG_PREVIEW_STOP = 2;
    private static final int MSG_SD_UNMOUNT = 3;
    private static final int MSG_FRONT_CAM = 4;
    private static final int MSG_SOUND_RECORD_ON = 5;
    private static final int MSG_SOUND_RECORD_OFF = 6;
    private static final int MSG_EMERGENCY_START = 9;
    private static final int MSG_EMERGENCY_STOP = 16;
    private static final int MSG_FORMAT_START = 17;
    private static final int MSG_FORMAT_OK = 18;
    private static final int MSG_FORMAT_FAILED = 19;
    boolean retryAllowed = true;
    private boolean isPortrait = true;
    private int videoHeight = 0;
    private ImmersionBar immersionBar;
    private CameraRepository cameraApi = new CameraRepository();
    private boolean videoListenerPending = true;
    private boolean recording = true;
    private Handler messageHandler;
    private PreferencesUtil preferences;
    private boolean flashRequested = false;
    private boolean controlsVisible = true;
    private boolean micMuted = true;
    private int recordLimit = 0;
    private int elapsedSeconds = 0;
    private int tickSeconds = 1;
    private String recordMode = "record";
    private Disposable loopDisposable;

    private String[] cameraOptions;
    private String currentResolution;
    private String[] rearResolutions;
    private String[] frontResolutions;
    private String[] middleResolutions;
    private String streamUrl;
    private boolean rearCamExisted;
    private boolean middleCamExisted;
    private WifiServiceConnection wifiConnection;
    private WiFiMonitorService wifiService;

    @BindView(R.id.iv_cam_fr_devices_live)
    ImageView ivCamId;

    @BindView(R.id.iv_cam_fr_devices_live_h)
    ImageView ivCamIdH;

    @BindView(R.id.tiv_sd_devices_live)
    TextImageView ijk_img_sd;

    @BindView(R.id.ll_control_v_devices_live)
    LinearLayout llControlV;

    @BindView(R.id.ll_control_h_devices_live)
    LinearLayout llControlH;

    @BindView(R.id.cl_control_v_devices_live)
    ConstraintLayout clControlV;

    @BindView(R.id.gif_devices_live)
    GifImageView gifImageView;

    @BindView(R.id.gif_devices_live_h)
    GifImageView gifImageViewH;

    @BindView(R.id.tiv_play_devices_live)
    TextImageView ijk_record;

    @BindView(R.id.iv_play_devices_live)
    ImageView ivPlay;

    @BindView(R.id.cl_title_devices_live)
    ConstraintLayout cl_title_devices_live;

    @BindView(R.id.tiv_mic_v_devices_live)
    TextImageView ijk_voice;

    @BindView(R.id.cl_control_h_devices_live)
    ConstraintLayout clControlH;

    @BindView(R.id.iv_cam_devices_live)
    ImageView ivSwitchCam;

    @BindView(R.id.ll_set_devices_live)
    LinearLayout mSettings;

    @BindView(R.id.ll_full_devices_live)
    LinearLayout mVertical;

    @BindView(R.id.ll_cap_h_devices_live)
    LinearLayout liveSnapshot;

    @BindView(R.id.ll_back_full_devices_live)
    LinearLayout mLiveBack;

    @BindView(R.id.ijk_devices_live)
    IjkVideoView video_view;

    @BindView(R.id.tiv_cam_devices_live)
    TextImageView mTvLiveText;

    @BindView(R.id.cv_play_devices_live)
    CardView mRecord;

    @BindView(R.id.iv_progress_devices_live)
    ImageView mProgress;

    @BindView(R.id.tv_resolution_devices_live)
    TextView mResolutionText;

    @BindView(R.id.tv_time_devices_live)
    TextView mTimer;

    @BindView(R.id.tv_time_h_devices_live)
    TextView mLiveVideoTimeH;

    @BindView(R.id.ll_play_v_devices_live)
    LinearLayout mLiveRecordH;

    @BindView(R.id.tiv_mic_h_devices_live)
    TextImageView mMicImage;

    @BindView(R.id.cl_function_devices_live)
    ConstraintLayout mFunction;

    @BindView(R.id.cv_mode_devices_live)
    CardView mSwitch;

    @BindView(R.id.cv_mic_devices_live)
    CardView mVoice;

    @BindView(R.id.cv_cam_devices_live)
    CardView mPicInPic;

    @BindView(R.id.cv_resolution_devices_live)
    CardView mResolution;

    @BindView(R.id.tv_res_devices_live)
    TextView tvRes;

    @BindView(R.id.fl_ijk_device_live)
    FrameLayout fl_ijk_device_live;

    @BindView(R.id.tv_devices_name_live)
    TextImageView tvDevicesName;

    private void applyCamIcon(ImageView view, String value) {
        if (middleCamExisted && rearCamExisted) {
            if (value.contains("front")) {
                view.setImageDrawable(getResources().getDrawable(R.drawable.selector_live_cam_f_btn_bg));
            } else if (value.contains("Middle")) {
                view.setImageDrawable(getResources().getDrawable(R.drawable.selector_live_cam_f_btn_bg));
            } else {
                view.setImageDrawable(getResources().getDrawable(R.drawable.selector_live_cam_r_btn_bg));
            }
        } else if (!middleCamExisted && rearCamExisted) {
            if (value.contains("front")) {
                view.setImageDrawable(getResources().getDrawable(R.drawable.selector_live_cam_f_btn_bg));
            } else {
                view.setImageDrawable(getResources().getDrawable(R.drawable.selector_live_cam_r_btn_bg));
            }
        } else if (middleCamExisted && !rearCamExisted) {
            if (value.contains("front")) {
                view.setImageDrawable(getResources().getDrawable(R.drawable.selector_live_cam_f_btn_bg));
            } else {
                view.setImageDrawable(getResources().getDrawable(R.drawable.selector_live_cam_f_btn_bg));
            }
        } else if (value.contains("front")) {
            view.setImageDrawable(getResources().getDrawable(R.drawable.selector_live_cam_f_btn_bg));
        } else {
            view.setImageDrawable(getResources().getDrawable(R.drawable.selector_live_cam_r_btn_bg));
        }
    }

    private void setSoundRecord(String value) {
        this.cameraApi.getGsPropertyValue("set", "SoundRecord", value, new BaseObserver<String>() {

            @Override
            protected void handleNext(String value) {
                if (value.contains("OK")) {
                    ToastUtils2.show(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils2.show(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                ToastUtils2.show(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    private void setControlsVisibility(int visibility) {
        this.cl_title_devices_live.setVisibility(visibility);
        this.clControlV.setVisibility(visibility);
        this.mFunction.setVisibility(visibility);
        this.tvDevicesName.setVisibility(visibility);
    }

    private void setVideoResolution(final String value) {
        this.cameraApi.getGsPropertyValue("set", "Videores", value, new BaseObserver<String>() {

            @Override
            protected void handleNext(String response) {
                if (response.contains("OK")) {
                    ToastUtils2.show(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_toast));
                    LiveGSActivity.this.currentResolution = value;
                    LiveGSActivity.this.mResolutionText.setText(LiveGSActivity.this.currentResolution);
                    LiveGSActivity.this.tvRes.setText(LiveGSActivity.this.currentResolution);
                    LiveGSActivity.this.fetchCameraValues(null);
                    LiveGSActivity.this.initVideo();
                } else {
                    ToastUtils2.show(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
                }
                LiveGSActivity.this.StopWaitDialog();
            }

            @Override
            protected void handleError(Throwable throwable) {
                ToastUtils2.show(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
                LiveGSActivity.this.StopWaitDialog();
            }
        });
    }

    private void setLiveBarVisibility(int visibility) {
        this.mLiveBack.setVisibility(visibility);
        this.clControlH.setVisibility(visibility);
    }

    private void showPlayStatus2() {
        Logger4.log("showPlayStatus()");
        this.gifImageView.setVisibility(View.VISIBLE);
        this.gifImageViewH.setVisibility(View.VISIBLE);
        this.ijk_record.setDrawableTop(this.ijk_record, R.mipmap.devices_live_img_play_v);
        this.ijk_record.setText(R.string.live_video_start);
        this.ijk_record.setTextColor(getResources().getColor(R.color.red_live));
        this.ivPlay.setImageResource(R.mipmap.devices_live_img_play_v);
    }

    private void showRecordStateToast(boolean start) {
        if (start) {
            showToastMessage(R.string.live_video_start);
        } else {
            showToastMessage(R.string.live_stopped_video);
        }
    }

    private void stopRecordTimer() {
        updateRecordUi(false);
        Disposable disposable = this.loopDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void showToastMessage(int resId) {
        if (!isFastClick(2000L)) {
            new NoticeTip.Builder(this)
                    .setMessage(resId)
                    .setDuration(1000L)
                    .setGravity(80)
                    .show();
        }
    }

    private void showOptionsPopup(String[] options) {
        final String[] items = options;
        new XPopup.Builder(this).maxHeight(800).setMaxWidth(600).asCenterList(options, findSelectedIndex(options), R.color.red_live, (i, text) -> LiveGSActivity.this.onOptionSelected(items, i, text)).showList();
    }

    private void startRecordTimer(int totalSeconds, int elapsed) {
        if (totalSeconds > 0) {
            Disposable disposable = loopDisposable;
            if (disposable != null) {
                disposable.dispose();
            }
            Observable.interval(tickSeconds, TimeUnit.SECONDS).take(totalSeconds).map(tick -> computeRemaining(totalSeconds, tick)).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<Long>() {

                @Override
                public void onSubscribe(Disposable disposable) {
                    LiveGSActivity.this.loopDisposable = disposable;
                }

                @Override
                public void onNext(Long remaining) {
                    Log.d("ioio", "LoopTime 1111111111111 value---->" + remaining);
                    boolean valid = LiveGSActivity.this.recording;
                    if (valid) {
                        LiveGSActivity.this.mTimer.setText(TimeFormate.getTimeFormatValue((totalSeconds - remaining.longValue()) + elapsed));
                        LiveGSActivity.this.mLiveVideoTimeH.setText(TimeFormate.getTimeFormatValue((totalSeconds - remaining.longValue()) + elapsed));
                        return;
                    }
                    Disposable disposable = LiveGSActivity.this.loopDisposable;
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    LiveGSActivity.this.mTimer.setText("00:00");
                    LiveGSActivity.this.mLiveVideoTimeH.setText("00:00");
                }

                @Override
                public void onError(Throwable throwable) {
                    Disposable disposable = LiveGSActivity.this.loopDisposable;
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    LiveGSActivity.this.mTimer.setText("00:00");
                    LiveGSActivity.this.mLiveVideoTimeH.setText("00:00");
                }

                @Override
                public void onComplete() {
                    // Restart the timer with the full record length
                    startRecordTimer(recordLimit, 0);
                }
            });
        } else {
            Disposable disposable2 = loopDisposable;
            if (disposable2 != null) {
                disposable2.dispose();
            }
            Observable.interval(tickSeconds, TimeUnit.SECONDS).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<Long>() {

                @Override
                public void onSubscribe(Disposable disposable) {
                    LiveGSActivity.this.loopDisposable = disposable;
                }

                @Override
                public void onNext(Long remaining) {
                    Log.d("ioio", "LoopTime 0000000000 value---->" + remaining);
                    boolean valid = LiveGSActivity.this.recording;
                    if (valid) {
                        LiveGSActivity.this.mTimer.setText(TimeFormate.getTimeFormatValue(remaining.longValue() + elapsed));
                        LiveGSActivity.this.mLiveVideoTimeH.setText(TimeFormate.getTimeFormatValue(remaining.longValue() + elapsed));
                        return;
                    }
                    Disposable disposable = LiveGSActivity.this.loopDisposable;
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    LiveGSActivity.this.mTimer.setText("00:00");
                    LiveGSActivity.this.mLiveVideoTimeH.setText("00:00");
                }

                @Override
                public void onError(Throwable throwable) {
                    Disposable disposable = LiveGSActivity.this.loopDisposable;
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    LiveGSActivity.this.mTimer.setText("00:00");
                    LiveGSActivity.this.mLiveVideoTimeH.setText("00:00");
                }

                @Override
                public void onComplete() {
                    startRecordTimer(recordLimit, 0);
                }
            });
        }
    }

    private void startRecording() {
        DialogHelper.showLoadingRes(this, R.string.main_loading);
        this.cameraApi.getGsPropertyValue("set", "Video", "recordon", new BaseObserver<String>() {

            @Override
            protected void handleNext(String s) {
                TipDialog.I();
                if (s.contains("OK")) {
                    LiveGSActivity.this.recording = true;
                    LiveGSActivity.this.showPlayStatus2();
                    LiveGSActivity.this.fetchRecordTime();
                    LiveGSActivity.this.showRecordStateToast(true);
                } else if (s.contains("SD card error") || s.contains("709")) {
                    Logger4.log("SD卡问题");
                    LiveGSActivity.this.recording = false;
                    LiveGSActivity.this.hidePlayStatus2();
                    LiveGSActivity.this.showToastMessage(R.string.live_no_tf);
                    LiveGSActivity.this.ijk_img_sd.setText("无SD卡");
                    AppConstants.isBusy = false;
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                TipDialog.I();
            }
        });
    }

    @Subscribe(code = 9003)
    public void rxBusEvent(String s) {
        if (!"Sigmastar Heart Beat Packet\u0000".equals(s) && s != null) {
            if (s.contains("SD_UNMOUNT")) {
                this.messageHandler.sendEmptyMessage(3);
            } else if (s.contains("DISP CAMID FRONT")) {
                this.messageHandler.sendEmptyMessage(4);
                ToastUtils2.show(R.string.note_rear_camera);
            } else if (s.contains("SOUNDRECORD_ON")) {
                this.messageHandler.sendEmptyMessage(5);
            } else if (s.contains("SOUNDRECORD_OFF")) {
                this.messageHandler.sendEmptyMessage(6);
            } else if (s.contains("EMERG_RECORD_START")) {
                this.messageHandler.sendEmptyMessage(9);
            } else if (s.contains("EMERG_RECORD_STOP")) {
                this.messageHandler.sendEmptyMessage(16);
            } else if (s.contains("FORMAT_SD_START")) {
                this.messageHandler.sendEmptyMessage(17);
            } else if (s.contains("FORMAT_SD_OK")) {
                this.messageHandler.sendEmptyMessage(18);
            } else if (s.contains("SD_FORMAT_FAILED")) {
                this.messageHandler.sendEmptyMessage(19);
            }
        }
    }

    public static class MessageHandler extends Handler {
        Activity activity;
        WeakReference<LiveGSActivity> activityRef;

        MessageHandler(LiveGSActivity activityRef) {
            this.activity = activityRef;
            this.activityRef = new WeakReference<>(activityRef);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!(msg.what == -11 || msg.what == -7)) {
                if (msg.what == 27) {
                    Log.i(TAG, "收到通知: 27, 重新计时");
                    this.activityRef.get().fetchRecordTime();
                } else if (msg.what == 19) {
                    SYSDiaLogUtils.d();
                } else if (msg.what == 18) {
                    SYSDiaLogUtils.d();
                } else if (msg.what == 17) {
                    SYSDiaLogUtils.L(this.activity, SYSDiaLogUtils.SYSDiaLogType.DefaultTpye, this.activityRef.get().getResources().getString(R.string.live_device_formatting));
                    if (this.activityRef.get().recording) {
                        this.activityRef.get().recording = false;
                        this.activityRef.get().updateRecordUi(false);
                    }
                } else if (msg.what == 5 && !this.activityRef.get().micMuted) {
                    this.activityRef.get().toggleMic();
                } else if (msg.what == 6 && this.activityRef.get().micMuted) {
                    this.activityRef.get().toggleMic();
                } else if (msg.what == 29 || msg.what == 8) {
                    this.activityRef.get().showRearCameraNote();
                } else if (msg.what == 16) {
                    if (this.activityRef.get().loopDisposable != null) {
                        this.activityRef.get().loopDisposable.dispose();
                    }
                    this.activityRef.get().mTimer.setText("00:00");
                    this.activityRef.get().mLiveVideoTimeH.setText("00:00");
                    this.activityRef.get().fetchRecordTime();
                    LoadingDialog.dismissLoading();
                } else if (msg.what == 3) {
                    AppConstants.isBusy = false;
                    AppConstants.isWifiOn = false;
                    this.activityRef.get().recording = false;
                    this.activityRef.get().stopRecordTimer();
                    this.activityRef.get().ijk_img_sd.setText("无SD卡");
                    this.activityRef.get().ijk_record.setText(R.string.live_video_start);
                    this.activityRef.get().ijk_record.setDrawableTop(this.activityRef.get().ijk_record, R.mipmap.devices_live_img_stop_v);
                    this.activityRef.get().ShowWaitTypeDialog(this.activityRef.get().getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                    this.activityRef.get().fetchSdStatus(null);
                } else if (msg.what == 9) {
                    this.activityRef.get().cameraApi.getGsProperty("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {

                        @Override
                        protected void handleNext(String value) {
                            TipDialog.I();
                            if (value.contains("EmrRecording")) {
                                if (MessageHandler.this.activityRef.get().loopDisposable != null) {
                                    MessageHandler.this.activityRef.get().loopDisposable.dispose();
                                }
                                MessageHandler.this.activityRef.get().mTimer.setText("00:00");
                                MessageHandler.this.activityRef.get().mLiveVideoTimeH.setText("00:00");
                                MessageHandler.this.activityRef.get().fetchRecordTime();
                                LoadingDialog.showCancelable(MessageHandler.this.activity, MessageHandler.this.activityRef.get().getResources().getString(R.string.live_urgent_now), false);
                                return;
                            }
                            MessageHandler.this.activityRef.get().messageHandler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    if (MessageHandler.this.activityRef.get().loopDisposable != null) {
                                        MessageHandler.this.activityRef.get().loopDisposable.dispose();
                                    }
                                    MessageHandler.this.activityRef.get().mTimer.setText("00:00");
                                    MessageHandler.this.activityRef.get().mLiveVideoTimeH.setText("00:00");
                                    MessageHandler.this.activityRef.get().fetchRecordTime();
                                    LoadingDialog.showCancelable(MessageHandler.this.activity, MessageHandler.this.activityRef.get().getResources().getString(R.string.live_urgent_now), false);
                                }
                            }, 1000L);
                        }

                        @Override
                        protected void handleError(Throwable throwable) {
                            MessageHandler.this.activityRef.get().messageHandler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    if (MessageHandler.this.activityRef.get().loopDisposable != null) {
                                        MessageHandler.this.activityRef.get().loopDisposable.dispose();
                                    }
                                    MessageHandler.this.activityRef.get().mTimer.setText("00:00");
                                    MessageHandler.this.activityRef.get().mLiveVideoTimeH.setText("00:00");
                                    MessageHandler.this.activityRef.get().fetchRecordTime();
                                    LoadingDialog.showCancelable(MessageHandler.this.activity, MessageHandler.this.activityRef.get().getResources().getString(R.string.live_urgent_now), false);
                                }
                            }, 1000L);
                        }
                    });
                } else if (msg.what == 4) {
                    if (this.activityRef.get().streamUrl != null) {
                        if (this.activityRef.get().middleCamExisted && this.activityRef.get().rearCamExisted) {
                            if (this.activityRef.get().streamUrl.equals(com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.1.1/liveRTSP/av4"))) {
                                this.activityRef.get().switchCamera("front");
                            } else if (this.activityRef.get().streamUrl.equals(com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.1.1/liveRTSP/av6"))) {
                                this.activityRef.get().switchCamera("front");
                            } else {
                                this.activityRef.get().switchCamera("front");
                            }
                        } else if (!this.activityRef.get().middleCamExisted && this.activityRef.get().rearCamExisted) {
                            if (this.activityRef.get().streamUrl.equals(com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.1.1/liveRTSP/av4"))) {
                                this.activityRef.get().switchCamera("front");
                            } else {
                                this.activityRef.get().switchCamera("front");
                            }
                        } else if (this.activityRef.get().middleCamExisted && !this.activityRef.get().rearCamExisted) {
                            if (this.activityRef.get().streamUrl.equals(com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.1.1/liveRTSP/av4"))) {
                                this.activityRef.get().switchCamera("front");
                            } else {
                                this.activityRef.get().switchCamera("front");
                            }
                        }
                        this.activityRef.get().fetchRearCamExisted(null);
                        this.activityRef.get().fetchMiddleCamExisted(null);
                        this.activityRef.get().queryCamId(null);
                        this.activityRef.get().fetchCameraCapability(null);
                    }
                    if (this.activityRef.get().recording) {
                        this.activityRef.get().recording = false;
                        this.activityRef.get().updateRecordUi(false);
                    }
                } else if (msg.what == 1) {
                    this.activityRef.get().recording = true;
                    this.activityRef.get().updateRecordUi(true);
                    this.activityRef.get().fetchRecordTime();
                } else if (msg.what == 2) {
                    this.activityRef.get().recording = false;
                    this.activityRef.get().updateRecordUi(false);
                }
            } else {
                Log.i(TAG, String.format("收到通知: %d, 停止录像状态", Integer.valueOf(msg.what)));
                this.activityRef.get().recording = false;
                this.activityRef.get().stopRecordTimer();
            }
        }
    }

    @Override
    public void wifiStatus(boolean status) {
        MessageDialog.show(this, getResources().getString(R.string.album_note), getResources().getString(R.string.dialog_activity_content)).setOnOkButtonClickListener((baseDialog, v) -> LiveGSActivity.this.onWifiDialogAction(baseDialog, v));
    }

    private void switchCamera(final String camId) {
        this.cameraApi.getGsPropertyValue("set", "Camera.Preview.Source.1.Camid", camId, new BaseObserver<String>() {

            @Override
            protected void handleError(Throwable throwable) {
                TipDialog.I();
                showToastMessage(R.string.dash_hi_setting_response);
            }

            @Override
            protected void handleNext(String value) {
                if (camId.equals("rear") && !value.contains("OK")) {
                    TipDialog.I();
                    showToastMessage(R.string.live_no_rear);
                } else if (camId.equals("rear2") && !value.contains("OK")) {
                    TipDialog.I();
                    showToastMessage(R.string.live_no_middle);
                } else if (value.contains("OK")) {
                    if (streamUrl != null) {
                        if ("rear".equals(camId)) {
                            streamUrl = com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.1.1/liveRTSP/av5");
                            ivCamId.setImageResource(R.mipmap.ic_hifile_r);
                            ivCamIdH.setImageResource(R.mipmap.ic_hifile_r);
                        } else if ("rear2".equals(camId)) {
                            streamUrl = com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.1.1/liveRTSP/av6");
                            ivCamId.setImageResource(R.mipmap.ic_hifile_i);
                            ivCamIdH.setImageResource(R.mipmap.ic_hifile_i);
                        } else {
                            streamUrl = com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.1.1/liveRTSP/av4");
                            ivCamId.setImageResource(R.mipmap.ic_hifile_f);
                            ivCamIdH.setImageResource(R.mipmap.ic_hifile_f);
                        }
                        applyCamIcon(ivSwitchCam, camId);
                        fetchVideoResolution(null);
                        playStream();
                    }
                } else {
                    TipDialog.I();
                }
            }
        });
    }

    private void unregisterCallback() {
        this.cameraApi.connectClient("set", "unregister", AppConstants.selectedModel, new BaseObserver<String>() {

            @Override
            protected void handleNext(String s) {
            }

            @Override
            protected void handleError(Throwable throwable) {
            }
        });
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void toggleFullscreen() {
        if (this.isPortrait) {
            getWindow().addFlags(1024);
            setRequestedOrientation(6);
            this.fl_ijk_device_live.getLayoutParams().height = -1;
            this.fl_ijk_device_live.getLayoutParams().width = -1;
            setControlsVisibility(8);
            setLiveBarVisibility(android.view.View.VISIBLE);
            updateRecordUi(recording);
            ImmersionBar immersionBar2 = this.immersionBar;
            if (immersionBar2 != null) {
                immersionBar2.fitsSystemWindows(false);
            }
            this.isPortrait = !this.isPortrait;
            return;
        }
        getWindow().clearFlags(1024);
        setRequestedOrientation(1);
        if (this.videoHeight != 0) {
            this.fl_ijk_device_live.getLayoutParams().height = this.videoHeight;
            this.fl_ijk_device_live.getLayoutParams().width = -1;
        }
        setControlsVisibility(android.view.View.VISIBLE);
        setLiveBarVisibility(android.view.View.GONE);
        updateRecordUi(recording);
        ImmersionBar immersionBar3 = this.immersionBar;
        if (immersionBar3 != null) {
            immersionBar3.fitsSystemWindows(true);
        }
        this.isPortrait = true;
    }

    private void showWifiErrorDialog(Throwable throwable) {
        final AlertDialogHelper helper = AlertDialogHelper.create(this);
        helper.show(helper, false, getResources().getString(R.string.album_note) + " : " + throwable.getMessage(), getResources().getString(R.string.wifi_connect_error), () -> helper.dismiss(), () -> onWifiErrorRetry());
    }

    private void capturePhoto() {
        if (recording) {
            cameraApi.getGsPropertyValue("set", "Video", "capture", new BaseObserver<String>() {

                @Override
                protected void handleNext(String value) {
                    if (value.contains("OK")) {
                        showToastMessage(R.string.live_captured);
                    } else if (value.contains("SD card error")) {
                        showToastMessage(R.string.live_no_tf);
                    } else {
                        showToastMessage(R.string.live_capture_failed);
                    }
                }

                @Override
                protected void handleError(Throwable throwable) {
                    showToastMessage(R.string.live_capture_failed);
                    IpLogger.e(String.valueOf(throwable));
                }
            });
        } else {
            ToastUtils2.show(getResources().getString(R.string.live_start_video));
        }
    }

    private void queryCamId(Emitter<Void> e) {
        Logger4.log("getCamId()");
        cameraApi.getGsProperty("get", "Camera.Preview.Source.1.Camid", new BaseObserver<String>() {

            @Override
            protected void handleNext(String sId) {
                ivCamId.setVisibility(android.view.View.VISIBLE);
                ivCamIdH.setVisibility(android.view.View.VISIBLE);
                if (sId.contains("front")) {
                    streamUrl = com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.1.1/liveRTSP/av4");
                    ivCamId.setImageResource(R.mipmap.ic_hifile_f);
                    ivCamIdH.setImageResource(R.mipmap.ic_hifile_f);
                } else if (sId.contains("Middle")) {
                    streamUrl = com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.1.1/liveRTSP/av6");
                    ivCamId.setImageResource(R.mipmap.ic_hifile_i);
                    ivCamIdH.setImageResource(R.mipmap.ic_hifile_i);
                } else {
                    streamUrl = com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.1.1/liveRTSP/av5");
                    ivCamId.setImageResource(R.mipmap.ic_hifile_r);
                    ivCamIdH.setImageResource(R.mipmap.ic_hifile_r);
                }
                applyCamIcon(ivSwitchCam, sId);
                playStream();
                if (e != null) {
                    e.onComplete();
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                ivCamId.setVisibility(android.view.View.GONE);
                ivCamIdH.setVisibility(android.view.View.GONE);
                streamUrl = com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.1.1/liveRTSP/av4");
                if (e != null) {
                    e.onComplete();
                }
            }
        });
    }

    private void fetchResolutionList(Emitter<Void> e) {
        cameraApi.getGsProperty("get", "ResolutionList", new BaseObserver<String>() {

            @Override
            protected void handleNext(String response) {
                try {
                    Logger4.log("gsLiveResolutionAvailableBean:" + response);
                    GsLiveResolutionAvailableBean bean = new Gson().fromJson(response, GsLiveResolutionAvailableBean.class);
                    frontResolutions = new String[bean.getOption().size()];
                    for (int i = 0; i < bean.getOption().size(); i++) {
                        frontResolutions[i] = bean.getOption().get(i).getId();
                    }
                    if (e != null) {
                        e.onComplete();
                    }
                } catch (Exception e2) {
                    if (e != null) {
                        e.onComplete();
                    }
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                if (e != null) {
                    e.onComplete();
                }
            }
        });
    }

    private void fetchRecordTime() {
        this.cameraApi.getGsProperty("get", "RecordTime", new BaseObserver<String>() {

            @Override
            protected void handleNext(String s) {
                String[] lines = s.split("\\n");
                if (lines.length > 2) {
                    for (int i = 0; i < lines.length; i++) {
                        if (i == 2) {
                            LiveGSActivity.this.mTimer.setVisibility(android.view.View.VISIBLE);
                            LiveGSActivity.this.mLiveVideoTimeH.setVisibility(android.view.View.VISIBLE);
                            String value = lines[i].replace("\r", "");
                            try {
                                LiveGSActivity.this.elapsedSeconds = Integer.parseInt(value);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LiveGSActivity.this.startRecordTimer(Math.abs(LiveGSActivity.this.recordLimit - LiveGSActivity.this.elapsedSeconds), LiveGSActivity.this.elapsedSeconds);
                        }
                    }
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                TipDialog.I();
                LiveGSActivity.this.mTimer.setVisibility(android.view.View.INVISIBLE);
                LiveGSActivity.this.mLiveVideoTimeH.setVisibility(android.view.View.INVISIBLE);
            }
        });
    }

    private int findSelectedIndex(String[] options) {
        int selectedIndex = -1;
        if (options.length < 1) {
            return -1;
        }
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(this.currentResolution)) {
                return i;
            }
        }
        return selectedIndex;
    }

    private void loadCameraSettingValues() {
        this.cameraApi.getCameraValuesInGs("get", "getcameravalues", new BaseObserver<GsGetSettingBean>() {

            @Override
            protected void handleNext(GsGetSettingBean bean) {
                if (bean != null) {
                    DashCamApplication.gsCurrentValues = bean.getCurrentValues();
                    for (int i = 0; i < DashCamApplication.gsCurrentValues.size(); i++) {
                        GsGetSettingBean.CurrentValuesBean item = DashCamApplication.gsCurrentValues.get(i);
                        if ("1002".equals(DashCamApplication.gsCurrentValues.get(i).getCmd())) {
                            LiveGSActivity.this.currentResolution = item.getId();
                            LiveGSActivity.this.mResolutionText.setText(LiveGSActivity.this.currentResolution);
                            LiveGSActivity.this.tvRes.setText(LiveGSActivity.this.currentResolution);
                        }
                    }
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
            }
        });
    }

    private void ShowWaitDialog(String msg) {
        DialogHelper.showLoading(this, msg);
    }

    private void ShowWaitTypeDialog(String msg, TipDialog.TYPE type) {
        TipDialog.show(this, msg, type);
    }

    private void StopWaitDialog() {
        TipDialog.I();
    }

    private void fetchSdStatus(Emitter<Void> e) {
        this.cameraApi.getGsProperty("get", "sdStatus", new BaseObserver<String>() {

            @Override
            protected void handleNext(String s) {
                String value = "";
                String[] lines = s.split("\\n");
                for (String line : lines) {
                    if (line.contains("=")) {
                        String[] keyValue = line.split("=");
                        if (keyValue.length >= 2) {
                            value = keyValue[1].trim();
                        }
                    }
                }
                AppConstants.sdCardStatus = value;
                if (value != null) {
                    char c = 65535;
                    switch (value.hashCode()) {
                        case 48:
                            if (value.equals("0")) {
                                c = 0;
                                break;
                            }
                            break;
                        case 49:
                            if (value.equals("1")) {
                                c = 1;
                                break;
                            }
                            break;
                        case 50:
                            if (value.equals("2")) {
                                c = 2;
                                break;
                            }
                            break;
                        case 51:
                            if (value.equals("3")) {
                                c = 3;
                                break;
                            }
                            break;
                        case 52:
                            if (value.equals("4")) {
                                c = 4;
                                break;
                            }
                            break;
                        case 53:
                            if (value.equals("5")) {
                                c = 5;
                                break;
                            }
                            break;
                        case 54:
                            if (value.equals("6")) {
                                c = 6;
                                break;
                            }
                            break;
                        case 55:
                            if (value.equals("7")) {
                                c = 7;
                                break;
                            }
                            break;
                    }
                    switch (c) {
                        case 0:
                            Log.d("test", "sd卡状态 " + value);
                            AppConstants.isBusy = true;
                            AppConstants.isWifiOn = true;
                            LiveGSActivity.this.ijk_img_sd.setText("SD卡");
                            break;
                        case 1:
                            AppConstants.isBusy = true;
                            AppConstants.isWifiOn = true;
                            LiveGSActivity.this.recording = false;
                            LiveGSActivity.this.stopRecordTimer();
                            LiveGSActivity.this.ijk_img_sd.setText("无SD卡");
                            LiveGSActivity.this.ijk_record.setText(R.string.live_video_start);
                            LiveGSActivity.this.ijk_record.setDrawableTop(LiveGSActivity.this.ijk_record, R.mipmap.devices_live_img_stop_v);
                            LiveGSActivity.this.ShowWaitTypeDialog(LiveGSActivity.this.getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                            break;
                        case 2:
                            AppConstants.isBusy = true;
                            AppConstants.isWifiOn = true;
                            LiveGSActivity.this.ijk_img_sd.setText("SD卡");
                            LiveGSActivity.this.ShowWaitTypeDialog(LiveGSActivity.this.getResources().getString(R.string.settings_format_pls_tf_card), TipDialog.TYPE.WARNING);
                            break;
                        case 3:
                            AppConstants.isBusy = true;
                            AppConstants.isWifiOn = true;
                            LiveGSActivity.this.ijk_img_sd.setText("SD卡");
                            break;
                        case 4:
                            AppConstants.isBusy = true;
                            AppConstants.isWifiOn = true;
                            LiveGSActivity.this.ijk_img_sd.setText("SD卡");
                            break;
                        case 5:
                            AppConstants.isBusy = false;
                            AppConstants.isWifiOn = false;
                            LiveGSActivity.this.recording = false;
                            LiveGSActivity.this.stopRecordTimer();
                            LiveGSActivity.this.ijk_img_sd.setText("无SD卡");
                            break;
                        case 6:
                            AppConstants.isBusy = true;
                            AppConstants.isWifiOn = true;
                            LiveGSActivity.this.recording = false;
                            LiveGSActivity.this.stopRecordTimer();
                            LiveGSActivity.this.ijk_img_sd.setText("SD卡");
                            LiveGSActivity.this.ijk_record.setText(R.string.live_video_start);
                            LiveGSActivity.this.ijk_record.setDrawableTop(LiveGSActivity.this.ijk_record, R.mipmap.devices_live_img_stop_v);
                            LiveGSActivity.this.ShowWaitTypeDialog(LiveGSActivity.this.getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                            break;
                        case 7:
                            AppConstants.isBusy = true;
                            AppConstants.isWifiOn = true;
                            LiveGSActivity.this.ijk_img_sd.setText("SD卡");
                            break;
                    }
                }
                if (e != null) {
                    e.onComplete();
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                if (e != null) {
                    e.onComplete();
                }
            }
        });
    }

    private void openCameraSettings() {
        if (!recording) {
            this.cameraApi.getMenuList3("get", "CameraCapability", new BaseObserver<GsSettingListBean>() {

                @Override
                protected void handleNext(final GsSettingListBean settings) {
                    if (settings != null) {
                        LiveGSActivity.this.cameraApi.getCameraValuesInGs("get", "getcameravalues", new BaseObserver<GsGetSettingBean>() {

                            @Override
                            protected void handleNext(GsGetSettingBean bean) {
                                if (bean != null) {
                                    DashCamApplication.gsCurrentValues = bean.getCurrentValues();
                                    DashCamApplication.gsSettingTopics = settings.getMainTopic();
                                    LiveGSActivity.this.startActivity(CameraSettingsActivity.class);
                                    LiveGSActivity.this.finish();
                                    LiveGSActivity.this.overridePendingTransition(2130772114, 2130772116);
                                }
                            }

                            @Override
                            protected void handleError(Throwable throwable) {
                                DashCamApplication.gsSettingTopics = settings.getMainTopic();
                                LiveGSActivity.this.startActivity(CameraSettingsActivity.class);
                                LiveGSActivity.this.finish();
                                LiveGSActivity.this.overridePendingTransition(2130772114, 2130772116);
                            }
                        });
                    }
                }

                @Override
                protected void handleError(Throwable throwable) {
                    LiveGSActivity.this.startActivity(CameraSettingsActivity.class);
                    LiveGSActivity.this.finish();
                    LiveGSActivity.this.overridePendingTransition(2130772114, 2130772116);
                }
            });
        } else {
            ToastUtils2.show(getResources().getString(R.string.live_stop_video));
        }
    }

    private void hidePlayStatus2() {
        Logger4.log("hidePlayStatus()");
        this.gifImageView.setVisibility(View.INVISIBLE);
        this.gifImageViewH.setVisibility(android.view.View.INVISIBLE);
        this.ijk_record.setDrawableTop(this.ijk_record, R.mipmap.devices_live_img_stop_v);
        this.ijk_record.setText(R.string.live_video_stop);
        this.ijk_record.setTextColor(getResources().getColor(R.color.gray_live));
        this.ivPlay.setImageResource(R.mipmap.devices_live_img_stop_v);
        this.mTimer.setText("00:00");
        this.mLiveVideoTimeH.setText("00:00");
        Disposable disposable = this.loopDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        if (!this.isPortrait) {
            toggleFullscreen();
            return false;
        }
        exitLive();
        return false;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar with = ImmersionBar.with(this);
        this.immersionBar = with;
        with.statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).init();
    }

    protected void hideProgress() {
        if (this.mProgress.getVisibility() == View.VISIBLE) {
            this.mProgress.setVisibility(View.GONE);
        }
    }

    protected void showProgress() {
        if (this.mProgress.getVisibility() != View.VISIBLE) {
            this.mProgress.setVisibility(View.VISIBLE);
        }
    }

    protected void initVideo() {
        showProgress();
        IjkPlayer player2 = new IjkPlayer(this);
        player2.setPlayerOptionSet(PlayerOptionSet.MstarF500H);
        this.video_view.setPlayerConfig(new PlayerConfig.Builder().usingSurfaceView().setCustomMediaPlayer(player2).build());
        this.video_view.setUrl(this.streamUrl);
        this.video_view.start();
        this.video_view.setScreenScale(3);
        if (this.videoListenerPending) {
            this.video_view.addOnVideoViewStateChangeListener(this);
            this.videoListenerPending = !this.videoListenerPending;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.video_view.stopPlayback();
        this.video_view.release();
        EventBus2.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        this.video_view.start();
        this.video_view.refresh();
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        Logger4.log("kaka playState", String.valueOf(playState));
        if (playState != -1) {
            if (playState == 1) {
                DialogHelper.showLoading(this, getResources().getString(R.string.main_loading));
            } else if (playState == 2) {
                TipDialog.I();
                int[] size = this.video_view.getVideoSize();
                L.d("视频宽：" + size[0]);
                L.d("视频高：" + size[1]);
            } else if (playState == 5) {
                this.video_view.refresh();
            } else if (playState == 3) {
                hideProgress();
                if (AppConstants.isBusy) {
                    if (AppConstants.isLoggedIn || this.flashRequested) {
                        try {
                            GifDrawable drawableImage = new GifDrawable(getResources(), R.drawable.flash);
                            this.gifImageView.setImageDrawable(drawableImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            this.video_view.stopPlayback();
            this.video_view.release();
            playStream();
            Logger4.error("GS 播放器错误");
        }
    }

    private void playStream() {
        String url = this.streamUrl;
        if (url != null) {
            this.video_view.setUrl(url);
            this.video_view.start();
            this.video_view.refresh();
            this.video_view.setScreenScale(3);
        }
    }

    private void updateRecordUi(boolean isRecording) {
        this.gifImageView.setVisibility(isRecording ? android.view.View.VISIBLE : android.view.View.GONE);
        this.gifImageViewH.setVisibility(isRecording ? android.view.View.VISIBLE : android.view.View.GONE);
        this.ijk_record.setText(isRecording ? R.string.live_video_start : R.string.live_video_stop);
        this.ijk_record.setTextColor(getResources().getColor(isRecording ? R.color.red_live : R.color.gray_live));
        this.ijk_record.setDrawableTop(this.ijk_record, isRecording ? R.mipmap.devices_live_img_play_v : R.mipmap.devices_live_img_stop_v);
        this.ivPlay.setImageResource(isRecording ? R.mipmap.devices_live_img_play_v : R.mipmap.devices_live_img_stop_v);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initStartService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus2.getDefault().register(this);
        refreshWifiState();
    }

    private void initStartService() {
        if (this.wifiConnection != null) {
            return;
        }
        this.wifiConnection = new WifiServiceConnection();
        bindService(new Intent(this, WiFiMonitorService.class), this.wifiConnection, 1);
    }

    @Override
    protected void initData() {
        super.initData();
        this.preferences = new PreferencesUtil(DashCamApplication.getContext(), true);
        startPrefetchChain(false);
        initVideo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_devices_live;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.videoHeight = this.fl_ijk_device_live.getLayoutParams().height;
        this.messageHandler = new MessageHandler(this);
        this.mTimer.setVisibility(android.view.View.INVISIBLE);
        this.mLiveVideoTimeH.setVisibility(android.view.View.INVISIBLE);
        this.tvDevicesName.setText(AppConstants.deviceModel);
        this.flashRequested = false;
        playStream();
    }

    @OnClick({2131364691, 2131362676, 2131362711, 2131363050, 2131362706, 2131362707, 2131362681, 2131362715,
            2131364755, 2131364647, 2131364727, 2131362474, 2131364649, 2131364661, 2131364739, 2131364745})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.cl_cap_devices_live:
            case R.id.ll_cap_h_devices_live:
                if (!isFastClick()) {
                    capturePhoto();
                    return;
                }
                return;
            case R.id.cv_album_devices_live:
                if (!isFastClick()) {
                    openAlbum();
                    return;
                }
                return;
            case R.id.cv_mic_devices_live:
            case R.id.ll_mic_v_devices_live:
                toggleMic();
                return;
            case R.id.cv_cam_devices_live:
            case R.id.iv_cam_devices_live:
                if (this.middleCamExisted && this.rearCamExisted) {
                    if (streamUrl.equals(com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.1.1/liveRTSP/av4"))) {
                        switchCamera("rear2");
                        return;
                    } else if (streamUrl.equals(com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.1.1/liveRTSP/av6"))) {
                        switchCamera("rear");
                        return;
                    } else {
                        switchCamera("front");
                        return;
                    }
                } else if (!this.middleCamExisted && this.rearCamExisted) {
                    if (streamUrl.equals(com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.1.1/liveRTSP/av4"))) {
                        switchCamera("rear");
                        return;
                    } else {
                        switchCamera("front");
                        return;
                    }
                } else if (this.middleCamExisted && !this.rearCamExisted) {
                    if (streamUrl.equals(com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.1.1/liveRTSP/av4"))) {
                        switchCamera("rear2");
                        return;
                    } else {
                        switchCamera("front");
                        return;
                    }
                } else {
                    return;
                }
            case R.id.cv_resolution_devices_live:
            case R.id.ll_res_devices_live:
                if (streamUrl.equals(com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.1.1/liveRTSP/av4"))) {
                    String[] strArr = this.frontResolutions;
                    if (strArr == null || strArr.length <= 1) {
                        ToastUtils2.show(R.string.dashcam_live_resolution_tips);
                        return;
                    } else {
                        showResolutionOptions(frontResolutions);
                        return;
                    }
                } else if (streamUrl.equals(com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.1.1/liveRTSP/av6"))) {
                    String[] strArr2 = this.middleResolutions;
                    if (strArr2 == null || strArr2.length <= 1) {
                        ToastUtils2.show(R.string.dashcam_live_resolution_tips);
                        return;
                    } else {
                        showResolutionOptions(middleResolutions);
                        return;
                    }
                } else {
                    String[] strArr3 = this.rearResolutions;
                    if (strArr3 == null || strArr3.length <= 1) {
                        ToastUtils2.show(R.string.dashcam_live_resolution_tips);
                        return;
                    } else {
                        showResolutionOptions(rearResolutions);
                        return;
                    }
                }
            case R.id.cv_play_devices_live:
            case R.id.ll_play_v_devices_live:
                if (!isFastClick()) {
                    if (AppConstants.isBusy) {
                        if (recording) {
                            sendRecordCommand("recordoff");
                            return;
                        } else {
                            sendRecordCommand("recordon");
                            return;
                        }
                    } else {
                        showToastMessage(R.string.live_no_tf);
                        return;
                    }
                } else {
                    return;
                }
            case R.id.ll_back_devices_live:
                exitLive();
                return;
            case R.id.ll_back_full_devices_live:
            case R.id.ll_full_devices_live:
                toggleFullscreen();
                return;
            case R.id.ll_set_devices_live:
                if (isFastClick()) {
                    return;
                }
                openCameraSettings();
                return;
            case R.id.fl_ijk_device_live:
                toggleControls();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Disposable disposable = this.loopDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        if (this.cameraApi != null) {
            this.cameraApi.clearDisposables();
        }
        if (this.wifiConnection != null) {
            unbindService(this.wifiConnection);
            this.wifiConnection = null;
        }
    }

    private void exitLive() {
        unregisterCallback();
        stopLiveServices();
        finish();
    }

    private void openAlbum() {
        if (AppConstants.isBusy) {
            if (!this.recording) {
                startActivity(GsCameraPhotosActivity.class);
                finish();
                overridePendingTransition(2130772114, 2130772116);
                return;
            }
            ToastUtils2.show(getResources().getString(R.string.live_stop_video));
            return;
        }
        ToastUtils2.show(getResources().getString(R.string.live_no_tf));
    }

    // Queries the camera state one request after another
    private void startPrefetchChain(boolean skipAutoRecord) {
        List<Observable<Void>> observables = new ArrayList<>();
        Observable<Void> sd = Observable.create(this::emitSdStatus);
        Observable<Void> resList = Observable.create(this::emitResolutionList);
        Observable<Void> rear = Observable.create(this::emitRearCamExisted);
        Observable<Void> middle = Observable.create(this::emitMiddleCamExisted);
        Observable<Void> camValues = Observable.create(this::emitCameraValues);
        Observable<Void> videoRes = Observable.create(this::emitVideoResolution);
        Observable<Void> cap = Observable.create(this::emitCameraCapability);
        Observable<Void> id = Observable.create(this::emitCamId);
        Observable<Void> mjpeg = Observable.create(e -> emitMjpegStatus(skipAutoRecord, e));
        observables.add(sd);
        observables.add(camValues);
        observables.add(resList);
        observables.add(rear);
        observables.add(middle);
        observables.add(id);
        observables.add(videoRes);
        observables.add(cap);
        observables.add(mjpeg);
        Observable.concat(observables).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    private void emitSdStatus(ObservableEmitter<Void> e) throws Exception {
        fetchSdStatus(e);
    }

    private void emitResolutionList(ObservableEmitter<Void> e) throws Exception {
        fetchResolutionList(e);
    }

    private void emitRearCamExisted(ObservableEmitter<Void> e) throws Exception {
        fetchRearCamExisted(e);
    }

    private void emitMiddleCamExisted(ObservableEmitter<Void> e) throws Exception {
        fetchMiddleCamExisted(e);
    }

    private void emitCameraValues(ObservableEmitter<Void> e) throws Exception {
        fetchCameraValues(e);
    }

    private void emitVideoResolution(ObservableEmitter<Void> e) throws Exception {
        fetchVideoResolution(e);
    }

    private void emitCameraCapability(ObservableEmitter<Void> e) throws Exception {
        fetchCameraCapability(e);
    }

    private void emitCamId(ObservableEmitter<Void> e) throws Exception {
        queryCamId(e);
    }

    private void emitMjpegStatus(boolean skipAutoRecord, ObservableEmitter<Void> e) throws Exception {
        fetchMjpegStatus(e, skipAutoRecord);
    }

    private void onOptionSelected(String[] items, int index, String text) {
        ShowWaitDialog(getResources().getString(R.string.settings_in_settings));
        showProgress();
        setVideoResolution(items[index]);
    }

    private void onWifiErrorRetry() {
        stopLiveServices();
        finish();
        overridePendingTransition(2130772116, 2130772114);
    }

    private boolean onWifiDialogAction(BaseDialog baseDialog, android.view.View v) {
        finish();
        return false;
    }

    private void stopLiveServices() {
        unbindService(this.wifiConnection);
        this.wifiConnection = null;
        stopService(new Intent(this, GSMessageService.class));
    }

    private void fetchVideoResolution(Emitter<Void> e) {
        cameraApi.getGsProperty("get", "Camera.Menu.VideoRes", new BaseObserver<String>() {

            @Override
            protected void handleNext(String response) {
                if (response != null) {
                    for (String line : response.split("\\n")) {
                        if (line.contains("Camera.Menu.VideoRes=")) {
                            currentResolution = line.replace("Camera.Menu.VideoRes=", "");
                            mResolutionText.setText(currentResolution);
                            tvRes.setText(currentResolution);
                        }
                    }
                }
                if (e != null) {
                    e.onComplete();
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                if (e != null) {
                    e.onComplete();
                }
            }
        });
    }

    private void fetchMiddleCamExisted(Emitter<Void> e) {
        cameraApi.getGsProperty("get", "MiddleCamExisted", new BaseObserver<String>() {

            @Override
            protected void handleNext(String value) {
                if (value.contains("OK") && value.contains("-1")) {
                    showToastMessage(R.string.live_no_middle);
                    middleCamExisted = false;
                } else {
                    middleCamExisted = true;
                }
                TipDialog.I();
                if (e != null) {
                    e.onComplete();
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                TipDialog.I();
                if (e != null) {
                    e.onComplete();
                }
            }
        });
    }

    private void fetchRearCamExisted(Emitter<Void> e) {
        cameraApi.getGsProperty("get", "RearCamExisted", new BaseObserver<String>() {

            @Override
            protected void handleNext(String value) {
                if (value.contains("OK") && value.contains("-1")) {
                    showToastMessage(R.string.live_no_rear);
                    rearCamExisted = false;
                } else {
                    rearCamExisted = true;
                }
                TipDialog.I();
                if (e != null) {
                    e.onComplete();
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                TipDialog.I();
                showToastMessage(R.string.dash_hi_setting_response);
                if (e != null) {
                    e.onComplete();
                }
            }
        });
    }

    private void fetchMjpegStatus(Emitter<Void> e, boolean skipAutoRecord) {
        cameraApi.getGsProperty("get", "Camera.Preview.MJPEG.status.*", new BaseObserver<String>() {

            @Override
            protected void handleNext(String value) {
                TipDialog.I();
                boolean emergencyRecording = value.contains("EmrRecording");
                boolean isRecording = value.contains("Recording");
                LiveGSActivity.this.recording = isRecording;
                if (emergencyRecording) {
                    SYSDiaLogUtils.L(LiveGSActivity.this, SYSDiaLogUtils.SYSDiaLogType.DefaultTpye, getResources().getString(R.string.live_urgent_now));
                    if (e != null) {
                        e.onComplete();
                    }
                    return;
                } else if (isRecording) {
                    showPlayStatus2();
                    fetchRecordTime();
                    showRecordStateToast(true);
                } else {
                    hidePlayStatus2();
                    if (!skipAutoRecord) {
                        Logger4.log("自动开启录像");
                        messageHandler.postDelayed(() -> startRecordingIfSdReady(), 100L);
                    }
                }
                if (e != null) {
                    e.onComplete();
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                TipDialog.I();
                if (e != null) {
                    e.onComplete();
                }
                showWifiErrorDialog(throwable);
            }

            // Starts recording only for SD card states 0, 3 and 7
            private void startRecordingIfSdReady() {
                if (AppConstants.sdCardStatus.equals("0") || AppConstants.sdCardStatus.equals("3") || AppConstants.sdCardStatus.equals("7")) {
                    startRecording();
                }
            }
        });
    }

    private static Long computeRemaining(int totalSeconds, Long tickSeconds) throws Exception {
        return totalSeconds - tickSeconds;
    }

    private void fetchCameraCapability(Emitter<Void> e) {
        cameraApi.getMenuList3("get", "CameraCapability", new BaseObserver<GsSettingListBean>() {

            @Override
            protected void handleNext(GsSettingListBean s) {
                if (s != null) {
                    DashCamApplication.gsSettingTopics = s.getMainTopic();
                    Iterator<GsSettingListBean.MainTopicBean> it = DashCamApplication.gsSettingTopics.iterator();
                    while (it.hasNext()) {
                        List<GsSettingListBean.MainTopicBean.ItemBean> item = it.next().getItem();
                        for (int i = 0; i < item.size(); i++) {
                            if (item.get(i).getCmd() == 1002) {
                                cameraOptions = new String[item.get(i).getOption().size()];
                                for (int j = 0; j < item.get(i).getOption().size(); j++) {
                                    cameraOptions[j] = item.get(i).getOption().get(j).getId();
                                }
                            }
                        }
                    }
                    if (e != null) {
                        e.onComplete();
                    }
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                if (e != null) {
                    e.onComplete();
                }
            }
        });
    }

    private void fetchCameraValues(Emitter<Void> e) {
        cameraApi.getCameraValuesInGs("get", "getcameravalues", new BaseObserver<GsGetSettingBean>() {

            @Override
            protected void handleNext(GsGetSettingBean gsGetSettingBean) {
                if (gsGetSettingBean != null) {
                    DashCamApplication.gsCurrentValues = gsGetSettingBean.getCurrentValues();
                    int i = 0;
                    while (true) {
                        if (i >= DashCamApplication.gsCurrentValues.size()) {
                            break;
                        }
                        GsGetSettingBean.CurrentValuesBean currentValuesBeanItem = DashCamApplication.gsCurrentValues.get(i);
                        preferences.putString(DashCamApplication.gsCurrentValues.get(i).getCmd(), DashCamApplication.gsCurrentValues.get(i).getId());
                        if ("1002".equals(DashCamApplication.gsCurrentValues.get(i).getCmd())) {
                            currentResolution = currentValuesBeanItem.getId();
                            mResolutionText.setText(currentResolution);
                            tvRes.setText(currentResolution);
                        }
                        if ("1018".equals(DashCamApplication.gsCurrentValues.get(i).getCmd())) {
                            String value = currentValuesBeanItem.getId().replace("\r", "");
                            recordLimit = Integer.parseInt(value.substring(0, value.indexOf("MIN"))) * 60;
                        }
                        if ("1009".equals(DashCamApplication.gsCurrentValues.get(i).getCmd())) {
                            if ("ON".equals(DashCamApplication.gsCurrentValues.get(i).getId())) {
                                micMuted = true;
                                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.devices_live_mic_on_r);
                                ijk_voice.setTextColor(getResources().getColor(R.color.red_live));
                                mMicImage.setDrawableLeft(mMicImage, R.mipmap.devices_live_mic_on);
                            } else {
                                micMuted = false;
                                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.devices_live_mic_off_g);
                                ijk_voice.setTextColor(getResources().getColor(R.color.gray_live));
                                mMicImage.setDrawableLeft(mMicImage, R.mipmap.devices_live_mic_off);
                            }
                        }
                        i++;
                    }
                }
                if (e != null) {
                    e.onComplete();
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                if (e != null) {
                    e.onComplete();
                }
            }
        });
    }

    private void toggleControls() {
        boolean show;
        if (isPortrait) {
            if (controlsVisible) {
                ViewAnimator.getInstance().hide(llControlV, 300L);
                show = !controlsVisible;
            } else {
                ViewAnimator.getInstance().show(llControlV, 300L);
                show = true;
            }
        } else if (controlsVisible) {
            ViewAnimator.getInstance().hide(llControlH, 300L);
            show = !controlsVisible;
        } else {
            ViewAnimator.getInstance().show(llControlH, 300L);
            show = true;
        }
        controlsVisible = show;
    }

    private void showResolutionOptions(String[] options) {
        if (!this.recording) {
            showOptionsPopup(options);
        } else {
            ToastUtils2.show(getResources().getString(R.string.live_stop_video));
        }
    }

    private void showRearCameraNote() {
        AlertDialogHelper helper = AlertDialogHelper.create(this);
        helper.show(helper, false, R.string.album_note, R.string.note_rear_camera, this::finish);
    }

    private void toggleMic() {
        this.ijk_voice.setDrawableTop(this.ijk_voice, this.micMuted ? R.mipmap.devices_live_mic_off_g : R.mipmap.devices_live_mic_on_r);
        this.ijk_voice.setTextColor(this.micMuted ? getResources().getColor(R.color.gray_live) : getResources().getColor(R.color.red_live));
        this.mMicImage.setDrawableLeft(this.mMicImage, this.micMuted ? R.mipmap.devices_live_mic_off_g : R.mipmap.devices_live_mic_on_r);
        this.mMicImage.setTextColor(this.micMuted ? getResources().getColor(R.color.gray_live) : getResources().getColor(R.color.white));
        this.ijk_record.setSelected(this.micMuted);
        setSoundRecord(this.micMuted ? "OFF" : "ON");
        this.micMuted = !this.micMuted;
    }

    private void sendRecordCommand(String cmd) {
        DialogHelper.showLoadingRes(this, R.string.main_loading);
        this.cameraApi.getGsPropertyValue("set", "Video", cmd, new BaseObserver<String>() {

            @Override
            protected void handleNext(String value) {
                TipDialog.I();
                retryAllowed = true;
                if (value.contains("OK")) {
                    if ("recordon".equals(cmd)) {
                        showPlayStatus2();
                        showRecordStateToast(true);
                        recording = true;
                        fetchRecordTime();
                    } else {
                        hidePlayStatus2();
                        showRecordStateToast(false);
                        recording = false;
                    }
                } else if (value.contains("SD card error") || value.contains("709")) {
                    Logger4.log("SD卡问题");
                    recording = false;
                    hidePlayStatus2();
                    showToastMessage(R.string.live_no_tf);
                }
            }

            @Override
            protected void handleError(Throwable throwable) {
                TipDialog.I();
                // Retry once after a failed request
                if (retryAllowed) {
                    retryAllowed = false;
                    sendRecordCommand(cmd);
                }
            }
        });
    }

    public class WifiServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            wifiService = ((WiFiMonitorService.LocalBinder) service).getService();
            wifiService.setCallback(LiveGSActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            wifiService = null;
        }
    }
}
