/*
 * Ad listener that moves on to the main screen once the splash ad closes or fails to load, then
 * finishes the splash; clicks and display need no handling.
 */
package cn.com.jalnenor.dashcam.ui.activity;

import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.config.exception.YdError;

class SplashAdListener2 implements AdViewSpreadListener {
    final SplashAdCallback callback;

    SplashAdListener2(final SplashAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdClose() {
        // Closing the ad and failing to load it both lead to the same exit from the splash.
        FlashActivity.openMainAndFinish(callback.activity);
        callback.activity.finish();
    }

    @Override
    public void onAdFailed(YdError ydError) {
        FlashActivity.openMainAndFinish(callback.activity);
        callback.activity.finish();
    }

    @Override
    public void onAdClick(String s) {

    }

    @Override
    public void onAdDisplay() {

    }
}
