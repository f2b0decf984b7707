/*
 * Shows a single-choice list of options for one camera setting topic, marks the option the camera
 * currently uses, and sends the user's pick to the camera. initData takes the topic, title, option
 * list and a settings snapshot from the intent. It reads the current value for that topic from
 * DashCamApplication's device settings and builds one ResolutionBean per option, selected when the
 * option's index equals that value. initView hands the rows to JlItemsAdapter, and clicks go to
 * onResolutionSelected, which sends through CameraSettingController and moves the mark. A
 * DeviceClient notify listener, registered in initData and removed in onDestroy, stores the
 * camera's answers.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.jl.JlItemsAdapter;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.jieli.bean.DeviceSettingInfo;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.dashcam.model.bean.jl.JlSettingListBean;
import cn.com.jalnenor.dashcam.ui.widgets.ConnectDialogActivity;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.jieli.lib.dv.control.DeviceClient;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraSettingController;

public class JlDynamicSettinglistActivity extends BaseCompatActivity {

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @BindView(R.id.jl_setting_text)
    TextView jl_setting_text;

    @BindView(R.id.rv)
    RecyclerView rv;

    private JlItemsAdapter adapter;
    private String topic;
    private String titleName;
    private String settingType;

    /**
     * Comes from the intent; rows are built in the same order, so a list position maps straight to
     * its option.
     */
    private List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> settingItems;

    private ArrayList<ResolutionBean> resolutions = new ArrayList();
    private String selectedResolution;
    private String selectedResolutionText;
    private DeviceClient deviceClient;
    private CameraSettingController settingSender = new CameraSettingController();
    /**
     * Stays empty for a topic not in the switch, and then no row is marked.
     */
    private String currentValue = "";
    private DeviceSettingInfo settingValue;
    //推送监听类
    private OnNotifyListener notifyListener = new OnNotifyListener() {
        @Override
        public void onNotify(NotifyInfo info) {
            // Notifications carrying a nonzero error type are dropped.
            if (info.getErrorType() != 0) {
                return;
            }
            // The camera's answer to a pick (its new value) is kept, so this page marks it when opened again.
            ConnectDialogActivity.keepDeviceState(info);
        }
    };

    /**
     * True between onStart and onStop; passed along with each send.
     */
    private boolean started;

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            topic = intent.getStringExtra("arg_key_jl_topic");
            titleName = intent.getStringExtra("arg_key_jl_title_name");
            // This label is replaced by titleName below whenever a title extra is present.
            jl_setting_text.setText(intent.getStringExtra("arg_key_hi_setting"));                      //页面标签
            settingItems = (List) intent.getSerializableExtra("arg_key_jl_setting_items");
            settingValue = (DeviceSettingInfo) intent.getSerializableExtra("arg_key_jl_setting_value");
            settingType = intent.getStringExtra("arg_key_jl_setting_type");
        }
        // The client is created only once; its notify listener is registered here and unregistered
        // in onDestroy.
        if (deviceClient == null) {
            deviceClient = new DeviceClient(mContext, 0);
        }
        deviceClient.registerNotifyListener(notifyListener);

        if (titleName != null) {
            jl_setting_text.setText(titleName);
        }

        // Each case turns the device's current value into a string, which is then compared with
        // each option's index.
        switch (topic) {
            case "VIDEO_PAR_CAR":
            {
                currentValue = DashCamApplication.getDeviceSettingInfo().getVideoParCarIndex();
            }
            break;
            case "VIDEO_LOOP":                   //录制循环
            {
                currentValue = String.valueOf(DashCamApplication.getDeviceSettingInfo().getVideoLoop());
            }
            break;
            case "VIDEO_EXP":
            {
                currentValue = String.valueOf(DashCamApplication.getDeviceSettingInfo().getVideoExp());
            }
            break;
            case "SCREEN_PRO":               //灭屏时间
            {
                currentValue = String.valueOf(DashCamApplication.getDeviceSettingInfo().getScreenOn());
            }
            break;
            case "VIDEO_ROTATE":                  //画面翻转调整
            {
                currentValue = String.valueOf(DashCamApplication.getDeviceSettingInfo().getVideoRotate());
            }
            break;
            case "LIGHT_FRE":
            {
                currentValue = String.valueOf(DashCamApplication.getDeviceSettingInfo().getLightFrequece());
            }
            break;

            case "MONITOR_MODE":
            {
                currentValue = DashCamApplication.getDeviceSettingInfo().getPgm();
            }
            break;
            case "MONITOR_TIME":
            {
                currentValue = DashCamApplication.getDeviceSettingInfo().getPgt();
            }
            break;

            case "PHOTO_RESO":
            {
                currentValue = String.valueOf(DashCamApplication.getDeviceSettingInfo().getPhotoReso());
            }

            break;
            case "VIDEO_TIMEZONE":
            {
                currentValue = String.valueOf(DashCamApplication.getDeviceSettingInfo().getTimezone());

            }
            break;
            case "DATE_SHOW":
            {
                currentValue = String.valueOf(DashCamApplication.getDeviceSettingInfo().getDateIndex());
            }
            break;
            case "SPEAKER_VOLUME":
            {
                currentValue = DashCamApplication.getDeviceSettingInfo().getVolume();
            }
            break;
            case "VIDEO_PARAM":
            {
                // Matches option names against the height from the intent's snapshot rather than
                // the global settings; e.g. height 1080 picks an option whose name contains
                // "1080", and the last match wins.
                for (int i = 0; i < settingItems.size(); i++) {
                    if (settingItems.get(i).getName().contains(String.valueOf(settingValue.getCurrentH()))) {
                        currentValue = settingItems.get(i).getIndex();
                    }
                }

            }
            break;
            case "LANGUAGE":
            {
                currentValue = DashCamApplication.getDeviceSettingInfo().getLanIndex();
            }
            break;
            case "VIDEO_RDER":
            {
                currentValue = DashCamApplication.getDeviceSettingInfo().getRder();
            }
            break;
            case "GRA_SEN":
            {
                currentValue = String.valueOf(DashCamApplication.getDeviceSettingInfo().getGravitySensor());
            }
            break;
        }

        // Expects the intent to carry the option list; every option whose index equals
        // currentValue is marked selected.
        for (int i = 0; i < settingItems.size(); i++) {
            resolutions.add(new ResolutionBean(
                    getApplicationContext(),
                    settingItems.get(i).getName(),
                    currentValue.equals(settingItems.get(i).getIndex())));
        }
        ijk_back.setOnClickListener(view -> onBackClicked(view));
    }

    private void onBackClicked(View view) {
        finish();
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
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new JlItemsAdapter(resolutions);
        rv.setAdapter(adapter);
        adapter.setOnResolutionClickListener((resolutions, view, position) -> onResolutionSelected(resolutions, view, position));
    }

    private void finishWithResult(String result) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", result);
        setResult(1, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jl_resolution_setting;
    }

    private void onResolutionSelected(List<ResolutionBean> resolutions, View view, int position) {
        // Stores the picked row's value and label.
        selectedResolution = resolutions.get(position).getResolution();
        selectedResolutionText = resolutions.get(position).getResolutionText();

        // Sends the pick with the option list, topic and list position.
        settingSender.attach(settingItems, topic, position, selectedResolution, false,
                deviceClient, mContext, null, started);

        // The mark moves locally at once, without waiting for the camera's notification.
        for (ResolutionBean resolutionBean : resolutions) {
            resolutionBean.setSelected(false);
        }
        resolutions.get(position).setSelected(true);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deviceClient != null) {
            deviceClient.unregisterNotifyListener(notifyListener);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the page and returns false instead of passing the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
    }
}
