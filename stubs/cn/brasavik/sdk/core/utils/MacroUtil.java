// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package cn.brasavik.sdk.core.utils;

public class MacroUtil {
    // Puts the deep-link result into the tracking URLs' macro.
    public static String[] replaceDpStartSign(String[] urls, int type) {
        String[] out = new String[urls.length];
        for (int i = 0; i < urls.length; i++) {
            out[i] = urls[i] == null ? null : urls[i].replace("__DP_START__", String.valueOf(type));
        }
        return out;
    }
}
