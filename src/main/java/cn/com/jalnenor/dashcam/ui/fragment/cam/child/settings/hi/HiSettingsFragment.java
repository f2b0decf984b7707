/*
 * Drives the hi camera settings screen. initView fills each row's label from device state cached
 * in AppConstants, usually as resource-array entries picked by cached integer indices. Chooser
 * rows start HiSettinglistActivity with a request code, and onActivityResult maps that code back
 * to the label to refresh. A switch toggle first updates its cached flag and then writes the
 * setting through CameraRepository, reporting the reply by toast. Reset and format wait for a
 * confirm dialog. The reset request runs on a HandlerThread that initView creates and
 * onDestroyView quits.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.hi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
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
import cn.com.jalnenor.dashcam.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.dashcam.ui.widgets.ConnectDialogActivity;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.utils.PreferencesUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import unnamed.AppConstants;
import unnamed.BaseObserver;
import unnamed.CameraRepository;
import unnamed.CgiClient;
import unnamed.ScriptVarUtils;
import unnamed.LoadingDialog;
import unnamed.LogUtil;
import unnamed.Logger4;
import com.kongzue.dialog.v3.MessageDialog;
import unnamed.ToastUtils2;
import unnamed.VideoMainPresenter;

public class HiSettingsFragment extends BaseCompatFragment implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.hi_format_set)
    RelativeLayout hi_format_set;
    @BindView(R.id.hi_reset_set)
    RelativeLayout hi_reset_set;
    @BindView(R.id.hi_about)
    RelativeLayout hi_about;
    @BindView(R.id.hi_sd_set)
    RelativeLayout hi_sd_set;

    @BindView(R.id.hi_sens_set)
    RelativeLayout hi_sens_set;
    @BindView(R.id.hi_video_set)
    RelativeLayout hi_video_set;
    @BindView(R.id.hi_sleep_set)
    RelativeLayout hi_sleep_set;

    @BindView(R.id.hi_resolution_set)
    RelativeLayout hi_resolution_set;
    @BindView(R.id.hi_time_set)
    RelativeLayout hi_time_set;
    @BindView(R.id.hi_resolution_get)
    TextView hi_resolution_get;

    @BindView(R.id.hi_sens_get)
    TextView hi_sens_get;
    @BindView(R.id.hi_video_get)
    TextView hi_video_get;
    @BindView(R.id.hi_sleep_get)
    TextView hi_sleep_get;

    /**
     * Switch that sends the AUDIO setting; its state is cached in
     * AppConstants.DeviceState.isDeviceParking.
     */
    @BindView(R.id.hi_record_set)
    SwitchCompat hi_record_set;
    /**
     * Switch that sends the NORM_REC LDC setting; its state is cached in isDeviceOnline.
     */
    @BindView(R.id.hi_ldc_set)
    SwitchCompat hi_ldc_set;
    /**
     * Switch that sends the BOOTSOUND setting; its state is cached in isDeviceMuted.
     */
    @BindView(R.id.hi_dashcam_set)
    SwitchCompat hi_dashcam_set;

    @BindView(R.id.hi_ssid_set)
    RelativeLayout hi_ssid_set;
    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;
    @BindView(R.id.hi_password_set)
    RelativeLayout hi_password_set;
    @BindView(R.id.hi_pass_get)
    TextView hi_pass_get;
    /**
     * Whole row holding the LDC switch. The subclasses and the model checks in initView hide this
     * container, not just the switch.
     */
    @BindView(R.id.hi_ldc)
    RelativeLayout mLdc;
    /**
     * Switch that sends the NORM_REC OSD setting; its state is cached in isDeviceRecording.
     */
    @BindView(R.id.hi_osd_set)
    SwitchCompat hi_osd_set;
    @BindView(R.id.hi_osd_e)
    RelativeLayout mOsd;
    @BindView(R.id.hi_duration_set)
    RelativeLayout hi_duration_set;
    @BindView(R.id.hi_duration_get)
    TextView hi_duration_get;
    @BindView(R.id.hi_monitor_set)
    RelativeLayout hi_monitor_set;
    @BindView(R.id.hi_monitor_get)
    TextView hi_monitor_get;
    @BindView(R.id.hi_reduction_set)
    RelativeLayout hi_reduction_set;
    @BindView(R.id.hi_reduction_get)
    TextView hi_reduction_get;

    /**
     * Handler on the background thread started in initView. Reset requests are posted here so they
     * are not sent from the main thread. It stays null until initView runs.
     */
    private Handler cgiHandler;
    /**
     * One repository serves every camera read and write made by this class.
     */
    private CameraRepository cgiRequest = new CameraRepository();
    private PreferencesUtil preferencesUtil;

    /**
     * Shows a note dialog with confirm and cancel buttons. Only the confirm button gets a
     * listener, and it passes type through so onConfirmDialogClick knows which action was
     * confirmed.
     */
    private void showConfirmDialog(String text, String type) {
        MessageDialog.show((AppCompatActivity) mActivity
                , getResources().getString(R.string.album_note)
                , text
                , getResources().getString(R.string.cam_album_confirm)
                , getResources().getString(R.string.album_cancel))
                .setOnOkButtonClickListener(((baseDialog, v) -> onConfirmDialogClick(type, baseDialog, v)));
    }

    /**
     * Sends the reset command to the camera's fixed host. It is only called through cgiHandler, so
     * it runs on the background thread.
     */
    private static void sendResetRequest() {
        CgiClient.sendRequest("/reset.cgi?", "192.168.0.1");
    }

    /**
     * Ends the session after a reset. It hides the loading dialog, stops WiFiMonitorService, opens
     * ConnectDialogActivity and finishes the host activity, which leaves the connect screen as the
     * next step.
     */
    private void resetAndReconnect() {
        LoadingDialog.dismissLoading();
        mActivity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
        startActivity(new Intent(mActivity, ConnectDialogActivity.class));
        mActivity.finish();
    }

    /**
     * Runs the action named by type once the user confirms. For a reset, the request is queued on
     * cgiHandler and the teardown is queued on the UI thread, and neither waits for the other. An
     * unknown type only shows the loading dialog.
     */
    private boolean onConfirmDialogClick(String type, BaseDialog baseDialog, View v) {
        LoadingDialog.showCancelable(getActivity(), getResources().getString(R.string.main_loading), false);
        switch (type) {
            case "hi_reset_set":
                cgiHandler.post(HiSettingsFragment::sendResetRequest);
                mActivity.runOnUiThread(this::resetAndReconnect);
                break;
            case "hi_format_set":
                formatSdCard();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Asks the camera to format the card through getSdCommand3. Both callbacks hide the loading
     * dialog first and then show the success or error toast.
     */
    private void formatSdCard() {
        LoadingDialog.showCancelable(getActivity(), getResources().getString(R.string.main_loading), false);
        cgiRequest.getSdCommand3(new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable t) {
                LoadingDialog.dismissLoading();
                Logger4.log("nq", String.valueOf(t));
                ToastUtils2.show(R.string.dash_setting_error);
            }

            @Override
            protected void handleNext(String o) {
                LoadingDialog.dismissLoading();
                ToastUtils2.show(R.string.dash_setting_toast);
            }
        });
    }

    /**
     * Writes a plain on/off setting with setSetting4. A reply counts as success only if it
     * contains the text Success. For example, AUDIO set to 1 with a reply lacking that word still
     * shows the error toast, just as a transport error does.
     */
    private void setCameraSwitch(String type, String value) {
        cgiRequest.setSetting4(type, value, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable t) {
                Logger4.log("nq", String.valueOf(t));
                ToastUtils2.show(R.string.dash_setting_error);
            }

            @Override
            protected void handleNext(String o) {
                if (o.contains("Success")) {
                    ToastUtils2.show(R.string.dash_setting_toast);
                } else {
                    ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
                }
                Logger4.log("nq", o);
            }
        });
    }

    /**
     * Handles the reply the same way as setCameraSwitch, but sends the setting through
     * setSettingWithWorkMode with the keyValue mode key. The LDC and OSD switches use this path.
     */
    private void setNormRecSetting(String keyValue, String type, String value) {
        cgiRequest.setSettingWithWorkMode(keyValue, type, value, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable t) {
                Logger4.log("nq", String.valueOf(t));
                ToastUtils2.show(R.string.dash_setting_error);
            }

            @Override
            protected void handleNext(String o) {
                if (o.contains("Success")) {
                    ToastUtils2.show(R.string.dash_setting_toast);
                } else {
                    ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
                }
                Logger4.log("nq", o);
            }
        });
    }

    /**
     * Opens the chooser for one setting. type tells HiSettinglistActivity which list to show, and
     * requestId comes back in onActivityResult to pick the label to update. Resolution, for
     * example, uses 24, so its result lands in hi_resolution_get.
     */
    private void openSettingList(String type, int requestId) {
        Intent intent = new Intent(getContext(), HiSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", type);
        startActivityForResult(intent, requestId);
        mActivity.overridePendingTransition(2130772114, 2130772116);
    }

    /**
     * Opens HiSSIDActivity in SSID or password mode and finishes the host activity. No result
     * returns here, and the Wi-Fi labels are refilled only when initView runs again.
     */
    private void openWifiSettings(String type) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting", type);
        startActivity(HiSSIDActivity.class, intent);
        getActivity().finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hi_setting;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        Log.d("test","-------hei si");
        // Each initView call starts a new thread for reset requests; onDestroyView quits its
        // looper.
        HandlerThread handlerThread = new HandlerThread("Thread for Setting CGI");
        handlerThread.start();
        cgiHandler = new Handler(handlerThread.getLooper());
        preferencesUtil = new PreferencesUtil(getActivity(), true);
        // Listeners are attached before the initial setChecked calls. onCheckedChanged ignores
        // changes that did not come from a press, so filling the switches here sends nothing to
        // the camera.
        hi_ldc_set.setOnCheckedChangeListener(this);
        hi_osd_set.setOnCheckedChangeListener(this);
        hi_record_set.setOnCheckedChangeListener(this);
        hi_dashcam_set.setOnCheckedChangeListener(this);
        // Each switch mirrors a cached flag whose name differs from its setting. The pairs match
        // the ones onCheckedChanged writes, so the switches show the last state this screen set.
        hi_ldc_set.setChecked(AppConstants.DeviceState.isDeviceOnline);
        hi_osd_set.setChecked(AppConstants.DeviceState.isDeviceRecording);
        hi_record_set.setChecked(AppConstants.DeviceState.isDeviceParking);
        hi_dashcam_set.setChecked(AppConstants.DeviceState.isDeviceMuted);
        // The first test reads currentUrl and the second reads currentFile. A model matching
        // neither keeps the resolution text from the layout.
        if (AppConstants.currentUrl.startsWith("GS63S-ZX")) {
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_zx)).get(AppConstants.DeviceState.deviceType));
        } else if (AppConstants.currentFile.startsWith("GS63S")) {
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s)).get(AppConstants.DeviceState.deviceType));
        }
        String currentUrl = AppConstants.currentUrl;
        // This model uses its own sensitivity, duration and reduction lists. They take the same
        // cached indices as the default branch: deviceStatus, deviceSignal and deviceBattery.
        if (currentUrl != null && currentUrl.startsWith("GS63E-ROVE")) {
            hi_sens_get.setVisibility(View.GONE);
            hi_sens_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_rove_l)).get(AppConstants.DeviceState.deviceStatus));
            hi_duration_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_duration_list_rove)).get(AppConstants.DeviceState.deviceSignal));
            hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_rove)).get(AppConstants.DeviceState.deviceBattery));
        } else {
            hi_sens_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list)).get(AppConstants.DeviceState.deviceStatus));
            hi_duration_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_duration_list_en)).get(AppConstants.DeviceState.deviceSignal));
            hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t)).get(AppConstants.DeviceState.deviceBattery));
        }
        // Each cached index must lie inside its array. Sleep uses deviceId, video format uses
        // deviceWidth, and monitor uses deviceHeight with the sensitivity list.
        hi_sleep_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_cam_settings_sleep)).get(AppConstants.DeviceState.deviceId));
        // The Wi-Fi name and password come from the wifiInfo held statically by
        // VideoMainPresenter.
        hi_ssid_get.setText(VideoMainPresenter.wifiInfo.getWifissid());
        hi_pass_get.setText(VideoMainPresenter.wifiInfo.getWifiPassword());
        hi_video_get.setText(Arrays.asList(getResources().getStringArray(R.array.cam_settings_format)).get(AppConstants.DeviceState.deviceWidth));
        hi_monitor_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list)).get(AppConstants.DeviceState.deviceHeight));
        // The time row is hidden here for every model.
        hi_time_set.setVisibility(View.GONE);
        if (AppConstants.currentUrl.startsWith("GS63S-KAPKAM") || AppConstants.currentUrl.startsWith("GS63S-UNIDEN")) {
            mLdc.setVisibility(View.GONE);
        }

        // The first matching branch wins. A currentFile match on the first test therefore skips
        // the URL and file checks below it.
        if(AppConstants.currentFile.startsWith("KPT")){
            mLdc.setVisibility(View.GONE);
            mOsd.setVisibility(View.GONE);
        } else if (AppConstants.currentUrl.startsWith("GS63S-ZX")) {
            hi_monitor_set.setVisibility(View.GONE);
        } else if (AppConstants.currentFile.startsWith("GS63S")) {
            hi_monitor_set.setVisibility(View.GONE);
            hi_reduction_set.setVisibility(View.GONE);
        }

        // Reads the NORM_REC media mode once per initView, and a 1080P30 capability sets
        // AppConstants.isActive to true. This code never sets it back to false, and errors are
        // ignored.
        cgiRequest.getCamParam("NORM_REC", "MEDIAMODE", new BaseObserver<String>() {
            @Override
            protected void handleNext(String s) {
                Map<String, String> map2 = new TreeMap<>();
                ScriptVarUtils.parseVarDeclarations(s, map2);
                // Remember whether the camera reports the 1080P30 media mode
                if (map2.get("capability").equals("1080P30")) {
                    AppConstants.isActive = true;
                }
            }

            @Override
            protected void handleError(Throwable t) {

            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons on a bar in the toolbar colour, with content fitted inside the
        // system bars.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cgiHandler is null if initView never ran. quitSafely lets messages that are already due
        // finish before the thread stops.
        if (cgiHandler != null) {
            cgiHandler.getLooper().quitSafely();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED, so a cancelled chooser leaves every label unchanged.
        if (resultCode == 0) return;
        String value = data.getStringExtra("value");

        // These codes must match the ones passed to openSettingList. For example, code 30 from the
        // duration row writes the chosen value into hi_duration_get, and unknown codes are
        // ignored.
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
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed filters out changes made by setChecked in code, so only user taps reach the
        // camera.
        if (!buttonView.isPressed()) return;
        // Each toggle sets its cached flag first and then sends the new value, and the flag stays
        // as set whatever the camera replies. LDC sends ON/OFF, while OSD, AUDIO and BOOTSOUND
        // send 1/0.
        switch (buttonView.getId()) {
            case R.id.hi_ldc_set:
                if (isChecked) {
                    AppConstants.DeviceState.isDeviceOnline = true;
                    setNormRecSetting("NORM_REC", "LDC", "ON");
                } else {
                    AppConstants.DeviceState.isDeviceOnline = false;
                    setNormRecSetting("NORM_REC", "LDC", "OFF");
                }
                break;
            case R.id.hi_osd_set:
                if (isChecked) {
                    AppConstants.DeviceState.isDeviceRecording = true;
                    setNormRecSetting("NORM_REC", "OSD", "1");
                } else {
                    AppConstants.DeviceState.isDeviceRecording = false;
                    setNormRecSetting("NORM_REC", "OSD", "0");
                }
                break;
            case R.id.hi_record_set:
                if (isChecked) {
                    AppConstants.DeviceState.isDeviceParking = true;
                    setCameraSwitch("AUDIO", "1");
                } else {
                    AppConstants.DeviceState.isDeviceParking = false;
                    setCameraSwitch("AUDIO", "0");
                }
                break;
            case R.id.hi_dashcam_set:
                if (isChecked) {
                    AppConstants.DeviceState.isDeviceMuted = true;
                    setCameraSwitch("BOOTSOUND", "1");
                } else {
                    AppConstants.DeviceState.isDeviceMuted = false;
                    setCameraSwitch("BOOTSOUND", "0");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles every clickable row. Chooser rows use request codes 24 to 30, with duration on 30
     * and reduction on 29, as onActivityResult expects.
     */
    @OnClick({R.id.hi_ssid_set, R.id.hi_password_set, R.id.hi_resolution_set, R.id.hi_time_set, R.id.hi_format_set
            , R.id.hi_reset_set, R.id.hi_sens_set, R.id.hi_sleep_set, R.id.hi_about, R.id.hi_video_set, R.id.hi_sd_set,R.id.hi_duration_set,R.id.hi_reduction_set,R.id.hi_monitor_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hi_ssid_set:
                openWifiSettings("ssidactivity");
                break;
            case R.id.hi_password_set:
                openWifiSettings("passwordactivity");
                break;
            case R.id.hi_resolution_set:
                openSettingList("resolution", 24);
                break;
            case R.id.hi_sens_set:
                openSettingList("sensitivity", 25);
                break;
            case R.id.hi_video_set:
                openSettingList("videoactivtiy", 26);
                break;
            case R.id.hi_sleep_set:
                openSettingList("sleepactivity", 27);
                break;
            case R.id.hi_monitor_set:
                openSettingList("monitoractivity", 28);
                break;
            case R.id.hi_duration_set:
                openSettingList("durationactivity", 30);
                break;
            case R.id.hi_reduction_set:
                openSettingList("reductionactivity", 29);
                break;
            case R.id.hi_time_set:
                // Sends the phone's current date and time strings from LogUtil, and only a toast
                // reports the outcome.
                cgiRequest.setTime3(LogUtil.getDateString(), LogUtil.getTimeString(), new BaseObserver<String>() {
                    @Override
                    protected void handleNext(String s) {
                        Logger4.log("nq", s);
                        ToastUtils2.show(R.string.dash_setting_toast);
                    }

                    @Override
                    protected void handleError(Throwable t) {
                        Logger4.log("nq", String.valueOf(t));
                        ToastUtils2.show(R.string.dash_setting_error);
                    }
                });
                break;
            case R.id.hi_format_set:
                // firmwareVersion is compared as a string. 0 shows the no-card toast, 1 to 4 ask
                // for confirmation before formatting, and any other value does nothing.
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
                    default:
                        break;
                }
                break;
            case R.id.hi_reset_set:
                showConfirmDialog(mContext.getResources().getString(R.string.settings_reset_device), "hi_reset_set");
                break;
            case R.id.hi_about:
                Bundle bundle = new Bundle();
                // Opens the about screen with the NovaAbout flag set to true.
                bundle.putBoolean("NovaAbout", true);
                startNewActivity(PersonalAboutActivity.class, bundle);
                break;
            case R.id.hi_sd_set:
                // The same codes lead elsewhere here. 0 shows the no-card toast, 1 opens
                // NewHiSGActivity titled with the card-storage string, 2 to 4 show the card error
                // toast, and any other value does nothing.
                switch (AppConstants.firmwareVersion) {
                    case "0":
                        ToastUtils2.show(getResources().getString(R.string.live_no_tf));
                        break;
                    case "1":
                        Intent intent2 = new Intent(getActivity(), NewHiSGActivity.class);
                        intent2.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_tf_card_storage));
                        startActivity(intent2);
                        mActivity.overridePendingTransition(2130772114, 2130772116);
                        break;
                    case "2":
                    case "3":
                    case "4":
                        ToastUtils2.show(getResources().getString(R.string.live_sd_error));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
}
