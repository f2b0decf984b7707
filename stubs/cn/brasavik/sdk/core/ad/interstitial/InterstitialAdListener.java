// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package cn.brasavik.sdk.core.ad.interstitial;

import cn.brasavik.sdk.core.loader.AdPlatformError;

public interface InterstitialAdListener {
    void onAdClosed();

    void onAdError();

    void onAdExposure();

    void onAdLoaded(InterstitialAd ad);

    void onAdPlatformError(AdPlatformError error);

    void onAdReady(InterstitialAd ad);

    void onAdRenderFail(String message, int code);
}
