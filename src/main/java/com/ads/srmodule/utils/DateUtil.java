/*
 * Static helpers for time text: convertTime renders a second count as HH:MM:SS through the private
 * zero-padding format, formatTime and getStringToDate convert between epoch milliseconds and
 * pattern text with a new SimpleDateFormat per call, and getWeek looks up a weekday name in the
 * module's string resources.
 */
package com.ads.srmodule.utils;

import android.content.Context;

import com.ads.srmodule.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 进行时间转换的方法
 */
public class DateUtil {

    /**
     * 将秒数转换为时:分:秒格式
     */
    public static String convertTime(long totalSeconds) {
        if (totalSeconds <= 0){
            return "00:00:00";
        }
        int seconds = (int) (totalSeconds);
        int totalMinutes = seconds / 60;
        String result = "00:";
        // Under an hour keeps the fixed "00:" hour field, e.g. 125 s gives 00:02:05.
        if (totalMinutes < 60) {//小于60分钟，则按分秒返回
            int second = seconds % 60;
            result += format(totalMinutes) + ":" + format(second);
            return result;
        }
        //否则按时分秒返回
        int hour = totalMinutes / 60;
        if (hour > 99)
            return "99:59:59";//最大99时59分59秒
        int minute = totalMinutes % 60;
        // Seconds left after whole hours and minutes, e.g. 3725 s gives hour 1, minute 2, second
        // 5, so 01:02:05; 360000 s or more hits the cap above.
        int second = (int) (totalSeconds - hour * 3600 - minute * 60);
        result = format(hour) + ":"
                + format(minute) + ":"
                + format(second);
        return result;
    }

    private static String format(int value) {
        // Pads 0–9 to two digits; negatives and values of 10 or more are returned unchanged.
        if (value >= 0 && value < 10)
            return "0" + Integer.toString(value);
        else
            return "" + value;
    }

    /**
     * 格式化时间
     *
     * @param time
     * @return
     */
    public static String formatTime(long time, String format) {
        // Non-positive times return null, not an empty string; the pattern is applied in the
        // default time zone and locale.
        if (time <= 0) return null;
        Calendar calendar = Calendar.getInstance();
        DateFormat sdf = new SimpleDateFormat(format);
        calendar.setTimeInMillis(time);
        return sdf.format(calendar.getTime());
    }

    /**
     * 将时间字符串转换为毫秒值
     *
     * @param time
     * @param format
     * @return
     */
    public static long getStringToDate(String time, String format) {
        // An empty string returns 0; a null string throws at isEmpty.
        if (time.isEmpty()) {
            return 0;
        }
        DateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date();
        try {
            // On a parse failure the stack trace is printed and date keeps the Date made above, so
            // the current time in milliseconds is returned.
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static String getWeek(long time, Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        String week = "";
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                week = context.getString(R.string.sr_date_week_sunday);
                break;
            case Calendar.MONDAY:
                week = context.getString(R.string.sr_date_week_monday);
                break;
            case Calendar.TUESDAY:
                week = context.getString(R.string.sr_date_week_tuesday);
                break;
            case Calendar.WEDNESDAY:
                week = context.getString(R.string.sr_date_week_wednesday);
                break;
            case Calendar.THURSDAY:
                week = context.getString(R.string.sr_date_week_thursday);
                break;
            case Calendar.FRIDAY:
                week = context.getString(R.string.sr_date_week_friday);
                break;
            // The only day left unmatched is Saturday.
            default:
                week = context.getString(R.string.sr_date_week_saturday);
                break;
        }
        return week;
    }

}
