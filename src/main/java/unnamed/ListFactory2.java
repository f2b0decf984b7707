/*
 * Wraps one value, even null, in a one-element array and passes it to ArrayUtils.asList.
 */
package unnamed;

import java.util.List;

public final class ListFactory2 {

  public static List asList(Object value) {
    return ArrayUtils.asList(new Object[]{value});
  }
}
