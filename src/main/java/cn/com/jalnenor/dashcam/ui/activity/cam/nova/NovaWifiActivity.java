/*
 * Screen that shows the camera's WiFi name and password and opens NovaSSIDActivity to change
 * either one. On open it sends camera command 3029. On success the name comes from the phone's
 * current connection and the password from the reply, both stored in the shared
 * VideoMainPresenter.wifiInfo that NovaSSIDActivity reads. On failure the rows show deviceModel
 * and fixed password text, and nothing is stored.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.nova;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import com.ld.wifi.dashcam.data.bean.nova.CamWiFiCmdBean;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.CameraRepository;
import unnamed.BaseObserver;
import unnamed.VideoMainPresenter;

/**
 * describe：Nova 的 wifi 设置
 */
public class NovaWifiActivity extends BaseCompatActivity {

    //WiFi名称
    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;

    //WiFi密码
    @BindView(R.id.hi_ssid_pass_get)
    TextView hi_ssid_pass_get;

    //返回
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    //设置WiFi名称
    @BindView(R.id.hi_ssid_set)
    RelativeLayout hi_ssid_set;

    //设置WiFi密码
    @BindView(R.id.hi_password_set)
    RelativeLayout hi_password_set;

    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;
    //发送命令
    private CameraRepository commandSender = new CameraRepository();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_wifi;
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
        //wifi名称
        commandSender.getWifiConfig(1,3029, new BaseObserver<CamWiFiCmdBean>(){

            @Override
            protected void handleNext(CamWiFiCmdBean data) {
                saveWifiInfo(data);
            }

            @Override
            protected void handleError(Throwable ex) {
                //校验返回值错误
                Log.d(NovaWifiActivity.class.getSimpleName(),ex.toString());
                // These fallback values are shown but not written to wifiInfo.
                hi_ssid_get.setText(AppConstants.deviceModel);
                hi_ssid_pass_get.setText("12345678");
            }
        });
        hi_setting_text.setText( getResources().getString(R.string.settings_wifi));
    }

    @OnClick({R.id.hi_ssid_set,R.id.hi_password_set, R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.hi_ssid_set:
                //设置WiFi名称
                openSettingPage("ssidactivity");
                break;
            case R.id.hi_password_set:
                //设置WiFi 密码
                openSettingPage("passwordactivity");
                break;
            case R.id.ijk_back:
                //退出页面
                finish();
                break;
        }
    }

    /**
     * 打开设置名称/密码页面
     */
    private void openSettingPage(String key) {
        // The key travels under the extra name NovaSSIDActivity reads and must be one of the two
        // mode strings it switches on.
        Intent intent = new Intent();
        intent.putExtra("arg_key_nova_setting_picture",key);
        startActivity(NovaSSIDActivity.class, intent);
    }

    /**
     * 存储并显示wifi名称和密码
     */
    private void saveWifiInfo(CamWiFiCmdBean data){
        // Both branches strip the double quotes Android puts around SSIDs before storing or
        // showing the name.
        WifiManager wm = (WifiManager) getApplicationContext()
                .getSystemService(WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();

        String wifi = info.getSSID();
        int nid = info.getNetworkId();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // When the SSID is unknown it returns early, leaving both rows and wifiInfo unchanged.
            if (WifiManager.UNKNOWN_SSID.equals(wifi)) {
                return;
            }
            WifiNetworkSuggestion suggestion1 =
                    new WifiNetworkSuggestion.Builder().setSsid(wifi).setWpa2Passphrase("12345678").build();

            List<WifiNetworkSuggestion> list = new ArrayList<>();
            list.add(suggestion1);

            VideoMainPresenter.wifiInfo.setWifissid(wifi.replace("\"",""));
            VideoMainPresenter.wifiInfo.setWifiPassword(data.getPass());

            hi_ssid_get.setText(wifi.replace("\"",""));  //WiFi名称
            hi_ssid_pass_get.setText(data.getPass()); //WiFi 密码
        } else {
            // Below Android Q, reading configured networks needs fine location permission; without
            // it nothing is updated.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            } else {
                List<WifiConfiguration> list = wm.getConfiguredNetworks();
                if (list != null) {
                    for (WifiConfiguration element : list) {
                        // Only the configured entry whose network id matches the current
                        // connection is used; the first match ends the loop, and no match leaves
                        // everything unchanged.
                        if (element.networkId != nid) {
                            continue;
                        }

                        VideoMainPresenter.wifiInfo.setWifissid(element.SSID.replace("\"",""));
                        VideoMainPresenter.wifiInfo.setWifiPassword(data.getPass());

                        hi_ssid_get.setText(element.SSID.replace("\"","")); //WiFi名称
                        hi_ssid_pass_get.setText(data.getPass());//WiFi 密码

                        break;
                    }
                }
            }
        }
    }
}
