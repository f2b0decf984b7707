// Stand-in for the ad SDK's native ad event listener (the ad SDK is not served by Maven Central).
package com.yd.saas.api.mixNative;

import com.yd.saas.config.exception.YdError;

public interface NativeEventListener {
    void onAdVideoStart(NativeAdView nativeAdView);

    void onAdVideoProgress(NativeAdView nativeAdView, long progress);

    void onAdVideoEnd(NativeAdView nativeAdView);

    void onAdClicked(NativeAdView nativeAdView);

    void onAdImpressed(NativeAdView nativeAdView);

    void onAdFailed(NativeAdView nativeAdView, YdError ydError);

    void onAdClose(NativeAdView nativeAdView);
}
