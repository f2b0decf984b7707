// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
// The SDK's full-screen hop for opening an ad's deep link; no ad is served here, so nothing opens.
package cn.brasavik.sdk.activity;

import android.content.Context;

public class HROpenDeepLinkActivity {
    public static void startOpenDeepLinkActivity(Context context, String dp, String dpToken, String[] dpStartUrl) {
    }
}
