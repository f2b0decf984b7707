/*
 * Foreground service that watches Wi-Fi state broadcasts and tells a bound client when the link
 * breaks. On creation it starts in the foreground, registers WiFiReceiver and records the current
 * SSID. A client binds through LocalBinder to get the instance and installs a Callback with
 * setCallback. The receiver calls showDialog on a disconnect, when Wi-Fi is disabled, or on a
 * connection to an SSID other than the recorded one. showDialog then passes true to the callback.
 */
package cn.com.privemex.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.jalnenor.util.LogHelper;

import java.util.Objects;

public class WiFiMonitorService extends Service {
    private String TAG = "WiFiMonitorService";
    /**
     * Starts as the SSID seen in onCreate and is replaced when a different SSID connects; both
     * values come from getSSID, so they compare in the same format.
     */
    private String strSSidGet;
    /**
     * Cleared at the start of every broadcast and set by showDialog; unregisterReceiver checks it.
     */
    private boolean isBreak;

    private Callback callback;

    /**
     * 监听网络切换的广播
     */
    private WiFiReceiver mWiFiReceiver;
    /**
     * The same string serves as both the channel id and the channel name.
     */
    private static final String CHANNEL_ID = "0";

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public interface Callback {
        void wifiStatus(boolean status);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android O a notification channel must exist before startForeground; IMPORTANCE_NONE
        // keeps the required notification from showing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_NONE);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID).build();
            startForeground(1, notification);
        } else {
            startForeground(1, new Notification());
        }
        LogHelper.e(TAG, "WiFiMonitorService----onCreate");
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mWiFiReceiver = new WiFiReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mWiFiReceiver, mIntentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mWiFiReceiver, mIntentFilter);
        }
        // If the lookup throws, strSSidGet stays null, so the first CONNECTED broadcast with any
        // non-null SSID counts as a network switch.
        try {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            strSSidGet = wifiInfo.getSSID();
        } catch (Exception ignored) {
        }
    }


    public final class LocalBinder extends Binder {
        public WiFiMonitorService getService() {
            return WiFiMonitorService.this;
        }
    }

    /**
     * Marks the break, reports true to any installed callback, then goes through
     * unregisterReceiver.
     */
    private void showDialog() {
        isBreak = true;
        if (callback != null) {
            callback.wifiStatus(true);
        }
        unregisterReceiver();
    }

    public class WiFiReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            isBreak = false;
            if (Objects.equals(intent.getAction(), WifiManager.RSSI_CHANGED_ACTION)) {
                LogHelper.d(TAG, "wifi信号强度变化");
            }
            // 判断wifi是否可用
            if (Objects.equals(intent.getAction(), WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    // 断开连接
                    showDialog();
                } else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    WifiManager wifiManager = (WifiManager) WiFiMonitorService.this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    LogHelper.d(TAG, "连接到网络 " + wifiInfo.getSSID());

                    // 3 is the value of WifiManager.WIFI_STATE_ENABLED.
                    if (wifiManager.getWifiState() == 3) {
                        String connectedWiFiName = wifiInfo.getSSID();
                        if (connectedWiFiName != null) {
                            // The new SSID is stored before notifying, so later CONNECTED
                            // broadcasts for the same network do not trigger again.
                            if (!connectedWiFiName.equals(strSSidGet)) {
                                strSSidGet = wifiInfo.getSSID();
                                LogHelper.d("yang", "WiFiMonitorService_onReceive:网络已切换");
                                showDialog();
                            }
                        }
                    }
                }
            }
            if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                // A missing extra defaults to WIFI_STATE_DISABLED and so also triggers showDialog.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                    showDialog();
                }
            }
        }
    }

    /**
     * Returns without unregistering whenever isBreak is true.
     */
    private void unregisterReceiver() {
        if (isBreak) {
            return;
        }
        unregisterReceiver(mWiFiReceiver);
    }

    @Override
    public void onDestroy() {
        LogHelper.e(TAG, "WiFiMonitorService----onDestroy");
        super.onDestroy();
        // Unlike the helper above, this unregisters without checking isBreak.
        unregisterReceiver(mWiFiReceiver);
    }
}
