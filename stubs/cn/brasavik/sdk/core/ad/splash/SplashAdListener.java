// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package cn.brasavik.sdk.core.ad.splash;

import cn.brasavik.sdk.core.loader.AdPlatformError;

public interface SplashAdListener {
    void onAdClosed();

    void onAdError();

    void onAdExposure();

    void onAdLoaded(ISplashAd ad);

    void onAdPlatformError(AdPlatformError error);

    void onAdPresent(ISplashAd ad);

    void onAdReady(ISplashAd ad);

    void onAdRenderFail(String message, int code);

    void onAdSkip(ISplashAd ad);

    void onAdTick(long remaining);

    void onAdTimeOver(ISplashAd ad);
}
