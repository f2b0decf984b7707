/*
 * Writes single values into one private SharedPreferences file whose name is held in a static
 * field. Each put or remove opens an editor, changes one key and commits it with apply, so the
 * in-memory value changes at once while the disk write happens in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Set;

public class CameraPrefs2 {
    private static String prefsName = "wifi_camera_tab";
    /**
     * Although this is an instance method, it changes the static name, so every later static call
     * on any thread reads and writes the newly named file.
     */
    public void setPrefsName(String prefsName) {
        CameraPrefs2.prefsName = prefsName;
    }
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        final Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putInt(Context context, String key, int value) {
        final Editor editor = getPrefs(context).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putLong(Context context, String key, long value) {
        final Editor editor = getPrefs(context).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putStringSet(Context context, String key, Set<String> value) {
        final Editor editor = getPrefs(context).edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    public static void putString(Context context, String key, String value) {
        final Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void remove(Context context, String key) {
        final Editor editor = getPrefs(context).edit();
        editor.remove(key);
        editor.apply();
    }
}
