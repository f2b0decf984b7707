/*
 * Static helpers that build small read-only lists, maps and sets. Small sizes use androidx
 * ArrayMap or ArraySet, and sizes past a cutoff use HashMap or HashSet. The map and set builders
 * fill a mutable container from the private factories newArrayMap and newArraySetOrHash, then wrap
 * it as unmodifiable. Zero- and one-element cases return the Collections empty and singleton
 * objects instead.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.ArraySet;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@InternalApi
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * Null counts the same as an empty collection, so callers need no separate null check.
     */
    @InternalApi
    public static boolean isNullOrEmpty(@Nullable Collection<?> set) {
        if (set == null) {
            return true;
        }
        return set.isEmpty();
    }

    @Deprecated
    @InternalApi
    @NonNull
    @InlineReplacement(
            imports = {"java.util.Collections"},
            replacement = "Collections.emptyList()"
    )
    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }

    @Deprecated
    @InternalApi
    @InlineReplacement(
            imports = {"java.util.Collections"},
            replacement = "Collections.singletonList(item)"
    )
    @NonNull
    public static <T> List<T> singletonList(@NonNull T item) {
        return Collections.singletonList(item);
    }

    @Deprecated
    @InternalApi
    @NonNull
    public static <T> List<T> listOf(@NonNull T... items) {
        // For two or more items the result is a read-only view made by Arrays.asList over the
        // caller's array, so later writes to that array show through the list.
        switch (items.length) {
            case 0:
                return Collections.emptyList();
            case 1:
                return Collections.singletonList(items[0]);
            default:
                return Collections.unmodifiableList(Arrays.asList(items));
        }
    }

    @InternalApi
    @NonNull
    public static <K, V> Map<K, V> mapOf(@NonNull K k1, @NonNull V v1,
                                         @NonNull K k2, @NonNull V v2, @NonNull K k3, @NonNull V v3) {
        // Duplicate keys are allowed and a later put overwrites an earlier one, so
        // mapOf(a,1,a,2,b,3) holds two entries with a mapped to 2.
        final Map<K, V> map = newArrayMap(3, false);
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        return Collections.unmodifiableMap(map);
    }

    @InternalApi
    @NonNull
    public static <K, V> Map<K, V> mapOfSix(@NonNull K k1, @NonNull V v1,
                                            @NonNull K k2, @NonNull V v2, @NonNull K k3, @NonNull V v3,
                                            @NonNull K k4, @NonNull V v4, @NonNull K k5, @NonNull V v5, @NonNull K k6, @NonNull V v6) {
        final Map<K, V> map = newArrayMap(6, false);
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        map.put(k4, v4);
        map.put(k5, v5);
        map.put(k6, v6);
        return Collections.unmodifiableMap(map);
    }

    @InternalApi
    @NonNull
    public static <K, V> Map<K, V> mapOfArrays(@NonNull K[] keys, @NonNull V[] values) {
        final int keysLength = keys.length;
        final int valuesLength = values.length;

        // Mismatched lengths fail before any map is built; three keys with two values throw with
        // the text 3 != 2.
        if (keysLength != valuesLength) {
            throw new IllegalArgumentException(
                    "Key and values array lengths not equal: " + keysLength + " != " + valuesLength);
        }

        switch (keysLength) {
            case 0:
                return Collections.emptyMap();
            case 1:
                return Collections.singletonMap(keys[0], values[0]);
            default:
                // With more than one pair, up to 256 pairs go in an ArrayMap and more go in a
                // HashMap. Repeated keys keep their last value.
                final Map<K, V> map = newArrayMap(keysLength, false);
                for (int i = 0; i < keys.length; ++i) {
                    map.put(keys[i], values[i]);
                }
                return Collections.unmodifiableMap(map);
        }
    }

    @InternalApi
    @NonNull
    public static <T> Set<T> newArraySet(int size) {
        // Unlike the other builders, this returns a mutable set. Size zero always gives an
        // ArraySet; otherwise the lower cutoff of 128 applies, so 100 gives an ArraySet and 200
        // gives a HashSet with load factor 0.75.
        return size == 0 ? new ArraySet<>() : newArraySetOrHash(size, true);
    }

    @Deprecated
    @InternalApi
    @NonNull
    public static <T> Set<T> setOf(@NonNull T k1, @NonNull T k2, @NonNull T k3) {
        // Equal arguments collapse, so setOf(x, x, y) holds two elements.
        final Set<T> set = newArraySetOrHash(3, false);
        set.add(k1);
        set.add(k2);
        set.add(k3);
        return Collections.unmodifiableSet(set);
    }

    @Deprecated
    @InternalApi
    @NonNull
    public static <T> Set<T> setOfArray(@NonNull T... items) {
        // Sizes 2 and 4 are built inline, size 3 goes to setOf, and larger arrays are copied in
        // with Collections.addAll. These results are unmodifiable copies, not views of the array.
        switch (items.length) {
            case 0:
                return Collections.emptySet();
            case 1:
                return Collections.singleton(items[0]);
            case 2:
                final T a = items[0];
                final T b = items[1];
                final Set<T> set = newArraySetOrHash(2, false);
                set.add(a);
                set.add(b);
                return Collections.unmodifiableSet(set);
            case 3:
                return setOf(items[0], items[1], items[2]);
            case 4:
                final T a2 = items[0];
                final T b2 = items[1];
                final T c = items[2];
                final T d = items[3];
                final Set<T> set2 = newArraySetOrHash(4, false);
                set2.add(a2);
                set2.add(b2);
                set2.add(c);
                set2.add(d);
                return Collections.unmodifiableSet(set2);
            default:
                final Set<T> s = newArraySetOrHash(items.length, false);
                Collections.addAll(s, items);
                return Collections.unmodifiableSet(s);
        }
    }

    /**
     * Up to 256 entries use an ArrayMap presized to size. Beyond that a HashMap is used with load
     * factor 1.0, so it grows only once its capacity is full.
     */
    private static Map newArrayMap(int size, boolean safe) {
        return size <= 256 ? new ArrayMap(size) : new HashMap(size, 1.0f);
    }

    private static Set newArraySetOrHash(int size, boolean safe) {
        final Set set;
        // When safe is false the ArraySet cutoff is 256 and the HashSet load factor is 1.0; when
        // true they are 128 and 0.75. Size 200 therefore gives an ArraySet with safe false but a
        // HashSet with safe true.
        if (size <= (true != safe ? 256 : 128)) {
            set = new ArraySet<>(size);
        } else {
            final float f = true != safe ? 1.0f : 0.75f;
            set = new HashSet(size, f);
        }
        return set;
    }
}
