// Stand-in for the ad SDK's native ad (the ad SDK is not served by Maven Central).
// No native ad is ever loaded here, so no instance is handed out.
package com.yd.saas.api.mixNative;

import android.view.View;

public interface NativeAd {
    NativeMaterial getAdMaterial();

    void renderAdContainer(NativeAdView container, View view);

    void prepare(NativePrepareInfo info);

    void setNativeEventListener(NativeEventListener listener);
}
