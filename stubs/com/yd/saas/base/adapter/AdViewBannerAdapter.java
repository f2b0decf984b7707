// Stand-in for the YD SaaS ad SDK (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package com.yd.saas.base.adapter;

import android.view.View;

public abstract class AdViewBannerAdapter extends AdViewAdapter {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    protected void onLoadedEvent(View adView) {
    }
}
