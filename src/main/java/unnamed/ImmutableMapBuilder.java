/*
 * Collects entries in a map that MapFactory creates for the expected size, and hands them out as a
 * read-only map. put and putAll return the builder for chaining, and a repeated key keeps the last
 * value put, as Map.put does.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class ImmutableMapBuilder<K, V> {
  private final Map<K, V> entries;

  private ImmutableMapBuilder(int expectedSize) {
    this.entries = MapFactory.newMapWithExpectedSize(expectedSize);
  }

  public static <K, V> ImmutableMapBuilder<K, V> withExpectedSize(int expectedSize) {
    return new ImmutableMapBuilder<>(expectedSize);
  }

  /**
   * An empty builder returns Collections.emptyMap(); otherwise the result is an unmodifiable view
   * over entries, so later put calls on this builder show up in a map that was already built.
   */
  public Map<K, V> build() {
    final Map<K, V> map;
    if (entries.isEmpty()) {
      map = Collections.emptyMap();
    } else {
      map = Collections.unmodifiableMap(entries);
    }

    return map;
  }

  public ImmutableMapBuilder<K, V> put(K key, V value) {
    this.entries.put(key, value);
    return this;
  }

  public ImmutableMapBuilder<K, V> putAll(Map<K, V> entries) {
    this.entries.putAll(entries);
    return this;
  }
}
