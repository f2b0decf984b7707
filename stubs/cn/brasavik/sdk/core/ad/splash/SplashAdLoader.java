// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
// No ad is served here: loadAdOnly() reports an error (no fill).
package cn.brasavik.sdk.core.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

public class SplashAdLoader {
    private final SplashAdListener listener;

    public SplashAdLoader(Activity activity, ViewGroup container, String tagId, SplashAdListener listener, int timeoutMs) {
        this.listener = listener;
    }

    public void loadAdOnly() {
        listener.onAdError();
    }
}
