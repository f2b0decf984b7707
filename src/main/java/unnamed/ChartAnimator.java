package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import androidx.annotation.RequiresApi;

/**
 * Holds X and Y animation phases kept within 0 to 1, and starts animators that run them from 0 to
 * 1 while reporting frames to the update listener.
 */
public class ChartAnimator {

    protected float scaleX = 1f;
    protected float scaleY = 1f;

    private ValueAnimator.AnimatorUpdateListener updateListener;

    @RequiresApi(11)
    public ChartAnimator(ValueAnimator.AnimatorUpdateListener pListener) {
        updateListener = pListener;
    }

    public ChartAnimator() {
    }

    /**
     * Gets the Y-axis phase of the animation.
     *
     * @return float between 0.f and 1.f
     */
    public float getScaleY() {
        return scaleY;
    }

    /**
     * Gets the X-axis phase of the animation.
     *
     * @return float between 0.f and 1.f
     */
    public float getScaleX() {
        return scaleX;
    }

    /**
     * Clamps into [0, 1]: 1.4 is stored as 1 and -0.2 as 0.
     */
    public void setScaleY(float scaleY) {
        if(scaleY > 1f)
            scaleY = 1f;
        else if(scaleY < 0f)
            scaleY = 0f;

        this.scaleY = scaleY;
    }

    /**
     * Same clamping as setScaleY.
     */
    public void setScaleX(float scaleX) {
        if(scaleX > 1f)
            scaleX = 1f;
        else if(scaleX < 0f)
            scaleX = 0f;

        this.scaleX = scaleX;
    }

    /**
     * ----------ANIMATIONS------------
     */

    @RequiresApi(11)
    private ObjectAnimator createPhaseXAnimator(int duration,
                                                Easings.EasingFunction easing) {
        // Runs from 0 to 1 over duration milliseconds, with the easing as interpolator. The caller
        // attaches listeners and starts it.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f);
        animatorX.setInterpolator(easing);
        animatorX.setDuration(duration);
        return animatorX;
    }

    @RequiresApi(11)
    private ObjectAnimator createPhaseYAnimator(int duration,
                                                Easings.EasingFunction easing) {
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f);
        animatorY.setInterpolator(easing);
        animatorY.setDuration(duration);
        return animatorY;
    }


    /**
     * Animates values along the X axis, in a linear fashion.
     *
     * @param durationMillis animation duration
     */
    @RequiresApi(11)
    public void animateX(int durationMillis) {
        animateXWith(durationMillis, Easings.LINEAR);
    }

    /**
     * Animates values along the X axis.
     *
     * @param durationMillis animation duration
     * @param easing         Easing function
     */
    @RequiresApi(11)
    public void animateXWith(int durationMillis, Easings.EasingFunction easing) {

        ObjectAnimator animatorX = createPhaseXAnimator(durationMillis, easing);

        // The listener is attached before start, so the first frame is reported too.
        animatorX.addUpdateListener(updateListener);

        animatorX.start();
    }

    /**
     * Animates values along both the X and Y axes.
     *
     * @param durationMillisX X axis animation duration
     * @param durationMillisY Y axis animation duration
     */
    @RequiresApi(11)
    public void animateBoth(int durationMillisX, int durationMillisY) {
        Easings.EasingFunction easing = Easings.LINEAR;
        animateBothWithInterpolators(durationMillisX, durationMillisY, easing, easing);

    }

    /**
     * Animates values along both the X and Y axes.
     *
     * @param durationMillisX X axis animation duration
     * @param durationMillisY Y axis animation duration
     * @param easing          an easing function for both X and Y axes
     */
    @RequiresApi(11)
    public void animateBothWith(int durationMillisX, int durationMillisY, Easings.EasingFunction easing) {
        animateBothWithInterpolators(durationMillisX, durationMillisY, easing, easing);
    }


    /**
     * Animates values along both the X and Y axes.
     *
     * @param durationMillisX X axis animation duration
     * @param durationMillisY Y axis animation duration
     * @param easingX         an easing function for the X axis
     * @param easingY         an easing function for the Y axis
     */
    @RequiresApi(11)
    public void animateBothWithInterpolators(int durationMillisX, int durationMillisY,
                                             Easings.EasingFunction easingX,
                                             Easings.EasingFunction easingY) {

        ObjectAnimator animatorX = createPhaseXAnimator(durationMillisX, easingX);
        ObjectAnimator animatorY = createPhaseYAnimator(durationMillisY, easingY);

        // Only the longer animator gets the listener, so updates arrive once per frame and keep
        // coming until both have finished. When the durations are equal, Y gets the listener.
        if (durationMillisX > durationMillisY) {
            animatorX.addUpdateListener(updateListener);
        } else {
            animatorY.addUpdateListener(updateListener);
        }

        // Started back to back, so both begin together and only the durations decide which one
        // ends last.
        animatorX.start();
        animatorY.start();


    }

    /**
     * Animates values along the Y axis, in a linear fashion.
     *
     * @param durationMillis animation duration
     */
    @RequiresApi(11)
    public void animateY(int durationMillis) {
        animateYWith(durationMillis, Easings.LINEAR);
    }

    /**
     * Animates values along the Y axis.
     *
     * @param durationMillis animation duration
     * @param easing         Easing function
     */
    @RequiresApi(11)
    public void animateYWith(int durationMillis, Easings.EasingFunction easing) {
        ObjectAnimator animatorY = createPhaseYAnimator(durationMillis, easing);

        animatorY.addUpdateListener(updateListener);

        animatorY.start();
    }
}
