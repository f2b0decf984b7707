/*
 * Builds the camera settings screen from the shared DashCamApplication.novaSettings list. initData
 * flattens each setting's menus into items, and onResume rebuilds the adapter over items and
 * novaSettings, hiding or restoring the command-6820 entry according to the stored "6802" value.
 * The footer made in initView shows version, storage and edog info, and wires rows for format,
 * reset, date/time sending and Wi-Fi. Requests go through requestClient with BaseObserver
 * callbacks, several of them the separate NovaSettingsFragment$ classes that reach back through
 * the static accessors. Event-bus codes 9002 and 10087 and the bound WiFiMonitorService callback
 * drive dialogs, while cgiHandler's background thread runs posted and delayed work.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.nova;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.nova.NovaSettingAdapter;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CableTypeBean;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamVersion58Bean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSettingListBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.getbean.NovaCamGetItem;
import com.ld.wifi.dashcam.service.NovaMessageService;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.jalnenor.dashcam.ui.activity.cam.NovaVideoActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.hi.NewHiLicensePlateActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.nova.NovaWifiActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.NovaSettinglistActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.VoiceControlDescribeActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveNovaActivity;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.utils.PreferencesUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.ld.ble_wifi_util.BleWifiUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AlertDialogHelper;
import unnamed.AndroidUtils;
import unnamed.AppConstants;
import unnamed.ArouterRouter;
import unnamed.BaseObserver;
import unnamed.CameraRepository;
import unnamed.EventBus2;
import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import unnamed.IpLogger;
import unnamed.JsonUtil;
import unnamed.LoadingDialog;
import com.kongzue.dialog.v3.WaitDialog;
import unnamed.LogUtil;
import com.kongzue.dialog.v3.MessageDialog;
import unnamed.SpUtils;
import unnamed.Subscribe;
import unnamed.ToastUtils2;

public class NovaSettingsFragment extends BaseCompatFragment implements WiFiMonitorService.Callback {

    /**
     * Bound by ButterKnife. The header and footer are added in initView, and onResume replaces the
     * adapter each time.
     */
    @BindView(R.id.rv_setting)
    XRecyclerView rv_setting;

    /**
     * Recreated on every onResume; rxBusEvent for code 10087 refreshes it only once it exists.
     */
    private NovaSettingAdapter adapter;
    /**
     * onItemClick finds a position's setting in novaSettings by the item's cmd, and onResume keeps
     * a separate index for each list.
     */
    private List<NovaCamGetItem> items = new ArrayList<>();
    /**
     * Handler on the HandlerThread started in initData and quit in onDestroy. It runs
     * onRecordingStart and the delayed finish after a camera reset.
     */
    private Handler cgiHandler;
    /**
     * Created with the fragment; onDestroy clears its disposables.
     */
    private CameraRepository requestClient = new CameraRepository();
    /**
     * Assigned in initData. initView, openPlayback and TfStorageCallback (through getPreferences)
     * read it, so they depend on initData having run.
     */
    private PreferencesUtil preferences;
    /**
     * Set by bindWifiService in onStart and cleared in onStop after unbinding, which keeps each
     * bind paired with one unbind.
     */
    private WifiServiceConnection wifiConnection;
    /**
     * Set when the service connects, and nulled on disconnect and in onStop.
     */
    private WiFiMonitorService wifiService;
    /**
     * True once initData meets a setting with command 6841; initView then shows the edog row.
     */
    private boolean hasEdog;
    /**
     * Id of the first option in the last 6841 menu that initData processes.
     */
    private String edogVersion;
    /**
     * True when any item has command 6820; only then does onResume hide or restore that entry.
     */
    private boolean hasMachineCmd;
    /**
     * Saved in onPause and restored in onResume, because the new adapter would otherwise start at
     * the top.
     */
    private int firstVisiblePosition;
    /**
     * Set from the 6818 reply: false only when the value is exactly "1", true for any other value.
     */
    private boolean machineAccMode = false;
    /**
     * True when the 6818 request failed. onItemClick then toasts a hint but still opens the
     * setting.
     */
    private boolean accTipsFlag = false;
    /**
     * Index of the last item with command 6820, used by onResume to remove and reinsert it in
     * items.
     */
    private int insertIndex = 0;
    /**
     * Index of the last command 6820 in novaSettings, used by onResume for that list.
     */
    private int settingInsertIndex = 0;
    /**
     * Snapshots of the 6820 entry in items and in novaSettings. They are taken once in initData so
     * onResume can put the same objects back after removing them.
     */
    private NovaCamGetItem selectedItem;
    private NovaCamSettingBean selectedSetting;
    private MessageDialog wifiDialog;
    /**
     * Last status 9 or 10 from a 3020 event. 10, together with a model containing "Z600X", turns a
     * 6802 click into the ACC tips dialog.
     */
    private int statusCode = 0;

    /**
     * These package-level accessors let the separate callback classes reach private fields and
     * methods of the fragment.
     */
    static PreferencesUtil getPreferences(NovaSettingsFragment fragment) {
        return fragment.preferences;
    }

    static CameraRepository getRequestClient(NovaSettingsFragment fragment) {
        return fragment.requestClient;
    }

    /**
     * Only calls dismissTip; ResetCallback uses it when the reset is refused or fails.
     */
    static void dismissTipAndRestart(NovaSettingsFragment fragment) {
        fragment.dismissTip();
    }

    /**
     * Runs requestCameraReset, the 3018 step that follows an accepted reset.
     */
    static void startCameraReset(NovaSettingsFragment fragment) {
        fragment.requestCameraReset();
    }

    private void showLoading(Activity activity, String message) {
        // The cast requires the host activity to be an AppCompatActivity, or it throws
        // ClassCastException.
        WaitDialog.show((AppCompatActivity) activity, message);
    }

    private void dismissTip() {
        TipDialog.I();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nova_setting;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        Log.d("test", "NovaSettingsFragment initUI");

        // Inflated against the content root with attachToRoot false, so layout params are resolved
        // while addHeaderView attaches the view later.
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_nova_header, (ViewGroup) mActivity.findViewById(android.R.id.content), false);
        View footView = LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_nova_foot, (ViewGroup) mActivity.findViewById(R.id.Linear_content), false);
        RelativeLayout reset_nove_setting_time = (RelativeLayout) footView.findViewById(R.id.nova_setting_time);
        RelativeLayout tv_format_card = (RelativeLayout) footView.findViewById(R.id.nova_delsd_all);
        final RelativeLayout Btn_rp = (RelativeLayout) footView.findViewById(R.id.nova_setting_wifi);
        RelativeLayout layoutEgoVersion = (RelativeLayout) footView.findViewById(R.id.nova_edog_version);
        RelativeLayout layoutVersion = (RelativeLayout) footView.findViewById(R.id.nova_about_recorder);
        RelativeLayout layoutReset = (RelativeLayout) footView.findViewById(R.id.nova__rpsettings);
        final TextView tv_nova_get_about = (TextView) footView.findViewById(R.id.nova_get_about);
        final TextView tv_edog_version = (TextView) footView.findViewById(R.id.tv_edog_version);
        // The edog row shows only when initData found command 6841, so initData must run before
        // this.
        if (hasEdog) {
            layoutEgoVersion.setVisibility(View.VISIBLE);
        } else {
            layoutEgoVersion.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(edogVersion)) {
            tv_edog_version.setText(edogVersion);
        }

        // Shows the cached deviceUrl at once; the 3012 replies below overwrite it.
        tv_nova_get_about.setText(AppConstants.DeviceState.deviceUrl);

        final TextView tv_nova_sd_get = (TextView) footView.findViewById(R.id.nova_sd_get);
        // Both isReady branches behave the same. When isBusy, the label shows the stored free
        // space (the loading text if none was saved), plus "/total" unless the total is empty or
        // "0B". For example, "3GB" and "32GB" give "3GB/32GB", while "3GB" and "0B" give "3GB".
        // When isBusy is false, the no-TF text is shown.
        if (AppConstants.isReady) {
            if (AppConstants.isBusy) {
                String readyStorage = preferences.getString("TF card storage", getResources().getString(R.string.main_loading));
                String readyTotalStorage = preferences.getString("TF card total storage", "");
                if (TextUtils.isEmpty(readyTotalStorage) || TextUtils.equals("0B", readyTotalStorage)) {
                    tv_nova_sd_get.setText(readyStorage);
                } else {
                    tv_nova_sd_get.setText(readyStorage + "/" + readyTotalStorage);
                }
            } else {
                tv_nova_sd_get.setText(getResources().getString(R.string.live_no_tf));
            }
        } else {
            if (AppConstants.isBusy) {
                String preStorage = preferences.getString("TF card storage", getResources().getString(R.string.main_loading));
                String preTotalStorage = preferences.getString("TF card total storage", "");
                if (TextUtils.isEmpty(preTotalStorage) || TextUtils.equals("0B", preTotalStorage)) {
                    tv_nova_sd_get.setText(preStorage);
                } else {
                    tv_nova_sd_get.setText(preStorage + "/" + preTotalStorage);
                }
            } else {
                tv_nova_sd_get.setText(getResources().getString(R.string.live_no_tf));
            }
        }

        // Opens the reset confirmation, whose OK button calls resetDevice.
        layoutReset.setOnClickListener(view1 -> showResetDialog(view1));

        // Sends the current date and time to the camera as two separate requests.
        reset_nove_setting_time.setOnClickListener(view1 -> sendSettingRequests(view1));

        // A successful 3012 reply caches its string in deviceUrl as well as showing it.
        requestClient.getCamVersion3(1, 3012, new BaseObserver<CamVersionBean>() {
            @Override
            protected void handleError(Throwable e) {
                Log.d("test", "3012错误" + e.getMessage());
            }

            @Override
            protected void handleNext(CamVersionBean bean) {
                AppConstants.DeviceState.deviceUrl = bean.getString();
                tv_nova_get_about.setText(bean.getString());
            }
        });

        // Same command parsed as CamVersion58Bean. It sets only the label, so the label keeps
        // whichever reply arrives last.
        requestClient.getCamVersion583(1, 3012, new BaseObserver<CamVersion58Bean>() {
            @Override
            protected void handleError(Throwable e) {
                Log.d("test", "3012 58错误" + e.getMessage());
            }

            @Override
            protected void handleNext(CamVersion58Bean bean) {
                tv_nova_get_about.setText(bean.getString());

            }
        });

        // Passes the storage label down, so FormatTfCallback and TfStorageCallback can redraw it
        // after formatting.
        tv_format_card.setOnClickListener(view12 -> onFormatClicked(tv_nova_sd_get, view12));

        Btn_rp.setOnClickListener(view13 -> openWifiSettings(view13));

        rv_setting.addHeaderView(headerView);
        // The footer callbacks do nothing; the footer serves only to show the rows above.
        rv_setting.setFootView(footView, new CustomFooterViewCallBack() {
            @Override
            public void onLoadingMore(View view) {

            }

            @Override
            public void onSetNoMore(View view, boolean b) {

            }

            @Override
            public void onLoadMoreComplete(View view) {

            }
        });

        rv_setting.addItemDecoration(rv_setting.new DividerItemDecoration(ContextCompat.getDrawable(mActivity, R.drawable.divider_sample)));

    }

    @Override
    public void initData() {
        super.initData();
        IpLogger.log("NovaSettingsFragment initData");
        // Registration here is matched by the unregister in onDestroy; both @Subscribe methods
        // depend on it.
        EventBus2.getDefault().register(this);
        // A dedicated looper thread is started once per initData and quit in onDestroy.
        HandlerThread cgiThread = new HandlerThread("Thread for Setting CGI");
        cgiThread.start();
        cgiHandler = new Handler(cgiThread.getLooper());
        preferences = new PreferencesUtil(getActivity(), true);
        // When novaSettings is null, no layout manager is set and items stays empty; onPause's try
        // block then catches the failed lookup.
        if (null != DashCamApplication.novaSettings) {
            rv_setting.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
            // Each menu of each setting becomes one item carrying the setting's cmd and name, so a
            // setting with two menus yields two items with the same cmd. Commands 6821, 6823 and
            // 6824 are skipped, and 6841 only records edog info, so item indexes can differ from
            // novaSettings indexes.
            for (int i = 0; i < DashCamApplication.novaSettings.size(); i++) {
                List<NovaCamSettingListBean> subSetting = DashCamApplication.novaSettings.get(i).getMenu();
                for (int j = 0; j < subSetting.size(); j++) {
                    int cmd = DashCamApplication.novaSettings.get(i).getCmd();
                    if (cmd == 6821 || cmd == 6823 || cmd == 6824) {
                        // these commands are not listed
                    } else if (cmd == 6841) {
                        hasEdog = true;
                        // Throws if the 6841 menu has no options.
                        edogVersion = subSetting.get(j).getOption().get(0).getId();
                    } else {
                        String nova_name = String.valueOf(DashCamApplication.novaSettings.get(i).getName());
                        int nova_size = subSetting.get(j).getOption().size();
                        List<NovaCamSettingItemBean> nova_items = subSetting.get(j).getOption();
                        IpLogger.log("cmd:" + cmd + ";name:" + nova_name + ";size:" + nova_size);
                        items.add(new NovaCamGetItem(cmd, nova_name, nova_size, nova_items));

                    }
                }
            }
            // Keeps the last match. Items with cmds [6801, 6820, 6802] give insertIndex 1.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getNova_Cmd() == 6820) {
                    insertIndex = i;
                    hasMachineCmd = true;
                }
            }
            // Indexed separately because skipped and multi-menu settings shift positions. For
            // example, novaSettings [6821, 6820] give settingInsertIndex 1, while items holds 6820
            // at 0.
            for (int i = 0; i < DashCamApplication.novaSettings.size(); i++) {
                if (DashCamApplication.novaSettings.get(i).getCmd() == 6820) {
                    settingInsertIndex = i;
                }
            }
            // With no 6820 entry, both snapshots point at index 0. onResume ignores them, because
            // hasMachineCmd stays false.
            if (!items.isEmpty()){
                selectedItem = items.get(insertIndex);
                selectedSetting = DashCamApplication.novaSettings.get(settingInsertIndex);
            }
            rv_setting.setPullRefreshEnabled(false);
        }
        // Refreshes the cable type on every initData, so the ACC flags start from the camera's
        // current answer.
        requestCableType();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

        @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.getDefault().unregister(this);
        if (null != requestClient) requestClient.clearDisposables();
        // quitSafely runs messages already due and drops later ones, so a pending 1200 ms reset
        // finish is discarded if the fragment is destroyed first.
        if (cgiHandler != null) cgiHandler.getLooper().quitSafely();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check keeps onStop from unbinding twice, or unbinding when bindWifiService
        // never ran.
        if (wifiConnection != null) {
            mActivity.unbindService(wifiConnection);
            wifiConnection = null;
            wifiService = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A null or non-linear layout manager throws here, and the catch keeps onPause from
        // failing.
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) rv_setting.getLayoutManager();
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            Log.i("bieji", "onPause mFirstVisiblePosition:" + firstVisiblePosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasMachineCmd) {
            // The value is stored under "6802", with "" as the default. "off" in any case, or
            // either of the two mode strings, hides the 6820 entry; for example, "OFF" lowers to
            // "off" and hides it. Any other value restores it.
            String status = (String) SpUtils.get(getContext(), "6802", "");
            if (status.toLowerCase().equals("off") || status.equals("Collision Detection Parking Mode") || status.equals("Impact detection")) {
                // The contains checks keep a second onResume from removing another entry or adding
                // a duplicate. Removal is by the saved index, so the entry must still sit there.
                if (items.contains(selectedItem)){
                    items.remove(insertIndex);
                }
                if (DashCamApplication.novaSettings.contains(selectedSetting)){
                    DashCamApplication.novaSettings.remove(settingInsertIndex);
                }
            } else {
                if (!items.contains(selectedItem)){
                    items.add(insertIndex, selectedItem);
                }
                if (!DashCamApplication.novaSettings.contains(selectedSetting)){
                    DashCamApplication.novaSettings.add(settingInsertIndex,selectedSetting);
                }
            }
        }
        Log.d(NovaSettingsFragment.class.getSimpleName(), "onResume:" + new Gson().toJson(items) + "&"
                + new Gson().toJson(DashCamApplication.novaSettings));
        // A fresh adapter picks up the entry removed or restored above, and scrolling comes after
        // it is attached.
        adapter = new NovaSettingAdapter(getActivity(), items, DashCamApplication.novaSettings);
        rv_setting.setAdapter(adapter);
        Log.i("bieji", " onResume mFirstVisiblePosition:" + firstVisiblePosition);
        rv_setting.scrollToPosition(firstVisiblePosition);
        adapter.setItemClickListener(position -> onItemClick(position));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding in onStart pairs with the unbind in onStop.
        bindWifiService();
    }

    /**
     * 绑定WIFI广播监听
     */
    private void bindWifiService() {
        wifiConnection = new WifiServiceConnection();
        Intent wifiIntent = new Intent(mActivity, WiFiMonitorService.class);
        // BIND_AUTO_CREATE creates WiFiMonitorService if needed, and WifiServiceConnection
        // receives it on connect.
        mActivity.bindService(wifiIntent, wifiConnection, Context.BIND_AUTO_CREATE);
        Intent messageService = new Intent(mActivity, NovaMessageService.class);
        messageService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NovaMessageService is started rather than bound, so onStop leaves it running;
        // ResetCallback stops it explicitly.
        mActivity.startService(messageService);

    }

    private void requestCableType() {
        // On failure machineAccMode keeps its previous value and only accTipsFlag is set; a reply
        // clears accTipsFlag.
        requestClient.getCableType3(1, 6818, new BaseObserver<CableTypeBean>() {
            @Override
            protected void handleError(Throwable e) {
                accTipsFlag = true;
            }

            @Override
            protected void handleNext(CableTypeBean cableTypeBean) {
                if (cableTypeBean.getValue().equals("1")) {
                    machineAccMode = false;
                } else {
                    machineAccMode = true;
                }
                accTipsFlag = false;
            }
        });
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The positive button passes the storage label on to formatTfCard.
     */
    private void showFormatDialog(TextView view) {
        new AlertDialog.Builder(mActivity)
                .setTitle(getResources().getString(R.string.settings_format_tf_card))
                .setMessage(getResources().getString(R.string.settings_f_tf_undone))
                .setNegativeButton(getResources().getString(R.string.album_cancel), (dialog, which) -> dismissDialog(dialog, which))
                .setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog, which) -> formatTfCard(view, dialog, which))
                .create().show();

    }

    private void formatTfCard(TextView view, DialogInterface dialog, int which) {
        // The loading dialog stays up until FormatTfCallback.handleNext dismisses it.
        LoadingDialog.showWithMessage(getActivity(), getString(R.string.settings_item_sdformat_content1));
        requestClient.getWifiListPage(1, 3010, 1, new NovaSettingsFragment$FormatTfCallback(this, view, dialog));
        // The confirmation closes right after sending, before any reply arrives.
        dialog.dismiss();
    }

    /*恢复出厂设置*/
    private boolean resetDevice(BaseDialog baseDialog, View v) {
        // The wait dialog is shown before command 3011, and ResetCallback continues the sequence.
        showLoading(mActivity, getResources().getString(R.string.main_loading));
        requestClient.resetSystem(1, 3011, new NovaSettingsFragment$ResetCallback(this));
        return false;
    }

    private void showResetDialog(View view) {
        // The cast requires an AppCompatActivity host.
        MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note), mActivity.getString(R.string.main_rpstting), getResources().getString(R.string.cam_album_confirm)
                , mActivity.getString(R.string.album_cancel))
                .setOnOkButtonClickListener((baseDialog, v) -> resetDevice(baseDialog, v));
    }

    private void sendSettingRequests(View view) {
        // Both requests go out without waiting for each other. The 3005 callback is silent, so the
        // toast reports only the 3006 result.
        requestClient.getDelList(1, 3005, LogUtil.getDateString(), new NovaSettingsFragment$SilentCallback(this));
        requestClient.getDelList(1, 3006, LogUtil.getTimeString(), new NovaSettingsFragment$SettingErrorCallback(this));
    }

    private void onFormatClicked(TextView view, View view12) {
        // Formatting is offered when isBusy or isWifiOn is true; otherwise only the no-TF toast
        // appears.
        if (AppConstants.isBusy) {
            showFormatDialog(view);
        } else {
            if (AppConstants.isWifiOn) {
                showFormatDialog(view);
            } else {
                ToastUtils2.show(getResources().getString(R.string.live_no_tf));
            }
        }
    }

    private void openWifiSettings(View v9) {
        startNewActivity(NovaWifiActivity.class);
    }

    /**
     * Returns the first setting whose cmd matches the clicked item's cmd. If none matches, it
     * falls back to position i in novaSettings, which throws when i is past its end.
     */
    private NovaCamSettingBean settingFor(int i) {
        int cmd = items.get(i).getNova_Cmd();
        for (NovaCamSettingBean setting : DashCamApplication.novaSettings) {
            if (setting.getCmd() == cmd) {
                return setting;
            }
        }
        return DashCamApplication.novaSettings.get(i);
    }

    private void onItemClick(int i) {
        // The VoiceControlDescribe item does nothing under a Chinese locale.
        String noveName = items.get(i).getNova_Name();
        if ("VoiceControlDescribe".equals(noveName) && AndroidUtils.isChineseLocale(getActivity())) {
            return;
        }
        List<NovaCamSettingItemBean> mItemList = new ArrayList<>();
        NovaCamSettingBean setting = settingFor(i);
        // The loop overwrites mItemList each time, so it ends as the options of the setting's last
        // menu, or stays empty when there is no menu.
        for (NovaCamSettingListBean novaSubBean : setting.getMenu()) {
            mItemList = novaSubBean.getOption();
        }
        if (setting.getCmd() == 6806) {
            Intent m_intent = new Intent(getActivity(), NewHiSGActivity.class);
            m_intent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_gps_info));
            startActivity(m_intent);
            // The same two transition resource ids are used by every screen this method opens.
            mActivity.overridePendingTransition(2130772114, 2130772116);
        } else if (setting.getCmd() == 6810) {
            Intent intent = new Intent(getContext(), NewHiLicensePlateActivity.class);
            // Reads the first option, so it throws on an empty option list; the id is trimmed, or
            // "" when empty.
            intent.putExtra("arg_key_hi_setting_value", TextUtils.isEmpty(mItemList.get(0).getId()) ? "" : mItemList.get(0).getId().trim());
            startActivityForResult(intent, 1);
            mActivity.overridePendingTransition(2130772114, 2130772116);
        } else if (setting.getCmd() == 6814) {
            Intent intent = new Intent(getContext(), VoiceControlDescribeActivity.class);
            intent.putExtra("NovaSetting", (Serializable) mItemList);
            intent.putExtra("NovaSetting_cmd", setting.getCmd());
            intent.putExtra("title", setting.getName());
            Log.d("test", "cmd--" + setting.getCmd());
            startActivity(intent);
            mActivity.overridePendingTransition(2130772114, 2130772116);
        } else if (setting.getCmd() == 6802 && statusCode == 10 && AppConstants.deviceModel.contains("Z600X")) {
            showAccTips();
        } else {
            // These four commands are blocked with the tips while machineAccMode is set. If the
            // cable query failed, a toast appears and the list screen still opens.
            if (items.get(i).getNova_Cmd() == 6802 || items.get(i).getNova_Cmd() == 6820
                    || items.get(i).getNova_Cmd() == 9967 || items.get(i).getNova_Cmd() == 9968) {
                if (machineAccMode) {
                    showAccTips();
                    return;
                } else if (accTipsFlag) {
                    ToastUtils2.show(R.string.settings_machine_acc_tips);
                }
            }
            // The list screen receives the options, the command and the title.
            Intent intent = new Intent(getActivity(), NovaSettinglistActivity.class);
            intent.putExtra("NovaSetting", (Serializable) mItemList);
            intent.putExtra("NovaSetting_cmd", setting.getCmd());
            intent.putExtra("title", setting.getName());
            startActivity(intent);
            mActivity.overridePendingTransition(2130772114, 2130772116);
        }
    }

    private void onRecordingStart() {
        // Runs on cgiHandler's thread when posted from the 9002 handler. The 2001 reply is
        // ignored, and the dialog's confirm action opens playback.
        requestClient.getWifiListPage(1, 2001, 1, new NovaSettingsFragment$StartCallback(this));
        AlertDialogHelper alertDialogHelper = AlertDialogHelper.create(mActivity);
        alertDialogHelper.show(alertDialogHelper, false, R.string.album_note, R.string.dialog_activity_start, () -> openPlayback());

    }

    private void goToMain() {
        ArouterRouter.navigate("/main/activity");
        // Finishing after navigation removes this settings screen from the back stack.
        mActivity.finish();
    }

    private void showRearCameraNote() {
        AlertDialogHelper alertDialogHelper = AlertDialogHelper.create(mActivity);
        alertDialogHelper.show(alertDialogHelper, false, R.string.album_note, R.string.note_rear_camera, () -> goToMain());
    }

    private void openPlayback() {
        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", AppConstants.rtspPrefix);
        // Stored Domestic 1 or 2 opens LiveNovaActivity; 3, any other value or a missing value
        // opens NovaVideoActivity. The host activity then finishes.
        switch (preferences.getInt("Domestic", 0)) {
            case 1:
            case 2:
                startActivity(LiveNovaActivity.class, intent);
                break;
            case 3:
                startActivity(NovaVideoActivity.class, intent);
                break;
            default:
                startActivity(NovaVideoActivity.class, intent);
                break;
        }
        mActivity.finish();
    }

    private boolean onWifiDialogDismissed(BaseDialog baseDialog, View v) {
        // Returns false from the OK handler after finishing the host activity.
        mActivity.finish();
        return false;
    }

    private void requestCameraReset() {
        // Both outcomes finish the activity, dismiss the tip and clear the cached BLE Wi-Fi data
        // and config. Success does so after a toast and a 1200 ms delay on cgiHandler, and failure
        // does so at once.
        requestClient.getImage(1, 3018, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleError(Throwable e) {
                mActivity.finish();
                dismissTip();
                BleWifiUtil.getInstance(DashCamApplication.instance).clearBleWifiCache();
                BleWifiUtil.getInstance(DashCamApplication.instance).removeWifiConfig();
            }

            @Override
            protected void handleNext(CamListCmdBean camListCmdBean) {
                cgiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.show(R.string.dash_setting_toast);
                        mActivity.finish();
                        dismissTip();
                        BleWifiUtil.getInstance(DashCamApplication.instance).clearBleWifiCache();
                        BleWifiUtil.getInstance(DashCamApplication.instance).removeWifiConfig();
                    }
                }, 1200);
            }
        });
    }

    /**
     * Hooks the fragment in as the service's callback, so wifiStatus is called on status changes;
     * the reference is dropped on disconnect.
     */
    public class WifiServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            wifiService = ((WiFiMonitorService.LocalBinder) service).getService();
            wifiService.setCallback(NovaSettingsFragment.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            wifiService = null;
        }
    }

    /**
     * The status argument is not read. A new notice is created only when none exists or
     * wifiDialog.isShow is false, and confirming it finishes the host activity.
     */
    @Override
    public void wifiStatus(boolean status) {
        if (wifiDialog == null || !wifiDialog.isShow) {
            wifiDialog = MessageDialog.show((AppCompatActivity) mActivity, mActivity.getResources().getString(R.string.album_note), mActivity.getResources().getString(R.string.dialog_activity_content))
                    .setOnOkButtonClickListener((baseDialog, v) -> onWifiDialogDismissed(baseDialog, v));
        }
    }

    /**
     * 事件总线返回通知
     */
    @Subscribe(code = 10087)
    public void rxBusEvent() {
        // Skipped until onResume has created the adapter.
        if (adapter != null) {
            Log.d("test", "rxBusEvent");
            adapter.notifyDataSetChanged();
        }
    }


    @Subscribe(code = 9002)
    public void rxBusEvent(String etJsonData) {
        // Only a cmd equal to "3020" is acted on. Status 1 posts onRecordingStart to cgiHandler; 8
        // or 29 shows the rear-camera note on the UI thread; 9 or 10 is kept in statusCode. Other
        // statuses leave statusCode unchanged.
        CamListCmdBean listCmdBean = JsonUtil.parse(etJsonData, CamListCmdBean.class);
        if ("3020".equals(listCmdBean.getCmd())) {
            if (listCmdBean.getStatus() == 1) {
                cgiHandler.post(() -> onRecordingStart());
            } else if (listCmdBean.getStatus() == 8 || listCmdBean.getStatus() == 29) {
                mActivity.runOnUiThread(() -> showRearCameraNote());
            } else if (listCmdBean.getStatus() == 9 || listCmdBean.getStatus() == 10) {
                statusCode = listCmdBean.getStatus();
            }
        }
    }


    private void showAccTips() {
        // Both button actions only dismiss the dialog.
        AlertDialogHelper alertDialogHelper = AlertDialogHelper.create(mActivity);
        alertDialogHelper.show(alertDialogHelper, true, R.string.dialog_activity_title
                , R.string.settings_machine_acc_tips
                , 0, () -> alertDialogHelper.dismiss(), () -> alertDialogHelper.dismiss());
    }


}
