/*
 * Shows the camera settings list and routes each row to its handler. initData builds a flat row
 * list from the app-wide topic tree in DashCamApplication.hiSettingTopics: one header row per
 * topic, then that topic's rows whose valid flag is "ON". It also creates the adapter that
 * initView attaches, so initView relies on initData having run first. Row taps open the option
 * chooser for a result, send a CGI request, start a detail screen or ask for confirmation; switch
 * toggles go to DashCamSettingsController. onActivityResult rewrites the tapped row from the click
 * state saved in the setting* fields. A bound Wi-Fi monitor service reports through wifiStatus,
 * and a private HandlerThread carries the reset request off the UI thread.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.hi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.hi.HiCameraSettingAdapter;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiSettingBean;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.dashcam.service.MessageService;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.jalnenor.dashcam.ui.activity.cam.hi.HiLicensePlateActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.hi.NewHiLicensePlateActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.hi.NewHiWifiActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.NewHiSettinglistActivity;
import cn.com.jalnenor.dashcam.ui.activity.personal.HiPersonalAboutActivity;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.utils.PreferencesUtil;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.AppConstants;
import unnamed.BaseObserver;
import unnamed.CameraHttpClient;
import unnamed.CameraRepository;
import unnamed.CgiClient;
import unnamed.DashCamSettingsController;
import unnamed.EventBus2;
import unnamed.LoadingDialog;
import unnamed.LogUtil;
import unnamed.Logger4;
import unnamed.ToastUtils2;
import com.kongzue.dialog.v3.MessageDialog;

public class NewHiSettingsFragment extends BaseCompatFragment implements WiFiMonitorService.Callback {


    @BindView(R.id.hi_recycler)
    RecyclerView mRecyclerView;
    private WiFiMonitorService wifiService;
    private WiFiServiceConnection serviceConnection;
    private MessageDialog wifiDialog;
    /**
     * Flat row list given to the adapter. Header rows are built from a topic's subTopic. Item rows
     * carry the topic index, item index, cmd, name and switch, and those indexes are later used to
     * look the item up again in hiSettingTopics.
     */
    private List<HiSettingBean> settingBeans = new ArrayList<>();
    private HiCameraSettingAdapter adapter;

    /**
     * Handler on the looper of the thread created in initData; the reset request is posted here,
     * and onDestroy quits this looper.
     */
    private Handler cgiHandler;

    /**
     * The setting* fields hold the last tapped row so onActivityResult can rebuild it.
     * settingValue holds the value that was current when the chooser opened, for comparison with
     * the value it returns.
     */
    private int settingId;
    private int settingPosition;
    private int settingCmd;
    private int settingItem;
    private String settingName;
    private String settingSwitch;
    private String settingValue;
    /**
     * Shared statically; set to the tapped item's option list just before a chooser activity is
     * opened.
     */
    public static List<HiSettingListBean.MainTopicBean.ItemBean.OptionBean> options = new ArrayList<>();

    /**
     * Set by openRecordSetting to one of the tapped item's four lists: record front, record back,
     * photo front or photo back.
     */
    public static List<?> recModeOptions = new ArrayList<>();

    private PreferencesUtil prefs;
    private DashCamSettingsController settingController = new DashCamSettingsController();


    private CameraRepository cgiRequester = new CameraRepository();


    /**
     * Takes the service from the local binder and registers this fragment as its callback, which
     * is how wifiStatus calls arrive; a disconnect only drops the reference.
     */
    public class WiFiServiceConnection implements ServiceConnection {
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            WiFiMonitorService.LocalBinder binder = (WiFiMonitorService.LocalBinder) service;
            wifiService = binder.getService();
            wifiService.setCallback(NewHiSettingsFragment.this);
        }

        public void onServiceDisconnected(ComponentName className) {
            wifiService = null;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_hi_setting;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        mRecyclerView.setAdapter(adapter);
        // Both listeners receive the adapter's list and the position, and the handlers read the
        // row bean back from that list.
        adapter.setClickListener((list, position) -> onItemClick(list, position));
        adapter.setSwitchListener((list, position, isChecked) -> onItemSwitchChanged(list, position, isChecked));
    }

    /**
     * 行点击事件
     */
    private void onItemClick(List list, int position) {
        // Saved before any branch runs, so a chooser result can later rebuild exactly this row.
        settingId = ((HiSettingBean) list.get(position)).getId();
        settingPosition = position;
        settingItem = ((HiSettingBean) list.get(position)).getItem();
        settingCmd = ((HiSettingBean) list.get(position)).getCmd();
        settingName = ((HiSettingBean) list.get(position)).getName();
        settingSwitch = ((HiSettingBean) list.get(position)).getSwitch();
        //录像设置单独处理
        if (((HiSettingBean) list.get(position)).getCmd() == 1002) {
            openRecordSetting(list, position);
        }
        //存在options选项（行点击）
        if (DashCamApplication.hiSettingTopics.get(((HiSettingBean) list.get(position)).getId()).getItem().get(((HiSettingBean) list.get(position)).getItem()).getOption() != null
                && ((HiSettingBean) list.get(position)).getCmd() != 1023
                && ((HiSettingBean) list.get(position)).getCmd() != 1029
                && ((HiSettingBean) list.get(position)).getCmd() != 1030
                && ((HiSettingBean) list.get(position)).getCmd() != 1046
                && ((HiSettingBean) list.get(position)).getCmd() != 1014
                && ((HiSettingBean) list.get(position)).getCmd() != 1031
        ) {
            options = DashCamApplication.hiSettingTopics.get(((HiSettingBean) list.get(position)).getId()).getItem().get(((HiSettingBean) list.get(position)).getItem()).getOption();
            // The chooser opens once for each current-value entry whose cmd matches the row; with
            // no match, nothing opens.
            for (HiGetSettingBean.CurrentValuesBean bean : DashCamApplication.hiCurrentValues) {
                if (bean.getCmd() == ((HiSettingBean) list.get(position)).getCmd()) {
                    settingValue = bean.getId();
                    openSettingList(((HiSettingBean) list.get(position)).getName(), ((HiSettingBean) list.get(position)).getCmd(), bean.getId(), "0");
                }
            }
        } else {
            switch (((HiSettingBean) list.get(position)).getCmd()) {
                case 1023:
                    // Cmd 1023 sends the phone's current time and time zone to the camera;
                    // CgiResultCallback shows the outcome as a toast.
                    CameraHttpClient.request("setsystime.cgi?&-time=" + LogUtil.getCurrentTime() + "&-timezone=" + LogUtil.getTimeZone(), new CgiResultCallback(this));
                    break;
                case 1046:
                case 1014:
                    // Cmds 1046 and 1014 refresh the camera values before deciding.
                    // SettingsFetchCallback closes this loading dialog and opens the chooser when
                    // allowed.
                    LoadingDialog.showCancelable(getActivity(), getResources().getString(R.string.main_loading), false);
                    cgiRequester.getCameraValues(new SettingsFetchCallback(this, list, position));
                    break;
                case 1026:
                    // Cmd 1026 opens the detail activity titled with the GPS info string.
                    Intent intent = new Intent(getActivity(), NewHiSGActivity.class);
                    intent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_gps_info));
                    startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.fade_in_news, R.anim.fade_out_news);
                    break;
                case 1032:
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("NovaAbout", true);
                    startNewActivity(HiPersonalAboutActivity.class, bundle);
                    Log.d("test", "关于");
                    break;
                case 1027:
                    // License plate row: the current value is passed to one of two plate
                    // activities, chosen by substrings of AppConstants.currentUrl. Both use
                    // request code 1, so their result reaches onActivityResult.
                    for (HiGetSettingBean.CurrentValuesBean bean : DashCamApplication.hiCurrentValues) {
                        if (bean.getCmd() == ((HiSettingBean) list.get(position)).getCmd()) {
                            settingValue = bean.getId();
                            if (AppConstants.currentUrl.contains("Z320")
                                    || AppConstants.currentUrl.contains("HIS83-ZX")
                                    || AppConstants.currentUrl.contains("Z380")
                                    || AppConstants.currentUrl.contains("Z320")
                                    || AppConstants.currentUrl.contains("LS01")) {
                                Intent intent1 = new Intent(getContext(), HiLicensePlateActivity.class);
                                intent1.putExtra("arg_key_hi_setting_value", settingValue);
                                startActivityForResult(intent1, 1);
                                mActivity.overridePendingTransition(R.anim.fade_in_news, R.anim.fade_out_news);
                            } else {
                                Intent intent2 = new Intent(getContext(), NewHiLicensePlateActivity.class);
                                intent2.putExtra("arg_key_hi_setting_value", settingValue);
                                startActivityForResult(intent2, 1);
                                mActivity.overridePendingTransition(R.anim.fade_in_news, R.anim.fade_out_news);
                            }
                        }
                    }
                    break;
                case 1028:
                    // Branches on AppConstants.firmwareVersion. "0" shows the no-card toast, "1"
                    // opens the storage detail screen, and "2" to "4" show the card-error toast;
                    // any other value does nothing.
                    switch (AppConstants.firmwareVersion) {
                        case "0":
                            ToastUtils2.show(getResources().getString(R.string.live_no_tf));
                            break;
                        case "1":
                            Intent intent1 = new Intent(getActivity(), NewHiSGActivity.class);
                            intent1.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_tf_card_storage));
                            startActivity(intent1);
                            mActivity.overridePendingTransition(R.anim.fade_in_news, R.anim.fade_out_news);
                            break;
                        case "2":
                        case "3":
                        case "4":
                            ToastUtils2.show(getResources().getString(R.string.live_sd_error));
                            break;
                    }
                    break;
                case 1029:
                    // Values "1" to "4" ask for confirmation before formatting, "0" only shows a
                    // toast, and any other value does nothing.
                    switch (AppConstants.firmwareVersion) {
                        case "0":
                            ToastUtils2.show(getResources().getString(R.string.live_no_tf));
                            break;
                        case "1":
                        case "2":
                        case "3":
                        case "4":
                            showConfirmDialog(mContext.getResources().getString(R.string.settings_f_tf_undone), "hi_format_set");
                            break;
                    }
                    break;
                case 1030:
                    // The "hi_reset_set" key routes the OK press to the reset path in
                    // onConfirmAction.
                    showConfirmDialog(mContext.getResources().getString(R.string.settings_reset_device), "hi_reset_set");
                    break;
                case 1031:
                    startNewActivity(NewHiWifiActivity.class);
                    break;
            }
        }
    }

    /**
     * 开关点击事件
     */
    private void onItemSwitchChanged(List list, int position, boolean isChecked) {
        // Flips the row bean's item_title between "1" and "0" so it follows the switch; any value
        // other than "1" becomes "1".
        if (((HiSettingBean) list.get(position)).getItem_title().equals("1")) {
            ((HiSettingBean) list.get(position)).setItem_title("0");
        } else {
            ((HiSettingBean) list.get(position)).setItem_title("1");
        }
        Log.d("ltnq switch", String.valueOf(((HiSettingBean) list.get(position)).getCmd()));
        // Passes the row's cmd and the new checked state to the settings controller, along with
        // the activity.
        settingController.handleSettingChange(((HiSettingBean) list.get(position)).getCmd(), 0, null, isChecked, getActivity());
    }


    /**
     * 确定按钮点击事件
     */
    private boolean onConfirmAction(String cgi, BaseDialog dialog, View v) {
        // The loading dialog opened here is closed in onResetComplete or in the callbacks of
        // reloadSettingsAfterFormat.
        LoadingDialog.showCancelable(getActivity(), getResources().getString(R.string.main_loading), false);
        switch (cgi) {
            case "hi_reset_set":
                // The reset request is queued on the CGI thread, while onResetComplete is queued
                // on the UI thread right away. Neither waits for the other, so the completion
                // dialog does not depend on the request's outcome.
                cgiHandler.post(() -> sendResetCommand());
                mActivity.runOnUiThread(() -> onResetComplete());
                break;
            case "hi_format_set":
                // Formatting and the refresh that follows are both asynchronous; their callbacks
                // dismiss the loading dialog.
                reloadSettingsAfterFormat();
                break;
        }
        return false;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        EventBus2.getDefault().register(this);

        //启动CGI线程
        HandlerThread cgiThread = new HandlerThread("Thread for Setting CGI");
        cgiThread.start();
        cgiHandler = new Handler(cgiThread.getLooper());

        Logger4.debug("kaka 菜单列表", String.valueOf(DashCamApplication.hiSettingTopics));
        Logger4.debug("kaka 获取菜单列表选项", String.valueOf(DashCamApplication.hiCurrentValues));

        prefs = new PreferencesUtil(getActivity(), true);
        // Rows and the adapter are built only when both the topic tree and the current values are
        // present.
        if (DashCamApplication.hiSettingTopics != null && DashCamApplication.hiCurrentValues != null) {
            Logger4.debug("Asher:", "mSettingList:" + new Gson().toJson(DashCamApplication.hiSettingTopics));
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            // Example: topic 0 with item A (ON) and item B (OFF) gives a header row, then a row
            // for A with indexes (0, 0). B gets no row, and each row's item index stays its
            // position in the topic's full item list.
            for (int i = 0; i < DashCamApplication.hiSettingTopics.size(); i++) {
                settingBeans.add(new HiSettingBean(DashCamApplication.hiSettingTopics.get(i).getSubTopic()));
                List<HiSettingListBean.MainTopicBean.ItemBean> item = DashCamApplication.hiSettingTopics.get(i).getItem();
                for (int j = 0; j < item.size(); j++) {
                    if (item.get(j).getValid().equals("ON")) {
                        settingBeans.add(new HiSettingBean(i, j, item.get(j).getCmd(), item.get(j).getName(), item.get(j).getSwitch()));
                    } else {
                        DashCamApplication.hiSettingTopics.remove(item.get(j).getValid());
                    }
                }
            }

            // When deviceModel is set and cmd 1014's current id contains "OFF", the cmd 1044 row
            // is dropped. Null entries and null ids are skipped in that check.
            if (AppConstants.deviceModel != null && DashCamApplication.hiCurrentValues.stream().filter(v -> v != null).anyMatch(v -> 1014 == v.getCmd() && v.getId() != null && v.getId().contains("OFF"))) {
                // The filtered list replaces settingBeans before the adapter is created, so the
                // adapter receives the filtered list.
                settingBeans = settingBeans.stream().filter(v -> v.getCmd() != 1044).collect(Collectors.toList());
            }
            adapter = new HiCameraSettingAdapter(getActivity(), settingBeans);
        }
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

    /**
     * 设置跳转监听事件
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-zero result code is treated as a chosen value, read from the extra
        // arg_key_hi_setting_result.
        if (resultCode != 0) {
            String settingSelect = data.getStringExtra("arg_key_hi_setting_result");
            // Only a changed value triggers work. The camera values are fetched again in the
            // background, and the row is rebuilt at once from the saved click fields plus the new
            // value, without waiting for that fetch.
            if (!settingValue.equals(settingSelect)) {
                cgiRequester.getCameraValues(new BaseObserver<HiGetSettingBean>() {
                    @Override
                    protected void handleError(Throwable throwable) {
                        Logger4.log("ltnq", String.valueOf(throwable));
                    }

                    @Override
                    protected void handleNext(HiGetSettingBean hiGetSettingBean) {
                        if (hiGetSettingBean != null) {
                            DashCamApplication.hiCurrentValues.clear();
                            DashCamApplication.hiCurrentValues = hiGetSettingBean.getCurrentValues();
                        }
                    }
                });
                // The fragment's list and the adapter each get a new bean. notifyItemChanged
                // passes the payload "Result" to the adapter's bind for that position only.
                settingBeans.set(settingPosition, new HiSettingBean(settingId, settingItem, settingCmd, settingName, settingSwitch, settingSelect));
                adapter.updateSetting(settingPosition, new HiSettingBean(settingId, settingItem, settingCmd, settingName, settingSwitch, settingSelect));
                adapter.notifyItemChanged(settingPosition, "Result");
            }

        }
    }

    /**
     * 绑定Wifi服务
     */
    private void bindServices() {
        // Called from onStart. The same connection is reused on every start, so one unbind
        // releases it.
        if (serviceConnection == null) {
            serviceConnection = new WiFiServiceConnection();
        }
        Intent service = new Intent(mActivity, WiFiMonitorService.class);
        mActivity.bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);

        // MessageService is started, not bound, on each onStart call.
        Intent explicit = new Intent(mActivity, MessageService.class);
        explicit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startService(explicit);
    }

    /**
     * The cgi key decides which action onConfirmAction runs when OK is pressed.
     */
    private void showConfirmDialog(String msg, String cgi) {
        MessageDialog.show((AppCompatActivity) mActivity,
                        getResources().getString(R.string.album_note),
                        msg,
                        getResources().getString(R.string.cam_album_confirm),
                        getResources().getString(R.string.album_cancel))
                .setOnOkButtonClickListener(((baseDialog, v) -> onConfirmAction(cgi, baseDialog, v)));
    }

    private boolean onExitDialogConfirm(BaseDialog dialog, View v) {
        mActivity.finish();
        return false;
    }

    @Override
    public void wifiStatus(boolean status) {
        // Any status, true or false, shows the notice; a new dialog is created only when none is
        // showing, and its OK finishes the activity.
        if (wifiDialog == null || !wifiDialog.isShow) {
            wifiDialog = MessageDialog.show((AppCompatActivity) mActivity,
                            mActivity.getResources().getString(R.string.album_note),
                            mActivity.getResources().getString(R.string.dialog_activity_content))
                    .setOnOkButtonClickListener((baseDialog, v) -> onExitDialogConfirm(baseDialog, v));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the connection bound in onStart and stops the CGI thread's looper.
        mActivity.unbindService(serviceConnection);
        cgiHandler.getLooper().quitSafely();
    }

    @Override
    public void onStart() {
        super.onStart();
        bindServices();
    }

    /*
    格式化成功后重新获取设置值
     */
    private void reloadSettingsAfterFormat() {
        // Sends the SD format command. On success the camera values are fetched again and
        // firmwareVersion is set to "1", so later 1028 and 1029 taps take their "1" branches.
        cgiRequester.getSdCommand3(new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable throwable) {
                // On either failure the loading dialog opened by onConfirmAction is closed.
                LoadingDialog.dismissLoading();
                Logger4.log("nq", String.valueOf(throwable));
                ToastUtils2.show(R.string.dash_connect_error);
            }

            @Override
            protected void handleNext(String s) {
                Logger4.log("nq", String.valueOf(s));
                ToastUtils2.show(R.string.hi_format_set);
                cgiRequester.getCameraValues(new BaseObserver<HiGetSettingBean>() {
                    @Override
                    protected void handleError(Throwable throwable) {
                        LoadingDialog.dismissLoading();
                        Logger4.log("ltnq", String.valueOf(throwable));
                    }

                    @Override
                    protected void handleNext(HiGetSettingBean hiGetSettingBean) {
                        // The list is cleared before the null check, so a null reply leaves the
                        // shared values empty.
                        DashCamApplication.hiCurrentValues.clear();
                        if (hiGetSettingBean != null) {
                            DashCamApplication.hiCurrentValues = hiGetSettingBean.getCurrentValues();
                        }
                        LoadingDialog.dismissLoading();
                        AppConstants.firmwareVersion = "1";
                    }
                });
            }
        });
    }

    private boolean onResetDialogConfirm(BaseDialog dialog, View v) {
        mActivity.finish();
        return false;
    }

    /**
     * Derives a two-character type from the current values. Cmd 1001 gives "0" when its id is
     * NORM_REC and "1" otherwise; cmd 1033 gives its id as is, defaulting to "0". Example: 1001 =
     * NORM_REC and 1033 = "1" give "01", which selects getRecBack.
     */
    private void openRecordSetting(List<HiSettingBean> list, int position) {
        String positionFront = null;
        String positionBack = "0";
        for (HiGetSettingBean.CurrentValuesBean bean : DashCamApplication.hiCurrentValues) {
            switch (bean.getCmd()) {
                case 1001:
                    if (bean.getId().equals("NORM_REC")) {
                        positionFront = "0";
                    } else {
                        positionFront = "1";
                    }
                    break;
                case 1033:
                    positionBack = bean.getId();
                    break;
            }
            // Evaluated after each entry, so recModeOptions follows the latest pair seen. A pair
            // such as "02" matches no case and leaves recModeOptions unchanged.
            if (positionFront != null && positionBack != null) {
                switch (positionFront + positionBack) {
                    case "00":
                        recModeOptions = DashCamApplication.hiSettingTopics.get(list.get(position).getId()).getItem().get(list.get(position).getItem()).getRecFront();
                        break;
                    case "01":
                        recModeOptions = DashCamApplication.hiSettingTopics.get(list.get(position).getId()).getItem().get(list.get(position).getItem()).getRecBack();
                        break;
                    case "10":
                        recModeOptions = DashCamApplication.hiSettingTopics.get(list.get(position).getId()).getItem().get(list.get(position).getItem()).getPhotoFront();
                        break;
                    case "11":
                        recModeOptions = DashCamApplication.hiSettingTopics.get(list.get(position).getId()).getItem().get(list.get(position).getItem()).getPhotoBack();
                        break;
                }

            }
        }
        for (HiGetSettingBean.CurrentValuesBean bean : DashCamApplication.hiCurrentValues) {
            if (bean.getCmd() == list.get(position).getCmd()) {
                settingValue = bean.getId();
                // The type passed is the combined pair, for example "01", rather than the "0" used
                // for ordinary rows.
                openSettingList(list.get(position).getName(), list.get(position).getCmd(), bean.getId(), positionFront + positionBack);
            }
        }
    }

    /**
     * Request code 1 routes the chooser's result back to onActivityResult.
     */
    private void openSettingList(String name, int SettingCmd, String id, String type) {
        Intent intent = new Intent(getContext(), NewHiSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", name);
        intent.putExtra("arg_key_hi_setting_cmd", SettingCmd);
        intent.putExtra("arg_key_hi_setting_value", id);
        intent.putExtra("arg_key_hi_setting_type", type);
        startActivityForResult(intent, 1);
        mActivity.overridePendingTransition(R.anim.fade_in_news, R.anim.fade_out_news);
    }

    // 供 SettingsFetchCallback 访问私有成员
    static void setSettingValue(NewHiSettingsFragment fragment, String value) {
        fragment.settingValue = value;
    }

    static void openSettingListFor(NewHiSettingsFragment fragment, String name, int cmd, String id, String type) {
        fragment.openSettingList(name, cmd, id, type);
    }

    /**
     * Static, and posted to cgiHandler, so the CgiClient call runs off the UI thread.
     */
    private static void sendResetCommand() {
        CgiClient.sendRequest("/reset.cgi?", "192.168.0.1");
    }

    /**
     * Stops the Wi-Fi monitor service, closes the loading dialog and shows the reset notice, whose
     * OK finishes the hosting activity.
     */
    private void onResetComplete() {
        mActivity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
        LoadingDialog.dismissLoading();
        MessageDialog.show((AppCompatActivity) mActivity,
                        getResources().getString(R.string.album_note),
                        mActivity.getString(R.string.settings_reseted),
                        getResources().getString(R.string.cam_album_confirm),
                        mActivity.getString(R.string.album_cancel))
                .setOnOkButtonClickListener(((baseDialog, v) -> onResetDialogConfirm(baseDialog, v)));
    }
}
