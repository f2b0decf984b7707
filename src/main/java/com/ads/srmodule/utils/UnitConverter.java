package com.ads.srmodule.utils;

import android.content.Context;

/**
 * Density conversions for the SR components' sizes and margins.
 */
public class UnitConverter {

    /** dp to px, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
