/*
 * Immutable holder of four integer edges (left, top, right, bottom) with value semantics. equals
 * and hashCode use all four fields, so two instances with the same edges are interchangeable as
 * map keys. New values come from create, or from copy, which merges chosen edges of an existing
 * instance with replacements. No instance is ever modified after construction.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class ArViewBounds {
   private final int left;
   private final int top;
   private final int right;
   private final int bottom;

   public ArViewBounds(int left, int top, int right, int bottom) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
   }

   // Each set bit in mask keeps the matching value of bounds instead of the given one.
   public static ArViewBounds copy(ArViewBounds bounds, int left, int top, int right, int bottom, int mask, Object ignored) {
      // Bit 1 is left, 2 top, 4 right and 8 bottom. Example: with mask 5, bounds (1,2,3,4) and
      // arguments (10,20,30,40), the result is (1,20,3,40); mask 0 takes every argument, and mask
      // 15 reproduces bounds.
      return bounds.create((mask & 1) != 0 ? bounds.left : left, (mask & 2) != 0 ? bounds.top : top, (mask & 4) != 0 ? bounds.right : right, (mask & 8) != 0 ? bounds.bottom : bottom);
   }

   public final int getLeft() {
      return this.left;
   }

   public final int getTop() {
      return this.top;
   }

   public final int getRight() {
      return this.right;
   }

   public final int getBottom() {
      return this.bottom;
   }

   @NonNull
   public final ArViewBounds create(int left, int top, int right, int bottom) {
      return new ArViewBounds(left, top, right, bottom);
   }

   public boolean equals(@Nullable Object object) {
      if (this == object) {
         return true;
      } else if (!(object instanceof ArViewBounds)) {
         return false;
      } else {
         ArViewBounds that = (ArViewBounds)object;
         if (this.left != that.left) {
            return false;
         } else if (this.top != that.top) {
            return false;
         } else if (this.right != that.right) {
            return false;
         } else {
            return this.bottom == that.bottom;
         }
      }
   }

   /**
    * The edge getters return the same fields as getLeft, getTop, getRight and getBottom.
    */
   public final int getBottomEdge() {
      return this.bottom;
   }

   public final int getLeftEdge() {
      return this.left;
   }

   public final int getRightEdge() {
      return this.right;
   }

   public final int getTopEdge() {
      return this.top;
   }

   public int hashCode() {
      // Folds the fields in order with multiplier 31, so (0,0,0,1) hashes to 1 and (0,0,1,0)
      // hashes to 31.
      return ((Integer.hashCode(this.left) * 31 + Integer.hashCode(this.top)) * 31 + Integer.hashCode(this.right)) * 31 + Integer.hashCode(this.bottom);
   }

   @NonNull
   public String toString() {
      return "ArViewBounds(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ')';
   }
}
