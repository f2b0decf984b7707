/*
 * Lazily created singleton over a private SharedPreferences file that holds a generated device
 * identifier and a permission string. getInstance builds it from DalterexAr's application context
 * on first call, so that context must be available by then.
 */
package com.dalterex.libs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalterex.libs.DalterexAr;

import java.util.Random;

/**
 * SharedPreferences 缓存(应用标识与权限)
 */
public class PreferenceCache {

    public static final String CACHE_NAME = "ar_cache";
    public static final String KEY_IMEI = "app_imei";
    public static final String KEY_PERMISSION = "ar_permission";

    /**
     * volatile plus the double check in getInstance ensure threads see one fully built instance.
     */
    public static volatile PreferenceCache instance;

    public String imei;

    public final SharedPreferences prefs;

    public PreferenceCache(Context context) {
        prefs = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceCache getInstance() {
        if (instance == null) {
            synchronized (PreferenceCache.class) {
                if (instance == null) {
                    instance = new PreferenceCache(DalterexAr.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * synchronized so concurrent first calls cannot create two ids. The id is made once: a
     * millisecond timestamp followed by a suffix from 1000 to 9999. It is then cached and
     * persisted.
     */
    public synchronized String getImei() {
        if (imei == null) {
            imei = prefs.getString(KEY_IMEI, "");
            if (TextUtils.isEmpty(imei)) {
                // 首次使用时生成: 时间戳 + 4位随机数
                Random random = new Random();
                int suffix = random.nextInt(9000) + 1000;
                imei = System.currentTimeMillis() + String.valueOf(suffix);
                prefs.edit().putString(KEY_IMEI, imei).apply();
            }
        }
        return imei;
    }

    public String getPermission() {
        return prefs.getString(KEY_PERMISSION, "");
    }

    public void setPermission(String permission) {
        prefs.edit().putString(KEY_PERMISSION, permission).apply();
    }

    /**
     * Removes every entry in the file. The cached imei field is not reset, so getImei keeps
     * returning the earlier value in this process.
     */
    public void clear2() {
        prefs.edit().clear().apply();
    }

}
