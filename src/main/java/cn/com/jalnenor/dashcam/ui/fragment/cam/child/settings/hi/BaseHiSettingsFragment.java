/*
 * Shows a dashcam's settings screen and pushes each change to the camera. initView fills the
 * switches and labels from the shared AppConstants.DeviceState values and from
 * VideoMainPresenter.wifiInfo. After that, each switch toggle goes through onCheckedChanged, which
 * updates the matching DeviceState flag and sends a setting through the CameraRepository. Rows
 * that need a choice open HiSettinglistActivity with a request code, and onActivityResult writes
 * the chosen text back into the label for that code. Format and reset ask for confirmation first,
 * and reset sends its CGI request on a background HandlerThread that initView starts and
 * onDestroyView stops.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.hi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.jalnenor.dashcam.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.HiSettinglistActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.DomesticHiSSIDActivity;
import cn.com.jalnenor.dashcam.ui.activity.personal.HiPersonalAboutActivity;
import cn.com.jalnenor.dashcam.ui.widgets.ConnectDialogActivity;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.utils.PreferencesUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import java.util.Arrays;

import unnamed.AppConstants;
import unnamed.BaseObserver;
import unnamed.CameraRepository;
import unnamed.CgiClient;
import com.kongzue.dialog.v3.MessageDialog;
import unnamed.DialogHelper;
import unnamed.IpLogger;
import unnamed.LogUtil;
import unnamed.Logger4;
import unnamed.LoadingDialog;
import unnamed.ToastUtils2;
import unnamed.VideoMainPresenter;

/**
 * Registered as the checked-change listener of all four switches, so onCheckedChanged is the one
 * place where switch toggles turn into device commands.
 */
public abstract class BaseHiSettingsFragment extends BaseCompatFragment implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.hi_resolution_get)
    TextView hi_resolution_get;
    @BindView(R.id.hi_video_get)
    TextView hi_video_get;
    /**
     * Sends the LDC key under NORM_REC and mirrors AppConstants.DeviceState.isDeviceOnline.
     */
    @BindView(R.id.hi_ldc_set)
    SwitchCompat hi_ldc_set;
    /**
     * Sends the AUDIO setting and mirrors AppConstants.DeviceState.isDeviceParking.
     */
    @BindView(R.id.hi_record_set) SwitchCompat hi_record_set;
    /**
     * Sends OSD or TimeOSD, depending on the camera, and mirrors
     * AppConstants.DeviceState.isDeviceRecording.
     */
    @BindView(R.id.hi_osd_set) SwitchCompat hi_osd_set;
    @BindView(R.id.hi_sleep_get)
    TextView hi_sleep_get;
    @BindView(R.id.hi_sens_get)
    TextView hi_sens_get;
    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;
    @BindView(R.id.hi_time_set)
    RelativeLayout hi_time_set;
    /**
     * Sends the BOOTSOUND setting and mirrors AppConstants.DeviceState.isDeviceMuted.
     */
    @BindView(R.id.hi_dashcam_set)
    SwitchCompat hi_dashcam_set;
    @BindView(R.id.hi_monitor_set)
    RelativeLayout hi_monitor_set;
    @BindView(R.id.hi_monitor_get)
    TextView hi_monitor_get;
    @BindView(R.id.hi_reduction_set)
    RelativeLayout hi_reduction_set;
    @BindView(R.id.hi_reduction_get)
    TextView hi_reduction_get;
    @BindView(R.id.hi_duration_get)
    TextView hi_duration_get;
    @BindView(R.id.hi_ldc)
    RelativeLayout mLdc;
    @BindView(R.id.hi_osd_e)
    RelativeLayout mOsd;
    @BindView(R.id.hi_pass_get)
    TextView hi_pass_get;
    /**
     * Shared by every setting, format and time command this fragment sends.
     */
    private CameraRepository settingsApi = new CameraRepository();
    /**
     * Created in initView; openWifiSettings reads the Domestic value from it, so initView must
     * have run before a Wi-Fi row is clicked.
     */
    private PreferencesUtil preferences;
    /**
     * Runs on the background HandlerThread started in initView; it carries the reset CGI request
     * and the delayed call posted at the end of initView, and its looper is quit in onDestroyView.
     */
    private Handler cgiHandler;

    /**
     * Shows a confirm/cancel dialog and, on OK, shows a loading dialog and then runs the action
     * chosen by tag. Only "hi_format_set" and "hi_reset_set" have actions, and onViewClicked
     * passes exactly these.
     */
    private void showConfirmDialog(String msg, String tag) {
        MessageDialog.show((AppCompatActivity)mActivity,
                getResources().getString(R.string.album_note),
                msg, getResources().getString(R.string.cam_album_confirm),
                getResources().getString(R.string.album_cancel))
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    LoadingDialog.showCancelable(getActivity(), getResources().getString(R.string.main_loading), false);
                    switch (tag) {
                        case "hi_format_set":
                            // Formats the card through the repository; both outcomes dismiss the
                            // loading dialog, then toast either the success text or the error
                            // text.
                            settingsApi.getSdCommand3(new BaseObserver<String> (){
                                @Override
                                protected void handleNext(String s) {
                                    LoadingDialog.dismissLoading();
                                    Logger4.log("nq", String.valueOf(s));
                                    ToastUtils2.show(R.string.dash_setting_toast);
                                }

                                @Override
                                protected void handleError(Throwable throwable) {
                                    LoadingDialog.dismissLoading();
                                    Logger4.log("nq", String.valueOf(throwable));
                                    ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
                                }
                            }); 
                            break;
                        case "hi_reset_set":
                            // The CGI request runs on the background thread, but the UI block
                            // below is posted at once and does not wait for it. The monitor
                            // service stops, ConnectDialogActivity opens and the host activity
                            // finishes whatever the reset request returns.
                            cgiHandler.post(() -> {
                                CgiClient.sendRequest("/reset.cgi?", "192.168.0.1");
                            });
                            mActivity.runOnUiThread(() -> {
                                LoadingDialog.dismissLoading();
                                //终止服务
                                mActivity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
                                startActivity(new Intent(mActivity, ConnectDialogActivity.class));
                                mActivity.finish();
                            });
                            break;
                    }
                    return false;
        });
    }

    /**
     * Sends a single type/status pair, such as AUDIO with "1". Success is only logged; failure is
     * logged and toasted, and the caller's DeviceState flag and switch keep the value that was
     * already set.
     */
    private void setSimpleSetting(String type, String status) {
        settingsApi.setSetting4(type, status, new BaseObserver<String>() {
            @Override
            protected void handleNext(String s) {
                Logger4.log("nq", s);
            }

            @Override
            protected void handleError(Throwable throwable) {
                Logger4.log("nq", String.valueOf(throwable));
                ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Works like setSimpleSetting but puts a work-mode group in front of the key. For example,
     * NORM_REC, LDC, ON is sent when hi_ldc_set is checked. Error handling is the same as in
     * setSimpleSetting.
     */
    private void setNormRecSetting(String type1, String type2, String status) {
        settingsApi.setSettingWithWorkMode(type1, type2, status, new BaseObserver<String>() {
            @Override
            protected void handleNext(String s) {
                Logger4.log("nq", s);
            }

            @Override
            protected void handleError(Throwable throwable) {
                Logger4.log("nq", String.valueOf(throwable));
                ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
            }
        });
    }
    /**
     * Opens the shared list screen for one kind of setting. The request code is how
     * onActivityResult later knows which label to update; for example, "resolution" with 24 ends
     * up in hi_resolution_get.
     */
    private void openSettingList(String type, int requestCode) {
        Intent resolution = new Intent(getContext(), HiSettinglistActivity.class);
        resolution.putExtra("arg_key_hi_setting", type);
        startActivityForResult(resolution, requestCode);
        mActivity.overridePendingTransition(2130772114, 2130772116);
    }

    /**
     * Picks the Wi-Fi name/password screen from the stored Domestic value. A value of 1 or 2 opens
     * DomesticHiSSIDActivity; anything else, including the default 0 when the value is unset,
     * opens HiSSIDActivity. Both paths finish the host activity.
     */
    private void openWifiSettings(String type) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting", type);
        int domestic = preferences.getInt("Domestic",0);
        if (domestic == 1 || domestic == 2) {
            startActivity(DomesticHiSSIDActivity.class, intent);
            getActivity().finish();
        } else {
            startActivity(HiSSIDActivity.class, intent);
            getActivity().finish();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_hi_setting;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        DialogHelper.showWaitDialog((AppCompatActivity) mActivity, R.string.main_loading);
        // Gives CGI work its own looper thread, off the UI thread; cgiHandler must exist before
        // the reset path in showConfirmDialog or the postDelayed at the end of this method use it.
        HandlerThread ht = new HandlerThread("Thread for Setting CGI");
        ht.start();
        cgiHandler = new Handler(ht.getLooper());
        preferences = new PreferencesUtil(mActivity, true);
        // Listeners are attached before the setChecked calls, so any setChecked that changes a
        // switch's state runs onCheckedChanged. That writes the same flag back and sends that
        // setting to the camera again.
        hi_ldc_set.setOnCheckedChangeListener(this);
        hi_osd_set.setOnCheckedChangeListener(this);
        hi_record_set.setOnCheckedChangeListener(this);
        hi_dashcam_set.setOnCheckedChangeListener(this);
        // Flag pairing, kept the same in onCheckedChanged: LDC uses isDeviceOnline, OSD uses
        // isDeviceRecording, AUDIO uses isDeviceParking and BOOTSOUND uses isDeviceMuted.
        hi_ldc_set.setChecked(AppConstants.DeviceState.isDeviceOnline);
        hi_osd_set.setChecked(AppConstants.DeviceState.isDeviceRecording);
        hi_record_set.setChecked(AppConstants.DeviceState.isDeviceParking); //有声
        hi_dashcam_set.setChecked(AppConstants.DeviceState.isDeviceMuted); //开机声音
        // The Wi-Fi name and password are taken from the shared VideoMainPresenter.wifiInfo and
        // are not requested from the camera here.
        hi_ssid_get.setText(VideoMainPresenter.wifiInfo.getWifissid());
        hi_ssid_get.setText(VideoMainPresenter.wifiInfo.getWifissid());
        hi_pass_get.setText(VideoMainPresenter.wifiInfo.getWifiPassword());
        // Each label is the entry of a string array picked by a stored index; for example,
        // deviceWidth 1 shows the second item of cam_settings_format. An index past the end throws
        // from get, and the catch below logs it. Labels after the failing one are then not set by
        // this block.
        try {
            hi_video_get.setText(Arrays.asList(getResources().getStringArray(R.array.cam_settings_format))
                    .get(AppConstants.DeviceState.deviceWidth));
            // Cameras whose currentUrl contains M06P-ZX use their own sensitivity list for the
            // monitor label; hi_sens_get below always uses the general list.
            if (AppConstants.currentUrl != null && AppConstants.currentUrl.contains("M06P-ZX")) {
                hi_monitor_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_m06p))
                        .get(AppConstants.DeviceState.deviceHeight));
            } else {
                hi_monitor_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list))
                        .get(AppConstants.DeviceState.deviceHeight));
            }
            hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t))
                    .get(AppConstants.DeviceState.deviceBattery));
            hi_duration_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_duration_list))
                    .get(AppConstants.DeviceState.deviceSignal));
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list))
                    .get(AppConstants.DeviceState.deviceType));
            hi_sleep_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_cam_settings_sleep))
                    .get(AppConstants.DeviceState.deviceId));
            hi_sens_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list))
                    .get(AppConstants.DeviceState.deviceStatus));
        } catch (ArrayIndexOutOfBoundsException e) {
            IpLogger.e("%s, %s", "error: ", e.toString());
            e.printStackTrace();
        }
        // Hidden here, so the hi_time_set branch of onViewClicked runs only if something shows
        // this row again.
        hi_time_set.setVisibility(View.GONE);
        //取消弹窗
        cgiHandler.postDelayed(TipDialog::I, 2000);
    }

    @Override
    public void onDestroyView() {
        // quitSafely lets messages that are already due finish, discards later ones such as the
        // delayed call from initView, and ends the HandlerThread. The null check covers a view
        // destroyed before initView ran.
        if (cgiHandler != null) {
            cgiHandler.getLooper().quitSafely();
        }
        super.onDestroyView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // The status bar uses light text when AppConstants.isReady is set and dark text otherwise.
        if (AppConstants.isReady) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED, so any other result counts as a choice, and the returned
        // "value" text replaces the label. The request codes match the openSettingList calls: 24
        // resolution, 25 sensitivity, 26 video, 27 sleep, 28 monitor, 29 reduction and 30
        // duration. Other codes are ignored.
        if (resultCode != 0) {
            String value = data.getStringExtra("value");
            switch (requestCode) {
                case 24:
                    hi_resolution_get.setText(value);
                    break;
                case 25:
                    hi_sens_get.setText(value);
                    break;
                case 26:
                    hi_video_get.setText(value);
                    break;
                case 27:
                    hi_sleep_get.setText(value);
                    break;
                case 28:
                    hi_monitor_get.setText(value);
                    break;
                case 29:
                    hi_reduction_get.setText(value);
                    break;
                case 30:
                    hi_duration_get.setText(value);
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each case sets its DeviceState flag first and then sends the command, so the flag
        // already holds the new state while the request is in flight, and still holds it if the
        // request fails.
        switch (buttonView.getId()) {
            case R.id.hi_ldc_set:
                if (isChecked) {
                    //此处进行开启操作
                    AppConstants.DeviceState.isDeviceOnline = true;
                    setNormRecSetting("NORM_REC", "LDC", "ON");
                } else {
                    //此处进行关闭操作
                    AppConstants.DeviceState.isDeviceOnline = false;
                    setNormRecSetting("NORM_REC", "LDC", "OFF");
                }
                break;
            case R.id.hi_osd_set:
                // On M06P-ZX cameras this switch sends the TimeOSD key, and other cameras get OSD.
                // Both use 1 for on and 0 for off, while LDC above uses ON and OFF.
                if (AppConstants.currentUrl != null && AppConstants.currentUrl.contains("M06P-ZX")) {
                    if (isChecked) {
                        AppConstants.DeviceState.isDeviceRecording = true;
                        setNormRecSetting("NORM_REC", "TimeOSD", "1");
                    } else {
                        AppConstants.DeviceState.isDeviceRecording = false;
                        setNormRecSetting("NORM_REC", "TimeOSD", "0");
                    }
                } else {
                    if (isChecked) {
                        //此处进行开启操作
                        AppConstants.DeviceState.isDeviceRecording = true;
                        setNormRecSetting("NORM_REC", "OSD", "1");
                    } else {
                        //此处进行关闭操作
                        AppConstants.DeviceState.isDeviceRecording = false;
                        setNormRecSetting("NORM_REC", "OSD", "0");
                    }
                }
                break;
            // AUDIO and BOOTSOUND go through setSimpleSetting, so no NORM_REC group is sent with
            // them.
            case R.id.hi_record_set:
                if (isChecked) {
                    AppConstants.DeviceState.isDeviceParking = true;
                    setSimpleSetting("AUDIO", "1");
                } else {
                    AppConstants.DeviceState.isDeviceParking = false;
                    setSimpleSetting("AUDIO", "0");
                }
                break;
            case R.id.hi_dashcam_set: //开机声音
                if (isChecked) {
                    AppConstants.DeviceState.isDeviceMuted = true;
                    setSimpleSetting("BOOTSOUND", "1");
                } else {
                    AppConstants.DeviceState.isDeviceMuted = false;
                    setSimpleSetting("BOOTSOUND", "0");
                }
                break;
            default:
                break;
        }
    }

    /**
     * One handler serves all fourteen clickable rows. List rows go to openSettingList and Wi-Fi
     * rows go to openWifiSettings, while the about, format, reset, card and time rows are handled
     * in their own cases.
     */
    @OnClick({R.id.hi_about, R.id.hi_duration_set, R.id.hi_format_set, R.id.hi_monitor_set, R.id.hi_password_set, R.id.hi_reduction_set,
            R.id.hi_reset_set, R.id.hi_resolution_set, R.id.hi_sens_set, R.id.hi_sleep_set, R.id.hi_ssid_set, R.id.hi_time_set,
            R.id.hi_video_set, R.id.hi_sd_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hi_about: //关于
                startNewActivity(HiPersonalAboutActivity.class);
                break;
            case R.id.hi_duration_set:
                openSettingList("durationactivity", 30);
                break;
            case R.id.hi_format_set:
                // firmwareVersion is compared as a string: "0" reports that no card is present,
                // "1" to "4" ask before formatting, and any other value does nothing.
                switch (AppConstants.firmwareVersion) {
                    case "0":
                        ToastUtils2.show(getResources().getString(R.string.live_no_tf));
                        break;
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                        showConfirmDialog(mContext.getResources().getString(R.string.settings_f_tf_undone), "hi_format_set");
                        break;
                }

                break;
            case R.id.hi_monitor_set:
                openSettingList("monitoractivity", 28);
                break;
            case R.id.hi_password_set:
                openWifiSettings("passwordactivity");
                break;
            case R.id.hi_reduction_set:
                openSettingList("reductionactivity", 29);
                break;
            case R.id.hi_reset_set:
                showConfirmDialog(mContext.getResources().getString(R.string.settings_reset_device), "hi_reset_set");
                break;
            case R.id.hi_resolution_set:
                openSettingList("resolution", 24);
                break;
            case R.id.hi_sd_set:
                // Only "1" opens the card storage screen, passing its title text; "2" to "4" show
                // the card error toast, and other values do nothing.
                switch (AppConstants.firmwareVersion) {
                    case "0":
                        ToastUtils2.show(getResources().getString(R.string.live_no_tf));
                        break;
                    case "1":
                        Intent intent = new Intent(getActivity(), NewHiSGActivity.class);
                        intent.putExtra("NEW_HI_SG",
                                getResources().getString(R.string.settings_tf_card_storage));
                        startActivity(intent);
                        mActivity.overridePendingTransition(2130772114, 2130772116);
                        break;
                    case "2":
                    case "3":
                    case "4":
                        ToastUtils2.show(getResources().getString(R.string.live_sd_error));
                        break;
                }
                break;
            case R.id.hi_sens_set:
                openSettingList("sensitivity", 25);
                break;
            case R.id.hi_sleep_set:
                openSettingList("sleepactivity", 27);
                break;
            case R.id.hi_ssid_set:
                openWifiSettings("ssidactivity");
                break;
            case R.id.hi_time_set:
                // Sends the current date and time strings from LogUtil; both success and failure
                // end in a toast.
                settingsApi.setTime3(LogUtil.getDateString(), LogUtil.getTimeString(), new BaseObserver<String>() {
                    @Override
                    protected void handleError(Throwable e) {
                        Logger4.log("nq", String.valueOf(e));
                        ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
                    }

                    @Override
                    protected void handleNext(String baseResult) {
                        Logger4.log("nq", baseResult);
                        ToastUtils2.show(R.string.dash_setting_toast);
                    }
                });
                break;
            case R.id.hi_video_set:
                openSettingList("videoactivtiy", 26);
                break;
        }
    }
}
