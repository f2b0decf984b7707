package cn.com.privemex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small string helpers: empty check and the file-date text the album lists sort and group by.
 */
public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Date of a millisecond time stamp as "yyyy-MM-dd" (local time zone). The text sorts in time
     * order, so the album lists compare it as a string and group files of one day under it.
     */
    public static String stampToDate(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }
}
