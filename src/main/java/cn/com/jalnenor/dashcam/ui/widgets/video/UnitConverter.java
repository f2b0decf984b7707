/*
 * Converts between dp, sp and pixels using the display metrics of the context from
 * DashCamApplication.getContext(), read afresh on every call. The float overloads return the exact
 * scaled value, while the int overloads add 0.5 before truncating, which rounds non-negative
 * results to the nearest whole number.
 */
package cn.com.jalnenor.dashcam.ui.widgets.video;

import cn.com.jalnenor.dashcam.global.DashCamApplication;

import android.util.DisplayMetrics;

public class UnitConverter {
    public static DisplayMetrics getDisplayMetrics(){
        return DashCamApplication.getContext().getResources().getDisplayMetrics();
    }

    public static float dpToPx(float dp) {
        DisplayMetrics displayMetrics = getDisplayMetrics();
        return (dp * (displayMetrics.density));
    }

    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getDisplayMetrics();
        // Example: 3 dp at density 1.5 gives 4.5, plus 0.5 is 5.0, truncated to 5.
        return (int) ((dp * (displayMetrics.density)) + 0.5f);
    }

    public static float pxToDp(float px) {
        DisplayMetrics displayMetrics = getDisplayMetrics();
        return (px / (displayMetrics.density));
    }

    public static int pxToDp(int px) {
        DisplayMetrics displayMetrics = getDisplayMetrics();
        // px is promoted to float, so this is not integer division: 5 px at density 2 gives 2.5,
        // plus 0.5, truncated to 3.
        return (int) ((px / (displayMetrics.density)) + 0.5f);
    }

    public static float spToPx(float sp) {
        DisplayMetrics displayMetrics = getDisplayMetrics();
        // scaledDensity includes the user's font scale, so sp results differ from dp results when
        // that setting is not the default.
        return (sp * displayMetrics.scaledDensity);
    }

    public static int spToPx(int sp) {
        DisplayMetrics displayMetrics = getDisplayMetrics();
        return (int) ((sp * displayMetrics.scaledDensity) + 0.5f);
    }

    public static float pxToSp(float px) {
        DisplayMetrics displayMetrics = getDisplayMetrics();
        return (px / displayMetrics.scaledDensity);
    }

    public static int pxToSp(int px) {
        DisplayMetrics displayMetrics = getDisplayMetrics();
        return (int) ((px / displayMetrics.scaledDensity) + 0.5f);
    }
}
