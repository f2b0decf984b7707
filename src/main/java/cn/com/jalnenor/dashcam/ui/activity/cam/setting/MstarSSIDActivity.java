/*
 * Changes the camera access point's Wi-Fi password. initData fills in a live character counter for
 * the new password and a read-only field with the current network's name. Confirming requires at
 * least 8 characters and a yes in a dialog. The password is then sent as "Net.WIFI_AP.CryptoKey"
 * through settingsClient, and resetWifiAp follows. Whether that reset succeeds or fails, the
 * screen stops WiFiMonitorService, finishes and navigates to "/main/activity". A failed password
 * write only finishes.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import java.util.List;

import unnamed.AlertDialogHelper;
import unnamed.ArouterRouter;
import unnamed.BaseObserver;
import unnamed.CameraRepository;
import unnamed.DialogHelper;
import unnamed.Logger4;
import unnamed.ToastUtils2;

/**
 *
 * 修改WiFi密码
 */
public class MstarSSIDActivity extends BaseCompatActivity {

    /**
     * Created in initView. It is used only from button and dialog callbacks, for both the password
     * write and the access point reset.
     */
    private CameraRepository settingsClient;

    @BindView(R.id.ssid_text_renew)
    TextView ssid_text_renew;
    @BindView(R.id.ssid_edit_renew)
    EditText ssid_edit_renew;
    @BindView(R.id.ssid_text_pass)
    TextView ssid_text_pass;
    @BindView(R.id.ssid_edit_pass)
    EditText ssid_edit_pass;
    @BindView(R.id.ssid_pass_text)
    TextView ssid_toast_text;
    @BindView(R.id.tv_ssid_complete)
    TextView tvComplete;
    @BindView(R.id.tv_ssid_title)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mstar_ssid;
    }

    /**
     * true forces the keyboard up for the given view. false hides it using that view's window
     * token. Every call in this file passes false.
     */
    private void setSoftInputVisible(View view, boolean visible) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (visible) {
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } else {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows a wait dialog, then sends one "set" request with the arguments Net.Dev.1.Type, AP, Net
     * and reset.
     */
    private void resetWifiAp() {
        DialogHelper.showWaitDialog(this, R.string.settings_in_settings);
        settingsClient.getPropertyPair("set", "Net.Dev.1.Type", "AP", "Net", "reset", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
                TipDialog.I();
                Logger4.log("设置WiFi密码错误：" + e.getMessage());
                // The error path ends like the success path: keyboard hidden, monitor service
                // stopped, screen finished, main screen opened. Only the toast and log text
                // differ.
                stopService(new Intent(MstarSSIDActivity.this, WiFiMonitorService.class));
                setSoftInputVisible(ssid_edit_renew, false);
                finish();
                ToastUtils2.show(R.string.mstar_settings_reconnect_wifi_format_fail);
                ArouterRouter.navigate("/main/activity");
            }

            @Override
            protected void handleNext(String s) {
                TipDialog.I();
                Logger4.log("设置WiFi密码正常：" + s);
                setSoftInputVisible(ssid_edit_renew, false);
                stopService(new Intent(MstarSSIDActivity.this, WiFiMonitorService.class));
                finish();
                ToastUtils2.show(getResources().getString(R.string.dash_setting_toast));
                ArouterRouter.navigate("/main/activity");
            }
        });
    }

    /**
     * Disabling removes focus, long press and the input type. The field then shows text but cannot
     * be edited or raise the keyboard.
     */
    private void setEditEnabled(EditText editText, boolean enabled) {
        editText.setFocusable(enabled);
        editText.setFocusableInTouchMode(enabled);
        editText.setLongClickable(enabled);
        editText.setInputType(enabled ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL);
    }

    @Override
    protected void initData() {
        super.initData();
        ssid_edit_renew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counter text is the current length over 12. For example, 9 typed characters show
                // "9/12". This count does not limit input.
                int len = editable.length();
                String lengths = len + "/12";
                ssid_text_renew.setText(lengths);
            }
        });

        ssid_toast_text.setText(getResources().getString(R.string.hi_dash_setting_toast_));
        ssid_text_pass.setVisibility(View.INVISIBLE);

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        // The connection SSID can come wrapped in quotes, so those are stripped before display.
        String cameraSsid = connectionInfo.getSSID().replace("\"", "");
        int networkId = connectionInfo.getNetworkId();
        // If a saved network has the current network id, its SSID replaces the connection SSID. A
        // null or empty list, or no match, keeps the connection value.
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null && configuredNetworks.size() > 0) {
            for (WifiConfiguration item : configuredNetworks) {
                if (item.networkId == networkId) {
                    cameraSsid = item.SSID.replace("\"", "");
                    break;
                }
            }
        }

        // The label text and the network name are joined into one string in the read-only field.
        String text = getResources().getString(R.string.mstar_settings_restart_wifi_name) + cameraSsid;
        ssid_edit_pass.setText(text);
        setEditEnabled(ssid_edit_pass, false);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        settingsClient = new CameraRepository();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (returns true) after back() hides the keyboard and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.ssid_settings, R.id.ssid_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssid_settings:
                changeWifiPassword();
                break;
            case R.id.ssid_back:
                back();
                break;
        }
    }

    private void changeWifiPassword() {
        setSoftInputVisible(ssid_edit_renew, false);
        // Null, empty or fewer than 8 characters is rejected with an inline error. For example,
        // "1234567" (7 characters) is refused, while "12345678" goes on to the dialog. No upper
        // bound is checked here.
        if (ssid_edit_renew.getText() == null || "".contentEquals(ssid_edit_renew.getText()) || ssid_edit_renew.getText().length() < 8) {
            ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_toast_));
        } else {

            AlertDialogHelper dialog = AlertDialogHelper.create(this);
            dialog.show(dialog, true, getResources().getString(R.string.album_note),
                    getResources().getString(R.string.mstar_wifi_change),
                    new AlertDialogHelper.CancelListener() {
                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    },
                    new AlertDialogHelper.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dialog.dismiss();
                            // The password is sent exactly as typed, without trimming. Any reply,
                            // whatever its content, goes on to resetWifiAp.
                            settingsClient.getPropertyWithValue("set", "Net.WIFI_AP.CryptoKey", ssid_edit_renew.getText().toString(), new BaseObserver<String>() {
                                @Override
                                protected void handleNext(String s) {
                                    resetWifiAp();
                                }

                                @Override
                                protected void handleError(Throwable e) {
                                    // A failed password write closes this screen without the reset
                                    // or navigation to the main screen.
                                    setSoftInputVisible(ssid_edit_renew, false);
                                    ToastUtils2.show(R.string.mstar_settings_restart_format_fail);
                                    finish();
                                }
                            });
                        }
                    }
            );
        }
    }

    private void back() {
        KeyboardUtils.hideSoftInput(this);
        finish();
    }
}
