/*
 * Drawable that fills a rectangle with one anti-aliased color and a separate radius for each
 * corner. setSize sets the rectangle from the origin, and draw rebuilds the path from it on every
 * call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundRectDrawable extends Drawable {

  private Paint paint;
  /**
   * Set only by setSize; until then it stays 0 by 0, so nothing visible is drawn.
   */
  private RectF bounds;
  private float topLeftRadius;
  private float topRightRadius;
  private float bottomLeftRadius;
  private float bottomRightRadius;
  /**
   * Created lazily on the first draw, then reset and reused on later draws.
   */
  private Path path;

  /**
   * The radii run clockwise: top-left, top-right, bottom-right, bottom-left.
   */
  public RoundRectDrawable(int color, float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius){
    this.topLeftRadius = topLeftRadius;
    this.topRightRadius = topRightRadius;
    this.bottomRightRadius = bottomRightRadius;
    this.bottomLeftRadius = bottomLeftRadius;
    paint = new Paint();
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);
    paint.setColor(color);
    bounds = new RectF();
  }

  /**
   * Does not call invalidateSelf and ignores the Drawable's own bounds, so a new size shows only
   * on the next redraw.
   */
  public void setSize(int width, int height) {
    bounds.left = 0;
    bounds.top = 0;
    bounds.right = width;
    bounds.bottom = height;
  }

  @Override
  public void draw(Canvas canvas) {
    if(path == null) {
      path = new Path();
    }
    path.reset();
    // The array holds an x,y pair for each corner in that same clockwise order, so each radius is
    // repeated to give circular corners.
    path.addRoundRect(bounds, new float[]{topLeftRadius,topLeftRadius,topRightRadius,topRightRadius,bottomRightRadius,bottomRightRadius,bottomLeftRadius,bottomLeftRadius},
            Path.Direction.CCW);
    path.close();
    canvas.drawPath(path, paint);
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
    invalidateSelf();
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
    invalidateSelf();
  }

  @Override
  public int getOpacity() {
    // Always reports translucent, whatever the color or alpha.
    return PixelFormat.TRANSLUCENT;
  }
}
