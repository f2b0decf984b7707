/*
 * Builds fade animators for views that appear or disappear. Both factory methods pick a base alpha
 * and then call createFadeAnimator. It drives a 0-to-1 ValueAnimator and, on each frame, passes
 * that fraction with the chosen alpha and fraction bounds to TransitionMath.lerp to set the view's
 * alpha. When the animation ends, the view's alpha is put back to the base value.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(21)
public final class FadeTransition implements VisibilityAnimatorFactory {
   private float alpha = 1.0F;

   private static Animator createFadeAnimator(final View view, final float startValue, final float endValue, @FloatRange(
      from = 0.0D,
      to = 1.0D
   ) final float startFraction, @FloatRange(
      from = 0.0D,
      to = 1.0D
   ) final float endFraction, final float originalAlpha) {
      ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
      animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
         @Override
         public void onAnimationUpdate(ValueAnimator animation) {
            float fraction = ((Float)animation.getAnimatedValue()).floatValue();
            view.setAlpha(TransitionMath.lerp(startValue, endValue, startFraction, endFraction, fraction));
         }
      });
      animator.addListener(new AnimatorListenerAdapter() {
         @Override
         public void onAnimationEnd(Animator animation) {
            view.setAlpha(originalAlpha);
         }
      });
      return animator;
   }

   @Override
   @Nullable
   public Animator createDisappear(@NonNull ViewGroup sceneRoot, @NonNull View view) {
      float originalAlpha;
      // A view already at alpha 0 is treated as fully opaque, so the fade still starts from a
      // visible level; for example, alpha 0.6 fades from 0.6 to 0 and is then restored to 0.6.
      if (view.getAlpha() == 0.0F) {
         originalAlpha = 1.0F;
      } else {
         originalAlpha = view.getAlpha();
      }

      return createFadeAnimator(view, originalAlpha, 0.0F, 0.0F, 1.0F, originalAlpha);
   }

   @Override
   @Nullable
   public Animator createAppear(@NonNull ViewGroup sceneRoot, @NonNull View view) {
      float originalAlpha;
      if (view.getAlpha() == 0.0F) {
         originalAlpha = 1.0F;
      } else {
         originalAlpha = view.getAlpha();
      }

      // The alpha field is passed as the end fraction, not as a target alpha.
      return createFadeAnimator(view, 0.0F, originalAlpha, 0.0F, this.alpha, originalAlpha);
   }

   public float getAlpha() {
      return this.alpha;
   }

   public void setAlpha(float alpha) {
      this.alpha = alpha;
   }
}
