package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class that allows to create the same Animators for the different Transitions.
 *
 * @param <P> the type of the main animator
 */
@RequiresApi(21)
abstract class AnimatorTransition<P extends MotionInterpolator> extends Visibility {

    private final P primaryAnimator;
    @Nullable
    private MotionInterpolator secondaryAnimator;
    private final List<MotionInterpolator> extraAnimators = new ArrayList<>();

    protected AnimatorTransition(P primaryAnimator, @Nullable MotionInterpolator secondaryAnimator) {
        this.primaryAnimator = primaryAnimator;
        this.secondaryAnimator = secondaryAnimator;
    }

    private static void appendAnimator(
            List<Animator> animators,
            @Nullable MotionInterpolator sizeAnimator,
            ViewGroup sceneRoot,
            View view,
            boolean isAppearing) {
        if (sizeAnimator == null) {
            return;
        }
        Animator a =
                isAppearing
                        ? sizeAnimator.createAppear(sceneRoot, view)
                        : sizeAnimator.createDisappear(sceneRoot, view);
        if (a != null) {
            animators.add(a);
        }
    }

    private Animator createAnimator(
            @NonNull ViewGroup sceneRoot, @NonNull View view, boolean isAppearing) {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        appendAnimator(animators, primaryAnimator, sceneRoot, view, isAppearing);
        appendAnimator(animators, secondaryAnimator, sceneRoot, view, isAppearing);
        for (MotionInterpolator a : extraAnimators) {
            appendAnimator(animators, a, sceneRoot, view, isAppearing);
        }
        configureAnimators(sceneRoot.getContext(), isAppearing);
        AnimatorSetUtils.playTogetherWithDelay(animatorSet, animators);
        return animatorSet;
    }

    private void configureAnimators(@NonNull Context context, boolean isAppearing) {
        TransitionThemeUtils.applyDuration(this, context, getAppearAttr(isAppearing));
        TransitionThemeUtils.applyInterpolator(
                this,
                context,
                getDisappearAttr(isAppearing),
                getInterpolator(isAppearing));
    }

    /**
     * Add an extra animator to the transition. It will be played together with the primary
     * animator.
     */
    public void addAnimator(@NonNull MotionInterpolator motion) {
        extraAnimators.add(motion);
    }

    /** Removes all the extra animators from the transition. */
    public void clearAnimators() {
        extraAnimators.clear();
    }

    @NonNull
    TimeInterpolator getInterpolator(boolean isAppearing) {
        return Interpolators.DEFAULT;
    }

    @AttrRes
    int getAppearAttr(boolean isAppearing) {
        return 0;
    }

    @AttrRes
    int getDisappearAttr(boolean isAppearing) {
        return 0;
    }

    /**
     * Returns the primary animator that runs when appearing and disappearing. It is always
     * running. Secondary and extra animators are optional.
     */
    @NonNull
    public P getPrimaryAnimator() {
        return primaryAnimator;
    }

    /** Returns the optional animator that will run together with the primary one. */
    @Nullable
    public MotionInterpolator getSecondaryAnimator() {
        return secondaryAnimator;
    }

    /**
     * Remove an extra animator that was previously added to the transition.
     *
     * @return True if the animator was removed or false it was already absent.
     */
    public boolean removeAnimator(@NonNull MotionInterpolator motion) {
        return extraAnimators.remove(motion);
    }

    /**
     * Set or replace the secondary animator for the transition. It combines with the primary
     * animator to create transitions for entering and exiting together.
     */
    public void setSecondaryAnimator(@Nullable MotionInterpolator secondaryAnimator) {
        this.secondaryAnimator = secondaryAnimator;
    }

    @Override
    public Animator onAppear(
            ViewGroup sceneRoot,
            View view,
            TransitionValues startValues,
            TransitionValues endValues) {
        return createAnimator(sceneRoot, view, /* isAppearing= */ true);
    }

    @Override
    public Animator onDisappear(
            ViewGroup sceneRoot,
            View view,
            TransitionValues startValues,
            TransitionValues endValues) {
        return createAnimator(sceneRoot, view, /* isAppearing= */ false);
    }
}
