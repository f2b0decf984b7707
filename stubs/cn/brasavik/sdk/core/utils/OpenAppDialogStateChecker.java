// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
// Watches for the "open other app?" dialog after a deep-link jump; no ad is served here.
package cn.brasavik.sdk.core.utils;

import android.app.Activity;

import cn.brasavik.sdk.core.service.ActivityStateListener;

public class OpenAppDialogStateChecker implements ActivityStateListener {
    @Override
    public boolean onAppStateUpdate(boolean state) {
        return false;
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }
}
