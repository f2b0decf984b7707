/*
 * Draws four rounded bars that pulse in size. a() starts one endless animator per bar, and each
 * animator writes its current scale into scaleFactors and calls h(). draw reads those scales at
 * indexes 0 to 3 to size each bar.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.jcodecraeer.xrecyclerview.progressindicator.indicator.BaseIndicatorController;

import java.util.ArrayList;
import java.util.List;

public class BallPulseIndicator extends BaseIndicatorController {

    public static final float MAX_SCALE = 1.0f;
    float[] scaleFactors = new float[]{MAX_SCALE, MAX_SCALE, MAX_SCALE, MAX_SCALE, MAX_SCALE};

    @Override
    public List<Animator> a() {
        List<Animator> animators = new ArrayList<>();
        // Durations and start delays differ per bar, so the four pulses drift out of step instead
        // of moving together.
        int[] delays = new int[]{1260, 430, 1010, 730};
        long[] startDelays = {770, 290, 280, 740};
        for (int i = 0; i < 4; i++) {
            final int index = i;

            // Scale runs from 1 to 0.4 and back to 1 each cycle; a repeat count of -1 is
            // ValueAnimator.INFINITE.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.4f, 1);
            scaleAnim.setDuration(delays[i]);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(startDelays[i]);
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scaleFactors[index] = (float) animation.getAnimatedValue();
                    h();
                }
            });
            scaleAnim.start();
            animators.add(scaleAnim);
        }
        return animators;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        int circleSpacing = 9;
        float radius = f() / circleSpacing;
        float y = d() / 2;
        for (int i = 0; i < 4; i++) {
            canvas.save();
            // If f() is 90, radius is 10 and bar i is centred at 10*(2i+2) - 5, which gives x
            // positions of 15, 35, 55 and 75.
            float translateX = radius * (2 * i + 2) -radius/2;
            canvas.translate(translateX, y);
            canvas.scale(scaleFactors[i], scaleFactors[i]);
            canvas.drawRoundRect(new RectF(-radius / 2, -d() / 2.5f, radius / 2, d() / 2.5f),5,5,paint);
            canvas.restore();
        }
    }
}
