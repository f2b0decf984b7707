/*
 * Comparator that orders Comparable values descending by calling b.compareTo(a); the raw compare
 * casts both arguments, so non-Comparable objects throw ClassCastException.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.Comparator;

final class ReverseOrder implements Comparator {
    private ReverseOrder() {}

    public int compare(@NonNull Comparable<Object> a, @NonNull Comparable<Object> b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        return b.compareTo(a);
    }

    @Override
    public int compare(Object first, Object second) {
        return compare((Comparable) first, (Comparable) second);
    }

    @Override
    @NonNull
    public final Comparator<Comparable<Object>> reversed() {
        // Reversing returns the shared ComparatorConstants instance instead of wrapping this one.
        return (Comparator)ComparatorConstants.INSTANCE;
    }

    @NonNull
    public static final ReverseOrder INSTANCE = new ReverseOrder();
}
