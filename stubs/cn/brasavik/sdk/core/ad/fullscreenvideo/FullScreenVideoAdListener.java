// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package cn.brasavik.sdk.core.ad.fullscreenvideo;

import cn.brasavik.sdk.core.loader.AdPlatformError;

public interface FullScreenVideoAdListener {
    void onAdClosed();

    void onAdError();

    void onAdExposure();

    void onAdLoaded(IFullScreenVideoAd ad);

    void onAdRenderFail(String message, int code);

    void onAdReady(IFullScreenVideoAd ad);

    void onAdPlatformError(AdPlatformError error);
}
