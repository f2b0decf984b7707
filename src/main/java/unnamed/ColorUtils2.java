package unnamed;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.e0;

public final class ColorUtils2 {
    private ColorUtils2() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(e0.a(), id);
    }

    /**
     * 返回一个随机色
     */
    public static int randomColor() {
        return randomColor(true);
    }

    /**
     * 返回一个随机色
     */
    public static int randomColor(boolean isRandomAlpha) {
        // Alpha is random 0-255 or fixed at 0xFF in the top byte. low fills the 24 RGB bits with 0
        // to 0xFFFFFF.
        int high = isRandomAlpha ? (int) (Math.random() * 0x100) << 24 : 0xFF << 24;
        int low = (int) (Math.random() * 0x1000000);
        return high | low;
    }

    /**
     * 返回颜色对应的 ARGB 值
     */
    public static String toArgbHex(@ColorInt int color) {
        // Pads with "0" to six digits, then with "f" to eight: 0x00123456 gives "123456", then
        // "#ff123456".
        String a = Integer.toHexString(color);
        while (a.length() < 6) {
            a = "0".concat(a);
        }
        while (a.length() < 8) {
            a = "f".concat(a);
        }
        return "#".concat(a);
    }

    /**
     * 返回颜色对应的 RGB 值
     */
    public static String toRgbHex(@ColorInt int color) {
        // Alpha is masked off before padding: 0xFF0000FF gives "ff", then "#0000ff".
        String a = Integer.toHexString(color & 0xffffff);
        while (a.length() < 6) {
            a = "0".concat(a);
        }
        return "#".concat(a);
    }

    /**
     * 颜色是否浅色
     */
    public static boolean isLight(@ColorInt int color) {
        // Weighted luminance on 0-255 channels. It counts as light at half of 255 or more.
        return Color.red(color) * 0.299 +
                Color.green(color) * 0.587 +
                Color.blue(color) * 0.114 >= 127.5;
    }

    /**
     * 设置颜色的透明度
     *
     * @param color 原颜色
     * @param alpha 透明度
     * @return 改变透明度后的颜色
     */
    public static int withAlphaFloat(@ColorInt int color,
                                     @FloatRange(from = 0, to = 1) float alpha) {
        // Rounds to nearest: 0.5 gives 127.5 + 0.5, so 128.
        return withAlpha(color, (int) (255 * alpha + .5f));
    }

    /**
     * 设置颜色的透明度
     *
     * @param color 原颜色
     * @param alpha 透明度
     * @return 改变透明度后的颜色
     */
    public static int withAlpha(@ColorInt int color,
                                @IntRange(from = 0x0, to = 0xFF) int alpha) {
        // Only the low 8 bits of alpha survive the shift into the top byte.
        return alpha << 24 | (color & 0xFFFFFF);
    }

    /**
     * 设置颜色中蓝色的占比
     *
     * @param color 原颜色
     * @param blue  新颜色中蓝色的占比
     * @return 改变蓝色占比后的颜色
     */
    public static int withBlueFloat(@ColorInt int color,
                                    @FloatRange(from = 0, to = 1) float blue) {
        return withBlue(color, (int) (255 * blue + .5f));
    }

    /**
     * 设置颜色中蓝色的占比
     *
     * @param color 原颜色
     * @param blue  新颜色中蓝色的占比
     * @return 改变蓝色占比后的颜色
     */
    public static int withBlue(@ColorInt int color,
                               @IntRange(from = 0x0, to = 0xFF) int blue) {
        // blue is ORed in without a mask, so values above 0xFF also change the green bits. The
        // same holds for green and red below.
        return (color & 0xFFFFFF00) | blue;
    }

    /**
     * 设置颜色中绿色的占比
     *
     * @param color 原颜色
     * @param green 新颜色中绿色的占比
     * @return 改变绿色占比后的颜色
     */
    public static int withGreenFloat(@ColorInt int color,
                                     @FloatRange(from = 0, to = 1) float green) {
        return withGreen(color, (int) (255 * green + .5f));
    }

    /**
     * 设置颜色中绿色的占比
     *
     * @param color 原颜色
     * @param green 新颜色中绿色的占比
     * @return 改变绿色占比后的颜色
     */
    public static int withGreen(@ColorInt int color,
                                @IntRange(from = 0x0, to = 0xFF) int green) {
        return (color & 0xFFFF00FF) | green << 8;
    }

    /**
     * 设置颜色中红色的占比
     *
     * @param color 原颜色
     * @param red   新颜色中红色的占比
     * @return 改变红色占比后的颜色
     */
    public static int withRedFloat(@ColorInt int color,
                                   @FloatRange(from = 0, to = 1) float red) {
        return withRed(color, (int) (255 * red + .5f));
    }

    /**
     * 设置颜色中红色的占比
     *
     * @param color 原颜色
     * @param red   新颜色中红色的占比
     * @return 改变红色占比后的颜色
     */
    public static int withRed(@ColorInt int color,
                              @IntRange(from = 0x0, to = 0xFF) int red) {
        return (color & 0xFF00FFFF) | red << 16;
    }

    /**
     * 将 String 颜色转为 int 颜色
     *
     * @param colorString 颜色
     */
    public static int parseColor(@NonNull final String colorString) {
        return Color.parseColor(colorString);
    }

}
