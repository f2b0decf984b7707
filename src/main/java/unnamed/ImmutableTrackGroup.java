package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;

/** Represents an immutable group of tracks. */
public final class ImmutableTrackGroup {

  /** The number of tracks in the group. */
  public final int length;

  private final f2a[] elements;

  // Used to store the hash code once computed.
  private int cachedHash;

  /** @param elements The tracks in the group. */
  public ImmutableTrackGroup(f2a... elements) {
    // The array is stored as given, so the caller must not change it afterwards. Otherwise equals
    // and the cached hash go stale.
    this.elements = elements;
    this.length = elements.length;
  }

  /**
   * Returns the track at a given index in the group.
   *
   * @param index The index of the track.
   * @return The Track.
   */
  @Nullable
  public f2a get(int index) {
    // Throws ArrayIndexOutOfBoundsException for an index outside 0..length-1.
    return elements[index];
  }

  /** Returns a copy of the tracks in this group. */
  public f2a[] copyElements() {
    return elements.clone();
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || ImmutableTrackGroup.class != obj.getClass()) {
      return false;
    }
    ImmutableTrackGroup other = (ImmutableTrackGroup) obj;
    return Arrays.equals(elements, other.elements);
  }

  @Override
  public int hashCode() {
    // 0 means not yet computed, and a real hash of 0 is simply recomputed. Example: an empty group
    // hashes to 527 + 1 = 528.
    if (cachedHash == 0) {
      cachedHash = 17 * 31 + Arrays.hashCode(elements);
    }
    return cachedHash;
  }
}
