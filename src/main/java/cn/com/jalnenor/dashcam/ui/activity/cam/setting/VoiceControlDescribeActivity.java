/*
 * Shows a list of voice-control options passed in by the launching intent, with the row at the
 * stored position marked. initData reads the NovaSetting option list and the NovaSetting_cmd
 * number, sets the title, builds one NovaCamRecyItemBean per option and hands the rows to
 * VoiceControlDescribeItemAdapter. The only handler wired here is the back button, which closes
 * the screen.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.nova.VoiceControlDescribeItemAdapter;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamRecyItemBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.utils.PreferencesUtil;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class VoiceControlDescribeActivity extends BaseCompatActivity {

    @BindView(R.id.rv)
    RecyclerView rv_recycler;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;

    /**
     * Command number from the intent, 0 when absent; it is both the preferences key and the input
     * to updateTitle.
     */
    private int cmd;
    private List<NovaCamRecyItemBean> items = new ArrayList<>();
    private PreferencesUtil preferences;
    private VoiceControlDescribeItemAdapter adapter;
    private  List<NovaCamSettingItemBean> settingItems;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_control_describe_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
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
    protected void initData() {
        super.initData();
        preferences = new PreferencesUtil(this, true);

        if (getIntent() != null) {
            // Without an intent, settingItems stays null, and the loop below dereferences it.
            settingItems = (List<NovaCamSettingItemBean>)  getIntent().getSerializableExtra("NovaSetting");
            cmd       = getIntent().getIntExtra("NovaSetting_cmd", 0);
        }

       updateTitle();
        items.clear();
        // The stored value defaults to "1" and is compared with the row position i, not with the
        // option index; with "1" stored, the second row is checked whatever its index.
        int currentValue = Integer.parseInt(preferences.getString(String.valueOf(cmd), "1"));
        for (int i = 0; i < settingItems.size(); i++) {
            int index =  settingItems.get(i).getIndex();
            String idString =  settingItems.get(i).getId();
            boolean isChecked = currentValue == i;

            NovaCamRecyItemBean item = new NovaCamRecyItemBean(String.valueOf(index), idString, isChecked);
            items.add(item);
        }
        rv_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new VoiceControlDescribeItemAdapter(items);
        rv_recycler.setAdapter(adapter);
        ijk_back.setOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void updateTitle() {
        // Commands -1000 and 6814 get the fixed describe title; any other command shows its own
        // number as the title text.
        if (cmd == -1000||cmd == 6814) {
            hi_setting_text.setText(R.string.settings_voice_control_describe);
        } else {
            hi_setting_text.setText(String.valueOf(cmd));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
