/*
 * Shows the camera's settings as one flat list built from DashCamApplication.jlMenus and reacts to
 * the camera's push notifications. Taps open an option list page, the Wi-Fi page, or confirm
 * dialogs for factory reset and TF card format, while switch changes are handed to
 * CameraSettingController. Notifications update the shared flags in AppConstants.FlagState, the
 * shared DeviceSettingInfo that the adapter redraws, and accConnected, which gates three topics.
 * When the fragment stops without having opened one of its own sub-pages, a counter on a
 * background handler runs for about ten seconds, then tells the camera to disconnect, stops both
 * services and finishes the activity; onStart cancels it. A bound WiFiMonitorService reports Wi-Fi
 * changes through wifiStatus.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.jl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.jl.JlCameraSettingAdapter;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.jieli.bean.ClientManager;
import cn.com.jalnenor.dashcam.jieli.bean.DeviceSettingInfo;
import cn.com.jalnenor.ota_tool.jieli.service.CommunicationService;
import cn.com.jalnenor.dashcam.model.bean.jl.JlSettingBean;
import cn.com.jalnenor.dashcam.model.bean.jl.JlSettingListBean;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.JlDynamicSettinglistActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.NewJlWifiActivity;
import cn.com.jalnenor.dashcam.ui.widgets.ConnectDialogActivity;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.utils.PreferencesUtil;

import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jieli.lib.dv.control.DeviceClient;
import com.jieli.lib.dv.control.connect.response.SendResponse;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.json.bean.RequestCmd;
import com.jieli.lib.dv.control.json.bean.SettingCmd;
import com.jieli.lib.dv.control.receiver.listener.OnNotifyListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.CameraRepository;
import unnamed.CameraSettingController;
import unnamed.LoadingDialog;
import com.kongzue.dialog.v3.MessageDialog;
import unnamed.ToastUtils2;
import unnamed.ToolUtil;

public class JlDynamicSettingsFragment extends BaseCompatFragment implements WiFiMonitorService.Callback {

    public static List<?> cachedItems = new ArrayList<>();

    @BindView(R.id.hi_recycler)
    RecyclerView mRecyclerView;

    /**
     * Created once in initData and used for GET requests and for push notifications, while PUT,
     * capacity, format and reset requests go through ClientManager.getClient().
     */
    private DeviceClient deviceClient;
    private Handler handler;
    private String deviceSsid;
    private String devicePassword;
    private String deviceIp;
    /**
     * Flat list shared with the adapter: a title row for each menu followed by one row per item,
     * so positions do not match menu or item indexes.
     */
    private List<JlSettingBean> settingItems = new ArrayList<>();
    private JlCameraSettingAdapter settingAdapter;
    private CameraRepository settingsHelper = new CameraRepository();
    private CameraSettingController settingsController = new CameraSettingController();
    private int lastIndex;
    private int pendingCount;
    /**
     * True between onStart and onStop; its value at the time of a switch change is passed to the
     * settings controller.
     */
    private boolean resumed;
    /**
     * Cleared when a sub-page of this screen is opened, so the onStop that follows does not start
     * the disconnect countdown; onStart sets it back to true.
     */
    private boolean shouldRepoll = true;
    /**
     * Set only by VIDEO_ACC notifications: true for "1", false for "0" or any other value; it
     * starts false until the first answer arrives.
     */
    private boolean accConnected;


    private int retryCount;
    private WiFiMonitorService wifiMonitorService;
    /**
     * Non-null means a bind is active; it keeps onStart from binding twice and tells onDestroy
     * whether to unbind.
     */
    private WifiServiceConnection serviceConnection;
    private PreferencesUtil preferencesUtil;
    /**
     * Kept so a second Wi-Fi change does not stack another dialog while one is showing.
     */
    private MessageDialog wifiDialog;

    /**
     * Receives every notification the camera pushes to deviceClient; it is registered in initData
     * and removed in onDestroy.
     */
    private OnNotifyListener notifyListener=new OnNotifyListener() {
        @Override
        public void onNotify(NotifyInfo notifyInfo) {
            String topic=notifyInfo.getTopic();
            // Only errorType 0 updates state; on any other error the sole action is calling
            // SYSDiaLogUtils.d() for SD_STATUS.
            if(notifyInfo.getErrorType()==0){
                // The camera's answer to a switch (its new value) is kept, so the switch shows it when drawn again.
                ConnectDialogActivity.keepDeviceState(notifyInfo);
                switch (topic){
                    // The "online" value sets the flags: "2" sets both true, "1" sets isGpsReady
                    // true and isWifiReady false, and anything else clears isGpsReady only,
                    // leaving isWifiReady as it was. The FORMAT item is refused while isGpsReady
                    // is false.
                    case "SD_STATUS":
                        SYSDiaLogUtils.d();
                        String onLine= (String) notifyInfo.getParams().get("online");
                        switch (onLine) {
                            case "2":
                                AppConstants.FlagState.isWifiReady=true;
                                AppConstants.FlagState.isGpsReady=true;
                                break;
                            case "1":
                                AppConstants.FlagState.isGpsReady=true;
                                AppConstants.FlagState.isWifiReady=false;
                                break;
                            default:
                                AppConstants.FlagState.isGpsReady=false;
                        }

                        break;
                    case "TF_CAP":
                        // Both values are parsed with Integer.parseInt, so a missing or
                        // non-numeric "left" or "total" throws NumberFormatException before the
                        // adapter is refreshed.
                        DashCamApplication.getDeviceSettingInfo().setLeftStorage(Integer.parseInt(notifyInfo.getParams().get("left")));
                        DashCamApplication.getDeviceSettingInfo().setTotalStorage(Integer.parseInt(notifyInfo.getParams().get("total")));
                        settingAdapter.notifyDataSetChanged();
                        break;
                    case "VIDEO_ACC":
                        // "0" also clears videoParCar in DeviceSettingInfo and redraws the list;
                        // "1" and other values change only accConnected.
                        String settingValue = (String) notifyInfo.getParams().get("acc");
                        if ("0".equals(settingValue)) {
                            DashCamApplication.getDeviceSettingInfo().setVideoParCar(false);
                            if(settingAdapter!=null){
                                settingAdapter.notifyDataSetChanged();
                            }
                            accConnected=false;
                        }else if("1".equals(settingValue)){
                            accConnected=true;
                        }else {
                            accConnected=false;
                        }
                        break;
                    case "FORMAT":
                        SYSDiaLogUtils.d();
                        // Asks again for the card capacity so a TF_CAP notification brings the
                        // storage figures up to date after the format.
                        ClientManager.getClient().tryToRequestTFCardCapacity(new SendResponse() {
                            @Override
                            public void onResponse(Integer integer) {

                            }
                        });
                        //格式化完删除下载而且的缓存临时文件
                        ToolUtil.deleteRecursive(new File(ToolUtil.downloadDir, "/Lingdu/temp"));
                        ToastUtils2.show(R.string.dash_setting_toast);
                        break;
                    case "SYSTEM_DEFAULT":
                        // Sent by the camera after a factory reset; both services are stopped and
                        // the activity is finished.
                        getActivity().stopService(new Intent(getActivity(), CommunicationService.class));
                        getActivity().stopService(new Intent(getActivity(), WiFiMonitorService.class));
                        mActivity.finish();
                }
            }else {
                if("SD_STATUS".equals(topic)){
                    SYSDiaLogUtils.d();
                }
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_hi_setting;
    }

    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        // settingAdapter must already exist here. It is created in initData, with an empty list
        // when jlMenus is null.
        mRecyclerView.setAdapter(settingAdapter);
        // Taps go to onSettingItemClicked and switch flips to onSettingItemToggled, both with the
        // adapter's list and the row position.
        settingAdapter.setOnItemClickListener(new JlCameraSettingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<JlSettingBean> data, int position) {
                onSettingItemClicked(data, position);
            }
        });

        settingAdapter.setOnSwitchChangeListener(new JlCameraSettingAdapter.OnSwitchChangeListener() {
            @Override
            public void onSwitchChange(List<JlSettingBean> data, int pos, boolean checked) {
                onSettingItemToggled(data, pos, checked);
            }
        });
    }

    @Override
    public void initData() {


        super.initData();
        // Delayed work (the disconnect countdown and the post-format calls) runs on this thread,
        // not the main thread; the thread ends when onDestroy quits its looper.
        HandlerThread handlerThread=new HandlerThread("Thread for Setting CGI");
        handlerThread.start();
        this.handler=new Handler(handlerThread.getLooper());
        preferencesUtil = new PreferencesUtil(getActivity(), true);

        // With no menus the list stays empty and no layout manager is set.
        if(DashCamApplication.jlMenus!=null){
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            // For example, two menus with 3 and 2 items give 7 rows: title, 3 items, title, 2
            // items. Item rows carry the menu index i and item index j.
            for (int i = 0; i < DashCamApplication.jlMenus.size(); i++) {
                settingItems.add(new JlSettingBean(DashCamApplication.jlMenus.get(i).getTitle()));
                List<JlSettingListBean.MenuListBean.ItemBean> item = DashCamApplication.jlMenus.get(i).getItem();
                for (int j = 0; j < item.size(); j++) {
                    settingItems.add(new JlSettingBean(i, j, item.get(j).getTopic(), item.get(j).getTopic(),
                            item.get(j).getSwitchFlag(), item.get(j).getOptions_list(), item.get(j).getDescription()));
                }
            }
        }
        settingAdapter=new JlCameraSettingAdapter(getActivity(),settingItems);
        // Reused if already set, so the notification listener is always registered on the same
        // client.
        if(deviceClient==null){
            deviceClient=new DeviceClient(mContext,0);
        }
        //注册设备推送的数据
        deviceClient.registerNotifyListener(notifyListener);

        // The answer arrives as a VIDEO_ACC notification, which sets accConnected; the direct
        // response is ignored.
        requestSetting(new SendResponse() {
            @Override
            public void onResponse(Integer integer) {
            }
        },"VIDEO_ACC");

        // Triggers a TF_CAP notification that fills the storage values in DeviceSettingInfo.
        ClientManager.getClient().tryToRequestTFCardCapacity(new SendResponse() {
            @Override
            public void onResponse(Integer integer) {

            }
        });

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // Light status bar text when AppConstants.isReady is true, dark text otherwise.
        if (AppConstants.isReady) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops notifications from reaching a destroyed fragment. timeoutChecker is removed and
        // the handler thread is quit, so delayed dialog dismissals not yet due are dropped.
        if (deviceClient != null) {
            deviceClient.unregisterNotifyListener(notifyListener);
        }
        // Releases whatever the controller took on in attach during switch changes.
        settingsController.detach();
        elapsedSeconds = 0; // 重置计数器
        if (handler != null) handler.removeCallbacks(timeoutChecker);
        if (handler != null) handler.getLooper().quitSafely();
        if (serviceConnection != null) {
            // Cleared after unbinding so a later bindWifiMonitorService call would bind again.
            mActivity.unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        resumed = true;
        elapsedSeconds = 0;
        shouldRepoll = true; // 每次可见都重新启用计数
        bindWifiMonitorService();
        // Returning to the screen before the ten seconds pass cancels the pending disconnect.
        if (handler != null) handler.removeCallbacks(timeoutChecker);
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;

        // Starts the countdown only if no sub-page of this screen was opened since onStart.
        if (shouldRepoll && handler != null) {
            handler.post(timeoutChecker);
        }
    }

    private void onSettingItemClicked(List<JlSettingBean> data, int position){
        //选项类设置，打开列表页面
        if(data.get(position).getOptions_list()!=null){
            // Option rows other than these three topics open the list page; the three have their
            // own handling below.
            if(!"FORMAT".equals(data.get(position).getTopic())&&!"SYSTEM_DEFAULT".equals(data.get(position).getTopic())&&!"AP_SSID_INFO".equals(data.get(position).getTopic())){
                for (int i = 0; i < DashCamApplication.jlMenus.size(); i++) {
                    List<JlSettingListBean.MenuListBean.ItemBean> iteList = DashCamApplication.jlMenus.get(i).getItem();
                    for (int j = 0; j < iteList.size(); j++) {
                        if(iteList.get(j).getTopic().equals(data.get(position).getTopic())){
                            // These three topics open only while accConnected is true; otherwise a
                            // tip is shown and the tap ends here.
                            if ("VIDEO_PAR_CAR".equals(iteList.get(j).getTopic())||"MONITOR_MODE".equals(iteList.get(j).getTopic())||"MONITOR_TIME".equals(iteList.get(j).getTopic())){
                                if(accConnected){
                                    // Called once for each menu item whose topic matches the
                                    // tapped row, with type "0".
                                    openSettingList(data.get(position).getTopic(),data.get(position).getName(),
                                            data.get(position).getOptions_list(),DashCamApplication.getDeviceSettingInfo(),"0");
                                }else {
                                    ToastUtils2.show(R.string.jl_settings_acc_tips);
                                    return;
                                }
                            }else {
                                openSettingList(data.get(position).getTopic(),data.get(position).getName(),
                                        data.get(position).getOptions_list(),DashCamApplication.getDeviceSettingInfo(),"0");
                            }
                        }
                    }
                }
            }
        }

        //WIFI
        if("AP_SSID_INFO".equals(data.get(position).getTopic())){
            // Leaving for the Wi-Fi page must not start the disconnect countdown, hence the flag.
            startActivity(NewJlWifiActivity.class,new Intent());
            shouldRepoll=false;
        }

        //恢复出厂设置
        if("SYSTEM_DEFAULT".equals(data.get(position).getTopic())){
            // Repeated fast taps are ignored so only one confirm dialog opens.
            if(isFastClick()){
                return;
            }
            MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note),
                            getResources().getString(R.string.settings_reset_device_confirm), getResources().getString(R.string.cam_album_confirm),
                            getResources().getString(R.string.album_cancel))
                    .setOnOkButtonClickListener((dialog, v) -> {
                        LoadingDialog.showCancelable(getActivity(), getResources().getString(R.string.main_loading),false);
                        dialog.doDismiss();
                        // A result of 1 counts as success and shows nothing more; any other result
                        // shows an error toast.
                        ClientManager.getClient().tryToFactoryReset(integer -> {
                            LoadingDialog.dismissLoading();
                            if (integer != 1) {
                                ToastUtils2.show(R.string.dash_setting_error);
                            }
                        });
                        return false;
                    });
        }

        //格式化TF卡
        if("FORMAT".equals(data.get(position).getTopic())){
            // isGpsReady comes from SD_STATUS ("1" or "2"), so formatting is refused until the
            // camera reports that value.
            if(!AppConstants.FlagState.isGpsReady){
                ToastUtils2.show(getResources().getString(R.string.not_inserted_sd));
                return;
            }
            if(isFastClick()){
                return;
            }
            MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note),
                            getResources().getString(R.string.settings_f_tf_undone), getResources().getString(R.string.cam_album_confirm),
                            getResources().getString(R.string.album_cancel))
                    .setOnOkButtonClickListener((dialog, v) -> {
                        LoadingDialog.showCancelable(getActivity(), getResources().getString(R.string.main_loading),false);
                        ClientManager.getClient().tryToFormatTFCard(integer -> {
                            LoadingDialog.dismissLoading();
                            if (integer != 1) {
                                ToastUtils2.show(R.string.dash_setting_error);
                            } else {
                                String fwVersion = DashCamApplication.getDeviceSettingInfo().getFwVersion();
                                SYSDiaLogUtils.L(getActivity(), SYSDiaLogUtils.SYSDiaLogType.DefaultTpye,
                                        getResources().getString(R.string.live_device_formatting));
                                // Calls SYSDiaLogUtils.d() on the handler thread after 30 s when
                                // the firmware version starts with this prefix, and after 5 s
                                // otherwise, including when it is null.
                                if(fwVersion!=null&&fwVersion.startsWith("DJA2311")){
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            SYSDiaLogUtils.d();
                                        }
                                    }, 30000);
                                }else {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            SYSDiaLogUtils.d();
                                        }
                                    }, 5000);
                                }
                            }
                        });
                        return false;
                    });
        }

    }

    private void onSettingItemToggled(List<JlSettingBean> data, int position, boolean isChecked){
        // All switch handling lives in the controller, which gets the row's options, topic,
        // position, the client, the adapter and the current resumed state.
        settingsController.attach(data.get(position).getOptions_list(),data.get(position).getTopic(),position,deviceIp,isChecked,deviceClient,mContext,settingAdapter,resumed);
    }

    // ===== WiFiMonitorService回调 =====
    @Override
    public void wifiStatus(boolean status) {
        //WiFi 变化时提示，确认后关闭页面
        if (wifiDialog == null || !wifiDialog.isShow) {
            // Shows the same dialog for either status value; confirming finishes the activity.
            wifiDialog=MessageDialog.show((AppCompatActivity) mActivity, mActivity.getResources().getString(R.string.album_note), mActivity.getResources().getString(R.string.dialog_activity_content))
                    .setOnOkButtonClickListener((dialog, v) -> {
                        mActivity.finish();
                        return false;
                    });
        }
    }

    private void openSettingList(String topic, String name, List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> data, DeviceSettingInfo settingValue, String type){
        // The option list is cast to Serializable for the extra, so the list must be serializable
        // or the cast fails.
        Intent intent=new Intent(getContext(), JlDynamicSettinglistActivity.class);
        intent.putExtra("arg_key_jl_topic",topic);
        intent.putExtra("arg_key_jl_title_name",name);
        intent.putExtra("arg_key_jl_setting_items", (Serializable) data);
        intent.putExtra("arg_key_jl_setting_value",settingValue);
        intent.putExtra("arg_key_jl_setting_type",type);
        this.startActivity(intent);
        // 进入和退出动画资源
        mActivity.overridePendingTransition(2130772114, 2130772116);
        // Same reason as the Wi-Fi page: opening this page must not trigger the disconnect
        // countdown.
        shouldRepoll=false;
    }

    // ===== Service绑定管理 =====
    private void bindWifiMonitorService() {
        // Bind only once per connection; onStart runs on every return to the screen.
        if (serviceConnection != null) {
            return;
        }
        serviceConnection = new WifiServiceConnection();
        Intent intent = new Intent(mActivity, WiFiMonitorService.class);
        mActivity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

    }

    public class WifiServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Registers this fragment as the service's callback so Wi-Fi changes reach wifiStatus.
            wifiMonitorService = ((WiFiMonitorService.LocalBinder) service).getService();
            wifiMonitorService.setCallback(JlDynamicSettingsFragment.this);

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            wifiMonitorService = null;
        }
    }


    /**
     * Builds a PUT command with only a topic and sends it through the shared ClientManager client;
     * the result goes to sendResponse.
     */
    public void putSetting(SendResponse sendResponse,String topic) {
        SettingCmd setCmd = new SettingCmd();
        setCmd.setTopic(topic);
        setCmd.setOperation("PUT");
        ClientManager.getClient().tryToPut(setCmd, sendResponse);
    }

    /**
     * Counts runs of timeoutChecker; written from the main thread in onStart and onDestroy and
     * from the handler thread in timeoutChecker.
     */
    private int elapsedSeconds = 0;

    /**
     * Runs once a second on the handler thread. Posted at t=0 with the counter at 0, it raises the
     * counter each run and reaches 10 at about t=10 s, then sends CTP_CLI_DISCONNECT instead of
     * posting again.
     */
    Runnable timeoutChecker=new Runnable() {
        @Override
        public void run() {
            // 判断是否达到10秒
            if (elapsedSeconds >= 10) {
                // On the camera's reply the client is disconnected, both services are stopped and
                // the activity is finished; the counter is reset and any queued run removed.
                putSetting(new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        ClientManager.getClient().disconnect();
                        getActivity().stopService(new Intent(getActivity(), CommunicationService.class));
                        getActivity().stopService(new Intent(getActivity(), WiFiMonitorService.class));
                        mActivity.finish();

                        elapsedSeconds=0;
                        handler.removeCallbacks(timeoutChecker);

                    }
                },"CTP_CLI_DISCONNECT");
                return;
            }

            // 计数加一
            elapsedSeconds++;

            // 每秒重新 postDelayed 自己
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Uses deviceClient, so it needs initData to have created the client first.
     */
    public void requestSetting(SendResponse sendResponse,String topic) {
        RequestCmd reqCmd = new RequestCmd();
        reqCmd.setTopic(topic);
        reqCmd.setOperation("GET");
        deviceClient.tryToGet(reqCmd,sendResponse);
    }
}
