/*
 * Enumerates ten filter presets by name, beginning with NONE; the constants carry no data.
 */
package cn.com.jalnenor.dashcam.constant.retouch;

public enum MagicFilterType {
    NONE, FAIRYTALE, SUNRISE, SUNSET,
    HEALTHY, SWEETS, ROMANCE, SAKURA,
    WARM, ANTIQUE
}
