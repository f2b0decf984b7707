/*
 * Runs the live-view screen for a dash camera reached through ClientManager: it plays an RTSP
 * stream in an IjkVideoView, sends record, photo, microphone, resolution and camera-switch
 * commands, and mirrors device notifications into the UI. Shared fields such as isRecordIdle,
 * isVoiceOn and isFrontCamera are changed both by command replies and by the notify listener, so
 * the buttons follow whichever of the two arrives last. The global AppConstants.Urls.urlDynamicH
 * and intDefaultOne pick the stream and the camera, and every player rebuild reads them. initView
 * starts the first play, registers the listener and one second later tries to start recording,
 * while onStop releases the player and starts a countdown that disconnects unless onStart comes
 * first.
 */
package cn.com.jalnenor.dashcam.ui.activity.domestic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.jieli.bean.ClientManager;
import cn.com.jalnenor.dashcam.jieli.bean.DeviceSettingInfo;
import cn.com.jalnenor.dashcam.jieli.bean.FileInfo;
import cn.com.jalnenor.ota_tool.jieli.service.CommunicationService;
import cn.com.jalnenor.dashcam.model.bean.jl.JlSettingListBean;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.jalnenor.dashcam.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.dashcam.ui.widgets.TextImageView;
import com.jalnenor.common_xpopup.XPopup;

import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.player.PlayerOptionSet;
import com.dueeeke.videoplayer.util.L;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jieli.lib.dv.control.connect.response.SendResponse;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.json.bean.RequestCmd;
import com.jieli.lib.dv.control.json.bean.SettingCmd;
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;

import java.util.List;

import org.reactivestreams.Subscription;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import unnamed.AppConstants;
import unnamed.CameraRepository;
import unnamed.BaseObserver;
import unnamed.DialogHelper;
import com.kongzue.dialog.v3.MessageDialog;
import unnamed.IpLogger;
import unnamed.DialogStateListener;
import unnamed.ToastUtils2;
import unnamed.Logger4;
import unnamed.ResolutionParser;
import cn.com.jalnenor.dashcam.global.GlobalVariables;

/**
 * Extends LiveActivity, from which mContext, isFastClick, refreshWifiState and the overridden
 * player and WiFi callbacks come, since none of them is declared here.
 */
public class LiveJlActivity extends LiveActivity {

    @BindView(R.id.linearLayout_bottom)
    LinearLayout mLinearBottom;
    @BindView(R.id.linearLayout_head)
    LinearLayout mLinearHead;
    @BindView(R.id.giv_domestic)
    GifImageView gifImageView;
    @BindView(R.id.live_ll_mic_pic)
    LinearLayout mMic_pic;
    @BindView(R.id.iv_live_mic)
    ImageView mMicImage;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.cv_live_resolution)
    CardView mResolution;
    @BindView(R.id.live_tv_video_time)
    Chronometer mTimer;
    @BindView(R.id.live_tv_video_time_h)
    Chronometer mLiveVideoTimeH;
    @BindView(R.id.tv_live_resolution)
    TextImageView mTvliveResolution;
    @BindView(R.id.live_resolution_text)
    TextView mResolutionText;
    @BindView(R.id.domestic_live_view)
    LinearLayout mLive;
    @BindView(R.id.cl_live_function)
    ConstraintLayout mFunction;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    @BindView(R.id.cv_live_s_camera)
    CardView mPicInPic;
    @BindView(R.id.tv_live_s_camera)
    TextImageView mTvLiveText;
    @BindView(R.id.cv_live_mic_v)
    CardView mVoice;
    @BindView(R.id.tv_live_mic_v)
    TextImageView ijk_voice;
    @BindView(R.id.tv_live_record)
    TextImageView ijk_record;
    @BindView(R.id.tv_live_resolution_h)
    TextImageView tvRes;
    @BindView(R.id.tv_live_record_h)
    TextImageView mLiveRecordH;
    @BindView(R.id.tv_live_snap)
    TextImageView tvSnapshot;

    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.linear_gif_rec)
    LinearLayout linear_rec;
    @BindView(R.id.live_video)
    IjkVideoView video_view;
    @BindView(R.id.live_iv_sd_card_no)
    TextImageView ijk_img_sd_no;
    @BindView(R.id.iv_live_cam_id)
    ImageView iv_live_cam_id;
    @BindView(R.id.ijk_settings)
    RelativeLayout mSettings;
    @BindView(R.id.live_iv_sd_card)
    ImageView ijk_img_sd;

    @BindView(R.id.live_progress)
    ImageView mProgress;

    /**
     * Set by the reply to the VIDEO_RECORD_STATE GET sent from initData. The notify handler for
     * that topic acts only while it is true and clears it, so one successful GET allows one
     * reaction.
     */
    private boolean isDeviceConnected;
    /**
     * isVoiceOn mirrors the device microphone setting and is flipped locally before each toggle;
     * isResumed gates the toasts raised by notifications; isFrontCamera decides which stream
     * switchCamera moves to next.
     */
    private boolean isVoiceOn, isResumed, isFrontCamera = true;
    /**
     * Filled from the device description in initData, or lazily with a three-entry fallback when
     * the picker or initVideo runs first; resolutionIndex indexes into it.
     */
    private String[] resolutionNames;
    /**
     * frameHeight keeps the portrait height of the video frame read in initView so
     * toggleFullScreen can restore it; 0 means there is nothing to restore.
     */
    private int frameHeight = 0, resolutionIndex;
    /**
     * Tracks the orientation requested by toggleFullScreen, not the actual rotation of the device.
     */
    private boolean isPortrait = true;
    private boolean isPending = false;
    /**
     * Guards the one-time registration of the player state listener in initVideo.
     */
    private boolean isFirstInit = true;
    /**
     * True while the camera is not recording; the record, album, settings and resolution actions
     * all branch on it.
     */
    private boolean isRecordIdle = true;
    /**
     * Suppresses the success toast for the first successful record command, which is usually the
     * automatic start scheduled in initView.
     */
    private boolean isFirstToast = true;
    private String resolutionName;
    /**
     * Options of the VIDEO_PARAM menu item; positions match resolutionNames only when both were
     * filled together in initData.
     */
    private List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> resolutionOptions;

    private WiFiMonitorService wifiService;
    private WiFiServiceConnection serviceConnection;
    private boolean isServiceBound;

    private Subscription subscription;

    /**
     * Last values taken from DeviceSettingInfo; refreshDeviceState reacts only when the device
     * value differs, starting from 0 and 1.
     */
    private int recordState, cameraType = 1;


    private CameraRepository presenter = new CameraRepository();
    /**
     * Created on the thread that constructs the activity; it runs every delayed step here plus the
     * two repeating runnables.
     */
    private Handler handler = new Handler();
    private List<FileInfo> fileList;
    int[] videoParams;
    private String deviceDescUrl;

    /**
     * ButterKnife binds these view ids to onViewClicked; an id does something only if the switch
     * below has a case for it.
     */
    @OnClick({2131364612, 2131364624, 2131362698, 2131362701, 2131363093, 2131362700, 2131362704, 2131362703,
            2131362702, 2131363260, 2131363236, 2131366269, 2131364716, 2131366273, 2131364610, 2131364719, 2131366267})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // All three orientation buttons share one toggle, and toggleFullScreen chooses the
            // direction from isPortrait.
            case R.id.live_back:
            case R.id.live_horizontal_screen:
            case R.id.live_vertical_screen:
                toggleFullScreen();
                break;
            case R.id.ijk_back:
                disconnectAndExit();
                break;
            case R.id.cv_live_s_mode:
                ToastUtils2.show(R.string.note_not_support);
                break;
            case R.id.cv_live_resolution:
            case R.id.tv_live_resolution_h:
                showResolutionPicker();
                break;
            // Both microphone buttons flip the local flag first and send it; the icons change only
            // when the VIDEO_MIC notification or refreshDeviceState reports the device value.
            case R.id.ll_live_mic_h:
                isVoiceOn = !isVoiceOn;
                toggleVoice(isVoiceOn);
                break;
            case R.id.cv_live_mic_v:
                isVoiceOn = !isVoiceOn;
                toggleVoice(isVoiceOn);
                break;
            // Recording needs isGpsReady true and isWifiReady false; each failed check shows its
            // toast and returns before any command is sent. The gallery and snapshot buttons use
            // the same two checks.
            case R.id.cv_live_record:
            case R.id.tv_live_record_h:
                if (!isFastClick()) {
                    //检查TF卡
                    if (!AppConstants.FlagState.isGpsReady) {
                        ToastUtils2.show(R.string.live_no_tf);
                        return;
                    }
                    //检查SD卡异常
                    if (AppConstants.FlagState.isWifiReady) {
                        ToastUtils2.show(getResources().getString(R.string.live_sd_error));
                        return;
                    }
                    startRecording();
                }
                break;
            case R.id.cv_live_s_camera:
                switchCamera();
                break;
            // Unlike the record and gallery buttons, snapshots are not guarded by isFastClick.
            case R.id.tv_live_snap:
            case R.id.ll_live_shot_h:
                //检查TF卡
                if (!AppConstants.FlagState.isGpsReady) {
                    ToastUtils2.show(R.string.live_no_tf);
                    return;
                }
                //检查SD卡异常
                if (AppConstants.FlagState.isWifiReady) {
                    ToastUtils2.show(getResources().getString(R.string.live_sd_error));
                    return;
                }
                takePhoto();
                break;
            case R.id.cv_live_galley:
                if (!isFastClick()) {
                    //检查TF卡
                    if (!AppConstants.FlagState.isGpsReady) {
                        ToastUtils2.show(R.string.live_no_tf);
                        return;
                    }
                    //检查SD卡异常
                    if (AppConstants.FlagState.isWifiReady) {
                        ToastUtils2.show(getResources().getString(R.string.live_sd_error));
                        return;
                    }
                    openPhotoAlbum();
                }
                break;
            case R.id.ijk_settings:
                if (!isFastClick()) {
                    openSettings();
                }
                break;
        }
    }

    /**
     * Blocks only when both card checks pass and a recording is running; when either check fails,
     * settings open without looking at isRecordIdle.
     */
    public void openSettings() {
        if (AppConstants.FlagState.isGpsReady && !AppConstants.FlagState.isWifiReady) {
            if (isRecordIdle) {
                openCameraSettings();
            } else {
                ShowWaitTypeDialog(getResources().getString(R.string.live_stop_video), TipDialog.TYPE.WARNING);
            }
        } else {
            openCameraSettings();
        }
    }

    /**
     * Finishing here leads to onDestroy, which unregisters the notify listener, stops the
     * runnables and releases the player.
     */
    private void openCameraSettings() {
        startActivity(CameraSettingsActivity.class);
        finish();
        overridePendingTransition(2130772114, 2130772116);
    }

    /**
     * The flag is cleared before unbinding, so later calls from the disconnect reply, the notify
     * handler and onDestroy skip a second unbindService.
     */
    private void unbindWiFiService() {
        if (isServiceBound) {
            isServiceBound = false;
            unbindService(serviceConnection);
        }
    }

    /**
     * Requests media list 2, then 1200 ms later PhotoAlbumOpener requests list 1 and opens the
     * album; while recording it shows a warning instead.
     */
    private void openPhotoAlbum() {
        if (isRecordIdle) {
            ClientManager.getClient().tryToRequestMediaFiles(2, integer -> {
                handler.postDelayed(new PhotoAlbumOpener(this), 1200);
            });
        } else {
            ShowWaitTypeDialog(getResources().getString(R.string.live_stop_video), TipDialog.TYPE.WARNING);
        }
    }


    /**
     * Changes only the GIF, the row, the text and both record icons; the caller updates
     * isRecordIdle afterwards, and the start text is set only when idle and logged in.
     */
    private void showRecordStarted() {
        gifImageView.setVisibility(View.VISIBLE);
        if (isRecordIdle) {
            if (AppConstants.isLoggedIn) {
                ijk_record.setText(R.string.live_video_start);
            }
            linear_rec.setVisibility(View.VISIBLE);
        } else {
            linear_rec.setVisibility(View.VISIBLE);
        }
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
    }

    /**
     * Leaves isRecordIdle untouched; callers set the flag themselves.
     */
    private void showRecordStopped() {
        gifImageView.setVisibility(View.INVISIBLE);
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
        ijk_record.setText(R.string.live_video_stop);
    }

    /**
     * Pulls the cached DeviceSettingInfo into the UI. Record icons are redrawn only when
     * recordState differs from the last seen value, so a first call with state 0 changes nothing
     * there.
     */
    private void refreshDeviceState() {
        DeviceSettingInfo settingInfo = DashCamApplication.getDeviceSettingInfo();
        // Goes out on every call, before the null check, so media list 1 is requested even without
        // cached settings.
        ClientManager.getClient().tryToRequestMediaFiles(1, integer -> logSendFailed(integer));
        if (settingInfo != null) {
            if (recordState != settingInfo.getRecordState()) {
                recordState = settingInfo.getRecordState();
                Log.d("ltnq", "------------- " + recordState);

                if (recordState == 1) {
                    showRecordStarted();
                    isRecordIdle = false;
                } else {
                    showRecordStopped();
                    isRecordIdle = true;
                }

            }
            // Assigns and tests in one step, so isVoiceOn is resynced from the device before the
            // icons are chosen.
            if (isVoiceOn = settingInfo.isVideoMic()) {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.devices_live_mic_on_r);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
            } else {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.devices_live_mic_off_g);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
            }
            // The camera-switch button is usable only when the device reports a rear view;
            // otherwise its text is greyed with the mask colour.
            if (settingInfo.isExistRearView()) {
                mPicInPic.setEnabled(true);
                mTvLiveText.setTextColor(getResources().getColor(R.color.black));
            } else {
                mPicInPic.setEnabled(false);
                mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
            }

            // A changed camera type requests the media list for that type; for example a change
            // from 1 to 2 sends a request for list 2.
            if (cameraType != settingInfo.getCameraType()) {
                cameraType = settingInfo.getCameraType();
                Log.w("ltnq", "requestFileMsgText********************************mCameraType=" + cameraType);
                ClientManager.getClient().tryToRequestMediaFiles(cameraType, integer -> logCameraSendFailed(integer));
            }
        }
    }

    /**
     * Sends the record command with the current isRecordIdle, so true asks to start and false to
     * stop. On reply 1 the UI and the flag flip; any other reply only toasts an error and leaves
     * the flag as it was.
     */
    private void startRecording() {
        ClientManager.getClient().tryToRecordVideo(isRecordIdle, integer -> {
            if (integer == 1) {
                if (isFirstToast) {
                    isFirstToast = false;
                } else {
                    ToastUtils2.show(R.string.dash_setting_toast);
                }
                if (isRecordIdle) {
                    ijk_record.setText(R.string.live_video_start);
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                    gifImageView.setVisibility(View.VISIBLE);
                    isRecordIdle = false;
                } else {
                    ijk_record.setText(R.string.live_video_stop);
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
                    gifImageView.setVisibility(View.INVISIBLE);
                    isRecordIdle = true;
                }
            } else {
                ToastUtils2.show(R.string.dash_setting_error);
            }
        });
    }


    /**
     * Portrait controls; toggleFullScreen shows this group or the landscape group below, never
     * both.
     */
    private void setControlsVisibility(int visibility) {
        app_bar.setVisibility(visibility);
        mFunction.setVisibility(visibility);
        mLive.setVisibility(visibility);
    }

    /**
     * Landscape overlay controls, the counterpart of the group above.
     */
    private void setBottomVisibility(int visibility) {
        mLinearHead.setVisibility(visibility);
        mLinearBottom.setVisibility(visibility);
        mMic_pic.setVisibility(visibility);
    }

    /**
     * Portrait to landscape sets a fullscreen window, sensor landscape and a frame filling the
     * screen, then swaps the control groups; the reverse restores portrait and the saved frame
     * height. Both ends resync from refreshDeviceState.
     */
    private void toggleFullScreen() {
        if (isPortrait) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            setControlsVisibility(View.GONE);
            setBottomVisibility(View.VISIBLE);
            // The landscape record button has its own icon, so it is redrawn from isRecordIdle on
            // each switch.
            if (isRecordIdle) {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
            } else {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
            }
            refreshDeviceState();
            // Here isPortrait is true, so this sets false, mirroring the plain true set in the
            // other branch.
            isPortrait = !isPortrait;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // With frameHeight 0 the MATCH_PARENT size from landscape stays in place.
            if (frameHeight != 0) {
                frameLayout.getLayoutParams().height = frameHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            setControlsVisibility(View.VISIBLE);
            setBottomVisibility(View.GONE);
            if (isRecordIdle) {
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
            } else {
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
            }

            refreshDeviceState();
            isPortrait = true;
        }
    }


    private long lastRxKb = 0;
    private long lastSpeedTime = 0;
    /**
     * Starts at 1, so the seventh slow sample in a row is the one that triggers a player refresh.
     */
    private int lowSpeedCount = 1;//连续速率小于20K的次数
    /**
     * Samples the download rate once per second from initView until onDestroy removes it.
     */
    Runnable speedTipRunnable = new Runnable() {
        @Override
        public void run() {
            updateDownloadSpeed(tvTips);
            handler.postDelayed(this, 1000);
        }
    };

    private int retryCount = 0;
    /**
     * Posted from onStop: it runs at once and then every second, raising retryCount. The run that
     * finds 10, about ten seconds after the first, releases the player and calls
     * disconnectAndExit; onStart and disconnectAndExit cancel it and reset the count.
     */
    Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (retryCount >= 10) {
                if (video_view != null) {
                    video_view.stopPlayback();
                    video_view.release();
                }
                disconnectAndExit();
                return;
            }
            retryCount++;
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Returns 0 when per-app statistics are unsupported; otherwise the device-wide received total
     * in KB, for example 5,242,880 bytes gives 5120.
     */
    private long getTotalRxKb(Context context) {
        int uid = context.getApplicationInfo().uid;
        if (TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED)
            return 0;
        return TrafficStats.getTotalRxBytes() / 1024; // 转成 KB
    }

    /**
     * Rate is KB received per elapsed second: 30 KB over 1500 ms gives 30 * 1000 / 1500 = 20,
     * which counts as normal and resets the count. Below 20 lowSpeedCount climbs from 1, and once
     * it is above 6 the next slow sample pauses and refreshes the player and resets the count.
     */
    private void updateDownloadSpeed(TextView tvSpeed) {
        long currentRxKb = getTotalRxKb(mContext);
        long currentTime = System.currentTimeMillis();
        long deltaKb = currentRxKb - lastRxKb;
        long deltaTime = currentTime - lastSpeedTime;
        long speedKbps = (deltaKb * 1000) / deltaTime; // KB/s
        lastRxKb = currentRxKb;
        lastSpeedTime = currentTime;
        if (speedKbps >= 20) {
            lowSpeedCount = 1; // 恢复正常
        } else {
            if (lowSpeedCount > 6) {
                video_view.pause();
                video_view.refresh();
                lowSpeedCount = 1;
            } else {
                lowSpeedCount++;
            }
        }
    }

    /**
     * The old player is stopped and released before the URL changes, because initVideo builds a
     * new player from AppConstants.Urls.urlDynamicH. intDefaultOne is 2 for rear and 1 for front,
     * and the media list for that camera is requested afterwards. Resolution controls are disabled
     * on the rear stream.
     */
    private void switchCamera() {
        video_view.stopPlayback();
        video_view.release();
        if (isFrontCamera) {
            AppConstants.Urls.urlDynamicH = com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.1.1:554/264_rt/rear.sd");
            AppConstants.Urls.intDefaultOne = 2;
            mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.devices_live_cam_r_gray);
            mResolution.setEnabled(false);
            tvRes.setEnabled(false);
            mTvliveResolution.setTextColor(getResources().getColor(R.color.mask_color));
            initVideo();
            // initVideo reads only the URL, so flipping the flag after it does not change what
            // plays.
            isFrontCamera = !isFrontCamera;
            iv_live_cam_id.setImageResource(R.mipmap.ic_hifile_r);
        } else {
            AppConstants.Urls.urlDynamicH = com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.1.1:554/264_rt/XXX.sd");
            AppConstants.Urls.intDefaultOne = 1;
            initVideo();
            mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.devices_live_cam_f_gray);
            mResolution.setEnabled(true);
            tvRes.setEnabled(true);
            mTvliveResolution.setTextColor(getResources().getColor(R.color.black));
            isFrontCamera = true;
            iv_live_cam_id.setImageResource(R.mipmap.ic_hifile_f);
        }
        // If this request fails, requestMediaFiles switches the stream to the rear URL again, even
        // right after a switch to the front.
        requestMediaFiles(AppConstants.Urls.intDefaultOne);
    }

    /**
     * On a reply other than 1 the stream falls back to the rear URL and the player is rebuilt;
     * intDefaultOne, isFrontCamera and the camera icons are left unchanged there.
     */
    private void requestMediaFiles(int state) {
        Log.d("ltnq 前后", String.valueOf(state));
        ClientManager.getClient().tryToRequestMediaFiles(state, integer -> {
            if (integer != 1) {
                Log.e("ltnq", "Send failed");
                AppConstants.Urls.urlDynamicH = com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.1.1:554/264_rt/rear.sd");
                initVideo();
            }
        });
    }

    /**
     * Works only when idle and AppConstants.isActive is false. If a rear camera exists and the
     * rear stream is playing, it stops with a not-supported toast; otherwise the picked position
     * goes to applyFrontVideoParams.
     */
    private void showResolutionPicker() {
        if (isRecordIdle) {
            if (!AppConstants.isActive) {
                if (DashCamApplication.getDeviceSettingInfo() != null && DashCamApplication.getDeviceSettingInfo().isExistRearView()) {
                    if (AppConstants.Urls.urlDynamicH != null && AppConstants.Urls.urlDynamicH.equals(com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.1.1:554/264_rt/rear.sd"))) {
                        ToastUtils2.show(R.string.note_not_support);
                        return;
                    }
                }

                // Fallback when initData has not filled the names yet; getCameraLevel(1) reads the
                // front level, so a level of 2 preselects 1080P.
                if (resolutionNames == null) {
                    resolutionNames = new String[]{"VGA", "720P", "1080P"};
                    resolutionIndex = getCameraLevel(1);
                }
                // Starts the button's level animation; onDismiss reverses it whether or not an
                // item was picked.
                tvRes.startLevelAnimation(getApplicationContext(), tvRes, true);
                new XPopup.Builder(this)
                        .setPopupCallback(new DialogStateListener() {
                            @Override
                            public void onShow() {
                            }
                            @Override
                            public void onDismiss() {
                                tvRes.startLevelAnimation(getApplicationContext(), tvRes, false);
                            }
                        })
                        .maxHeight(650)
                        .setMaxWidth(580)
                        .asCenterList(resolutionNames, resolutionIndex, R.color.ic_editt_bar, (position, text) -> {
                            applyFrontVideoParams(position, text);
                        })
                        .showList();
            }
        } else {
            ShowWaitTypeDialog(getResources().getString(R.string.live_stop_video), TipDialog.TYPE.WARNING);
        }
    }


    /**
     * Shows a wait dialog, then sends the width and height of the option at the picked position
     * while keeping the current front format and rate. Without loaded options it shows an error,
     * so the fallback names can be shown but never applied.
     */
    private void applyFrontVideoParams(int menuItemIndex, String params) {
        ShowWaitDialog(getResources().getString(R.string.settings_in_settings));

        videoParams = ResolutionParser.getResolution(menuItemIndex);
        int level = DashCamApplication.getDeviceSettingInfo().getFrontFormat();
        int param = DashCamApplication.getDeviceSettingInfo().getFrontRate();
        if (resolutionOptions != null && resolutionOptions.size() > 0) {
            // W and H of the option must be decimal strings, because Integer.parseInt throws on
            // anything else.
            ClientManager.getClient().tryToSetFrontVideoParams(
                    Integer.parseInt(resolutionOptions.get(menuItemIndex).getW()),
                    Integer.parseInt(resolutionOptions.get(menuItemIndex).getH()),
                    level,
                    param,
                    integer -> onResolutionSet(menuItemIndex, integer));
        } else {
            ShowWaitTypeDialog(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
        }
    }

    /**
     * Only reply 1 commits the picked position as resolutionIndex and updates both labels; any
     * other reply leaves the index and labels as they were.
     */
    private void onResolutionSet(int menuItemIndex, Integer integer) {
        if (integer != 1) {
            ShowWaitTypeDialog(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
        } else {
            resolutionIndex = menuItemIndex;
            ShowWaitTypeDialog(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
            mResolutionText.setText(resolutionNames[menuItemIndex]);
            tvRes.setText(resolutionNames[menuItemIndex]);
        }
    }

    /**
     * Defaults to 1 without cached settings; type 2 reads the rear level and any other type the
     * front level. The parameter shadows the field of the same name.
     */
    private int getCameraLevel(int cameraType) {
        Integer level = 1;
        DeviceSettingInfo settingInfo = DashCamApplication.getDeviceSettingInfo();
        if (settingInfo != null) {
            level = cameraType == 2 ? settingInfo.getRearLevel() : settingInfo.getFrontLevel();
        }
        return level;
    }


    /**
     * The reply handler does nothing; the toasts for photos come from the PHOTO_CTRL branch of the
     * notify handler.
     */
    private void takePhoto() {
        ClientManager.getClient().tryToTakePhoto(integer -> onTakePhotoResult(integer));
    }

    private static void onTakePhotoResult(Integer integer) {
    }

    /**
     * A failed reply only toasts; isVoiceOn is not reverted and is corrected later by VIDEO_MIC or
     * refreshDeviceState.
     */
    private void toggleVoice(boolean voiceOn) {
        setVideoMic2(voiceOn);
    }

    private void setVideoMic2(boolean voiceOn) {
        ClientManager.getClient().tryToSetVideoMic(voiceOn, integer -> onSettingResult(integer));
    }

    private static void onSettingResult(Integer integer) {
        if (integer != 1) {
            ToastUtils2.show(R.string.dash_setting_error);
        }
    }

    /**
     * Both loggers treat any reply other than 1 as a send failure and do nothing else.
     */
    private static void logSendFailed(Integer integer) {
        if (integer != 1) {
            Log.e("ltnq", "Send failed");
        }
    }

    private static void logCameraSendFailed(Integer integer) {
        if (integer != 1) {
            Log.e("ltnq", "Send failed");
        }
    }

    /**
     * Dispatches device notifications by topic, updating shared flags, global URLs and views. It
     * is registered in initView and removed in onDestroy.
     */
    private final OnNotifyListener notifyListener = new OnNotifyListener() {
        @Override
        public void onNotify(NotifyInfo notifyInfo) {
            String topic = notifyInfo.getTopic();
            Log.d("ltnq topic", topic);
            // Keep-alive notifications are logged only at debug level; every other topic is also
            // logged as a warning.
            if (!"CTP_KEEP_ALIVE".equals(notifyInfo.getTopic())) {
                Log.w("ltnq topic", "Device Notify=" + notifyInfo);
            }
            switch (topic) {
                case "VIDEO_CTRL":
                    // A missing status toasts and stops; status "0" means idle, and any other
                    // value is treated as recording.
                    if (notifyInfo.getParams().get("status") == null) {
                        ToastUtils2.show(R.string.unknown_exception);
                        return;
                    }
                    isRecordIdle = ((String) notifyInfo.getParams().get("status")).equals("0");
                    if (!isRecordIdle) {
                        ijk_record.setText(R.string.live_video_start);
                        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
                        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                        gifImageView.setVisibility(View.VISIBLE);
                        isRecordIdle = false;
                    } else {
                        ijk_record.setText(R.string.live_video_stop);
                        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
                        gifImageView.setVisibility(View.INVISIBLE);
                        isRecordIdle = true;
                    }
                    break;
                // Only for firmware versions with the checked prefix: a device-side disconnect
                // tears down the same way as disconnectAndExit, but without sending a request
                // first.
                case "CTP_CLI_DISCONNECT":
                    if (DashCamApplication.getDeviceSettingInfo().getFwVersion() != null &&
                            DashCamApplication.getDeviceSettingInfo().getFwVersion().startsWith("DJA2311")) {
                        retryCount = 0;
                        handler.removeCallbacks(reconnectRunnable);
                        stopService(new Intent(LiveJlActivity.this, CommunicationService.class));
                        ClientManager.getClient().disconnect();
                        // wifiService is set only in onServiceConnected, so this unbinds only
                        // after the service actually connected.
                        if (wifiService != null) {
                            unbindWiFiService();
                        }
                        finish();
                    }
                    break;
                // The two media list paths are stored globally: BEHIND goes to pathSd0List and
                // FORWARD to pathSd1List.
                case "BEHIND_MEDIA_FILES_LIST":
                    AppConstants.Urls.pathSd0List = (String) notifyInfo.getParams().get("path");
                    break;
                case "FORWARD_MEDIA_FILES_LIST":
                    AppConstants.Urls.pathSd1List = (String) notifyInfo.getParams().get("path");
                    break;
                // Acts once per successful GET from initData and only for the checked firmware
                // prefix. State "0" with the card checks passing sends a record command with
                // isRecordIdle, which starts recording when idle; state "1" only syncs the UI to
                // recording.
                case "VIDEO_RECORD_STATE"://车机主动通知
                    if (DashCamApplication.getDeviceSettingInfo().getFwVersion() != null && DashCamApplication.getDeviceSettingInfo().getFwVersion().startsWith("DJA2311")) {
                        if (isDeviceConnected) {
                            isDeviceConnected = false;
                            if (notifyInfo.getParams() != null) {
                                String recordState = (String) notifyInfo.getParams().get("recordState");
                                switch (recordState) {
                                    case "0":
                                        if (AppConstants.FlagState.isGpsReady && !AppConstants.FlagState.isWifiReady) {
                                            ClientManager.getClient().tryToRecordVideo(isRecordIdle, integer -> onRecordResult(integer));
                                        }
                                        break;
                                    case "1":
                                        if (AppConstants.FlagState.isGpsReady && !AppConstants.FlagState.isWifiReady) {
                                            ijk_record.setText(R.string.live_video_start);
                                            ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
                                            mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                                            gifImageView.setVisibility(View.VISIBLE);
                                            isRecordIdle = false;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    break;
                case "VIDEO_FINISH":
                    String desc = (String) notifyInfo.getParams().get("desc");
                    break;
                // Error type 0 counts as success and refreshes the media list for the current
                // camera; toasts appear only while the activity is resumed.
                case "PHOTO_CTRL":
                    if (notifyInfo.getErrorType() == 0) {
                        if (isResumed) {
                            ToastUtils2.show(R.string.dash_setting_toast);
                        }
                        requestMediaFiles(AppConstants.Urls.intDefaultOne);
                    } else {
                        if (isResumed) {
                            ToastUtils2.show(R.string.dash_setting_error);
                        }
                    }
                    break;
                // Status "1" enables the camera-switch button. Otherwise it is disabled and, if
                // the rear stream is playing, the view falls back to the other stream and resets
                // the front-camera controls.
                case "PULL_VIDEO_STATUS":
                    if (((String) notifyInfo.getParams().get("status")).equals("1")) {
                        mPicInPic.setEnabled(true);
                        mTvLiveText.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        mPicInPic.setEnabled(false);
                        mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
                        if (AppConstants.Urls.urlDynamicH != null && AppConstants.Urls.urlDynamicH.equals(com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.1.1:554/264_rt/rear.sd"))) {
                            AppConstants.Urls.urlDynamicH = com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.1.1:554/264_rt/XXX.sd");
                            AppConstants.Urls.intDefaultOne = 1;
                            initVideo();
                            mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.devices_live_cam_f_gray);
                            mResolution.setEnabled(true);
                            tvRes.setEnabled(true);
                            mTvliveResolution.setTextColor(getResources().getColor(R.color.black));
                            isFrontCamera = true;
                            iv_live_cam_id.setImageResource(R.mipmap.ic_hifile_f);
                            video_view.refresh();
                        }
                    }
                    break;
                case "VIDEO_MIC":
                    // The cached setting is updated before the UI, so a later refreshDeviceState
                    // shows the same microphone state.
                    DashCamApplication.getDeviceSettingInfo().setVideoMic("1".equals(notifyInfo.getParams().get("mic")));
                    if (isResumed) {
                        ToastUtils2.show(R.string.dash_setting_toast);
                    }
                    if ("1".equals(notifyInfo.getParams().get("mic"))) {
                        ijk_voice.setDrawableTop(ijk_voice, R.mipmap.devices_live_mic_on_r);
                        mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
                        ijk_record.setSelected(true);
                        isVoiceOn = true;
                    } else {
                        ijk_voice.setDrawableTop(ijk_voice, R.mipmap.devices_live_mic_off_g);
                        mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
                        ijk_record.setSelected(false);
                        isVoiceOn = false;
                    }
                    break;
            }
        }

        // Same flip as startRecording, but without the first-toast suppression and with toasts
        // only while resumed.
        private void onRecordResult(Integer integer) {
            if (integer == 1) {
                if (isResumed) {
                    ToastUtils2.show(R.string.dash_setting_toast);
                }
                if (isRecordIdle) {
                    ijk_record.setText(R.string.live_video_start);
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                    gifImageView.setVisibility(View.VISIBLE);
                    isRecordIdle = false;
                } else {
                    ijk_record.setText(R.string.live_video_stop);
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
                    gifImageView.setVisibility(View.INVISIBLE);
                    isRecordIdle = true;
                }
            } else {
                if (isResumed) {
                    ToastUtils2.show(R.string.dash_setting_error);
                }
            }
        }
    };

    private void ShowWaitDialog(String txt) {
        DialogHelper.showWaitDialog(this, txt);
    }

    private void ShowWaitTypeDialog(String txt, TipDialog.TYPE type) {
        TipDialog.show(this, txt, type);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initData() {
        super.initData();
        // Builds the URL of the device description file on port 8080 of the IP the client is
        // connected to.
        deviceDescUrl = com.jalnenor.common_repository.DeviceHost.url(ResolutionParser.downloadDeviceDesc(ClientManager.getClient().getConnectedIP(), 8080, "mnt/spiflash/res/dev_desc.txt"));

        // After 1500 ms the description is fetched; its VIDEO_PARAM options replace the fallback
        // resolution names and labels.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getJlListData2(deviceDescUrl, new BaseObserver<JlSettingListBean>() {
                    @Override
                    protected void handleError(Throwable t) {
                        t.getMessage();
                    }

                    @Override
                    protected void handleNext(JlSettingListBean result) {
                        if (result == null) {
                            return;
                        }
                        // Stores the whole menu list in DashCamApplication.jlMenus before it is
                        // scanned.
                        DashCamApplication.jlMenus = result.getMenu_list();
                        for (int i = 0; i < DashCamApplication.jlMenus.size(); i++) {
                            List<JlSettingListBean.MenuListBean.ItemBean> settingsList = DashCamApplication.jlMenus.get(i).getItem();
                            for (int j = 0; j < settingsList.size(); j++) {
                                if ("VIDEO_PARAM".equals(settingsList.get(j).getTopic())) {//分辨率
                                    resolutionOptions = settingsList.get(j).getOptions_list();
                                    resolutionNames = new String[resolutionOptions.size()];
                                    for (int m = 0; m < resolutionOptions.size(); m++) {
                                        resolutionNames[m] = resolutionOptions.get(m).getName();
                                        // The current height picks the label: with getCurrentH
                                        // 720, a name containing "720" sets resolutionIndex from
                                        // that option's own index field, not from m.
                                        if (resolutionNames[m].contains(String.valueOf(DashCamApplication.getDeviceSettingInfo().getCurrentH()))) {
                                            resolutionIndex = Integer.parseInt(resolutionOptions.get(m).getIndex());
                                            resolutionName = resolutionOptions.get(m).getName();
                                            mResolutionText.setText(resolutionName);
                                            tvRes.setText(resolutionName);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }, 1500);
        // 绑定Service
        serviceConnection = new WiFiServiceConnection();
        Intent intent = new Intent(this, WiFiMonitorService.class);
        // isServiceBound takes the return value of bindService, so unbindWiFiService skips the
        // unbind when binding failed.
        isServiceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        // After 2000 ms, unless finishing, a GET for VIDEO_RECORD_STATE sets isDeviceConnected
        // from its reply, which allows one reaction in the notify handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    Logger4.error("LiveJlActivity is finish");
                    return;
                }
                SYSDiaLogUtils.d();
                sendGetRequest(new SendResponse() {
                    @Override
                    public void onResponse(Integer errCode) {
                        if (errCode != 1) {
                            isDeviceConnected = false;
                        } else {
                            isDeviceConnected = true;
                        }
                    }
                }, "VIDEO_RECORD_STATE");
            }
        }, 2000);

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).init();
    }

    /**
     * Checks visibility first, so repeated calls change nothing.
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
     * Builds a new IjkPlayer with the Jieli option set on every call and plays
     * AppConstants.Urls.urlDynamicH. The state listener is added only on the first call, so
     * repeated rebuilds from onStart, switchCamera and the fallbacks do not register it twice.
     */
    protected void initVideo() {
        mTimer.setVisibility(View.INVISIBLE);
        mLiveVideoTimeH.setVisibility(View.INVISIBLE);
        // Same fallback as the picker, so the labels below always have an array to index.
        if (resolutionNames == null) {
            resolutionNames = new String[]{"VGA", "720P", "1080P"};
            resolutionIndex = getCameraLevel(1);
        }
        // resolutionIndex must lie within the array; with the fallback it is the front level from
        // getCameraLevel.
        mResolutionText.setText(resolutionNames[resolutionIndex]);
        tvRes.setText(resolutionNames[resolutionIndex]);
        showProgress();
        IjkPlayer ijkPlayer = new IjkPlayer(this);
        ijkPlayer.setPlayerOptionSet(PlayerOptionSet.Jieli);
        GlobalVariables.getInstance().setPlayerOptionSet(PlayerOptionSet.Jieli);
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(ijkPlayer)
                .build();

        video_view.setPlayerConfig(playerConfig);
        video_view.setUrl(AppConstants.Urls.urlDynamicH);
        video_view.start();
        video_view.setScreenScale(3);

        if (isFirstInit) {
            video_view.addOnVideoViewStateChangeListener(this);
            isFirstInit = !isFirstInit;
        }
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        IpLogger.log("杰里设备适配");
        // Read before any orientation change so toggleFullScreen can restore the portrait height.
        frameHeight = frameLayout.getLayoutParams().height;
        // The stream URL comes from the launching intent and overwrites the global value that
        // initVideo plays.
        AppConstants.Urls.urlDynamicH = getIntent().getStringExtra("arg_key_file_browse_url");

        initVideo();
        SYSDiaLogUtils.L(LiveJlActivity.this, SYSDiaLogUtils.SYSDiaLogType.IosType, getResources().getString(R.string.main_loading));
        // intDefaultOne 2 means the rear camera at start, so the switch and resolution controls
        // are set to match.
        if (AppConstants.Urls.intDefaultOne == 2) {
            isFrontCamera = false;
            mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.devices_live_cam_r_gray);
            mResolution.setEnabled(false);
            tvRes.setEnabled(false);
            mTvliveResolution.setTextColor(getResources().getColor(R.color.mask_color));
        }

        if (AppConstants.Urls.urlDynamicH != null && AppConstants.Urls.urlDynamicH.equals(com.jalnenor.common_repository.DeviceHost.url("rtsp://192.168.1.1:554/264_rt/rear.sd"))) {
            iv_live_cam_id.setImageResource(R.mipmap.ic_hifile_r);
            mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.devices_live_cam_r_gray);
        } else {
            iv_live_cam_id.setImageResource(R.mipmap.ic_hifile_f);
            mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.devices_live_cam_f_gray);
        }

        // Card indicator: isGpsReady false shows the no-card icon; isGpsReady true with
        // isWifiReady true shows it too and toasts the SD error.
        if (AppConstants.FlagState.isGpsReady) {
            //SD卡异常
            if (AppConstants.FlagState.isWifiReady) {
                ijk_img_sd.setVisibility(View.GONE);
                ijk_img_sd_no.setVisibility(View.VISIBLE);
                ToastUtils2.show(getResources().getString(R.string.live_sd_error));
            } else {
                ijk_img_sd.setVisibility(View.VISIBLE);
                ijk_img_sd_no.setVisibility(View.GONE);
            }
        } else {
            ijk_img_sd.setVisibility(View.GONE);
            ijk_img_sd_no.setVisibility(View.VISIBLE);
        }
        // Registered here and removed in onDestroy; each notify branch touches views bound before
        // this point.
        ClientManager.getClient().registerNotifyListener(notifyListener);
        requestMediaFiles(AppConstants.Urls.intDefaultOne);
        refreshDeviceState();
        // refreshDeviceState leaves the record icons alone when the state is unchanged, so the
        // stopped look is set here explicitly.
        showRecordStopped();
        handler.post(speedTipRunnable);
        // After one second the idle flag is forced to true; without a card the UI is reset to
        // stopped, and with both card checks passing a record command starts recording.
        handler.postDelayed(() -> {
            isRecordIdle = true;
            if (!AppConstants.FlagState.isGpsReady) {
                ToastUtils2.show(R.string.live_no_tf);
                ijk_record.setText(R.string.live_video_stop);
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
                gifImageView.setVisibility(View.INVISIBLE);
            } else if (!AppConstants.FlagState.isWifiReady) {
                startRecording();
            }
        }, 1000);
    }


    /**
     * Builds a GET command carrying only the topic and the operation.
     */
    public void sendGetRequest(SendResponse response, String topic) {
        RequestCmd requestCmd = new RequestCmd();
        requestCmd.setTopic(topic);
        requestCmd.setOperation("GET");
        ClientManager.getClient().tryToGet(requestCmd, response);
    }

    /**
     * PUT counterpart of sendGetRequest, used by disconnectAndExit.
     */
    public void sendSetRequest(SendResponse response, String topic) {
        SettingCmd settingCmd = new SettingCmd();
        settingCmd.setTopic(topic);
        settingCmd.setOperation("PUT");
        ClientManager.getClient().tryToPut(settingCmd, response);
    }


    /**
     * The teardown runs on any reply, success or not. The log records whether the reply was -1.
     * The unbind happens only while the service is still bound.
     */
    private void disconnectAndExit() {
        sendSetRequest(new SendResponse() {
            @Override
            public void onResponse(Integer integer) {
                Log.i("bieji", "initBack:" + (integer == -1));
                retryCount = 0;
                // Cancels the onStop countdown so it cannot call disconnectAndExit a second time.
                handler.removeCallbacks(reconnectRunnable);
                stopService(new Intent(LiveJlActivity.this, CommunicationService.class));
                ClientManager.getClient().disconnect();
                unbindWiFiService();
                finish();
            }
        }, "CTP_CLI_DISCONNECT");
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener, unbinds, and removes both repeating runnables so no posted
        // step touches the released player.
        super.onDestroy();
        ClientManager.getClient().unregisterNotifyListener(notifyListener);
        unbindWiFiService();
        handler.removeCallbacks(speedTipRunnable);
        handler.removeCallbacks(reconnectRunnable);
        if (video_view != null) {
            video_view.stopPlayback();
            video_view.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape returns to portrait; in portrait it disconnects and exits once the
        // device replies. super.onKeyDown is skipped for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPortrait) {
                toggleFullScreen();
            } else {
                disconnectAndExit();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * OK handler of the WiFi dialog; it finishes without sending the disconnect command.
     */
    private boolean onExitDialogClick(BaseDialog dialog, View v) {
        finish();
        return false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Toasts from notifications check isResumed, so they stay quiet while paused.
        isResumed = false;
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    /**
     * State 3 hides the spinner and loads the flash GIF used by the recording indicator; 1 shows a
     * loading dialog; 2 logs the video size; -1 is logged as an error.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        Logger4.log("kaka playState", String.valueOf(playState));
        switch (playState) {

            case -1:
                Logger4.v("JL--playState：错误" + playState);
                Logger4.error("播放器错误");
                break;
            case 3:
                hideProgress();
                // GifDrawable throws if the resource cannot be read; the failure is only printed
                // and the indicator keeps its old image.
                try {
                    GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                    gifImageView.setImageDrawable(gifDrawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                DialogHelper.showWaitDialog(LiveJlActivity.this, getResources().getString(R.string.main_loading));
                break;
            case 2:
                TipDialog.I();
                int[] videoSize = video_view.getVideoSize();
                L.d("视频宽：" + videoSize[0]);
                L.d("视频高：" + videoSize[1]);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        refreshWifiState();
        isResumed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cancels any countdown left from onStop and rebuilds the player, since onStop released
        // it.
        retryCount = 0;
        handler.removeCallbacks(reconnectRunnable);
        initVideo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Starts the disconnect countdown before releasing the player; coming back within about
        // ten seconds cancels it in onStart.
        handler.post(reconnectRunnable);
        if (video_view != null) {
            video_view.stopPlayback();
            video_view.release();
        }
    }

    @Override
    public void wifiStatus(boolean disconnected) {
        // Callback registered with WiFiMonitorService in onServiceConnected; it shows a note
        // dialog whose OK button finishes the activity.
        MessageDialog.show(this, getResources().getString(R.string.album_note),
                getResources().getString(R.string.dialog_activity_content))
                .setOnOkButtonClickListener(this::onExitDialogClick);
    }

    /**
     * Receives the LocalBinder of WiFiMonitorService; wifiService is non-null only between connect
     * and disconnect, which the CTP_CLI_DISCONNECT branch checks before unbinding.
     */
    public class WiFiServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            wifiService = ((WiFiMonitorService.LocalBinder) service).getService();
            wifiService.setCallback(LiveJlActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            wifiService = null;
        }
    }

}
