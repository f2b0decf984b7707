/*
 * Converts between dp, sp and pixels using the application's current display metrics; float
 * versions are exact and int versions are rounded.
 */
package cn.com.jalnenor.dashcam.ui.activity;

import android.util.DisplayMetrics;

import cn.com.jalnenor.dashcam.global.DashCamApplication;

/**
 * <pre>
 * 单位转换类，根据传的单位值转换为对应单位
 * </pre>
 */
public class UnitConverter {

    public static DisplayMetrics getDisplayMetrics() {
        return DashCamApplication.getContext().getResources().getDisplayMetrics();
    }


    public static float dpToPx(float value) {
        return value * getDisplayMetrics().density;
    }


    public static int dpToPx(int value) {
        // Adding 0.5 before the cast rounds non-negative values to nearest: at density 2.75, 10 dp
        // gives 27.5 + 0.5 = 28 px.
        return (int) (value * getDisplayMetrics().density + 0.5f);
    }


    public static float pxToDp(float value) {
        return value / getDisplayMetrics().density;
    }


    public static int pxToDp(int value) {
        return (int) (value / getDisplayMetrics().density + 0.5f);
    }


    /**
     * sp uses scaledDensity, which also follows the user's font size, so the result can differ
     * from the dp result.
     */
    public static float spToPx(float value) {
        return value * getDisplayMetrics().scaledDensity;
    }


    public static int spToPx(int value) {
        return (int) (value * getDisplayMetrics().scaledDensity + 0.5f);
    }


    public static float pxToSp(float value) {
        return value / getDisplayMetrics().scaledDensity;
    }


    public static int pxToSp(int value) {
        return (int) (value / getDisplayMetrics().scaledDensity + 0.5f);
    }

}
