/*
 * Reads strings and colors from the application context's resources, treating id 0 as no resource.
 */
package cn.com.privemex.utils;

import unnamed.AndroidUtils;

/**
 * Resource lookups through the application context.
 */
public class ResourcesUtils {

    /** Id 0 gives "". */
    public static String getString(int id) {
        // Id 0 is never a valid resource id, so it is answered without a lookup that would throw.
        if (id == 0) {
            return "";
        }
        return AndroidUtils.getAppContext().getResources().getString(id);
    }

    /** Id 0 gives 0. */
    public static int getColor(int id) {
        if (id == 0) {
            return 0;
        }
        return AndroidUtils.getAppContext().getResources().getColor(id);
    }
}
