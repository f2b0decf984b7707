/*
 * Fades the target view's background between fully transparent and a translucent black dim color.
 * Showing animates from transparent to dim, dismissing runs the same fade in reverse, and both use
 * the duration that XPopup reports. initBackground sets the transparent starting state.
 * evaluateColor returns the color at any point of the show fade without starting an animation.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

import com.jalnenor.common_xpopup.XPopup;

/**
 * Description: 背景渐变色动画
 */
public class BackgroundColorAnimator extends PopupAnimator {
    public ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    public int transparentColor = 0x00000000;
    /**
     * Black with alpha 0x77 out of 0xFF, which is just under half opacity.
     */
    public int dimColor = Color.parseColor("#77000000");

    public BackgroundColorAnimator(View target) {
        super(target);
    }

    @Override
    public void animateDismiss() {
        ValueAnimator valueAnimator = ValueAnimator.ofObject(argbEvaluator, dimColor, transparentColor);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame sets the interpolated ARGB value directly as the background;
                // ArgbEvaluator interpolates every channel, alpha included.
                target.setBackgroundColor((Integer) animation.getAnimatedValue());
            }
        });
        valueAnimator.setDuration(XPopup.getAnimationDuration()).start();
    }

    @Override
    public void animateShow() {
        ValueAnimator valueAnimator = ValueAnimator.ofObject(argbEvaluator, transparentColor, dimColor);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                target.setBackgroundColor((Integer) animation.getAnimatedValue());
            }
        });
        valueAnimator.setDuration(XPopup.getAnimationDuration()).start();
    }

    @Override
    public void initBackground() {
        target.setBackgroundColor(transparentColor);
    }

    /**
     * Maps progress from 0 to 1 onto transparent through dim, the same path animateShow follows;
     * for example 0.5 gives black with an alpha of about half of 0x77, and 1 gives dimColor
     * itself.
     */
    public int evaluateColor(float progress) {
        return (Integer) argbEvaluator.evaluate(progress, transparentColor, dimColor);
    }

    public BackgroundColorAnimator() {
    }
}
