/*
 * Static shortcuts that resolve resource ids through the context returned by
 * AppUtils.getContext(). Only getString and getColor treat id 0 as "no resource", returning an
 * empty string and 0. The other methods pass 0 straight on to Resources.
 */
package com.ld.ble_wifi_util.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ResourcesUtils {

    public static String getString(int id) {
        if (id == 0) {
            return "";
        }
        return AppUtils.getContext().getResources().getString(id);
    }

    public static String[] getStringArray(int id) {
        return AppUtils.getContext().getResources().getStringArray(id);
    }

    public static Drawable getDrawable(int id) {
        return AppUtils.getContext().getResources().getDrawable(id);
    }

    public static int getColor(int id) {
        if (id == 0) {
            return 0;
        }
        return AppUtils.getContext().getResources().getColor(id);
    }


    public static ColorStateList getColorStateList(int id) {
        return AppUtils.getContext().getResources().getColorStateList(id);
    }

    public static int getDimen(int id) {
        return AppUtils.getContext().getResources().getDimensionPixelSize(id);
    }

    /**
     * The view is inflated with no parent, so layout params declared on the layout's root element
     * are not applied.
     */
    public static View inflate(int id) {
        return View.inflate(AppUtils.getContext(), id, null);
    }

}
