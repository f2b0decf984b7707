/*
 * Maps the current device to a distribution channel string. A default locale that does not start
 * with "zh_CN" always yields GOOGLE; otherwise the manufacturer checks in SystemUtils pick one of
 * the other constants.
 */
package com.dalterex.libs.utils;

public class ChannelUtils {

    /**
     * 华为渠道
     */
    public static final String HUAWEI = "huawei";

    /**
     * 荣耀
     */
    public static final String HONOR = "honor";

    /**
     * 小米
     */
    public static final String XIAOMI = "xiaomi";

    /**
     * OPPO
     */
    public static final String OPPO = "oppo";

    /**
     * VIVO
     */
    public static final String VIVO = "vivo";

    /**
     * Google
     */
    public static final String GOOGLE = "google";

    /**
     * The checks run in a fixed order, so a device that passes several tests gets the first match.
     * Devices passing isOnePlus share the OPPO channel, and isHonor is tested before isHuawei. The
     * result is an empty string, not null, when nothing matches.
     */
    public static String getChannelName() {
        String channelName = "";

        if (LanguageUtils.isNotChineseLocale()) {
            channelName = GOOGLE;
        } else {
            if (SystemUtils.isOppo() || SystemUtils.isOnePlus()) {
                channelName = OPPO;
            } else if (SystemUtils.isVivo()) {
                channelName = VIVO;
            } else if (SystemUtils.isXiaomi()) {
                channelName = XIAOMI;
            } else if (SystemUtils.isHonor()) {
                channelName = HONOR;
            } else if (SystemUtils.isHuawei()) {
                channelName = HUAWEI;
            }
        }
        return channelName;
    }
}
