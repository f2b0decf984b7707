package com.dueeeke.videoplayer.util;

import android.util.Log;

/**
 * Stand-in for the dueeeke video player's log helper (not served).
 */
public class L {
    private static final String TAG = "DKPlayer";
    private static boolean isDebug = true;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }
}
