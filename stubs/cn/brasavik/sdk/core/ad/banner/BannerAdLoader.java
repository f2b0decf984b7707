// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
// No ad is served here: loadAd() reports an error (no fill).
package cn.brasavik.sdk.core.ad.banner;

import android.app.Activity;

public class BannerAdLoader {
    private final BannerAdListener listener;

    public BannerAdLoader(Activity activity, String tagId, BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdError();
    }

    public void destroy() {
    }
}
