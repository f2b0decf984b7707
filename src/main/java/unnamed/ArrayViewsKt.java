/*
 * Provides one static factory for each of the eight Java primitive array types, each passing the
 * array to the matching array-view constructor and returning it as the corresponding primitive
 * list type. Every factory first passes the array and the literal name "array" to Intrinsics.p
 * before building the view. The factories share no state and can be called in any order.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ArrayViewsKt {
   @NonNull
   public static final BooleanList asBooleanList(@NonNull boolean[] array) {
      Intrinsics.p(array, "array");
      return new BooleanArrayView(array);
   }

   @NonNull
   public static final ByteList asByteList(@NonNull byte[] array) {
      Intrinsics.p(array, "array");
      return new ByteArrayView(array);
   }

   @NonNull
   public static final CharList asCharList(@NonNull char[] array) {
      Intrinsics.p(array, "array");
      return new CharArrayView(array);
   }

   @NonNull
   public static final DoubleList asDoubleList(@NonNull double[] array) {
      Intrinsics.p(array, "array");
      return new DoubleArrayView(array);
   }

   @NonNull
   public static final FloatList asFloatList(@NonNull float[] array) {
      Intrinsics.p(array, "array");
      return new FloatArrayView(array);
   }

   @NonNull
   public static final IntList asIntList(@NonNull int[] array) {
      Intrinsics.p(array, "array");
      return new IntArrayView(array);
   }

   @NonNull
   public static final LongList asLongList(@NonNull long[] array) {
      Intrinsics.p(array, "array");
      return new LongArrayView(array);
   }

   @NonNull
   public static final ShortList asShortList(@NonNull short[] array) {
      Intrinsics.p(array, "array");
      return new ShortArrayView(array);
   }
}
