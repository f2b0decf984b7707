package unnamed;

import androidx.annotation.NonNull;

@SinceVersion(
   version = "1.9"
)
@FormerlyExperimental(
   markerClass = {kotlin.c.class}
)
public interface ClosedRange<T extends Comparable<? super T>> {
   @NonNull
   T getStart();

   @NonNull
   T getEndInclusive();

   boolean contains(@NonNull T value);

   boolean isEmpty();

   // Both helpers compare bounds only through compareTo, never equals.
   public static final class RangeHelpers {
      // The end bound itself is part of the range.
      public static <T extends Comparable<? super T>> boolean containsValue(@NonNull ClosedRange<T> range, @NonNull T value) {
         boolean result;
         if (value.compareTo(range.getStart()) >= 0 && value.compareTo(range.getEndInclusive()) <= 0) {
            result = true;
         } else {
            result = false;
         }

         return result;
      }

      /**
       * A range whose start equals its end is not empty, matching containsValue, which admits
       * exactly that one value then.
       */
      public static <T extends Comparable<? super T>> boolean isEmpty(@NonNull ClosedRange<T> range) {
         boolean result;
         if (range.getStart().compareTo(range.getEndInclusive()) > 0) {
            result = true;
         } else {
            result = false;
         }

         return result;
      }
   }
}
