// Stand-in for the wifiutils library (io.github.thanosfisherman.wifiutils, not served here): only
// the members the app calls. Joining or leaving a Wi-Fi network is not possible here, so every
// request reports failure to its listener.
package com.thanosfisherman.wifiutils;

import android.content.Context;

import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;
import com.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionSuccessListener;

public final class WifiUtils {
    private ConnectionSuccessListener connectionListener;

    private WifiUtils() {
    }

    public static WifiUtils withContext(Context context) {
        return new WifiUtils();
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
