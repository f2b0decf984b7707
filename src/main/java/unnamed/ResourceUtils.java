/*
 * Static helpers that resolve resource ids through the context returned by
 * AppContextHolder.getContext(). No context is passed in by the caller. Several of them treat id 0
 * as no resource, giving an empty or zero result instead of a lookup.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ResourceUtils {

    public static Drawable getDrawable2(int resId) {
        // Uses the Resources.getDrawable overload that takes no theme.
        return AppContextHolder.getContext().getResources().getDrawable(resId);
    }

    public static String[] getStringArray2(int resId) {
        return AppContextHolder.getContext().getResources().getStringArray(resId);
    }

    public static String getString3(int textRes) {
        // Id 0 is never a valid Android resource, so it returns "" instead of letting getString
        // throw Resources.NotFoundException.
        if (textRes == 0) {
            return "";
        }
        return AppContextHolder.getContext().getResources().getString(textRes);
    }

    public static String getString(int textRes) {
        // Delegates, so id 0 also yields "" here.
        return getString3(textRes);
    }

    public static int getDimensionPixelSize2(int dimen) {
        return AppContextHolder.getContext().getResources().getDimensionPixelSize(dimen);
    }

    public static int getColor2(int color) {
        if (color == 0) {
            // 0 as an ARGB int is fully transparent.
            return 0;
        }
        return AppContextHolder.getContext().getResources().getColor(color);
    }

    public static View inflateView(int resource) {
        // With a null root the inflated view is returned unattached, and its root layout params
        // are not applied.
        return View.inflate(AppContextHolder.getContext(), resource, null);
    }

    public static ColorStateList getColorStateList2(int resId) {
        return AppContextHolder.getContext().getResources().getColorStateList(resId);
    }
}
