/*
 * Wraps one SharedPreferences file for typed reads with defaults and single-key writes. The
 * constructor opens the file once, and each getter and setter goes through that handle.
 * getPreferences exposes the handle for calls these methods lack, such as batching several edits.
 */
package cn.com.privemex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file. Every instance reads and writes the same file; multiProcess opens it
 * in multi-process mode so that the app's other processes see the writes.
 */
public class PreferencesUtil {
    private static final String FILE_NAME = "dashcam_preferences";

    private final SharedPreferences prefs;

    @SuppressWarnings("deprecation")
    public PreferencesUtil(Context context, boolean multiProcess) {
        // MODE_MULTI_PROCESS is deprecated, which is why the warning is suppressed; otherwise the
        // file is private to the app.
        prefs = context.getSharedPreferences(FILE_NAME,
                multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the value but a failed write is not reported.
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
