/*
 * A range of comparable values that includes both ends, plus static helpers that implementers can
 * delegate to for membership and emptiness.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ClosedRange2<T extends Comparable<? super T>> {
    boolean contains(@NonNull T value);

    @NonNull
    T getEndInclusive();

    @NonNull
    T getStart();

    boolean isEmpty();

    final class ClosedRangeDefaults {
        public static <T extends Comparable<? super T>> boolean containsValue(@NonNull ClosedRange2<T> range, @NonNull T value) {
            Intrinsics.checkNotNullParameter(value, "value");
            // Inclusive on both ends: for start 1 and end 5, the values 1 and 5 are inside and 6
            // is not.
            return value.compareTo(range.getStart()) >= 0 && value.compareTo(range.getEndInclusive()) <= 0;
        }

        public static <T extends Comparable<? super T>> boolean isRangeEmpty(@NonNull ClosedRange2<T> range) {
            // Empty only when start is greater than end; start equal to end is a one-value range.
            return range.getStart().compareTo(range.getEndInclusive()) > 0;
        }
    }
}
