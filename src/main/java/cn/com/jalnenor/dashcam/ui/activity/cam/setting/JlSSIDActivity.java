/*
 * Lets the user edit the camera's Wi-Fi access point name or its password, depending on the
 * "arg_key_hi_setting" extra, and sends the new pair to the device. initData reads the stored
 * device settings and the extra, shows one of two form sections and attaches length counters to
 * their fields. onClick checks the input and calls tryToSetApAccount, pairing the edited value
 * with the other value taken from the stored settings. A response code of 1 opens a dialog whose
 * button stops the communication and Wi-Fi monitor services and finishes every activity in
 * ActivityStack; any other code shows an error toast.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.jieli.bean.ClientManager;
import cn.com.jalnenor.ota_tool.jieli.service.CommunicationService;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.jalnenor.lddialog.DialogHost;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jieli.lib.dv.control.connect.response.SendResponse;

import unnamed.ActivityStack;
import unnamed.ToastUtils2;

public class JlSSIDActivity extends BaseCompatActivity implements View.OnClickListener {
    /**
     * The generated JlSSIDActivity_ViewBinding fills these fields with findOptionalViewAsType, so
     * a field stays null if the layout has no view with its id. ssid_relat holds the name section
     * and ssid_pass_relat the password section, and initData makes only one of them visible.
     */
    @BindView(R.id.ssid_relat)
    RelativeLayout ssid_relat;
    @BindView(R.id.ssid_pass_relat)
    RelativeLayout ssid_pass_relat;
    @BindView(R.id.ssid_edit)
    EditText ssid_edit;
    @BindView(R.id.ssid_edit_text)
    TextView ssid_edit_text;
    @BindView(R.id.ssid_edit_pass)
    EditText ssid_edit_pass;
    @BindView(R.id.ssid_edit_renew)
    EditText ssid_edit_renew;
    @BindView(R.id.ssid_text_pass)
    TextView ssid_text_pass;
    @BindView(R.id.ssid_text_renew)
    TextView ssid_text_renew;
    @BindView(R.id.ssid_back)
    RelativeLayout ssid_back;
    @BindView(R.id.ssid_settings)
    RelativeLayout ssid_settings;

    /**
     * Background thread and its handler: initData creates them and onDestroy stops the thread with
     * quitSafely.
     */
    private HandlerThread workThread;
    private Handler workHandler;
    private static String  TAG="HiSSIDActivity";
    /**
     * settingType holds the extra's value, "ssidactivity" or "passwordactivity". Both initData and
     * onClick switch on it. currentSsid starts as the name the device reported and loses its
     * prefix before it is displayed.
     */
    private String settingType;
    private String currentSsid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ssid_setting;
    }
    @Override
    protected void initData() {
        super.initData();
        // The SSID the device reported fills the name field and its counter, so it is read before
        // the switch below uses it.
        currentSsid = DashCamApplication.getDeviceSettingInfo().getWifiName();

        //开启工作线程
        workThread = new HandlerThread("Thread for Setting CGI");
        workThread.start();
        // The Handler is bound to the worker thread's looper, so the thread must be started on the
        // line above before getLooper can return it.
        workHandler = new Handler(workThread.getLooper());
        //获取设定类型
        Intent intent = getIntent();
        if (intent != null) {
            settingType = intent.getStringExtra("arg_key_hi_setting");
        }
        // A String switch. An extra value matching neither case leaves both sections at their
        // layout visibility and attaches no counters.
        switch (settingType) {
            case "ssidactivity":
                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);
                // The field holds the name without the "wifi_camera_" that saving puts in front.
                currentSsid = currentSsid.replaceFirst("^wifi_camera_", "");
                ssid_edit.setText(currentSsid);
                ssid_edit.setTextColor(getResources().getColor(R.color.h_cc));
                // The counter starts from the stripped length. For example, a reported
                // "wifi_camera_car" is shown as "car" with "3/22", and a name without the prefix
                // is shown unchanged.
                ssid_edit_text.setText(currentSsid.length() + "/22");
                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Runs after every edit. Past 22 characters the counter takes the
                        // ic_editt_bar colour, otherwise ic_bg_view. Only the colour changes: the
                        // field still accepts the text, and onClick checks only the lower bound.
                        ssid_edit_text.setText(s.length() + "/22");
                        if (s.length() > 22) {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        }else {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }

                    }
                });

                break;
            case "passwordactivity":
                ssid_relat.setVisibility(View.GONE);
                ssid_pass_relat.setVisibility(View.VISIBLE);
                ssid_edit_pass.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Same counting for the new password with a limit of 12. For example, 13
                        // characters show "13/12" in the ic_editt_bar colour.
                        ssid_text_pass.setText(s.length() + "/12");
                        if (s.length() > 12) {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        }else {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }

                    }
                });
                ssid_edit_renew.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Counter for the confirmation field, with the same 12-character colour
                        // rule as the password counter.
                        ssid_text_renew.setText(s.length() + "/12");
                        if (s.length() > 12) {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        }else {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }

                    }
                });
                break;
            default:
                break;
        }
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Light status bar text on the ic_toolbar_ colour, with the layout fitted to the system
        // windows.
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The back row and the save row both route to onClick in this class.
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen without sending anything; save branches on settingType into the
        // name or password submission.
        switch (v.getId()) {
            case R.id.ssid_back:
                KeyboardUtils.hideSoftInput(JlSSIDActivity.this);
                finish();
                break;
            case R.id.ssid_settings:
                switch (settingType) {
                    case "ssidactivity":
                        // Rejects names of two characters or fewer, counted before trimming. For
                        // example, "ab" fails, while " ab" (3 characters) passes and is sent
                        // trimmed as "ab". On failure the error appears on the field and nothing
                        // is sent.
                        if (ssid_edit.getText() == null || ssid_edit.getText().length() <= 2) {
                            ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_wifi_name));
                            return;
                        }

                        // The device receives the typed name with "wifi_camera_" in front, e.g.
                        // "car" becomes "wifi_camera_car". The password stays
                        // the one the device reported (AP_SSID_INFO).
                        ClientManager.getClient().tryToSetApAccount("wifi_camera_" +ssid_edit.getText().toString().trim(),
                                DashCamApplication.getDeviceSettingInfo().getWifiPwd(),true, new SendResponse() {
                                    @Override
                                    public void onResponse(Integer integer) {
                                        // Only response code 1 counts as success. Any other code
                                        // shows the dash_setting_error toast and no dialog.
                                        if (integer != 1) {
                                            showToast(getResources().getString( R.string.dash_setting_error));
                                            return;
                                        }
                                        // Success dialog asking for an app restart; its confirm
                                        // button runs restartApp with the dialog.
                                        new LDDialog.Builder(JlSSIDActivity.this)
                                                .setTitle("提示")
                                                .setContent("修改成功，请重启APP")

                                                .setPositiveButton(getResources().getString(R.string.cam_album_confirm), dialog -> restartApp(dialog))
                                                .show();

                                    }

                                    // Stops both services and finishes every activity held by
                                    // ActivityStack, then dismisses the dialog. The method itself
                                    // starts nothing new.
                                    private void restartApp(DialogHost dialog) {
                                        // 停止服务
                                        stopService(new Intent( JlSSIDActivity.this , CommunicationService.class));
                                        stopService(new Intent( JlSSIDActivity.this , WiFiMonitorService.class));
                                        ActivityStack.finishAll();

                                        // 关闭对话框
                                        dialog.dismiss();
                                    }
                                });
                        break;
                    case "passwordactivity":
                        // Both fields need at least 8 characters once trimmed. If either is shorter,
                        // the error appears on the first field, even when only the second one is short.
                        if (ssid_edit_pass.getText() != null && ssid_edit_renew.getText() != null && ssid_edit_pass.getText().toString().trim().length() >= 8 && ssid_edit_renew.getText().toString().trim().length() >= 8) {
                            // The length check uses trimmed text, but this equality check compares
                            // the untrimmed texts. So "12345678" and "12345678 " pass the length
                            // check and are then rejected as different.
                            if (!ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())) {
                                ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                                return;

                            }
                            // Only the password changes; the SSID sent is the current
                            // name the device reported (AP_SSID_INFO).
                            ClientManager.getClient().tryToSetApAccount(
                                    DashCamApplication.getDeviceSettingInfo().getWifiName(),
                                    ssid_edit_pass.getText().toString().trim(),true, new SendResponse() {
                                        @Override
                                        public void onResponse(Integer integer) {
                                            // Same success rule and restart dialog as the name
                                            // branch.
                                            if (integer != 1) {
                                                showToast(getResources().getString( R.string.dash_setting_error));
                                                return;
                                            }
                                            new LDDialog.Builder(JlSSIDActivity.this)
                                                    .setTitle("提示")
                                                    .setContent("修改成功，请重启APP")

                                                    .setPositiveButton(getResources().getString(R.string.cam_album_confirm), dialog -> restartApp(dialog))
                                                    .show();

                                        }

                                        private void restartApp(DialogHost dialog) {
                                            // 停止服务
                                            stopService(new Intent( JlSSIDActivity.this , CommunicationService.class));
                                            stopService(new Intent( JlSSIDActivity.this , WiFiMonitorService.class));
                                            ActivityStack.finishAll();

                                            // 关闭对话框
                                            dialog.dismiss();
                                        }
                                    });


                        }else {
                            ssid_edit_pass.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                            return;
                        }

                        break;
                    default:
                        break;
                }
            // The inner switch has no break after it, so control falls through to this default,
            // which only breaks.
            default:
                break;

        }
    }
    /**
     * Lets the response callbacks show a message string that has already been resolved from
     * resources.
     */
    private void showToast(final String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    protected void onDestroy() {
        // workThread is null only if initData never created it. quitSafely lets messages that are
        // already due run before the looper stops.
        if (workThread != null) {
            workThread.quitSafely();
        }
        super.onDestroy();
    }

}
