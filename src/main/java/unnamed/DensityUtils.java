package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts sizes for the screen the app runs on.
 */
public class DensityUtils {

    /** dp to whole pixels, rounded to nearest. */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** dp to whole pixels for context's screen, rounded to nearest. */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
