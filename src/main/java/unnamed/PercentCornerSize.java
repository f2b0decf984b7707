/*
 * Represents a corner radius as a fraction of a rectangle's shorter side, so the absolute size
 * scales with whatever bounds it is applied to. The fraction is fixed at construction.
 * getCornerSize multiplies it by the shorter side, and fromCornerSize converts any other
 * CornerSize into this form for given bounds.
 */
package unnamed;

import android.graphics.RectF;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Arrays;

public final class PercentCornerSize implements CornerSize {
  private final float percent;

  public PercentCornerSize(@FloatRange(from = 0.0, to = 1.0) float percent) {
    this.percent = percent;
  }

  @NonNull
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public static PercentCornerSize fromCornerSize(
      @NonNull RectF bounds, @NonNull CornerSize cornerSize) {
    // Example: an absolute size of 10 on 40-by-100 bounds gives 10 / 40 = 0.25. An existing
    // PercentCornerSize is returned unchanged.
    return cornerSize instanceof PercentCornerSize
        ? (PercentCornerSize) cornerSize
        : new PercentCornerSize(cornerSize.getCornerSize(bounds) / minDimension(bounds));
  }

  private static float minDimension(@NonNull RectF bounds) {
    return Math.min(bounds.width(), bounds.height());
  }

  @Override
  public float getCornerSize(@NonNull RectF bounds) {
    return percent * minDimension(bounds);
  }

  @FloatRange(
      from = 0.0,
      to = 1.0
  )
  public float getPercent() {
    return percent;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    else if (!(o instanceof PercentCornerSize)) return false;
    else {
      PercentCornerSize that = (PercentCornerSize) o;
      return percent == that.percent;
    }
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{this.percent});
  }
}
