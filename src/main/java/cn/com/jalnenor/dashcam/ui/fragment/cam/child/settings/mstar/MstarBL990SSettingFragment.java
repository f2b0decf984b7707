/*
 * Shows the camera's settings menu as a list and sends changes back to the camera through the
 * shared repository from GlobalVariables. When the view is built, three requests run one after
 * another: first the device menu, which fills menuList and creates the adapter; then the current
 * values, which mark the selected items; then the card-life figures. menuList is shared by the
 * adapter, the click and switch listeners, onActivityResult and the reply handlers, which edit its
 * entries in place and then refresh the adapter. Clicks open a sub-page, the SSID page, or a
 * confirm dialog for format or reset, whose replies FormatTfCardCallback and FactoryResetCallback
 * handle. While started, the fragment is bound to WiFiMonitorService and registered as its
 * callback.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.mstar;

import android.app.Activity;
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

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.mstar.MstarBL990SSettingAdapter;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarMenu;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarMenu2;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarMenuItem;
import com.ld.wifi.dashcam.service.NovaMessageService;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.MstarBL990SSettingItemActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.privemex.base.fragment.BaseCompatFragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AlertDialogHelper;
import cn.com.jalnenor.dashcam.global.GlobalVariables;
import unnamed.AppConstants;
import unnamed.BaseObserver;
import unnamed.DialogHelper;
import unnamed.Logger4;
import com.kongzue.dialog.v3.MessageDialog;

/**
 * Receives wifiStatus calls once WiFiServiceConnection has registered it with the bound
 * WiFiMonitorService.
 */
public class MstarBL990SSettingFragment extends BaseCompatFragment implements WiFiMonitorService.Callback {
    @BindView(R.id.rv_recycler_view)
    XRecyclerView mRecyclerView;

    private MstarBL990SSettingAdapter adapter;
    /**
     * Entries shown in the list, in display order. requestCamMenu rebuilds it and hands it to the
     * adapter, so the positions from the adapter listeners and selectedIndex index into it.
     */
    private List<MstarMenu> menuList = new ArrayList<>();
    /**
     * Position of the last clicked entry, read by onActivityResult to know which entry to update.
     * It is -1 until a click happens, and onActivityResult does nothing while it is negative.
     */
    private int selectedIndex = -1;
    private String fwVersion; // 当前版本号
    /**
     * Maps a menu id to the view type that applyViewTypes assigns. Ids not listed get 1, except
     * "SpeechRecognition", which gets 0. Types 1 and 3 decide what a click does in
     * itemClickListener.
     */
    private Map<String, Integer> viewTypes = new HashMap<>();
    private WiFiMonitorService wifiService;
    /**
     * Set in startWifiMonitor and cleared in onStop, so a non-null value means the service is
     * bound and still has to be unbound.
     */
    private WiFiServiceConnection wifiServiceConnection;

    /**
     * Fills viewTypes before any menu exists. The string constants used here are compile-time
     * constants, so they already hold their values even though they are declared further down.
     */
    public MstarBL990SSettingFragment() {
        viewTypes.put("FWversion", 2);
        viewTypes.put("Camera.Menu.CardInfo.*", 2);
        viewTypes.put(KEY_WIFI_SSID, 2);

        // 子项控制
        viewTypes.put(FORMAT_TF_CARD, 3);
        // Format and reset entries use type 3, which itemClickListener turns into a confirm dialog
        // instead of a sub-page.
        viewTypes.put(FACTORY_RESET, 3);

        // 密码
        viewTypes.put(KEY_WIFI_CRYPTO_KEY, 3);

        // 语音开关
        viewTypes.put("SoundRecord", 0);
        viewTypes.put("VoiceControl", 0);
    }


    /*
     * <p> 加载动态设置 </p>
     */
    private void loadCamMenu(final ObservableEmitter<Void> emitter) throws Exception {
        // The emitter is completed or failed from the reply callback, not here, so the
        // concatenated chain waits for the reply before the next request starts.
        startCamMenuRequest(emitter);
    }

    /*
     * <p> 加载 TF 卡信息 </p>
     */
    private void loadCardInfo(ObservableEmitter<Void> emitter) throws Exception {
        requestCardInfo(emitter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mstar_other_settings;
    }

    @Override
    public void initView(View root, @Nullable Bundle savedInstanceState) {
        mActivity.overridePendingTransition(2130772114, 2130772116);

        List<Observable<Void>> list = new ArrayList<>();
        // Observable.concat subscribes to each source only after the one before it completes. So
        // requestSettings runs only once menuList holds the device menu, and loadCardInfo runs
        // after that. An onError from the first two stops the chain, and the empty error consumer
        // drops it.
        list.add(Observable.create(emitter -> loadCamMenu(emitter)));
        list.add(Observable.create(emitter -> requestSettings(emitter)));
        // Runs last, so by the time its reply arrives requestCamMenu has already created the
        // adapter that its handler refreshes.
        list.add(Observable.create(emitter -> loadCardInfo(emitter)));

        // 依次执行请求
        Observable.concat(list)
                // I/O 线程池中完成
                .subscribeOn(Schedulers.io())
                // Android 主线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                // 执行事件的订阅
                .subscribe(v -> { }, e -> { });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                break;
            default:
                return;
        }

        // No entry has been clicked yet, so there is nothing to update.
        if (selectedIndex < 0) {
            return;
        }
        MstarMenu menu = menuList.get(selectedIndex);
        if (menu == null) {
            return;
        }

        // The chosen item comes back in the result Intent under this key. If the extra is missing,
        // nothing changes.
        MstarMenuItem item = (MstarMenuItem) data.getSerializableExtra("arg_key_mstar_menu_item");
        if (item == null) {
            return;
        }

        menu.setItemId(item.getId());
        menu.setItemText(item.getText());
        List<MstarMenuItem> itemList = menu.getItemList();
        // Marks every item whose id matches the chosen one, ignoring case, and clears all others,
        // so the list shows the chosen value as the selection.
        if (itemList != null && itemList.size() > 0) {
            for (MstarMenuItem mItem : itemList) {
                if (mItem.getId().equalsIgnoreCase(item.getId())) {
                    mItem.setSelected(true);
                } else {
                    mItem.setSelected(false);
                }
            }
        }
        // Entries are edited in place, so the whole list is redrawn to show the new text.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the current values each time the fragment starts. With a null emitter, the
        // reply only updates menuList and, once it exists, the adapter; while menuList is still
        // empty, no line matches any entry.
        requestSettings(null);
        startWifiMonitor();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the bind in startWifiMonitor, which runs on every onStart. Nulling the field
        // keeps a second onStop from unbinding again.
        if (wifiServiceConnection != null) {
            mContext.unbindService(wifiServiceConnection);
            wifiServiceConnection = null;
        }
    }

    private void startWifiMonitor() {
        // 监听 wifi 连接状态
        wifiServiceConnection = new WiFiServiceConnection();
        Intent wifiMonitorService = new Intent(mContext, WiFiMonitorService.class);
        mContext.bindService(wifiMonitorService, wifiServiceConnection, Context.BIND_AUTO_CREATE);
        // 启动消息服务
        Intent service = new Intent(mContext, NovaMessageService.class);
        service.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This service is started rather than bound, so onStop does not touch it.
        mContext.startService(service);
    }


    @Override
    public void wifiStatus(boolean isConnected) {
        // Shows a note dialog whose OK button finishes the host activity, closing these settings.
        MessageDialog.show((AppCompatActivity) mContext
                , mContext.getResources().getString(R.string.album_note)
                , mContext.getResources().getString(R.string.dialog_activity_content))
                .setOnOkButtonClickListener(
                        (baseDialog, v) -> {
                            mActivity.finish();
                            return false;
                        }
                );
    }

    /*
     * <p> 恢复出厂 </p>
     */
    private void factoryReset() {
        // The loading tip shown here is dismissed by FactoryResetCallback. The request uses the
        // "set" action, with FactoryReset as both key and value.
        DialogHelper.showLoading((AppCompatActivity) getActivity(), R.string.settings_in_settings);
        GlobalVariables.getInstance().getRepository()
                .getPropertyWithValue("set", FACTORY_RESET, FACTORY_RESET, new FactoryResetCallback(this));
    }


    /*
     * <p> 格式化 TF 卡 </p>
     */
    private void formatTfCard(AlertDialogHelper alertDialogHelper) {
        DialogHelper.showLoading((AppCompatActivity) mContext, R.string.settings_in_settings);
        // Sends the value "format" for key "SD0". FormatTfCardCallback dismisses the loading tip
        // and shows the result.
        GlobalVariables.getInstance().getRepository().getPropertyWithValue("set", "SD0", "format", new FormatTfCardCallback(this));
        // The confirm dialog closes right after the request is issued, leaving only the loading
        // tip on screen.
        alertDialogHelper.dismiss();
    }


    private void startCamMenuRequest(Emitter<Void> emitter) {
        requestCamMenu(emitter);
    }

    private void requestSettings(final Emitter<Void> emitter) {
        // Fetches every "Camera.Menu.*" value in one text reply and applies each value to the
        // matching entry of menuList. The emitter is null when this is called from onStart, so
        // both handlers check it before signalling the chain.
        GlobalVariables.getInstance().getRepository()
                .getPropertyBasic("get", "Camera.Menu.*"
                        , new BaseObserver<String>() {
                            @Override
                            protected void handleError(Throwable e) {
                                Logger4.error("getProperty() - onErrorResponse(): " + e.getMessage());
                                if (null != emitter) {
                                    emitter.onError(e);
                                }
                            }

                            @Override
                            protected void handleNext(String s) {
                                // The reply holds one "key=value" per line. For example,
                                // "Camera.Menu.Foo=Bar" gives id "Foo" and value "Bar". A line
                                // with "=" needs a key of at least three dot-separated parts,
                                // or the index lookup throws.
                                String[] lines = s.split("\\n");
                                for (String line : lines) {
                                    if (line.contains("=")) {
                                        String[] array = line.split("=", -1);
                                        String key = array[0].trim();
                                        String name = array[1].trim();

                                        String id = key.split("\\.")[2].trim();
                                        label:
                                        for (MstarMenu menu : menuList) {
                                            // Only the first entry with this id is updated,
                                            // because the labelled break leaves the menu loop
                                            // after it.
                                            if (!menu.getId().equals(id)) {
                                                continue;
                                            }
                                            Log.d("settingsDebug", "查询菜单项当前值 menu-->" + menu.toString());
                                            List<MstarMenuItem> itemList = menu.getItemList();
                                            // Entries without a choice list show the raw value as
                                            // their text.
                                            if (itemList == null || itemList.size() == 0) {
                                                menu.setItemText(name);
                                                break label;
                                            }
                                            // Matches the value against item ids, ignoring case.
                                            // For example, the value "on" selects an item with id
                                            // "ON" and copies that item's id and text onto the
                                            // entry. If no item matches, every item is cleared and
                                            // the entry keeps its previous text.
                                            for (MstarMenuItem item : itemList) {
                                                if (item.getId().equalsIgnoreCase(name)) {
                                                    item.setSelected(true);
                                                    menu.setItemId(item.getId());
                                                    menu.setItemText(item.getText());
                                                } else {
                                                    item.setSelected(false);
                                                }
                                            }
                                            break label;
                                        }
                                    }
                                }
                                // adapter stays null until the menu reply has been handled, and
                                // the request from onStart can arrive before that.
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                if (null != emitter) {
                                    // Completing lets the concatenated chain start the card-info
                                    // request.
                                    emitter.onComplete();
                                }
                            }
                        });
    }


    /*
     * <p> 请求 TF 卡信息 </p>
     */
    private void requestCardInfo(Emitter<Void> emitter) {
        // Reads the two card-life lines and shows them as "remain / total" on the
        // "Camera.Menu.CardInfo.*" entry. An error completes the emitter instead of failing it, so
        // a card-info failure ends the chain without an error.
        GlobalVariables.getInstance().getRepository()
                .getPropertyBasic("get", "Camera.Menu.CardInfo.*"
                        , new BaseObserver<String>() {
                            @Override
                            protected void handleError(Throwable e) {
                                emitter.onComplete();
                            }

                            @Override
                            protected void handleNext(String s) {
                                Logger4.debug(s);
                                String[] lines = s.split("\\n");
                                String total = "";
                                String remain = "";
                                for (String line : lines) {
                                    // Each value is the text after the first "=". A key missing
                                    // from the reply leaves its part empty.
                                    if (line.startsWith("Camera.Menu.CardInfo.LifeTimeTotal")) {
                                        String[] array = line.split("=");
                                        total = array[1];
                                    } else if (line.startsWith("Camera.Menu.CardInfo.RemainLifeTime")) {
                                        String[] array = line.split("=");
                                        remain = array[1];
                                    }
                                }
                                for (MstarMenu menu : menuList) {
                                    if (!"Camera.Menu.CardInfo.*".equalsIgnoreCase(menu.getId())) {
                                        continue;
                                    }
                                    // For example, RemainLifeTime=80 and LifeTimeTotal=100 give
                                    // "80 / 100", while a reply with only the total gives " /
                                    // 100".
                                    String text = String.format("%s / %s", remain, total);
                                    Logger4.debug("cardInfo: " + text);
                                    menu.setItemText(text);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                                // Completes whether or not a card-info entry exists; this is the
                                // last request of the chain.
                                emitter.onComplete();
                            }
                        });
    }

    /*
     * <p> 应用界面样式 </p>
     */
    private void applyViewTypes() {
        // Runs after menuList is rebuilt and overwrites each entry's view type, including the
        // types set while building it. For example, "Menu.WIFI" is not in viewTypes and so gets 1,
        // while "FormatTfCard" gets 3 from the map.
        for (MstarMenu menu : menuList) {
            Integer viewType = viewTypes.get(menu.getId());
            if (viewType == null) {
                if ("SpeechRecognition".equals(menu.getId())) {
                    viewType = 0;
                } else {
                    viewType = 1;
                }
            }
            menu.setViewType(viewType);
        }
    }

    /*
     * <p> 输入 SSID </p>
     */
    private void openSsidActivity() {
        // The SSID page replaces this screen, because the host activity is finished right after
        // the page is started.
        startNewActivity(MstarSSIDActivity.class);
        getActivity().finish();
    }


    private void showResetDialog() {
        AlertDialogHelper mAlertDialogHelper = AlertDialogHelper.create(mContext);
        // The first action only closes the dialog; the second starts factoryReset.
        mAlertDialogHelper.show(mAlertDialogHelper, false, R.string.settings_reset_device, R.string.settings_reset_device_confirm, 0
                , () -> mAlertDialogHelper.dismiss(), () -> factoryReset());
    }

    private void showFormatDialog() {
        AlertDialogHelper mAlertDialogHelper = AlertDialogHelper.create(mContext);
        // The second action starts the format and closes the dialog through the helper passed to
        // formatTfCard.
        mAlertDialogHelper.show(mAlertDialogHelper, false, 0, R.string.settings_f_tf_undone, 0
                , () -> mAlertDialogHelper.dismiss(), () -> formatTfCard(mAlertDialogHelper));
    }

    /**
     * Returns the first entry whose id matches, ignoring case, or null if none does. It searches
     * whichever list is passed, not only menuList.
     */
    private MstarMenu findMenu(String id, List<MstarMenu> menuList) {
        for (MstarMenu menu : menuList) {
            if (menu.getId().equalsIgnoreCase(id)) {
                return menu;
            }
        }
        return null;
    }

    /**
     * Id of the local WIFI entry that replaces the device's SSID entry; clicking it opens the SSID
     * page.
     */
    private static final String MENU_WIFI = "Menu.WIFI";
    private static final String KEY_WIFI_SSID = "Net.WIFI_AP.SSID";
    private static final String KEY_WIFI_CRYPTO_KEY = "Net.WIFI_AP.CryptoKey";
    private static final String FORMAT_TF_CARD = "FormatTfCard";
    /**
     * Used as both the key and the value of the reset request, and as an id matched in
     * itemClickListener.
     */
    private static final String FACTORY_RESET = "FactoryReset";

    /*
     * <p> 请求设备设置信息 </p>
     */
    private void requestCamMenu(Emitter<Void> emitter) {

        // Rebuilds menuList from the device's menu description, then creates a new adapter over it
        // and attaches it to the list, so each call replaces the adapter.
        GlobalVariables.getInstance().getRepository().getMstarMenu2(new BaseObserver<MstarMenu2>() {
                                  @Override
                                  protected void handleError(Throwable e) {
                                      Logger4.error("mstarGetCamMenu() - onErrorResponse(): " + e.getMessage());
                                      emitter.onError(e);
                                  }

                                  @Override
                                  protected void handleNext(MstarMenu2 mstarMenu2) {
                                      Logger4.debug("repository.mstarGetCamMenu() - onNextResponse()");
                                      // 清除
                                      menuList.clear();
                                      List<MstarMenu> mstarMenuList = mstarMenu2.getMenuList();

                                      for (int i = 0; i < mstarMenuList.size(); i++) {

                                          // 添加 格式化TF卡菜单
                                          if ("SD0".equals(mstarMenuList.get(i).getId())) {
                                              MstarMenu formatTfCard = new MstarMenu();
                                              formatTfCard.setTitle("格式化TF卡");
                                              formatTfCard.setId(FORMAT_TF_CARD);
                                              formatTfCard.setViewType(3);
                                              menuList.add(formatTfCard);
                                          } else if (KEY_WIFI_SSID.equals(mstarMenuList.get(i).getId())) {
                                              MstarMenu wifiMenu = new MstarMenu();
                                              wifiMenu.setTitle("WIFI");
                                              wifiMenu.setId(MENU_WIFI);
                                              wifiMenu.setViewType(1);
                                              menuList.add(wifiMenu);
                                          } else if (KEY_WIFI_CRYPTO_KEY.equals(mstarMenuList.get(i).getId())) {
                                              //do nothing
                                          } else {
                                              if (AppConstants.deviceModel.equals("F500H") && "Camera.Menu.FWversion".equals(mstarMenuList.get(i).getId())) {
                                                  if (fwVersion != null) {
                                                      mstarMenuList.get(i).setItemText(fwVersion);
                                                  }
                                              }
                                              menuList.add(mstarMenuList.get(i));
                                          }
                                      }

                                      // Another format entry goes directly after the card-info
                                      // entry; for example, card info at position 4 puts it at 5.
                                      // The card-info entry is looked up in the device list, but
                                      // the same object was copied into menuList, so indexOf finds
                                      // it there.
                                      MstarMenu formatTfCard = new MstarMenu();
                                      formatTfCard.setTitle("格式化TF卡");
                                      formatTfCard.setId(FORMAT_TF_CARD);
                                      formatTfCard.setViewType(3);
                                      MstarMenu cardInfo = findMenu("Camera.Menu.CardInfo.*", mstarMenuList);
                                      if (cardInfo != null) {
                                          int index = menuList.indexOf(cardInfo);
                                          menuList.add(index + 1, formatTfCard);
                                      }

                                      applyViewTypes();

                                      adapter = new MstarBL990SSettingAdapter(getActivity(), menuList);
                                      // Both listeners have to be set again on every new adapter,
                                      // because the adapter is recreated on each menu load.
                                      adapter.setItemClickListener(itemClickListener);
                                      adapter.setValueChangeListener(switchListener);
                                      mRecyclerView.setAdapter(adapter);
                                      mRecyclerView.setPullRefreshEnabled(false);
                                      mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                      // Completing lets the chain fetch the current values, which
                                      // need the entries added above.
                                      emitter.onComplete();
                                  }
                              }

        );
    }


    private MstarBL990SSettingAdapter.ValueChangeListener switchListener = new MstarBL990SSettingAdapter.ValueChangeListener() {
        @Override
        public void onValueChanged(int position, boolean isChecked) {
            // Turns the switch state into "ON" or "OFF" and sends it for the entry's id. The value
            // is copied into the entry's text only when the reply contains "OK".
            final MstarMenu menu = menuList.get(position);
            String value;
            if (isChecked) {
                value = "ON";
            } else {
                value = "OFF";
            }
            final String text = value;
            GlobalVariables.getInstance().getRepository().getPropertyWithValue("set", menu.getId(), value
                    , new BaseObserver<String>() {
                        @Override
                        protected void handleNext(String s) {
                            if (s.contains("OK")) {
                                menu.setItemText(text);
                            }
                        }

                        @Override
                        protected void handleError(Throwable e) {

                        }
                    });
        }
    };

    private MstarBL990SSettingAdapter.ItemClickListener itemClickListener = new MstarBL990SSettingAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Kept for onActivityResult, which applies the sub-page's choice to this position.
            selectedIndex = position;
            MstarMenu menu = menuList.get(position);
            if (menu == null) {
                return;
            }


            // Clicks on the firmware version entry do nothing.
            if ("Camera.Menu.FWversion".equals(menu.getId())) {
                return;
            }

            // A null or type-1 entry opens a sub-page. The WIFI entry goes to the SSID page; any
            // other entry is passed whole to the item page, which is started for a result with
            // request code 0.
            if (menu.getViewType() == null || menu.getViewType() == 1) {
                if (MENU_WIFI.equals(menu.getId())) {
                    openSsidActivity();
                } else {
                    Intent intent = new Intent(getContext(), MstarBL990SSettingItemActivity.class);
                    intent.putExtra("arg_key_mstar_menu", menu);
                    startActivityForResult(intent, 0);
                }
            } else if (menu.getViewType() == 3) {
                // Type-3 entries run an action. An id not listed here does nothing, and neither do
                // entries of other view types.
                switch (menu.getId()) {
                    case FACTORY_RESET:
                        showResetDialog();
                        break;
                    case FORMAT_TF_CARD:
                        showFormatDialog();
                        break;
                    case KEY_WIFI_CRYPTO_KEY:
                        openSsidActivity();
                        break;
                }
            }
        }
    };


    /**
     * WiFi 监控服务连接
     */
    public class WiFiServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casts to the service's local binder, then registers this fragment as the callback,
            // so wifiStatus reports start only after binding completes.
            WiFiMonitorService.LocalBinder mWiFiServiceBinder = (WiFiMonitorService.LocalBinder) service;
            //獲得Servcie實例
            wifiService = mWiFiServiceBinder.getService();
            wifiService.setCallback(MstarBL990SSettingFragment.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the service reference is cleared here; onStop still unbinds through
            // wifiServiceConnection.
            wifiService = null;
        }
    }
}
