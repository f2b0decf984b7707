/*
 * Wraps one object in a single-element list through ArrayUtils.asList.
 */
package unnamed;

import java.util.List;

public final class ListUtils4 {
    public static List singletonList(Object o) {
        return ArrayUtils.asList(new Object[]{o});
    }
}
