/*
 * A closed range between two comparable bounds, both kept as given. Membership and emptiness
 * checks are passed to ClosedRangeDefaults together with this range, while equality, hashing and
 * the text form are worked out here.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

class ComparableRange<T extends Comparable<? super T>> implements ClosedRange2<T> {
    @NonNull
    private final T endInclusive;
    @NonNull
    private final T start;

    public ComparableRange(@NonNull T t, @NonNull T t2) {
        Intrinsics.p(t, "start");
        Intrinsics.p(t2, "endInclusive");
        this.start = t;
        this.endInclusive = t2;
    }

    @Override
    public boolean contains(@NonNull T t) {
        return ClosedRangeDefaults.containsValue(this, t);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof ComparableRange) {
            // Any two empty ranges are equal whatever their bounds; otherwise both start and end
            // must match.
            return isEmpty() && ((ComparableRange) obj).isEmpty() ||
                    (Intrinsics.g(getStart(), ((ComparableRange) obj).getStart()) &&
                            Intrinsics.g(getEndInclusive(), ((ComparableRange) obj).getEndInclusive()));
        }
        return false;
    }

    @Override
    @NonNull
    public T getEndInclusive() {
        return this.endInclusive;
    }

    @Override
    @NonNull
    public T getStart() {
        return this.start;
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1, which agrees with equals treating all empty ranges as
        // one.
        if (isEmpty()) {
            return -1;
        }
        // E.g. a start hash of 2 and an end hash of 5 give 2*31+5 = 67.
        return (getStart().hashCode() * 31) + getEndInclusive().hashCode();
    }

    @Override
    public boolean isEmpty() {
        return ClosedRangeDefaults.isRangeEmpty(this);
    }

    @Override
    @NonNull
    public String toString() {
        // E.g. bounds 1 and 5 print as 1..5.
        return getStart() + ".." + getEndInclusive();
    }
}
