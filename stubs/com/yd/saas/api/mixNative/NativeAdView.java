// Stand-in for the ad SDK's native ad container view (the ad SDK is not served by Maven Central):
// a plain FrameLayout.
package com.yd.saas.api.mixNative;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }
}
