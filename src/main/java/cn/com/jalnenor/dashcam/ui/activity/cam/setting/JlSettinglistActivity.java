/*
 * Shows a single-choice list for either front video resolution or photo quality, chosen by the
 * "arg_key_hi_setting" extra. initData reads the current index from the stored device settings,
 * loads the option strings from a resource array and builds ResolutionBean items with the current
 * one marked. initView hands those items to HiResolutionAdapter. Tapping an item records it as
 * selected and sends the change to the device at once; VideoResolutionCallback or
 * PhotoResolutionCallback turns the reply into a toast. Leaving by the back button or the back key
 * returns the selected option text in the "value" extra with code 24 for video or 25 for photo.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.hi.HiResolutionAdapter;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.jieli.bean.ClientManager;
import cn.com.jalnenor.dashcam.jieli.bean.DeviceSettingInfo;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ResolutionParser;

public class JlSettinglistActivity extends BaseCompatActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;

    private String settingType;                             // 设置类型
    private List<String> options;                           // 选项列表
    /**
     * initView gives this list to the adapter, so initData must have filled it before initView
     * runs.
     */
    private ArrayList<ResolutionBean> resolutionItems =new ArrayList<>(); // 分辨率列表
    /**
     * Indexes options. Every tap updates it before the device has replied, and both back paths
     * return the option at this index.
     */
    private int selectedIndex=0;                                       // 当前选中索引
    private int resultCode=0;                                          // 结果码

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected void initData() {
        super.initData();

        // === 1. 获取设置类型 ===
        Intent intent = getIntent();
        if (intent != null) {
            settingType = intent.getStringExtra("arg_key_hi_setting");
        }

        // === 2. 根据设置类型初始化对应数据（用if判断） ===
        if (!TextUtils.isEmpty(settingType)) {
            if (settingType.equals("video_resolution")) {
                // ---- 视频清晰度设置 ----
                hi_setting_text.setText(getResources().getString(R.string.settings_jl_videoresolution));

                // Video reads the front camera level, or 1 when no device settings exist. The
                // value is used directly as a list index.
                selectedIndex = getSettingLevel(1);
                options = Arrays.asList(getResources().getStringArray(R.array.jl_settings_video_resolution));
                resultCode = 24;
            }else  if (settingType.equals("photo_resolution")) {
                // ---- 图像清晰度设置 ----
                hi_setting_text.setText(getResources().getString(R.string.settings_jl_photoresolution));

                // The stored photo quality index is used directly as a list position.
                selectedIndex = DashCamApplication.getDeviceSettingInfo().getPhotoQualityIndex();
                options = Arrays.asList(getResources().getStringArray(R.array.jl_settings_photo_resolution));
                resultCode = 25;
            }


        }

        // === 3. 构造分辨率列表 ===
        for (int i = 0; i < options.size(); i++) {
            // Marks only the entry whose position equals selectedIndex. For example, index 2 with
            // four options checks the third item, and an index outside the list checks none.
            resolutionItems.add(new ResolutionBean(getApplicationContext(),
                    options.get(i),
                    (selectedIndex == i)));
        }

        // === 4. 返回按钮点击事件 ===
        ijk_back.setOnClickListener(this::onBackClick);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // === 5. 设置RecyclerView列表 ===
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        HiResolutionAdapter adapter = new HiResolutionAdapter(resolutionItems);
        rv.setAdapter(adapter);

        // === 6. 列表点击事件 ===
        adapter.setListener(this::onItemSelected);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key ends the screen the same way as the back button, returning the current
        // selection and result code.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // === 拦截返回键，返回结果 ===
            finishWithResult(options.get(selectedIndex), resultCode);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ==================== 点击事件处理 ====================

    /**
     * 列表项点击事件
     */
    private void onItemSelected(List list,View view, int position) {
        Log.d("ltnq",options.get(position));
        selectedIndex = position;

        // The change is applied at once. ResolutionParser gives two values for the tapped
        // position, and the stored front format and frame rate are sent with them unchanged.
        if (settingType.equals("video_resolution")) {
            // === 视频清晰度设置 ===
            int[] values = ResolutionParser.getResolution(position);
            int format = DashCamApplication.getDeviceSettingInfo().getFrontFormat();
            int fps = DashCamApplication.getDeviceSettingInfo().getFrontRate();
            Log.d("ltnq","分辨率"+values[0]+" ; "+values[1]+" ; "+format+" ; "+ fps);

            ClientManager.getClient().tryToSetFrontVideoParams(
                    values[0], values[1], format,fps,
                    new VideoResolutionCallback(this));
        }
        else if (settingType.equals("photo_resolution")) {

            // Photo quality is sent as the tapped list position itself.
            ClientManager.getClient().tryToSetPhotoQuality(position,new PhotoResolutionCallback(this));
        }
    }

    /**
     * 返回按钮点击事件
     */
    private void onBackClick(View v) {
        finishWithResult(options.get(selectedIndex),resultCode);
    }

    /**
     * The result carries the option text under "value" and the code set in initData. The code
     * stays 0 if the extra matched neither type.
     */
    private void finishWithResult(String text,int code) {
        Intent intent = new Intent();
        intent.putExtra("value", text);
        setResult(code, intent);
        finish();
    }

    /**
     * cameraType 2 reads the rear level and any other value the front level. This class passes
     * only 1, and 1 is also returned when no device settings exist.
     */
    private int getSettingLevel(int cameraType) {
        DeviceSettingInfo deviceSettingInfo = DashCamApplication.getDeviceSettingInfo();
        if (deviceSettingInfo != null) {
            // 摄像头类型：1=前向，2=后向
            return (cameraType == 2)
                    ? deviceSettingInfo.getRearLevel()   // 后向
                    : deviceSettingInfo.getFrontLevel(); // 前向
        }
        return 1; // 默认返回值
    }

}
