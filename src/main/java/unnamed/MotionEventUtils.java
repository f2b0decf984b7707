/*
 * Static touch helpers: the mean point of all pointers, screen-space coordinates for any pointer,
 * and conversions between px, dp and mm.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

public class MotionEventUtils {
    /**
     * Averages x and y over every pointer, so pointers at (0,0) and (10,20) give (5,10). A pointer
     * count of zero would make both divisions 0/0, which is NaN in float arithmetic.
     */
    public static PointF centroid(@NonNull MotionEvent motionEvent) {
        int pointerCount = motionEvent.getPointerCount();
        float sumY = 0.0f;
        float sumX = 0.0f;
        for (int i = 0; i < pointerCount; i++) {
            sumX += motionEvent.getX(i);
            sumY += motionEvent.getY(i);
        }
        return new PointF(sumX / pointerCount, sumY / pointerCount);
    }

    /**
     * Uses the system display density rather than a Context, so 10 dp at density 3.0 gives 30 px;
     * pxToDp divides by the same value.
     */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float getAdjustedX(MotionEvent motionEvent, int pointerIndex) {
        // The raw-minus-local offset of the primary pointer is applied to the pointer at pointerIndex. An index at
        // or past the pointer count returns 0.
        float offsetX = motionEvent.getRawX() - motionEvent.getX();
        if (pointerIndex < motionEvent.getPointerCount()) {
            return offsetX + motionEvent.getX(pointerIndex);
        }
        return 0.0f;
    }

    public static float getAdjustedY(MotionEvent motionEvent, int pointerIndex) {
        // Same scheme as getAdjustedX, on the y axis.
        float offsetY = motionEvent.getRawY() - motionEvent.getY();
        if (pointerIndex < motionEvent.getPointerCount()) {
            return offsetY + motionEvent.getY(pointerIndex);
        }
        return 0.0f;
    }

    public static float pxToDp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static float pxToMm(float px, Context context) {
        // The divisor is pixels per millimeter.
        return px / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1.0f, context.getResources().getDisplayMetrics());
    }
}
