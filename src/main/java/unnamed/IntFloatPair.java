/*
 * Holds an int and a float as a value pair. equals compares scale with Float.compare, so NaN
 * equals NaN while 0.0 and -0.0 differ. hashCode mixes floatToIntBits(scale), keeping equal pairs
 * on equal hashes.
 */
package unnamed;

import androidx.annotation.Nullable;

/** Immutable pair of integer count and float scale values. */
public final class IntFloatPair {

  public static final int NONE = 0;

  public final int count;
  public final float scale;

  /** Creates a new instance. */
  public IntFloatPair(int count, float scale) {
    this.count = count;
    this.scale = scale;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || IntFloatPair.class != obj.getClass()) {
      return false;
    }
    IntFloatPair other = (IntFloatPair) obj;
    return count == other.count && Float.compare(other.scale, scale) == 0;
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + count;
    result = 31 * result + Float.floatToIntBits(scale);
    return result;
  }
}
