package unnamed;

import androidx.annotation.Nullable;

import com.google.common.base.Charsets;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * An immutable collection of byte arrays.
 *
 * <p>This class provides a set of convenience functions to retrieve the map entries with keys as
 * string and values as primitive types. Also note that all entries are immutable.
 */
public final class ByteBundle implements KeyValueBundle {

  public static final ByteBundle EMPTY = new ByteBundle(Collections.emptyMap());

  private final Map<String, byte[]> data;
  /**
   * Zero means not yet computed, so a bundle whose real hash is 0 recomputes it on every call.
   */
  private int cachedHash;

  public ByteBundle() {
    this(Collections.emptyMap());
  }

  public ByteBundle(Map<String, byte[]> data) {
    this.data = Collections.unmodifiableMap(data);
  }

  /**
   * Returns the {@code long} to which the specified key is mapped or default {@code defaultValue}.
   */
  @Override
  public final long get(String key, long defaultValue) {
    byte[] value = data.get(key);
    // Reads the first 8 bytes big-endian; a value shorter than 8 bytes throws
    // BufferUnderflowException.
    return value != null ? ByteBuffer.wrap(value).getLong() : defaultValue;
  }

  /**
   * Returns the {@code String} to which the specified key is mapped or default {@code defaultValue}.
   */
  @Nullable
  @Override
  public final String get(String key, @Nullable String defaultValue) {
    byte[] value = data.get(key);
    // Decodes with the same charset toBytes uses to encode strings.
    return value != null ? new String(value, Charsets.c) : defaultValue;
  }

  /**
   * Returns the {@code byte[]} to which the specified key is mapped or default {@code
   * defaultValue}.
   */
  @Nullable
  @Override
  public final byte[] get(String key, @Nullable byte[] defaultValue) {
    byte[] value = data.get(key);
    // Returns a copy, so callers cannot change the stored bytes.
    return value != null ? Arrays.copyOf(value, value.length) : defaultValue;
  }

  /** Returns a boolean indicating if the specified key is present in the bundle. */
  @Override
  public final boolean contains(String key) {
    return data.containsKey(key);
  }

  /** Returns the set of entries contained in the bundle. */
  public Set<Entry<String, byte[]>> entries() {
    // Entry values are the stored arrays themselves, not copies.
    return data.entrySet();
  }

  /**
   * Merges the contents of this bundle with the provided {@link BundleEdits} and returns a new
   * ByteBundle containing the merged contents.
   *
   * @param diff A {@link BundleEdits} containing the changes to apply to the bundle.
   * @return A merged ByteBundle.
   */
  public ByteBundle withEdits(BundleEdits diff) {
    Map<String, byte[]> newData = merge(data, diff);
    // When the edits change nothing, this instance is returned instead of a new one.
    if (sameContents(data, newData)) {
      return this;
    } else {
      return new ByteBundle(newData);
    }
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ByteBundle otherData = (ByteBundle) o;
    return sameContents(data, otherData.data);
  }

  @Override
  public int hashCode() {
    if (cachedHash == 0) {
      int result = 0;
      for (Entry<String, byte[]> entry : data.entrySet()) {
        // The sum of key hash XOR array-content hash does not depend on entry order and agrees
        // with sameContents, which compares contents.
        result += entry.getKey().hashCode() ^ Arrays.hashCode(entry.getValue());
      }
      cachedHash = result;
    }
    return cachedHash;
  }

  private static boolean sameContents(Map<String, byte[]> first, Map<String, byte[]> second) {
    if (first.size() != second.size()) {
      return false;
    }
    for (Entry<String, byte[]> e : first.entrySet()) {
      if (!Arrays.equals(e.getValue(), second.get(e.getKey()))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Applies the changes mentioned in {@code diff} to {@code sourceMap} and returns the merged
   * result.
   */
  private static Map<String, byte[]> merge(Map<String, byte[]> sourceMap, BundleEdits diff) {
    // Removals run before edits, so a key that is both removed and edited keeps its edited value.
    HashMap<String, byte[]> mergedMap = new HashMap<>(sourceMap);
    removeKeys(mergedMap, diff.getRemovedKeys());
    putConverted(mergedMap, diff.getEditedValues());
    return mergedMap;
  }

  private static void putConverted(HashMap<String, byte[]> target, Map<String, Object> source) {
    for (Entry<String, Object> e : source.entrySet()) {
      target.put(e.getKey(), toBytes(e.getValue()));
    }
  }

  private static byte[] toBytes(Object value) {
    byte[] result;
    if (value instanceof String) {
      result = ((String) value).getBytes(Charsets.c);
    } else if (value instanceof Long) {
      // 8 bytes big-endian, matching get(key, long): 1L becomes seven zero bytes then 0x01.
      result = ByteBuffer.allocate(8).putLong((Long) value).array();
    } else if (value instanceof byte[]) {
      // Stored as given, without a copy.
      result = (byte[]) value;
    } else {
      // Any other type, and null, is rejected.
      throw new IllegalArgumentException();
    }
    return result;
  }

  private static void removeKeys(HashMap<String, byte[]> target, List<String> keysToRemove) {
    for (int i = 0; i < keysToRemove.size(); i++) {
      target.remove(keysToRemove.get(i));
    }
  }
}
