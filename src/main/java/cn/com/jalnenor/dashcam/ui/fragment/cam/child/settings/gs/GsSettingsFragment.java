/*
 * Shows the dash camera's settings as a list and sends changes to the camera. initData flattens
 * the application-wide gsSettingTopics into settingList: one header bean per topic, then one bean
 * for each item whose valid flag is "ON". It hands that list to GsCameraSettingAdapter. Tapping a
 * row either opens GsSettinglistActivity with the item's options or runs a fixed action chosen by
 * its command number. Toggling a switch goes through DashSettingsController, and onActivityResult
 * writes the chosen value back into the row saved at tap time. The fragment also binds
 * WiFiMonitorService for a Wi-Fi callback and handles camera messages posted on EventBus2 code
 * 9003.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.gs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.gs.GsCameraSettingAdapter;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.dashcam.model.bean.gs.GsSettingBean;
import cn.com.jalnenor.dashcam.model.bean.gs.GsSettingListBean;
import cn.com.jalnenor.dashcam.service.GSMessageService;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.jalnenor.dashcam.ui.activity.cam.gs.GsLicensePlateActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.gs.GsPersonalAboutActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.gs.GsSSIDActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.gs.NewGsSGActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.GsSettinglistActivity;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.utils.PreferencesUtil;

import com.jalnenor.logmanager.util.UtilsKt;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.BaseObserver;
import unnamed.CameraRepository;
import unnamed.DashSettingsController;
import unnamed.EventBus2;
import unnamed.LoadingDialog;
import unnamed.LogUtil;
import unnamed.Logger4;
import unnamed.Subscribe;
import unnamed.ToastUtils2;
import com.kongzue.dialog.v3.MessageDialog;

public class GsSettingsFragment extends BaseCompatFragment implements WiFiMonitorService.Callback {

    /**
     * Filled by GsSettingsFragment_ViewBinding through an optional lookup, so it stays null if the
     * layout has no hi_recycler view.
     */
    @BindView(R.id.hi_recycler)
    RecyclerView mRecyclerView;
    private PreferencesUtil preferences;
    private WiFiMonitorService wifiService;
    /**
     * Flattened rows in display order, so an index here equals the adapter position. Header rows
     * carry only the topic name, while item rows carry topic index, item index, command, name and
     * switch flag.
     */
    private List<GsSettingBean> settingList = new ArrayList<>();
    private GsCameraSettingAdapter adapter;
    /**
     * Sends switch toggles to the camera in onSettingSwitchToggled.
     */
    private DashSettingsController settingsSender = new DashSettingsController();
    /**
     * Carries every HTTP request to the camera; its pending subscriptions are cleared in onDestroy
     * and by the format fallback timer.
     */
    private CameraRepository httpClient = new CameraRepository();
    /**
     * Created once in startServices; null means the monitor service has not been bound yet.
     */
    private WiFiServiceConnection wifiConnection;
    private String wifiName;
    private String wifiPassword;
    /**
     * Current-value id of the last tapped item; onActivityResult compares the returned value
     * against it and skips the update when they are equal.
     */
    private String currentValueId;
    private String kernelVersion, softwareVersion, deviceModel;
    /**
     * Time of the last click that isFastClick accepted.
     */
    protected long lastClickTime;

    /**
     * These fields and selectedPosition are copied from the tapped row in onSettingItemClick so
     * that onActivityResult can rebuild that same row with the new value.
     */
    private int topicId, itemIndex, settingCmd;
    private String switchValue, settingName;
    private int selectedPosition;

    /**
     * Static list, replaced on each tap that opens an option list, holding the options of the
     * tapped item.
     */
    public static List<GsSettingListBean.MainTopicBean.ItemBean.OptionBean> optionList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_hi_setting;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // The adapter is built in initData, so this expects initData to have run first and to have
        // passed its null check.
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener((sModels, position) -> onSettingItemClick(sModels, position));
        adapter.setSwitchChangeListener((sModels, position, isChecked) -> onSettingSwitchToggled(sModels, position, isChecked));
    }

    @Override
    protected boolean isFastClick() {
        // A click counts as fast when it comes less than 1500 ms after the last accepted one, and
        // only accepted clicks move lastClickTime. Example: accepted at 10000, then 11000 is
        // rejected (1000 ms) and 11600 is accepted (1600 ms). A difference of zero or below is
        // also accepted.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1500) {
            return true;

        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void initData() {
        super.initData();
        Logger4.debug("kaka 菜单列表", String.valueOf(DashCamApplication.gsSettingTopics));
        Logger4.debug("kaka 获取菜单列表选项", String.valueOf(DashCamApplication.gsCurrentValues));

        preferences = new PreferencesUtil(getActivity(), true);
        // If either application list is missing, the method stops here: settingList stays empty,
        // no adapter is created and the fragment is not registered on EventBus2.
        if (DashCamApplication.gsSettingTopics == null || DashCamApplication.gsCurrentValues == null) {
            return;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Example: topic 0 with items A (ON), B (not ON), C (ON) gives rows header0, A(0,0),
        // C(0,2). j keeps the unfiltered index, so later lookups with getItem() point at the right
        // entry.
        for (int i = 0; i < DashCamApplication.gsSettingTopics.size(); i++) {
            GsSettingBean message = new GsSettingBean(DashCamApplication.gsSettingTopics.get(i).getSubTopic());
            settingList.add(message);
            List<GsSettingListBean.MainTopicBean.ItemBean> itemList = DashCamApplication.gsSettingTopics.get(i).getItem();
            for (int j = 0; j < itemList.size(); j++) {
                if (itemList.get(j).getValid().equals("ON")) {
                    GsSettingBean msg1 = new GsSettingBean(i, j, itemList.get(j).getCmd(), itemList.get(j).getName(), itemList.get(j).getSwitch());
                    settingList.add(msg1);
                } else {
                    DashCamApplication.gsSettingTopics.remove(itemList.get(j).getValid());
                }
            }
        }
        // Replaces two command names (matched case-insensitively) and the exact title "Always"
        // with localized strings before the adapter is built.
        for (int i = 0; i < settingList.size(); i++) {
            GsSettingBean messageBean = settingList.get(i);
            if ("ParkingMonitorTime".equalsIgnoreCase(messageBean.getName())) {
                messageBean.setName(getResources().getString(R.string.settings_item_parking_monitor_time));
            }
            if ("VoiceControlEntry".equalsIgnoreCase(messageBean.getName())) {
                messageBean.setName(getResources().getString(R.string.settings_item_voice_controlentry));
            }
            if ("Always".equals(messageBean.getItem_title())) {
                messageBean.setItem_title(getResources().getString(R.string.settings_time_always));
            }
        }
        adapter = new GsCameraSettingAdapter(getActivity(), settingList);

        // Registration lets rxBusEvent receive messages; onDestroy unregisters.
        EventBus2.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED, so a cancelled child screen changes nothing.
        if (resultCode == 0) {
            return;
        }
        // 从设置项出来时，接收数据，更新界面,更新CMD数据
        String settingResult = data.getStringExtra("arg_key_hi_setting_result");
        // Updates only when the returned value differs from the one recorded at tap time.
        if (currentValueId != null && settingResult != null && !currentValueId.equals(settingResult)) {
            // The refresh of gsCurrentValues runs asynchronously; the row update below does not
            // wait for it.
            httpClient.getCameraValuesInGs("get", "getcameravalues", new BaseObserver<GsGetSettingBean>() {
                @Override
                protected void handleError(Throwable e) {

                }

                @Override
                protected void handleNext(GsGetSettingBean gsGetSettingBean) {
                    if (gsGetSettingBean != null) {
                        DashCamApplication.gsCurrentValues.clear();
                        DashCamApplication.gsCurrentValues = gsGetSettingBean.getCurrentValues();
                    }
                }
            });
            // Rebuilds the row from the fields saved in onSettingItemClick plus the new result. It
            // updates both settingList and the adapter's copy, then rebinds that single position
            // with the "Result" payload.
            settingList.set(selectedPosition, new GsSettingBean(topicId, itemIndex, settingCmd, settingName, switchValue, settingResult));
            adapter.updateItem(selectedPosition, new GsSettingBean(topicId, itemIndex, settingCmd, settingName, switchValue, settingResult));
            adapter.notifyItemChanged(selectedPosition, "Result");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the binding made in startServices.
        mActivity.unbindService(wifiConnection);
        if (httpClient != null) {
            // Cancels any camera requests still pending for this fragment.
            httpClient.clearDisposables();
        }
        EventBus2.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binds WiFiMonitorService once and starts GSMessageService on every start.
        startServices();
    }

    private void startServices() {
        // The service is bound only once per fragment instance, while GSMessageService is started
        // on every call.
        if (wifiConnection == null) {
            wifiConnection = new WiFiServiceConnection();
            Intent wifiIntent = new Intent(mActivity, WiFiMonitorService.class);
            mActivity.bindService(wifiIntent, wifiConnection, Context.BIND_AUTO_CREATE);
        }
        Intent msgint = new Intent(mActivity, GSMessageService.class);
        msgint.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startService(msgint);
    }

    /**
     * str is the action key that onConfirmDialog switches on when OK is pressed.
     */
    private void showConfirmDialog(String message, String str) {
        MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note), message, getResources().getString(R.string.cam_album_confirm), getResources().getString(R.string.album_cancel))
                .setOnOkButtonClickListener((dialog, v) -> onConfirmDialog(str, dialog, v));
    }

    private boolean onConfirmDialog(String str, BaseDialog baseDialog, View v) {
        // The loading dialog shown here is dismissed later by the format or reset paths; any other
        // key leaves it showing.
        LoadingDialog.showCancelable(getActivity(), getResources().getString(R.string.main_loading), false);
        switch (str) {
            case "gs_format_set":
                formatSdCard();
                break;
            case "gs_reset_set":
                mActivity.runOnUiThread(() -> factoryReset());
                break;
        }
        return false;
    }

    private void formatSdCard() {
        // On an "OK" reply it marks the storage entry (command 1028) as fully available so the
        // list shows the freed space at once. The loading dialog then stays up for up to 10
        // seconds unless a FORMAT_SD_OK message closes it first.
        httpClient.getGsProperty("set", "SD0", new BaseObserver<String>() {
            // Acts only if the loading dialog is still open, and then also clears httpClient's
            // pending requests.
            private void dismissIfShowing(){
                if (LoadingDialog.instance.isShowing()){
                    LoadingDialog.dismissLoading();
                    httpClient.clearDisposables();
                }
            }

            @Override
            protected void handleNext(String data) {
                if (data.contains("OK")) {
                    for (GsGetSettingBean.CurrentValuesBean value : DashCamApplication.gsCurrentValues) {
                        // parseInt throws NumberFormatException if a command string is not
                        // numeric.
                        if (Integer.parseInt(value.getCmd()) == 1028) {
                            value.setAvailable(value.getTotalSpace());
                        }
                    }
                    adapter.notifyDataSetChanged();
                    Logger4.log("nq", data);
                    mRecyclerView.postDelayed(this::dismissIfShowing, 10 * 1000);
                } else {
                    ToastUtils2.show(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
                    LoadingDialog.dismissLoading();
                }
            }

            @Override
            protected void handleError(Throwable e) {
                ToastUtils2.show(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
                LoadingDialog.dismissLoading();
            }
        });
    }

    private void factoryReset() {
        // The loading dialog is closed before the request, so no loading state shows while the
        // reset runs. An "OK" reply goes on to reboot the camera.
        LoadingDialog.dismissLoading();
        httpClient.getGsProperty("set", "FactoryReset", new BaseObserver<String>() {
            @Override
            protected void handleNext(String data) {
                if (data.contains("OK")) {
                    rebootSystem();
                } else {
                    ToastUtils2.show(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable e) {
                ToastUtils2.show(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    private void onSettingItemClick(List sModels, int position) {
        if (isFastClick()) return;
        topicId = ((GsSettingBean) sModels.get(position)).getId();
        selectedPosition = position;
        itemIndex = ((GsSettingBean) sModels.get(position)).getItem();
        settingCmd = ((GsSettingBean) sModels.get(position)).getCmd();
        settingName = ((GsSettingBean) sModels.get(position)).getName();
        switchValue = ((GsSettingBean) sModels.get(position)).getSwitch();
        //有选项且不是特殊命令时，打开选项列表
        if (DashCamApplication.gsSettingTopics.get(((GsSettingBean) sModels.get(position)).getId())
                .getItem().get(((GsSettingBean) sModels.get(position)).getItem()).getOption() != null
                && ((GsSettingBean) sModels.get(position)).getCmd() != 1023
                && ((GsSettingBean) sModels.get(position)).getCmd() != 1026
                && ((GsSettingBean) sModels.get(position)).getCmd() != 1027
                && ((GsSettingBean) sModels.get(position)).getCmd() != 1028
                && ((GsSettingBean) sModels.get(position)).getCmd() != 1029
                && ((GsSettingBean) sModels.get(position)).getCmd() != 1030
                && ((GsSettingBean) sModels.get(position)).getCmd() != 1031
                && ((GsSettingBean) sModels.get(position)).getCmd() != 1032) {
            optionList = DashCamApplication.gsSettingTopics.get(((GsSettingBean) sModels.get(position))
                    .getId()).getItem().get(((GsSettingBean) sModels.get(position)).getItem()).getOption();
            // Command 1072 opens the list with an empty current id and leaves currentValueId
            // unchanged. For any other command, each current value with a matching command opens a
            // list, so none opens nothing and duplicates open several.
            if (((GsSettingBean) sModels.get(position)).getCmd() == 1072) {
                openSettingList(((GsSettingBean) sModels.get(position)).getName(), ((GsSettingBean) sModels.get(position)).getCmd(), "");
            } else {
                for (GsGetSettingBean.CurrentValuesBean e : DashCamApplication.gsCurrentValues) {
                    if (Integer.parseInt(e.getCmd()) == ((GsSettingBean) sModels.get(position)).getCmd()) {
                        currentValueId = e.getId();
                        openSettingList(((GsSettingBean) sModels.get(position)).getName(), ((GsSettingBean) sModels.get(position)).getCmd(), (e.getId()));
                    }
                }
            }
        } else {
            switch (((GsSettingBean) sModels.get(position)).getCmd()) {
                case 1023:
                    // 1023 sends the phone's timestamp from LogUtil.getTimeStamp and reports only
                    // by toast.
                    httpClient.getGsPropertyValue("set", "Camera.Preview.MJPEG.TimeStamp", LogUtil.getTimeStamp(), new BaseObserver<String>() {
                        @Override
                        protected void handleNext(String data) {
                            Logger4.log("nq", data);
                            ToastUtils2.show(R.string.dash_setting_toast);
                        }

                        @Override
                        protected void handleError(Throwable e) {
                            Logger4.log("nq", String.valueOf(e));
                            ToastUtils2.show(R.string.dash_setting_error);
                        }
                    });

                    break;
                case 1026:
                    // 1026 opens the GPS information screen with a localized title.
                    Intent intent = new Intent(getActivity(), NewGsSGActivity.class);
                    intent.putExtra("NEW_GS_SG", getResources().getString(R.string.settings_gps_info));
                    startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                case 1027:
                    // Keeps the id of the last matching current value; with no match,
                    // currentValueId keeps whatever an earlier tap set.
                    for (GsGetSettingBean.CurrentValuesBean e : DashCamApplication.gsCurrentValues) {
                        if (Integer.parseInt(e.getCmd()) == ((GsSettingBean) sModels.get(position)).getCmd()) {
                            currentValueId = e.getId();
                        }
                    }
                    Intent intent1 = new Intent(getContext(), GsLicensePlateActivity.class);
                    intent1.putExtra("arg_key_hi_setting_value", currentValueId);
                    // Request code 1 routes the plate screen's result to onActivityResult, which
                    // does not check the request code.
                    startActivityForResult(intent1, 1);
                    mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                case 1029:
                    // Only these sdCardStatus values ask for format confirmation. "5" shows a toast,
                    // and any other value does nothing. rxBusEvent sets "1" on SD_UNMOUNT.
                    switch (AppConstants.sdCardStatus) {
                        case "0":
                        case "1":
                        case "2":
                        case "3":
                        case "4":
                        case "6":
                        case "7":
                            showConfirmDialog(mContext.getResources().getString(R.string.settings_f_tf_undone), "gs_format_set");
                            break;
                        case "5":
                            ToastUtils2.show(getResources().getString(R.string.live_no_tf));
                            break;
                    }
                    break;
                case 1030:
                    // 1030 asks for confirmation before the factory reset.
                    showConfirmDialog(mContext.getResources().getString(R.string.settings_reset_device), "gs_reset_set");
                    break;
                case 1031:
                    // 1031 takes the SSID, password and id of the last matching entry. The screen
                    // is started without a result, so onActivityResult is not involved.
                    for (GsGetSettingBean.CurrentValuesBean e : DashCamApplication.gsCurrentValues) {
                        if (Integer.parseInt(e.getCmd()) == ((GsSettingBean) sModels.get(position)).getCmd()) {
                            wifiName = e.getWifiSSID();
                            wifiPassword = e.getPassword();
                            currentValueId = e.getId();
                        }
                    }
                    Intent intent2 = new Intent();
                    intent2.putExtra("wifiName", wifiName);
                    intent2.putExtra("wifiPwd", wifiPassword);
                    intent2.putExtra("arg_key_hi_setting_value", currentValueId);
                    startActivity(GsSSIDActivity.class, intent2);
                    break;
                case 1032:
                    for (GsGetSettingBean.CurrentValuesBean e : DashCamApplication.gsCurrentValues) {
                        if (Integer.parseInt(e.getCmd()) == 1032) {
                            // When the phone's current SSID contains this model string, the kernel
                            // and software fields are read swapped.
                            if (UtilsKt.getWifiSsid(DashCamApplication.getContext()).contains("LNDU-S17")) {
                                kernelVersion = e.getSoftWare();
                                softwareVersion = e.getKernel();
                            } else {
                                kernelVersion = e.getKernel();
                                softwareVersion = e.getSoftWare();
                            }
                            deviceModel = e.getModel();
                        }
                    }
                    // These keys are what GsPersonalAboutActivity receives in its bundle.
                    Bundle bundle = new Bundle();
                    bundle.putString("kernel", kernelVersion);
                    bundle.putString("softWare", softwareVersion);
                    bundle.putString("model", deviceModel);
                    startNewActivity(GsPersonalAboutActivity.class, bundle);
                    break;
            }
        }
    }

    /**
     * On an "OK" reply, it sets the title of every command-1009 row in the adapter to "1" for ON
     * and "0" otherwise, then closes the loading dialog and refreshes the list. A non-OK or failed
     * reply only shows a toast.
     */
    private void setSoundRecord(String set, String soundRecord, String ON) {
        httpClient.getGsPropertyValue(set, soundRecord, ON, new BaseObserver<String>() {
            @Override
            protected void handleNext(String data) {
                if (data.contains("OK")) {
                    List<GsSettingBean> toggles = adapter.getItems();
                    for (int i = 0; i < toggles.size(); i++) {
                        if (toggles.get(i).getCmd() == 1009) {
                            if ("ON".equals(ON)) {
                                toggles.get(i).setItem_title("1");
                            } else {
                                toggles.get(i).setItem_title("0");
                            }
                        }
                    }
                    LoadingDialog.dismissLoading();
                    adapter.notifyDataSetChanged();
                    ToastUtils2.show(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_toast));
                } else {
                    ToastUtils2.show(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void handleError(Throwable e) {
                ToastUtils2.show(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    private void onSettingSwitchToggled(List sModels, int position, boolean isChecked) {
        // Flips the row's stored title locally before sending: "1" becomes "0" and any other value
        // becomes "1". The command itself is sent with isChecked, not with the title.
        if (((GsSettingBean) sModels.get(position)).getItem_title().equals("1")) {
            ((GsSettingBean) sModels.get(position)).setItem_title("0");
        } else {
            ((GsSettingBean) sModels.get(position)).setItem_title("1");
        }
        Log.d("ltnq switch", String.valueOf(((GsSettingBean) sModels.get(position)).getCmd()));
        settingsSender.handleCommand(((GsSettingBean) sModels.get(position)).getCmd(), 0, null, isChecked);
    }

    private void openSettingList(String setting, int settingCmd, String currentId) {
        Intent settingIntent = new Intent(getContext(), GsSettinglistActivity.class);
        settingIntent.putExtra("arg_key_hi_setting", setting);
        settingIntent.putExtra("arg_key_hi_setting_cmd", settingCmd);
        settingIntent.putExtra("arg_key_hi_setting_value", currentId);
        // Shares request code 1 with the license plate screen; both results arrive in
        // onActivityResult.
        startActivityForResult(settingIntent, 1);
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * OK handler for the wifiStatus dialog; it closes the host activity.
     */
    private boolean exitApp(BaseDialog t, View v) {
        mActivity.finish();
        return false;
    }

    //重启记录仪，并停止WiFi监听服务
    private void rebootSystem() {
        // Stops WiFiMonitorService whatever the reply is. Only a delivered reply also closes the
        // host activity.
        httpClient.getGsProperty("set", "RebootSystem", new BaseObserver<String>() {
            @Override
            protected void handleNext(String data) {
                mActivity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
                mActivity.finish();
                ToastUtils2.show(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_toast));
            }

            @Override
            protected void handleError(Throwable e) {
                mActivity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
                ToastUtils2.show(DashCamApplication.getContext().getResources().getString(R.string.dash_setting_toast));
            }
        });
    }

    @Override
    public void wifiStatus(boolean isConnected) {
        // Shows the dialog whatever isConnected holds.
        MessageDialog.show((AppCompatActivity) mActivity, mActivity.getResources().getString(R.string.album_note), mActivity.getResources().getString(R.string.dialog_activity_content)).setOnOkButtonClickListener(this::exitApp);
    }

    public class WiFiServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName arg0, IBinder arg1) {
            wifiService = ((WiFiMonitorService.LocalBinder) arg1).getService();
            // Registers this fragment as the service's callback, which is how wifiStatus gets
            // called.
            wifiService.setCallback(GsSettingsFragment.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only the local reference is dropped; the callback set on the service is not cleared
            // here.
            wifiService = null;
        }
    }

    @Subscribe(code = 9003)
    public void rxBusEvent(String message) {
        // Ignores null and the heartbeat string with its trailing NUL. The checks run in order,
        // and the first substring that matches decides the action.
        if (!"Sigmastar Heart Beat Packet\0".equals(message) && message != null) {
            if (message.contains("SD_UNMOUNT")) {
                AppConstants.sdCardStatus = "1";
            } else if (message.contains("DISP CAMID FRONT")) {
                ToastUtils2.show(R.string.note_rear_camera);
            } else if (message.contains("SOUNDRECORD_ON")) {
                setSoundRecord("set", "SoundRecord", "ON");
            } else if (message.contains("SOUNDRECORD_OFF")) {
                setSoundRecord("set", "SoundRecord", "OFF");
            } else if (message.contains("FORMAT_SD_OK")) {
                ToastUtils2.show(R.string.hi_format_set);
                // After a finished format, it reloads the current values, closes the loading
                // dialog and refreshes the list. This can happen before the 10-second fallback in
                // formatSdCard.
                httpClient.getCameraValuesInGs("get", "getcameravalues", new BaseObserver<GsGetSettingBean>() {
                    @Override
                    protected void handleError(Throwable e) {
                        LoadingDialog.dismissLoading();
                    }

                    @Override
                    protected void handleNext(GsGetSettingBean gsGetSettingBean) {
                        if (gsGetSettingBean != null) {
                            DashCamApplication.gsCurrentValues.clear();
                            DashCamApplication.gsCurrentValues = gsGetSettingBean.getCurrentValues();
                        }
                        LoadingDialog.dismissLoading();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
