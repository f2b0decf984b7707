/*
 * Typed option named by a non-empty string key, with an optional default value and an Updater that
 * feeds the option into a MessageDigest. Equality and hashing use only the key, so options with
 * the same key are equal whatever their default or updater. update() hands the updater the key's
 * bytes, converted lazily and then cached, together with a value from the caller. The factories
 * that take no updater install a shared one that ignores its arguments, so the digest is left
 * unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

public final class Option<T> {
    private final T defaultValue;
    /**
     * Volatile cache for the key's bytes. Two threads may both see null and convert the key, but
     * both arrays have the same content.
     */
    private volatile byte[] keyBytes;
    private final String key;
    private final Updater<T> updater;
    /**
     * Shared no-op updater. The unchecked cast in emptyUpdater holds because this updater never
     * reads the value.
     */
    private static final Updater<Object> EMPTY_UPDATER = new Updater<Object>() {
        @Override
        public void update(@NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
        }
    };

    private Option(@NonNull String cacheKey, @Nullable T defaultValue, @NonNull Updater<T> updater) {
        this.key = Preconditions2.checkNotEmpty(cacheKey);
        this.defaultValue = defaultValue;
        this.updater = Preconditions2.checkNotNull(updater);
    }

    @NonNull
    public static <T> Option<T> withUpdater(@NonNull String cacheKey, @NonNull Updater<T> updater) {
        return new Option<>(cacheKey, null, updater);
    }

    @Nullable
    public T getValue() {
        // Returns the default, which is null for options made by withKey or withUpdater.
        return this.defaultValue;
    }

    @NonNull
    private byte[] getKeyBytes() {
        if (this.keyBytes == null) {
            this.keyBytes = this.key.getBytes(CacheKey.CHARSET);
        }
        return this.keyBytes;
    }

    @NonNull
    private static <T> Updater<T> emptyUpdater() {
        return (Updater<T>) EMPTY_UPDATER;
    }

    @NonNull
    public static <T> Option<T> withKey(@NonNull String cacheKey) {
        return new Option<>(cacheKey, null, Option.emptyUpdater());
    }

    @NonNull
    public static <T> Option<T> withDefaultAndUpdater(@NonNull String cacheKey, @Nullable T defaultValue, @NonNull Updater<T> updater) {
        return new Option<>(cacheKey, defaultValue, updater);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option) o;
            return this.key.equals(other.key);
        }
        return false;
    }

    public void update(@NonNull T digest, @NonNull MessageDigest messageDigest) {
        this.updater.update(getKeyBytes(), digest, messageDigest);
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @NonNull
    public static <T> Option<T> withKeyAndDefault(@NonNull String cacheKey, @NonNull T defaultValue) {
        return new Option<>(cacheKey, defaultValue, Option.emptyUpdater());
    }

    @Override
    public String toString() {
        return "Option{key='" + this.key + "'}";
    }

    public interface Updater<T> {
        void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
    }
}
