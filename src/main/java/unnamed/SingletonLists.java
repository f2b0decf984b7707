/*
 * Wraps one element in a one-element array and turns it into a List.
 */
package unnamed;

import java.util.List;

public final class SingletonLists {
    public static List asList(Object element) {
        return ArrayLists.asList(new Object[] { element });
    }
}
