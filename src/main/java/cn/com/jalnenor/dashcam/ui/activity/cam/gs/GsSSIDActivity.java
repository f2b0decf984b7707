/*
 * Shows a dash camera's Wi-Fi name read-only and lets the user enter a new Wi-Fi password. The
 * name, current password and a setting value arrive as Intent extras in initData. A valid, changed
 * password is confirmed in a dialog and sent through CameraRepository as the access point crypto
 * key. Only after that request succeeds is a Wi-Fi restart requested, and either restart outcome
 * stops WiFiMonitorService and closes the screen. Leaving by the back key or back button returns
 * the untouched setting value with result code 1.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.gs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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

import unnamed.AlertDialogHelper;
import unnamed.BaseObserver;
import unnamed.CameraRepository;
import unnamed.LoadingDialog;
import unnamed.ToastUtils2;

public class GsSSIDActivity extends BaseCompatActivity {

    @BindView(R.id.ssid_edit_pass)
    EditText ssid_edit_pass;
    @BindView(R.id.ssid_text_pass)
    TextView ssid_text_pass;
    @BindView(R.id.ssid_pass_text)
    TextView ssid_toast_text;
    @BindView(R.id.ssid_edit_renew)
    EditText ssid_edit_renew;
    @BindView(R.id.ssid_text_renew)
    TextView ssid_text_renew;

    @BindView(R.id.tv_ssid_title)
    TextView tvTitle;
    @BindView(R.id.tv_ssid_complete)
    TextView tvComplete;

    /**
     * Created in initView and used for both the password request and the restart request.
     */
    private CameraRepository settingsClient;
    /**
     * Passed back unchanged as the result whenever the user leaves without submitting.
     */
    private String settingValue;
    private String wifiName;
    /**
     * Compared with the entered text so that an unchanged password closes the screen without
     * sending anything; when null, no prefill and no such shortcut happen.
     */
    private String wifiPassword;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_gs_ssid;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        settingsClient = new CameraRepository();
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        wifiName = intent.getStringExtra("wifiName");
        wifiPassword = intent.getStringExtra("wifiPwd");
        settingValue = intent.getStringExtra("arg_key_hi_setting_value");

        // Prefills the editor with the current password, places the cursor after its last
        // character and focuses it.
        if (null != wifiPassword) {
            ssid_edit_renew.setText(wifiPassword);
            ssid_edit_renew.setSelection(wifiPassword.length());
            ssid_edit_renew.requestFocus();


        }
        // The watcher is registered after the prefill, so the counter first changes on the user's
        // first edit.
        ssid_edit_renew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 12, for example nine typed characters give
                // "9/12"; the length is not limited here.
                String sString = s.length() + "/" + 12;
                ssid_text_renew.setText(sString);
            }
        });
        ssid_toast_text.setText(getResources().getString(R.string.hi_dash_setting_toast_));
        // The name field has no counter, so its counter view is hidden while still taking up its
        // space.
        ssid_text_pass.setVisibility(View.INVISIBLE);
        ssid_edit_pass.setText(wifiName);
        // The SSID is displayed but cannot be focused, long-pressed or typed into.
        setEditable(ssid_edit_pass, false);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key stops the default finish, which would close the screen without
        // setting the result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(settingValue);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.ssid_back, R.id.ssid_settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssid_back:
                finishWithResult(settingValue);
                break;
            case R.id.ssid_settings:
                submitNewPassword();
                break;
        }
    }

    private void finishWithResult(String result) {
        KeyboardUtils.hideSoftInput(this);
        Intent data = new Intent();
        data.putExtra("arg_key_hi_setting_result", result);
        // Result code 1 with the original value under "arg_key_hi_setting_result" tells the caller
        // the setting did not change.
        setResult(1, data);
        finish();
    }

    private void toggleSoftInput(View view, boolean show) {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {// show=true 显示输入法
            inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } else {
            // Hiding is done through the view's window token and works whether or not the keyboard
            // is showing.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 重启Wi-Fi
     */
    private void restartWifi() {
        // Blocks the screen with a loading dialog until the restart request answers.
        LoadingDialog.showCancelable(this, getResources().getString(R.string.main_loading), false);
        settingsClient.getGsProperty("set", "RestartWifi", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
                // Success and failure both dismiss the loading dialog, stop the monitoring
                // service, hide the keyboard and finish; only the toast text differs.
                LoadingDialog.dismissLoading();
                stopService(new Intent(GsSSIDActivity.this, WiFiMonitorService.class));
                toggleSoftInput(ssid_edit_renew, false);
                finish();
                ToastUtils2.show(R.string.mstar_settings_restart_format_fail);
            }

            @Override
            protected void handleNext(String s) {
                LoadingDialog.dismissLoading();
                toggleSoftInput(ssid_edit_renew, false);
                stopService(new Intent(GsSSIDActivity.this, WiFiMonitorService.class));
                finish();
                ToastUtils2.show(getResources().getString(R.string.dash_setting_toast));
            }

        });
    }

    /**
     * Input type 1 is plain text and 0 accepts no typed input, so passing false also stops the
     * keyboard from editing the field.
     */
    private void setEditable(EditText editText, boolean editable) {
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setLongClickable(editable);
        editText.setInputType(editable?1:0);
    }

    private void submitNewPassword() {
        // The keyboard is hidden before validation, so every branch below starts with it closed.
        toggleSoftInput(ssid_edit_renew, false);
        //判断输入密码
        if (null == ssid_edit_renew.getText() || "".contentEquals(ssid_edit_renew.getText())
                || ssid_edit_renew.getText().length() < 8) {
            ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_toast_));
        } else {
            // Resubmitting the current password closes the screen without a request and without
            // setting a result.
            if (null != wifiPassword && wifiPassword.equals(ssid_edit_renew.getText().toString())) {
                finish();
            } else {
                // The user must confirm the change before any request is made; cancelling just
                // closes the dialog and keeps the entry.
                AlertDialogHelper dialog = AlertDialogHelper.create(this);
                dialog.show(dialog, true, getResources().getString(R.string.album_note), getResources().getString(R.string.mstar_wifi_change), new AlertDialogHelper.CancelListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                }, new AlertDialogHelper.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        // The new key is sent first and the Wi-Fi restart is requested only when
                        // this call succeeds.
                        settingsClient.getGsPropertyValue("set", "Net.WIFI_AP.CryptoKey", ssid_edit_renew.getText().toString(), new BaseObserver<String>() {
                            @Override
                            protected void handleError(Throwable e) {
                                // On failure the screen stays open with the entered text, so the
                                // user can submit again.
                                toggleSoftInput(ssid_edit_renew, false);
                                ToastUtils2.show(R.string.mstar_settings_restart_format_fail);
                            }

                            @Override
                            protected void handleNext(String s) {
                                restartWifi();
                            }
                        });
                    }
                });

            }
        }
    }
}
