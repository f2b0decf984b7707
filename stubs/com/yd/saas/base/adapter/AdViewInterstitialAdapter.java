// Stand-in for the YD SaaS ad SDK (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package com.yd.saas.base.adapter;

import android.app.Activity;

public abstract class AdViewInterstitialAdapter extends AdViewAdapter {
    protected abstract void showInterstitial(Activity activity);

    protected void onLoadedEvent() {
    }

    protected void checkReRequest(Activity activity) {
    }

    public boolean selfCloseInterstitialAd() {
        return false;
    }
}
