// Stand-in for the vivo push SDK (vendor AAR, not served by Maven Central): only the members the project calls.
// t.c(tag, msg): log.
package com.vivo.push.util;

import android.util.Log;

public final class t {
    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }
}
