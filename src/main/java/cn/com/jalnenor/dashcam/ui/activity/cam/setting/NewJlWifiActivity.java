/*
 * Shows the camera's Wi-Fi name and password, read from DashCamApplication.getDeviceSettingInfo()
 * in initView, and lets the user open an edit page for either one. Clicks on the name row, the
 * password row and the back row all reach onViewClicked through the Butter Knife binding. Both
 * edit rows open JlDynamicSSIDActivity and differ only in the "arg_key_hi_setting" extra they
 * pass.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.utils.PreferencesUtil;

import com.gyf.immersionbar.ImmersionBar;

public class NewJlWifiActivity extends BaseCompatActivity {


    private PreferencesUtil preferences;

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;
    @BindView(R.id.hi_ssid_set)
    RelativeLayout hi_ssid_set;
    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;
    @BindView(R.id.hi_password_set)
    RelativeLayout hi_password_set;
    @BindView(R.id.hi_ssid_pass_get)
    TextView hi_ssid_pass_get;

    /**
     * Passes s under "arg_key_hi_setting"; this string is the only thing that differs between the
     * two edit rows.
     */
    private void openSubPage(final String s) {
        final Intent i = new Intent();
        i.putExtra("arg_key_hi_setting", s);
        this.startActivity(JlDynamicSSIDActivity.class, i);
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
    protected void initView(final Bundle bundle) {
        this.preferences = new PreferencesUtil(this, true);
        this.hi_ssid_get.setText(DashCamApplication.getDeviceSettingInfo().getWifiName());
        this.hi_ssid_pass_get.setText(DashCamApplication.getDeviceSettingInfo().getWifiPwd());
        hi_setting_text.setText(this.getResources().getString(R.string.jl_setting_bean_wifi_settings));
    }

    @OnClick({R.id.hi_password_set, R.id.hi_ssid_set, R.id.ijk_back})
    public void onViewClicked(View view) {
        // The ids checked here are the same three that the binding attaches click listeners to.
        switch (view.getId()) {
            case R.id.hi_password_set:
                openSubPage("passwordactivity");
                break;
            case R.id.hi_ssid_set:
                openSubPage("ssidactivity");
                break;
            case R.id.ijk_back:
                // The back row only closes the screen and sets no result for the caller.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_wifi;
    }
}
