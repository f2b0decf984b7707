/*
 * Scale transition for API 21 and up: the superclass gets a ScaleAnimationEffect built with the
 * expanded flag and both axes scaled to 0.85, plus a new FadeTransition as its interpolator. The
 * flag is also kept for isExpanded.
 */
package unnamed;

import androidx.annotation.RequiresApi;

/**
 * 扩大缩小动画适配器
 */
@RequiresApi(21)
public final class ScaleTransitionAdapter extends AnimatorTransition<ScaleAnimationEffect> {
    /** 缩放因子 */
    private static final float SCALE_FACTOR = 0.85f;
    /** 是否处于扩大状态 */
    private final boolean expanded;
    /**
     * 构造函数
     *
     * @param expanded 是否处于扩大状态
     */
    public ScaleTransitionAdapter(boolean expanded) {
        super(createScaleEffect(expanded), createInterpolator());
        this.expanded = expanded;
    }
    /**
     * 创建缩放动画效果
     *
     * @param expanded 是否处于扩大状态
     * @return 缩放动画效果
     */
    private static ScaleAnimationEffect createScaleEffect(boolean expanded) {
        ScaleAnimationEffect effect = new ScaleAnimationEffect(expanded);
        // The same 0.85 factor on both axes keeps the scaling uniform.
        effect.setScaleX(SCALE_FACTOR);
        effect.setScaleY(SCALE_FACTOR);
        return effect;
    }
    /**
     * 创建插值器
     *
     * @return 插值器
     */
    private static MotionInterpolator createInterpolator() {
        return new FadeTransition();
    }
    /**
     * 是否处于扩大状态
     *
     * @return 扩大状态
     */
    public boolean isExpanded() {
        return this.expanded;
    }
}
