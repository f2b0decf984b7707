/*
 * Formats the current date and describes, in Chinese text, how far a moment lies from now.
 * getDate, getDateAndMinute and getFullDate reset the shared static calendar to now before reading
 * it. getYear and the other field getters read whatever moment the calendar last held. The
 * relative methods turn both times into whole seconds, subtract them, and pick a wording by
 * comparing the gap with the second-based constants, where a month is 30 days and a year is 360.
 */
package cn.com.jalnenor.community.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * Created when the class loads; the getDate, getDateAndMinute and getFullDate methods set it to
     * the current moment before reading it.
     */
    public static Calendar calendar = Calendar.getInstance();
   /**
    * 12 × 30 days, which is 31,104,000 seconds.
    */
   private static final long ONE_YEAR = 12 * 30 * 24 * 60 * 60L;// 年
   private static final long ONE_MONTH = 30 * 24 * 60 * 60L;// 月
   private static final long ONE_DAY = 24 * 60 * 60L;//24小时时间戳（秒）
   private static final long ONE_HOUR = 60 * 60L;//1小时时间戳（秒）
   private static final long ONE_MINUTE = 60L;// 一分钟

    /**
     * Fields are not zero-padded: month 3 and day 5 come out as "3" and "5", not "03" and "05".
     */
    public static String getDate() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        return getYear() + "-" + getMonth() + "-" + getDay();
    }

    /**
     * patternStr is a SimpleDateFormat pattern, applied in the default locale.
     */
    public static String getDate(String patternStr) {
        SimpleDateFormat sf = new SimpleDateFormat(patternStr);
        calendar.setTimeInMillis(System.currentTimeMillis());
        return sf.format(calendar.getTime());
    }

    public static String getDateAndMinute() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        calendar.setTimeInMillis(System.currentTimeMillis());
        return sf.format(calendar.getTime());
    }

    public static String getFullDate(){
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        calendar.setTimeInMillis(System.currentTimeMillis());
        return sf.format(calendar.getTime());
    }

    /**
     * 得到发表时间离现在的时间差
     *
     * @param time 发表时间
     * @return 时间差描述
     */
    public static String fromToday(String time) throws ParseException {
        // Stays empty when parsing fails, because the exception is caught and printed here.
        // Callers get "" rather than a ParseException.
        String dateStr = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // time must match yyyy-MM-dd HH:mm:ss.
            Date d = sdf.parse(time);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            long dt = c.getTime().getTime() / 1000;
            Date date = new Date();
            long da = date.getTime() / 1000;
            // The result is positive for past times; for example, 7,300 s gives 7300 / 3600 = 2,
            // so "2小时前". A future time gives a negative value, which takes the first branch.
            long result = da - dt;
            if (result <= ONE_MINUTE) {
                dateStr= "刚刚";
            }else if (result <= ONE_HOUR) {//1小时以内
                dateStr = result / ONE_MINUTE  +"分钟前";
            }else if (result <= ONE_DAY) {//小于1天
                dateStr = result / ONE_HOUR+"小时前";
            } else if (result <= ONE_MONTH) {//1月以内
                dateStr = result / ONE_DAY+"天前";
            } else if (result <= ONE_YEAR) {//1年以内
                // For example, 90 days (7,776,000 s) gives 3 months.
                dateStr = result / ONE_MONTH+ "个月前";
            } else {//1年以外
                dateStr = result / ONE_YEAR+ "年前";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    /**
     * 截止时间与当前时间对比
     *
     * @param time 截止时间
     * @return 差值描述
     */
    public static String fromDeadline(Date time) {
        String dateStr;
        Date date = new Date();
        long da = date.getTime() / 1000;
        long dt = time.getTime() / 1000;
        // Seconds left until the deadline. For example, 90,000 s gives 1 day, then 3,600 s left
        // over gives 1 hour, then 0 minutes.
        long result = dt - da;
        if (result <= ONE_HOUR) {//1小时以内
            // A deadline already passed gives a negative result, which lands in this branch with a
            // negative minute count.
            dateStr = "只剩下"+result / ONE_MINUTE  +"分钟";
        }else if (result <= ONE_DAY) {//小于1天
            dateStr = "只剩下"+result / ONE_HOUR+"小时"+(result%ONE_HOUR)/ONE_MINUTE+"分钟";
        } else {
            dateStr = "只剩下"+result/ONE_DAY+"天"+(result%ONE_DAY)/ONE_HOUR+"小时"+((result%ONE_DAY)%ONE_HOUR)/ONE_MINUTE+"分钟";
        }
        return dateStr;
    }

    /**
     * 相对于今天
     *
     * @param date 时间
     * @return 差值
     */
    public static String toToday(Date date) {
        String dateStr;
        long dt = date.getTime() / 1000;
        Date date1 = new Date();
        long da = date1.getTime() / 1000;
        // For example, 100,000 s falls between one and two days, giving "昨天" with 13,600 s past
        // the one-day mark, shown as 3 点 46 分. These are hours elapsed, not clock time.
        long result = da - dt;
        if (result <= ONE_HOUR) {//1小时以内
            dateStr =  result / ONE_MINUTE  +" 分钟";
        }else if (result <= ONE_DAY) {//小于1天
            dateStr = result / ONE_HOUR+ " 小时"+result%ONE_HOUR/ONE_MINUTE+" 分钟";
        } else if (result <= 2*ONE_DAY) {//2天以内
            dateStr = " 昨天"+(result-ONE_DAY)/ONE_HOUR+" 点"+((result-ONE_DAY)%ONE_HOUR)/ONE_MINUTE+" 分";
        } else if (result <= 3*ONE_DAY) {//3天以内
            dateStr = " 前天"+(result-2*ONE_DAY)/ONE_HOUR+" 点"+((result-2*ONE_DAY)%ONE_HOUR)/ONE_MINUTE+" 分";
        } else if (result <= ONE_MONTH) {//1月以内
            dateStr = result/ONE_DAY+" 天前"+(result%ONE_DAY)/ONE_HOUR+" 点"+((result%ONE_DAY)%ONE_HOUR)/ONE_MINUTE+" 分";
        } else if (result <= ONE_YEAR) {//1年以内
            // rest is the seconds beyond whole 30-day months, split below into days, hours and
            // minutes.
            long rest = result % ONE_MONTH;
            dateStr = result/ONE_MONTH + " 个月"+rest/ONE_DAY+" 天"+(rest%ONE_DAY)/ONE_HOUR+" 点"+(rest%ONE_DAY)%ONE_HOUR/ONE_MINUTE+" 分前";
        } else {//1年以外
            // Past a year, only years, months and days are shown, with no hours or minutes.
            dateStr = result/ONE_YEAR+" 年前"+((result%ONE_YEAR)/ONE_MONTH)+" 月"+(result%ONE_YEAR%ONE_MONTH)/ONE_DAY+" 天";
        }
        return dateStr;
    }

    /**
     * These getters read the calendar as last set and do not refresh it.
     */
    public static String getYear() {
        return calendar.get(Calendar.YEAR) + "";
    }

    public static String getMonth() {
        // Calendar.MONTH counts from 0, so 1 is added.
        return (calendar.get(Calendar.MONTH) + 1) + "";
    }

    public static String getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH) + "";
    }

    public static String get24Hour() {
        return calendar.get(Calendar.HOUR_OF_DAY) + "";
    }

    public static String getMinute() {
        return calendar.get(Calendar.MINUTE) + "";
    }

    public static String getSecond() {
        return calendar.get(Calendar.SECOND) + "";
    }
}
