/*
 * Wraps one element in a one-slot array and passes it to ArrayConversions.asList.
 */
package unnamed;

import java.util.List;

public final class ListUtils2 {
    public static List asSingletonList(Object element) {
        return ArrayConversions.asList(new Object[]{ element });
    }
}
