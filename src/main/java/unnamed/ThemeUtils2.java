package unnamed;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public final class ThemeUtils2 {

    private ThemeUtils2() {
    }

    /**
     * Resolve the color value given the Theme attribute id
     *
     * @param themeAttributeId Attribute Id referrring to the Color in the Current theme
     * @return Integer color value.
     */
    @ColorInt
    public static int resolveThemeColor(@NonNull Context context, @AttrRes int themeAttributeId) {
        TypedValue themeColorValue = new TypedValue();
        // resolveRefs true follows references to reach the final value.
        context.getTheme().resolveAttribute(themeAttributeId, themeColorValue, true);
        // If the attribute is not in the theme, the fresh TypedValue leaves data at 0.
        return themeColorValue.data;
    }
}
