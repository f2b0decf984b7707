package cn.com.privemex.utils;

import unnamed.AndroidUtils;

/**
 * Resource lookups through the application context.
 */
public class ResourcesUtils {

    /** Id 0 gives "". */
    public static String getString(int id) {
        if (id == 0) {
            return "";
        }
        return AndroidUtils.getAppContext().getResources().getString(id);
    }
}
