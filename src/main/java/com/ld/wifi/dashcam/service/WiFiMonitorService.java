/*
 * Runs as a foreground service that watches WiFi broadcasts and reacts when the phone leaves the
 * network it was on at start. onCreate posts a silent notification, registers WiFiReceiver for
 * network-state, WiFi-state and connectivity broadcasts, and records the SSID connected at that
 * moment. The receiver calls showDialogIfAllowed when WiFi disconnects, is turned off, or connects
 * to a network whose SSID does not contain the recorded one. That method debounces with a stored
 * timestamp and, depending on the top activity, either notifies the live screen through EventBus2
 * or opens DialogActivity. onDestroy unregisters the receiver.
 */
package com.ld.wifi.dashcam.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.jalnenor.common_constant.CommonActivityManager;
import com.ld.wifi.dashcam.activity.device.LDDashCamLiveActivity;
import com.ld.wifi.dashcam.activity.old.DialogActivity;
import com.ld.wifi.dashcam.activity.setting.LDDashCamWifiNameActivity;
import com.ld.wifi.dashcam.activity.setting.LDDashCamWifiPassActivity;
import com.ld.ble_wifi_util.utils.PreferencesUtil;

import java.util.Objects;

import unnamed.EventBus2;
import unnamed.LogHelper;
import unnamed.NotificationChannelFactory;

/**
 * 监听WiFi名称变化及关闭监听服务
 */
public class WiFiMonitorService extends Service {
    /**
     * Used as both the channel id and the channel name.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "0";

    private String TAG = "WiFiMonitorService";

    private PreferencesUtil preferences;

    /**
     * Baseline SSID, captured once in onCreate; later connections are compared against it. It
     * stays null if reading it fails, and then the network-switch check never fires.
     */
    private String connectedSsid;

    private WifiInfo wifiInfo;

    private WiFiReceiver receiver;

    private String errorLinkStr = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" +
            "<Function>\n" +
            "<Cmd>9999</Cmd>\n" +
            "<Status>-1</Status>\n" +
            "</Function>";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Returns early if the time stored under DialogActivity_LastTime is less than 3000 ms old; a
     * missing or unparsable value counts as 0, so the check passes. Example: stored 10000 and now
     * 12500 give 2500 < 3000, so the call is ignored. This method only reads the timestamp.
     */
    private void showDialogIfAllowed() {
        String lastTime = preferences.getString("DialogActivity_LastTime", "0");
        long lastTimeMs;
        try {
            lastTimeMs = Long.parseLong(lastTime);
        } catch (NumberFormatException e) {
            lastTimeMs = 0L;
        }
        long now = System.currentTimeMillis();
        if ((now - lastTimeMs) < 3000) {
            LogHelper.INSTANCE.logDebug("WiFiMonitorService：3秒内已弹出过弹窗，本次忽略");
            return;
        }

        // 仅在自家App处于前台时才弹窗；App 在后台（如用户跳去 WiFi 设置）不弹
        CommonActivityManager manager = CommonActivityManager.Companion.getLazyInstance();
        Activity topActivity = manager.getTopActivity();
        Activity currentActivity = manager.getCurrentActivity();
        // With no top activity nothing happens. On the live screen, "Disconnect" is posted under
        // key 9002 instead of showing a dialog; on the WiFi name and password screens nothing is
        // shown.
        if (topActivity != null) {
            if (topActivity instanceof LDDashCamLiveActivity) {
                // 通知直播页断连
                EventBus2.getDefault().post(9002, "Disconnect");
            } else if (!(topActivity instanceof LDDashCamWifiNameActivity)
                    && !(topActivity instanceof LDDashCamWifiPassActivity)) {
                // The dialog opens only if the top activity is still alive and a current activity
                // exists.
                if (!topActivity.isFinishing() && !topActivity.isDestroyed() && currentActivity != null) {
                    Intent dialogIntent = new Intent(this, DialogActivity.class);
                    // NEW_TASK is required when starting an activity from a Service context.
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(dialogIntent);
                } else {
                    LogHelper.INSTANCE.logDebug("当前没有可见Activity，可能已跳到系统设置页或App在后台，本次不弹窗");
                }
            }
        }
    }


    private void unregisterWifiReceiver() {
        // The null check and reset make repeated calls harmless, since unregisterReceiver throws
        // for a receiver that is not registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = new PreferencesUtil(this, true);
        try {
            // From API 26 a notification needs a channel, and IMPORTANCE_NONE keeps this one
            // hidden; API 29 and later also pass the connected-device service type. Any failure is
            // caught, so the receiver below is still registered.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel notificationChannel =
                        NotificationChannelFactory.create(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID, NotificationManager.IMPORTANCE_NONE);
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
                Notification notification =
                        new Notification.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                                .build();
                if (Build.VERSION.SDK_INT >= 29) {
                    startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
                } else {
                    startForeground(1, notification);
                }
            } else {
                startForeground(1, new Notification());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogHelper.INSTANCE.logError("WiFiMonitorService----onCreate");
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new WiFiReceiver();
        registerReceivers(filter);
        try {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            // getSSID normally returns the name in double quotes, so the receiver compares these
            // quoted forms.
            wifiInfo = wifiManager.getConnectionInfo();
            connectedSsid = wifiInfo.getSSID();
        } catch (Exception e)
        {

        }
    }

    /**
     * Uses the overload that takes flags on API 26 and later, and the plain overload below that.
     */
    private void registerReceivers(IntentFilter filter)
    {
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        }else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        LogHelper.INSTANCE.logError("WiFiMonitorService----onDestroy");
        super.onDestroy();
        unregisterWifiReceiver();
    }

    public class WiFiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), WifiManager.RSSI_CHANGED_ACTION)) {
                //接收wifi信号强度变化
                Log.d(TAG, "wifi信号强度变化");
            }

            // A DISCONNECTED state goes straight to the dialog path; CONNECTED compares the new
            // SSID with the baseline, but only while WiFi is enabled.
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    showDialogIfAllowed();
                } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    WifiManager wifiManager=(WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                    WifiInfo wifiInfo=wifiManager.getConnectionInfo();
                    LogHelper.INSTANCE.logDebug("连接到网络 " + wifiInfo.getSSID());

                    if(wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED){
                        String currentSsid = wifiInfo.getSSID();

                        // Uses contains rather than equals, so a current SSID that includes the
                        // baseline as a substring counts as the same network. Example: baseline
                        // "\"Cam\"" with current "\"Cam\"" shows no dialog; current "\"Home\""
                        // goes to the dialog path.
                        if(currentSsid!=null&&connectedSsid!=null&&!currentSsid.contains(connectedSsid)){
                            LogHelper.INSTANCE.logDebug("WiFiMonitorService_onReceive:网络已切换");
                            showDialogIfAllowed();
                        }

                    }
                }
            }

            if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                // A missing extra defaults to DISABLED and so also takes the dialog path;
                // intermediate states such as DISABLING do not.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                    showDialogIfAllowed();
                }
            }
        }
    }

}
