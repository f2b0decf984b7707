package unnamed;

public final class ArrayViewsKt {
   @NonNull2
   public static final BooleanList asBooleanList(@NonNull2 boolean[] array) {
      Intrinsics.p(array, "array");
      return new BooleanArrayView(array);
   }

   @NonNull2
   public static final ByteList asByteList(@NonNull2 byte[] array) {
      Intrinsics.p(array, "array");
      return new ByteArrayView(array);
   }

   @NonNull2
   public static final CharList asCharList(@NonNull2 char[] array) {
      Intrinsics.p(array, "array");
      return new CharArrayView(array);
   }

   @NonNull2
   public static final DoubleList asDoubleList(@NonNull2 double[] array) {
      Intrinsics.p(array, "array");
      return new DoubleArrayView(array);
   }

   @NonNull2
   public static final FloatList asFloatList(@NonNull2 float[] array) {
      Intrinsics.p(array, "array");
      return new FloatArrayView(array);
   }

   @NonNull2
   public static final IntList asIntList(@NonNull2 int[] array) {
      Intrinsics.p(array, "array");
      return new IntArrayView(array);
   }

   @NonNull2
   public static final LongList asLongList(@NonNull2 long[] array) {
      Intrinsics.p(array, "array");
      return new LongArrayView(array);
   }

   @NonNull2
   public static final ShortList asShortList(@NonNull2 short[] array) {
      Intrinsics.p(array, "array");
      return new ShortArrayView(array);
   }
}
