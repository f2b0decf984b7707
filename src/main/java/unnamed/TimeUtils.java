package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    /**
     * An event time "yyyy-MM-dd HH:mm:ss" cut to the minute ("yyyy-MM-dd HH:mm"); the text unchanged
     * when it does not parse.
     */
    public static String formatTimeToMinute(String dateTime) {
        if (dateTime == null) return "";
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dateTime);
            return date == null ? dateTime : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date);
        } catch (Exception e) {
            return dateTime;
        }
    }

    /**
     * -1 passes through unchanged; other values truncate toward zero, so 1999 gives 1 and -1500
     * gives -1.
     */
    public static int toSeconds(int millis) {
        return millis == -1 ? -1 : millis / 1000;
    }

    /** A player position in ms as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatTime(long millis) {
        long totalSeconds = millis / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
