package unnamed;

import java.util.List;

/**
 * Static utility methods pertaining to {@code List} instances.
 */
public final class ListUtils3 {
  /**
   * Returns a one-element list built from a new array that holds element.
   */
  public static List listOf(Object element) {
    return ArrayUtil.asList(new Object[]{element});
  }
}
