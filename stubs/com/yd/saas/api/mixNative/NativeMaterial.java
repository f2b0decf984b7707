// Stand-in for the ad SDK's native ad material (the ad SDK is not served by Maven Central).
package com.yd.saas.api.mixNative;

import android.graphics.Bitmap;

public interface NativeMaterial {
    String getMainImageUrl();

    Bitmap getAdLogoBitmap();
}
