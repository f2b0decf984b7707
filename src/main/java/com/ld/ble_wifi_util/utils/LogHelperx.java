/*
 * Static logging front end over android.util.Log. Every overload funnels into log, which drops
 * messages below a minimum level and prefixes the message with the caller's method, file and line
 * taken from the stack. It then builds the tag from an optional prefix plus either the given tag
 * or the caller's simple class name. Most overloads also check a global DEBUG switch. The switch,
 * level and prefix are shared static state changed through setDEBUG and init.
 */
package com.ld.ble_wifi_util.utils;

import android.util.Log;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LogHelperx {

    @IntDef({
            Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevel {}

    /**
     * Base tag used by the shorthand overloads. The two-string d and e put it in front of the
     * caller's tag, and the varargs and single-message d use it alone.
     */
    private static final String TAG = "aaazzz";

    /**
     * Master switch checked by most overloads. The four v overloads and d(tag, msg, tr) skip this
     * check and are filtered only by the level.
     */
    private static boolean DEBUG = true;
    /**
     * Minimum level passed by log. Starting at DEBUG means VERBOSE output is dropped until init
     * lowers it.
     */
    private static int sCurrentLogLevel = Log.DEBUG;
    private static String sPrefix;

    public static void d(String tag,String msg){
        if(DEBUG){
            log(Log.DEBUG, TAG+tag, msg, null);
        }
    }
    public static void e(String tag,String msg){
        if(DEBUG){
            log(Log.ERROR, TAG+tag, msg, null);
        }
    }
    public static void e(String tag,String msg, Throwable throwable){
        if(DEBUG){
            log(Log.ERROR, TAG+tag, msg, throwable);
        }
    }

    /**
     * Overload resolution matters here. d("a") binds to d(String), and d("a", "b") binds to
     * d(String, String), so this method is reached only with non-String arguments or three or more
     * arguments. With no args the format is printed unformatted, so a literal percent sign is
     * safe.
     */
    public static void d(String format, Object... args) {
        if(DEBUG){
            log(Log.DEBUG, TAG, args.length != 0 ? String.format(format, args) : format, null);
        }
    }
    public static void e(Throwable tr, String format, Object... args) {
        if(DEBUG){
            log(Log.ERROR, TAG, args.length != 0 ? String.format(format, args) : format, tr);
        }
    }


    public static boolean isDEBUG() {
        return DEBUG;
    }

    public static void setDEBUG(boolean DEBUG) {
        LogHelperx.DEBUG = DEBUG;
    }

    /**
     * A null or blank prefix leaves any earlier prefix in place, and the level is always replaced.
     * For example, init("  ", Log.WARN) keeps the old prefix and from then on drops DEBUG and
     * INFO.
     */
    public static void init(String prefix, int logLevel) {
        if (prefix != null) {
            prefix = prefix.trim();
            if (prefix.length() > 0) sPrefix = prefix;
        }

        sCurrentLogLevel = logLevel;
    }

    public static void v(String tag, String msg, Throwable tr) {
        log(Log.VERBOSE, tag, msg, tr);
    }

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    /**
     * The single string is used as the message and the tag is null, so log falls back to the
     * caller's class name. The same holds for each (String, Throwable) and single-message overload
     * that passes a null tag.
     */
    public static void v(String tag, Throwable tr) {
        log(Log.VERBOSE, null, tag, tr);
    }

    public static void v(String msg) {
        log(Log.VERBOSE, null, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        log(Log.DEBUG, tag, msg, tr);
    }

    public static void d(String tag, Throwable tr) {
        if(DEBUG)log(Log.DEBUG, null, tag, tr);
    }

    public static void d(String msg) {
        if(DEBUG)log(Log.DEBUG, TAG, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        if(DEBUG)log(Log.INFO, tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        if(DEBUG)log(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, Throwable tr) {
        if(DEBUG)log(Log.INFO, null, tag, tr);
    }

    public static void i(String msg) {
        if(DEBUG)log(Log.INFO, null, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        if(DEBUG)log(Log.WARN, tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        if(DEBUG)log(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, Throwable tr) {
        if(DEBUG)log(Log.WARN, null, tag, tr);
    }

    public static void w(String msg) {
        if(DEBUG) log(Log.WARN, null, msg, null);
    }

    public static void e(String tag, Throwable tr) {
        if(DEBUG)log(Log.ERROR, null, tag, tr);
    }

    public static void e(String msg) {
        if(DEBUG)log(Log.ERROR, null, msg, null);
    }


    private static void log(@LogLevel int level, String tag, String msg, Throwable tr) {
        if (level < sCurrentLogLevel) {
            return;
        }
        // The check guards the index read below against a stack that is too short.
        if (Thread.currentThread().getStackTrace().length < 5) {
            return;
        }
        // Frame 4 is read as the code that called the public overload. This depends on every
        // public method calling log directly, with no extra layer in between.
        StackTraceElement thisMethodStack = Thread.currentThread().getStackTrace()[4];
        String filename = thisMethodStack.getFileName();  //调用该打印方法的文件名
        int lineNumber = thisMethodStack.getLineNumber(); //调用该打印方法的行数
        String methodName = thisMethodStack.getMethodName();  //调用该打印方法的方法名

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(methodName).append('(').append(filename).append(':').append(lineNumber).append(')').append(msg);
        String finalMsg = stringBuilder.toString();
        // The builder is cleared and reused to assemble the tag.
        stringBuilder.delete(0, stringBuilder.length());

        if (sPrefix != null) {
            stringBuilder.append(sPrefix).append('_');
        }
        // A null, empty or whitespace-only tag becomes the caller's simple class name. For
        // example, com.x.MainActivity with prefix "app" gives the tag "app_MainActivity".
        if (tag == null || tag.length() == 0 || tag.trim().length() == 0) {
            String className = thisMethodStack.getClassName();
            stringBuilder.append(className, className.lastIndexOf('.') + 1, className.length());
        } else {
            stringBuilder.append(tag);
        }
        String finalTag = stringBuilder.toString();

        // The Throwable variants are chosen only when tr is non-null. A level outside the five Log
        // constants falls through both switches and prints nothing.
        if (tr == null) {
            switch (level) {
                case Log.ERROR:
                    Log.e(finalTag, finalMsg);
                    break;
                case Log.WARN:
                    Log.w(finalTag, finalMsg);
                    break;
                case Log.INFO:
                    Log.i(finalTag, finalMsg);
                    break;
                case Log.DEBUG:
                    Log.d(finalTag, finalMsg);
                    break;
                case Log.VERBOSE:
                    Log.v(finalTag, finalMsg);
                    break;
            }
        } else {
            switch (level) {
                case Log.ERROR:
                    Log.e(finalTag, finalMsg, tr);
                    break;
                case Log.WARN:
                    Log.w(finalTag, finalMsg, tr);
                    break;
                case Log.INFO:
                    Log.i(finalTag, finalMsg, tr);
                    break;
                case Log.DEBUG:
                    Log.d(finalTag, finalMsg, tr);
                    break;
                case Log.VERBOSE:
                    Log.v(finalTag, finalMsg, tr);
                    break;
            }
        }
    }

}
