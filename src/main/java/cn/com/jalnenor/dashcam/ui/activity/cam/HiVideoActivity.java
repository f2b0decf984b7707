/*
 * Runs the live-preview screen for a camera device. It plays the stream through the base video
 * activity and turns button taps into requests on remoteApi: start or stop recording, capture,
 * switch the preview camera, toggle the AUDIO setting, and open the settings or photos pages. On
 * start-up, initView, onStart and onResume read the card status, folder list, resolution
 * capabilities and preview camera. They cache these in static AppConstants and Constant fields
 * that later taps and other screens read. Pushed socket events reach rxBusEvent as JSON, become
 * numbered messages and are applied by HiVideoHandler. Shared flags such as isConnected,
 * isRecording, showControls, enableSnapshot and isVideoMode decide which request the next tap
 * sends.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;

import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiGetSettingBean;
import com.ld.wifi.dashcam.data.bean.haisi.HiSocketMessage;
import cn.com.jalnenor.dashcam.model.bean.hi.HiViewModel;
import cn.com.jalnenor.dashcam.service.MessageService;
import cn.com.jalnenor.dashcam.ui.activity.cam.hi.HiCameraPhotosActivity;

import com.google.gson.Gson;
import com.kongzue.dialog.v3.TipDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;

import unnamed.ScriptVarUtils;
import unnamed.AppConstants;
import unnamed.Subscribe;
import unnamed.DialogHelper;
import unnamed.RxSchedulers;
import unnamed.RetrofitHelper;
import unnamed.DeviceModelMapper;
import unnamed.CameraApi;
import unnamed.EventBus2;
import unnamed.ToastUtils2;
import unnamed.LoadingDialog;
import unnamed.BaseObserver;
import unnamed.Logger4;

public class HiVideoActivity extends BaseIjkVideoActivity {

    /**
     * Built in initData as a HiVideoHandler. rxBusEvent posts every recognised socket event to it,
     * so it has to exist before the first event arrives.
     */
    private Handler messageHandler;
    /**
     * Starts as ten null slots. loadResolutionCapability may replace it with the device's
     * resolution list, and openSettings copies whatever it holds into DeviceState.resolutions.
     */
    private String[] capabilities = new String[10];

    /**
     * Runs from the settings button and is refused with a toast while isRecording is set by the
     * emergency-begin message. Otherwise, when a current device is known, it shows a loading
     * dialog, stops the device's work, then opens CameraSettingsActivity and finishes this screen.
     * For dashcam models it also fires several setting reads at the same time, and leaving on the
     * stop reply does not wait for them.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onWifiApplied() {
        super.onWifiApplied();
        if (!this.isRecording) {
            this.isConnected = true;
            if (AppConstants.currentFile != null) {
                // Publishes the list gathered by loadResolutionCapability, or the ten null slots
                // if that read has not replaced the array yet.
                AppConstants.DeviceState.resolutions = this.capabilities;
                this.progressDialog.showLoading(this.getResources().getString(R.string.main_loading));
                if (DeviceModelMapper.isDashcamModel(AppConstants.currentFile)) {

                    // The scalars service hands each reply over as a plain string, which
                    // applyCameraSettings parses with parseValue.
                    CameraApi service = RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class);
                    Observable<String> ldc = service.getSetting("NORM_REC", "LDC");
                    Observable<String> tOsd = service.getSetting("NORM_REC", "OSD");
                    Observable<String> mediaMode = service.getSetting("NORM_REC", "MEDIAMODE");
                    Observable<String> enc = service.getSetting("NORM_REC", "ENC_PAYLOAD_TYPE");
                    // Resets the counter that applyCameraSettings increments per reply. It has to
                    // be zero before subscribing so the first reply is handled as case 1.
                    this.playbackState = 0;
                    // concat subscribes to each request only after the previous one completes, so
                    // replies arrive in the order LDC, MEDIAMODE, OSD, ENC_PAYLOAD_TYPE, not in
                    // the order the variables are declared. A failing request ends the chain in
                    // logError and the later requests are never sent.
                    Observable<String> camareStatus = Observable.concat(ldc, mediaMode, tOsd, enc);
                    camareStatus.compose(RxSchedulers.ioToMain())
                            .subscribe(s -> this.applyCameraSettings(s), throwable -> logError(throwable));
                    if (AppConstants.deviceModel != null) {
                        // For models containing this substring, osdEnabled comes from the TimeOSD
                        // setting read here. Case 3 of applyCameraSettings skips the OSD reply for
                        // the same models, so only this reply sets the flag for them.
                        if (AppConstants.deviceModel.contains("M06P-ZX")) {
                            this.remoteApi.getSettingByWorkMode("NORM_REC", "TimeOSD", new BaseObserver<String>() {
                                @Override
                                protected void handleError(Throwable e) {

                                }

                                @Override
                                protected void handleNext(String string) {
                                    String tOsd = HiVideoActivity.this.parseValue(string);
                                    if (tOsd != null) {
                                        // Exactly "1" turns the flag on and any other value turns
                                        // it off. A reply without a value entry leaves it
                                        // unchanged.
                                        AppConstants.DeviceState.osdEnabled = tOsd.equals("1");
                                    }
                                }
                            });
                        }
                    }
                    // Parses the MEDIAMODE parameters on its own. It only ever sets isActive to
                    // true and never clears it; errors are ignored.
                    this.remoteApi.getCamParam("NORM_REC", "MEDIAMODE", new BaseObserver<String>() {
                        @Override
                        protected void handleError(Throwable e) {

                        }

                        @Override
                        protected void handleNext(String string) {
                            Map<String, String> csdMap = new TreeMap<>();
                            ScriptVarUtils.parseVarDeclarations(string, csdMap);
                            if (Objects.equals(csdMap.get("capability"), "1080P30")) {
                                AppConstants.isActive = true;
                            }
                        }
                    });
                    // Only this stop reply decides navigation. On error the dialog closes and the
                    // user stays on this screen with a setting-error toast.
                    this.remoteApi.setWork3("stop", new BaseObserver<String>() {

                        @Override
                        protected void handleError(Throwable e) {
                            HiVideoActivity.this.dismissProgressDialog();
                            ToastUtils2.show(R.string.dash_setting_error);
                        }

                        @Override
                        protected void handleNext(String str) {
                            HiVideoActivity.this.dismissProgressDialog();
                            // With enableRecord false, a later -1 play state rebuilds the player
                            // without the extra refresh that onPlayStateChanged adds when the flag
                            // is set.
                            HiVideoActivity.this.enableRecord = false;
                            startActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(2130772114, 2130772116);
                        }
                    });
                } else {
                    // Non-dashcam devices take two steps: stop, then read all current values. The
                    // loading dialog stays up until the second reply or until either step fails.
                    this.remoteApi.setWork3("stop", new BaseObserver<String>() {
                        @Override
                        protected void handleError(Throwable e) {
                            HiVideoActivity.this.dismissProgressDialog();
                            ToastUtils2.show(R.string.dash_setting_error);
                        }

                        @Override
                        protected void handleNext(String str) {
                            HiVideoActivity.this.remoteApi.getCameraValues(new BaseObserver<HiGetSettingBean>() {

                                @Override
                                protected void handleError(Throwable e) {
                                    HiVideoActivity.this.dismissProgressDialog();
                                    ToastUtils2.show(R.string.dash_setting_error);
                                }

                                @Override
                                protected void handleNext(HiGetSettingBean hi) {
                                    HiVideoActivity.this.dismissProgressDialog();
                                    // The old values are cleared first, so a null bean leaves the
                                    // map empty rather than holding values from an earlier device.
                                    DashCamApplication.hiCurrentValues.clear();
                                    if (hi != null) {
                                        DashCamApplication.hiCurrentValues = hi.getCurrentValues();
                                    }
                                    HiVideoActivity.this.enableRecord = false;
                                    startActivity(CameraSettingsActivity.class);
                                    finish();
                                    overridePendingTransition(2130772114, 2130772116);
                                }
                            });
                        }
                    });
                }
            }

        } else {
            ToastUtils2.show(this.getResources().getString(R.string.live_urgent_now));
        }

    }

    /**
     * Toggles between full-screen landscape and portrait. enableSnapshot true means portrait is
     * showing: the first branch goes full screen and clears the flag, and the else branch restores
     * portrait and sets it again. Used by the orientation button, the back key and the gallery
     * button.
     */
    @Override
    protected void onVideoPrepared() {
        super.onVideoPrepared();
        if (this.enableSnapshot) {
            (this.getWindow()).addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            (this).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            (this.ijk_horizontal).setImageDrawable(this.getResources().getDrawable(R.mipmap.ic_screen_small));
            (this).setControlsVisibility(View.GONE);
            (this.captureRL_horizontal).setVisibility(View.VISIBLE);
            (this.frameLayout.getLayoutParams()).height = ViewGroup.LayoutParams.FILL_PARENT;
            (this.frameLayout.getLayoutParams()).width = ViewGroup.LayoutParams.FILL_PARENT;
            // The flag is now false, so the next call takes the portrait branch.
            enableSnapshot = !enableSnapshot;
        } else {
            (this.getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            (this).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            (this.ijk_horizontal).setImageDrawable(this.getResources().getDrawable(R.mipmap.ic_screen_all));
            (this).setControlsVisibility(View.VISIBLE);
            (this.captureRL_horizontal).setVisibility(View.GONE);
            (this.img_ijk_switch).setVisibility(View.VISIBLE);
            img_ijk_mode.setVisibility(View.GONE);
            // A saved height of 0 means there is nothing to restore, so the full-size params set
            // by the landscape branch stay in place.
            if (this.frameLayoutHeight != 0) {
                (this.frameLayout.getLayoutParams()).height = this.frameLayoutHeight;
                (this.frameLayout.getLayoutParams()).width = ViewGroup.LayoutParams.FILL_PARENT;
            }
            this.enableSnapshot = true;
        }

    }

    /**
     * Leaves the screen. It unregisters this client for AppConstants.selectedModel and exits
     * whether or not that succeeds. Only a successful unregister posts code 10008 with value 6 on
     * EventBus2 before exiting.
     */
    @Override
    protected void onVideoStopped() {
        super.onVideoStopped();
        this.remoteApi.setClient3("unregister", AppConstants.selectedModel, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                exitActivity();
            }

            @Override
            protected void handleNext(String str) {
                EventBus2.getDefault().post(10008, 6);
                exitActivity();
            }
        });

    }

    /**
     * Sends the trigger work command for a capture; it runs from the three capture buttons.
     */
    @Override
    protected void onRecordStarted() {
        super.onRecordStarted();
        // showControls acts as a busy flag. While false, another capture tap only shows the "too
        // fast" toast. It becomes true again on success, on a request error, or one second after a
        // reported failure.
        if (this.showControls) {
            // Cleared before the request, so taps made while the request is in flight hit the else
            // branch.
            this.showControls = false;
            this.progressDialog.showLoading(this.getResources().getString(R.string.live_capture));
            this.remoteApi.setWork3("trigger", new BaseObserver<String>() {
                @Override
                protected void handleError(Throwable throwable) {
                    Logger4.debug("ltnq throwable", String.valueOf(throwable));
                    dismissProgressDialog();
                    showControls = true;
                    // A socket timeout gets its own no-response toast. Every other error uses the
                    // generic setting-error toast.
                    if (throwable instanceof SocketTimeoutException) {
                        ToastUtils2.show(R.string.dash_hi_setting_response);
                    } else {
                        ToastUtils2.show(R.string.dash_setting_error);
                    }
                }

                @Override
                protected void handleNext(String string) {
                    // Success is judged only by the reply text containing "Success". Any other
                    // text counts as a failed capture, and the dialog is kept up for one more
                    // second.
                    if (string.contains ("Success")) {
                        ToastUtils2.show(HiVideoActivity.this.getResources().getString(R.string.live_captured));
                        dismissProgressDialog();
                        showControls = true;
                    } else {
                        ToastUtils2.show(HiVideoActivity.this.getResources().getString(R.string.live_capture_failed));
                        // interval with take(1) emits a single 0 after one second and then
                        // completes. onComplete is what closes the dialog and re-enables capture,
                        // so on failure the busy state lasts about a second after the reply.
                        Observable.interval(1, TimeUnit.SECONDS)
                                .take(1)
                                .map(l -> elapsedSince(l))
                                .compose(RxSchedulers.ioToMain())
                                .subscribe(new Observer<Long>() {

                                    @Override
                                    public void onNext(Long l) {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onComplete() {
                                        dismissProgressDialog();
                                        showControls = true;
                                    }
                                });
                    }
                }

                private Long elapsedSince(Long item) throws Exception {
                    // The interval emits a single 0, so this returns currentMode minus 0, which is
                    // currentMode itself.
                    return HiVideoActivity.this.currentMode - item;
                }

            });
        } else {
            ToastUtils2.show(this.getResources().getString(R.string.dash_hi_setting_fast));
        }
    }

    /**
     * Gallery button. It first drops out of landscape if needed, then acts on the card status
     * cached in firmwareVersion by initView. With status 1 and no emergency recording, it stops
     * the device's work, sets APP_SET_PAGE to 1 and opens HiCameraPhotosActivity.
     */
    @Override
    protected void onSnapshotTaken() {
        super.onSnapshotTaken();
        if (!this.enableSnapshot) {
            this.onVideoPrepared();
        }
        if (AppConstants.currentFile != null) {
            // Objects.toString turns a null status, one that initView has not read yet, into a key
            // that matches none of "0" to "4". It falls to default and the tap does nothing.
            switch (Objects.toString(AppConstants.firmwareVersion, "")) {
                case "0":
                    ToastUtils2.show(this.getResources().getString(R.string.live_no_tf));
                    break;
                case "1":
                    // isRecording, raised by handler message 5, blocks the gallery while an
                    // emergency recording runs.
                    if (!this.isRecording) {
                        this.progressDialog.showLoading(this.getResources().getString(R.string.main_loading));
                        // The page change is only requested after the stop reply arrives. A stop
                        // failure closes the dialog and the screen stays.
                        this.remoteApi.setWork3("stop", new BaseObserver<String>() {
                            @Override
                            protected void handleError(Throwable throwable) {
                                dismissProgressDialog();
                                if (throwable instanceof SocketTimeoutException) {
                                    ToastUtils2.show(R.string.dash_hi_setting_response);
                                } else {
                                    ToastUtils2.show(R.string.dash_setting_error);
                                }
                            }

                            @Override
                            protected void handleNext(String string) {
                                // Dashcam models only set the page. Other devices go through
                                // openPhotosPageAfterSetting, which first switches work mode to
                                // PLAYBACK and closes its dialog with
                                // LoadingDialog.dismissLoading.
                                if (DeviceModelMapper.isDashcamModel(AppConstants.currentFile)) {
                                    HiVideoActivity.this.remoteApi.setSetting4("APP_SET_PAGE", "1", new BaseObserver<String>() {
                                        @Override
                                        protected void handleError(Throwable throwable) {
                                            ToastUtils2.show(R.string.dash_setting_error);
                                            dismissProgressDialog();
                                        }

                                        @Override
                                        protected void handleNext(String string) {
                                            HiVideoActivity.this.dismissProgressDialog();
                                            startActivity(HiCameraPhotosActivity.class);
                                            finish();
                                            overridePendingTransition(2130772114, 2130772116);
                                        }
                                    });
                                } else {
                                    HiVideoActivity.this.openPhotosPageAfterSetting();
                                }
                            }
                        });
                    } else {
                        ToastUtils2.show(this.getResources().getString(R.string.live_urgent_now));
                    }
                    break;
                case "2":
                case "3":
                case "4":
                    ToastUtils2.show(this.getResources().getString(R.string.note_f_tf_card));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Mode button; asks the device to switch the preview camera. It is refused with a toast during
     * an emergency recording. It is also refused with a no-rear-camera toast while isPaused is
     * set, which fetchBlackViewSetting does when BLACK_VIEW is OFF.
     */
    @Override
    protected void onSettingsChanged() {
        super.onSettingsChanged();
        if (!this.isRecording) {
            this.progressDialog.showLoading(this.getResources().getString(R.string.main_loading));
            if (!this.isPaused) {
                this.remoteApi.getSwitch3(new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable throwable) {
                        dismissProgressDialog();
                    }

                    @Override
                    protected void handleNext(String string) {
                        // A reply without "Success" ends the attempt with the setting-error toast
                        // and no switch request.
                        if (string.contains("Success")) {
                            Map<String, String> csdMap = new TreeMap<>();
                            ScriptVarUtils.parseVarDeclarations(string, csdMap);

                            // isActive follows the camera number in the reply: "1" sets it and any
                            // other number clears it. The same number is then passed to
                            // getSwitchByCmd as an int.
                            AppConstants.isActive = csdMap.get("camera").equals("1");
                            HiVideoActivity.this.remoteApi.getSwitchByCmd(Integer.parseInt(csdMap.get("camera")), new BaseObserver<String>() {
                                @Override
                                protected void handleError(Throwable throwable) {
                                    dismissProgressDialog();
                                }

                                @Override
                                protected void handleNext(String string) {
                                    // After the switch reply, the player is given fileBrowseUrl
                                    // again if one is set. A switch error only closes the dialog.
                                    if (HiVideoActivity.this.fileBrowseUrl != null) {
                                        HiVideoActivity.this.video_view.setUrl(HiVideoActivity.this.fileBrowseUrl);
                                    }
                                    dismissProgressDialog();
                                }
                            });
                        } else {
                            dismissProgressDialog();
                            ToastUtils2.show(HiVideoActivity.this.getResources().getString(R.string.dash_setting_error));
                        }

                    }
                });
            } else {
                this.dismissProgressDialog();
                ToastUtils2.show(this.getResources().getString(R.string.live_no_rear));
            }
        } else {
            ToastUtils2.show(this.getResources().getString(R.string.live_urgent_now));
        }
    }

    /**
     * Record button. It toggles the device's AUDIO setting between "1" and "0" and mirrors the
     * result on ijk_record and DeviceState.isDeviceRecording. isVideoMode true selects the "1"
     * request. On success the flag flips to false; on an error or a reply without "Success" it is
     * set back to true, so the next tap retries the same request.
     */
    @Override
    protected void onPlaybackReady() {
        super.onPlaybackReady();
        this.progressDialog.showLoading(this.getResources().getString(R.string.main_loading));
        if (this.isVideoMode) {
            this.remoteApi.setSetting4("AUDIO", "1", new BaseObserver<String>() {
                @Override
                protected void handleError(Throwable throwable) {
                    dismissProgressDialog();
                    isVideoMode = true;
                    ToastUtils2.show(R.string.dash_setting_error);
                }

                @Override
                protected void handleNext(String string) {
                    HiVideoActivity.this.dismissProgressDialog();
                    if (string.contains("Success")) {
                        HiVideoActivity.this.ijk_record.setSelected(true);
                        AppConstants.DeviceState.isDeviceRecording = true;
                        // isVideoMode was true to reach this branch, so this leaves it false. That
                        // matches updateRecordState, where a selected button pairs with
                        // isVideoMode false.
                        HiVideoActivity.this.isVideoMode = !HiVideoActivity.this.isVideoMode;
                    } else {
                        HiVideoActivity.this.isVideoMode = true;
                        ToastUtils2.show(R.string.dash_setting_error);
                    }
                }

            });
        } else {
            // Mirror of the branch above. A successful "0" deselects the button, clears
            // isDeviceRecording and sets isVideoMode true. Failure keeps it false.
            this.remoteApi.setSetting4("AUDIO", "0", new BaseObserver<String>() {
                @Override
                protected void handleError(Throwable throwable) {
                    dismissProgressDialog();
                    isVideoMode = false;
                    ToastUtils2.show(R.string.dash_setting_error);
                }

                @Override
                protected void handleNext(String s) {
                    HiVideoActivity.this.dismissProgressDialog();
                    if (s.contains("Success")) {
                        HiVideoActivity.this.ijk_record.setSelected(false);
                        AppConstants.DeviceState.isDeviceRecording = false;
                        HiVideoActivity.this.isVideoMode = true;
                    } else {
                        HiVideoActivity.this.isVideoMode = false;
                        ToastUtils2.show(HiVideoActivity.this.getResources().getString(R.string.dash_setting_error));
                    }
                }
            });
        }

    }

    /**
     * Snapshot button. With card status 1 it starts or stops device work depending on isConnected;
     * statuses 0 and 2 to 4 only show a toast. The DialogHelper loading dialog is closed with
     * TipDialog.dismiss in each of cases 0 to 4, inside the callbacks for case 1.
     */
    @Override
    protected void onPlaybackStopped() {
        super.onPlaybackStopped();
        DialogHelper.showLoading(this, R.string.main_loading);
        switch (Objects.toString(AppConstants.firmwareVersion, "")) {
            case "0":
                TipDialog.dismiss();
                ToastUtils2.show(this.getResources().getString(R.string.live_no_tf));
                break;
            case "1":
                // isConnected true sends stop. A successful stop flips it to false and shows the
                // stopped UI with the capture button; a failed stop keeps the recording UI and the
                // flag.
                if (this.isConnected) {
                    this.remoteApi.setWork3("stop", new BaseObserver<String>() {
                        @Override
                        protected void handleError(Throwable throwable) {
                            showRecordingUi();
                            TipDialog.dismiss();
                        }

                        @Override
                        protected void handleNext(String s) {
                            showStoppedUi();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            isConnected = !isConnected;
                            TipDialog.dismiss();
                        }
                    });
                } else {
                    // isConnected false sends start. An error keeps the stopped UI and leaves the
                    // flag false; success shows the recording UI and sets the flag.
                    this.remoteApi.setWork3("start", new BaseObserver<String>() {
                        @Override
                        protected void handleError(Throwable throwable) {
                            isConnected = false;
                            showStoppedUi();
                            HiVideoActivity.this.ijk_img_capture.setVisibility(View.VISIBLE);
                            TipDialog.dismiss();
                        }

                        @Override
                        protected void handleNext(String s) {
                            HiVideoActivity.this.showRecordingUi();
                            isConnected = true;
                            TipDialog.dismiss();
                        }
                    });
                }
                break;
            case "2":
            case "3":
            case "4":
                TipDialog.dismiss();
                ToastUtils2.show(this.getResources().getString(R.string.note_f_tf_card));
                break;
            default:
                break;
        }
    }

    /**
     * Only the exact value "1" shows the recording UI. Any other value clears isConnected and
     * shows the stopped UI with the capture button visible.
     */
    @Override
    public void onWifiValue(String record) {
        if (record.equals("1")) {
            this.showRecordingUi();
        } else {
            this.isConnected = false;
            this.showStoppedUi();
            this.ijk_img_capture.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Reads MEDIAMODE in the NORM_REC work mode and, once that reply arrives, reads the camera
     * parameters for it. The comma-separated capability value then replaces capabilities; for
     * example, "a,b,c" gives three entries. A value of exactly "1080P30" leaves the array as it
     * was. Errors in either step are ignored, so the array keeps its previous contents.
     */
    private void loadResolutionCapability() {
        this.remoteApi.getSettingByWorkMode("NORM_REC", "MEDIAMODE", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {

            }

            @Override
            protected void handleNext(String response) {
                HiVideoActivity.this.remoteApi.getCamParam("NORM_REC", "MEDIAMODE", new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable throwable) {

                    }

                    @Override
                    protected void handleNext(String response) {
                        Map<String, String> csdMap = new TreeMap<>();
                        ScriptVarUtils.parseVarDeclarations(response, csdMap);
                        Logger4.debug("ltnq 获取ALL分辨率", csdMap.get("capability"));
                        if (!Objects.equals(csdMap.get("capability"), "1080P30")) {
                            HiVideoActivity.this.capabilities = Objects.requireNonNull(csdMap.get("capability")).split(",");
                        }
                    }
                });

            }
        });

    }

    /**
     * Parses a reply made of variable declarations into a fresh map and returns its "value" entry,
     * or null when the reply has none. Each call parses again, so applyCameraSettings re-parses
     * the same reply on every use.
     */
    private String parseValue(String response) {
        Map<String, String> csdMap = new TreeMap<>();
        ScriptVarUtils.parseVarDeclarations(response, csdMap);
        return csdMap.get("value");
    }

    /**
     * Sets isPaused from the BLACK_VIEW setting. It is true only for "OFF" and false for any other
     * or missing value; errors leave it unchanged. Runs from initView and on handler message 7.
     * onSettingsChanged reads the flag to refuse the camera switch.
     */
    private void fetchBlackViewSetting() {
        this.remoteApi.getSettingByWorkMode("NORM_REC", "BLACK_VIEW", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {

            }

            @Override
            protected void handleNext(String s) {
                Map<String, String> csdMap = new TreeMap<>();
                ScriptVarUtils.parseVarDeclarations(s, csdMap);
                if (Objects.equals(csdMap.get("value"), "OFF")) {
                    isPaused = true;
                } else {
                    isPaused = false;
                }
            }
        });
    }

    /**
     * Reads which camera the device previews and stores it in mediaFileName. isActive is set only
     * when that is "1". When the id is present, it is sent back through getSwitchByCmd, whose
     * reply and errors are ignored. Called from onResume.
     */
    private void fetchPreviewCamId() {
        this.remoteApi.getSwitchStatus3(new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {

            }

            @Override
            protected void handleNext(String string) {
                Map<String, String> csdMap = new TreeMap<>();
                ScriptVarUtils.parseVarDeclarations(string, csdMap);
                mediaFileName = csdMap.get("previewcamid");
                AppConstants.isActive = "1".equals(mediaFileName);
                if (mediaFileName != null) {
                    // Integer.valueOf parses the id text, so the request carries the same camera
                    // number the device reported.
                    HiVideoActivity.this.remoteApi.getSwitchByCmd(Integer.valueOf(mediaFileName), new BaseObserver<String>() {
                        @Override
                        protected void handleError(Throwable throwable) {

                        }

                        @Override
                        protected void handleNext(String string) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Switches the device to PLAYBACK work mode, then sets APP_SET_PAGE to 1. Only after both
     * succeed does it open HiCameraPhotosActivity and finish this screen. Either failure closes
     * the LoadingDialog and shows the setting-error toast.
     */
    private void openPhotosPageAfterSetting() {
        this.remoteApi.setWorkMode3("PLAYBACK", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                LoadingDialog.dismissLoading();
                ToastUtils2.show(R.string.dash_setting_error);
            }

            @Override
            protected void handleNext(String string) {
                HiVideoActivity.this.remoteApi.setSetting4("APP_SET_PAGE", "1", new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable throwable) {
                        ToastUtils2.show(R.string.dash_setting_error);
                        LoadingDialog.dismissLoading();
                    }

                    @Override
                    protected void handleNext(String string) {
                        LoadingDialog.dismissLoading();
                        startActivity(HiCameraPhotosActivity.class);
                        finish();
                        overridePendingTransition(2130772114, 2130772116);
                    }
                });
            }
        });
    }

    private void syncDeviceState() {
        this.remoteApi.getAbout3(new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {

            }

            @Override
            protected void handleNext(String string) {
                Map<String, String> csdMap = new TreeMap<>();
                ScriptVarUtils.parseVarDeclarations(string, csdMap);
            }
        });
    }

    /**
     * Observer for hiViewModel.getCurrent(), and a null value is ignored. Otherwise the record
     * button's selected state follows the value and isVideoMode takes the opposite, so the next
     * record tap sends the other AUDIO value.
     */
    private void updateRecordState(Boolean b) {
        if (b != null) {
            HiVideoActivity.this.ijk_record.setSelected(b);
            HiVideoActivity.this.isVideoMode = !b;
        }
    }

    // Handles the responses of LDC, MEDIAMODE, OSD and ENC_PAYLOAD_TYPE in that order
    private void applyCameraSettings(String s) throws Exception {
        // playbackState counts replies since onWifiApplied reset it to 0, so 1 is LDC and 4 is the
        // encoder. A count above 4 matches no case and changes nothing.
        this.playbackState++;
        switch (this.playbackState) {
            //Setting ldc
            case 1:
                // "OFF" and "ON" map to DeviceState.isDeviceOnline false and true. Any other value
                // leaves it unchanged.
                if (this.parseValue(s) != null) {
                    switch (this.parseValue(s)) {
                        case "OFF"://关闭
                            AppConstants.DeviceState.isDeviceOnline = false;
                            break;
                        case "ON"://开启
                            AppConstants.DeviceState.isDeviceOnline = true;
                            break;
                        default:
                            break;
                    }
                }
                break;
            //Setting resolution
            case 2:
                // mediaMode is stored even when null. The index lookup below runs only for a
                // non-null value.
                AppConstants.DeviceState.mediaMode = this.parseValue(s);
                // The resolution index is the reply's position in a string-array resource picked
                // by device: the two deviceModel prefixes here share one list. Otherwise a
                // currentFile prefix or exact name picks one of two other lists. Any other device
                // skips the lookup.
                if (AppConstants.deviceModel != null && (AppConstants.deviceModel.startsWith("GS63S-ZX") || AppConstants.deviceModel.startsWith("GS63E-KAPTURE"))) {
                    if (this.parseValue(s) != null) {
                        List<String> strings = Arrays.asList(DashCamApplication.getContext().getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                        for (int i = 0; i < strings.size(); i++) {
                            if (strings.get(i).equals(this.parseValue(s))) {
                                // Every entry is compared, so with duplicates the last match wins;
                                // if nothing matches, deviceType keeps its earlier value. For
                                // example, a reply equal to the list's third entry sets deviceType
                                // to 2.
                                AppConstants.DeviceState.deviceType = i;
                            }
                        }
                    }
                } else {
                    // currentFile was checked non-null by onWifiApplied before these requests
                    // started.
                    if (AppConstants.currentFile.startsWith("GS63S")) {
                        if (this.parseValue(s) != null) {
                            List<String> strings = Arrays.asList(DashCamApplication.getContext().getResources().getStringArray(R.array.hi_resolution_list_s_en));
                            for (int i = 0; i < strings.size(); i++) {
                                if (strings.get(i).equals(this.parseValue(s))) {
                                    AppConstants.DeviceState.deviceType = i;
                                }
                            }
                        }
                    } else if ("AZDOME-M06P".equals(AppConstants.currentFile)) {
                        if (this.parseValue(s) != null) {
                            List<String> strings = Arrays.asList(DashCamApplication.getContext().getResources().getStringArray(R.array.hi_resolution_list_s_m06p));
                            for (int i = 0; i < strings.size(); i++) {
                                if (strings.get(i).equals(this.parseValue(s))) {
                                    AppConstants.DeviceState.deviceType = i;
                                }
                            }
                        }
                    }
                }
                break;
            //Setting time OSD
            case 3:
                if (this.parseValue(s) != null) {
                    if (AppConstants.deviceModel != null) {
                        // Skipped when deviceModel is null and for the models whose flag comes
                        // from the TimeOSD read in onWifiApplied. "0" and "1" map to false and
                        // true; other values are ignored.
                        if (!AppConstants.deviceModel.contains("M06P-ZX")) {
                            switch (this.parseValue(s)) {
                                case "0":
                                    AppConstants.DeviceState.osdEnabled = false;
                                    break;
                                case "1":
                                    AppConstants.DeviceState.osdEnabled = true;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                break;
            //Setting encoder type
            case 4:
                if (this.parseValue(s) != null) {
                    switch (this.parseValue(s)) {
                        case "H264":
                            // The encoder is stored as an index in deviceWidth: H264 is 0 and H265
                            // is 1. Any other value leaves the field unchanged.
                            AppConstants.DeviceState.deviceWidth = 0;
                            break;
                        case "H265":
                            AppConstants.DeviceState.deviceWidth = 1;
                            break;
                        default:
                            break;
                    }
                }
                break;
        }

    }

    /**
     * Error consumer for the settings chain in onWifiApplied. It only logs the throwable's string
     * form.
     */
    private static void logError(Throwable throwable) throws Exception {
        Logger4.error("ltnq", throwable.toString());
    }

    /**
     * Stops the Wi-Fi monitor service before finishing. Both callbacks of onVideoStopped end here,
     * so exiting never depends on the unregister reply.
     */
    private void exitActivity() {
        this.stopWiFiMonitorService();
        this.finish();
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    /**
     * Maps player state codes to UI work. -1 rebuilds the player unless isRecording is set. 1
     * shows and 2 hides a loading dialog. 3 hides progress and may start the animated indicator. 5
     * refreshes the view. Every code is logged, and any other code does nothing more.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        Logger4.debug("kaka playState", String.valueOf(playState));
        switch (playState) {
            case -1:
                if (!this.isRecording) {
                    video_view.stopPlayback();
                    video_view.release();
                    this.initVideo();
                    // enableRecord lets one rebuild also refresh the view, and it is cleared right
                    // after. onWifiApplied clears it before leaving for settings.
                    if (this.enableRecord) {
                        video_view.refresh();
                        this.enableRecord = !this.enableRecord;
                    }
                }
                break;
            case 1:
                DialogHelper.showLoadingText(this, getResources().getString(R.string.main_loading));
                break;
            case 2:
                TipDialog.dismiss();
                break;
            case 3:
                hideProgress();
                if (AppConstants.isBusy) {
                    // The GIF is loaded only when isBusy holds and isLoggedIn or isFullscreen
                    // holds too. If decoding throws, the trace is printed and the view keeps its
                    // previous image.
                    if (AppConstants.isLoggedIn || this.isFullscreen) {
                        try {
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

    /**
     * Applies socket events to the activity on the thread whose looper the no-argument Handler
     * constructor picked up. It holds the activity through a WeakReference and reads it again for
     * each step. Codes match those sent by rxBusEvent: 3 start, 4 stop, 5 and 6 emergency begin
     * and end, 7 plug change, and 9 motion state with the value in obj.
     */
    public static class HiVideoHandler extends Handler {
        Activity activity;
        WeakReference<HiVideoActivity> liveActivityWeakReference;

        HiVideoHandler(HiVideoActivity hiVideoActivity) {
            this.activity = hiVideoActivity;
            this.liveActivityWeakReference = new WeakReference<>(hiVideoActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // recording started
                case 3:
                    // Setting isConnected makes the next snapshot tap send stop rather than start.
                    this.liveActivityWeakReference.get().isConnected = true;
                    liveActivityWeakReference.get().showRecordingUi();
                    liveActivityWeakReference.get().syncDeviceState();
                    break;
                // recording stopped
                case 4:
                    this.liveActivityWeakReference.get().isConnected = false;
                    liveActivityWeakReference.get().showStoppedUi();
                    liveActivityWeakReference.get().ijk_img_capture.setVisibility(View.VISIBLE);
                    break;
                // emergency recording began
                case 5:
                    // The emergency flag is raised only while isBusy holds. Once set, isRecording
                    // blocks settings, gallery, the mode switch and the player rebuild until
                    // message 6 clears it.
                    if (AppConstants.isBusy) {
                        this.liveActivityWeakReference.get().isRecording = true;
                        this.liveActivityWeakReference.get().showLoadingMessage(this.liveActivityWeakReference.get().getResources().getString(R.string.live_urgent_now));
                    }
                    break;
                // emergency recording ended
                case 6:
                    // Cleared whether or not message 5 set it, and the LoadingDialog is closed
                    // either way.
                    this.liveActivityWeakReference.get().isRecording = false;
                    LoadingDialog.dismissLoading();
                    break;
                // rear camera plugged or unplugged
                case 7:
                    if (AppConstants.isBusy) {
                        // A plug change re-reads BLACK_VIEW so isPaused follows the new
                        // rear-camera state, but only while isBusy holds.
                        liveActivityWeakReference.get().fetchBlackViewSetting();
                        ToastUtils2.show(R.string.note_rear_camera);
                    }
                    break;
                // recording state reported by the device
                case 9:
                    // obj is the arg1 text from the socket message; only "1" shows the recording
                    // UI.
                    if (msg.obj.equals("1")) {
                        liveActivityWeakReference.get().showRecordingUi();
                    } else {
                        liveActivityWeakReference.get().showStoppedUi();
                        liveActivityWeakReference.get().ijk_img_capture.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;

            }

        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // override method
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void initData() {
        super.initData();
        // Must be assigned before any socket event reaches rxBusEvent, which posts to this
        // handler.
        this.messageHandler = new HiVideoHandler(this);


    }

    @Override
    protected void initStartService() {
        super.initStartService();
        Intent it = new Intent(this, MessageService.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startService(it);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The view model has to exist before the observe call below. onStart also passes it to
        // loadHiSettings.
        this.hiViewModel = ViewModelProviders.of(this).get(HiViewModel.class);
        this.loadResolutionCapability();
        // The card status drives flags used across the class and is stored in firmwareVersion for
        // the gallery and snapshot buttons. Status 0 clears isBusy and isWifiOn. Status 1 sets
        // both and shows the recording UI. Statuses 2 to 4 clear isBusy but keep isWifiOn.
        // Statuses 0 and 2 to 4 also hide the card icon and show a toast.
        this.remoteApi.getSdStatusInfo(new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
            }

            @Override
            protected void handleNext(String string) {
                Map<String, String> csdMap = new TreeMap<>();
                ScriptVarUtils.parseVarDeclarations(string, csdMap);
                String status;
                status = csdMap.get("sdstatus");
                Logger4.debug("ltnq SD卡状态", status);
                AppConstants.firmwareVersion = status;
                if (status != null) {
                    switch (status) {
                        case "0":
                            AppConstants.isBusy = false;
                            AppConstants.isWifiOn = false;
                            showStoppedUi();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            ijk_img_sd.setVisibility(View.GONE);
                            ToastUtils2.show(HiVideoActivity.this.getResources().getString(R.string.live_no_tf));
                            break;
                        case "1":
                            AppConstants.isBusy = true;
                            AppConstants.isWifiOn = true;
                            showRecordingUi();
                            ijk_img_sd.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                        case "3":
                        case "4":
                            AppConstants.isBusy = false;
                            AppConstants.isWifiOn = true;
                            showStoppedUi();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            ijk_img_sd.setVisibility(View.GONE);
                            ToastUtils2.show(HiVideoActivity.this.getResources().getString(R.string.note_f_tf_card));
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Each value the view model publishes goes to updateRecordState while this activity is at
        // least started.
        this.hiViewModel.getCurrent().observe(this, b -> updateRecordState(b));
        this.fetchBlackViewSetting();

        // The device's folder names fill Constant.FilePath. On an error or a null reply the
        // built-in list is used instead; split drops the trailing empty field, so that list yields
        // six names.
        this.remoteApi.getDirCapability(new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                Constant.FilePath = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
            }

            @Override
            protected void handleNext(String string) {
                if (string != null) {
                    Map<String, String> csdMap = new TreeMap<>();
                    ScriptVarUtils.parseVarDeclarations(string, csdMap);
                    Constant.FilePath = csdMap.get("capability").split(",");
                    Logger4.debug("ltnq", csdMap.get("capability"));
                } else {
                    Constant.FilePath = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
                }

            }
        });
        this.syncDeviceState();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape only returns to portrait. In portrait it runs onVideoStopped, which
        // unregisters and finishes. super is not called for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!this.enableSnapshot) {
                this.onVideoPrepared();
            } else {
                this.onVideoStopped();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the recording UI from the cached isBusy before this resume's requests answer.
        if (AppConstants.isBusy) {
            this.showRecordingUi();
        }
        this.initVideo();
        this.fetchPreviewCamId();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Sends the start work command. The reply is cut after its first 14 characters and split
        // on double quotes. When the second piece ends with "ready" (for example, remainder
        // a"b_ready" gives "a" and "b_ready"), isBusy is cleared and the stopped UI shown.
        // Otherwise the recording UI is shown and isConnected is set. An error shows the stopped
        // UI.
        this.remoteApi.setWork3("start", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                showStoppedUi();
                ijk_img_capture.setVisibility(View.VISIBLE);
            }

            @Override
            protected void handleNext(String string) {

                String[] parts = string.substring(14).split("\"");
                if (parts.length > 1 && parts[1].endsWith("ready")) {
                    AppConstants.isBusy = false;
                    AppConstants.isWifiOn = true;
                    showStoppedUi();
                    ijk_img_capture.setVisibility(View.VISIBLE);

                } else {
                    showRecordingUi();
                    isConnected = true;
                }

            }
        });
        // These lines run right after the request is sent, not after its reply, so isBusy here
        // still holds the value from before this start.
        mPresenter.loadHiSettings(HiVideoActivity.this.hiViewModel);
        if (AppConstants.isBusy) {
            showRecordingUi();
        }
        this.startPlayback();
    }

    /**
     * Receives socket text for bus code 9002 and parses it with Gson into a HiSocketMessage. Known
     * eventids are forwarded to messageHandler as message codes; others are dropped. Text
     * containing BindException also sets MessageService.suppressErrors before parsing.
     */
    @Subscribe(code = 9002)
    public void rxBusEvent(String str) {
        if (str.contains("BindException")) {
            MessageService.suppressErrors = true;
        }
        Logger4.debug("kaka Socket", str);
        HiSocketMessage message = new Gson().fromJson(str, HiSocketMessage.class);
        Logger4.debug("kaka Socket eventid", message.getEventid());
        switch (message.getEventid()) {
            case "AHDMNG_PLUG_CHANGE":
                this.messageHandler.sendEmptyMessage(7);
                break;
            case "STATEMNG_START":
                messageHandler.sendEmptyMessage(3);
                break;

            case "STATEMNG_EMR_BEGIN":
                messageHandler.sendEmptyMessage(5);
                break;

            case "STATEMNG_EMR_END":
                messageHandler.sendEmptyMessage(6);
                break;
            case "STATEMNG_STOP":
                messageHandler.sendEmptyMessage(4);
                break;
            case "MD_MOTIONSTATE_CHANGE":
                // Motion-state events carry their arg1 in obj so handler case 9 can compare it
                // with "1".
                Message msg = new Message();
                msg.what = 9;
                msg.obj = message.getArg1();
                messageHandler.sendMessage(msg);
                break;
            default:
                break;

        }
    }

    /**
     * Routes the buttons. Settings, snapshot and gallery taps are dropped when isFastClick reports
     * a repeated tap. The three capture buttons share onRecordStarted. ijk_switch opens ApActivity
     * without finishing this screen.
     */
    @OnClick({R.id.ijk_back, R.id.ijk_settings, R.id.ijk_horizontal, R.id.ijk_snap_shot, R.id.ijk_img_capture, R.id.ijk_switch,

            R.id.ijk_gallery, R.id.ijk_rel_record, R.id.img_ijk_mode, R.id.rl_mode, R.id.ijk_img_capture_h})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                this.onVideoStopped();
                break;
            case R.id.ijk_settings:
                if (isFastClick()) {
                    return;
                }
                this.onWifiApplied();
                break;
            case R.id.ijk_horizontal:
                this.onVideoPrepared();
                break;
            case R.id.ijk_snap_shot:
                if (isFastClick()) {
                    return;
                }
                this.onPlaybackStopped();
                break;
            case R.id.ijk_img_capture_h:
            case R.id.img_ijk_mode:
            case R.id.ijk_img_capture:
                this.onRecordStarted();
                break;
            case R.id.rl_mode:
                this.onSettingsChanged();
                break;
            case R.id.ijk_gallery:
                if (isFastClick()) {
                    return;
                }
                this.onSnapshotTaken();
                break;
            case R.id.ijk_switch:
                startActivity(ApActivity.class);
                break;
            case R.id.ijk_rel_record:
                this.onPlaybackReady();
                break;
            default:
                break;
        }
    }

}
