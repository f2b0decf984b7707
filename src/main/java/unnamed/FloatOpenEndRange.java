/*
 * Half-open float range that includes start and excludes endExclusive, with value equality under
 * which all empty ranges are equal.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

final class FloatOpenEndRange implements OpenRange {
   private final float start;
   private final float endExclusive;

   public FloatOpenEndRange(float start, float endExclusive) {
      this.start = start;
      this.endExclusive = endExclusive;
   }

   private final boolean lessOrEqual(float a, float b) {
      return a <= b;
   }

   public boolean containsValue(float value) {
      // E.g. 1..<2 holds 1 and 1.5 but not 2.
      return value >= this.start && value < this.endExclusive;
   }

   @Override
   @NonNull
   public Float getEndInclusive() {
      return this.endExclusive;
   }

   @Override
   @NonNull
   public Float getStart() {
      return this.start;
   }

   @Override
   public boolean contains(Comparable value) {
      // Any argument that is not a Number fails the cast.
      return this.containsValue(((Number)value).floatValue());
   }

   @Override
   public boolean isEmpty() {
      // Because it is written as a negation, a NaN bound also counts as empty; 2..<2 is empty too.
      return !(this.start < this.endExclusive);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (!(other instanceof FloatOpenEndRange)) {
         return false;
      } else {
         return this.isEmpty() && ((FloatOpenEndRange)other).isEmpty()
            ? true
            : this.start == ((FloatOpenEndRange)other).start && this.endExclusive == ((FloatOpenEndRange)other).endExclusive;
      }
   }

   @Override
   public int hashCode() {
      // Empty ranges all hash to -1, so the hash agrees with equals treating them as equal.
      return this.isEmpty() ? -1 : Float.hashCode(this.start) * 31 + Float.hashCode(this.endExclusive);
   }

   @Override
   @NonNull
   public String toString() {
      return this.start + "..<" + this.endExclusive;
   }
}
