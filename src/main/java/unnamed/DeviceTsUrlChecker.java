/*
 * Decides whether a URL is an http or https link to a .ts file for one of three fixed device
 * models. The device name is matched after trimming and ignoring case. The public methods differ
 * only in the model name they pass on.
 */
package unnamed;

import java.util.Locale;

public final class DeviceTsUrlChecker {

    private DeviceTsUrlChecker() {
    }

    public static boolean isHs880bTsUrl(String deviceName, String url) {
        return matchesTsUrl(deviceName, url, "HS880B Max");
    }

    public static boolean isHs996xTsUrl(String deviceName, String url) {
        return matchesTsUrl(deviceName, url, "HS996X MAX");
    }

    public static boolean isM500sTsUrl(String deviceName, String url) {
        return matchesTsUrl(deviceName, url, "M500S");
    }

    private static boolean matchesTsUrl(String deviceName, String url, String expectedDeviceName) {
        // 检查设备名称
        if (deviceName == null || !expectedDeviceName.equalsIgnoreCase(deviceName.trim())) {
            return false;
        }

        // 检查URL
        if (url == null) {
            return false;
        }

        // 去除查询参数和哈希
        String cleanedUrl = url.split("[?#]", 2)[0];
        boolean isHttp = cleanedUrl.regionMatches(true, 0, "http://", 0, "http://".length())
                || cleanedUrl.regionMatches(true, 0, "https://", 0, "https://".length());
        return isHttp && cleanedUrl.toLowerCase(Locale.ROOT).endsWith(".ts");
    }
}
