/*
 * Paints a soft rounded-rectangle shadow around a wrapped drawable and draws that drawable inset
 * inside it. setShadowSizes and setCornerRadius round and store the sizes and mark the state
 * dirty; drawWithShadow then recomputes the inner shadowBounds, moves the wrapped drawable into
 * them and rebuilds the gradient paths before drawing. drawShadow reuses one quarter-ring path
 * with a radial gradient for all four corners, rotating it into place, and fills the straight
 * edges with a linear gradient. Static helpers and getShadowPadding give the padding a host needs
 * so the shadow fits inside the drawable's bounds.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.appcompat.graphics.drawable.DrawableWrapper;
import androidx.core.content.ContextCompat;

import com.google.android.material.R;

@Deprecated
public class ShadowDrawableWrapper extends DrawableWrapper {
  /**
   * These factors set how strongly each corner is squashed in drawShadow: the half and quarter
   * factors shrink the top and side corners, and the full factor leaves the bottom corners
   * unscaled.
   */
  static final float FULL_FACTOR = 1f;

  static final float QUARTER_FACTOR = (FULL_FACTOR / 4);

  static final float HALF_FACTOR = FULL_FACTOR / 2;

  static final float SHADOW_MULTIPLIER = 1.5f;

  /**
   * Thickness of the gradient ring beyond the corner radius, set to round(horizontalShadowSize *
   * 1.5).
   */
  float extraInset;

  float horizontalShadowSize;

  /**
   * Inset for the content on the left and right; times 1.5 it is also the top and bottom inset,
   * and it is the size used for padding and minimum size.
   */
  float verticalShadowSize;

  float storedVerticalSize;

  private float rotation;

  private final int startColor;

  private final int midColor;

  private final int endColor;

  /**
   * When true, the next drawWithShadow recomputes the bounds and paths from the current bounds
   * before drawing.
   */
  private boolean dirty = true;

  @NonNull final Paint cornerPaint;

  @NonNull final Paint edgePaint;

  float cornerRadius;

  /**
   * Built lazily and reset on each rebuild, so one Path object is reused.
   */
  Path shadowPath;

  @NonNull final RectF shadowBounds;

  private boolean addPaddingForCorners = true;

  private boolean sizeClamped = false;
  public ShadowDrawableWrapper(
      Context context, Drawable content, float radius, float shadowSize, float maxShadowSize) {
    super(content);
    startColor = ContextCompat.getColor(context, R.color.design_fab_shadow_start_color);
    midColor = ContextCompat.getColor(context, R.color.design_fab_shadow_mid_color);
    endColor = ContextCompat.getColor(context, R.color.design_fab_shadow_end_color);

    cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    cornerPaint.setStyle(Paint.Style.FILL);
    // The radius is rounded to a whole number, the same as setCornerRadius does.
    cornerRadius = Math.round(radius);
    shadowBounds = new RectF();

    edgePaint = new Paint(cornerPaint);
    // The edge paint copies the corner paint's flags and fill style, then turns off anti-aliasing
    // for the straight edge rectangles.
    edgePaint.setAntiAlias(false);

    setShadowSizes(shadowSize, maxShadowSize);
  }

  private void updateBounds(@NonNull Rect bounds) {
    // The sides are inset by verticalShadowSize and the top and bottom by 1.5 times that: bounds
    // 0,0,100,100 with size 8 give shadowBounds 8,12,92,88.
    float offset = verticalShadowSize * SHADOW_MULTIPLIER;
    shadowBounds.set(
        bounds.left + verticalShadowSize,
        bounds.top + offset,
        bounds.right - verticalShadowSize,
        bounds.bottom - offset);
    getWrappedDrawable()
        .setBounds(
            (int) shadowBounds.left, (int) shadowBounds.top,
            (int) shadowBounds.right, (int) shadowBounds.bottom);
    // Paths are rebuilt here because the gradients depend on cornerRadius and extraInset, which
    // may have changed with the bounds.
    buildShadowPaths();
  }

  private void buildShadowPaths() {
    // Corner geometry is built in local coordinates with the corner's arc centre at the origin,
    // and drawShadow translates it into each corner.
    final RectF shadowCenterBounds = new RectF(-cornerRadius, -cornerRadius, cornerRadius, cornerRadius);
    final RectF shadowSideBounds = new RectF(shadowCenterBounds);
    shadowSideBounds.inset(-extraInset, -extraInset);

    if (shadowPath == null) {
      shadowPath = new Path();
    } else {
      shadowPath.reset();
    }
    // With EVEN_ODD filling, the closed outline is filled as the quarter ring between radius
    // cornerRadius and cornerRadius + extraInset in the top-left quadrant.
    shadowPath.setFillType(Path.FillType.EVEN_ODD);
    shadowPath.moveTo(-cornerRadius, 0);
    shadowPath.rLineTo(-extraInset, 0);
    shadowPath.arcTo(shadowSideBounds, 180, 90, false);
    shadowPath.arcTo(shadowCenterBounds, 270, -90, false);
    shadowPath.close();

    float shadowRadius = -shadowSideBounds.top;
    // When both the radius and the inset are zero, no new radial shader is made and the corner
    // paint keeps whatever shader it had.
    if (shadowRadius > 0f) {
      // The gradient stays transparent inside the corner radius, then runs start, mid, end across
      // the ring: radius 8 with inset 12 gives shadowRadius 20 and stops at 0, 0.4, 0.7 and 1.
      float startRatio = cornerRadius / shadowRadius;
      cornerPaint.setShader(
          new RadialGradient(
              0,
              0,
              shadowRadius,
              new int[] {0, startColor, midColor, endColor},
              new float[] {0f, startRatio, startRatio + (1f - startRatio) / 2f, 1f},
              Shader.TileMode.CLAMP));
    }

    // The edge gradient runs upward from the top of the corner arc to the outer ring edge,
    // matching the radial gradient across the same distance.
    edgePaint.setShader(
        new LinearGradient(
            0,
            shadowCenterBounds.top,
            0,
            shadowSideBounds.top,
            new int[] {startColor, midColor, endColor},
            new float[] {0f, .5f, 1f},
            Shader.TileMode.CLAMP));
    edgePaint.setAntiAlias(false);
  }

  public static float calculateHorizontalPadding(
      float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
    // 1 - cos 45 (about 0.293) of the radius covers the gap a rounded corner leaves: shadow 8 with
    // radius 10 gives 8 + 2.93 = 10.93.
    return addPaddingForCorners
        ? (float) (maxShadowSize + (1 - COS_45) * cornerRadius)
        : maxShadowSize;
  }

  public static float calculateVerticalPadding(
      float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
    // The same as the horizontal padding but with the shadow scaled by 1.5: shadow 8 with radius
    // 10 gives 12 + 2.93 = 14.93.
    return addPaddingForCorners
        ? (float) (maxShadowSize * SHADOW_MULTIPLIER + (1 - COS_45) * cornerRadius)
        : maxShadowSize * SHADOW_MULTIPLIER;
  }

  private void drawShadow(@NonNull Canvas canvas) {
    final int rotateSaved = canvas.save();
    // Rotation spins the whole shadow about the content centre at draw time, so setRotation
    // doesn't need a rebuild.
    canvas.rotate(rotation, shadowBounds.centerX(), shadowBounds.centerY());
    float edgeShadowTop = -cornerRadius - extraInset;
    // Edges are drawn only where the side is longer than the two corner arcs; a square whose side
    // equals twice the radius gets corners only.
    boolean drawHorizontalEdges = (shadowBounds.width() - 2 * cornerRadius > 0);
    boolean drawVerticalEdges = (shadowBounds.height() - 2 * cornerRadius > 0);
    // With radius 8 and horizontal size 8 the factors are 8/12 ≈ 0.667 horizontally, 8/14 ≈ 0.571
    // for the top corners and 8/8 = 1 for the bottom corners, so the top shadow comes out thinner
    // than the bottom.
    float factorSizeHorizontal = cornerRadius / (horizontalShadowSize - (HALF_FACTOR * horizontalShadowSize) + cornerRadius);
    float factorSizeVertical = cornerRadius / (horizontalShadowSize - (QUARTER_FACTOR * horizontalShadowSize) + cornerRadius);
    float factorSizeBottom = cornerRadius / (horizontalShadowSize - (FULL_FACTOR * horizontalShadowSize) + cornerRadius);

    int saved = canvas.save();
    canvas.translate(shadowBounds.left + cornerRadius, shadowBounds.top + cornerRadius);
    canvas.scale(factorSizeHorizontal, factorSizeVertical);
    canvas.drawPath(shadowPath, cornerPaint);
    if (drawHorizontalEdges) {
      // Undoing the along-edge scale lets the rectangle length equal width - 2 * cornerRadius in
      // real pixels, while the thickness stays scaled like its corner.
      canvas.scale(1 / factorSizeHorizontal, FULL_FACTOR);
      canvas.drawRect(
          0,
          edgeShadowTop,
          shadowBounds.width() - 2 * cornerRadius,
          -cornerRadius,
          edgePaint);
    }
    canvas.restoreToCount(saved);
    saved = canvas.save();
    canvas.translate(shadowBounds.right - cornerRadius, shadowBounds.bottom - cornerRadius);
    canvas.scale(factorSizeHorizontal, factorSizeBottom);
    // The same quarter ring, rotated 180, becomes the bottom-right corner; its edge rectangle
    // reaches extraInset further, down to -cornerRadius + extraInset.
    canvas.rotate(180f);
    canvas.drawPath(shadowPath, cornerPaint);
    if (drawHorizontalEdges) {
      canvas.scale(1 / factorSizeHorizontal, FULL_FACTOR);
      canvas.drawRect(
          0,
          edgeShadowTop,
          shadowBounds.width() - 2 * cornerRadius,
          -cornerRadius + extraInset,
          edgePaint);
    }
    canvas.restoreToCount(saved);
    saved = canvas.save();
    canvas.translate(shadowBounds.left + cornerRadius, shadowBounds.bottom - cornerRadius);
    canvas.scale(factorSizeHorizontal, factorSizeBottom);
    // Rotations of 270 and 90 turn the path into the bottom-left and top-right corners, and their
    // edges run along the height.
    canvas.rotate(270f);
    canvas.drawPath(shadowPath, cornerPaint);
    if (drawVerticalEdges) {
      canvas.scale(1 / factorSizeBottom, FULL_FACTOR);
      canvas.drawRect(0, edgeShadowTop, shadowBounds.height() - 2 * cornerRadius, -cornerRadius, edgePaint);
    }
    canvas.restoreToCount(saved);
    saved = canvas.save();
    canvas.translate(shadowBounds.right - cornerRadius, shadowBounds.top + cornerRadius);
    canvas.scale(factorSizeHorizontal, factorSizeVertical);
    canvas.rotate(90f);
    canvas.drawPath(shadowPath, cornerPaint);
    if (drawVerticalEdges) {
      canvas.scale(1 / factorSizeVertical, FULL_FACTOR);
      canvas.drawRect(0, edgeShadowTop, shadowBounds.height() - 2 * cornerRadius, -cornerRadius, edgePaint);
    }
    canvas.restoreToCount(saved);

    canvas.restoreToCount(rotateSaved);
  }

  /**
   * Odd positive results drop by one: 7.4 rounds to 7 and becomes 6, and 8.6 rounds to 9 and
   * becomes 8. Negative odd values aren't changed, since -3 % 2 is -1, but setShadowSizes rejects
   * negatives before calling.
   */
  private static int roundToEven(float value) {
    final int i = Math.round(value);
    return (i % 2 == 1) ? i - 1 : i;
  }

  /**
   * Bounds are recomputed lazily at draw time; the shadow goes down first so the wrapped content
   * is painted over it.
   */
  public void drawWithShadow(@NonNull Canvas canvas) {
    if (dirty) {
      updateBounds(getBounds());
      dirty = false;
    }
    drawShadow(canvas);
    super.draw(canvas);
  }

  public float getCornerRadius() {
    return cornerRadius;
  }

  public float getShadowSizeVertical() {
    return verticalShadowSize;
  }

  public float getMinWidth() {
    // With verticalShadowSize 8 and radius 10 this gives 16 + max(8, 14) * 2 = 44.
    final float minWidthForPadding =
        verticalShadowSize * 2f + Math.max(verticalShadowSize, cornerRadius + verticalShadowSize / 2)
            * 2f;
    return minWidthForPadding;
  }

  public float getMinHeight() {
    // With the same values, 24 + max(8, 16) * 2 = 56.
    final float minHeightForPadding =
        SHADOW_MULTIPLIER * verticalShadowSize * 2f +
        Math.max(verticalShadowSize, cornerRadius + (SHADOW_MULTIPLIER * verticalShadowSize) / 2f)
            * 2f;
    return minHeightForPadding;
  }

  public int getShadowOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  public boolean getShadowPadding(@NonNull Rect padding) {
    // verticalShadowSize is passed as the maximum to both helpers and the results are rounded up,
    // so size 8 and radius 10 with corner padding give 15 vertically and 11 horizontally; it
    // always returns true.
    final int vOffset =
        (int)
            Math.ceil(calculateVerticalPadding(verticalShadowSize, cornerRadius, addPaddingForCorners));
    final int hOffset =
        (int)
            Math.ceil(
                calculateHorizontalPadding(verticalShadowSize, cornerRadius, addPaddingForCorners));
    padding.set(hOffset, vOffset, hOffset, vOffset);
    return true;
  }

  public float getShadowSizeHorizontal() {
    return horizontalShadowSize;
  }

  /**
   * Only marks the state dirty; the new bounds are read at the next drawWithShadow.
   */
  protected void onShadowBoundsChange(Rect bounds) {
    dirty = true;
  }

  /**
   * Affects only getShadowPadding, so the shadow geometry isn't marked dirty.
   */
  public void setAddPaddingForCorners(boolean addPaddingForCorners) {
    this.addPaddingForCorners = addPaddingForCorners;
    invalidateSelf();
  }

  public void setShadowAlpha(int alpha) {
    // Alpha reaches the wrapped drawable through super and both shadow paints directly, so shadow
    // and content fade together.
    super.setAlpha(alpha);
    cornerPaint.setAlpha(alpha);
    edgePaint.setAlpha(alpha);
  }

  public void setCornerRadius(float radius) {
    // The comparison uses the rounded value, so changing 8 to 8.4 does nothing.
    final float newRadius = Math.round(radius);
    if (cornerRadius == newRadius) {
      return;
    }
    cornerRadius = newRadius;
    dirty = true;
    invalidateSelf();
  }

  public void setShadowSize(float size) {
    // Keeps the current vertical size as the maximum, so the new size is clamped to it.
    setShadowSizes(size, verticalShadowSize);
  }

  public final void setRotation(float rotation) {
    if (this.rotation != rotation) {
      this.rotation = rotation;
      invalidateSelf();
    }
  }

  public void setMaxShadowSize(float size) {
    setShadowSizes(horizontalShadowSize, size);
  }

  /**
   * Both sizes are rounded down to even whole numbers, and the horizontal size is clamped to the
   * maximum: (9, 6) becomes 8 and 6, then 6 and 6, giving extraInset 9. If the rounded pair equals
   * the stored pair, nothing is invalidated.
   */
  public void setShadowSizes(float horizontalCornerThreshold, float maxShadowSize) {
    if (horizontalCornerThreshold < 0 || maxShadowSize < 0) {
      throw new IllegalArgumentException("invalid shadow size");
    }
    horizontalCornerThreshold = roundToEven(horizontalCornerThreshold);
    maxShadowSize = roundToEven(maxShadowSize);
    if (horizontalCornerThreshold > maxShadowSize) {
      if (!sizeClamped) {
        sizeClamped = true;
      }
      horizontalCornerThreshold = maxShadowSize;
    }
    if (horizontalShadowSize == horizontalCornerThreshold
        && verticalShadowSize == maxShadowSize) {
      return;
    }
    horizontalShadowSize = horizontalCornerThreshold;
    verticalShadowSize = maxShadowSize;
    extraInset = Math.round(horizontalCornerThreshold * SHADOW_MULTIPLIER);
    this.storedVerticalSize = maxShadowSize;
    dirty = true;
    invalidateSelf();
  }

  /**
   * About 0.7071; used by the padding helpers.
   */
  static final double COS_45 = Math.cos(Math.toRadians(45));
}
