/*
 * Coordinates a BLE scan for compatible devices with the phone joining a Wi-Fi network, as one
 * shared instance. checkBluetoothEnable records the activity, may ask for Bluetooth, then starts a
 * 2 s poll that calls scanBle once Bluetooth is on. Scan results come back through BleScanCallback
 * into the shared device list and the dialogs here. Choosing a device hands its MAC to
 * BleWifiConnector with connect as the credentials function, which calls connectWifi. On Android
 * 10+ the outcome returns through WifiConnectionManager callbacks to the ConnectProcessListener.
 * SSID, password and last MAC are kept in PreferencesUtil.
 */
package com.ld.ble_wifi_util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.data.BleDevice;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kongzue.dialog.util.BaseDialog;
import com.ld.ble_wifi_util.adapter.BleListAdapter;
import com.ld.ble_wifi_util.utils.PreferencesUtil;
import com.ld.ble_wifi_util.network.WifiConnectionManager;
import com.thanosfisherman.wifiutils.wifiRemove.RemoveErrorCode;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import com.clj.fastble.BleManager;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.ld.ble_wifi_util.utils.ConnectProcessListener;
import com.thanosfisherman.wifiutils.WeakHandler;
import unnamed.BleWifiConnector;
import com.kongzue.dialog.v3.CustomDialog;

import unnamed.DebugLog3;
import unnamed.NetworkBinder;
import unnamed.OptionalValue;
import com.thanosfisherman.wifiutils.wifiRemove.RemoveSuccessListener;
import kotlin.Unit;
import com.thanosfisherman.wifiutils.WifiUtils;

import unnamed.WifiCredentials;
import unnamed.WifiLowerTenConnector;
import unnamed.WifiStateChecker;

/**
 * wifi 连接--- android10
 */

public class BleWifiUtil {


    /**
     * Request code for the Bluetooth enable intent; onActivityResultInvoke never acts on it, so
     * the poll detects when Bluetooth comes on instead.
     */
    private static final int REQUEST_ENABLE_BT = 123;
    private static volatile BleWifiUtil bleWifiUtil;//单例static volatile
    /**
     * Static but written by every constructor call; ConnectDialogBinder and WifiScanCallback's
     * paths read it directly for toasts and contexts.
     */
    public static Application application;
    public PreferencesUtil preferences;
    private WeakHandler handler;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Matches from the current scan in arrival order; cleared by BleScanCallback.onScanStarted and
     * handed to the list dialog's adapter as its backing list.
     */
    private List<BleDevice> bleDevices;
    /**
     * The running Bluetooth-enabled poll from scan(); disposed by its own tick, by startScanTimer
     * or by release.
     */
    private Disposable enablePoll;
    /**
     * scanBle returns early only when this is 0. The starting value 2 lets scanning go ahead.
     */
    private int bluetoothAgree = 2;
    private boolean mIsOpenWlanTime = false;//开启WLan的时间

    private ConnectProcessListener callback;
    private BleListAdapter mBleListAdapter;
    private RecyclerView mBleListRv;
    private WifiLowerTenConnector mWifiConnectLowerTenUtil;
    private WifiConnectionManager mWifiConnectionManager;
    private CustomDialog tipDialog;
    private CustomDialog listDialog;
    private WifiUtils wifiUtils;
    private Disposable finish;
    private boolean hasStartCount = false;
    /**
     * Set by removeAllDialogs and cleared by checkBluetoothEnable; while true showDeviceList does
     * nothing.
     */
    private boolean mIsRemoved = false;
    /**
     * Host visibility flag from setActivityResume; starts true so dialogs can show before the
     * first call.
     */
    private boolean mIsResume = true;
    private String mTargetPackageName = "cn.com.boat.boAtHiveCam";
    /**
     * True when the host activity's package equals mTargetPackageName; passed to
     * DeviceCompatibility.matchesModelList for every scanned name.
     */
    private boolean mIsTargetApp = false;


    /**
     * Wires BLE scanning, network binding, both Wi-Fi connectors and the RxJava error handler;
     * getInstance runs it once per process.
     */
    public BleWifiUtil(Application application) {
        // Writes the static field, so the Application of the most recently constructed instance is
        // what other classes read.
        this.application = application;

        //扫描初始化
        BleManager.getInstance().init(application);
        //初始化进程内wifi连接类
        NetworkBinder.INSTANCE.init(application);
        mWifiConnectLowerTenUtil = new WifiLowerTenConnector(application);
        mWifiConnectionManager = new WifiConnectionManager(application);
        // Every outcome reports after a 2000 ms delay. Lost, timeout and unavailable all end in
        // connectWifiFail. Only available ends in connectWifiSuccess.
        mWifiConnectionManager.setLostCallback(() -> delayHideDialogOnLost());
        mWifiConnectionManager.setTimeoutCallback(() -> delayHideDialogOnTimeout());
        mWifiConnectionManager.setUnavailableCallback(() -> delayHideDialogOnUnavailable());
        mWifiConnectionManager.setAvailableCallback(()-> delayHideDialogOnAvailable());

        bleDevices = new ArrayList<>();
        preferences = new PreferencesUtil(application, true);
        handler = new WeakHandler();
        wifiUtils = WifiUtils.withContext(this.application);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // This replaces any earlier global handler for the whole process. Any exception type not
        // tested below is only logged.
        RxJavaPlugins.setErrorHandler(e -> {
            // Errors delivered after a stream is disposed arrive wrapped; unwrapping lets the
            // tests below see the real cause.
            if (e instanceof UndeliverableException) {
                e = e.getCause();
            }
            // IO failures and interruptions are dropped without logging.
            if ((e instanceof IOException)) {
                return;
            }
            if (e instanceof InterruptedException) {
                return;
            }
            // These are treated as programming errors and handed to the current thread's uncaught
            // handler rather than swallowed.
            if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                Thread.currentThread().getUncaughtExceptionHandler()
                        .uncaughtException(Thread.currentThread(), e);
                return;
            }
            if (e instanceof IllegalStateException) {
                Thread.currentThread().getUncaughtExceptionHandler()
                        .uncaughtException(Thread.currentThread(), e);
                return;
            }
            Log.e("BleUtilLog", "RxJava error", e);
        });
    }




    /**
     * Double-checked locking on the volatile field; once created, later calls return the same
     * instance and ignore their argument.
     */
    public static BleWifiUtil getInstance(Application application) {
        //判空校验
        if (bleWifiUtil == null) {
            synchronized (BleWifiUtil.class) {
                if (bleWifiUtil == null) {
                    bleWifiUtil = new BleWifiUtil(application);
                }
            }
        }
        return bleWifiUtil;
    }



    /**
     * Polls every 2 s until Bluetooth is on, then stops itself and scans once. The first tick
     * comes 2 s after subscribe() returns, so the field already holds this subscription when the
     * lambda disposes it. interval runs on RxJava's computation scheduler by default, so scanBle
     * is called off the main thread.
     */
    private void scan() {
        enablePoll = Observable.interval(2, TimeUnit.SECONDS)

                .subscribe(aLong -> {

                    if (mBluetoothAdapter == null) {
                        enablePoll.dispose();
                        return;
                    }
                    boolean enabled = mBluetoothAdapter.isEnabled();
                    if (enabled) {
                        enablePoll.dispose();
                        DebugLog3.log("isOpenWlanTime scanBle()");
                        scanBle();
                    }

                });
    }


    /**
     * Passed to BleWifiConnector.connectDevice as a function of WifiCredentials; when invoked it
     * joins that SSID with that password through connectWifi.
     */
    private Unit connect(WifiCredentials wifiCredentials) {

        connectWifi(wifiCredentials.getSsid(), wifiCredentials.getPassword());
        return null;
    }


    /**
     * Lost, timeout and unavailable end identically here, so the listener can't tell them apart.
     */
    private void hideDialogOnLost() {
        SYSDiaLogUtils.d();
        if (callback != null) {
            callback.connectWifiFail();
        }
    }

    private Unit delayHideDialogOnLost() {
        // Returns at once; the dismissal and listener call run on the shared handler 2000 ms
        // later.
        handler.postDelayed(() -> hideDialogOnLost(), 2000);
        return null;
    }


    private void hideDialogOnTimeout() {
        SYSDiaLogUtils.d();
        if (callback != null) {
            callback.connectWifiFail();
        }
    }

    private Unit delayHideDialogOnTimeout() {
        handler.postDelayed(() -> hideDialogOnTimeout(), 2000);
        return null;
    }

    private void hideDialogOnUnavailable() {
        SYSDiaLogUtils.d();
        if (callback != null) {
            callback.connectWifiFail();
        }
    }

    private Unit delayHideDialogOnUnavailable() {
        handler.postDelayed(() -> hideDialogOnUnavailable(), 2000);
        return null;
    }

    private void hideDialogOnAvailable() {
        SYSDiaLogUtils.d();
        if (callback != null) {
            callback.connectWifiSuccess();
        }
    }

    private Unit delayHideDialogOnAvailable() {
        handler.postDelayed(() -> hideDialogOnAvailable(), 2000);
        return null;
    }

    /**
     * Consumer and argument held while the Wi-Fi panel is open on Android 10;
     * onActivityResultInvoke runs them when the panel returns with request code 2.
     */
    private Consumer<String> pending;
    private String pendingType = "";

    //缓存ssid 密码
    public void updatePasswordCache(String dnsDevSsid, String password) {
        String ssidString = "";
        String mPskString = "";
        try {
            ssidString = preferences.getString("ssid_cache", "");
            mPskString = preferences.getString("pwd_cache", "");
            DebugLog3.log("UpdateBleWifiCache local ssidString:" + ssidString + " pskString: ***");
            if (!ssidString.isEmpty() && !mPskString.isEmpty()) {
                if (dnsDevSsid != null) {
                    if (ssidString.equals(dnsDevSsid)) {
                        preferences.putString3("pwd_cache", password);
                        DebugLog3.log("UpdateBleWifiCache change to ssid:" + dnsDevSsid + " pass: ***");
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    //缓存相关
    public void updateSsidCache(String dnsDevSsid, String password) {
        String ssidString = "";
        try {
            ssidString = preferences.getString("ssid_cache", "");
            DebugLog3.log("UpdateBleWifiCache local ssidString:" + ssidString);

            if (dnsDevSsid == null) {
                dnsDevSsid = ""; //置空 此位不可为空
            } else {
                dnsDevSsid = dnsDevSsid.replace("\"", "").trim();
            }

            if (ssidString == null) {
                ssidString = "";
            } else {
                ssidString = ssidString.replace("\"", "").trim();
            }
            if (!ssidString.isEmpty() && !dnsDevSsid.isEmpty() && !ssidString.equals(dnsDevSsid)){
                //1 此时ssidString存在 dnsDevSsid存在 ssidString 和 dnsDevSsid  不想等时 改名称
                preferences.putString3("ssid_cache", dnsDevSsid);
                DebugLog3.log("UpdateBleWifiCache rename ssid:" + ssidString + " -> " + dnsDevSsid);
            } else if (!TextUtils.isEmpty(password)) {
                if (!ssidString.isEmpty() ) {
                    //2 此时ssidString存在 dnsDevSsid为空或与ssidString相等时只改密码
                    if (dnsDevSsid.isEmpty() || ssidString.equals(dnsDevSsid)) {
                        preferences.putString3("pwd_cache", password);
                        DebugLog3.log("UpdateBleWifiCache change to ssid:" + ssidString + " pass: ***");
                    }
                } else {
                    //3 此时ssidString不存在 dnsDevSsid存在 新增
                    if (!dnsDevSsid.isEmpty()) {
                        preferences.putString3("ssid_cache", dnsDevSsid);
                        preferences.putString3("pwd_cache", password);
                        DebugLog3.log("UpdateBleWifiCache init ssid:" + dnsDevSsid + " pass: ***");
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs consumer.accept(type) at once unless an SSID is cached. With one cached it first resets
     * the BLE MAC and refusal flag, and on Android 10 with isNeedOpenLoadViewAndWlan set it defers
     * the consumer until the Wi-Fi panel returns.
     */
    public void requestWifiConnect(Consumer<String> consumer, String type, boolean isNeedOpenLoadViewAndWlan, Activity mActivity) {

        activity = mActivity;
        if (!TextUtils.isEmpty(preferences.getString("ssid_cache", ""))) {
            clearBleWifiCache();
            // Equality, not at-least: only API 29 takes the panel route; later versions accept
            // immediately.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && isNeedOpenLoadViewAndWlan) {
                String string = getApplication().getResources().getString(R.string.wlan_tip);
                Toast.makeText(application, string, Toast.LENGTH_LONG).show();
                pending = consumer;
                pendingType = type;

                // Launched 2000 ms after the toast with request code 2, the code
                // onActivityResultInvoke waits for.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
                        activity.startActivityForResult(panelIntent, 2);
                    }
                }, 2000);
            } else {
                DebugLog3.log("consumer.accept(type)");
                consumer.accept(type);
            }
        } else {
            DebugLog3.log("consumer.accept(type)");
            consumer.accept(type);
        }
    }

    /**
     * Keeps ssid_cache and pwd_cache; only the MAC that BleScanCallback matches against and the
     * Bluetooth refusal flag are reset.
     */
    public void clearBleWifiCache() {
        preferences.putString3("ble_mac_cache", "");
        preferences.putBoolean4("refuse_to_turn_on_ble", false);
        DebugLog3.log("clearBleWifiCache_ssid_cache:" + preferences.getString("ssid_cache", ""));
    }

    /**
     * Does nothing unless the app targets API 28 or lower; then removes every configured network
     * WifiManager lists, treating a null list as empty. An activity must be set first, since
     * getApplication reads it.
     */
    public void removeSavedNetworks(Application application) {

        if (getApplication().getApplicationInfo().targetSdkVersion <= 28) {
            WifiManager wifiManager = (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
            if (list == null) {
                list = new ArrayList<>();
            }
            for (WifiConfiguration config : list) {
                DebugLog3.log("i.networkId:" + config.networkId);
                DebugLog3.log("i.networkId:" + config.SSID);
                boolean removed = wifiManager.removeNetwork(config.networkId);
                DebugLog3.log("boolen b:" + removed);
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] allNetworks = connectivityManager.getAllNetworks();
            for (Network network : allNetworks) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo != null) {
                    networkInfo.getType();
                }
            }
        }
    }

    /**
     * Releases the WifiUtils helper and stops the Bluetooth poll; the singleton stays in place
     * with its other state.
     */
    public void release() {
        wifiUtils.release();
        if (enablePoll != null) {
            enablePoll.dispose();
        }
    }

    /**
     * The readiness check is skipped when no activity has been set. Android 10+ uses
     * WifiConnectionManager, whose outcomes reach the listener through the constructor's
     * callbacks; older versions use WifiLowerTenConnector.
     */
    public void connectWifi(String ssid, String password) {

        if (activity != null) {
            if (!WifiStateChecker.isReady(activity)) {
                Toast.makeText(application, R.string.wifi_tip, Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DebugLog3.logInfo("mWifiConnectionManager.connect(ssid, psk)" + ssid + "-***");
            mWifiConnectionManager.connectToWifi(ssid, password);//Android 10及以上
        } else {
            DebugLog3.logInfo("mWifiConnectLowerTenUtil.connectRepeat(ssid, psk)" + ssid + "-***");
            mWifiConnectLowerTenUtil.connect(ssid, password);//Android 10以下
        }
    }

    /**
     * Current host, set by checkBluetoothEnable, requestWifiConnect or setActivity;
     * getApplication, scanBle's enable request and the dialog methods use it directly, so set it
     * first.
     */
    private Activity activity;

    /**
     * Bluetooth enable prompt, kept so a call while it is showing doesn't open a second one.
     */
    BottomSheetDialog sheetDialog;
    @SuppressLint("CheckResult")
    public void checkBluetoothEnable(Activity mActivity) {

        mIsRemoved = false;
        activity = mActivity;
        mIsTargetApp = mTargetPackageName.equals(mActivity.getPackageName());
        Log.i("biejiT", "mIsTargetApp:" + mIsTargetApp);
        if (mBluetoothAdapter != null) {
            boolean enabled = mBluetoothAdapter.isEnabled();

            if (!enabled) {
                // A stored refusal suppresses the prompt entirely until clearBleWifiCache resets
                // it.
                if (preferences.getBoolean("refuse_to_turn_on_ble", false)) {
                    //如果用户拒绝将对应的缓存置位
                    return;
                }

                if (sheetDialog != null && sheetDialog.isShowing()) {
                    return;
                }
                sheetDialog = new BottomSheetDialog(mActivity, R.style.SheetDialog);
                sheetDialog.setCanceledOnTouchOutside(false);
                sheetDialog.setContentView(R.layout.ble_enable_tip);
                sheetDialog.show();
                sheetDialog.findViewById(R.id.m_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);

                        // From API 31 the request needs BLUETOOTH_CONNECT; without it the click
                        // does nothing and the sheet stays open.
                        if (Build.VERSION.SDK_INT > 30) {
                            if (ContextCompat.checkSelfPermission(application, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                        }
                        mActivity.startActivityForResult(intent, REQUEST_ENABLE_BT);
                        sheetDialog.dismiss();
                        // The poll, not the activity result, notices when Bluetooth turns on and
                        // then scans.
                        startScanTimer();
                    }
                });
                sheetDialog.findViewById(R.id.m_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel stores nothing, so the next call prompts again.
                        sheetDialog.dismiss();

                    }
                });
            } else {
                startScanTimer();
            }
        } else {
            startScanTimer();
        }

    }

    /**
     * Disposes any running poll first so only one poll ticks at a time.
     */
    private void startScanTimer() {
        if (enablePoll != null && !enablePoll.isDisposed()) {
            enablePoll.dispose();
        }
        scan();
    }

    /**
     * Acts only while the phone is connected to the cached SSID. NetworkBinder.resetNetworkBinding runs
     * after the removal call returns, whatever its result, but not on the early returns.
     */
    public void removeWifiConfig() {
        String ssid = preferences.getString("ssid_cache", "");
        DebugLog3.log("本地 ssid_cache："+ssid);
        if(wifiUtils==null){
            DebugLog3.log("builder == null");
            return;
        }
        boolean isWifiConnected = isWifiConnected(ssid);
        if(!isWifiConnected){
            DebugLog3.log("isWifiConnected == false");
            return;
        }
        try {
            // The listener only logs, and exceptions thrown by remove are logged and dropped.
            wifiUtils.remove(preferences.getString("ssid_cache", ""), new RemoveSuccessListener() {
                // Notify Listener the result, fail or success.
                @Override
                public void failed(@NonNull RemoveErrorCode removeErrorCode) {
                    DebugLog3.log("wifi RemoveSuccessListener failed");
                }

                @Override
                public void success() {
                    DebugLog3.log("wifi RemoveSuccessListener success");
                }
            });
        } catch (Exception e) {
            DebugLog3.log("e:");
        }
        NetworkBinder.INSTANCE.resetNetworkBinding();
    }
    /**
     * The BLE scan is not touched here; it calls WifiConnectionManager.disconnect and resets the
     * process network binding.
     */
    public void stopBleScan() {
        mWifiConnectionManager.disconnect();
        NetworkBinder.INSTANCE.resetNetworkBinding();
    }

    /**
     * Reads the Application from the current activity, not the static field, so an activity must
     * be set first.
     */
    public Application getApplication() {
        return activity.getApplication();
    }

    public boolean isWifiEnabled() {
        return wifiUtils.isWifiEnabled();
    }

    public boolean isWifiConnected(@NonNull String ssid) {
        return wifiUtils.isWifiConnected(ssid);
    }
    /**
     * Must be forwarded from the host's onActivityResult; only request code 2, the Wi-Fi panel, is
     * acted on, and the saved consumer runs whatever the result code.
     */
    public void onActivityResultInvoke(int requestCode, int resultCode, Intent data) {
        DebugLog3.log("onActivityResultInvoke requestCode:" + requestCode + "   resultCode:" + resultCode);
        if (requestCode == 2) {
            OptionalValue.of(pending).ifPresent(consumer -> consumer.accept(pendingType));
        }
    }

    /**
     * Dismisses and forgets all three dialogs so later show calls build new ones, and sets
     * mIsRemoved, which keeps showDeviceList shut until checkBluetoothEnable runs again.
     */
    public void removeAllDialogs() {
        DebugLog3.log("removeSth()");
        mIsRemoved = true;
        handler.removeCallbacks(null);
        if (listDialog != null) {
            Log.i("BleUtilLog", "544 customDialog doDismiss");
            listDialog.doDismiss();
            listDialog = null;
        }
        if (tipDialog != null) {
            Log.i("BleUtilLog", "548 customDialog2 doDismiss");
            tipDialog.doDismiss();
            tipDialog = null;
        }
        if (deviceDialog != null) {
            Log.i("BleUtilLog", "552 mCustomDialog doDismiss");
            deviceDialog.doDismiss();
            deviceDialog = null;
        }
    }

    @SuppressLint("MissingPermission")
    public void scanBle() {
        DebugLog3.log("ssid_cache:" + preferences.getString("ssid_cache", ""));
        if (!TextUtils.isEmpty(preferences.getString("ssid_cache", ""))) {
            boolean wifiConnected = wifiUtils.isWifiConnected(preferences.getString("ssid_cache", ""));
            if (wifiConnected) {
                //手机wifi 已经连接ssid_cache
                DebugLog3.log("ssid_cache 不为null 且当前连接的WiFi是ssid_cache");
                return;
            }
        }

        if (mIsOpenWlanTime) {
            DebugLog3.log("isOpenWlanTime true-->return");
            return;
        }
        if (bluetoothAgree == 0) {
            //不同意
            DebugLog3.log("bluetoothAgree == 0-->return");
            return;
        }
        boolean enabled = mBluetoothAdapter.isEnabled();
        if (!enabled) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivity(intent);
        } else {
            boolean perMac = false; //是否只需要搜索到的一个结果
            long scanTimeOut = 15000; //扫描超时时间
            BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder()
                    .setScanTimeOut(scanTimeOut)
                    .setServiceUuids(null)
                    .setAutoConnect(false)//是否需要自动连接
                    .setDeviceName(perMac, (String[]) null)
                    .build();
            BleManager.getInstance().initScanRule(scanRule);
            // A fresh callback per scan; its onScanStarted clears the device list left from any
            // earlier scan.
            BleManager.getInstance().scan(new BleScanCallback(BleWifiUtil.this));
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Passing false closes all dialogs, and showSingleDeviceDialog refuses to show while false.
     */
    public void setActivityResume(boolean state) {
        Log.i("BleUtilLog", "setActivityState:" + state);
        mIsResume = state;
        if (!state) {
            removeAllDialogs();
        }
    }

    public void setConnectProcessListener(ConnectProcessListener callback) {
        this.callback = callback;
    }
    /**
     * 单个蓝牙弹窗显示
     */

    CustomDialog deviceDialog;

    /**
     * Shows a bottom dialog for one device unless one is already showing, the activity is
     * finishing or destroyed, or the host isn't resumed; a null or empty name shows nothing. From
     * it the user can connect directly, open the full list or close it.
     */
    public void showSingleDeviceDialog(BleDevice bleDevice) {
        Log.i("BleUtilLog", "showBleList() 408 408 408");
        if (deviceDialog != null && deviceDialog.isShow) {
            return;
        }
        if (this.activity.isDestroyed() || this.activity.isFinishing()) {
            return;
        }
        if (!mIsResume) {
            Log.i("BleUtilLog", "不可见,不弹出 mIsResume:" + false);
            return;
        }

        if (!"".equals(bleDevice.getName())&&bleDevice.getName()!=null) {
            //显示单个蓝牙设备弹窗
            deviceDialog = CustomDialog.show((AppCompatActivity) activity, R.layout.layout_ble_list_dialog_new_one, (dialog, v) -> {
                TextView titleView = v.findViewById(R.id.tv_ble_name);
                TextView tvCancel = v.findViewById(R.id.tv_ble_connect);
                TextView tvConfirm = v.findViewById(R.id.tv_view_more);
                ImageView imgClose = v.findViewById(R.id.x_icon);
                titleView.setText(bleDevice.getName());
                tvConfirm.setOnClickListener(v1 -> {

                    dialog.doDismiss();
                    showDeviceList(bleDevices);
                });

                imgClose.setOnClickListener(v2 -> {
                    dialog.doDismiss();
                });

                // tvCancel is bound to the connect view and starts the connection; tvConfirm above
                // opens the full list.
                tvCancel.setOnClickListener(v1 -> {
                    dialog.doDismiss();
                    if (!WifiStateChecker.isReady(activity)) {

                        Toast.makeText(application, R.string.wifi_tip, Toast.LENGTH_LONG).show();
                        return;
                    }
                    SYSDiaLogUtils.L(activity, SYSDiaLogUtils.SYSDiaLogType.IosType, activity.getResources().getString(R.string.main_connecting));
                    BleManager.getInstance().cancelScan();
                    // The scan is cancelled before connecting to this MAC; this::connect is the
                    // credentials function that later joins the Wi-Fi.
                    BleWifiConnector.INSTANCE.connectDevice(bleDevice.getMac(), handler, callback, preferences, this::connect);
                });
                dialog.setCancelable(false);
                dialog.setOnBackClickListener(() -> {
                    dialog.doDismiss();
                    return false;
                });
            });
            deviceDialog.setAlign(BaseDialog.ALIGN.BOTTOM);

            deviceDialog.setCustomLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));

            Log.i("BleUtilLog", "showBleList() 465 465 465");
        } else {
            Log.i("BleUtilLog", "showBleList() 425 425 425");
        }
    }

    /**
     * Opens the list one at a time: it returns while mIsRemoved is set or while a listDialog
     * reference is held, which after the close icon lasts until ClearStateRunnable runs. Example:
     * closed at 0 s, a call at 5 s shows nothing, a call at 10 s or later shows the list again.
     */
    public void showDeviceList(List<BleDevice> bleDevices) {
        if (mIsRemoved) {
            return;
        }
        if (listDialog != null && mBleListAdapter != null) {
            return;
        }
        if (listDialog != null) {
            DebugLog3.log("return");
            return;
        }


        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        listDialog = CustomDialog.show((AppCompatActivity) activity, R.layout.layout_ble_list_dialog_new, (dialog, v) -> {
            mBleListRv = v.findViewById(R.id.ble_list_rv);

            // The adapter wraps the given list itself, which is the shared scan list when opened
            // from the single-device dialog, so BleScanCallback's refresh shows later finds.
            mBleListAdapter = new BleListAdapter(bleDevices, new BleListAdapter.OnItemClick() {
                @Override
                public void onConnectDevice(BleDevice bleDevice) {


                    // Cleared at once here, unlike the close icon path, so the list can reopen
                    // without the 10 s wait.
                    if (listDialog != null) {
                        listDialog.doDismiss();
                        listDialog = null;
                    }

                    SYSDiaLogUtils.L(activity, SYSDiaLogUtils.SYSDiaLogType.IosType, activity.getResources().getString(R.string.main_connecting));
                    BleManager.getInstance().cancelScan();
                    BleWifiConnector.INSTANCE.connectDevice(bleDevice.getMac(), handler, callback, preferences, BleWifiUtil.this::connect);
                }
            });
            mBleListRv.setLayoutManager(new LinearLayoutManager(activity));
            mBleListRv.setAdapter(mBleListAdapter);
            ImageView imgClose = v.findViewById(R.id.x_icon);
            imgClose.setOnClickListener(v3 -> {
                dialog.doDismiss();
                // Only dismisses; listDialog and the adapter stay set until ClearStateRunnable
                // runs 10 s later.
                handler.postDelayed(new ClearStateRunnable(BleWifiUtil.this), 10*1000);
            });
            dialog.setCancelable(false);
        });
        listDialog.setAlign(BaseDialog.ALIGN.BOTTOM);

        listDialog.setCustomLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    // 供同包的扫描与弹窗回调类访问内部状态
    static boolean isTargetApp(BleWifiUtil wifiUtil) {
        return wifiUtil.mIsTargetApp;
    }

    static void setListAdapter(BleWifiUtil wifiUtil, BleListAdapter adapter) {
        wifiUtil.mBleListAdapter = adapter;
    }

    static void setListDialog(BleWifiUtil wifiUtil, CustomDialog dialog) {
        wifiUtil.listDialog = dialog;
    }

    static void setTipDialog(BleWifiUtil wifiUtil, CustomDialog dialog) {
        wifiUtil.tipDialog = dialog;
    }

    static Activity getActivity(BleWifiUtil wifiUtil) {
        return wifiUtil.activity;
    }

    static BleListAdapter getListAdapter(BleWifiUtil wifiUtil) {
        return wifiUtil.mBleListAdapter;
    }

    /**
     * Returns the live list, which BleScanCallback clears and appends to directly.
     */
    static List<BleDevice> getBleDevices(BleWifiUtil wifiUtil) {
        return wifiUtil.bleDevices;
    }

    static ConnectProcessListener getCallback(BleWifiUtil wifiUtil) {
        return wifiUtil.callback;
    }

    static CustomDialog getListDialog(BleWifiUtil wifiUtil) {
        return wifiUtil.listDialog;
    }

    static CustomDialog getTipDialog(BleWifiUtil wifiUtil) {
        return wifiUtil.tipDialog;
    }

}
