// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package cn.brasavik.sdk.core.utils;

import android.os.Handler;
import android.os.Looper;

public class SdkHandler {
    private static final SdkHandler INSTANCE = new SdkHandler();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static SdkHandler getInstance() {
        return INSTANCE;
    }

    public void runOnUiThread(Runnable runnable) {
        main.post(runnable);
    }
}
