/*
 * PrivacyChecker callback for the SDK ad path: it shows the native ad in the splash container only
 * when permissions are granted and ads are enabled, and otherwise goes straight to the main
 * screen.
 */
package cn.com.jalnenor.dashcam.ui.activity;

import unnamed.PrivacyChecker;

class SplashAdCallback implements PrivacyChecker.Callback {
    final FlashActivity activity;

    SplashAdCallback(final FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean allGranted) {
        // Unboxes the Boolean, so a null result would throw here.
        if (allGranted && FlashActivity.isAdEnabled(activity)) {
            FlashActivity.getAdHelper(activity)
                    .show(FlashActivity.getAdContainer(activity), new SplashAdListener2(this));
        } else {
            FlashActivity.openMainAndFinish(activity);
            activity.finish();
        }
    }
}
