/*
 * Collects non-null elements in a list and turns them into a read-only set, removing duplicates
 * only at build time. add and addAll reject null through Preconditions.checkNotNull and return the
 * builder for chaining.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ImmutableSetBuilder<T> {
  private static final String NULL_CONTRIBUTION_MESSAGE = "Set contributions cannot be null";
  private final List<T> contributions;

  private ImmutableSetBuilder(int expectedSize) {
    this.contributions = new ArrayList<>(expectedSize);
  }

  public static <T> ImmutableSetBuilder<T> withExpectedSize(int expectedSize) {
    return new ImmutableSetBuilder<>(expectedSize);
  }

  public ImmutableSetBuilder<T> add(T element) {
    contributions.add(Preconditions.checkNotNull(element, NULL_CONTRIBUTION_MESSAGE));
    return this;
  }

  public ImmutableSetBuilder<T> addAll(Collection<? extends T> contributions) {
    // Every element is checked before any is added, so a null anywhere in the collection leaves
    // the list unchanged.
    for (T contribution : contributions) {
      Preconditions.checkNotNull(contribution, NULL_CONTRIBUTION_MESSAGE);
    }

    this.contributions.addAll(contributions);
    return this;
  }

  public Set<T> build() {
    final Set<T> set;
    // Picks the form by count: zero gives the empty set, one gives a singleton, and more gives an
    // unmodifiable HashSet copy. For example, [a, a] yields a one-element set because the
    // duplicates collapse in the HashSet.
    switch (contributions.size()) {
      case 0:
        set = Collections.emptySet();
        break;
      case 1:
        set = Collections.singleton(contributions.get(0));
        break;
      default:
        set = Collections.unmodifiableSet(new HashSet<>(contributions));
    }

    return set;
  }
}
