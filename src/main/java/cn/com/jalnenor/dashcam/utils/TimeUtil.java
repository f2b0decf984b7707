/*
 * Formats the current date and time, byte counts, media durations, the time zone and the locale
 * into display strings. Each method is static and stands alone with no shared state; the
 * clock-based ones read the device clock in the default time zone.
 */
package cn.com.jalnenor.dashcam.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {

    public static String settingdate(){
        Calendar calendar=Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1; fields are not zero-padded, so month 3
        // prints as "3", not "03".
        return calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static String settingtime(){
        Calendar calendar=Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY)+":"+calendar.get(Calendar.MINUTE)+":"+calendar.get(Calendar.SECOND);
    }

    public static String getNowTime(){
        // Fixed-width 14-digit stamp from year down to second, in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
        long currentTime=System.currentTimeMillis();
        return formatter.format(new Date(currentTime));
    }

    public static String getCurrentTime(){
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy_MM_dd_HH_mm_ss");
        long currentTime=System.currentTimeMillis();
        return formatter.format(new Date(currentTime));
    }

    public static String getPrintSize(long size) {
        // Integer division truncates at each step: 5,242,880 bytes becomes 5120 KB, then 5 MB,
        // printed as "5.0M"; 2,684,354,560 bytes becomes 2560 MB, and 2560*100/1024 = 250 gives
        // "2.50G".
        if (size < 1024) {
            return String.valueOf(size) + "B";
        }
        size = size / 1024;
        if (size < 1024) {
            return String.valueOf(size) + "KB";
        }
        size = size / 1024;
        if (size < 1024) {
            size = size * 100;
            return String.valueOf((size / 100)) + "."
                    + String.valueOf((size % 100)) + "M";
        } else {
            size = size * 100/ 1024;
            return String.valueOf((size / 100)) + "."
                    + String.format(Locale.US, "%02d", size % 100) + "G";
        }
    }

    /**
     * 2048 gives 2048*100/1024 = 200, shown as "2.00G".
     */
    public static String getHiPrintSize(long size){
        size=size*100/1024;
        return String.valueOf((size/100))+"."+String.format(Locale.US, "%02d", size%100)+"G";
    }

    public static String getCurrentTimeZone(){
        TimeZone tz= TimeZone.getDefault();
        // The false flag selects the standard-time name even while daylight saving time is in
        // effect.
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    public static String getCurrentLanguage(Context context){
        Resources resources= context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;
        // Joined with an underscore, e.g. "en_US"; an empty country gives "en_".
        return locale.getLanguage() +"_"+locale.getCountry();
    }

    /**
     * Treats time as a duration in milliseconds; formatting in UTC keeps the epoch-based value
     * free of a zone offset. Above 60 whole minutes it shows hours: 90,000 ms gives "01:30",
     * 4,000,000 ms (66 minutes) gives "01:06:40".
     */
    public static String getShowTimeStr(long time){
        Calendar cal=Calendar.getInstance();
        cal.setTimeInMillis(time);
        SimpleDateFormat formatter;
        if(60<time/(60*1000)){
            formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        }else{
            formatter = new SimpleDateFormat("mm:ss", Locale.getDefault());
        }
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(cal.getTime());
    }

    public static String showVideoDuration(String path){
        MediaPlayer mediaPlayer = null;
        if(path==null){
            return null;
        }
        mediaPlayer=new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String time=getShowTimeStr(mediaPlayer.getDuration());
        // Releases the player's native resources once the duration has been read.
        mediaPlayer.release();
        return time;
    }
}
