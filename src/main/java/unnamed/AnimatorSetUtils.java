/*
 * Plays a list of animators together in an AnimatorSet, adding a do-nothing animator whose length
 * equals the latest end time among them.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AnimatorSetUtils {

    public static void playTogetherWithDelay(@NonNull AnimatorSet animatorSet, @NonNull List<Animator> animators) {
        final int size = animators.size();
        long duration = 0;
        for (int i = 0; i < size; i++) {
            Animator animator = animators.get(i);
            // End time is start delay plus duration; for example, delay 100 with duration 200 and
            // delay 0 with duration 250 give 300.
            duration = Math.max(duration, animator.getStartDelay() + animator.getDuration());
        }

        Animator dummyAnimator = ValueAnimator.ofInt(0, 0);
        dummyAnimator.setDuration(duration);

        // Inserts at the head of the caller's list, so that list must be mutable and grows by one.
        animators.add(0, dummyAnimator);
        animatorSet.playTogether(animators);
    }
}
