// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package cn.brasavik.sdk.core.ad.banner;

import cn.brasavik.sdk.core.loader.AdPlatformError;

public interface BannerAdListener {
    void onAdClosed();

    void onAdError();

    void onAdExposure();

    void onAdLoaded(IBannerAd ad);

    void onAdReady(IBannerAd ad);

    void onAdPlatformError(AdPlatformError error);

    void onAdRenderFail(String message, int code);
}
