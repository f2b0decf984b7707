// Stand-in for the wifiutils library (io.github.thanosfisherman.wifiutils, not served here): only
// the members the app calls. Joining or leaving a Wi-Fi network is not possible here, so every
// request reports failure to its listener; only the Wi-Fi state (on, current network) is read.
package com.thanosfisherman.wifiutils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;
import com.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionSuccessListener;
import com.thanosfisherman.wifiutils.wifiRemove.RemoveErrorCode;
import com.thanosfisherman.wifiutils.wifiRemove.RemoveSuccessListener;

public final class WifiUtils {
    private final Context context;
    private ConnectionSuccessListener connectionListener;

    private WifiUtils(Context context) {
        this.context = context;
    }

    public static WifiUtils withContext(Context context) {
        return new WifiUtils(context);
    }

    private WifiManager wifiManager() {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWifiEnabled() {
        WifiManager wifiManager = wifiManager();
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /** Whether the phone is on the network named ssid (quotes around the name are ignored). */
    @SuppressWarnings("deprecation")
    public boolean isWifiConnected(String ssid) {
        WifiManager wifiManager = wifiManager();
        if (wifiManager == null || ssid == null) return false;
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null) return false;
        return info.getSSID().replace("\"", "").equals(ssid.replace("\"", ""));
    }

    public void remove(String ssid, RemoveSuccessListener listener) {
        if (listener != null) listener.failed(RemoveErrorCode.COULD_NOT_REMOVE);
    }

    public void release() {
    }

    public void disconnect(DisconnectionSuccessListener listener) {
        if (listener != null) listener.failed(DisconnectionErrorCode.COULD_NOT_DISCONNECT);
    }

    public WifiUtils connectWith(String ssid, String password) {
        return this;
    }

    public WifiUtils setTimeout(long timeoutMillis) {
        return this;
    }

    public WifiUtils onConnectionResult(ConnectionSuccessListener listener) {
        this.connectionListener = listener;
        return this;
    }

    public void start() {
        if (connectionListener != null) connectionListener.failed(ConnectionErrorCode.COULD_NOT_CONNECT);
    }
}
