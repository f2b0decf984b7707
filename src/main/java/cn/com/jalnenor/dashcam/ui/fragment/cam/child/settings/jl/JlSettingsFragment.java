/*
 * Shows the dash cam's settings screen. It fills four switches, the Wi-Fi name and the used SD
 * space from the cached device settings, and sends each change to the device through the shared
 * client. Switch toggles go out at once and report the outcome by toast, with a reply of 1 meaning
 * success. Factory reset and SD format first ask for confirmation in a message dialog, then show a
 * loading dialog that their result callback dismisses. The resolution rows open a list page and
 * the SSID and password rows open one editor page, each told which item to show by the same extra
 * key.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.jl;

import android.content.Intent;
import android.os.Bundle;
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
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.jieli.bean.ClientManager;
import cn.com.jalnenor.ota_tool.jieli.service.CommunicationService;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.JlSSIDActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.JlSettinglistActivity;
import cn.com.privemex.base.fragment.BaseCompatFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;

import unnamed.AppConstants;
import com.kongzue.dialog.v3.MessageDialog;
import unnamed.ActivityStack;
import unnamed.ToastUtils2;
import unnamed.LoadingDialog;

public class JlSettingsFragment extends BaseCompatFragment implements CompoundButton.OnCheckedChangeListener {


    @BindView(R.id.jl_video_set)
    RelativeLayout hi_video_set; // 视频分辨率设置

    @BindView(R.id.jl_photo_set)
    RelativeLayout hi_photo_set; // 照片分辨率设置


    @BindView(R.id.jl_sentry_set)
    SwitchCompat jl_sentry_set; // 驻车监控

    @BindView(R.id.jl_time_set)
    SwitchCompat jl_time_set; // 时间水印

    @BindView(R.id.jl_power_set)
    SwitchCompat jl_power_set; // 开机声音

    @BindView(R.id.jl_voice_set)
    SwitchCompat jl_voice_set; // 声音录制

    @BindView(R.id.jl_reset_set)
    RelativeLayout jl_reset_set; // 恢复出厂设置

    @BindView(R.id.hi_ssid_set)
    RelativeLayout hi_ssid_set; // 无线网络名称

    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;

    @BindView(R.id.hi_password_set)
    RelativeLayout hi_password_set; // 无线网络密码

    @BindView(R.id.jl_format_set)
    RelativeLayout jl_format_set; // 格式化SD卡


    @BindView(R.id.jl_sd_get)
    TextView jl_sd_get; // sd卡已用量


    @Override
    public int getLayoutId() {
        return R.layout.fragment_jl_setting;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {

        // Listeners are attached before the switches are set from stored values below; the
        // isPressed check in onCheckedChanged keeps those setChecked calls from sending commands
        // to the device.
        jl_sentry_set.setOnCheckedChangeListener(this);
        jl_time_set.setOnCheckedChangeListener(this);
        jl_power_set.setOnCheckedChangeListener(this);
        jl_voice_set.setOnCheckedChangeListener(this);

        // 无线网络名称
        hi_ssid_get.setText(DashCamApplication.getDeviceSettingInfo().getWifiName());
        // Used space is total minus left, divided by 1024 and shown with a GB suffix; for example
        // total 30720 and left 10240 give 20480, shown as 20.0 GB.
        int fr = DashCamApplication.getDeviceSettingInfo().getLeftStorage();
        int s = DashCamApplication.getDeviceSettingInfo().getTotalStorage();
        s = s - fr;
        jl_sd_get.setText(s / 1024.0F + " GB");

        jl_sentry_set.setChecked(DashCamApplication.getDeviceSettingInfo().isVideoParCar());
        jl_time_set.setChecked(DashCamApplication.getDeviceSettingInfo().isVideoDate());
        jl_power_set.setChecked(DashCamApplication.getDeviceSettingInfo().isOpenBootSound());
        jl_voice_set.setChecked(DashCamApplication.getDeviceSettingInfo().isVideoMic());

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        mImmersionBar = ImmersionBar.with(this);
        // When AppConstants.isReady is true the status bar uses light icons, otherwise dark ones;
        // both cases then share the toolbar colour and fit to system windows.
        if(AppConstants.isReady){
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a user press gets past this check; changes made by setChecked in initView leave
        // isPressed false and return here.
        if (!buttonView.isPressed()) {
            return;
        }

        switch (buttonView.getId()) {
            case R.id.jl_sentry_set:// 停车监控 0：关 1：开
                // The park monitor command takes an int, so the checked state maps to 1 for on and
                // 0 for off; the other three commands take the boolean directly.
                ClientManager.getClient().tryToSetVideoParkCar(isChecked ? 1 : 0, JlSettingsFragment::showSentryResult);
                break;
            case R.id.jl_time_set:// 时间水印
                ClientManager.getClient().tryToSetTimeWatermark(isChecked, JlSettingsFragment::showTimeWatermarkResult);
                break;
            case R.id.jl_power_set:// 开机提示音
                ClientManager.getClient().tryToToggleBootSound(isChecked, JlSettingsFragment::showBootSoundResult);
                break;
            case R.id.jl_voice_set:// 声音录制
                ClientManager.getClient().tryToSetVideoMic(isChecked, JlSettingsFragment::showVoiceMicResult);
                break;
            default:
                break;
        }
    }

    // 设备返回 1 表示设置成功
    private static void showSentryResult(Integer code) {
        // Any reply other than 1 shows the error toast; nothing here moves the switch back, so it
        // keeps the position the user set either way.
        if (code != 1) {
            ToastUtils2.show(R.string.dash_setting_error);
        } else {
            ToastUtils2.show(R.string.dash_setting_toast);
        }
    }


    /**
     * Uses the same reply rule as the park monitor result: only 1 counts as success.
     */
    private static void showTimeWatermarkResult(Integer code) {
        if (code != 1) {
            ToastUtils2.show(R.string.dash_setting_error);
        } else {
            ToastUtils2.show(R.string.dash_setting_toast);
        }
    }

    private static void showBootSoundResult(Integer code) {
        if (code != 1) {
            ToastUtils2.show(R.string.dash_setting_error);
        } else {
            ToastUtils2.show(R.string.dash_setting_toast);
        }
    }

    private static void showVoiceMicResult(Integer code) {
        if (code != 1) {
            ToastUtils2.show(R.string.dash_setting_error);
        } else {
            ToastUtils2.show(R.string.dash_setting_toast);
        }
    }

    @OnClick({R.id.jl_video_set, R.id.jl_photo_set, R.id.jl_reset_set, R.id.hi_ssid_set, R.id.hi_password_set, R.id.jl_format_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 视频分辨率
            case R.id.jl_video_set:
                // The second argument is the request code for startActivityForResult: 24 for video
                // resolution and 25 for photo resolution.
                startSettingList("video_resolution", 24);
                break;
            // 照片分辨率
            case R.id.jl_photo_set:
                startSettingList("photo_resolution", 25);
                break;
            // 恢复出场设置
            case R.id.jl_reset_set:
                // Reset is sent only from the dialog's OK button, so cancelling sends nothing to
                // the device.
                MessageDialog.show((AppCompatActivity) mActivity,
                        getResources().getString(R.string.album_note),
                        getResources().getString(R.string.settings_f_tf_undone),
                        getResources().getString(R.string.cam_album_confirm),
                        getResources().getString(R.string.album_cancel)
                ).setOnOkButtonClickListener(this::onResetConfirmed);
                break;
            // SSID 名称
            case R.id.hi_ssid_set:
                openSsidPage("ssidactivity");
                break;
            // SSID 密码
            case R.id.hi_password_set:
                openSsidPage("passwordactivity");
                break;
            // 格式化
            case R.id.jl_format_set:
                MessageDialog.show((AppCompatActivity) mActivity,
                        getResources().getString(R.string.album_note),
                        getResources().getString(R.string.cam_settings_format),
                        getResources().getString(R.string.cam_album_confirm),
                        getResources().getString(R.string.album_cancel)
                ).setOnOkButtonClickListener(this::onFormatConfirmed);
                break;
            default:
                break;
        }
    }


    private boolean onResetConfirmed(BaseDialog dialog, View v) {
        // The loading dialog stays up until onFactoryResetResult dismisses it when the device
        // replies.
        LoadingDialog.showCancelable(getActivity(), getResources().getString(R.string.main_loading), false);
        ClientManager.getClient().tryToFactoryReset(this::onFactoryResetResult);
        return false;
    }

    /**
     * On success it stops the communication and Wi-Fi monitor services and then finishes every
     * activity on the stack, closing the app's screens. On failure it only dismisses the loading
     * dialog and shows the error toast.
     */
    private void onFactoryResetResult(Integer code) {
        LoadingDialog.dismissLoading();
        if (code != 1) {
            ToastUtils2.show(R.string.dash_setting_error);
        } else {
            getActivity().stopService(new Intent(getActivity(), CommunicationService.class));
            getActivity().stopService(new Intent(getActivity(), WiFiMonitorService.class));
            ActivityStack.finishAll();
        }
    }

    /**
     * Follows the same flow as reset, but success only shows a toast, so the screen stays open and
     * the SD usage text is not refreshed here.
     */
    private boolean onFormatConfirmed(BaseDialog dialog, View v) {
        LoadingDialog.showCancelable(getActivity(), getResources().getString(R.string.main_loading), false);
        ClientManager.getClient().tryToFormatTFCard(JlSettingsFragment::onFormatResult);
        return false;
    }

    private static void onFormatResult(Integer code) {
        LoadingDialog.dismissLoading();
        if (code != 1) {
            ToastUtils2.show(R.string.dash_setting_error);
        } else {
            ToastUtils2.show(R.string.dash_setting_toast);
        }
    }

    /**
     * Puts value under arg_key_hi_setting so the list page knows which resolution list to show,
     * and sets the transition animation after the start call.
     */
    private void startSettingList(String value, int code) {
        Intent li = new Intent(getContext(), JlSettinglistActivity.class);
        li.putExtra("arg_key_hi_setting", value);
        startActivityForResult(li, code);
        mActivity.overridePendingTransition(2130772114, 2130772116);
    }

    /**
     * fromPage chooses between the SSID and password editors of the same activity, passed under
     * the same extra key as the resolution lists.
     */
    private void openSsidPage(String fromPage) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting", fromPage);
        startActivity(JlSSIDActivity.class, intent);
    }
}
