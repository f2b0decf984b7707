/*
 * Lets the user change the camera's Wi-Fi SSID or password; the "arg_key_hi_setting" extra chooses
 * the form, either "ssidactivity" or "passwordactivity". initData prefills the SSID from
 * VideoMainPresenter.wifiInfo and adds text watchers whose counters turn to a warning colour past
 * the limit: 22 for the SSID, 12 for the password fields. On save, onClick checks the input and
 * builds a setwifi.cgi query with the new value plus the unchanged setting from wifiInfo. It posts
 * that query to a background HandlerThread and at once returns to the main screen through
 * returnToMain. initData must run before any click, since it creates the handler and sets
 * ssidType.
 */
package cn.com.jalnenor.dashcam.ui.activity.domestic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.utils.PreferencesUtil;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

import unnamed.AppConstants;
import unnamed.ArouterRouter;
import unnamed.CgiClient;
import unnamed.LoadingDialog;
import unnamed.Logger4;
import unnamed.ToastUtils2;
import unnamed.VideoMainPresenter;

public class DomesticHiSSIDActivity extends BaseCompatActivity implements View.OnClickListener{

    private static String TAG = "DomesticHiSSIDActivity";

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
    @BindView(R.id.ssid_default)
    TextView ssid_default;
    
    /**
     * Picks which form is shown in initData and which branch onClick takes on save.
     */
    private String ssidType;
    /**
     * Created in initData on handlerThread's looper; onClick posts each CGI request here so the
     * network call stays off the UI thread.
     */
    private Handler handler;
    private HandlerThread handlerThread;
    /**
     * The full SSID sent to the camera, prefix included for the GS63 and LNDU-T650 models; it goes
     * into the rename broadcast as "new_name".
     */
    private String newSsid;
    /**
     * The SSID as it was when the screen opened; it goes into the rename broadcast as "old_name".
     */
    private String originalSsid;
    private PreferencesUtil preferencesUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_ssid_setting;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Only back and save get listeners here; the edit fields are handled by the watchers added
        // in initData.
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handlerThread != null) {
            // quitSafely still handles messages that are already due, so a command posted just
            // before finish is still sent.
            handlerThread.quitSafely();
        }
    }

    @Override
    protected void initData() {
        super.initData();

        handlerThread = new HandlerThread("Thread for Setting CGI");
        // The thread must be started before getLooper(), which returns null for a thread that is
        // not alive.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        preferencesUtil=new PreferencesUtil(DomesticHiSSIDActivity.this,true);
        // The fixed-prefix label starts hidden and is shown only in the prefix-splitting branch
        // below.
        ssid_default.setVisibility(View.GONE);

        Intent intent = getIntent();
        if (null != intent) {
            ssidType = intent.getStringExtra("arg_key_hi_setting");
        }
        // Any other value leaves both forms as the layout defines them and adds no watchers.
        switch (ssidType) {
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
                        // Shows the length against 12, for example "13/12" in the warning colour.
                        // This is only a colour; save does not check the upper limit.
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

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The same counter and colour rule for the confirmation field.
                        ssid_text_renew.setText(s.length() + "/12");
                        if (s.length() > 12) {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });

                break;
            case "ssidactivity":
                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);
                // The length filter also applies to text set through setText, so a prefilled SSID
                // longer than 22 characters appears cut to 22.
                ssid_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
                // Captured before any editing so the rename broadcast can report the old name.
                originalSsid= VideoMainPresenter.wifiInfo.getWifissid();
                // Model-specific handling applies only when the current SSID contains the device
                // model string.
                if (VideoMainPresenter.wifiInfo.getWifissid().contains(AppConstants.deviceModel)){
                    if (AppConstants.deviceModel.contains("GS63") || AppConstants.deviceModel.contains("LNDU-T650")){
                        // Splits on "_". The first piece plus "_" becomes the fixed prefix and the
                        // rest after it is editable. For example, "CAM_A1B2" gives "CAM_" and "A1B2",
                        // and "CAM_X_Y" gives "CAM_" and "X_Y".
                        if (VideoMainPresenter.wifiInfo.getWifissid().contains("_")){
                            String[] aa= VideoMainPresenter.wifiInfo.getWifissid().split("_");
                            ssid_default.setVisibility(View.VISIBLE);
                            ssid_default.setText(aa[0]+"_");

                            ssid_edit.setText(VideoMainPresenter.wifiInfo.getWifissid().substring(aa[0].length() + 1));
                        }else {
                            // With no underscore there is no prefix to split off, so the whole
                            // SSID is editable and the label stays hidden.
                            ssid_edit.setText(VideoMainPresenter.wifiInfo.getWifissid());
                        }
                    }else{
                        ssid_edit.setText(VideoMainPresenter.wifiInfo.getWifissid());
                        // The cursor goes to the end when the SSID fits. A longer one was
                        // truncated by the filter, so its length is no valid end index, and the
                        // cursor goes to the start.
                        if (VideoMainPresenter.wifiInfo.getWifissid().length()>22){
                            ssid_edit.setSelection(0);
                        }else {
                            ssid_edit.setSelection(VideoMainPresenter.wifiInfo.getWifissid().length());
                        }
                    }
                    // The counter starts from the full SSID length, prefix included; for example,
                    // "CAM_A1B2" shows "8/22".
                    String tt= VideoMainPresenter.wifiInfo.getWifissid().length() + "/" + 22;
                    ssid_edit_text.setText(tt);

                }else{
                    // An SSID without the model string is prefilled as a whole, with the same
                    // cursor rule as above.
                    ssid_edit.setText(VideoMainPresenter.wifiInfo.getWifissid());
                    if (VideoMainPresenter.wifiInfo.getWifissid().length()>22){
                        ssid_edit.setSelection(0);
                    }else {
                        ssid_edit.setSelection(VideoMainPresenter.wifiInfo.getWifissid().length());
                    }
                    String tt= VideoMainPresenter.wifiInfo.getWifissid().length() + "/" + 22;
                    ssid_edit_text.setText(tt);
                }

                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // For prefix models the count adds the fixed prefix to the typed part, so
                        // it matches the full SSID that will be sent. A "CAM_" prefix plus 20
                        // typed characters shows "24/22" in the warning colour.
                        int string;
                        if (AppConstants.deviceModel.contains("GS63") || AppConstants.deviceModel.contains("LNDU-T650")){
                            string = s.length()+ssid_default.getText().length();
                        }else{
                            string = s.length(); // 用户输入的
                        }

                        String tt= string + "/" + 22;
                        ssid_edit_text.setText(tt);

                        if (string > 22) {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });


                break;
        }
    }

    private static void sendSsidCommand(StringBuilder cmd) {
        // Runs on handlerThread and ignores the result, so nothing reports back to this screen.
        CgiClient.sendRequest(cmd.toString(), "192.168.0.1");
    }

    private void finishSsidSetting() {
        // Both finish paths toast the same string resource before leaving.
        returnToMain(getResources().getString(R.string.connect_wifi_name));
    }

    private static void sendPasswordCommand(StringBuilder cmd) {
        CgiClient.sendRequest(cmd.toString(), "192.168.0.1");
    }

    private void finishPasswordSetting() {
        returnToMain(getResources().getString(R.string.connect_wifi_name));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ssid_back:
                // The keyboard is hidden before finishing so it does not stay over the previous
                // screen.
                KeyboardUtils.hideSoftInput(this);
                finish();
                break;
            case R.id.ssid_settings:
            switch (ssidType) {
                case "passwordactivity":
                    // Both password fields need at least 8 characters, and the error is always
                    // shown on the first field; the 12 on the counter is not checked here.
                    if (ssid_edit_pass.getText()==null || ssid_edit_renew.getText() ==null
                            || ssid_edit_pass.getText().length() < 8 || ssid_edit_renew.getText().length() < 8) {
                        ssid_edit_pass.setError(getResources().getString(R.string.hi_dash_setting_toast_));
                    }else {
                        if (ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())) {
                            // Each parameter adds "&-name=value" after the '?', for example
                            // "/setwifi.cgi?&-wifissid=CAM_A1B2&-wifikey=...". Values are
                            // Uri-encoded so spaces and symbols survive the query string.
                            final StringBuilder cmd = new StringBuilder("/setwifi.cgi?");
                            // The current SSID from wifiInfo is sent again, so only the key
                            // changes.
                            if (null != VideoMainPresenter.wifiInfo.getWifissid()) {
                                cmd.append("&-wifissid=").append(Uri.encode(VideoMainPresenter.wifiInfo.getWifissid()));
                                Logger4.log(TAG, "setWifi:ssid = " + VideoMainPresenter.wifiInfo.getWifissid());
                            }
                            if (null != ssid_edit_pass.getText()) {
                                cmd.append("&-wifikey=").append(Uri.encode(ssid_edit_pass.getText().toString()));
                                Logger4.log(TAG, "setWifi:passwd = ***");
                            }
                            // The channel is left out for firmware whose name starts with either
                            // prefix, or when wifiInfo has no channel.
                            if (!AppConstants.currentFile.startsWith("G3518-FV") && !AppConstants.currentFile.startsWith("HI3516CV610") && null != VideoMainPresenter.wifiInfo.getWifichannel()) {
                                cmd.append("&-wifichannel=").append(VideoMainPresenter.wifiInfo.getWifichannel());
                                Logger4.log(TAG, "setWifi:channel = " + VideoMainPresenter.wifiInfo.getWifichannel());
                            }

                            // Sending and finishing are not chained: runOnUiThread runs at once on
                            // the UI thread, so the screen leaves without waiting for the camera's
                            // reply.
                            handler.post(() -> sendPasswordCommand(cmd));

                            runOnUiThread(() -> finishPasswordSetting());

                        } else {
                            ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                        }
                    }

                    break;
                case "ssidactivity":
                    // The SSID needs at least 2 characters; for prefix models only the typed part
                    // counts.
                    if (ssid_edit.getText() == null || ssid_edit.getText().length() < 2) {
                        ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_toast));
                    }else {
                        final StringBuilder cmd = new StringBuilder("/setwifi.cgi?");
                        if (null != ssid_edit.getText()) {
                            cmd.append("&-wifissid=");
                            // Prefix models send the label plus the typed part, so "CAM_" and
                            // "MyCar" become "CAM_MyCar".
                            if (AppConstants.deviceModel.contains("GS63") || AppConstants.deviceModel.contains("LNDU-T650")) {
                                cmd.append(Uri.encode(ssid_default.getText().toString() + ssid_edit.getText().toString()));
                                newSsid = ssid_default.getText().toString() + ssid_edit.getText().toString();
                            }else {
                                cmd.append(Uri.encode(ssid_edit.getText().toString()));
                                newSsid = ssid_edit.getText().toString();
                            }
                            // Only the typed part is logged, without the prefix.
                            Logger4.log(TAG, "setWifi:ssid = " + ssid_edit.getText().toString());
                        }
                        // The current password from wifiInfo is sent again, so only the SSID
                        // changes.
                        if (null != VideoMainPresenter.wifiInfo.getWifiPassword()) {
                            cmd.append("&-wifikey=").append(Uri.encode(VideoMainPresenter.wifiInfo.getWifiPassword()));
                            Logger4.log(TAG, "setWifi:passwd = ***");
                        }
                        if (!AppConstants.currentFile.startsWith("G3518-FV") && !AppConstants.currentFile.startsWith("HI3516CV610") && null != VideoMainPresenter.wifiInfo.getWifichannel()) {
                            cmd.append("&-wifichannel=").append(VideoMainPresenter.wifiInfo.getWifichannel());
                            Logger4.log(TAG, "setWifi:channel = " + VideoMainPresenter.wifiInfo.getWifichannel());
                        }

                        handler.post(() -> sendSsidCommand(cmd));

                        runOnUiThread(() -> finishSsidSetting());

                        // finish() does not stop this method, so for prefix models the rename
                        // broadcast still goes out after finishSsidSetting has run.
                        if (AppConstants.deviceModel.contains("GS63") || AppConstants.deviceModel.contains("LNDU-T650")){
                            Intent changeIntent = new Intent("com.ld.change.wifi_name");
                            changeIntent.putExtra("new_name",newSsid);
                            changeIntent.putExtra("old_name",originalSsid);
                            sendBroadcast(changeIntent);
                        }
                    }

                    break;
            }
                break;
            default:
                break;
        }
    }

    private void returnToMain(String editext) {
        KeyboardUtils.hideSoftInput(this);
        // The Wi-Fi monitor service and any loading dialog are stopped before the toast and
        // navigation.
        stopService(new Intent(this, WiFiMonitorService.class));
        LoadingDialog.dismissLoading();

        ToastUtils2.show(editext);

        stopService(new Intent(this, WiFiMonitorService.class));
        // Opens the "/main/activity" route and then finishes this screen.
        ArouterRouter.navigate("/main/activity");
        finish();
    }

}
