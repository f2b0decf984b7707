package unnamed;

import android.content.Context;

/**
 * Keeps usage counters and flags in their own preferences file.
 */
public class StatUtil {
    private static final String FILE_NAME = "stat_util";

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
