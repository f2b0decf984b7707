package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.jalnenor.common_theme.AppThemeBridge;

/**
 * Colours of the themed popups. In day mode there are none (getColors gives null), so popups keep
 * the colours of their layouts; in night mode they take the dark palette below.
 */
public final class DialogThemeColors {

    private DialogThemeColors() {
    }

    /** One palette of popup colours. */
    public static final class ThemeColors {
        private final int backgroundColor;
        private final int titleColor;
        private final int contentColor;
        private final int captionColor;
        private final int actionColor;
        private final int highlightedActionColor;
        private final int dividerColor;
        private final int hintColor;
        private final int inputBackgroundColor;
        private final int inputTextColor;

        ThemeColors(int backgroundColor, int titleColor, int contentColor, int captionColor, int actionColor,
                    int highlightedActionColor, int dividerColor, int hintColor, int inputBackgroundColor,
                    int inputTextColor) {
            this.backgroundColor = backgroundColor;
            this.titleColor = titleColor;
            this.contentColor = contentColor;
            this.captionColor = captionColor;
            this.actionColor = actionColor;
            this.highlightedActionColor = highlightedActionColor;
            this.dividerColor = dividerColor;
            this.hintColor = hintColor;
            this.inputBackgroundColor = inputBackgroundColor;
            this.inputTextColor = inputTextColor;
        }

        public int getBackgroundColor() { return backgroundColor; }
        public int getTitleColor() { return titleColor; }
        public int getContentColor() { return contentColor; }
        public int getCaptionColor() { return captionColor; }
        public int getActionColor() { return actionColor; }
        public int getHighlightedActionColor() { return highlightedActionColor; }
        public int getDividerColor() { return dividerColor; }
        public int getHintColor() { return hintColor; }
        public int getInputBackgroundColor() { return inputBackgroundColor; }
        public int getInputTextColor() { return inputTextColor; }
        /** Text of the list rows; the title colour. */
        public int getTextColor() { return titleColor; }
    }

    private static final ThemeColors DARK = new ThemeColors(
            0xFF262626, 0xFFE6E6E6, 0xFFB3B3B3, 0xFF808080, 0xFFE6E6E6,
            0xFFFD5050, 0xFF3A3A3A, 0xFF808080, 0xFF333333, 0xFFE6E6E6);

    /** The night palette, or null in day mode. */
    @Nullable
    public static ThemeColors getColors(Context context) {
        return AppThemeBridge.isDarkProvider().invoke() ? DARK : null;
    }

    /** Same as getColors: the night palette, or null in day mode. */
    @Nullable
    public static ThemeColors fromContext(Context context) {
        return getColors(context);
    }

    /** Checkbox background of the current mode; 0 = the popup's own default. */
    public static int getCheckboxBackground(Context context, boolean checked) {
        return 0;
    }
}
