/*
 * Converts between dp, sp and pixels using the display metrics of the context held by BaseUtils,
 * so BaseUtils.init must run first. Each conversion has a float form that keeps fractions and an
 * int form that rounds.
 */
package com.jalnenor.indexplayer.edit;

import android.util.DisplayMetrics;

public class UnitConverter {

    public static DisplayMetrics getDisplayMetrics() {
        return BaseUtils.getContext().getResources().getDisplayMetrics();
    }

    /**
     * dp --> px
     */
    public static float dpToPx(float dpValue) {
        float scale = UnitConverter.getDisplayMetrics().density;
        return (dpValue * scale);
    }

    /**
     * dp --> px
     */
    public static int dpToPx(int dpValue) {
        float scale = UnitConverter.getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values half up: at density 2.75, 10 dp
        // becomes 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px --> dp
     */
    public static float pxToDp(float pxValue){
        float scale = getDisplayMetrics().density;
        return (pxValue / scale);
    }

    /**
     * px --> dp
     */
    public static int pxToDp(int pxValue){
        float scale = getDisplayMetrics().density;
        // At density 2.75, 30 px is 10.909 + 0.5, which the cast truncates to 11 dp.
        return (int)(pxValue / scale + 0.5f);
    }

    /**
     * sp --> px
     */
    public static float spToPx(float spValue){
        // scaledDensity includes the user's font size setting, so sp results change with that
        // setting while dp results do not.
        float fontScales = getDisplayMetrics().scaledDensity;
        return (spValue * fontScales);
    }

    /**
     * sp --> px
     */
    public static int spToPx(int spValue){
        float fontScales = getDisplayMetrics().scaledDensity;
        return (int)(spValue * fontScales + 0.5f);
    }

    /**
     * px --> sp
     */
    public static float pxToSp(float pxValue){
        float fontScales = getDisplayMetrics().scaledDensity;
        return (pxValue / fontScales);
    }

    /**
     * px --> sp
     */
    public static int pxToSp(int pxValue){
        float fontScales = getDisplayMetrics().scaledDensity;
        return (int)(pxValue / fontScales + 0.5f);
    }

}
