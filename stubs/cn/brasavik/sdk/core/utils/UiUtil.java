// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package cn.brasavik.sdk.core.utils;

public class UiUtil {
    // Reports an event to the ad's tracking URLs; no ad server here, so nothing is sent.
    public static void handleEventUrlEvent(String[] eventUrls, int eventCode, int subEventCode, String msg) {
    }
}
