// Stand-in for the YD SaaS ad SDK (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package com.yd.saas.config.utils;

import android.content.res.Resources;

public class DeviceUtil {
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
