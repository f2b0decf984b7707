package cn.com.jalnenor.dashcam.jieli.bean;

import java.util.Locale;

/**
 * Record timer text of the live screens: a count of seconds as "HH:mm:ss".
 */
public final class TimeFormate {

    private TimeFormate() {
    }

    /**
     * Device date text for the JieLi date sync (APP_ACCESS): "yyyyMMddHHmmss".
     */
    public static String formatDate(java.util.Date date) {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(date);
    }

    public static String getTimeFormatValue(long seconds) {
        long s = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
    }
}
