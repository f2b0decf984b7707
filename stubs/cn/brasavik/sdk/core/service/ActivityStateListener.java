// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package cn.brasavik.sdk.core.service;

import android.app.Activity;

public interface ActivityStateListener {
    boolean onAppStateUpdate(boolean state);

    void onActivityPause(Activity activity);

    void onActivityResume(Activity activity);
}
