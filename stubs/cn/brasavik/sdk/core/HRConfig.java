// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
// initUUID(): the id the SDK made at init; the SDK is never initialised here, so empty.
package cn.brasavik.sdk.core;

public class HRConfig {
    public static String initUUID() {
        return "";
    }
}
