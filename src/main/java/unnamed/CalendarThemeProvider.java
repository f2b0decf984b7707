/*
 * Gives the calendar dialogs their colours and arrow icons for light or dark mode. CalendarTheme
 * holds a single dark flag, and each getter picks its ARGB colour or mipmap from that flag.
 * getTheme hands out one of two shared instances, chosen by ThemeUtils3's current mode.
 */
package unnamed;

import android.content.Context;

import com.jalnenor.common_calendar.R;

/**
 * The colours and arrow icons of the calendar dialogs for the app's light or dark theme
 * (ThemeUtils3.isDark()).
 */
public final class CalendarThemeProvider {

    private CalendarThemeProvider() { }

    /** One set of calendar colours (ARGB) and arrow icons. */
    public static final class CalendarTheme {
        private final boolean dark;

        /**
         * Package-private; within this file only the LIGHT and DARK instances are built.
         */
        CalendarTheme(boolean dark) {
            this.dark = dark;
        }

        public int getBackgroundColor() { return dark ? 0xFF1E1E1E : 0xFFFFFFFF; }

        public int getCalendarBgColor() { return dark ? 0xFF1E1E1E : 0xFFFFFFFF; }

        public int getTitleColor() { return dark ? 0xFFFFFFFF : 0xFF222222; }

        public int getPrimaryTextColor() { return dark ? 0xFFFFFFFF : 0xFF333333; }

        public int getSecondaryTextColor() { return dark ? 0xFF777777 : 0xFFBBBBBB; }

        public int getWeekColor() { return dark ? 0xFF999999 : 0xFF666666; }

        /**
         * The selection, scheme and confirm colours are the same accent blue in both modes, and
         * selected text is always white; only the neutral colours and arrows follow the flag.
         */
        public int getSelectedBgColor() { return 0xFF2A7FFF; }

        public int getSelectedTextColor() { return 0xFFFFFFFF; }

        public int getSchemeColor() { return 0xFF2A7FFF; }

        public int getCancelColor() { return dark ? 0xFF999999 : 0xFF666666; }

        public int getConfirmColor() { return 0xFF2A7FFF; }

        public int getDividerColor() { return dark ? 0xFF333333 : 0xFFEEEEEE; }

        public int getArrowLeftRes() { return dark ? R.mipmap.arrow_left_dark : R.mipmap.arrow_left; }

        public int getArrowRightRes() { return dark ? R.mipmap.arrow_right_dark : R.mipmap.arrow_right; }
    }

    private static final CalendarTheme LIGHT = new CalendarTheme(false);
    private static final CalendarTheme DARK = new CalendarTheme(true);

    /** The theme for the app's current light/dark mode. */
    public static CalendarTheme getTheme(Context context) {
        // The mode is read on every call rather than cached, so a dialog opened after a theme
        // switch gets the other instance.
        return ThemeUtils3.INSTANCE.isDark() ? DARK : LIGHT;
    }
}
