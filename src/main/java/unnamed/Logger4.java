/*
 * Static wrappers write messages to android.util.Log, some under the fixed tag "Logger" and others
 * under a caller's tag. Every path goes through a method that checks the shared enabled flag, so
 * setEnabled(false) stops all output at the next call. The short aliases, such as d, e, i, trace,
 * diag, logDebug and withTag, only delegate to these gated methods.
 */
package unnamed;

import android.util.Log;

/**
 * General log of the app, written to logcat under one tag. setEnabled(false) silences it.
 */
public final class Logger4 {
    private static final String TAG = "Logger";
    /**
     * volatile makes a change from setEnabled on one thread visible to logging calls on other
     * threads.
     */
    private static volatile boolean enabled = true;

    private Logger4() {
    }

    public static void setEnabled(boolean enabled) {
        Logger4.enabled = enabled;
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            // String.valueOf turns a null message into the text "null", so Log never receives
            // null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void v(String msg) {
        if (enabled) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        if (enabled) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        if (enabled) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void e(String msg) {
        error(msg);
    }

    public static void i(String msg) {
        info(msg);
    }

    public static void warn(String msg) {
        if (enabled) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    /** Step-by-step trace of a flow (logged at verbose level). */
    public static void trace(String msg) {
        v(msg);
    }

    /** Connection diagnostics, logged under their own tag. */
    public static void diag(String msg) {
        debug("Diag", msg);
    }

    public static void logDebug(String msg) {
        debug(msg);
    }

    public static void withTag(String tag, String msg) {
        debug(tag, msg);
    }

    /** A label and the JSON it names, on one line. */
    public static void json(String label, String json) {
        // json("resp", "{}") logs "resp {}" at debug level under the default tag, and a null json
        // appears as "null".
        debug(label + " " + json);
    }
}
