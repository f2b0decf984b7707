package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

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

    /**
     * A clock text in the given pattern (e.g. "00:01:10" with "HH:mm:ss") as ms counted in UTC, so
     * a time of day gives its offset from midnight (70000 here); -1 when the text does not parse.
     */
    public static long parseTime(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1L;
        }
    }

    /** A duration in seconds as "HH:mm:ss" (the form ffmpeg takes for -t); 75 gives "00:01:15". */
    public static String formatTime(long seconds) {
        seconds = Math.max(0L, seconds);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
