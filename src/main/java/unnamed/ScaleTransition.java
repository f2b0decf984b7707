/*
 * Builds scale animators for views that appear or disappear. Each animator multiplies the view's
 * current scale by a start factor and an end factor, then puts the captured scale back when it
 * ends. The reversed flag picks which pair of the four factors is used, and enabled lets the
 * disappear animator be suppressed. Setters change the factors read on the next create call.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 缩放动画
 */
public final class ScaleTransition implements VisibilityAnimatorFactory {

    private boolean enabled;
    private boolean reversed;
    private float baseScale = 1.0F;
    private float enlargedScale = 1.1F;
    private float shrunkScale = 0.8F;
    private float normalScale = 1.0F;

    /**
     * The no-argument form starts reversed, so by default disappear grows from 1.0 to 1.1 times
     * and appear grows from 0.8 to 1.0 times.
     */
    public ScaleTransition() {
        this(true);
    }

    public ScaleTransition(boolean reverse) {
        this.enabled = true;
        this.reversed = reverse;
    }

    /**
     * A view at scaleX 2.0 with factors 1.0 and 0.8 animates from 2.0 to 1.6. It then snaps back
     * to 2.0, so the next animation starts from the same base.
     */
    private static Animator createScaleAnimator(final View view, float scaleModifierFrom, float scaleModifierTo) {
        final float finalScaleX = view.getScaleX();
        final float finalScaleY = view.getScaleY();
        Animator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, finalScaleX * scaleModifierFrom, finalScaleX * scaleModifierTo),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, finalScaleY * scaleModifierFrom, finalScaleY * scaleModifierTo));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setScaleX(finalScaleX);
                view.setScaleY(finalScaleY);
            }
        });
        return animator;
    }

    @Override
    @Nullable
    public Animator createDisappearAnimator(@NonNull ViewGroup sceneRoot, @NonNull View view) {
        // Returns null when disabled. Otherwise it uses normal to shrunk (1.0 to 0.8) when not
        // reversed, and base to enlarged (1.0 to 1.1) when reversed.
        return !enabled ? null : !this.reversed ? createScaleAnimator(view, normalScale, shrunkScale) : createScaleAnimator(view, baseScale, enlargedScale);
    }

    @Override
    @Nullable
    public Animator createAppearAnimator(@NonNull ViewGroup sceneRoot, @NonNull View view) {
        // When reversed the view grows from shrunk to normal (0.8 to 1.0); otherwise it settles
        // from enlarged to base (1.1 to 1.0).
        return this.reversed ? createScaleAnimator(view, shrunkScale, normalScale) : createScaleAnimator(view, enlargedScale, baseScale);
    }

    public float getNormalScale() {
        return normalScale;
    }

    public float getShrunkScale() {
        return shrunkScale;
    }

    public float getEnlargedScale() {
        return enlargedScale;
    }

    public float getBaseScale() {
        return baseScale;
    }

    public boolean isReversed() {
        return reversed;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    public void setNormalScale(float normalScale) {
        this.normalScale = normalScale;
    }

    public void setShrunkScale(float shrunkScale) {
        this.shrunkScale = shrunkScale;
    }

    public void setEnlargedScale(float enlargedScale) {
        this.enlargedScale = enlargedScale;
    }

    public void setBaseScale(float baseScale) {
        this.baseScale = baseScale;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
