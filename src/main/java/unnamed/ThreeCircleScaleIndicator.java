/*
 * Loading indicator that draws three circles in a row, all scaled by one shared factor that pulses
 * while the target view spins. createAnimation starts both animators and returns them. The scale
 * animator writes the scale field and asks for a redraw, and draw reads that field on each frame.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.jcodecraeer.xrecyclerview.progressindicator.indicator.BaseIndicatorController;

import java.util.ArrayList;
import java.util.List;

public class ThreeCircleScaleIndicator  extends BaseIndicatorController {


    /**
     * Current circle scale, between 0.5 and 1, written by the animator and read by draw.
     */
    float scale=0.5f;
    @Override
    public List<Animator> createAnimation() {

        List<Animator> animators=new ArrayList<>();
        // One cycle runs from 0.5 to 1 and back over 1000 ms, and a repeat count of -1 makes it
        // loop forever.
        ValueAnimator scaleAnimator=ValueAnimator.ofFloat(0.5f,1f,0.5f);
        scaleAnimator.setDuration(1000);
        scaleAnimator.setRepeatCount(-1);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale= (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        scaleAnimator.start();

        // Turns the whole target view through a full circle each second, apart from any drawing.
        ObjectAnimator rotateAnimator=ObjectAnimator.ofFloat(getTarget(), "rotation",      0f, 180f,  360f);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.start();

        animators.add(scaleAnimator);
        animators.add(rotateAnimator);
        return animators;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // A width of 100 gives radius 10 and circle centers at x 20, 50 and 80, three radii apart.
        float radius = getWidth() / 10;
        float centerX = getWidth() / 2;
        float centerY = getHeight() / 2;

        canvas.save(); // 保存画布
            canvas.translate(centerX - radius * 2 - radius, centerY); // 平移画布到圆的中心位置
            canvas.scale(scale, scale); // 缩放画布
            canvas.drawCircle(0, 0, radius, paint); // 绘制圆
        canvas.restore(); // 恢复画布
        // Each circle has its own save and restore, so its translate and scale do not build up and
        // it scales about its own center.
        canvas.save();
            canvas.translate(centerX, centerY);
            canvas.scale(scale, scale); // 缩放画布
            canvas.drawCircle(0, 0, radius, paint);
        canvas.restore();
        canvas.save();
            canvas.translate(centerX + radius * 2 + radius, centerY);
            canvas.scale(scale, scale); // 缩放画布
            canvas.drawCircle(0, 0, radius, paint);
        canvas.restore();
    }
}
