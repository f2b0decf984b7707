// Stand-in for the YD SaaS ad SDK (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package com.yd.saas.config.utils;

import android.util.Log;

public class LogcatUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
