/*
 * Resolves resources through the global CommonApp.instance, so callers pass no Context, but that
 * instance must exist before any call.
 */
package com.jalnenor.indexplayer.edit;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.jalnenor.common_constant.CommonApp;

/**
 * 资源工具类
 */

public class ResourcesUtils {

    /**
     * Id 0 returns an empty string instead of looking up a resource.
     */
    public static String getString(int stringId) {
        if (stringId == 0) {
            return "";
        }
        return CommonApp.instance.getResources().getString(stringId);
    }

    public static String[] getStringArray(int stringArrayId) {
        return CommonApp.instance.getResources().getStringArray(stringArrayId);
    }

    public static Drawable getDrawable(int drawableId) {
        return CommonApp.instance.getResources().getDrawable(drawableId);
    }

    /**
     * Id 0 returns 0, a fully transparent color, without a lookup.
     */
    public static int getColor(int colorId) {
        if (colorId == 0) {
            return 0;
        }
        return CommonApp.instance.getResources().getColor(colorId);
    }

    public static ColorStateList getColorStateList(int colorId) {
        return CommonApp.instance.getResources().getColorStateList(colorId);
    }

    /**
     * Rounds the dimension to whole pixels, giving at least 1 for any nonzero size.
     */
    public static int getDimen(int dimenId) {
        return CommonApp.instance.getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * With no parent, the layout root's own layout parameters are not applied.
     */
    public static View inflate(int layoutId) {
        return View.inflate(CommonApp.instance, layoutId, null);
    }
}
