/*
 * Converts dp to pixels with the system display density and provides small helpers for placing
 * indicator items.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.content.res.Resources;

public final class DensityUtil {
    public static final DensityUtil INSTANCE = new DensityUtil();

    private DensityUtil() {
    }

    @f45
    public static final int dp2px(float dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel, so 10 dp at density 2.75 gives
        // 27.5 + 0.5, which is 28.
        return (int) (dp * scale + 0.5f);
    }

    //辅助方法：计算一半的宽度
    public final float halfSize(float var) {
        return var / (float) 2;
    }

    //辅助方法：计算第 position 个item的中心点X坐标
    public final float calculateCenterX(
            @NonNull ScrollerEngine indicatorOptions, float maxWidth, int position) {
        // The item step is slider width plus gap, counted from half of maxWidth, so position 0
        // sits at maxWidth / 2.
        float itemSpace = indicatorOptions.getSliderWidth() + indicatorOptions.getSliderGap();
        float tempX = itemSpace * position;
        float centerX = maxWidth / 2 + tempX;
        return centerX;
    }
}
