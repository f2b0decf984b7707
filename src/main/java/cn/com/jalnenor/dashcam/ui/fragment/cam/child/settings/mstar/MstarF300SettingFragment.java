/*
 * Builds the settings list for an F300 or F500H camera and keeps it matched to the camera's
 * values. initView chains requests with Observable.concat, so each one starts only after the
 * previous one completes. On F500H the firmware version comes first, then the menu, which rebuilds
 * menuList and creates the adapter, then the current property values, then the card life info. The
 * loaders, the click and switch listeners and onActivityResult all edit the rows of menuList in
 * place and refresh the adapter. Between onStart and onStop the fragment is bound to the WiFi
 * monitor service, and each status report opens a dialog that closes the activity.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.mstar;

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
import cn.com.jalnenor.dashcam.adapter.mstar.MstarSettingAdapter;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarCamMenu;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarMenu;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarMenu2;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MstarMenuItem;
import com.ld.wifi.dashcam.service.NovaMessageService;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.setting.MstarSettingItemActivity;
import cn.com.privemex.base.fragment.BaseCompatFragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kongzue.dialog.util.BaseDialog;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConstants;
import com.kongzue.dialog.v3.WaitDialog;
import com.kongzue.dialog.v3.MessageDialog;
import unnamed.EventBus2;
import unnamed.BaseObserver;
import unnamed.Logger4;
import unnamed.ToastUtils2;
import unnamed.AlertDialogHelper;
import cn.com.jalnenor.dashcam.global.GlobalVariables;

/**
 * Settings screen for the model named in AppConstants.deviceModel ("F300" or "F500H"). It rebuilds
 * menuList from the camera's menu, fills in current values from the camera properties, and shows a
 * dialog whenever the WiFi monitor reports a status.
 */
public class MstarF300SettingFragment extends BaseCompatFragment implements WiFiMonitorService.Callback {
    /**
     * Camera property keys and row ids. FORMAT_TF_CARD_ID and WIFI_MENU_ID are ids of rows the
     * menu loaders create themselves, not ids the camera sends.
     */
    private static final String SSID_PROPERTY = "Net.WIFI_AP.SSID";
    private static final String CRYPTO_KEY_PROPERTY = "Net.WIFI_AP.CryptoKey";
    private static final String WIFI_MENU_ID = "Menu.WIFI";
    private static final String CARD_INFO_ID = "Camera.Menu.CardInfo.*";
    private static final String FORMAT_TF_CARD_ID = "FormatTfCard";
    private static final String FACTORY_RESET_ID = "FactoryReset";

    @BindView(R.id.rv_recycler_view)
    XRecyclerView mRecyclerView;

    private MstarSettingAdapter adapter;
    /**
     * Non-null only between onServiceConnected and the next onStop or disconnect.
     */
    private WiFiMonitorService wifiMonitorService;
    private WifiServiceConnection wifiConnection;
    /**
     * Set by fetchFwVersion, the first concat step on F500H, and read afterwards by loadMenuV2 to
     * fill the firmware row.
     */
    private String fwVersion;
    /**
     * Maps a row id to its view type for assignViewTypes. Ids that are not listed get type 1,
     * except SpeechRecognition.
     */
    private Map<String, Integer> menuViewTypes = new HashMap<>();
    /**
     * The rows the adapter shows. The adapter is built on this list, so rows are edited in place
     * and followed by a refresh.
     */
    private List<MstarMenu> menuList = new ArrayList<>();
    /**
     * Index of the last clicked row, so that onActivityResult knows which row the returned choice
     * belongs to. -1 means no row has been clicked yet.
     */
    private int pendingPosition = -1;

    public MstarF300SettingFragment() {
        // Types as the click handler treats them: 1 opens the item screen or the WIFI screen, 3 is
        // a button dispatched by id, and any other type does nothing on click.
        menuViewTypes.put("FWversion", 2);
        menuViewTypes.put(CARD_INFO_ID, 2);

        menuViewTypes.put(SSID_PROPERTY, 2);

        menuViewTypes.put(FORMAT_TF_CARD_ID, 3);
        menuViewTypes.put(FACTORY_RESET_ID, 3);
        menuViewTypes.put(CRYPTO_KEY_PROPERTY, 3);

        menuViewTypes.put("SoundRecord", 0);
        menuViewTypes.put("VoiceControl", 0);
    }

    /**
     * Sends "ON" or "OFF" for the row's id. The row text changes only when the reply contains
     * "OK", so on an error or any other reply it keeps its old value. An error also sets the
     * switch back and shows the failure message.
     */
    private MstarSettingAdapter.SwitchListener switchListener = new MstarSettingAdapter.SwitchListener() {
        @Override
        public void onValueChanged(int itemPosition, boolean isChecked) {
            // itemPosition indexes menuList directly, so the adapter's positions must match the
            // list order.
            MstarMenu menu = menuList.get(itemPosition);
            String itemValue = isChecked ? "ON" : "OFF";
            // The request is a "set" of the row's id to ON or OFF. The reply is handled by the
            // observer below.
            GlobalVariables.getInstance().getRepository().getPropertyWithValue("set", menu.getId(), itemValue, new BaseObserver<String>() {
                @Override
                protected void handleError(Throwable error) {
                    adapter.notifyDataSetChanged();
                    ToastUtils2.show(R.string.mstar_settings_restart_format_fail);
                }

                @Override
                protected void handleNext(String data) {
                    if (data.contains("OK")) {
                        // Only the model text changes here. No refresh is made, because the switch
                        // already shows the new state.
                        menu.setItemText(itemValue);
                    }
                }
            });
        }
    };

    private MstarSettingAdapter.ItemClickListener itemClickListener = new MstarSettingAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Stored before any checks, so even a click that is ignored below becomes the target
            // of a later onActivityResult.
            pendingPosition = position;
            MstarMenu menu = menuList.get(position);

            if (menu == null) {
                return;
            }

            // The firmware row only displays the version and has no action.
            if ("Camera.Menu.FWversion".equals(menu.getId())) {
                return;
            }

            // Rows that are not plain menus only react when they are buttons
            if (menu.getViewType() != null && menu.getViewType() != 1) {
                // Button rows are chosen by id. Other non-plain types, such as 0 and 2, fall
                // through to the return.
                if (menu.getViewType() == 3) {
                    String id = menu.getId();

                    switch (id) {
                        case FACTORY_RESET_ID:
                            showResetDialog();
                            break;
                        case FORMAT_TF_CARD_ID:
                            showFormatDialog();
                            break;
                        case CRYPTO_KEY_PROPERTY:
                            openSsidActivity();
                            break;
                        default:
                            break;
                    }
                }
                return;
            }

            // The WIFI row that the loaders insert has type 1, so it reaches this point and opens
            // the SSID screen instead of the item screen.
            if (WIFI_MENU_ID.equals(menu.getId())) {
                openSsidActivity();
                return;
            }

            // Every other plain row opens the item picker with request code 0. The chosen option
            // comes back through onActivityResult.
            Intent intent = new Intent(getContext(), MstarSettingItemActivity.class);
            intent.putExtra("arg_key_mstar_menu", menu);
            startActivityForResult(intent, 0);
        }
    };

    /**
     * The cancel action only dismisses the dialog. The confirm action calls formatTfCard, which
     * sends the request and then dismisses the dialog.
     */
    private void showFormatDialog() {
        AlertDialogHelper alertDialogHelper = AlertDialogHelper.create(mActivity);
        alertDialogHelper
                .show(alertDialogHelper, false,
                        0, R.string.settings_f_tf_undone,
                        0,
                        alertDialogHelper::dismiss
                        , () -> formatTfCard(alertDialogHelper));
    }

    /**
     * Builds the F300 list. An SD0 entry becomes a format button row, the SSID entry becomes a
     * WIFI row, the CryptoKey entry is dropped, and every other entry is kept as the same object.
     */
    private void loadCamMenu(Emitter<Void> emitter) {
        GlobalVariables.getInstance().getRepository().getMstarCamMenu(new BaseObserver<MstarCamMenu>() {
            @Override
            protected void handleError(Throwable error) {
                Logger4.e("mstarGetCamMenu() - onErrorResponse(): " + error.getMessage());
                // Failing the emitter ends the concat chain, so the properties and card info steps
                // do not run.
                emitter.onError(error);
            }

            @Override
            protected void handleNext(MstarCamMenu data) {
                Logger4.log("repository.mstarGetCamMenu() - onNextResponse()");

                // Cleared first, so a repeated load does not add the rows twice.
                menuList.clear();
                // This local list is the camera's list and shadows the field. The field is reached
                // through MstarF300SettingFragment.this.
                List<MstarMenu> menuList = data.getMenuList();
                for (int i = 0; i < menuList.size(); i++) {

                    if (("SD0").equals(menuList.get(i).getId())) {
                        MstarMenu formatOption = new MstarMenu();
                        formatOption.setTitle("格式化TF卡");
                        formatOption.setId("FormatTfCard");
                        formatOption.setViewType(3);
                        MstarF300SettingFragment.this.menuList.add(formatOption);
                    } else if (("Net.WIFI_AP.SSID").equals(menuList.get(i).getId())) {
                        MstarMenu wifiOption = new MstarMenu();
                        wifiOption.setTitle("WIFI");
                        wifiOption.setId("Menu.WIFI");
                        wifiOption.setViewType(1);
                        MstarF300SettingFragment.this.menuList.add(wifiOption);
                    } else if (!("Net.WIFI_AP.CryptoKey").equals(menuList.get(i).getId())) {
                        MstarF300SettingFragment.this.menuList.add(menuList.get(i));
                    }
                }

                // This runs after the rows are built and overrides the types set above.
                // FormatTfCard maps to 3, and Menu.WIFI is not in the map, so it gets 1; the
                // result is the same values.
                assignViewTypes();
                // A new adapter is made on every load. The later steps call
                // adapter.notifyDataSetChanged, which is why the menu step is placed before them
                // in the chain.
                adapter = new MstarSettingAdapter(getActivity(), MstarF300SettingFragment.this.menuList);
                adapter.setItemClickListener(itemClickListener);
                adapter.setSwitchListener(switchListener);
                mRecyclerView.setAdapter(adapter);
                mRecyclerView.setPullRefreshEnabled(false);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                // Completing lets concat start the next step.
                emitter.onComplete();
            }
        });
    }

    /**
     * Builds the F500H list by the same rules as loadCamMenu. It also writes the fetched firmware
     * version into the firmware row and adds a format row after the card info row.
     */
    private void loadMenuV2(Emitter<Void> emitter) {
        GlobalVariables.getInstance().getRepository().getMstarMenu2(new BaseObserver<MstarMenu2>() {
            @Override
            protected void handleError(Throwable error) {
                Logger4.e("mstarGetCamMenu() - onErrorResponse(): " + error.getMessage());
                emitter.onError(error);
            }

            @Override
            protected void handleNext(MstarMenu2 data) {
                Logger4.log("repository.mstarGetCamMenu() - onNextResponse()");

                menuList.clear();
                List<MstarMenu> menuList = data.getMenuList();
                for (int i = 0; i < menuList.size(); i++) {

                    if (("SD0").equals(menuList.get(i).getId())) {
                        MstarMenu formatOption = new MstarMenu();
                        formatOption.setTitle("格式化TF卡");
                        formatOption.setId("FormatTfCard");
                        formatOption.setViewType(3);
                        MstarF300SettingFragment.this.menuList.add(formatOption);
                    } else if (("Net.WIFI_AP.SSID").equals(menuList.get(i).getId())) {
                        MstarMenu wifiOption = new MstarMenu();
                        wifiOption.setTitle("WIFI");
                        wifiOption.setId("Menu.WIFI");
                        wifiOption.setViewType(1);
                        MstarF300SettingFragment.this.menuList.add(wifiOption);
                    } else if (!("Net.WIFI_AP.CryptoKey").equals(menuList.get(i).getId())) {
                        // emitMenuByModel calls this method only for F500H, so this check always
                        // holds here. fwVersion stays null if the version request failed.
                        if (AppConstants.deviceModel.equals("F500H")) {
                            if (("Camera.Menu.FWversion").equals(menuList.get(i).getId())) {
                                if (fwVersion != null)
                                    menuList.get(i).setItemText(fwVersion);
                            }
                        }
                        MstarF300SettingFragment.this.menuList.add(menuList.get(i));
                    }
                }

                // This extra format row is added whether or not an SD0 entry already produced one.
                MstarMenu formatOption = new MstarMenu();
                formatOption.setTitle("格式化TF卡");
                formatOption.setId("FormatTfCard");
                formatOption.setViewType(3);
                // Searched in the camera's list. The card info entry was copied into the field
                // list as the same object, so indexOf finds it and the format row lands right
                // after it.
                MstarMenu menuWifi = findMenuById(CARD_INFO_ID, menuList);
                if (menuWifi != null) {
                    int index = MstarF300SettingFragment.this.menuList.indexOf(menuWifi);
                    MstarF300SettingFragment.this.menuList.add(index + 1, formatOption);
                }

                assignViewTypes();
                adapter = new MstarSettingAdapter(getActivity(), MstarF300SettingFragment.this.menuList);
                adapter.setItemClickListener(itemClickListener);
                adapter.setSwitchListener(switchListener);
                mRecyclerView.setAdapter(adapter);
                mRecyclerView.setPullRefreshEnabled(false);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                emitter.onComplete();
            }
        });
    }

    /**
     * Compares ids without regard to case and returns the first match, or null when no row has
     * that id.
     */
    private MstarMenu findMenuById(String id, List<MstarMenu> menuList) {
        for (MstarMenu menu : menuList) {
            if (menu.getId().equalsIgnoreCase(id)) {
                return menu;
            }
        }
        return null;
    }

    //F500拿设备的版本号
    private void fetchFwVersion(Emitter<Void> emitter) {
        // The reply text is parsed as key=value. For example, "X=abc\nOK" gives fwVersion "abc".
        GlobalVariables.getInstance().getRepository().getPropertyBasic("get", "Camera.Menu.FWversion", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable error) {
                Log.d("test", "版本号 错误= ");
                // Completing instead of failing lets the menu load even when the version cannot be
                // read.
                emitter.onComplete();
            }

            @Override
            protected void handleNext(String data) {
                if (data == null) {
                    return;
                }
                Log.d("test", "版本号 = " + data);

                // Takes the text after the first '='. Anything after a second '=' is cut off.
                String fwVersion = data.split("=")[1];
                if (fwVersion != null) {
                    if (fwVersion.contains("\n")) {
                        // Only the first line is kept, which drops any trailing status lines in
                        // the reply.
                        String version = fwVersion.split("\n")[0];
                        MstarF300SettingFragment.this.fwVersion = version;
                    } else {
                        MstarF300SettingFragment.this.fwVersion = fwVersion;
                    }
                }

                emitter.onComplete();
            }
        });

    }

    /**
     * Called from onStart and paired with the unbind in onStop. The monitor's callback is set only
     * once onServiceConnected runs.
     */
    private void bindServices() {
        wifiConnection = new WifiServiceConnection();
        Intent wifiIntent = new Intent(mActivity, WiFiMonitorService.class);
        mActivity.bindService(wifiIntent, wifiConnection, Context.BIND_AUTO_CREATE);
        Intent novaIntent = new Intent(mActivity, NovaMessageService.class);
        novaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startService(novaIntent);
    }

    private void factoryReset() {
        // The wait dialog stays up until FactoryResetCallback handles the reply.
        WaitDialog.show((AppCompatActivity) getActivity(), R.string.settings_in_settings);
        GlobalVariables.getInstance().getRepository().getPropertyWithValue("set", FACTORY_RESET_ID, "FactoryReset", new FactoryResetCallback(this));
    }

    private void formatTfCard(AlertDialogHelper dialog) {
        WaitDialog.show((AppCompatActivity) mActivity, R.string.settings_in_settings);
        // Sets SD0 to "format". FormatCardCallback reports the outcome.
        GlobalVariables.getInstance().getRepository().getPropertyWithValue("set", "SD0", "format", new FormatCardCallback(this));
        // The confirm dialog is closed as soon as the request is sent, without waiting for the
        // reply.
        dialog.dismiss();
    }

    private void showResetDialog() {
        AlertDialogHelper alertDialogHelper = AlertDialogHelper.create(mActivity);
        alertDialogHelper
                .show(alertDialogHelper, false,
                        R.string.settings_reset_device,
                        R.string.settings_reset_device_confirm
                        , 0, alertDialogHelper::dismiss, () -> factoryReset());
    }

    private void openSsidActivity() {
        startNewActivity(MstarSSIDActivity.class);
        // Finishing the host activity means the SSID screen does not return to this settings
        // screen.
        getActivity().finish();
    }


    /**
     * Sets every row's type from menuViewTypes. For example, "SoundRecord" gets 0, "FWversion"
     * gets 2, "SpeechRecognition" gets 0, and an unlisted id such as "Menu.WIFI" gets 1.
     */
    private void assignViewTypes() {
        for (MstarMenu menu : menuList) {

            Integer viewType = menuViewTypes.get(menu.getId());
            if (viewType == null) {
                if ("SpeechRecognition".equals(menu.getId())) {
                    menu.setViewType(0);
                } else {
                    menu.setViewType(1);
                }

            } else {
                menu.setViewType(viewType);
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mstar_f300_settings;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        mActivity.overridePendingTransition(2130772114, 2130772116);
        // Each step is a callback-based request that must call onComplete or onError, or concat
        // never moves on.
        List<Observable<Void>> observables = new ArrayList<>();

        if (AppConstants.deviceModel.equals("F500H")) {
            // On F500H the version is fetched first, so loadMenuV2 can fill the firmware row.
            observables.add(Observable.create(this::emitFwVersion));
        }

        observables.add(Observable.create(this::emitMenu));

        // F500H matches property keys by substring, while the other model matches on the third
        // dot-separated part of the key.
        if (AppConstants.deviceModel.equals("F500H")) {
            observables.add(Observable.create(this::emitPropertiesContains));
        } else {
            observables.add(Observable.create(this::emitPropertiesExact));
        }
        observables.add(Observable.create(this::emitCardInfo));
        Observable.concat(observables)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> { }, error -> { });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 0 is acted on. Any other code leaves the row unchanged.
        if (resultCode == 0) {
            if (pendingPosition < 0) {
                return;
            }

            // pendingPosition points at the row that opened the item screen.
            MstarMenu updatedMenu = menuList.get(pendingPosition);
            if (updatedMenu == null) {
                return;
            }

            if (data == null) {
                return;
            }

            // The picker returns its choice under this extra key.
            MstarMenuItem selectedItem = (MstarMenuItem) data.getSerializableExtra("arg_key_mstar_menu_item");
            if (selectedItem == null) {
                return;
            }

            // The row now shows the chosen option's id and text.
            updatedMenu.setItemId(selectedItem.getId());
            updatedMenu.setItemText(selectedItem.getText());

            List<MstarMenuItem> menuItems = updatedMenu.getItemList();
            if (menuItems != null && menuItems.size() > 0) {
                // Marks only the option whose id matches the choice, ignoring case, and clears
                // every other option.
                for (MstarMenuItem item : menuItems) {
                    if (item.getId().equalsIgnoreCase(selectedItem.getId())) {
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.getInstance().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        bindServices();
    }

    @Override
    public void onStop() {
        // The null check keeps unbindService to one call per bind. Clearing the fields makes the
        // next onStart bind again from scratch.
        if (wifiConnection != null) {
            mActivity.unbindService(wifiConnection);
            wifiConnection = null;
            wifiMonitorService = null;
        }
        super.onStop();
    }

    /**
     * These wrappers give each loader the signature that Observable.create expects, so initView
     * can use method references.
     */
    private void emitFwVersion(ObservableEmitter emitter) throws Exception {
        fetchFwVersion(emitter);
    }

    private void emitMenu(ObservableEmitter emitter) throws Exception {
        emitMenuByModel(emitter);
    }

    private void emitPropertiesContains(ObservableEmitter emitter) throws Exception {
        loadPropertiesContains(emitter);
    }

    private void emitPropertiesExact(ObservableEmitter emitter) throws Exception {
        loadPropertiesExact(emitter);
    }

    private void emitCardInfo(ObservableEmitter emitter) throws Exception {
        loadCardInfo(emitter);
    }

    /**
     * Builds the card info text "remaining / total" from the LifeTimeTotal and RemainLifeTime
     * lines. For example, RemainLifeTime=80 and LifeTimeTotal=100 show "80 / 100".
     */
    private void loadCardInfo(Emitter<Void> emitter) {
        GlobalVariables.getInstance().getRepository().getPropertyBasic("get", CARD_INFO_ID, new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable error) {
                // An error completes instead of failing, since this is the last step and the list
                // is already shown.
                emitter.onComplete();
            }

            @Override
            protected void handleNext(String data) {
                Logger4.log(data);

                String LifeTimeTotal = "";
                // A key missing from the reply stays empty, so only the total would show as " /
                // 100".
                String RemainLifeTime = "";

                String[] splits = data.split("\\n");
                for (String split : splits) {
                    if (split.startsWith("Camera.Menu.CardInfo.LifeTimeTotal")) {
                        LifeTimeTotal = split.split("=")[1];
                    } else if (split.startsWith("Camera.Menu.CardInfo.RemainLifeTime")) {
                        RemainLifeTime = split.split("=")[1];
                    }
                }

                // Only the first row whose id equals CARD_INFO_ID, ignoring case, is updated. With
                // no such row the text is unused.
                for (MstarMenu menu : menuList) {
                    if (!CARD_INFO_ID.equalsIgnoreCase(menu.getId())) {
                        continue;
                    }

                    String cardInfo = String.format("%s / %s", RemainLifeTime, LifeTimeTotal);

                    Logger4.log("cardInfo: " + cardInfo);

                    menu.setItemText(cardInfo);
                    adapter.notifyDataSetChanged();
                    break;
                }
                emitter.onComplete();
            }
        });
    }


    /**
     * Reads every Camera.Menu property and applies it to the row whose id equals the third part of
     * the key. For example, "Camera.Menu.VoiceControl=ON" is applied to row "VoiceControl".
     */
    private void loadPropertiesExact(Emitter<Void> emitter) {
        GlobalVariables.getInstance().getRepository().getPropertyBasic("get", "Camera.Menu.*", new BaseObserver<String>() {

            @Override
            protected void handleError(Throwable error) {
                Logger4.e("getProperty() - onErrorResponse(): " + error.getMessage());
                emitter.onError(error);
            }

            @Override
            protected void handleNext(String data) {
                String[] lines = data.split("\\n");
                for (String line : lines) {
                    if (line.contains("=")) {
                        // The limit of 2 keeps any further '=' inside the value.
                        String[] entry = line.split("=", 2);
                        String key = entry[0].trim();
                        String value = entry[1].trim();
                        String[] tokens = key.split("\\.");
                        // Keys with fewer than three dot-separated parts have no id to match and
                        // are skipped.
                        if (tokens.length < 3) {
                            continue;
                        }
                        String id = tokens[2].trim();

                        for (MstarMenu menu : menuList) {
                            if (menu.getId().equalsIgnoreCase(id)) {
                                List<MstarMenuItem> itemList = menu.getItemList();
                                // A row without options simply shows the raw value.
                                if (itemList == null || itemList.size() == 0) {
                                    menu.setItemText(value);
                                    break;
                                }
                                // The option whose id equals the value, ignoring case, becomes
                                // selected, and the row takes its id and text. If no option
                                // matches, all options are cleared and the row text stays as it
                                // was.
                                for (MstarMenuItem menuItem : itemList) {
                                    if (menuItem.getId().equalsIgnoreCase(value)) {
                                        menuItem.setSelected(true);
                                        menu.setItemId(menuItem.getId());
                                        menu.setItemText(menuItem.getText());
                                    } else {
                                        menuItem.setSelected(false);
                                    }
                                }
                                // Only the first matching row takes the value.
                                break;
                            }
                        }
                    }
                }
                // A single refresh is made after all lines are applied.
                adapter.notifyDataSetChanged();
                emitter.onComplete();
            }
        });
    }

    /**
     * Same as loadPropertiesExact, except a line goes to the first row in list order whose id
     * appears anywhere in the key, ignoring case. For example, key "Camera.Menu.VoiceControl"
     * matches row "VoiceControl".
     */
    private void loadPropertiesContains(Emitter<Void> emitter) {
        GlobalVariables.getInstance().getRepository().getPropertyBasic("get", "Camera.Menu.*", new BaseObserver<String>() {

            @Override
            protected void handleError(Throwable error) {
                Logger4.e("getProperty() - onErrorResponse(): " + error.getMessage());
                emitter.onError(error);
            }

            @Override
            protected void handleNext(String data) {
                String[] lines = data.split("\\n");
                for (String line : lines) {
                    if (line.contains("=")) {
                        // Without a limit, the value is only the text between the first and second
                        // '='.
                        String[] entry = line.split("=");
                        String key = entry[0].trim();
                        String value = entry[1].trim();

                        for (MstarMenu menu : menuList) {
                            // Because this is a substring test, a row with a short id placed
                            // earlier in the list takes a key meant for a longer id that contains
                            // it.
                            if (key.toLowerCase().contains(menu.getId().toLowerCase())) {
                                List<MstarMenuItem> itemList = menu.getItemList();
                                if (itemList == null || itemList.size() == 0) {
                                    menu.setItemText(value);
                                    break;
                                }
                                for (MstarMenuItem menuItem : itemList) {
                                    if (menuItem.getId().equalsIgnoreCase(value)) {
                                        menuItem.setSelected(true);
                                        menu.setItemId(menuItem.getId());
                                        menu.setItemText(menuItem.getText());
                                    } else {
                                        menuItem.setSelected(false);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                emitter.onComplete();
            }
        });
    }

    //F300 F500H
    private void emitMenuByModel(Emitter<Void> emitter) {
        // Only F300 and F500H load a menu. For any other model this step neither completes nor
        // fails, so the later steps do not run.
        if (AppConstants.deviceModel.equals("F300")) {
            loadCamMenu(emitter);
        } else if (AppConstants.deviceModel.equals("F500H")) {
            loadMenuV2(emitter);
        }
    }

    private boolean onDialogConfirm(BaseDialog dialog, View v) {
        // Closes the whole activity that hosts this fragment.
        mActivity.finish();
        return false;
    }

    /**
     * Called by WiFiMonitorService once it is connected. The dialog is shown for every report,
     * whatever the flag is, and its OK button finishes the activity.
     */
    @Override
    public void wifiStatus(boolean flag) {
        MessageDialog.show((AppCompatActivity) mActivity,
                mActivity.getResources().getString(R.string.album_note),
                mActivity.getResources().getString(R.string.dialog_activity_content))
                .setOnOkButtonClickListener((dialog, v) -> onDialogConfirm(dialog, v));
    }

    public class WifiServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Takes the service from its local binder and registers this fragment, so that
            // wifiStatus starts receiving reports.
            wifiMonitorService = ((WiFiMonitorService.LocalBinder) service).getService();
            wifiMonitorService.setCallback(MstarF300SettingFragment.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only the reference is cleared. The binding itself is released in onStop.
            wifiMonitorService = null;
        }
    }
}
