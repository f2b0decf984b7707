/*
 * Maps a MagicFilterType to the resource IDs of its thumbnail drawable and its display name. Both
 * methods switch over the same nine named types, so a new type must be added to both, or it falls
 * to the default original thumbnail and no-filter name.
 */
package cn.com.jalnenor.dashcam.constant.retouch;

import cn.com.jalnenor.dashcam.R;

public class FilterTypeHelper {
    /**
     * 美图滤镜 type 转drawable
     */
    public static int FilterType2Thumb(final MagicFilterType filterType) {
        // Returns an R.drawable ID. A type not named below gets filter_thumb_original. A null type
        // throws NullPointerException at the switch, because Java cannot switch on a null enum.
        switch (filterType) {
            //仙境
            case FAIRYTALE:
                return R.drawable.filter_thumb_falrytale;
            //日出
            case SUNRISE:
                return R.drawable.filter_thumb_sunrise;
            //日落
            case SUNSET:
                return R.drawable.filter_thumb_sunset;
            //健康
            case HEALTHY:
                return R.drawable.filter_thumb_healthy;
            //甜蜜
            case SWEETS:
                return R.drawable.filter_thumb_sweets;
            //浪漫
            case ROMANCE:
                return R.drawable.filter_thumb_romance;
            //樱花
            case SAKURA:
                return R.drawable.filter_thumb_sakura;
            //温暖
            case WARM:
                return R.drawable.filter_thumb_warm;
            //古董
            case ANTIQUE:
                return R.drawable.filter_thumb_antique;
            //正常
            default:
                // For example, any type other than the nine listed, such as the normal one, lands
                // here.
                return R.drawable.filter_thumb_original;
        }
    }

    /**
     * 美图滤镜 type 转string
     */
    public static int FilterType2Name(final MagicFilterType filterType) {
        // Uses the same case list as FilterType2Thumb but returns R.string IDs. Unlisted types get
        // filter_none, and a null type throws NullPointerException here too.
        switch (filterType) {
            //仙境
            case FAIRYTALE:
                return R.string.filter_fairytale;
            //日出
            case SUNRISE:
                return R.string.filter_sunrise;
            //日落
            case SUNSET:
                return R.string.filter_sunset;
            //健康
            case HEALTHY:
                return R.string.filter_healthy;
            //甜蜜
            case SWEETS:
                return R.string.filter_sweets;
            //浪漫
            case ROMANCE:
                return R.string.filter_romance;
            //樱花
            case SAKURA:
                return R.string.filter_sakura;
            //温暖
            case WARM:
                return R.string.filter_warm;
            //古董
            case ANTIQUE:
                return R.string.filter_antique;
            //正常
            default:
                return R.string.filter_none;
        }
    }
}
