package unnamed;

import android.util.Log;

/**
 * The index player's log helper: one tag, debug and info lines.
 */
public final class LogUtils {
    private static final String TAG = "IndexPlayer";

    private LogUtils() {
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
