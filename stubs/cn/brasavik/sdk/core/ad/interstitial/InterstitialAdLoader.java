// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
// No ad is served here: loadAd() reports an error (no fill).
package cn.brasavik.sdk.core.ad.interstitial;

import android.app.Activity;

public class InterstitialAdLoader {
    private final InterstitialAdListener listener;

    public InterstitialAdLoader(Activity activity, String tagId, InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setClickToCloseAd(boolean clickToClose) {
    }

    public void loadAd() {
        listener.onAdError();
    }
}
