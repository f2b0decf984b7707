/*
 * Shows the options for one camera setting, sends the user's pick to the device and hands the
 * chosen label back to the caller. initData reads the command, the setting key and the current
 * value from the launching intent. It builds one bean per entry of the static GsSettinglist source
 * GsSettingsFragment.optionList and marks the entry whose id equals the current value. initView
 * relabels known entries with localized strings, may drop one entry and attaches the adapter. A
 * row click updates mIndex and value and calls DashSettingsController.handleCommand, while the
 * back button and the back key return value with result code 1 and finish.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.gs.GsResolutionAdapter;
import cn.com.jalnenor.dashcam.model.bean.gs.GsResolutionBean;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.gs.GsSettingsFragment;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.jalnenor.logmanager.util.UtilsKt;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.DashSettingsController;
import unnamed.LogUtil;
import cn.com.privemex.utils.StringUtils;

public class GsSettinglistActivity extends BaseCompatActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;
    /**
     * Command id passed to handleCommand on each pick; it stays 0 when the intent lacks the extra.
     */
    private int settingCmd;
    private String settingKey;
    private DashSettingsController helper;
    private ArrayList<GsResolutionBean> mResolutionBeans;
    GsResolutionAdapter adapter;

    /**
     * mIndex holds the id of the selected option and value holds its display text. Both start as
     * the incoming setting value, and only value is returned to the caller.
     */
    private String mIndex;
    private String value;


    /**
     * The list and controller exist before any lifecycle callback, so initData can fill the list
     * directly.
     */
    public GsSettinglistActivity() {
        mResolutionBeans = new ArrayList<>();
        helper = new DashSettingsController();
    }


    private void returnResultAndFinish(String resultValue) {
        Intent dataIntent = new Intent();
        dataIntent.putExtra("arg_key_hi_setting_result", resultValue);
        // The result code is the literal 1, not Activity.RESULT_OK (-1), so the caller must
        // compare against 1.
        setResult(1, dataIntent);
        finish();
    }

    private void onBackClicked(View v) {
        returnResultAndFinish(value);
    }

    private void onResolutionItemClicked(List data, View view, int position) {
        LogUtil.d("ltnq mIndex", mIndex);
        // Clicks change nothing when settingKey is null, empty or equal, ignoring case, to one
        // literal key; for that key the list is display only.
        if (settingKey != null && !settingKey.isEmpty() && !"声控词条".equalsIgnoreCase(settingKey)) {
            mIndex = ((GsResolutionBean) data.get(position)).getResolution();
            value = ((GsResolutionBean) data.get(position)).getResolutionText();
            // position indexes the adapter's list, which is mResolutionBeans after any entry
            // removed in initView, not optionList itself.
            helper.handleCommand(settingCmd, position, mIndex, false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }


    @Override
    protected void initData() {
        super.initData();

        Intent dataIntent = getIntent();
        if (dataIntent != null) {
            settingCmd = dataIntent.getIntExtra("arg_key_hi_setting_cmd", 0);
            settingKey = dataIntent.getStringExtra("arg_key_hi_setting");
            hi_setting_text.setText(settingKey);
            mIndex = dataIntent.getStringExtra("arg_key_hi_setting_value");
            value = dataIntent.getStringExtra("arg_key_hi_setting_value");
        }
        // Only the option whose id equals mIndex is created selected. For example, with mIndex "2"
        // and ids "1", "2", "3", just the second bean is marked.
        for (int i = 0; i < GsSettingsFragment.optionList.size(); i++) {
            mResolutionBeans.add(new GsResolutionBean(getApplicationContext(), GsSettingsFragment.optionList.get(i).getId(), GsSettingsFragment.optionList.get(i).getId().equals(mIndex)));
        }
        // Until a row is clicked, value is still the incoming value, so backing out returns it
        // unchanged.
        ijk_back.setOnClickListener(v -> onBackClicked(v));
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
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The entry is removed after the loop, because removing it inside the for-each would throw
        // ConcurrentModificationException.
        GsResolutionBean needDeleteItem = null;
        for (GsResolutionBean itemBean : mResolutionBeans) {
            Log.i("bieji",""+itemBean.getResolutionText());
            // Each label that matches one of the known literals is replaced by its localized
            // string resource; unmatched labels are shown as they are.
            if ("open screen".equalsIgnoreCase(itemBean.getResolutionText())) {
                itemBean.setResolutionText(getResources().getString(R.string.settings_voice_opne_screen));
            } else if ("turn off display".equalsIgnoreCase(itemBean.getResolutionText())) {
                itemBean.setResolutionText(getResources().getString(R.string.settings_voice_turn_off_diaplay));
            } else if ("turn on audio".equalsIgnoreCase(itemBean.getResolutionText())) {
                itemBean.setResolutionText(getResources().getString(R.string.settings_voice_turn_on_audio));
            } else if ("turn off audio".equalsIgnoreCase(itemBean.getResolutionText())) {
                itemBean.setResolutionText(getResources().getString(R.string.settings_voice_turn_off_audio));
            } else if ("open recording".equalsIgnoreCase(itemBean.getResolutionText())) {

                // This entry keeps its label and is instead marked for removal when the phone's
                // current Wi-Fi SSID contains "S17". Only one such entry is remembered.
                String s = UtilsKt.getWifiSsid(this);
                if (s.contains("S17")) {
                    needDeleteItem = itemBean;
                }
            } else if ("lock the video".equalsIgnoreCase(itemBean.getResolutionText())) {
                itemBean.setResolutionText(getResources().getString(R.string.settings_voice_lock_the_video));
            } else if ("turn on wifi".equalsIgnoreCase(itemBean.getResolutionText())) {
                itemBean.setResolutionText(getResources().getString(R.string.settings_voice_turn_on_wifi));
            } else if ("turn off wifi".equalsIgnoreCase(itemBean.getResolutionText())) {
                itemBean.setResolutionText(getResources().getString(R.string.settings_voice_turn_off_wifi));
            } else if ("take picture".equalsIgnoreCase(itemBean.getResolutionText())) {
                itemBean.setResolutionText(getResources().getString(R.string.settings_voice_take_picture));
            } else if ("Always".equalsIgnoreCase(itemBean.getResolutionText())) {
                itemBean.setResolutionText(getResources().getString(R.string.settings_time_always));
            } else if ("缩时录影".equals(itemBean.getResolutionText())) {
                itemBean.setResolutionText(getResources().getString(R.string.nova_setting_monitoring));
            } else if ("重力感应".equals(itemBean.getResolutionText())) {
                itemBean.setResolutionText(getResources().getString(R.string.mstar_settings_parkmode));
            }
        }
        if (needDeleteItem != null) {
            mResolutionBeans.remove(needDeleteItem);
        }
        adapter = new GsResolutionAdapter(mResolutionBeans);
        // Selection marks are hidden when settingKey is non-empty and either value or settingKey
        // contains one of the given literals.
        if (!StringUtils.isEmpty(settingKey) && (value.contains("声控指令") || settingKey.contains("声控词条"))) {
            adapter.setSelectVisible(false);
        }
        rv.setAdapter(adapter);
        adapter.setResolutionSelectListener((data, view, position) -> onResolutionItemClicked(data, view, position));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same exit as the back button. Returning false after finish()
        // means super.onKeyDown is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResultAndFinish(value);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
