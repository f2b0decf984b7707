// Stand-in for the vivo push SDK (vendor AAR, not served by Maven Central): only the members the project calls.
// m.a().a(lastTime): whether a new call is far enough from the last one (1 s).
package com.vivo.push;

import android.os.SystemClock;

public final class m {
    private static final m INSTANCE = new m();

    public static m a() {
        return INSTANCE;
    }

    public boolean a(long lastElapsedRealtime) {
        return lastElapsedRealtime == 0 || SystemClock.elapsedRealtime() - lastElapsedRealtime >= 1000L;
    }
}
