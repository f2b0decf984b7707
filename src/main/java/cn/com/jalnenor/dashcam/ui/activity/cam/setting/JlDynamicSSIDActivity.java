/*
 * Lets the user rename the dash camera's Wi-Fi access point or change its password. The
 * "arg_key_hi_setting" intent extra ("ssidactivity" or "passwordactivity") decides which half of
 * the screen is shown. initData reads the device's Wi-Fi name from DashCamApplication's setting
 * info and the phone's connected SSID, splits a prefix off the device name, and attaches live
 * length counters to the inputs. Tapping the settings row validates the input and sends it with
 * ClientManager's tryToSetApAccount. On a result of 1, a dialog's OK stops CommunicationService
 * and WiFiMonitorService and routes to "/main/activity"; a rename also broadcasts the old and new
 * names.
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
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jieli.lib.dv.control.connect.response.SendResponse;
import com.jieli.lib.dv.control.json.bean.SettingCmd;

import unnamed.ArouterRouter;
import com.kongzue.dialog.v3.MessageDialog;
import unnamed.NetworkUtils2;
import unnamed.ToastUtils2;

public class JlDynamicSSIDActivity extends BaseCompatActivity implements View.OnClickListener{
    //SSID
    @BindView(R.id.tv_hi_wifi_name)
    TextView tvWiFi;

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
    @BindView(R.id.ssid_text_pass)
    TextView ssid_text_pass;

    @BindView(R.id.ssid_edit_renew)
    EditText ssid_edit_renew;
    @BindView(R.id.ssid_text_renew)
    TextView ssid_text_renew;

    @BindView(R.id.ssid_back)
    RelativeLayout ssid_back;
    @BindView(R.id.ssid_settings)
    RelativeLayout ssid_settings;

    /**
     * Set from the intent in initData and read again in onClick; only "ssidactivity" and
     * "passwordactivity" lead to any action.
     */
    private String settingKey;//页面标识符

    private String wifiName;//设备wifi名称
    /**
     * Captured once in initData from the phone, so it can differ from wifiName, which comes from
     * the device; sent as "old_name" in the rename broadcast.
     */
    private String oldWifiName;//当前连接的wifi名称
    /**
     * Assigned in onClick just before the rename is sent, so the later broadcast carries exactly
     * the submitted name.
     */
    private String newWifiName;//修改后wifi名称
    /**
     * Only assigned when the device name contains an underscore; otherwise it stays null and
     * tvWiFi keeps its layout text.
     */
    private String wifiPrefix;//wifi名称前缀

    private static String activityTag = "HiSSIDActivity";
    /**
     * Bound to the looper of cgiThread, which initData starts and onDestroy quits.
     */
    private Handler workHandler;
    private HandlerThread cgiThread;

    /**
     * Builds a SettingCmd with the given topic and operation "PUT" and hands it to the shared
     * client, which reports back through the response callback; the rename path uses it with
     * "CTP_CLI_DISCONNECT".
     */
    public void putSetting(SendResponse response, String topic) {
        SettingCmd cmd = new SettingCmd();
        cmd.setTopic(topic);
        cmd.setOperation("PUT");
        ClientManager.getClient().tryToPut(cmd, response);
    }

    @Override
    protected void initData() {
        super.initData();
        wifiName = DashCamApplication.getDeviceSettingInfo().getWifiName();
        oldWifiName = NetworkUtils2.getWifiSsid(this);
        cgiThread = new HandlerThread("Thread for Setting CGI");
        cgiThread.start();
        workHandler = new Handler(cgiThread.getLooper());

        Intent intent = getIntent();
        if (intent != null) {
            settingKey = intent.getStringExtra("arg_key_hi_setting");
        }

        // Any other key leaves both panels at their layout visibility and attaches no listeners.
        switch (settingKey) {
            case "ssidactivity": {
                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);

                //根据需求将前缀分割出来
                if (wifiName.contains("_")){
                    // Example: device name "CAM_1234" gives prefix "CAM", tvWiFi shows "CAM_", and
                    // the editable part becomes "1234".
                    wifiPrefix = wifiName.split("_")[0];
                    tvWiFi.setText(wifiPrefix + "_");

                    // replace removes every occurrence of the prefix plus underscore, not only the
                    // leading one, so "A_B_A_C" becomes "B_C".
                    wifiName = wifiName.replace(wifiPrefix + "_","");
                }

                ssid_edit.setText(wifiName);
                ssid_edit.setTextColor(getResources().getColor(R.color.h_cc));

                // The initial counter adds tvWiFi's text length to the editable part, e.g. "CAM_"
                // (4) plus "1234" (4) shows "8/22".
                ssid_edit_text.setText(tvWiFi.length()+ wifiName.length() + "/22");
                //输入框监听
                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The prefix length is included so the 22 limit applies to the whole SSID;
                        // going over only turns the counter to ic_editt_bar, while onClick
                        // enforces the limit.
                        int count = s.length() + tvWiFi.length();
                        ssid_edit_text.setText(count+"/22");
                        if (count > 22){
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        }else {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });

            }
            break;
            case "passwordactivity": {
                ssid_relat.setVisibility(View.GONE);
                ssid_pass_relat.setVisibility(View.VISIBLE);
                //输入监听
                ssid_edit_pass.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The 12 shown here only drives the counter colour; the submit path checks
                        // just the minimum of 8 trimmed characters.
                        ssid_text_pass.setText(s.length()+"/12");
                        if (s.length() > 12){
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
                        // Same counter for the confirmation field, so the user can compare both
                        // lengths.
                        ssid_text_renew.setText(s.length()+"/12");
                        if (s.length() > 12){
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        }else {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
            }
            break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ssid_setting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ssid_back:
                //返回退出页面
                KeyboardUtils.hideSoftInput(this);
                finish();
                break;
            case R.id.ssid_settings:
                //根据标识符调整设置
                switch (settingKey) {
                    case "passwordactivity":
                        // Both fields need at least 8 characters after trimming; otherwise the
                        // error is shown on the first field.
                        if (ssid_edit_pass.getText()!= null && ssid_edit_renew.getText()!= null &&
                                ssid_edit_pass.getText().toString().trim().length() >=8 && ssid_edit_renew.getText().toString().trim().length() >=8){
                            // The match is checked on the untrimmed text while the trimmed first
                            // field is what gets sent, so "password1 " and "password1" count as
                            // different.
                            if(ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())) {
                                //密码设置
                                ClientManager.getClient().tryToSetApAccount(DashCamApplication.getDeviceSettingInfo().getWifiName(), ssid_edit_pass.getText().toString().trim(),true, new SendResponse() {
                                    @Override
                                    public void onResponse(Integer integer) {
                                        // The device's current Wi-Fi name is resent unchanged, so
                                        // only the password changes; any result other than 1 shows
                                        // the error toast.
                                        if (integer!= 1) {
                                            showToast(getResources().getString(R.string.dash_setting_error));
                                        }else {
                                            MessageDialog.show(JlDynamicSSIDActivity.this, getResources().getString(R.string.album_note),
                                                    getResources().getString(R.string.mstar_settings_wifi_notify),
                                                    getResources().getString(R.string.cam_album_confirm)).
                                                    setOnOkButtonClickListener((dialog, v1) -> {
                                                        // Both services are stopped before navigating to the
                                                        // main page and finishing this one.
                                                        stopService(new Intent(JlDynamicSSIDActivity.this, CommunicationService.class));
                                                        stopService(new Intent(JlDynamicSSIDActivity.this, WiFiMonitorService.class));
                                                        dialog.doDismiss();
                                                        ArouterRouter.navigate("/main/activity");
                                                        finish();
                                                        return false;
                                                    });
                                        }
                                    }
                                });
                            }else {
                                ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                            }
                        }else {
                            ssid_edit_pass.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                        }
                        break;
                    case "ssidactivity": {
                        // Requires more than 2 characters in the editable part, counted untrimmed
                        // and without the prefix.
                        if (ssid_edit.getText() != null && ssid_edit.getText().length() > 2) {
                            // Example: "CAM_" plus "MyCar" gives "CAM_MyCar", 9 characters;
                            // anything over 22 sets the error and returns without sending.
                            newWifiName = tvWiFi.getText().toString().trim() + ssid_edit.getText().toString().trim();
                            if (newWifiName.length() > 22){
                                ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_toast));
                                return;
                            }
                            // The stored password is resent unchanged, so only the name changes.
                            ClientManager.getClient().tryToSetApAccount(newWifiName, DashCamApplication.getDeviceSettingInfo().getWifiPwd(),true,
                                    new SendResponse() {
                                        @Override
                                        public void onResponse(Integer integer) {
                                            if (integer != 1) {
                                                showToast(getResources().getString(R.string.dash_setting_error));
                                            } else {
                                                // On success, the disconnect PUT is sent and the
                                                // dialog is shown right away without waiting; that
                                                // PUT's callback stops both services and disconnects
                                                // whatever result it gets.
                                                putSetting(new SendResponse() {
                                                    @Override
                                                    public void onResponse(Integer integer) {
                                                        stopService(new Intent(JlDynamicSSIDActivity.this, CommunicationService.class));
                                                        stopService(new Intent(JlDynamicSSIDActivity.this, WiFiMonitorService.class));
                                                        ClientManager.getClient().disconnect();
                                                    }
                                                }, "CTP_CLI_DISCONNECT");
                                                MessageDialog.show(JlDynamicSSIDActivity.this, getResources().getString(R.string.album_note),
                                                        getResources().getString(R.string.mstar_settings_wifi_notify),
                                                        getResources().getString(R.string.cam_album_confirm)).
                                                        setOnOkButtonClickListener((dialog, v1) -> {
                                                            // OK repeats the stop and disconnect, then
                                                            // broadcasts the name change, so the broadcast only
                                                            // happens once the user confirms.
                                                            stopService(new Intent(JlDynamicSSIDActivity.this, CommunicationService.class));
                                                            stopService(new Intent(JlDynamicSSIDActivity.this, WiFiMonitorService.class));
                                                            ClientManager.getClient().disconnect();
                                                            sendWifiNameChange();
                                                            dialog.doDismiss();
                                                            ArouterRouter.navigate("/main/activity");
                                                            finish();
                                                            return false;
                                                        });
                                            }
                                        }
                                    });
                        } else {
                            ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_toast));
                        }
                    }
                    break;
                }
                break;

        }
    }
    private void sendWifiNameChange() {
        // The broadcast goes out only on the rename page, never after a password change.
        if ("ssidactivity".equals(settingKey))
            broadcastWifiName();
    }

    private void broadcastWifiName() {
        // Receivers get the submitted device name and the SSID the phone was on when the page
        // opened.
        Intent intent = new Intent("com.ld.change.wifi_name");
        intent.putExtra("new_name", newWifiName);
        intent.putExtra("old_name", oldWifiName);
        sendBroadcast(intent);
    }
    private void showToast(String message) {
        ToastUtils2.show(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the background looper thread started in initData.
        if (cgiThread != null) {
            cgiThread.quit();
        }
    }
}
