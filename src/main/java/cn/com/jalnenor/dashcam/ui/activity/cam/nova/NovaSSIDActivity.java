/*
 * Screen that edits the camera's WiFi name or its password, showing one of two panels chosen by a
 * string extra from NovaWifiActivity. In name mode the stored SSID is split into a fixed prefix,
 * shown as a label, and an editable tail, and a counter tracks their combined length against 30.
 * In password mode two boxes must match and hold at least 8 characters. Submitting sends one
 * camera command through CameraRepository, then, depending on deviceModel, a follow-up query. A
 * 2-second delayed reconnect through BleWifiUtil follows, and its callback broadcasts the rename
 * and returns to the main screen.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.nova;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import com.ld.wifi.dashcam.service.NovaMessageService;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.utils.PreferencesUtil;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ld.ble_wifi_util.BleWifiUtil;

import java.util.function.Consumer;

import unnamed.AppConstants;
import unnamed.BaseObserver;
import unnamed.ArouterRouter;
import unnamed.CameraRepository;
import unnamed.LoadingDialog;
import unnamed.ToastUtils2;
import unnamed.NetworkUtils2;
import unnamed.VideoMainPresenter;

/**
 * describe：Nova 设置
 */
public class NovaSSIDActivity extends BaseCompatActivity implements View.OnClickListener{
    private static String TAG = "NovaSSIDActivity";
    private String sourceActivity;
    private PreferencesUtil preferencesUtil;
    private String wifiSsid;
    /**
     * SSID of the phone's connection, read once in initData before any change, so the rename
     * broadcast can carry it as old_name.
     */
    private String oldWifiName;
    /**
     * Set only when a name is submitted; the broadcast that reads it is sent only in name mode.
     */
    private String newWifiName;
    /**
     * Written by parseSsidPrefix, which both stores it here and returns it.
     */
    private String ssidPrefix;
    /**
     * Sends the numbered camera commands; each reply comes back through the BaseObserver's
     * handleNext or handleError.
     */
    private CameraRepository commandSender = new CameraRepository();
    private int retryCount = 3;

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

    @BindView(R.id.ssid_text)
    TextView ssid_text;

    /**
     * Shows the prefix plus a trailing underscore; its text length counts toward the 30-character
     * total, while ssid_edit holds only the tail.
     */
    @BindView(R.id.tv_wifiPrefix)
    TextView tv_wifiPrefix;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nova_ssid_setting;
    }

    @Override
    protected void initData() {
        super.initData();

        //1、获取Intent
        Intent intent = getIntent();
        if(intent!=null){
            // onClick branches on the same value, so it fixes the mode for the screen's lifetime;
            // the expected values are "ssidactivity" and "passwordactivity".
            sourceActivity = intent.getStringExtra("arg_key_nova_setting_picture");
        }

        //2、获取旧的wifi 名称
        oldWifiName = NetworkUtils2.getWifiSsid(NovaSSIDActivity.this);

        //3、获取preferencesUtil
        preferencesUtil = new PreferencesUtil(NovaSSIDActivity.this,true);

        //4、根据来源判断
        switch (sourceActivity){
            case "ssidactivity":
                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);
                ssid_text.setVisibility(View.GONE);
                ssid_edit_text.setVisibility(View.VISIBLE);

                // Filled by NovaWifiActivity.saveWifiInfo with quotes already removed; if it is
                // empty, the label and edit box keep their layout text.
                wifiSsid = VideoMainPresenter.wifiInfo.getWifissid();

                if (!TextUtils.isEmpty(wifiSsid)){

                    // Example: "CAM_5G_ABC" gives prefix "CAM_5G", so the label reads "CAM_5G_".
                    ssidPrefix = parseSsidPrefix(wifiSsid);

                    tv_wifiPrefix.setText(ssidPrefix+"_");

                    String nameType = "";
                    // The tail skips as many characters as the label holds. For "CAM_5G_ABC" the
                    // label has 7, leaving "ABC". When the label is not shorter than the SSID, as
                    // with no separator, the tail stays empty.
                    if(tv_wifiPrefix.length() < wifiSsid.length()){
                        nameType = wifiSsid.substring(tv_wifiPrefix.length(), wifiSsid.length());
                    }
                    // Drops one underscore left at the start of the tail, so the label's own
                    // underscore is not doubled in the edit box.
                    if(nameType.startsWith("_")){
                        nameType = nameType.substring(1, nameType.length());
                    }
                    ssid_edit.setText(nameType.replace("\"","")); //设置控件修改提示，去掉引号
                    // Java adds the two ints before appending "/30", so label 7 plus tail 3 shows
                    // "7/30"... more exactly "10/30".
                    ssid_edit_text.setText(tv_wifiPrefix.getText().length()+nameType.length()+"/30");
                    // An SSID already over 30 characters is flagged as soon as the screen opens,
                    // not only on submit.
                    if((tv_wifiPrefix.getText().length() + ssid_edit.getText().length()) > 30){
                        ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_toast));
                    }
                }
                //监听 Wifi名称修改，修改 tv的值
                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ssid_edit_text.setText(tv_wifiPrefix.getText().length()+s.length()+"/30");
                        if((tv_wifiPrefix.getText().length() + s.length()) > 30){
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
                //输入密码
                ssid_edit_pass.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ssid_text_pass.setText(s.length()+"/12");
                        if(s.length()>12){
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        }else {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                //再次输入密码
                ssid_edit_renew.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ssid_text_renew.setText(s.length()+"/12");
                        if(s.length()>12){
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        }else {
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
                .statusBarDarkFont(true).fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }

    /**
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data Intent实例
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BleWifiUtil.getInstance(DashCamApplication.getInstance()).onActivityResultInvoke(requestCode,resultCode,data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ssid_back:
                //软键盘自动隐藏
                KeyboardUtils.hideSoftInput(NovaSSIDActivity.this);
                //返回上一个界面
                finish();
                break;
            case R.id.ssid_settings:
                switch (sourceActivity){
                    case "passwordactivity":
                        // Submit checks only the 8-character minimum; the 12-character mark
                        // affects only the counter color.
                        if(!TextUtils.isEmpty(ssid_edit_pass.getText()) && ssid_edit_pass.getText().length()>=8){
                            //对比再次输入的密码
                            if(!ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())){
                                ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                            }else {
                                //显示加载
                                LoadingDialog.showCancelable(NovaSSIDActivity.this,getResources().getString(R.string.main_loading),true);
                                // Command 3004 carries the new password as its text argument; the
                                // loading dialog stays up until the reconnect callback or an error
                                // closes it.
                                commandSender.getDelList(1,3004,
                                        ssid_edit_pass.getText().toString(), new BaseObserver<CamListCmdBean>(){

                                            @Override
                                            protected void handleNext(CamListCmdBean data) {
                                                // When deviceModel contains "S29", the 3018 query is
                                                // skipped and the reconnect is scheduled directly.
                                                if(AppConstants.deviceModel.contains("S29")){
                                                    scheduleConnect(NovaSSIDActivity.this,getResources().getString(R.string.connect_wifi_name));
                                                } else {
                                                    reQueryCamList(NovaSSIDActivity.this,getResources().getString(R.string.connect_wifi_name));
                                                }
                                            }

                                            @Override
                                            protected void handleError(Throwable ex) {
                                                // On failure the screen stays open so the user can
                                                // retry.
                                                ToastUtils.showShort(R.string.dash_setting_error); //设置失败
                                                LoadingDialog.dismissLoading();
                                            }
                        });
                            }
                        }else {
                            ssid_edit_pass.setError(getResources().getString(R.string.hi_dash_setting_toast_));
                        }
                        break;
                    case "ssidactivity":
                        // The tail must have at least 3 characters; a null text or one of 1 or 2
                        // characters is rejected before the length check.
                        if(ssid_edit.getText()==null || ssid_edit.getText().length()<=2){
                            ssid_edit.setError(getResources().getString(R.string.nova_dash_setting_toast));
                            return;
                        }
                        //WiFi名称修改
                        if((tv_wifiPrefix.getText().length() + ssid_edit.getText().length()) > 30){
                            ssid_edit.setError(getResources().getString(R.string.nova_dash_setting_toast));
                        } else {
                            //WiFi名称
                            String ssidEdit = tv_wifiPrefix.getText().toString()+ssid_edit.getText();
                            newWifiName = ssidEdit.replace(" "," ");
                            //显示加载
                            LoadingDialog.showCancelable(NovaSSIDActivity.this,getResources().getString(R.string.main_loading),true);

                            // Command 3003 carries the full new SSID as its text argument.
                            commandSender.getDelList(1,3003,
                                    ssidEdit, new BaseObserver<CamListCmdBean>(){

                                        @Override
                                        protected void handleNext(CamListCmdBean data) {
                                            if(AppConstants.deviceModel.contains("S29")){
                                                scheduleConnect(NovaSSIDActivity.this,getResources().getString(R.string.connect_wifi_name));
                                            } else {
                                                reQueryCamList(NovaSSIDActivity.this,getResources().getString(R.string.connect_wifi_name));
                                            }
                                        }

                                        @Override
                                        protected void handleError(Throwable ex) {
                                            // Leaves the page open with the typed name intact.
                                            LoadingDialog.dismissLoading();
                                            ToastUtils.showShort(R.string.dash_setting_error); //设置失败
                                        }
                                    });
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 连接设置wifi 和密码
     */
    private void reQueryCamList(NovaSSIDActivity novaSSIDActivity, String name) {
        // Sends command 3018 and schedules the reconnect only on success. On failure it closes the
        // loading dialog with no toast, and the page stays open.
        commandSender.getImage(1,3018,new BaseObserver<CamListCmdBean>(){
            @Override
            protected void handleNext(CamListCmdBean data) {
                //重新连接
                scheduleConnect(novaSSIDActivity,getResources().getString(R.string.connect_wifi_name));
            }

            @Override
            protected void handleError(Throwable ex) {
                //校验返回值错误
                LoadingDialog.dismissLoading();
            }
        });
    }

    /**
     * 跳转回主界面
     */
    private void returnToMain(String uuid){
        //广播通知名称修改  全局通知
        broadcastWifiNameChange();

        //软键盘自动隐藏
        KeyboardUtils.hideSoftInput(NovaSSIDActivity.this);
        // Reached only from the BleWifiUtil connect callback, whose string is then shown as a
        // toast; the broadcast and keyboard hide above run first, then this screen finishes after
        // routing to "/main/activity".
        LoadingDialog.dismissLoading();
        ToastUtils2.show(uuid);

        //跳转首页
        ArouterRouter.navigate("/main/activity");
        finish();
    }
    /**
     * 广播通知名称修改  全局通知
     */
    private void broadcastWifiNameChange() {
        // Only name changes are announced; receivers get action "com.ld.change.wifi_name" with
        // new_name and old_name extras.
        if ("ssidactivity".equals(sourceActivity)){
            Intent intent = new Intent("com.ld.change.wifi_name");
            intent.putExtra("new_name", newWifiName);
            intent.putExtra("old_name", oldWifiName);
            sendBroadcast(intent);
        }
    }

    private void connectWifi(String name) {
        // The callback, not this method, drives returnToMain. The boolean compares the name with
        // the connect_wifi_name resource, which every caller in this class passes, so it is true
        // here.
        BleWifiUtil.getInstance(DashCamApplication.getInstance()).requestWifiConnect(new Consumer<String>() {
                                                          @Override
                                                          public void accept(String uuid) {
                                                              returnToMain(uuid);
                                                          }
                                                      },
                name,name.equals(getResources().getString(R.string.connect_wifi_name)),NovaSSIDActivity.this);

        // This uses equals, not contains, so only these two exact deviceModel values remove the
        // old configuration.
        if(AppConstants.deviceModel.equals("LNDU-BL990X_")  || AppConstants.deviceModel.equals("F20")
        ){//去掉旧的配置
            BleWifiUtil.getInstance(DashCamApplication.instance).removeWifiConfig();
        }
        //停止服务
        stopService(new Intent(this, WiFiMonitorService.class));
        // Both services are stopped right after the connect request is issued, before its callback
        // runs.
        this.stopService(new Intent(this, NovaMessageService.class));
    }

    /**
     * 延时2秒后连接设置的 WiFi
     * @param name 连接ssid名称
     */
    private void scheduleConnect(NovaSSIDActivity novaSSIDActivity, String name) {
        // The no-argument Handler posts to the calling thread's Looper; connectWifi runs 2000 ms
        // later.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            connectWifi(name);
        }, 2000);
    }

    /**
     * 根据不同条件对WiFi名称进行处理
     * @param ssid WiFi 名称
     * @return 返回设置前缀
     */
    private String parseSsidPrefix(String ssid) {
        // A name with neither "_" nor "-" is returned unchanged; the other branches split on the
        // first separator kind found, checking "_" before "-".
        ssidPrefix = ssid;

        //校验wifi名称是否包含“_”-
        if (ssid.contains("_")){
            String[] sub = ssid.split("_");
            if (sub.length == 1) {
                // A single segment means nothing follows the underscore; the text from index 1 up
                // to it is kept, so "\"CAM_" gives "CAM".
                ssidPrefix = ssid.substring(1, ssid.indexOf("_"));
                ssidPrefix = ssidPrefix.trim();
            }
            else if (sub.length == 2) {
                // Example: "CAM_ABC" gives "CAM".
                ssidPrefix = sub[0].replace("\"",""); //去除wifi名称双引号
                ssidPrefix = ssidPrefix.trim();
            }
            else if (sub.length > 2) {
                //查找5G/2.4G字样的下标
                int index = 0;
                // The last matching band token sets index. A token in the first segment leaves
                // index at 0 and falls to the two-segment rule below.
                for(int i=0; i<sub.length; ++i) {
                    if (sub[i].replace("\"","").equals("5G")
                            || sub[i].replace("\"","").equals("5g")
                            || sub[i].replace("\"","").equals("2.4G")
                            || sub[i].replace("\"","").equals("2.4g")){
                        index = i;
                    }
                }
                if (index != 0) {
                    // split takes the token as a regular expression. For "CAM_5G_ABC" it yields
                    // ["CAM_", "_ABC"], so the text before the band is "CAM_".
                    String[] sub1 = ssid.split(sub[index]);
                    //wifi名称
                    ssidPrefix = sub1[0];
                    // Each band branch appends its token after exactly one underscore, giving
                    // "CAM_5G" whether or not the text before it ends in "_".
                    if (sub[index].replace("\"","").equals("5G")){
                        //校验wifi名称pre是否以_结尾
                        if (sub1[0].endsWith("_")){
                            ssidPrefix = sub1[0] + "5G";
                        }else {
                            //wifi名称
                            ssidPrefix = sub1[0] + "_" + "5G";
                        }
                        ssidPrefix = ssidPrefix.replace("\"",""); //去除wifi名称双引号
                        ssidPrefix = ssidPrefix.trim();
                    }else if(sub[index].replace("\"","").equals("5g")){
                        if (sub1[0].endsWith("_")){
                            //wifi名称
                            ssidPrefix = sub1[0] + "5g";
                        }else {
                            ssidPrefix = sub1[0] + "_" + "5g";
                        }
                        ssidPrefix = ssidPrefix.replace("\"",""); //去除wifi名称双引号
                        ssidPrefix = ssidPrefix.trim();
                    }else if(sub[index].replace("\"","").equals("2.4G")){
                        if (sub1[0].endsWith("_")){
                            //wifi名称
                            ssidPrefix = sub1[0] + "2.4G";
                        }else {
                            //wifi名称
                            ssidPrefix = sub1[0] + "_" + "2.4G";
                        }
                        ssidPrefix = ssidPrefix.replace("\"",""); //去除wifi名称双引号
                        ssidPrefix = ssidPrefix.trim();
                    }else if(sub[index].replace("\"","").equals("2.4g")){
                        if (sub1[0].endsWith("_")){
                            //wifi名称
                            ssidPrefix = sub1[0] + "2.4g";
                        }else {
                            //wifi名称
                            ssidPrefix = sub1[0] + "_" + "2.4g";
                        }
                        ssidPrefix = ssidPrefix.replace("\"",""); //去除wifi名称双引号
                        ssidPrefix = ssidPrefix.trim();
                    }else {
                        //wifi名称
                        ssidPrefix = sub[0] + "_" + sub[1];
                        ssidPrefix = ssidPrefix.replace("\"",""); //去除wifi名称双引号
                        ssidPrefix = ssidPrefix.trim();
                    }
                } else {
                    //无5G/2.4G字样，取前两段
                    ssidPrefix = sub[0] + "_" + sub[1];
                    ssidPrefix = ssidPrefix.replace("\"",""); //去除wifi名称双引号
                    ssidPrefix = ssidPrefix.trim();
                }
            }
        }else if(ssid.contains("-")){
            String[] sub = ssid.split("-");
            if (sub.length == 2) {
                // Example: "CAM-ABC" gives "CAM"; the label still adds "_", not "-".
                ssidPrefix = sub[0].replace("\"",""); //去除wifi名称双引号
                ssidPrefix = ssidPrefix.trim();
            }
            if (sub.length > 2) {
                //取前两段
                ssidPrefix = sub[0] + "-" + sub[1];
                ssidPrefix = ssidPrefix.replace("\"",""); //去除wifi名称双引号
                ssidPrefix = ssidPrefix.trim();
            } else if (sub.length == 1) {
                // A single segment keeps the text from index 1 up to the hyphen, so "\"CAM-" gives
                // "CAM".
                ssidPrefix = ssid.substring(1, ssid.indexOf("-"));
                ssidPrefix = ssidPrefix.trim();
            }
        }else {
            //wifi 名称中无下划线和横线
            ssidPrefix = ssid;
        }
        return ssidPrefix;
    }
}
