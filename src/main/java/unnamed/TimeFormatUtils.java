/*
 * Formats the current time and turns past or future dates into Chinese countdown and elapsed-time
 * text. The single-field getters read the static calendar without moving it, so they report
 * whatever moment was set last, which is class loading until a refreshing method runs. Durations
 * count a month as 30 days and a year as 360 days.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class TimeFormatUtils {
    /**
     * Set once in the static block. formatCurrent, currentDateTimeMinute, currentDateTime and
     * currentDate set it to the current moment before reading it.
     */
    public static Calendar calendar;
    private static final long SECONDS_PER_MINUTE = 60;
    private static final long SECONDS_PER_HOUR = 60 * 60;
    private static final long SECONDS_PER_DAY = 60 * 60 * 24;
    private static final long SECONDS_PER_MONTH = 60 * 60 * 24 * 30;
    /**
     * 12 thirty-day months give 31,104,000 seconds; the int arithmetic stays below the int limit
     * before it is widened to long.
     */
    private static final long SECONDS_PER_YEAR = 60 * 60 * 24 * 30 * 12;

    static {
        calendar = Calendar.getInstance();
    }

    /**
     * 倒计时剩余文本
     */
    public static String countdownText(Date date) {
        // Both sides are cut to whole seconds before subtracting, so fractions of a second are
        // dropped.
        long objsecond = date.getTime() / 1000;
        long nowsecond = (new Date()).getTime() / 1000;

        String msg = "";
        long lastsecond = objsecond - nowsecond;
        long day = 0;
        long hour = 0;
        long minute = 0;

        // Up to one hour shows minutes only, e.g. 3000 s gives 50 minutes; a date already past
        // gives a negative minute count here.
        if (lastsecond <= SECONDS_PER_HOUR) {
            minute = lastsecond / SECONDS_PER_MINUTE;
            msg = "只剩下" + minute + "分钟";
        } else if (lastsecond <= SECONDS_PER_DAY) {
            // e.g. 5400 s gives 1 hour, and the remaining 1800 s give 30 minutes.
            hour = lastsecond / SECONDS_PER_HOUR;
            lastsecond = lastsecond % SECONDS_PER_HOUR;
            minute = lastsecond / SECONDS_PER_MINUTE;
            msg =  "只剩下" + hour + "小时" + minute + "分钟";
        } else {
            // e.g. 90000 s gives 1 day; the remaining 3600 s give 1 hour and 0 minutes.
            day = lastsecond / SECONDS_PER_DAY;
            lastsecond = lastsecond % SECONDS_PER_DAY;
            hour = lastsecond / SECONDS_PER_HOUR;
            lastsecond = lastsecond % SECONDS_PER_HOUR;
            minute = lastsecond / SECONDS_PER_MINUTE;
            msg = "只剩下" + day + "天" + hour + "小时" + minute + "分钟";
        }

        return msg;
    }

    /**
     * 把日期字符串转换为相对时间
     */
    public static String relativeTimeFromString(String dateString) throws ParseException {
        try {
            // A new formatter on each call, since SimpleDateFormat is not thread-safe.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simpleDateFormat.parse(dateString);
            Calendar.getInstance().setTime(date);
            long pastsecond = date.getTime() / 1000;
            long nowsecond = (new Date()).getTime() / 1000;
            long second = nowsecond - pastsecond;
            long minute = second / 60;

            String msg = "";
            // Each branch divides by the unit of the last threshold passed, e.g. 7200 s is over an
            // hour but within a day, giving 2 hours; a future time gives a negative difference and
            // lands on 刚刚.
            if (second <= SECONDS_PER_MINUTE) {
                msg = "刚刚";
            } else if (second <= SECONDS_PER_HOUR) {
                msg = "" + minute + "分钟前";
            } else if (second <= SECONDS_PER_DAY) {
                msg = "" + second / SECONDS_PER_HOUR + "小时前";
            } else if (second <= SECONDS_PER_MONTH) {
                msg = "" + second / SECONDS_PER_DAY + "天前";
            } else if (second <= SECONDS_PER_YEAR) {
                msg = "" + second / SECONDS_PER_MONTH + "个月前";
            } else {
                msg = "" + (second / SECONDS_PER_YEAR) + "年前";
            }

            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, parse errors included, gives an empty string, so the declared
            // ParseException never reaches the caller.
            return "";
        }
    }

    public static String currentHour() {
        // Hour from 0 to 23, read without refreshing the calendar.
        return calendar.get(Calendar.HOUR_OF_DAY) + "";
    }

    /**
     * 当前日期 年-月-日
     */
    public static String currentDate() {
        // A single refresh, so the three getters below read the same moment; fields are not
        // zero-padded, so the ninth day prints as 9.
        calendar.setTimeInMillis(System.currentTimeMillis());
        return currentYear() + "-" + currentMonth() + "-" + currentDay();
    }

    /**
     * 当前日期
     *
     * @param pattern 格式 e.g. yyyy-MM-dd hh:mm:ss
     */
    public static String formatCurrent(String pattern) {
        // The pattern follows SimpleDateFormat syntax; an invalid pattern makes the constructor
        // throw IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        calendar.setTimeInMillis(System.currentTimeMillis());
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * 当前日期时间 yyyy-MM-dd HH:mm
     */
    public static String currentDateTimeMinute() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        calendar.setTimeInMillis(System.currentTimeMillis());
        return simpleDateFormat.format(calendar.getTime());
    }

    public static String currentDay() {
        return calendar.get(Calendar.DAY_OF_MONTH) + "";
    }

    /**
     * 当前日期时间 yyyy-MM-dd HH:mm:ss
     */
    public static String currentDateTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        calendar.setTimeInMillis(System.currentTimeMillis());
        return simpleDateFormat.format(calendar.getTime());
    }

    public static String currentMinute() {
        return calendar.get(Calendar.MINUTE) + "";
    }

    public static String currentMonth() {
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December.
        return (calendar.get(Calendar.MONTH) + 1) + "";
    }

    public static String currentSecond() {
        return calendar.get(Calendar.SECOND) + "";
    }

    public static String currentYear() {
        return calendar.get(Calendar.YEAR) + "";
    }

    /**
     * 已经过去时间文本
     */
    public static String elapsedTimeText(Date date) {
        long objsecond = date.getTime() / 1000;
        long nowsecond = (new Date()).getTime() / 1000;

        String msg = "";
        // Positive for past dates; a future date gives a negative value and falls into the minutes
        // branch.
        long lastsecond = nowsecond - objsecond;
        long nd = 1 * 24 * 60 * 60;// 一天的秒数
        long nh = 1 * 60 * 60;// 一小时的秒数
        long nm = 1 * 60;// 一分钟的秒数

        if (lastsecond <= nh) {
            long minute = lastsecond / 60;
            msg =  minute + " 分钟";
        } else if (lastsecond <= nd) {
            long hour = lastsecond / nh;
            long minute = lastsecond % nh / nm;
            msg = hour + " 小时" + minute + " 分钟";
        } else if (lastsecond <= 2 * nd) {
            // Seconds beyond the first full day, e.g. 100000 s leaves 13600 s, shown as 3 and 46.
            long day = lastsecond - nd;
            long hour = day / nh;
            long minute = day % nh / nm;
            msg = " 昨天" + hour + " 点" + minute + " 分" ;
        } else if (lastsecond <= 3 * nd) {
            // Same split as the branch above, after removing two full days.
            long day = lastsecond - nd * 2;
            long hour = day / nh;
            long minute = day % nh / nm;
            msg =  " 前天" + hour + " 点" + minute + " 分" ;
        } else if (lastsecond <= 30 * nd) {
            // e.g. 439200 s gives 5 days, and the remaining 7200 s give 2 and 0.
            long day1 = lastsecond / nd;
            long day = lastsecond % nd;
            long hour = day / nh;
            long minute = day % nh / nm;
            msg = day1 + " 天前" + hour + " 点" + minute + " 分" ;
        } else if (lastsecond <= 360 * nd) {
            // e.g. exactly 45 days gives 1 thirty-day month and 15 days, with 0 and 0 after them.
            long month = lastsecond / (nd * 30);
            long day1 = lastsecond % (nd * 30);
            long day = day1 / nd;
            long hour = day1 % nd / nh;
            long minute = day1 % nd % nh / nm;
            msg = month + " 个月" + day + " 天" + hour + " 点" + minute + " 分前";
        } else {
            // Years of 360 days; the remainder splits into 30-day months and days, and hours and
            // minutes are dropped.
            long year = lastsecond / (nd * 360);
            long day1 = lastsecond % (nd * 360);
            long month = day1 / (nd * 30);
            long day = day1 % (nd * 30) / nd;
            msg = year + " 年前" + month + " 月" + day + " 天" ;
        }

        return msg;
    }
}
