package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Colours of the progress dialogs, taken from the theme of the screen that opens them
 * (colorPrimary, colorPrimaryDark, colorAccent, colorControlNormal). getStyle returns null when the
 * theme sets no colorPrimary; callers then use their own fallback colour.
 */
public final class ProgressStyleHelper {

    /** Colours of one dialog: bar, second bar, text, empty track and the dim behind the window. */
    public static final class Style {
        public final int primaryColor;
        public final int secondaryColor;
        public final int accentColor;
        public final int trackColor;
        public final int dimColor;

        Style(int primaryColor, int secondaryColor, int accentColor, int trackColor, int dimColor) {
            this.primaryColor = primaryColor;
            this.secondaryColor = secondaryColor;
            this.accentColor = accentColor;
            this.trackColor = trackColor;
            this.dimColor = dimColor;
        }
    }

    private static final int DIM_COLOR = 0x99000000;

    private ProgressStyleHelper() {
    }

    public static Style getStyle(Context context) {
        if (context == null) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(new int[]{
                androidx.appcompat.R.attr.colorPrimary,
                androidx.appcompat.R.attr.colorPrimaryDark,
                androidx.appcompat.R.attr.colorAccent,
                androidx.appcompat.R.attr.colorControlNormal});
        try {
            if (!a.hasValue(0)) {
                return null;
            }
            int primary = a.getColor(0, 0);
            int secondary = a.getColor(1, primary);
            int accent = a.getColor(2, primary);
            int track = a.getColor(3, 0x33000000);
            return new Style(primary, secondary, accent, track, DIM_COLOR);
        } finally {
            a.recycle();
        }
    }
}
