/*
 * Static helpers for converting between dp and px with the system display density, getting a
 * view's rectangle in screen or window coordinates, removing a global-layout listener and flipping
 * a gravity to its opposite side.
 */
package cn.com.zalmevik;

import android.content.res.Resources;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

final class ViewUtils {

    public static float dpToPx(float dp) {
        // Example: with density 3.0, 2dp becomes 6px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float pxToDp(float px){
        return px/ Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Size comes from the measured width and height, so before a measure pass the rectangle is
     * empty.
     */
    public static RectF getScreenRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new RectF(location[0],
                location[1],
                location[0] + view.getMeasuredWidth(),
                location[1] + view.getMeasuredHeight());
    }

    /**
     * Same as getScreenRect but relative to the view's window, which is where the popup is placed.
     */
    public static RectF getWindowRect(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new RectF(location[0],
                location[1],
                location[0] + view.getMeasuredWidth(),
                location[1] + view.getMeasuredHeight());
    }

    public static void removeLayoutListener(View view,
                                            ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /**
     * Only TOP, BOTTOM, START and END are flipped; any other value, LEFT or combined gravities
     * among them, comes back unchanged.
     */
    public static int getOppositeGravity(int gravity){
        switch (gravity){
            case Gravity.TOP:
                return Gravity.BOTTOM;
            case Gravity.BOTTOM:
                return Gravity.TOP;
            case Gravity.START:
                return Gravity.END;
            case Gravity.END:
                return Gravity.START;
        }
        return gravity;
    }
}
