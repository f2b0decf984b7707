/*
 * Reads and writes settings in one private SharedPreferences file whose name is kept in a static
 * field. Each put or remove opens its own editor and ends with apply, which updates the in-memory
 * values at once and writes to disk in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class CameraPrefs {
    private static String prefsName = "wifi_camera_tab";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String prefsKey, boolean value) {
        // Mode 0 is the value of Context.MODE_PRIVATE, so writes reach the same file, opened the
        // same way, as getPrefs.
        SharedPreferences.Editor edit = context.getSharedPreferences(prefsName, 0).edit();
        edit.putBoolean(prefsKey, value);
        edit.apply();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(prefsName, 0).edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor edit = context.getSharedPreferences(prefsName, 0).edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public static void putStringSet(Context context, String key, Set<String> values) {
        SharedPreferences.Editor edit = context.getSharedPreferences(prefsName, 0).edit();
        edit.putStringSet(key, values);
        edit.apply();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, 0).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, 0).edit();

        editor.remove(key);
        editor.apply();
    }

    /**
     * An instance method that changes the static name, so every later call from any caller uses
     * the new file. Values already written stay in the old file.
     */
    public void setPrefsName(String prefsName) {
        CameraPrefs.prefsName = prefsName;
    }
}
