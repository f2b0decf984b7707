/*
 * Animates a chart zoom and pan toward a target point as a pooled job. getInstance takes an
 * instance from the pool and overwrites every field, and onAnimationUpdate then does the per-frame
 * work. A frame blends the zoom by phase and applies it through the tracker into the reused
 * matrix. It then moves a point from the start toward the target, offset by half the bar width
 * over the x scale and half the axis value over the y scale. The point is converted to pixels and
 * translated, and at the end the chart is refreshed and redrawn.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;

@SuppressLint("NewApi")
public class AnimatedZoomJob extends ViewPortJob implements Animator.AnimatorListener {
   /**
    * Blank pooled instances hold null references, so they are usable only after getInstance fills
    * them; onAnimationUpdate dereferences tracker, axis and transformer.
    */
   private static Pool<AnimatedZoomJob> POOL = Pool.of(8, new AnimatedZoomJob(null, null, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0L));
   protected float targetX;
   protected float targetY;
   protected float startX;
   protected float startY;
   protected Matrix matrix = new Matrix();
   protected YAxis axis;
   protected float barWidth;

   @SuppressLint("NewApi")
   public AnimatedZoomJob(TouchTracker tracker, View view, AnimationListener transformer, YAxis axis, float barWidth, float xValue, float yValue, float xOrigin, float yOrigin, float targetX, float targetY, float startX, float startY, long duration) {
      super(tracker, xValue, yValue, transformer, view, xOrigin, yOrigin, duration);
      this.targetX = targetX;
      this.targetY = targetY;
      this.startX = startX;
      this.startY = startY;
      // The listener is added once here, and getInstance does not add it again when a pooled
      // instance is reused.
      this.animator.addListener(this);
      this.axis = axis;
      this.barWidth = barWidth;
   }

   @Override
   protected Pool.Poolable newInstance() {
      return new AnimatedZoomJob(null, null, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0L);
   }

   public static AnimatedZoomJob getInstance(TouchTracker tracker, View view, AnimationListener transformer, YAxis axis, float barWidth, float xValue, float yValue, float xOrigin, float yOrigin, float targetX, float targetY, float startX, float startY, long duration) {
      AnimatedZoomJob result = (AnimatedZoomJob)POOL.acquire();
      result.tracker = tracker;
      result.xValue = xValue;
      result.yValue = yValue;
      result.transformer = transformer;
      result.view = view;
      result.xOrigin = xOrigin;
      result.yOrigin = yOrigin;
      result.axis = axis;
      result.barWidth = barWidth;
      result.targetX = targetX;
      result.targetY = targetY;
      result.startX = startX;
      result.startY = startY;
      result.resetAnimator();
      result.animator.setDuration(duration);
      return result;
   }

   @Override
   public void onPrepare() {
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      ((BarLineChartBase)this.view).p();
      this.view.postInvalidate();
   }

   @Override
   public void onAnimationCancel(Animator animation) {
   }

   @Override
   public void onAnimationStart(Animator animation) {
   }

   @Override
   public void onAnimationRepeat(Animator animation) {
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animation) {
      // At phase 0 the zoom values equal the origins and at phase 1 the targets; e.g. xOrigin 1,
      // xValue 3 and phase 0.5 give 2.
      float xPos = this.xOrigin + (this.xValue - this.xOrigin) * this.phase;
      float yPos = this.yOrigin + (this.yValue - this.yOrigin) * this.phase;
      Matrix valsMatrix = this.matrix;
      this.tracker.zoom(xPos, yPos, valsMatrix);
      this.tracker.refresh(valsMatrix, this.view, false);
      // The offsets divide by the scale read after the first refresh, so the zoom has to be
      // applied before them; e.g. barWidth 0.8 at scaleX 2 gives vec2 0.4, which moves the aimed x
      // left by 0.2.
      float yAxisValsHypotenuseVec = this.axis.I;
      float vec = yAxisValsHypotenuseVec / this.tracker.getScaleY();
      float vec2 = this.barWidth / this.tracker.getScaleX();
      this.points[0] = this.startX + (this.targetX - vec2 / 2.0F - this.startX) * this.phase;
      this.points[1] = this.startY + (this.targetY + vec / 2.0F - this.startY) * this.phase;
      this.transformer.toPixels(this.points);
      this.tracker.translate(this.points, valsMatrix);
      this.tracker.refresh(valsMatrix, this.view, true);
   }
}
