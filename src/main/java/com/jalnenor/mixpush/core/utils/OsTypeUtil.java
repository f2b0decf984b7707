package com.jalnenor.mixpush.core.utils;

import android.os.Build;

/**
 * Tells the phone maker from the build's manufacturer and brand.
 */
public class OsTypeUtil {

    public static boolean isOppoPhone() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER) || "oppo".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isHonor() {
        return "honor".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.BRAND);
    }
}
