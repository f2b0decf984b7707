/*
 * Formats byte counts for display and takes the last path segment of a URL or path after stripping
 * any fragment and query.
 */
package cn.com.jalnenor.dashcam.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class DownloadUtils {
    public static String formatFileSize(long size) {
        // Zero and negative sizes give "0" with no unit.
        if (size <= 0) return "0";
        String[] units = new String[]{"b", "kb", "M", "G", "T"};
        // digitGroups is the power of 1024 at or below size. For 1536, log10(1536)/log10(1024) ≈
        // 1.06 is cast down to 1, so 1536/1024 prints as "1.5 kb". For 500 the power is 0, giving
        // "500 b". At 1024^5 bytes or more, the index runs past the last unit and throws.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.##").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static String fileName(String path) {
        if (!TextUtils.isEmpty(path)) {
            int pos = path.lastIndexOf('#');
            if (pos > 0) {
                path = path.substring(0, pos);
            }

            int quest = path.lastIndexOf('?');
            if (quest > 0) {
                path = path.substring(0, quest);
            }

            int slash = path.lastIndexOf('/');
            if (slash >= 0) {
                path = path.substring(slash + 1);
            }

            System.out.println("fileName " + path);

            // A path ending in '/' leaves an empty name, which falls through to "" just like a
            // null or empty input.
            if (!path.isEmpty()) {
                return path;
            }
        }

        return "";
    }
}
