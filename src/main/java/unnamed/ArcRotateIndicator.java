/*
 * Draws a stroked 270-degree arc that spins and pulses. a() starts two endless 750 ms animators
 * whose listeners write the scale and rotation fields and then call h(). c() reads those two
 * fields to transform the canvas before it draws.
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

public class ArcRotateIndicator extends BaseIndicatorController {


    float scale = 1f;
    float rotation;

    @Override
    public List<Animator> a() {
        List<Animator> animators = new ArrayList<>();

        // The keyframes 1 → 0.6 → 0.5 → 1 shrink the arc to half size and end back at full size,
        // so each repeat starts without a jump.
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.6f, 0.5f, 1);
        scaleAnim.setDuration(750);
        scaleAnim.setRepeatCount(-1);
        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (float) animation.getAnimatedValue();
                h();
            }
        });
        scaleAnim.start();

        // One full turn per 750 ms cycle; 360 and 0 look the same, so the restart is seamless.
        ValueAnimator rotateAnim = ValueAnimator.ofFloat(0, 180, 360);
        rotateAnim.setDuration(750);
        rotateAnim.setRepeatCount(-1);
        rotateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (float) animation.getAnimatedValue();
                h();
            }
        });

        rotateAnim.start();

        animators.add(scaleAnim);
        animators.add(rotateAnim);
        return animators;
    }


    @Override
    public void c(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        float width = (float) (f() / 2);
        float height = (float) (d() / 2);
        // Moving the origin to half of f() and d() makes the scale and rotate below pivot on the
        // center, and the rect is built around 0,0.
        canvas.translate(width, height);
        canvas.scale(scale, scale);
        canvas.rotate(rotation);
        int padding = 12;
        RectF rectF = new RectF(-width + padding,
                -height + padding,
                +width - padding,
                +height - padding);
        canvas.drawArc(rectF, -45, 270, false, paint);
    }
}
