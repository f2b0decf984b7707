/*
 * Locale helpers. They read the first locale of a configuration or of the system, and they test
 * whether the JVM default locale is mainland Chinese by checking its string form for the "zh_CN"
 * prefix.
 */
package com.dalterex.libs.utils;

import android.app.LocaleManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class LanguageUtils {

    public static final String LANGUAGE_TAG = "LanguageUtils";

    public static Locale getPrimaryLocale(Configuration config) {
        LocaleList locales = config.getLocales();
        return locales.get(0);
    }

    public static Locale getSystemLocale(Context context) {
        // On API 33 and later, LocaleManager reports the system locales even when the app has its
        // own language override. Older versions, or a missing service, fall back to the system
        // Resources configuration.
        if (Build.VERSION.SDK_INT >= 33) {
            LocaleManager localeManager = context.getSystemService(LocaleManager.class);
            if (localeManager != null) {
                return localeManager.getSystemLocales().get(0);
            }
        }
        return getPrimaryLocale(Resources.getSystem().getConfiguration());
    }

    public static boolean isNotChineseLocale() {
        // Locale.toString gives language_COUNTRY plus any script or variant suffix. So "zh_CN" and
        // "zh_CN_#Hans" count as Chinese, while "zh_TW" and plain "zh" do not.
        String localeString = Locale.getDefault().toString();
        return !localeString.startsWith("zh_CN");
    }

    public static boolean isChineseLocale() {
        String localeString = Locale.getDefault().toString();
        return localeString.startsWith("zh_CN");
    }
}
