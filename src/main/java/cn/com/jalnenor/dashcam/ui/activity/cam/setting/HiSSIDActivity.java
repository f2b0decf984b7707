/*
 * Edits the camera's Wi-Fi SSID or password and sends the change to the device as a setwifi.cgi
 * query. The "arg_key_hi_setting" extra, either "ssidactivity" or "passwordactivity", selects
 * which one. initData starts a background HandlerThread, records the phone's current SSID, shows
 * the matching form and attaches character-count watchers. When the settings button is pressed,
 * onClick validates the input and builds the query from the edited value plus the other values
 * held in VideoMainPresenter.wifiInfo. It then posts the request to the background thread and runs
 * saveSsidAndExit, which broadcasts a name change in SSID mode, stops WiFiMonitorService, shows a
 * toast, navigates to the main route and finishes. onDestroy quits the thread.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

import unnamed.AppConstants;
import unnamed.ArouterRouter;
import unnamed.CgiClient;
import unnamed.LoadingDialog;
import unnamed.LogUtil;
import unnamed.NetworkUtils2;
import unnamed.ToastUtils2;
import unnamed.VideoMainPresenter;

public class HiSSIDActivity extends BaseCompatActivity implements View.OnClickListener {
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
    @BindView(R.id.ssid_back)
    RelativeLayout ssid_back;
    @BindView(R.id.ssid_settings)
    RelativeLayout ssid_settings;
    @BindView(R.id.ssid_edit_renew)
    EditText ssid_edit_renew;
    @BindView(R.id.ssid_text_renew)
    TextView ssid_text_renew;
    /**
     * Mode string from the intent; it selects the form in initData, the branch in onClick and
     * whether a broadcast is sent.
     */
    private String sourceActivity;
    private static String TAG = "HiSSIDActivity";
    private String newSsid;
    /**
     * The phone's SSID read in initData before any edit; it is sent as "old_name" next to the new
     * name.
     */
    private String originalSsid;
    /**
     * CGI requests run on this thread so that the network call stays off the UI thread.
     */
    private HandlerThread cgiThread;
    private Handler cgiHandler;


    /**
     * Runs after a request has been posted. It broadcasts first, while newSsid and originalSsid
     * are set, then hides the keyboard, stops the monitor service, dismisses any loading dialog,
     * shows the message and leaves for "/main/activity".
     */
    private void saveSsidAndExit(String message) {
        broadcastSsidChange();
        KeyboardUtils.hideSoftInput(this);
        stopService(new Intent(this, WiFiMonitorService.class));
        LoadingDialog.dismissLoading();
        ToastUtils2.show(message);

        stopService(new Intent(this, WiFiMonitorService.class));
        ArouterRouter.navigate("/main/activity");
        finish();
    }

    private void onSsidSetDone() {
        saveSsidAndExit(getResources().getString(R.string.connect_wifi_name));
    }

    /**
     * The query is turned into a string only when this runs on the handler thread; the builder is
     * not modified after posting.
     */
    private static void sendSsidRequest(@NonNull final StringBuilder cmds) {
        CgiClient.sendRequest(cmds.toString(), "192.168.0.1");
    }

    private void onPasswordSetDone() {
        saveSsidAndExit(getResources().getString(R.string.connect_wifi_name));
    }

    private static void sendPasswordRequest(@NonNull final StringBuilder cmds) {
        CgiClient.sendRequest(cmds.toString(), "192.168.0.1");
    }

    private void broadcastSsidChange() {
        // The broadcast goes out only in SSID mode, since password changes leave the network name
        // as it was.
        if ("ssidactivity".equals(sourceActivity)) {
            Intent changeIntent = new Intent("com.ld.change.wifi_name");
            changeIntent.putExtra("new_name", newSsid);
            changeIntent.putExtra("old_name", originalSsid);
            sendBroadcast(changeIntent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ssid_setting;
    }

    @Override
    protected void initData() {
        super.initData();
        // The thread must be started before getLooper is called, because HandlerThread returns no
        // looper until it is running.
        cgiThread = new HandlerThread("Thread for Setting CGI");
        cgiThread.start();
        cgiHandler = new Handler(cgiThread.getLooper());

        Intent dataIntent = getIntent();
        if (dataIntent != null) {
            sourceActivity = dataIntent.getStringExtra("arg_key_hi_setting");
        }
        // Captured at startup so the old name reflects the network in use before the edit.
        originalSsid = NetworkUtils2.getWifiSsid(this);

        switch (sourceActivity) {
            case "ssidactivity":
                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);
                ssid_edit.setText(VideoMainPresenter.wifiInfo.getWifissid());
                // The counter shows the current length against 22. For example, a 10-character
                // SSID shows "10/22".
                ssid_edit_text.setText(VideoMainPresenter.wifiInfo.getWifissid().length() + "/22");
                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void afterTextChanged(Editable s) {
                        ssid_edit_text.setText(s.length() + "/22");
                        // Going past 22 characters only recolours the counter; this watcher
                        // neither trims the text nor blocks it.
                        if (s.length() > 22) {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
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

                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void afterTextChanged(Editable s) {
                        // The password and repeat fields each show their own counter against 12
                        // and use the same colour rule.
                        ssid_text_pass.setText(s.length() + "/12");
                        if (s.length() > 12) {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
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

                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void afterTextChanged(Editable s) {
                        ssid_text_renew.setText(s.length() + "/12");
                        if (s.length() > 12) {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both buttons route to onClick, which switches on the view id.
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cgiThread != null) {
            // quitSafely lets a request that is already queued finish before the looper stops.
            cgiThread.quitSafely();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ssid_back:
                KeyboardUtils.hideSoftInput(this);
                finish();
                break;
            case R.id.ssid_settings:
                switch (sourceActivity) {
                    case "passwordactivity":
                        // Both password fields must hold at least 8 characters, and then they must
                        // match. The first failure puts an error on the password field, and a
                        // mismatch puts one on the repeat field.
                        if (ssid_edit_pass.getText() != null && ssid_edit_renew.getText() != null && ssid_edit_pass.getText().length() >= 8 && ssid_edit_renew.getText().length() >= 8) {
                            if (ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())) {
                                // For example, with SSID "Cam 1", password "abcd1234" and channel
                                // "6", the query is
                                // "/setwifi.cgi?&-wifissid=Cam%201&-wifikey=abcd1234&-wifichannel=6",
                                // since Uri.encode turns the space into %20.
                                final StringBuilder cmds = new StringBuilder("/setwifi.cgi?");
                                // The SSID is not edited in this mode, so the stored one is resent
                                // together with the new key.
                                if (VideoMainPresenter.wifiInfo.getWifissid() != null) {
                                    cmds.append("&-wifissid=");
                                    cmds.append(Uri.encode(VideoMainPresenter.wifiInfo.getWifissid()));
                                    LogUtil.d(TAG, "setWifi:ssid = " + VideoMainPresenter.wifiInfo.getWifissid());
                                }
                                if (ssid_edit_pass.getText() != null) {
                                    cmds.append("&-wifikey=");
                                    cmds.append(Uri.encode(ssid_edit_pass.getText().toString()));
                                    LogUtil.d(TAG, "setWifi:passwd updated");
                                }
                                // The channel is appended only when AppConstants.currentFile lacks
                                // the "G3518-FV" prefix and a stored channel exists.
                                if (!AppConstants.currentFile.startsWith("G3518-FV")) {
                                    if (VideoMainPresenter.wifiInfo.getWifichannel() != null) {
                                        cmds.append("&-wifichannel=");
                                        cmds.append(VideoMainPresenter.wifiInfo.getWifichannel());

                                        LogUtil.d(TAG, "setWifi:channel = " + VideoMainPresenter.wifiInfo.getWifichannel());
                                    }
                                }
                                // onClick already runs on the UI thread, so runOnUiThread calls
                                // onPasswordSetDone at once. The exit does not wait for the posted
                                // request to complete.
                                cgiHandler.post(() -> sendPasswordRequest(cmds));
                                runOnUiThread(() -> onPasswordSetDone());
                            } else {
                                ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                            }
                        } else {
                            ssid_edit_pass.setError(getResources().getString(R.string.hi_dash_setting_toast_));
                        }
                        break;
                    case "ssidactivity":
                        // The SSID must be at least 3 characters long; shorter input only sets an
                        // error on the field.
                        if (ssid_edit.getText() != null && ssid_edit.getText().length() > 2) {
                            // Kept in a field so that broadcastSsidChange can send it as
                            // "new_name".
                            newSsid = ssid_edit.getText().toString();
                            final StringBuilder cmds = new StringBuilder("/setwifi.cgi?");
                            if (ssid_edit.getText() != null) {
                                cmds.append("&-wifissid=");
                                cmds.append(Uri.encode(ssid_edit.getText().toString()));
                                LogUtil.d(TAG, "setWifi:ssid = " + ssid_edit.getText().toString());
                            }
                            // The stored password is resent unchanged so that the device keeps its
                            // current key.
                            if (VideoMainPresenter.wifiInfo.getWifiPassword() != null) {
                                cmds.append("&-wifikey=");
                                cmds.append(Uri.encode(VideoMainPresenter.wifiInfo.getWifiPassword()));
                                LogUtil.d(TAG, "setWifi:passwd kept");
                            }

                            if (!AppConstants.currentFile.startsWith("G3518-FV")) {
                                if (VideoMainPresenter.wifiInfo.getWifichannel() != null) {
                                    cmds.append("&-wifichannel=");
                                    cmds.append(VideoMainPresenter.wifiInfo.getWifichannel());

                                    LogUtil.d(TAG, "setWifi:channel = " + VideoMainPresenter.wifiInfo.getWifichannel());
                                }

                            }
                            // As in password mode, the exit runs immediately after posting and
                            // does not wait for the request.
                            cgiHandler.post(() -> sendSsidRequest(cmds));
                            runOnUiThread(() -> onSsidSetDone());
                        } else {
                            ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_toast));
                        }
                        break;
                }
                break;
        }
    }
}
