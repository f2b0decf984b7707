/*
 * Holds a set of typed option values keyed by Option objects, for use as a cache key. get falls
 * back to an option's default when it is unset, and equals and hashCode come straight from the
 * backing map. updateDigest passes every entry to its own key's update method, in the map's index
 * order.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements CacheKey {
    private final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap();

    public Options() {
    }

    /**
     * The unchecked cast holds because set only stores a T under an Option<T>.
     */
    private static <T> void updateDigestEntry(@NonNull Option<T> key, @NonNull Object value, @NonNull MessageDigest messageDigest) {
        key.update((T) value, messageDigest);
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        for (int i = 0; i < this.values.size(); ++i) {
            updateDigestEntry((Option) this.values.keyAt(i), this.values.valueAt(i), messageDigest);
        }

    }

    @Nullable
    public <T> T get(@NonNull Option<T> option) {
        // Checks containsKey rather than testing the result for null, so only an option that was
        // never set falls back to its default.
        return this.values.containsKey(option) ? (T) this.values.get(option) : option.getDefaultValue();
    }

    public void putAll(@NonNull Options other) {
        this.values.putAll((SimpleArrayMap<Option<?>, Object>) other.values);
    }

    public Options remove(@NonNull Option<?> option) {
        this.values.remove(option);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return this.values.equals(other.values);
        } else {
            return false;
        }
    }

    @NonNull
    public <T> Options set(@NonNull Option<T> option, @NonNull T value) {
        this.values.put(option, value);
        return this;
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{values=" + this.values + '}';
    }
}
