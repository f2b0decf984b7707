// Stand-in for wifiutils' WeakHandler (com.thanosfisherman.wifiutils, not served): only the members
// the app calls. Runs the posted tasks on the main thread.
package com.thanosfisherman.wifiutils;

import android.os.Handler;
import android.os.Looper;

public class WeakHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean post(Runnable r) {
        return handler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }

    /** Removes pending posts of r (null matches nothing, as in android.os.Handler). */
    public void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }
}
