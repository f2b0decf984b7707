/*
 * Picks the minimum or maximum by a Comparator from two values, three values, or a first value
 * plus an array. Ties always keep the earlier candidate, because max replaces it only when it
 * compares strictly less and min only when it compares strictly greater.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.Comparator;

class MinMaxUtils extends MinMaxKt {
    public MinMaxUtils() {
    }

    @SinceKotlin(version = "1.1")
    public static final <T> T maxOf2(T t, T t2, @NonNull Comparator<? super T> comparator) {
        Intrinsics.p(comparator, "comparator");
        // When compare returns 0 the first argument t is returned.
        return comparator.compare(t, t2) < 0 ? t2 : t;
    }

    @SinceKotlin(version = "1.1")
    public static final <T> T minOf2(T t, T t2, @NonNull Comparator<? super T> comparator) {
        Intrinsics.p(comparator, "comparator");
        return comparator.compare(t, t2) > 0 ? t2 : t;
    }

    @SinceKotlin(version = "1.4")
    public static final <T> T maxOfArray(T t, @NonNull T[] other, @NonNull Comparator<? super T> comparator) {
        Intrinsics.p(other, "other");
        Intrinsics.p(comparator, "comparator");
        T t2 = t;
        // An empty array returns t unchanged. Example with natural order: t=3 and other [5,1,5]
        // moves to the first 5 and keeps it, since the second 5 is not strictly greater.
        for (T t3 : other) {
            if (comparator.compare(t2, t3) < 0) {
                t2 = t3;
            }
        }
        return t2;
    }

    @SinceKotlin(version = "1.4")
    public static final <T> T minOfArray(T t, @NonNull T[] other, @NonNull Comparator<? super T> comparator) {
        Intrinsics.p(other, "other");
        Intrinsics.p(comparator, "comparator");
        T t2 = t;
        for (T t3 : other) {
            if (comparator.compare(t2, t3) > 0) {
                t2 = t3;
            }
        }
        return t2;
    }

    @SinceKotlin(version = "1.1")
    public static final <T> T maxOf3(T t, T t2, T t3, @NonNull Comparator<? super T> comparator) {
        Intrinsics.p(comparator, "comparator");
        // Reduces t2 and t3 first, then compares t with that result, so a tie with t returns t.
        return (T) maxOf2(t, maxOf2(t2, t3, comparator), comparator);
    }

    @SinceKotlin(version = "1.1")
    public static final <T> T minOf3(T t, T t2, T t3, @NonNull Comparator<? super T> comparator) {
        Intrinsics.p(comparator, "comparator");
        return (T) minOf2(t, minOf2(t2, t3, comparator), comparator);
    }
}
