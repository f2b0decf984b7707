/*
 * Static helpers that format the device locale, the current date and time, byte and megabyte sizes
 * and media durations; getSizeUnit and getMegabyteUnit follow the same branches as formatSize and
 * formatMegabyteSize, so each number pairs with the unit returned for the same input.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 这是一个工具类，包含一些有关 Android 设备环境、时间和数据格式的实用方法，用于帮助格式化和处理设备信息。
 */
public class FormatUtils {

    /**
     * 获取设备的语言和地区标识符。
     * @param context 应用程序上下文
     * @return 设备的语言和地区标识符
     */
    public static String getLocaleTag(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // For language "en" and country "US" this gives "en_US"; a locale with no country leaves a
        // trailing underscore.
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * 获取当前设备的日期和时间戳。
     *
     * @return 返回当前设备的日期和时间戳。
     */
    public static String getTimestamp() {
        // The pattern uses the default time zone and locale, and the underscores keep the result
        // free of spaces and colons.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        Date date = new Date(System.currentTimeMillis());
        return dateFormat.format(date);
    }

    /**
     * 获取当前设备所在时区的简短显示名称。
     * @return 当前设备所在时区的名称。
     */
    public static String getTimeZoneName() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * 将给定的数值除以1024，并转换为带两位小数部分的字符串表示形式。
     *
     * @param  size  要计算的数值
     * @return        转换后的字符串表示形式
     */
    public static String formatMegabytes(long size) {
        // For example, 1536 gives 150, which prints as "1.50". The fraction part is
        // zero-padded to two digits.
        long totalM = (size * 100) / (1024);
        return String.valueOf(totalM / 100) + "."+(totalM % 100 < 10 ? "0" : "")+String.valueOf(totalM % 100);
    }

    /**
     * Returns "G" for any size; the argument is not read.
     */
    public static String getGigabyteUnit(long size) {
        return "G";
    }

    /**
     * 将当前时间转换为指定格式的日期字符串。
     * 格式为：20230911220722,时分秒相连
     * @return 指定格式的日期字符串。
     */
    public static String getCompactTimestamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        return format.format(date);
    }

    /**
     * 将文件大小转换为字符串。
     *
     * @param  size  文件大小。
     * @return        字符串。
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return String.valueOf(size);
        } else {
            // Each step is integer division: 1536 bytes gives "1" with unit KB, and 2047 bytes
            // also gives "1".
            long totalk = size / (1024);
            //如果小于1M返回K倍数
            if (totalk < 1024) {
                return String.valueOf(totalk);
            }
            else {
                long totalM = totalk /(1024);
                if(totalM<1024){
                    // totalM is already a whole number, so the fraction is always zero: 5 MiB
                    // gives totalM 5, endM 500 and "5.0".
                    long endM = totalM *100;
                    return String.valueOf(endM / 100) +"."+String.valueOf(endM % 100);
                }else{
                    // Past 1023 MiB, two decimals of GiB are kept: 1536 MiB gives end 150 and
                    // "1.50".
                    long end = (totalM*100) /(1024);
                    return String.valueOf(end / 100) +"."+(end % 100 < 10 ? "0" : "")+String.valueOf(end % 100);
                }
            }
        }
    }

    public static String getSizeUnit(long size) {
        if (size < 1024) {
            return "B";
        } else {
            long totalk = size / (1024);
            //如果小于1M返回K倍数
            if (totalk < 1024) {
                return "KB";
            }else {
                long totalM = totalk /(1024);
                if(totalM<1024){
                    return "M";
                }else{
                    return "G";
                }
            }
        }
    }

     /**
     * 格式化毫秒时间为标准时间格式
     *
     * @param milliseconds 需要格式化的时间（单位：毫秒）
     */
    public static String formatDuration(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        long minutes = milliseconds / (60 * 1000);
        SimpleDateFormat dateFormat = null;
        // Only durations of more than 60 minutes get an hour field: 90,000 ms prints "01:30" and
        // 3,660,000 ms prints "01:01:00".
        if (minutes > 60) {
            dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        } else {
            dateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        }
        // UTC stops the local offset from being added to the millisecond count, which is read here
        // as an elapsed span rather than a point in time.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(calendar.getTime());
    }

    /**
     * 将给定的兆字节大小转换为指定格式的字符串。
     *
     * @param  size  要转换的兆字节大小
     * @return        格式化后的兆字节大小字符串
     */
    public static String formatMegabyteSize(long size) {
        if (size <=0) {
            return "0";
        } else {
            // The value is scaled to bytes so formatSize can be reused. For example, 2048 gives
            // "2.00" with unit "G".
            return formatSize(size * 1024 *1024);
        }
    }

    /**
     * 根据文件大小返回相应的单位。
     * @param size 文件大小。
     * @return 相应的单位。
     */
    public static String getMegabyteUnit(long size) {
        // Non-positive sizes get "M", matching the "0" that formatMegabyteSize returns for them.
        if (size <= 0) {
            return "M";
        } else {
            return getSizeUnit(size * 1024 * 1024);
        }
    }

    /**
     * 获取当前日期
     *
     * @return 当前日期
     */
    @NonNull
    public static String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1; neither month nor day is zero-padded.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return year + "-" + month + "-" + day;
    }

    /**
     * 获取当前时间。
     * @return 当前时间的字符串形式，格式为“时:分:秒”。
     */
    public static String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Fields are joined without padding, so five seconds past nine o'clock prints "9:0:5".
        return hour + ":" + minute + ":" + second;
    }

    /**
     * 获取音频时长的格式化字符串。
     * @param url 音频文件的路径。
     * @return 音频时长的字符串表示形式。
     */
    public static  String getAudioDuration(String url) {
        // A null url returns null without creating a player.
        if (url == null) return null;
        // prepare() runs synchronously on the calling thread; the finally block releases the
        // player on success, on IOException and on any other exception.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            // getDuration is in milliseconds, which formatDuration expects.
            int duration = mediaPlayer.getDuration();
            return FormatUtils.formatDuration(duration);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            mediaPlayer.release();
        }
    }



}
