/*
 * PrivacyChecker callback for the stored-image path: with permissions granted it opens ImageAty
 * with the launch extras and the stored image address, and otherwise it opens the main screen;
 * either way the splash finishes.
 */
package cn.com.jalnenor.dashcam.ui.activity;

import android.content.Intent;

import unnamed.PrivacyChecker;

class SplashImageCallback implements PrivacyChecker.Callback {
    final FlashActivity activity;
    final String adUrl;

    SplashImageCallback(final FlashActivity activity, final String adUrl) {
        this.activity = activity;
        this.adUrl = adUrl;
    }

    @Override
    public void onResult(Boolean allGranted) {
        // Unboxes the Boolean, so a null result would throw here.
        if (allGranted) {
            Intent intent = new Intent(activity, ImageAty.class);
            if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
                intent.putExtras(activity.getIntent().getExtras());
            }
            // Added after the copied extras, so it replaces any "adUrl" extra the launch intent
            // carried.
            intent.putExtra("adUrl", adUrl);
            activity.startActivity(intent);
            activity.finish();
        } else {
            FlashActivity.openMainAndFinish(activity);
            activity.finish();
        }
    }
}
