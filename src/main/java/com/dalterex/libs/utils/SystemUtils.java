/*
 * Stateless device-maker checks. Each one lowercases Build.MANUFACTURER, and in some cases
 * Build.BRAND, with Locale.ENGLISH and tests for a substring. A null or empty field counts as no
 * match. ChannelUtils combines several of these checks in a fixed order, and because they use
 * contains, one device can pass more than one of them.
 */
package com.dalterex.libs.utils;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public class SystemUtils {

    //手机系统
    public static final String SYSTEM_TAG = "SystemUtils";

    /**
     * 判断是否是荣耀系列机型
     */
    public static boolean isHonor() {
        boolean isHonor = false;

        // The manufacturer is tested first, and the brand is consulted only when that fails. So a
        // device whose brand alone contains the substring still returns true.
        String manufacturer = Build.MANUFACTURER;
        // Locale.ENGLISH keeps lowercasing independent of the default locale. Under a Turkish
        // default, for example, "HUAWEI" would lowercase to a dotless-i form and fail its
        // substring test.
        if (!TextUtils.isEmpty(manufacturer) &&
                manufacturer.toLowerCase(Locale.ENGLISH).contains("honor")) {
            isHonor = true;
        }
        if (!isHonor) {
            String brand = Build.BRAND;
            if (!TextUtils.isEmpty(brand)
                    && brand.toLowerCase(Locale.ENGLISH).contains("honor")) {
                isHonor = true;
            }
        }

        return isHonor;
    }

    /**
     * 判断是否是华为系列机型
     */
    public static boolean isHuawei() {
        boolean isHuawei = false;
        // Checks the manufacturer only, unlike isHonor. A device that passes isHonor through its
        // brand alone does not pass this check.
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)
                && manufacturer.toLowerCase(Locale.ENGLISH).contains("huawei")) {
            isHuawei = true;
        }
        return isHuawei;
    }

    /**
     * LG手机
     */
    public static boolean isLge() {
        boolean isLge = false;
        // Substring test on the manufacturer only, so any manufacturer value that contains the
        // text matches.
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer) &&
                manufacturer.toLowerCase(Locale.ENGLISH).contains("lge")) {
            isLge = true;
        }
        return isLge;
    }

    /**
     * 判断一加手机
     */
    public static boolean isOnePlus() {
        boolean isOnePlus = false;

        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer) &&
                manufacturer.toLowerCase(Locale.ENGLISH).contains("oneplus")) {
            isOnePlus = true;
        }

        return isOnePlus;
    }

    /**
     * 判断是否是OPPO系列手机
     */
    public static boolean isOppo() {
        boolean isOppo = false;
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer) &&
                manufacturer.toLowerCase(Locale.ENGLISH).contains("oppo")) {
            isOppo = true;
        }
        return isOppo;
    }

    /**
     * 判断是否是红米手机
     */
    public static boolean isRedmi() {
        // Both the manufacturer and the brand tests must pass. Every device that passes this check
        // also passes isXiaomi, so a caller that tests isXiaomi first never reaches a Redmi
        // branch.
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        return !TextUtils.isEmpty(manufacturer) &&
                manufacturer.toLowerCase(Locale.ENGLISH).contains("xiaomi")
                && !TextUtils.isEmpty(brand)
                && brand.toLowerCase(Locale.ENGLISH).contains("redmi");
    }

    /**
     * Vivo手机判断
     */
    public static boolean isVivo() {
        boolean isVivo = false;
        // Substring test on the manufacturer only; the brand is not consulted.
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer) &&
                manufacturer.toLowerCase(Locale.ENGLISH).contains("vivo")) {
            isVivo = true;
        }
        return isVivo;
    }

    /**
     * 判断是否是小米手机
     */
    public static boolean isXiaomi() {
        boolean isXiaomi = false;
        // Substring test on the manufacturer only. Devices whose brand differs but whose
        // manufacturer matches, including every device that passes isRedmi, also return true.
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer) &&
                manufacturer.toLowerCase(Locale.ENGLISH).contains("xiaomi")) {
            isXiaomi = true;
        }

        return isXiaomi;
    }

}
