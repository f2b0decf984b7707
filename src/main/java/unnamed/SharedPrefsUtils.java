package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import cn.com.privemex.global.GlobalApplication;

/**
 * Lists kept in the app's shared preferences, stored as JSON under their key.
 */
public class SharedPrefsUtils {
    private static final String PREFS_NAME = "SharedPreferences";
    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs() {
        return GlobalApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Replaces the list stored under key. */
    public static <T> void saveList(String key, List<T> list) {
        prefs().edit().putString(key, GSON.toJson(list)).apply();
    }

    /** The list stored under key, each entry read as clazz; empty when nothing is stored. */
    public static <T> List<T> getList(String key, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        String json = prefs().getString(key, null);
        if (json == null) {
            return list;
        }
        JsonElement element = JsonParser.parseString(json);
        if (!element.isJsonArray()) {
            return list;
        }
        JsonArray array = element.getAsJsonArray();
        for (JsonElement item : array) {
            list.add(GSON.fromJson(item, clazz));
        }
        return list;
    }

    /** Removes whatever is stored under key. */
    public static void remove(Context context, String key) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    /** The int stored under key, or defValue. */
    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    /** Stores value under key. */
    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /** Stores value under key. */
    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
