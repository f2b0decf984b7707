/*
 * Builds and runs a dashcam settings screen from the menu the camera reports, then keeps each row
 * in step with the camera's current values. initView starts a concat chain on the io scheduler:
 * firmware version, then the menu (primary request, legacy request on error), then the status read
 * that marks each row's current choice. Each step starts only after the one before it calls
 * onComplete; an onError ends the chain. The displayed list currentWorkedMstarMenu is shared by
 * the adapter, the click and switch listeners and onActivityResult, so positions from the adapter
 * index straight into it. Tapping a row opens a sub-screen or sends a "set" command through the
 * repository; reset, card format, event-bus messages and an optional heartbeat run alongside.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.mstar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.mstar.MstarDynamicSettingAdapter;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarCamMenu;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarMenu;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarMenuItem;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.jalnenor.dashcam.ui.activity.cam.mstar.NewMstarGPSInfoActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.mstar.NewMstarSGActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.MstarLicensePlateActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.MstarSettingItemActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.VoiceControlDescribeActivity;
import cn.com.jalnenor.dashcam.ui.widgets.TextImageView;
import cn.com.jalnenor.dashcam.ui.widgets.NoticeTip;
import cn.com.privemex.base.fragment.BaseCompatFragment;

import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kongzue.dialog.v3.TipDialog;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AlertDialogHelper;
import cn.com.jalnenor.dashcam.global.GlobalVariables;
import unnamed.AppConstants;
import unnamed.AndroidUtils;
import unnamed.BaseObserver;
import unnamed.DebugLog3;
import unnamed.DialogHelper;
import unnamed.EventBus2;
import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import unnamed.Logger4;
import com.kongzue.dialog.v3.MessageDialog;
import unnamed.SpUtils;
import unnamed.Subscribe;
import unnamed.ToastUtils2;

/**
 * mstar机型的设置项界面
 * 根据设备返回的字符调整设置项
 */
public class MstarDynamicSettingFragment extends BaseCompatFragment implements WiFiMonitorService.Callback {

    /**
     * Bound by ButterKnife from the fragment layout; initView adds the header, footer and divider,
     * and initMenuData later sets its adapter and layout manager.
     */
    @BindView(R.id.rv_recycler_view)
    XRecyclerView mRecyclerView;

    /**
     * Filled from a string array at the end of initView and rebuilt from the tapped row's items
     * when a voice-control row has items; it is passed whole to VoiceControlDescribeActivity.
     */
    private List<NovaCamSettingItemBean> voiceControlDescribeLit;
    private MstarDynamicSettingAdapter mstarSettingsAdapter;
    private String versionName;
    /**
     * Set to true only by a Camera.Menu.AccConnect status line whose value is YES or ON; nothing
     * in this class sets it back to false.
     */
    private boolean isAccOn;
    /**
     * Stays true until a status reply contains an AccConnect line, which sets it to false whatever
     * the value; the switch listener checks it to choose how parking switches are handled.
     */
    private boolean isAccReady = true;

    private boolean isRearExisted;
    private boolean isMiddleExisted;
    private static final String FORMAT_TF_CARD_KEY = "FormatTfCard";
    private static final String FACTORY_RESET_KEY = "FactoryReset";
    /**
     * Key of the reset command sent by confirmResetDevice; initMenuData replaces this and
     * resetValue with "FactoryReset" when the menu has an id equal to factoryreset, ignoring case.
     */
    private String openPosition = "addRestset";
    private String resetValue = "reset";

    private static final String WIFI_SSID_KEY = "Net.WIFI_AP.SSID";
    private static final String WIFI_CRYPTO_KEY = "Net.WIFI_AP.CryptoKey";
    private static final String MENU_WIFI_KEY="Menu.WIFI";
    private static final String CARD_INFO_KEY = "Camera.Menu.CardInfo.*";
    /**
     * The same handler also delays closing the loading dialog after switch, format and event-bus
     * results, and onDestroy removes the heartbeat from it.
     */
    private Handler _h = new Handler();//心跳包等延时任务的handler
    private WiFiMonitorService wifiMonitorService;
    /**
     * Trimmed text after "Camera.Menu.addEdogstatus=" from the last status reply; "Disconnect"
     * removes the GPS-related rows from the displayed list.
     */
    private String edogStatus;
    /**
     * @Description Mstar 机型全部的设置项
     */
    private List<MstarMenu> mstarMenus = new ArrayList<>();
    /**
     * @Description mstar 机型当前界面显示的设置项
     */
    private List<MstarMenu> currentWorkedMstarMenu = new ArrayList<>();
    /**
     * @Description 水印相关的设置项
     */
    private List<MstarMenu> watermarkList = new ArrayList<>();

    /**
     * @Description 点中的设置项下标
     */
    private int clickPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mstar_dynamic_settings;
    }

    /**
     * @Description mstar设置子项的点击监听
     */
    private MstarDynamicSettingAdapter.ItemClickListener mItemClickListener = new MstarDynamicSettingAdapter.ItemClickListener() {
        // Runs for each row tap; position is an index into currentWorkedMstarMenu, the same list
        // the adapter was built on.
        @Override
        public void onItemClick(int position) {
            // Saved before any early return so onActivityResult can find the row the sub-screen
            // was opened for.
            clickPosition = position;
            MstarMenu mstarMenu = currentWorkedMstarMenu.get(position);
            if (mstarMenu == null) return;
            if ("Camera.Menu.FWversion".equals(mstarMenu.getId())) {
                return;
            }
            // While isAccOn is false, parking and timelapse rows, matched by id or by title, only
            // show the ACC tip and open nothing.
            if (isAccOn==false && "ParkingMonitoring".equals(mstarMenu.getId()) ||  isAccOn==false && "ParkingMonitor".equals(mstarMenu.getId()) || isAccOn==false && "TimeLapseParkingMode".equals(mstarMenu.getTitle()) || isAccOn==false && "Timelapse".equals(mstarMenu.getId())|| isAccOn==false && "TimeLapseParkingMode".equals(mstarMenu.getTitle())
                    || isAccOn==false && "TimelapseTime".equals(mstarMenu.getId()) || isAccOn==false && "TimeLapseParkingModeWorkingTime".equals(mstarMenu.getTitle()) || isAccOn==false &&"TimeLapseRecTime".equals(mstarMenu.getTitle()) || isAccOn==false && "TimeLapseParkingModeWorkingTime".equals(mstarMenu.getTitle())) {
                ToastUtils2.show(mActivity.getResources().getString(R.string.mstar_settings_acc_tips));
                return;
            }
            // Rows with viewType 1 or no viewType open a screen below; other types act only when
            // the type is 3, picking the action by row id, and do nothing otherwise.
            if (mstarMenu.getViewType() != null && mstarMenu.getViewType() != 1) {
                if (mstarMenu.getViewType() == 3) {
                    switch (mstarMenu.getId()) {
                        case FACTORY_RESET_KEY:
                            confirmResetDevice(openPosition, resetValue);
                            break;
                        case FORMAT_TF_CARD_KEY:
                            showFormatDialog();
                            break;
                        case WIFI_CRYPTO_KEY:
                            openSsidSetting();
                            break;
                    }
                }
            } else {
                // Rows with sub-items are dispatched by id; any id not named here opens the
                // generic item picker.
                if(MENU_WIFI_KEY.equals(mstarMenu.getId())){
                    openSsidSetting();
                }else if("GPSInfo".equals(mstarMenu.getId()) || "GpsInfo".equals(mstarMenu.getId())){
                    // The model list picks which GPS info screen opens; both get the same title
                    // extra.
                    if("V680_Dynamic".equals(AppConstants.deviceModel) || AppConstants.deviceModel.equals("Z600S_Dynamic")  || AppConstants.deviceModel.equals("DAI2223B_Dynamic") || AppConstants.deviceModel.equals("V530S_Dynamic") || "A800WiFi_Dynamic".equals(AppConstants.deviceModel) || "V280S PRO_Dynamic".equals(AppConstants.deviceModel) || AppConstants.deviceModel.equals("HS880C_AIR_Dynamic")|| AppConstants.deviceModel.equals("S2C_Dynamic") || "T625_Dynamic".equals(AppConstants.deviceModel)){
                        Intent intent = new Intent(getActivity(), NewMstarGPSInfoActivity.class);
                        intent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_gps_info));
                        startActivity(intent);
                        mActivity.overridePendingTransition(2130772114, 2130772116);
                    }else {
                        Intent intent = new Intent(getActivity(), NewMstarSGActivity.class);
                        intent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_gps_info));
                        startActivity(intent);
                        mActivity.overridePendingTransition(2130772114, 2130772116);
                    }

                }else if("VoiceControlDescribe".equals(mstarMenu.getId())||"VoiceControlCmd".equals(mstarMenu.getId())){
                    // When the row has items, the shared list is cleared and rebuilt so each entry
                    // keeps the item id and its position as index; with no items the list from the
                    // string array is sent unchanged.
                    List<MstarMenuItem> itemList=mstarMenu.getItemList();
                    if (itemList!=null&&itemList.size()!=0){
                        if (voiceControlDescribeLit!=null){
                            voiceControlDescribeLit.clear();
                        }
                        for (int i=0;i<itemList.size();i++){
                            MstarMenuItem mstarMenuItem=itemList.get(i);
                            NovaCamSettingItemBean novaCamSettingItemBean=new NovaCamSettingItemBean();
                            novaCamSettingItemBean.setId(mstarMenuItem.getId());
                            novaCamSettingItemBean.setIndex(i);
                            voiceControlDescribeLit.add(novaCamSettingItemBean);
                        }
                        Intent intent = new Intent(getContext(), VoiceControlDescribeActivity.class);
                        // The field holds an ArrayList, which is Serializable, so the cast lets it
                        // travel as one extra.
                        intent.putExtra("NovaSetting", (Serializable) voiceControlDescribeLit);
                        intent.putExtra("NovaSetting_cmd", -1000);
                        startActivity(intent);
                        mActivity.overridePendingTransition(2130772114, 2130772116);
                    }else {
                        Intent intent = new Intent(getContext(), VoiceControlDescribeActivity.class);
                        intent.putExtra("NovaSetting", (Serializable) voiceControlDescribeLit);
                        intent.putExtra("NovaSetting_cmd", -1000);
                        startActivity(intent);
                        mActivity.overridePendingTransition(2130772114, 2130772116);
                    }
                }else if("Net.WIFI_AP.SSID".equals(mstarMenu.getId())){
                    startNewActivity(MstarSSIDActivity.class);
                }else if("LicensePlate".equals(mstarMenu.getId())){
                    // Opened with request code 1; onActivityResult sees the LicensePlate id and
                    // reloads all values from the camera rather than reading the result data.
                    Intent intent = new Intent(getContext(), MstarLicensePlateActivity.class);
                    String key = mstarMenu.getId();
                    String value = mstarMenu.getItemText();
                    intent.putExtra("property", key);
                    intent.putExtra("value", value);
                    startActivityForResult(intent, 1);
                    mActivity.overridePendingTransition(2130772114, 2130772116);
                } else{
                    // Opened with request code 0; the camera-presence flags come from the last
                    // status read, and the chosen item returns under arg_key_mstar_menu_item for
                    // onActivityResult.
                    Intent intent = new Intent(getContext(), MstarSettingItemActivity.class);
                    intent.putExtra("isMiddleCamExisted", isMiddleExisted);
                    intent.putExtra("isRearCamExisted", isRearExisted);
                    intent.putExtra("arg_key_mstar_menu", mstarMenu);
                    startActivityForResult(intent, 0);
                }
            }
        }
    };

    /**
     * @Description mstar设置子项的开关点击监听
     */
    private MstarDynamicSettingAdapter.SwitchChangeListener mSwitchChangeListener = new MstarDynamicSettingAdapter.SwitchChangeListener() {
        @Override
        public void onSwitchChanged(int position, boolean isChecked, SwitchCompat buttonView) {
            // Runs when a row's switch is flipped; position indexes currentWorkedMstarMenu like
            // the click listener.
            MstarMenu mstarMenu = currentWorkedMstarMenu.get(position);
            // Before any AccConnect line has been read, parking switches only show the tip and the
            // command is still sent; after one has been read, a parking switch with ACC off is
            // flipped back and nothing is sent.
            if(isAccReady == true) {
                if("ParkingMonitoring".equals(mstarMenu.getId()) || "ParkingMonitor".equals(mstarMenu.getId())
                        || "addParkmode".equals(mstarMenu.getId())
                ){
                    ToastUtils2.show(mActivity.getResources().getString(R.string.mstar_settings_acc_tips));
                }
            }else {
                if(isAccOn==false && "ParkingMonitoring".equals(mstarMenu.getId()) ||  isAccOn==false && "ParkingMonitor".equals(mstarMenu.getId())  || isAccOn==false && "addParkmode".equals(mstarMenu.getId())
                ){
                    ToastUtils2.show(mActivity.getResources().getString(R.string.mstar_settings_acc_tips));
                    buttonView.setChecked(!isChecked);
                    return;
                }
            }
            // Loading dialog stays until the reply: closed 1 s after a reply or 0.8 s after an
            // error. The command is "set <row id>=ON" or "=OFF", taken from isChecked.
            SYSDiaLogUtils.L(getActivity(), SYSDiaLogUtils.SYSDiaLogType.IosType, getResources().getString(R.string.settings_in_settings));
            String on_off = "OFF";
            if (isChecked) {
                on_off = "ON";
            }
            String action = "set";
            String property = mstarMenu.getId();
            String value = on_off;
            GlobalVariables.getInstance().getRepository().getPropertyWithValue(action, property, value, new BaseObserver<String>() {
                @Override
                protected void handleNext(String s) {
                    // The row's item id is updated only when the reply text contains OK, so the
                    // stored state follows the camera's answer.
                    if (s.contains("OK")) {
                        mstarMenu.setItemId(value);
                    }
                    _h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SYSDiaLogUtils.d();

                        }
                    }, 1000);
                }

                @Override
                protected void handleError(Throwable e) {
                    _h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SYSDiaLogUtils.d();
                        }
                    }, 800);
                }
            });
        }
    };

    /**
     * Builds the header and footer, wires the footer buttons and starts the load chain that fills
     * the list.
     */
    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {

        // The header is inflated against the activity content view and the footer against
        // Linear_content, both without attaching, so only their layout params come from those
        // parents.
        View view_header = LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_nova_header, (ViewGroup) mActivity.findViewById(android.R.id.content), false);
        View view_foot = LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_mstar_foot, (ViewGroup) mActivity.findViewById(R.id.Linear_content), false);

        RelativeLayout tiv_delsd = (RelativeLayout) view_foot.findViewById(R.id.mstar_delsd_all);
        TextImageView tiv_star_reset = (TextImageView) view_foot.findViewById(R.id.tiv_reset_star);
        TextView mstar_about_version_app = (TextView) view_foot.findViewById(R.id.mstar_about_version_app);
        TextView mstar_about_version_device = (TextView) view_foot.findViewById(R.id.mstar_about_version_device);
        RelativeLayout rl_mstar_wifi = (RelativeLayout) view_foot.findViewById(R.id.mstar_setting_wifi);

        // The footer shows the app version at once; the device version field is filled by the
        // first step of the chain.
        mstar_about_version_app.setText(AndroidUtils.getVersionName(getContext()));
        mRecyclerView.addHeaderView(view_header);
        // The footer callbacks are left empty; pull refresh is switched off once the adapter is
        // set.
        mRecyclerView.setFootView(view_foot, new CustomFooterViewCallBack() {
            @Override
            public void onLoadingMore(View view) {

            }

            @Override
            public void onLoadMoreComplete(View view) {

            }

            @Override
            public void onSetNoMore(View view, boolean newState) {

            }
        });
        mRecyclerView.addItemDecoration(mRecyclerView.new DividerItemDecoration(ContextCompat.getDrawable(mActivity, R.drawable.divider_sample)));
        mActivity.overridePendingTransition(2130772114, 2130772116);

        // concat subscribes to each Observable only after the one before completes, so the menu
        // exists before statuses are applied to it. Each step completes only from inside its
        // repository callback, not when its request is sent.
        List<Observable<?>> observables = new ArrayList<>();
        observables.add(Observable.<Void>create(emitter -> loadFirmwareVersion(emitter, mstar_about_version_device)));
        observables.add(Observable.<Void>create(emitter -> loadCamMenuEntry(emitter)));
        observables.add(Observable.<Void>create(emitter -> fetchCameraMenuStatus(emitter)));
        // Results and errors are dropped; a failed step simply ends the chain, so any steps after
        // it do not run.
        Observable.concat(observables)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                }, e -> {
                });
        tiv_delsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFormatDialog();
            }
        });
        tiv_star_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmResetDevice(openPosition, resetValue);
            }
        });
        rl_mstar_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(MstarSSIDActivity.class);
            }
        });
        // Runs right after the chain is started, because the chain is asynchronous; the
        // voice-control click handler reads this list.
        voiceControlDescribeLit= buildVoiceControlDescribeLit();
    }
    /**
     * Turns the star_voice_control_describe array into beans, the index being the array position;
     * for an array ["a", "b"] the result is (0, "a") and (1, "b").
     */
    private List<NovaCamSettingItemBean> buildVoiceControlDescribeLit() {
        List<NovaCamSettingItemBean> itemBeans = new ArrayList<>();
        String[] itemsArrays=getResources().getStringArray(R.array.star_voice_control_describe);
        List<String> ids = Arrays.asList(itemsArrays);
        for (int i = 0; i < ids.size(); i++) {
            NovaCamSettingItemBean itemBean = new NovaCamSettingItemBean();
            itemBean.setIndex(i);
            itemBean.setId(ids.get(i));
            itemBeans.add(itemBean);
        }
        return itemBeans;
    }

    /**
     * 获取设备固件版本号
     */
    private void loadFirmwareVersion(Emitter<Void> emitter, TextView view) {
        // The reply is taken as key=value text: for "Camera.Menu.FWversion=1.2.3\nOK" the part
        // after the first '=' is "1.2.3\nOK", its first line "1.2.3" is kept and shown in the
        // footer.
        String action = "get";
        String property = "Camera.Menu.FWversion";
        GlobalVariables.getInstance().getRepository().getPropertyBasic(action, property, new BaseObserver<String>() {
            @Override
            protected void handleNext(String s) {
                if (s == null) return;
                Log.d("test", "版本号 = " + s);
                String version = s.split("=")[1];
                if (version == null) return;
                if (version.contains("\n")) {
                    versionName = version.split("\n")[0];
                }else {
                    versionName = version;
                }
                view.setText(versionName);
                emitter.onComplete();
            }

            @Override
            protected void handleError(Throwable e) {
                Log.d("test", "版本号 错误= ");
                emitter.onComplete();
            }
        });
    }

    /**
     * Asks for the menu with the primary request; any error falls through to the legacy request
     * with the same emitter, so one of the two has to finish this chain step.
     */
    private void loadCamMenu(Emitter<Void> emitter) {
        GlobalVariables.getInstance().getRepository().getMstarCamMenu(new BaseObserver<MstarCamMenu>() {
            @Override
            protected void handleNext(MstarCamMenu o) {
                initMenuData(emitter, o);
            }

            @Override
            protected void handleError(Throwable e) {
                DebugLog3.log("Dev-Mstar:", "error:" + e.getMessage());
                loadCamMenuRetryLooper(emitter);
            }
        });

    }

    /**
     * The legacy request is the last try; its error goes to emitter.onError, which ends the concat
     * chain, so the status step is never started and no adapter is created.
     */
    private void loadCamMenuRetryLooper(Emitter<Void> emitter) {
        GlobalVariables.getInstance().getRepository().getMstarCamMenuLegacy(new BaseObserver<MstarCamMenu>() {
            @Override
            protected void handleNext(MstarCamMenu o) {
                initMenuData(emitter, o);
            }

            @Override
            protected void handleError(Throwable e) {
                DebugLog3.log("Dev-Mstar:", "error:" + e.getMessage());
                emitter.onError(e);
            }
        });
    }

    /**
     * Rebuilds all three lists from the camera menu, so a repeat call does not duplicate rows; at
     * the end the adapter is replaced with one over the new displayed list.
     */
    private void initMenuData(Emitter<Void> emitter, MstarCamMenu camMenu) {
        mstarMenus.clear();
        watermarkList.clear();
        currentWorkedMstarMenu.clear();
        List<MstarMenu> list = camMenu.getMenuList();
        for (int i = 0; i < list.size(); i++) {
            String id = list.get(i).getId();

            // The reset command is chosen here from whether the menu lists a factory reset id,
            // before any row filtering.
            if("factoryreset".equalsIgnoreCase(id)){
                openPosition = "FactoryReset";
                resetValue = "FactoryReset";
            }

            // These ids never become rows; the firmware version and the Wi-Fi and format actions
            // are reached from the footer instead.
            if ("FWversion".equals(id) ||
                    WIFI_SSID_KEY.equals(id) ||
                    WIFI_CRYPTO_KEY.equals(id) ||
                    CARD_INFO_KEY.equals(id) ||
                    FACTORY_RESET_KEY.equals(id))
                continue;
            // Stamp rows, matched by id or by title, are gathered so they can sit under one
            // watermark header at the end of the list.
            if("addDatestamp".equals(id) ||
                    "addSpeedstamp".equals(id) ||
                    "addGpsstamp".equals(id) ||
                    "addLogostamp".equals(id) ||
                    "addLogoStamp".equals(id) ||
                    "SpeedStamp".equals(id) ||
                    "DateTimeStamp".equals(id) ||
                    "GpsStamp".equals(id) ||
                    "LogoStamp".equals(id) ||
                    "CarPlateNumberStamp".equals(id) ||
                    "CarPlateNumberStamp".equals(list.get(i).getTitle())
            ){
                // "T625_Dynamic".contains(deviceModel) is true when deviceModel is any part of
                // that literal. When the command flag is off, speed and GPS stamps are dropped.
                if("T625_Dynamic".contains(AppConstants.deviceModel) && ((!AppConstants.CameraCommands.flagCameraCommands && "SpeedStamp".equals(id)) || (!AppConstants.CameraCommands.flagCameraCommands && "GpsStamp".equals(id)))){

                }else {
                    watermarkList.add(list.get(i));
                }
            }else {
                // Same model and command-flag test as for the stamps, here dropping the EDOG, EDOG
                // version and GPS info rows; every other id becomes a row in both lists.
                if("T625_Dynamic".contains(AppConstants.deviceModel) && ((!AppConstants.CameraCommands.flagCameraCommands && "EDOG".equals(id)) || (!AppConstants.CameraCommands.flagCameraCommands && "EdogVersion".equals(id)) || (!AppConstants.CameraCommands.flagCameraCommands && "GpsInfo".equals(id))  || (!AppConstants.CameraCommands.flagCameraCommands && "EDOG".equals(id)))){

                }else {
                    currentWorkedMstarMenu.add(list.get(i));
                    mstarMenus.add(list.get(i));
                }
            }
        }

        // The synthetic header goes to index 0 of watermarkList, and the group is then appended
        // after the regular rows in both lists, so the header comes just before its stamps at the
        // end.
        if (watermarkList.size() > 0) {
            MstarMenu mstarMenu = new MstarMenu();
            mstarMenu.setTitle("Video_Watermarking");
            mstarMenu.setId("addWatermarking");
            mstarMenu.setViewType(4);
            watermarkList.add(0, mstarMenu);
            currentWorkedMstarMenu.addAll(watermarkList);
            mstarMenus.addAll(watermarkList);
        }
        // Types are set after the lists are built; the header keeps type 4 because
        // updateMenuViewTypes checks the addWatermarking id.
        updateMenuViewTypes();
        // Only for these two models a locally saved resolution is matched against the first row's
        // item ids with contains; this needs a non-empty displayed list whose first row has an
        // item list.
        if (AppConstants.deviceModel.equals("DAI2223B_Dynamic") ||
                AppConstants.deviceModel.equals("V530S_Dynamic")) {//按本地记忆的分辨率同步第一个设置项的选中状态
            String savedResolution = (String) SpUtils.get(getActivity(), "fenbianlv_ddd", "");
            if (!TextUtils.isEmpty(savedResolution)) {
                for (int i = 0; i < currentWorkedMstarMenu.get(0).getItemList().size(); i++) {
                    Logger4.info(currentWorkedMstarMenu.get(0).getItemList().toString());
                    if (currentWorkedMstarMenu.get(0).getItemList().get(i).getId().contains(savedResolution)) {
                        currentWorkedMstarMenu.get(0).getItemList().get(i).setSelected(true);
                        currentWorkedMstarMenu.get(0).setItemText(currentWorkedMstarMenu.get(0).getItemList().get(i).getText());
                    } else {
                        currentWorkedMstarMenu.get(0).getItemList().get(i).setSelected(false);
                    }
                }
            }
        }
        // The adapter wraps currentWorkedMstarMenu itself, so later edits to that list, such as
        // the EDOG removals, show up on notifyDataSetChanged.
        mstarSettingsAdapter = new MstarDynamicSettingAdapter(getActivity(), currentWorkedMstarMenu);
        mstarSettingsAdapter.setItemClickListener(mItemClickListener);
        mstarSettingsAdapter.setSwitchListener(mSwitchChangeListener);
        mRecyclerView.setAdapter(mstarSettingsAdapter);
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Completing here lets concat start the status step, which needs mstarSettingsAdapter to
        // exist.
        emitter.onComplete();
    }

    /**
     * Types used by the click and switch code: 0 switch, 1 opens a picker, 2 shows the value only,
     * 3 action row, 4 watermark header. The second if/else runs for every row, so its result is
     * final: a row with no items and id "Foo" first gets 3 and then 1; a row with items "ON" and
     * "OFF" gets 0.
     */
    private void updateMenuViewTypes() {
        for (MstarMenu m : mstarMenus) {
            List<MstarMenuItem> items = m.getItemList();
            if (null == items || items.size() == 0) {
                //设置ViewType
                if ("addSDinfo".equals(m.getId()) || "EdogVersion".equals(m.getId())) {
                    m.setViewType(2);
                } else {
                    m.setViewType(3);
                }
            }
            if (items != null && items.size() == 2) {
                m.setViewType(1);
                for (MstarMenuItem value : items) {
                    //如果目录下有一项是ON,则整个目录都是开关按钮
                    if ("ON".equalsIgnoreCase(value.getId())) {
                        m.setViewType(0);
                        break;
                    }
                }
            } else {
                if ("addWatermarking".equals(m.getId())) {
                    m.setViewType(4);//Video Watermarking目录
                } else if ("addSDinfo".equals(m.getId()) || "EdogVersion".equals(m.getId())) {
                    m.setViewType(2);
                } else {
                    m.setViewType(1);
                }
            }
        }
    }

    /**
     * Confirm dialog for formatting the card; cancel only closes it, confirm sends the format
     * command.
     */
    private void showFormatDialog() {
        AlertDialogHelper alertDialog = AlertDialogHelper.create(mActivity);
        alertDialog.show(alertDialog,
                false,
                0,
                R.string.settings_f_tf_undone,
                0,
                () -> alertDialog.dismiss(),
                () -> formatTfCard(alertDialog)
        );
    }

    /**
     * Sends "set SD0=format" and closes the confirm dialog right away; the loading dialog is
     * closed later by FormatCallback or by the KEY_SD_FORMAT_DONE and KEY_SD_FORMAT_ERROR events.
     */
    private void formatTfCard(AlertDialogHelper alertDialog) {
        SYSDiaLogUtils.L((AppCompatActivity) mActivity, SYSDiaLogUtils.SYSDiaLogType.IosType, getResources().getString(R.string.settings_in_settings));
        String action = "set";
        String property = "SD0";
        String value = "format";
        GlobalVariables.getInstance().getRepository().getPropertyWithValue(action, property, value, new FormatCallback(this));
        alertDialog.dismiss();
    }

    /**
     * 执行重置
     *
     * @param key
     * @param value
     */
    private void sendResetCommand(String key, String value, AlertDialogHelper alertDialog) {
        // The loading dialog is shown before the request; ResetCallback closes it and finishes the
        // activity on error or on an OK reply.
        DialogHelper.showLoading((AppCompatActivity) mActivity, R.string.settings_in_settings);
        String action = "set";
        String property = key;
        GlobalVariables.getInstance().getRepository().getPropertyWithValue(action, property, value, new ResetCallback(this));
        alertDialog.dismiss();
    }

    /**
     * Both the footer button and a type-3 FactoryReset row pass openPosition and resetValue, so
     * the command depends on what initMenuData found.
     */
    private void confirmResetDevice(String key, String value) {
        AlertDialogHelper alertDialog = AlertDialogHelper.create(mActivity);
        alertDialog.show(alertDialog,
                false,
                R.string.settings_reset_device,
                R.string.settings_reset_device_confirm,
                0,
                () -> alertDialog.dismiss(),
                () -> sendResetCommand(key, value, alertDialog)
        );
    }

    /**
     * 提示
     */
    private void showTipDialog(int res) {
        // Short tip for 1 s; gravity 80 is Gravity.BOTTOM in Android's Gravity constants.
        new NoticeTip.Builder(mActivity)
                .setMessage(res)
                .setDuration(1000L)
                .setGravity(80)
                .show();
    }

    /**
     * 读取存储卡寿命信息
     */
    private void loadCardInfo(Emitter<Void> emitter, TextView view) {
        // Reads all card-info lines and keeps the text after '=' for the two it knows; with
        // "...LifeTimeTotal=100" and "...RemainLifeTime=80" the text is "80 / 100", shown only if
        // the displayed list holds a row with the card-info id.
        GlobalVariables.getInstance().getRepository().getPropertyBasic("get", CARD_INFO_KEY, new BaseObserver<String>() {
            @Override
            protected void handleNext(String s) {
                Logger4.debug(s);
                String[] lines = s.split("\\n");
                String remainLifeTime = "";
                String lifeTimeTotal = "";
                for (String line : lines) {
                    if (line.startsWith("Camera.Menu.CardInfo.LifeTimeTotal")) {
                        lifeTimeTotal = line.split("=")[1];
                    } else if (line.startsWith("Camera.Menu.CardInfo.RemainLifeTime")) {
                        remainLifeTime = line.split("=")[1];
                    }
                }
                for (MstarMenu menu : currentWorkedMstarMenu) {
                    if (CARD_INFO_KEY.equalsIgnoreCase(menu.getId())) {
                        String cardInfo = String.format("%s / %s", remainLifeTime, lifeTimeTotal);
                        Logger4.debug("cardInfo: " + cardInfo);
                        view.setText(cardInfo);
                        break;
                    }
                }
                emitter.onComplete();
            }

            @Override
            protected void handleError(Throwable e) {
                emitter.onComplete();
            }
        });
    }

    /**
     * The chain step for the menu; it completes only through initMenuData or errors through the
     * legacy request.
     */
    private void loadCamMenuEntry(Emitter<Void> emitter) {
        loadCamMenu(emitter);
    }

    /**
     * 获取设备各设置项的当前状态
     */
    private void fetchCameraMenuStatus(Emitter<Void> emitter) {
        // The reply is one "key=value" per line; each line is checked for camera presence, ACC and
        // EDOG state, then matched to at most one displayed row.
        String action = "get";
        String property = "Camera.Menu.*";
        GlobalVariables.getInstance().getRepository().getPropertyBasic(action, property, new BaseObserver<String>() {
            @Override
            protected void handleNext(String s) {
                String[] split = s.split("\\n");
                for (String setItem : split) {
                    if (!setItem.contains("=")) continue;
                    if(setItem.contains("Camera.Menu.VideoRes=")){
                        DebugLog3.log("Dev-Mstar:", "Camera.Menu.VideoRes=");
                    }
                    // For "Camera.Menu.RearStatus=ON" the prefix is removed, leaving "=ON", which
                    // contains ON, so the rear camera counts as present.
                    if (setItem.contains("Camera.Menu.MiddleStatus")) {
                        String path_status = setItem.replace("Camera.Menu.MiddleStatus", "").replace("\r", "");
                        boolean middleExisted = path_status.contains("ON");
                        isMiddleExisted = middleExisted;
                    }else if(setItem.contains("Camera.Menu.RearStatus")){
                        String path_status = setItem.replace("Camera.Menu.RearStatus", "").replace("\r", "");
                        boolean rearExisted = path_status.contains("ON");
                        isRearExisted = rearExisted;
                    }
                    // Lines with nothing after '=' are skipped for the remaining steps, after the
                    // presence flags have already been read.
                    String[] setSplit = setItem.split("=");
                    if (setSplit.length < 2) continue;
                    // YES or ON turns ACC on; either value clears isAccReady. The continue keeps
                    // this line from being matched against a row.
                    if (setItem.contains("Camera.Menu.AccConnect")) {
                        setItem = setItem.replace("\r", "");
                        String[] accStatus = setItem.split("=");
                        if ("YES".equals(accStatus[1]) || "ON".equals(accStatus[1])) {
                            isAccOn = true;
                            isAccReady = false;
                        } else {
                            isAccReady = false;
                        }

                        continue;
                    }
                    // The GPS-related rows are removed only from the displayed list. Iterating
                    // mstarMenus while removing from currentWorkedMstarMenu avoids modifying the
                    // list being looped over. edogStatus is trimmed before the comparison.
                    if (setItem.contains("Camera.Menu.addEdogstatus")) {
                        edogStatus = setItem.replace("Camera.Menu.addEdogstatus=", "").trim();
                        if("Disconnect".equals(edogStatus)){
                            for(MstarMenu mstarMenu : mstarMenus){
                                String id = mstarMenu.getId();
                                if("GPSInfo".equals(id) ||
                                        "addSpeedUnit".equals(id) ||
                                        "addSpeedstamp".equals(id) ||
                                        "addGpsstamp".equals(id) ||
                                        "addTimeZone".equals(id)
                                ){
                                    currentWorkedMstarMenu.remove(mstarMenu);
                                }
                            }
                        }
                    }
                    // Only the text between the first and second '=' is the value: "a=b=c" gives
                    // value "b".
                    String key = setSplit[0].trim();
                    String value = setSplit[1].trim();

                    //取key的第三段
                    String tempKey = "";
                    // For "Camera.Menu.VideoRes" the split gives Camera, Menu, VideoRes, so
                    // tempKey is "VideoRes".
                    String[] split1 = key.split("\\.");
                    if (split1.length > 1) {
                        tempKey = split1[2].trim();
                    }
                    for (MstarMenu menu : currentWorkedMstarMenu) {
                        // For the deviceModel values listed here, a row matches only when its id
                        // equals the third key segment, ignoring case. For all others, a row
                        // matches when its lowercased id appears anywhere in the lowercased key,
                        // so the id "Res" would match "camera.menu.videores". Only the first
                        // matching row is updated, because of the break below.
                        if("HS996S_Dynamic".equals(AppConstants.deviceModel) || AppConstants.deviceModel.startsWith("M29_") || "T625_Dynamic".equals(AppConstants.deviceModel) || "LNDU-S1G_".equals(AppConstants.deviceModel) || "LNDU-S2M_".equals(AppConstants.deviceModel) || "V280S PRO_Dynamic".equals(AppConstants.deviceModel) || "HS880C_AIR_Dynamic".equals(AppConstants.deviceModel) || "LNDU-S31".equals(AppConstants.deviceModel) || "Z600S_Dynamic".equals(AppConstants.deviceModel) || "DAI2223B_Dynamic".equals(AppConstants.deviceModel) || AppConstants.deviceModel.equals("V530S_Dynamic") || "S2C_Dynamic".equals(AppConstants.deviceModel) || "V680_Dynamic".equals(AppConstants.deviceModel) || "LD-Dash".equals(AppConstants.deviceModel)) {
                            if (menu.getId().equalsIgnoreCase(tempKey)) {
                                isItemMatched = true;
                            } else {
                                isItemMatched = false;
                            }
                        } else isItemMatched = key.toLowerCase().contains(menu.getId().toLowerCase());//包含匹配
                        if (!isItemMatched) continue;
                        List<MstarMenuItem> itemList = menu.getItemList();
                        // Rows without sub-items just show the raw value, such as a version
                        // string.
                        if (itemList == null || itemList.size() == 0) {
                            //没有子项时直接显示返回的值
                            menu.setItemText(value);
                        } else {
                            for (MstarMenuItem item : itemList) {

                                // Item ids are compared to the value ignoring case; the match is
                                // selected and copied into the row's id and text, and every other
                                // item is cleared.
                                if (item.getId().equalsIgnoreCase(value)) {
                                    item.setSelected(true);
                                    //同步标题内容
                                    menu.setItemId(item.getId());
                                    menu.setItemText(item.getText());
                                } else {
                                    item.setSelected(false);
                                }

                                if(AppConstants.deviceModel.equals("LNDU-S2M_")){
                                    if(setItem.contains("Camera.Menu.VideoRes=")){
                                        // For this deviceModel the VideoRes value only has to
                                        // contain the item id minus its last character. For
                                        // example, item "1080P" is selected for the value
                                        // "1080P30". This can override the exact-match result
                                        // above.
                                        if(value.contains(item.getId().substring(0,item.getId().length()-1))){
                                            item.setSelected(true);
                                            //同步标题内容
                                            menu.setItemId(item.getId());
                                            menu.setItemText(item.getText());
                                        }else {
                                            item.setSelected(false);
                                        }
                                    }
                                }
                            }
                        }
                        // Stops after the first matching row, so a later row that would also match
                        // keeps its old state.
                        break;
                    }
                }
                // Refreshes the whole list once per reply; the adapter has to exist, which the
                // chain order gives on first load and the earlier load gives on later refreshes.
                mstarSettingsAdapter.notifyDataSetChanged();
                // The emitter is null when this is called to refresh after a format, an event or a
                // license plate change, outside the load chain.
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void handleError(Throwable e) {

                if (emitter != null) {
                    emitter.onError(e);

                }
            }
        });
    }

    /**
     * Scratch value written for each row in the status loop and read straight after; nothing else
     * uses it.
     */
    private boolean isItemMatched;

    /**
     * 打开wifi设置页面
     */
    private void openSsidSetting() {
        // The host activity is closed after the SSID screen starts, so going back from there does
        // not return to this list.
        startNewActivity(MstarSSIDActivity.class);
        getActivity().finish();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar text on the toolbar color, with system window fitting so content sits
        // below the bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void initData() {
        super.initData();
        // The literal is the haystack, so this is true when deviceModel is part of one of these
        // strings. The first heartbeat goes out 3 s after initData.
        if ("Z600_Dynamic".contains(AppConstants.deviceModel) || "HS880BWIFI".contains(AppConstants.deviceModel) || "LD-Dash".contains(AppConstants.deviceModel)) {
            _h.postDelayed(heartbeatRunnable, 3000);
        }
        // Registers for rxBusEvent; onDestroy unregisters, so events reach this fragment only in
        // between.
        EventBus2.getDefault().register(this);
    }

    /**
     * 心跳包
     */
    Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            String action = "set";
            String param1 = "Playback";
            String param2 = "heartbeat";
            // Sends "set Playback=heartbeat"; the reply is only logged and errors are ignored.
            GlobalVariables.getInstance().getRepository().getPropertyWithValue(action, param1, param2, new BaseObserver<String>() {
                @Override
                protected void handleNext(String s) {
                    Log.d("heartBeat", "heartbeatRunnable 设置界面 aaaaaaaaaaaaaaaaaaa-->" + s);
                }

                @Override
                protected void handleError(Throwable e) {

                }
            });
            // Reposts itself every 30 s whatever the reply, until onDestroy removes it from the
            // handler.
            _h.postDelayed(this, 30000);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 0, the value of Activity.RESULT_CANCELED, is handled; any other code
        // leaves the list unchanged.
        if (resultCode != 0) return;
        // A negative position means no row was tapped yet.
        if (clickPosition < 0) return;

        MstarMenu mstarMenu = currentWorkedMstarMenu.get(clickPosition);
        if (mstarMenu == null) return;

        // The license plate screen sends its own command, so the new value is read back from the
        // camera.
        if("LicensePlate".equals(mstarMenu.getId())){
            fetchCameraMenuStatus(null);
            return;
        }

        // The picker returns the chosen item; its id and text become the row's shown value.
        MstarMenuItem stasrMenuItem = (MstarMenuItem) data.getSerializableExtra("arg_key_mstar_menu_item");
        if (stasrMenuItem == null) return;

        //同步标题内容
        mstarMenu.setItemId(stasrMenuItem.getId());
        mstarMenu.setItemText(stasrMenuItem.getText());

        //将标记为选中的项与返回的结果同步
        List<MstarMenuItem> itemList = mstarMenu.getItemList();
        if (itemList != null && itemList.size() > 0) {
            for (MstarMenuItem item : itemList) {
                // Exactly the items whose id equals the returned id, ignoring case, are marked
                // selected.
                item.setSelected(item.getId().equalsIgnoreCase(stasrMenuItem.getId()));
            }
        }
        mstarSettingsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.getDefault().unregister(this);

        // The last test compares deviceModel with itself and is true for any non-null value, so
        // the heartbeat is always removed. Removing a callback that was never posted has no
        // effect.
        if ("Z600_Dynamic".contains(AppConstants.deviceModel) || "HS880BWIFI".contains(AppConstants.deviceModel) || AppConstants.deviceModel.contains(AppConstants.deviceModel)) {
            // Stops the heartbeat so the handler does not keep sending after the screen is gone.
            _h.removeCallbacks(heartbeatRunnable);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * 可以刷新的指令
     *
     * @param msg
     */
    @Subscribe(code = 2020)
    public void rxBusEvent(String msg) {
        // Empty messages are ignored; XML payloads are not logged.
        if (TextUtils.isEmpty(msg)) return;
        if(!msg.contains("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>")){
            Log.d("yiyiooo", "99999999 收到的信息--->" + msg);
        }
        // Only these exact strings act; any other message on code 2020, such as finishLive, falls
        // through with no effect.
        switch (msg) {
            // After 2.5 s the loading dialog closes, success is shown and all values are read
            // again, since card-dependent values may have changed.
            case "KEY_SD_FORMAT_DONE":
                //格式化tf卡结束
                _h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SYSDiaLogUtils.d();
                        ToastUtils2.show(R.string.settings_format_tf_card_succeeded);
                        fetchCameraMenuStatus(null);
                    }
                }, 2500);
                break;
//            格式化失败
            case "KEY_SD_FORMAT_ERROR":
                // Closes the loading dialog at once and shows the format error.
                ToastUtils2.show(R.string.mstar_settings_restart_format_error);
                SYSDiaLogUtils.d();
                break;
//            准备好

            case "SdStatus=READY":
                // READY sets the global isBusy flag to true and UNREADY sets it to false.
                AppConstants.isBusy = true;
                break;
//            No card
            case "SdStatus=UNREADY":
                AppConstants.isBusy = false;
                break;
        }
    }

    /**
     * Static nested class holding an explicit fragment reference; it needs _h, showFormatDialog,
     * showTipDialog and fetchCameraMenuStatus.
     */
    private static class FormatCallback extends BaseObserver<String> {

        final MstarDynamicSettingFragment fragment;

        FormatCallback(MstarDynamicSettingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected void handleError(Throwable e) {
            // Closes any TipDialog and the loading dialog, then shows the failure tip.
            TipDialog.I();
            SYSDiaLogUtils.d();
            fragment.showTipDialog(R.string.mstar_settings_restart_format_fail);
        }

        @Override
        protected void handleNext(String s) {
            Logger4.log("格式化储存卡：" + s);
            // A reply containing 709 closes nothing and shows the format confirmation again; the
            // loading dialog stays open.
            if (s.contains("709")) {
                fragment.showFormatDialog();
                return;
            }
            // The loading dialog stays for 3.5 s. For the one deviceModel tested here it closes
            // after a further 7 s, with no tip and no refresh.
            fragment._h.postDelayed(() -> {
                if("T625_Dynamic".equals(AppConstants.deviceModel)){
                    fragment._h.postDelayed(()->{
                        SYSDiaLogUtils.d();
                    },7000);

                }else {
                    SYSDiaLogUtils.d();
                    // Only a reply containing OK counts as success and triggers a fresh status
                    // read; anything else shows the error tip.
                    if (s.contains("OK")) {
                        fragment.showTipDialog(R.string.note_settings_done);
                        fragment.fetchCameraMenuStatus(null);
                    } else {
                        fragment.showTipDialog(R.string.dash_setting_error);
                    }
                }
            }, 3500);
        }
    }

    /**
     * Handles the reset reply; every error and every OK reply finishes the host activity and posts
     * finishLive on code 2020.
     */
    private static class ResetCallback extends BaseObserver<String> {

        final MstarDynamicSettingFragment fragment;

        ResetCallback(MstarDynamicSettingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected void handleError(Throwable e) {
            Logger4.info("恢复出厂设置失败：" + e.getMessage());
            // The tip is shown on an activity that is then finished at once.
            TipDialog.I();
            fragment.showTipDialog(R.string.mstar_settings_restart_format_fail);
            fragment.mActivity.finish();
            EventBus2.getDefault().post(2020, "finishLive");
        }

        @Override
        protected void handleNext(String s) {
            Logger4.info("恢复出厂设置成功：" + s);

            TipDialog.I();
            // A reply without OK keeps the activity open and shows the error tip instead.
            if (s.contains("OK")) {
                ToastUtils2.show(fragment.mActivity.getResources().getString(R.string.note_settings_done));
                fragment.mActivity.finish();
                EventBus2.getDefault().post(2020, "finishLive");
            } else {
                fragment.showTipDialog(R.string.dash_setting_error);
            }
        }
    }

    /**
     * The dialog opens on every call, whatever isConnectedToSystemDeviceWifi says; its OK button
     * finishes the host activity.
     */
    @Override
    public void wifiStatus(boolean isConnectedToSystemDeviceWifi) {
        MessageDialog.show((AppCompatActivity) mActivity, mActivity.getResources().getString(R.string.album_note), mActivity.getResources().getString(R.string.dialog_activity_content))
                .setOnOkButtonClickListener((dialog, v) -> {
                    mActivity.finish();
                    return false;
                });
    }
}
