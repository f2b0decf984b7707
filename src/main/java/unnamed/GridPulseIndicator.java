/*
 * Draws nine circles in a three-by-three grid, each with its own alpha taken from the alphas
 * array. a() builds and starts nine infinitely repeating animators, each with its own duration and
 * start delay. Each animator writes its current value into one slot of that array and then calls
 * h(). c() reads the array on every draw to set the paint alpha per circle. The array is the only
 * state shared between animation and drawing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.jcodecraeer.xrecyclerview.progressindicator.indicator.BaseIndicatorController;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-by-three grid of circles whose alpha pulses.
 */
public class GridPulseIndicator extends BaseIndicatorController {
    public static final int MAX_ALPHA = 255;
    /**
     * One alpha per circle, indexed row * 3 + column exactly as c() computes it; every slot starts
     * at fully opaque 255.
     */
    int[] alphas;

    {
        alphas = new int[]{MAX_ALPHA, MAX_ALPHA, MAX_ALPHA, MAX_ALPHA, MAX_ALPHA, MAX_ALPHA
                , MAX_ALPHA, MAX_ALPHA, MAX_ALPHA};
    }

    @Override
    public List<Animator> a() {
        List<Animator> animators = new ArrayList<>();
        //add animation
        final int[] duration = {960, 930, 1190, 1130, 1340, 940, 1200, 820, 1190};
        final int startDelay[] = {360, 400, 680, 410, 710, -150, -120, 10, 320};
        for (int i = 0; i < 9; i++) {
            // The anonymous listener cannot capture the changing loop variable i, so each
            // iteration copies it into its own final index.
            final int index = i;
            // Runs from 255 down to 168 and back, so a circle is never drawn more transparent than
            // alpha 168.
            ValueAnimator scaleAnim = ValueAnimator.ofInt(MAX_ALPHA, 168, MAX_ALPHA);
            scaleAnim.setDuration(duration[index]);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(startDelay[i]);
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    alphas[index] = (int) animation.getAnimatedValue();
                    GridPulseIndicator.this.h();
                }
            });
            // The animators are started here as well as returned, so a caller gets running
            // animators and must not expect to start them itself.
            scaleAnim.start();
            animators.add(scaleAnim);
        }
        return animators;
    }

    @Override
    public void c(Canvas canvas, Paint paint) {
        float circleSpacing = 4;
        // Four spacings are taken off and the rest is split into six radii, that is three
        // diameters; if f() gives 100, radius is (100 - 16) / 6 = 14.
        float radius = (f() - circleSpacing * 4) / 6;
        // Starting one diameter plus one spacing left of the middle puts the middle column exactly
        // at f() / 2; with f() = 100 this gives x = 50 - 28 - 4 = 18 and a middle centre of 18 +
        // 28 + 4 = 50.
        float x = f() / 2 - 2 * radius - circleSpacing;
        float y = f() / 2 - 2 * radius - circleSpacing;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // save and restore bracket each translate, so the offset of one circle does not
                // add onto the next.
                canvas.save();
                float translateX = x + radius * 2 * j + circleSpacing * j;
                float translateY = y + radius * 2 * i + circleSpacing * i;
                canvas.translate(translateX, translateY);
                int index = i * 3 + j;
                paint.setAlpha(alphas[index]);
                canvas.drawCircle(0, 0, radius, paint);
                canvas.restore();
            }
        }
    }
}
