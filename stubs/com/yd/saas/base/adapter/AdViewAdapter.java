// Stand-in for the YD SaaS ad SDK (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
// Base of the ad platform adapters: the ad source it loads for and the events it reports.
package com.yd.saas.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bean.AdSource;
import com.yd.saas.config.exception.YdError;

public abstract class AdViewAdapter implements AdapterAPI {
    private Context context;
    private AdSource adSource = new AdSource();
    private boolean cache;
    private int ecpm;

    public abstract void handle(Activity activity);

    public Context getContext() {
        return context;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    public boolean isCache() {
        return cache;
    }

    public void setECPM(int ecpm) {
        this.ecpm = ecpm;
    }

    public void destroy() {
    }

    protected void onShowEvent() {
    }

    protected void onClickedEvent() {
    }

    protected void onClosedEvent() {
    }

    protected void onAdFailed(YdError error) {
    }

    protected void disposeError(YdError error) {
        onAdFailed(error);
    }
}
