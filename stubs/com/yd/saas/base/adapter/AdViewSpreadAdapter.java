// Stand-in for the YD SaaS ad SDK (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package com.yd.saas.base.adapter;

import android.view.View;
import android.view.ViewGroup;

public abstract class AdViewSpreadAdapter extends AdViewAdapter {
    public interface ShowCallback {
        void show(ViewGroup container);
    }

    protected void onSpreadLoadedEvent(View adView, ShowCallback showCallback) {
    }
}
