/*
 * Thin wrappers over android.util.Log. The one-argument methods log under the fixed tag and the
 * two-argument ones under the caller's tag.
 */
package cn.com.privemex.utils;

import android.util.Log;

/**
 * Debug logging of the camera request layer (Repository): one error-level line per request.
 */
public class LogHelper {
    private static final String TAG = "LogHelper";

    public static void logE(String msg) {
        // String.valueOf turns a null message into the text "null", so Log never receives null.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void eLog(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
