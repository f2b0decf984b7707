/*
 * Routes the library's log lines. Each static method first returns if the enabled flag is off.
 * Otherwise it reads the logger field once and calls the matching ILogger method, or
 * android.util.Log when no logger is set. On the android.util.Log path, messages go through
 * String.valueOf, so a null message is logged as the text "null". The two-argument warn and
 * logError forward to other overloads in this class rather than calling a logger themselves.
 */
package com.dalterex.libs.core;

import android.util.Log;

/**
 * The AR library's log switch. Nothing is written until setEnabled(true); then each line goes to
 * the logger set in DalterexAr.init, or to android.util.Log when none was given.
 */
public final class LogHelper {

    /**
     * Volatile so that a change made by setEnabled on one thread is seen by threads that log; it
     * starts as false.
     */
    private static volatile boolean enabled;

    /**
     * Public and volatile, so any thread may replace it or set it to null at any time.
     */
    public static volatile ILogger logger;

    private LogHelper() {
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void verbose(String tag, String message) {
        if (!enabled) {
            return;
        }
        // Read into a local once, so a logger changed to null between the null check and the call
        // cannot cause a NullPointerException.
        ILogger current = logger;
        if (current != null) {
            current.v(tag, message);
        } else {
            Log.v(tag, String.valueOf(message));
        }
    }

    public static void debug(String tag, String message) {
        if (!enabled) {
            return;
        }
        ILogger current = logger;
        if (current != null) {
            current.d(tag, message);
        } else {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void info(String tag, String message) {
        if (!enabled) {
            return;
        }
        ILogger current = logger;
        if (current != null) {
            current.i(tag, message);
        } else {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void logError(String tag, Throwable throwable) {
        if (!enabled) {
            return;
        }
        // A null throwable gives a null message, which the android.util.Log path writes as "null".
        String message = throwable != null ? throwable.getMessage() : null;
        ILogger current = logger;
        if (current != null) {
            current.e(tag, message, throwable);
        } else {
            Log.e(tag, String.valueOf(message), throwable);
        }
    }

    public static void error(String tag, String message) {
        if (!enabled) {
            return;
        }
        ILogger current = logger;
        if (current != null) {
            current.e(tag, message);
        } else {
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void logError(String tag, String message) {
        // Goes through error, so a custom logger receives the two-argument e, not the overload
        // that takes a throwable.
        error(tag, message);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        if (!enabled) {
            return;
        }
        ILogger current = logger;
        if (current != null) {
            current.e(tag, message, throwable);
        } else {
            Log.e(tag, String.valueOf(message), throwable);
        }
    }

    public static void warn(String tag, String message) {
        // Passes a null throwable, so a custom logger receives the three-argument w even for plain
        // warnings.
        warn(tag, message, null);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        if (!enabled) {
            return;
        }
        ILogger current = logger;
        if (current != null) {
            current.w(tag, message, throwable);
        } else {
            Log.w(tag, String.valueOf(message), throwable);
        }
    }
}
