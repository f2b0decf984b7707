// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package cn.brasavik.sdk.core.utils;

import android.content.Intent;

public class ClickHandler {
    // Reports deep-link start to the ad's tracking URLs; no ad server here, so nothing is sent.
    public static void dpStartReport(String[] urls) {
    }

    public static void handleDeepLinkIntent(String dp, Intent intent) {
    }
}
