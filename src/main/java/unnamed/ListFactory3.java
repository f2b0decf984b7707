/*
 * Builds a List of three values via ListCompat.of on an array.
 */
package unnamed;

import java.util.List;

public final class ListFactory3 {
   public static List of(Object o1, Object o2, Object o3) {
      return ListCompat.of(new Object[] { o1, o2, o3 });
   }
}
