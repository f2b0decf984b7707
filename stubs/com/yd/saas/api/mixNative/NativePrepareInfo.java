// Stand-in for the ad SDK's native ad prepare info (the ad SDK is not served by Maven Central):
// holds the activity and the click view.
package com.yd.saas.api.mixNative;

import android.app.Activity;
import android.view.View;

public class NativePrepareInfo {
    private Activity activity;
    private View clickView;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public View getClickView() {
        return clickView;
    }

    public void setClickView(View clickView) {
        this.clickView = clickView;
    }
}
