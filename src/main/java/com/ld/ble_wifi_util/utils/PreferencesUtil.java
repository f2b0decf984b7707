package com.ld.ble_wifi_util.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The BLE/Wi-Fi connect part's own settings file (cached dash cam SSID/password/BLE MAC, the
 * "refused to turn on Bluetooth" flag, the device tab's one-time permission flags). Every instance
 * reads and writes the same file; multiProcess opens it in multi-process mode.
 */
public class PreferencesUtil {
    private static final String FILE_NAME = "ble_wifi_util";

    private final SharedPreferences prefs;

    public PreferencesUtil(Context context) {
        this(context, false);
    }

    @SuppressWarnings("deprecation")
    public PreferencesUtil(Context context, boolean multiProcess) {
        prefs = context.getSharedPreferences(FILE_NAME,
                multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** Same as putBoolean (the form BleWifiUtil and the device tab call). */
    public void putBoolean4(String key, boolean value) {
        putBoolean(key, value);
    }

    public void putString3(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Same as putString3 (the form BleConnectTool calls). */
    public void setString(String key, String value) {
        putString3(key, value);
    }

    /** Same as putString3 (the form the LD dashcam protocol objects call). */
    public void putString(String key, String value) {
        putString3(key, value);
    }
}
