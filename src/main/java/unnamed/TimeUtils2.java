package unnamed;

import java.util.Locale;

/**
 * Time text helpers.
 */
public class TimeUtils2 {

    /** A duration in seconds as "mm:ss", or "h:mm:ss" from one hour on; 75 gives "01:15". */
    public static String convertSeconds2Time(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /** A play position in ms as whole seconds, e.g. 12345 gives "12" (the GPS sample index of that second). */
    public static String formatSeconds(long millis) {
        return String.valueOf(Math.max(0L, millis) / 1000L);
    }
}
