// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
// No ad is served here: loadAd() reports an error (no fill).
package cn.brasavik.sdk.core.ad.fullscreenvideo;

import android.app.Activity;

public class FullScreenVideoAdLoader {
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAdLoader(Activity activity, String tagId, FullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdError();
    }

    public void destroy() {
    }
}
