package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

public class MotionEventUtils {
    /**
     * Float division means a pointer count of zero yields NaN rather than throwing.
     */
    public static PointF centroid(@NonNull MotionEvent motionEvent) {
        int pointerCount = motionEvent.getPointerCount();
        float n = 0.0f;
        float n2 = 0.0f;
        for (int i = 0; i < pointerCount; i++) {
            n2 += motionEvent.getX(i);
            n += motionEvent.getY(i);
        }
        return new PointF(n2 / pointerCount, n / pointerCount);
    }

    public static float dpToPx(float n) {
        // Uses the system display density, not one taken from a specific context.
        return n * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float getAdjustedX(MotionEvent motionEvent, int n) {
        // The raw-minus-local offset of the primary pointer is applied to pointer n. An index at
        // or past the pointer count returns 0.
        float n2 = motionEvent.getRawX() - motionEvent.getX();
        if (n < motionEvent.getPointerCount()) {
            return n2 + motionEvent.getX(n);
        }
        return 0.0f;
    }

    public static float getAdjustedY(MotionEvent motionEvent, int n) {
        float n2 = motionEvent.getRawY() - motionEvent.getY();
        if (n < motionEvent.getPointerCount()) {
            return n2 + motionEvent.getY(n);
        }
        return 0.0f;
    }

    public static float pxToDp(float n) {
        return n / Resources.getSystem().getDisplayMetrics().density;
    }

    public static float pxToMm(float n, Context context) {
        // Unit 5 is COMPLEX_UNIT_MM, so the divisor is pixels per millimeter.
        return n / TypedValue.applyDimension(5, 1.0f, context.getResources().getDisplayMetrics());
    }
}
