package unnamed;

public final class TimeUtils {
    /**
     * -1 passes through unchanged; other values truncate toward zero, so 1999 gives 1 and -1500
     * gives -1.
     */
    public static int toSeconds(int millis) {
        return millis == -1 ? -1 : millis / 1000;
    }
}
