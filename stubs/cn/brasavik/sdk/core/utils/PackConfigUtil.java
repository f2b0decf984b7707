// Stand-in for the (renamed) ad SDK cn.brasavik.sdk (vendor AAR, not served by Maven Central): only the members the project calls; no ad is ever served.
package cn.brasavik.sdk.core.utils;

import java.util.List;

public class PackConfigUtil {
    // Flags the ad server sends with its config; no config here.
    public static List<Object> flagBeanList;
}
