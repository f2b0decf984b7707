/*
 * Shows the camera's current Wi-Fi name and password, read from the static
 * VideoMainPresenter.wifiInfo, and opens a screen for changing either one. Clicks are dispatched
 * by view id; openHiSettings passes the form to show in the "arg_key_hi_setting" extra and picks
 * the target activity from the stored "Domestic" preference.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.hi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.DomesticHiSSIDActivity;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.utils.PreferencesUtil;

import com.gyf.immersionbar.ImmersionBar;

import unnamed.VideoMainPresenter;

public class NewHiWifiActivity extends BaseCompatActivity {

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;
    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;
    @BindView(R.id.hi_ssid_pass_get)
    TextView hi_ssid_pass_get;
    @BindView(R.id.hi_ssid_set)
    RelativeLayout hi_ssid_set;
    @BindView(R.id.hi_password_set)
    RelativeLayout hi_password_set;

    private PreferencesUtil preferencesUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_wifi;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // openHiSettings reads from this preferences object, so the click handlers depend on
        // initView having run first.
        preferencesUtil = new PreferencesUtil(this, true);
        // VideoMainPresenter.wifiInfo must already hold the camera's details when this screen
        // opens.
        hi_ssid_get.setText(VideoMainPresenter.wifiInfo.getWifissid());
        hi_ssid_pass_get.setText(VideoMainPresenter.wifiInfo.getWifiPassword());
        hi_setting_text.setText(getResources().getString(R.string.settings_wifi));

    }

    @OnClick({R.id.hi_password_set,R.id.hi_ssid_set,R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.hi_password_set:
                openHiSettings("passwordactivity");
                break;
            case R.id.hi_ssid_set:
                openHiSettings("ssidactivity");
                break;
            case R.id.ijk_back:
                finish();
                break;
        }
    }

    /**
     * Domestic values 1 or 2 open DomesticHiSSIDActivity and keep this screen underneath; any
     * other value, including the default 0, opens HiSSIDActivity and finishes this screen, so
     * going back from there skips it.
     */
    private void openHiSettings(String fragment) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting", fragment);
        int domesticType=preferencesUtil.getInt("Domestic",0);
        if (domesticType==1||domesticType==2){
            startActivity(DomesticHiSSIDActivity.class, intent);
        }else {
            startActivity(HiSSIDActivity.class, intent);
            finish();
        }

    }

}
