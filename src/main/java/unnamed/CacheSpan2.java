package unnamed;

import androidx.annotation.Nullable;

import java.io.File;

/**
 * A span of a cache entry; {@link #file} is null if the span is a hole.
 */
public class CacheSpan2 implements Comparable<CacheSpan2> {

    /** The key of the cache this span belongs to. */
    public final String key;

    /** The position of the span. */
    public final long position;

    /**
     * The length of the span, or -1 if this is an open-ended span.
     */
    public final long length;
    /**
     * True exactly when file is non-null. isHole is its negation.
     */
    public final boolean isCached;
    @Nullable
    public final File file;
    /** The last touch timestamp. */
    public final long lastTouchTimestamp;

    /**
     * Creates a hole span.
     *
     * @param key The cache key that uniquely identifies the original stream.
     * @param position The position of the hole.
     * @param length The length of the hole.
     */
    public CacheSpan2(String key, long position, long length) {
        // The timestamp is left unset for a hole.
        this(key, position, length, -9223372036854775807L, null);
    }

    /**
     * Creates a cache file span.
     *
     * @param key The cache key that uniquely identifies the original stream.
     * @param position The position of the span.
     * @param length The length of the span.
     * @param lastTouchTimestamp The last touch timestamp.
     * @param file The file corresponding to this span, or null if it's a hole.
     */
    public CacheSpan2(
            String key, long position, long length, long lastTouchTimestamp, @Nullable File file) {
        this.key = key;
        this.position = position;
        this.length = length;
        this.isCached = file != null;
        this.file = file;
        this.lastTouchTimestamp = lastTouchTimestamp;
    }

    /**
     * @return Whether this span has an unbounded (-1) length.
     */
    public boolean isOpenEnded() {
        // Only -1 marks an open-ended span. Other negative lengths do not.
        return length == -1L;
    }

    /**
     * @return Whether this span is a hole.
     */
    public boolean isHole() {
        return !isCached;
    }

    // Orders by key, then by position.
    @Override
    public int compareTo(CacheSpan2 another) {
        // Keys compare lexicographically first. Spans with equal key and position compare equal
        // even if length or file differ.
        if (!key.equals(another.key)) {
            return key.compareTo(another.key);
        }
        // The long difference is reduced to -1, 0 or 1 rather than cast to int, which could lose
        // its sign.
        long startOffsetDiff = position - another.position;
        return startOffsetDiff == 0 ? 0 : ((startOffsetDiff < 0) ? -1 : 1);
    }

    @Override
    public String toString() {
        // Shows only position and length, not the key.
        return "[" + position + ", " + length + "]";
    }

}
